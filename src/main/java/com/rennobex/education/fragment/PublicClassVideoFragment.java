/*
 * Shows one course type's open-class videos as a paged list the user swipes through, and lets the
 * user like a course, follow its teacher, or open the teacher, detail or comment screens. The
 * subject id comes from the host activity's intent. Loading starts from onActivityCreated or
 * setUserVisibleHint once initView has run. Refresh and load-more go through refreshData or
 * loadMore into loadData, and the isLoading flag limits this to one request at a time. Playback
 * follows visibility: setUserVisibleHint, onResume and onPause call the adapter's play or pause,
 * and play waits for onResume when the fragment is not yet resumed. The last item swiped to is
 * kept in a static map keyed by course type and shared by every instance.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.activity.course.ClassDetailActivity;
import com.rennobex.education.activity.course.CourseCommentsActivity;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.adapter.player.PublicClassVideoAdapter;
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.PublicClassVideoInfo;
import com.rennobex.education.http.entity.PublicClassVideoResult;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.media.RefreshVideoPlayRecyclerView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicClassVideoFragment extends BaseFragment implements RefreshVideoPlayRecyclerView.OnLoadMoreistener, RefreshVideoPlayRecyclerView.OnRefreshListener {
    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_OFFLINE = 2;

    /**
     * Set in initView. Loading only starts once it is true, because loadData writes into datas and
     * the list view that initView sets up.
     */
    boolean isViewCreate = false;
    /**
     * Records that the fragment became visible before it was resumed, so onResume starts playback
     * instead of setUserVisibleHint.
     */
    private boolean isWaitingForOnMyResume = false;
    @BindView(R.id.vp_rv_list)
    RefreshVideoPlayRecyclerView vp_rv_list;
    /**
     * Page number sent to the server, starting at 1. refreshData resets it to 1, loadMore
     * increments it, and a failed load-more takes it back one step.
     */
    int page = 1;
    /**
     * True from the start of loadData until one of its callbacks runs. refreshData and loadMore
     * return early while it is set, so a refresh requested during a pending load-more is dropped,
     * not queued.
     */
    boolean isLoading = false;
    private int subject_id;
    /**
     * Sent as courseType, passed to the detail screen and used as the cache key.
     */
    private int course_type;

    @BindView(R.id.empty_view)
    EmptyView empty_view;
    /**
     * The list the adapter is built on. loadData changes it in place and then notifies the
     * adapter, so the same instance must stay in use after initView.
     */
    private ArrayList<PublicClassVideoInfo> datas;
    private PublicClassVideoAdapter videoAdapter;

    //静态变量保证在多个fragment中界面状态的保持
    private static HashMap<String, PublicClassVideoInfo> cache;

    /**
     * Keys the item by the course type as a string, so fragments with different course types each
     * keep their own current item in the one shared map. getCurrentItem reads it back.
     */
    private void saveCurrentItem(PublicClassVideoInfo publicClassVideo) {
        cache.put(String.valueOf(course_type), publicClassVideo);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_public_class_video;
    }

    /**
     * Gives course type 0. When the system re-creates the fragment through this constructor,
     * onCreate replaces it with the value saved in the arguments.
     */
    public PublicClassVideoFragment() {
        this(0);
    }

    /**
     * Creates the shared cache on first use and writes course_type into the arguments bundle,
     * which onCreate reads back.
     */
    public PublicClassVideoFragment(int course_type) {
        this.course_type = course_type;
        if (cache == null) {
            cache = new HashMap<>();
        }
        Bundle args = new Bundle();
        args.putInt("course_type", course_type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course_type = getArguments().getInt("course_type");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        vp_rv_list.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // Falls back to -1 when the host intent has no subject id, and that value is still sent as
        // subjectId in every request.
        subject_id = getActivity().getIntent().getIntExtra("subject_id_extra", -1);
        vp_rv_list.setRefreshTextColor(Color.parseColor("#999999"));
        vp_rv_list.setLoadMoreTextColor(Color.parseColor("#999999"));
        vp_rv_list.setEmptyView(empty_view);
        isViewCreate = true;
        Log.d("TeacherVideoFragment", "TeacherVideoFragment initView this =" + this);
        datas = new ArrayList<>();
        videoAdapter = new PublicClassVideoAdapter(getActivity(), datas);
        // Each swipe to a new page stores that page's item in the shared cache, so getCurrentItem
        // reflects what is on screen.
        videoAdapter.setOnPageSelectedListener(new PublicClassVideoAdapter.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int itemPosition, View convertView) {
                Log.d("mCurrentItem", "onPageSelected mCurrentItem  itemPosition == " + itemPosition);
                PublicClassVideoInfo publicClassVideo = datas.get(itemPosition);
                saveCurrentItem(publicClassVideo);
            }
        });
        videoAdapter.setOnItemClickListener(new PublicClassVideoAdapter.OnItemClickListener() {


            @Override
            public void onFollowClick(int itemPosition, TextView textView, PublicClassVideoInfo data) {
                follow(data, textView);
            }

            @Override
            public void onHeadClick(int itemPosition, PublicClassVideoInfo publicClassVideo) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("user_id_extra", publicClassVideo.getUser_id());
                startActivity(intent);
            }

            @Override
            public void onInfoClick(int itemPosition, PublicClassVideoInfo publicClassVideo) {
                Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                intent.putExtra("course_type_extra", course_type);
                intent.putExtra("course_id_extra", publicClassVideo.getId());
                startActivity(intent);
            }

            @Override
            public void onLikeClick(int itemPosition, ImageView dianzanImg, PublicClassVideoInfo data) {
                like(data, dianzanImg);
            }

            @Override
            public void onMsgClick(int itemPosition, PublicClassVideoInfo publicClassVideo) {
                Intent intent = new Intent(getActivity(), CourseCommentsActivity.class);
                intent.putExtra("course_id_extra", publicClassVideo.getId());
                startActivity(intent);
            }

        });
        vp_rv_list.setAdapter(videoAdapter);
        // Both listeners lead back into loadMore and refreshData through onLoadMore and onRefresh
        // below.
        vp_rv_list.setOnLoadMoreistener(this);
        vp_rv_list.setOnRefreshListener(this);


    }

    /**
     * 点赞
     */
    private void like(PublicClassVideoInfo data, ImageView button) {
        // Sends the opposite of the current like state: 1 when not yet liked, 0 when liked. The
        // local flag and icon change only after the server answers. Without a login, the login
        // screen opens and nothing is sent.
        if (SystemConfig.isLogin()) {
            if (data != null) {
                int isLike;
                if (data.isIs_like()) {
                    isLike = 0;
                } else {
                    isLike = 1;
                }

                String json = new JsonBuilder()
                        .addParams("user_id", SystemConfig.getUser_id())
                        .addParams("course_id", data.getId())
                        .addParams("is_like", isLike)
                        .build();
                Log.d("ceshi", "json  =  " + json);
                OkHttpUtils.postString()
                        .url("https://api.edu-service.example/v1/customer/course/like")
                        .content(json)
                        .mediaType(Constants.MEDIA_TYPE_JSON)
                        .build()
                        .execute(new ObjCallBack<String>(getActivity()) {
                            @Override
                            public void onResponse(String obj, int code, String message) {
                                if (data != null) {
                                    data.setIs_like(!data.isIs_like());
                                    if (data.isIs_like()) {
                                        toastShort("点赞成功");
                                        button.setImageResource(R.mipmap.yidianzan);
                                    } else {
                                        toastShort("取消点赞");
                                        button.setImageResource(R.mipmap.dianzan);
                                    }
                                }
                            }

                            // On failure the flag and icon stay as they were.
                            @Override
                            public void onError(HttpError httpError) {

                            }
                        });
            }
        } else {
            goLogin();
        }
    }

    //关注
    private void follow(PublicClassVideoInfo data, final TextView tv_follow) {
        // user_id is the item's teacher and fans_id the logged-in user. is_follow is 1 when not
        // yet following and 0 when already following, and the button text and background change
        // only after a successful response.
        if (SystemConfig.isLogin()) {
            if (data != null) {
                int isFollow;
                if (data.isIs_attention()) {
                    isFollow = 0;
                } else {
                    isFollow = 1;
                }

                String json = new JsonBuilder()
                        .addParams("user_id", data.getUser_id())
                        .addParams("fans_id", SystemConfig.getUser_id())
                        .addParams("is_follow", isFollow)
                        .build();
                Log.d("ceshi", "json  =  " + json);
                OkHttpUtils.postString()
                        .url("https://api.edu-service.example/v1/customer/follow")
                        .content(json)
                        .mediaType(Constants.MEDIA_TYPE_JSON)
                        .build()
                        .execute(new ObjCallBack<String>(getActivity()) {
                            @Override
                            public void onResponse(String obj, int code, String message) {
                                if (data != null) {
                                    data.setIs_attention(!data.isIs_attention());
                                    if (data.isIs_attention()) {
                                        toastShort("关注成功");
                                        tv_follow.setText("已关注");
                                        tv_follow.setBackgroundResource(R.drawable.bg_red_4);
                                    } else {
                                        toastShort("取消关注");
                                        tv_follow.setText("+关注");
                                        tv_follow.setBackgroundResource(R.drawable.bg_green_4);
                                    }
                                }
                            }

                            @Override
                            public void onError(HttpError httpError) {
                            }

                        });
            }
        } else {
            goLogin();
        }
    }

    private void goLogin() {
        startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化加载数据
        if (isViewCreate && getUserVisibleHint()) {
            initLoadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before playing, so a deferred play runs once per visibility change.
        if (isWaitingForOnMyResume) {
            isWaitingForOnMyResume = false;
            onMyResume();
        }
    }

    public void onMyResume() {
        if (videoAdapter != null) {
            videoAdapter.play();
        }
    }

    public void onMyPause() {
        if (videoAdapter != null) {
            videoAdapter.pause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager may call this before the view exists or before the fragment is resumed, hence
        // the isResumed checks and the deferred flag.
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "setUserVisibleHint" + toString() + ";   isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                onMyResume();
            } else {
                isWaitingForOnMyResume = true;
            }
        } else {
            // When not resumed there is nothing to pause here, because onPause has already paused
            // the adapter.
            if (isResumed()) {
                onMyPause();
            }
        }
        //可见并且是真正ui创建好的时候才加载
        if (isViewCreate && isVisibleToUser) {
            // Every time the page becomes visible again, the list reloads from page 1 unless a
            // load is still running.
            initLoadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onMyPause();
    }



    /**
     * 初始化加载数据
     */
    private void initLoadData() {
        refreshData();
    }

    private void refreshData() {
        if (isLoading) {
            return;
        }
        // Page 1 makes the response replace the contents of datas instead of appending to them.
        page = 1;
        loadData();
    }

    private void loadMore() {
        if (isLoading) {
            return;
        }
        // For example, after pages 1 and 2 this moves page to 3. If that request fails, onError
        // moves it back to 2, so the next load-more asks for 3 again.
        page++;

        loadData();
    }

    private void loadData() {
        // Set before the request goes out, so refreshes or load-mores triggered while it is
        // pending are ignored until a callback clears it.
        isLoading = true;

        OkHttpUtils.get()
                .url("https://api.edu-service.example/v1/course/open/class/list")
                .addParams("subjectId", String.valueOf(subject_id))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .addParams("courseType", String.valueOf(course_type))
                .build()
                .execute(new ObjCallBack<PublicClassVideoResult>(getActivity(), false, false) {

                    @Override
                    public void onResponse(PublicClassVideoResult info, int code, String message) {
                        isLoading = false;
                        // Both indicators are stopped whichever action started the load.
                        vp_rv_list.stopRefresh();
                        vp_rv_list.stopLoadMore();
                        if (info != null) {
                            List<PublicClassVideoInfo> records = info.getRecords();
                            // A missing or empty page leaves datas untouched, so a refresh that
                            // returns nothing keeps the old items on screen.
                            if (records != null && records.size() != 0) {
                                if (page == 1) {
                                    datas.clear();
                                }
                                datas.addAll(records);
                            }
                        }

                        if (info != null) {
                            // A page shorter than the 20 requested counts as the last one. For
                            // example, 20 records keep load-more on and 7 turn it off. When info
                            // is null, the previous setting stays.
                            if (info.getRecords() == null || info.getRecords().size() < 20) {
                                vp_rv_list.setLoadMoreEnable(false);
                            } else {
                                vp_rv_list.setLoadMoreEnable(true);
                            }
                        }
                        videoAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(HttpError httpError) {
                        isLoading = false;
                        vp_rv_list.stopRefresh();
                        vp_rv_list.stopLoadMore();
                        // Only a failed load-more rolls page back; a failed refresh stays on 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter's players are released only here; onPause only pauses them.
        if (videoAdapter != null) {
            videoAdapter.release();
        }
    }

    /**
     * Returns the item last swiped to for this course type, or null if none has been stored since
     * the map was last cleared.
     */
    public PublicClassVideoInfo getCurrentItem() {
        return cache.get(String.valueOf(course_type));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the whole static map, so the stored items of every course type are dropped, not
        // just this fragment's.
        cache.clear();
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }


}
