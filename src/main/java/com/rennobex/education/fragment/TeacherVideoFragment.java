/*
 * Runs a paged, full-screen video feed of teachers for one teacher type and the subject id taken
 * from the host activity's intent. refreshData and loadMore set the page number and call loadData,
 * which fetches pages of COUNT items into datas; a refresh replaces the list and a later page is
 * appended. When the adapter reports a selected page, the overlay views are filled from that item.
 * The item is also stored in a static map keyed by teacher type, which getCurrentItem reads and
 * onDestroyView clears. Playback follows both the visibility hint and onResume/onPause, and a
 * pending flag defers play until the fragment is resumed. The attention and like buttons post
 * toggles, and the bottom info panel slides out of view and back.
 */
package com.rennobex.education.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rennobex.education.App;
import com.rennobex.education.R;
import com.rennobex.education.activity.registerlogin.LoginAndRegisterActivity;
import com.rennobex.education.activity.teacher.TeacherCommentActivity;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.adapter.player.TeacherVideoAdapter;
import com.rennobex.education.base.BaseFragment;
import com.rennobex.education.bean.ShareMsg;
import com.rennobex.education.comm.Constants;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.TeacherVideoInfo;
import com.rennobex.education.http.entity.TeacherVideoResult;
import com.rennobex.education.util.DateUtil;
import com.rennobex.education.util.JsonBuilder;
import com.rennobex.education.util.ShareUtil;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.VideoEmptyView;
import com.rennobex.education.view.media.RefreshVideoPlayRecyclerView;
import com.rennobex.httplib.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherVideoFragment extends BaseFragment implements
        RefreshVideoPlayRecyclerView.OnLoadMoreistener, RefreshVideoPlayRecyclerView.OnRefreshListener {

    /**
     * Page size sent as "count". A page with at least this many records turns load-more on.
     */
    private static final int COUNT = 20;
    /**
     * Teacher type values, sent to the server unchanged as the is_sign parameter.
     */
    public static final int TYPE_PROFESSION = 0;
    public static final int TYPE_SIGN = 1;

    /**
     * 教师类型：TYPE_PROFESSION 或 TYPE_SIGN
     */
    private int teacher_type;
    /**
     * Subject filter read from the host activity's intent in initView. It is -1 when the extra is
     * absent.
     */
    private int subject_id;
    @BindView(R.id.vp_rv_list)
    RefreshVideoPlayRecyclerView vp_rv_list;
    @BindView(R.id.empty_view)
    VideoEmptyView empty_view;
    /**
     * Backing list shared with videoAdapter. loadData changes it in place and then notifies the
     * adapter.
     */
    private ArrayList<TeacherVideoInfo> datas;
    private TeacherVideoAdapter videoAdapter;

    /**
     * Set in initView. Loading from onActivityCreated or setUserVisibleHint only happens once this
     * is true, so a visibility change before the view exists does not load.
     */
    boolean isViewCreate = false;

    /**
     * Index of the selected page, written by onPageSelected. Each click handler checks it against
     * datas.size() before use.
     */
    public int currentItem_pos;
    @BindView(R.id.tv_video_name)
    TextView tv_video_name;
    @BindView(R.id.iv_is_sign2)
    ImageView iv_is_sign2;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_is_sign)
    ImageView iv_is_sign;
    @BindView(R.id.iv_attention)
    ImageView iv_attention;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.tv_follow_count)
    TextView tv_follow_count;
    @BindView(R.id.tv_sales)
    TextView tv_sales;
    @BindView(R.id.tv_score)
    TextView tv_score;

    @BindView(R.id.iv_send_msg)
    ImageView iv_send_msg;
    @BindView(R.id.rl_info_bottom)
    RelativeLayout rl_info_bottom;
    /**
     * True while the bottom panel is animating. Taps on layout_info are ignored then.
     */
    boolean isMoving = false;
    /**
     * Whether the bottom panel is moved down out of view. setBottomViewHide flips it.
     */
    boolean  isHide = false;
    /**
     * Allows the automatic hide after a page selection. It becomes false only when the delayed
     * hide actually runs.
     */
    boolean firstHide = true;
    /**
     * 140dp converted to pixels once, when the instance is built. This is how far the bottom panel
     * slides down.
     */
    private final int TRANSLATION_Y = Utils.dip2px(140) ;
    /**
     * Set when the fragment becomes visible before it is resumed. onResume then starts playback
     * once and clears it.
     */
    private boolean isWaitingForOnMyResume = false;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_teacher_video;
    }


    public TeacherVideoFragment() {
        this(0);
    }

    /**
     * Creates the static cache on the first construction, so all instances share one map. The type
     * is also put in the arguments so onCreate can restore it after recreation.
     */
    public TeacherVideoFragment(int teacher_type) {
        this.teacher_type = teacher_type;
        if (cache == null) {
            cache = new HashMap<>();
        }
        Bundle args = new Bundle();
        args.putInt("teacher_type", teacher_type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        teacher_type = getArguments().getInt("teacher_type");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The subject id is read from the activity, not from the fragment arguments, so every
        // instance in one activity uses the same subject.
        subject_id = getActivity().getIntent().getIntExtra("subject_id_key", -1);
        isViewCreate = true;
        Log.d("TeacherVideoFragment", "TeacherVideoFragment initView this =" + this);

        datas = new ArrayList<>();
        videoAdapter = new TeacherVideoAdapter(getActivity(), datas);
        videoAdapter.setOnPageSelectedListener(
                new TeacherVideoAdapter.OnPageSelectedListener() {
                    @Override
                    public void onPageSelected(int itemPosition, View itemView) {
                        Log.d("mCurrentItem", "onPageSelected mCurrentItem  itemPosition == " + itemPosition);
                        // Looks up the item by adapter position in datas, so the position is taken
                        // to lie within the list.
                        TeacherVideoInfo teacherVideoInfo = datas.get(itemPosition);
                        currentItem_pos = itemPosition;
                        // The selected item is stored before the overlay is updated, so
                        // getCurrentItem returns it even if a later step fails.
                        saveCurrentItem(teacherVideoInfo);

                        tv_name.setText(teacherVideoInfo.getNick_name());
                        tv_video_name.setText(String.format("视频名称：%s", teacherVideoInfo.getTitle()));

                        if (teacherVideoInfo.isIs_sign()) {
                            iv_is_sign.setVisibility(View.VISIBLE);
                            iv_is_sign2.setVisibility(View.VISIBLE);
                        } else {
                            iv_is_sign.setVisibility(View.INVISIBLE);
                            iv_is_sign2.setVisibility(View.INVISIBLE);
                        }

                        // The attention button is hidden when the video's teacher is the logged-in
                        // user. Otherwise the icon follows the item's attention flag.
                        if (SystemConfig.getUser_id() == teacherVideoInfo.getUser_id()) {
                            iv_attention.setVisibility(View.GONE);
                        } else {
                            iv_attention.setVisibility(View.VISIBLE);
                            if (teacherVideoInfo.isIs_attention()) {
                                iv_attention.setImageResource(R.mipmap.is_attention);
                            } else {
                                iv_attention.setImageResource(R.mipmap.tianjia);
                            }
                        }

                        if (teacherVideoInfo.isIs_like()) {
                            iv_follow.setImageResource(R.mipmap.yidianzan);
                        } else {
                            iv_follow.setImageResource(R.mipmap.dianzan);
                        }

                        tv_follow_count.setText(String.format("关注量  %d", teacherVideoInfo.getFollow_count()));
                        tv_sales.setText(String.format("课销量  %d", teacherVideoInfo.getSales()));
                        tv_score.setText(String.format("评价分数  %s", String.valueOf(teacherVideoInfo.getScore())));

                        Glide.with(getActivity())
                                .load(teacherVideoInfo.getAvatar_url())
                                .placeholder(R.mipmap.main_head_def)
                                .error(R.mipmap.main_head_def)
                                .into(iv_head);

                        // Each selection made while firstHide is still true posts a hide one
                        // second later. The flag is cleared only inside the posted runnable.
                        if (firstHide){
                            App.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    setBottomViewHide();
                                    firstHide = false;
                                }
                            }, 1000);
                        }

                    }
                }
        );


        vp_rv_list.setAdapter(videoAdapter);
        vp_rv_list.setOnLoadMoreistener(this);
        vp_rv_list.setOnRefreshListener(this);
        vp_rv_list.setEmptyView(empty_view);
        // The panel starts unhidden but GONE. loadData makes it visible once datas has items.
        isHide = false;
        rl_info_bottom.setVisibility(View.GONE);
    }


    /**
     * Shared by every instance and keyed by teacher type as a string, "0" or "1". Each instance
     * therefore keeps only its last selected item here.
     */
    private static HashMap<String, TeacherVideoInfo> cache;

    private void saveCurrentItem(TeacherVideoInfo teacherVideoInfo) {
        // Overwrites the previous entry for this type. Type 1 always writes under key "1".
        cache.put(String.valueOf(teacher_type), teacherVideoInfo);

    }

    @OnClick(R.id.iv_attention)
    void iv_attention() {
        // A logged-out user is sent to the login screen instead. The toggle is only sent for a
        // valid current position.
        if (datas != null) {
            if (SystemConfig.isLogin()) {
                if (currentItem_pos >= 0 && currentItem_pos < datas.size()) {
                    TeacherVideoInfo bean = datas.get(currentItem_pos);
                    attention(bean);
                }
            } else {
                Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
                startActivity(intent);
            }
        }
    }


    @OnClick(R.id.iv_head)
    void iv_head() {
        if (currentItem_pos >= 0 && currentItem_pos < datas.size()) {
            TeacherVideoInfo bean = datas.get(currentItem_pos);
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("user_id_extra", bean.getUser_id());
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_share)
    void iv_share() {
        if (currentItem_pos >= 0 && currentItem_pos < datas.size()) {
            TeacherVideoInfo bean = datas.get(currentItem_pos);

            ShareMsg shareMsg = new ShareMsg();
            shareMsg.share_title = bean.getNick_name();
            shareMsg.share_desc = bean.getTitle();
            shareMsg.share_image_url = bean.getAvatar_url();
            // The share link is built from the teacher's user id and today's date string from
            // DateUtil. A new link is produced on each day.
            shareMsg.share_url = String.format("http://share.edu-platform.example/teacher/sharing/%s/%s",
                    String.valueOf(bean.getUser_id()), DateUtil.getDateStr(System.currentTimeMillis()));
            ShareUtil.showShare(getActivity(), shareMsg);
        }
    }

    @OnClick(R.id.layout_info)
    void onClickInfo() {
        // Tapping during the 80 ms slide is ignored, so the panel cannot start a second toggle
        // mid-animation.
        if (isMoving){
            return;
        }
        setBottomViewHide();
    }

    @OnClick(R.id.iv_open_user_info)
    void iv_open_user_info() {

        if (currentItem_pos >= 0 && currentItem_pos < datas.size()) {
            TeacherVideoInfo bean = datas.get(currentItem_pos);
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.putExtra("user_id_extra", bean.getUser_id());
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_follow)
    void iv_follow() {
        // Liking needs a login, the same way as attention. A logged-out tap opens the login
        // screen.
        if (SystemConfig.isLogin()) {
            if (currentItem_pos >= 0 && currentItem_pos < datas.size()) {
                TeacherVideoInfo bean = datas.get(currentItem_pos);
                follow(bean);
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_send_msg)
    void iv_send_msg() {
        if (SystemConfig.isLogin()) {
            if (currentItem_pos >= 0 && currentItem_pos < datas.size()) {
                TeacherVideoInfo bean = datas.get(currentItem_pos);
                Intent intent = new Intent(getActivity(), TeacherCommentActivity.class);
                intent.putExtra("user_id", bean.getUser_id());
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(getActivity(), LoginAndRegisterActivity.class);
            startActivity(intent);
        }
    }


    private void attention(final TeacherVideoInfo bean) {
        // The request asks for the opposite of the current state: 1 to follow when not attending,
        // 0 to unfollow when attending.
        int is_follow;
        if (bean.isIs_attention()) {
            is_follow = 0;
        } else {
            is_follow = 1;
        }
        String json = new JsonBuilder()
                .addParams("user_id", bean.getUser_id())
                .addParams("fans_id", SystemConfig.getUser_id())
                .addParams("is_follow", is_follow)
                .build();
        Log.d("ceshi", "json  =  " + json);
        OkHttpUtils.postString()
                .url("https://api.edu-platform.example/v1/customer/follow")
                .content(json)
                .mediaType(Constants.MEDIA_TYPE_JSON)
                .build()
                .execute(new ObjCallBack<String>(getActivity()) {
                    @Override
                    public void onResponse(String obj, int code, String message) {
                        // The local flag is flipped in onResponse. The toast and the icon are then
                        // chosen from the new value.
                        if (bean != null) {
                            bean.setIs_attention(!bean.isIs_attention());
                            if (bean.isIs_attention()) {
                                toastShort("关注成功");
                                iv_attention.setImageResource(R.mipmap.is_attention);
                            } else {
                                toastShort("取消关注");
                                iv_attention.setImageResource(R.mipmap.tianjia);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpError e) {

                    }
                });
    }

    private void follow(final TeacherVideoInfo bean) {

        if (bean != null) {
            // is_like is sent as the string "true" or "false", the opposite of the item's current
            // like state.
            String is_like = "true";
            if (bean.isIs_like()) {
                is_like = "false";
            }
            String json = new JsonBuilder()
                    .addParams("user_id", SystemConfig.getUser_id())
                    .addParams("is_like", is_like)
                    .addParams("production_id", bean.getProduction_id())
                    .build();

            OkHttpUtils.postString()
                    .url("https://api.edu-platform.example/v1/customer/production/like")
                    .content(json)
                    .mediaType(Constants.MEDIA_TYPE_JSON)
                    .build()
                    .execute(new ObjCallBack<String>(getActivity()) {
                        @Override
                        public void onResponse(String data, int code, String message) {
                            // The like flag and icon change only when the response code is 0. Any
                            // other code leaves both unchanged.
                            if (code == 0) {
                                bean.setIs_like(!bean.isIs_like());
                                if (bean.isIs_like()) {
                                    iv_follow.setImageResource(R.mipmap.yidianzan);
                                } else {
                                    iv_follow.setImageResource(R.mipmap.dianzan);
                                }
                            }
                        }

                        @Override
                        public void onError(HttpError e) {

                        }
                    });
        }
    }

    private void setBottomViewHide() {

        // When the panel is shown the target is TRANSLATION_Y, which moves it down; when it is
        // hidden the target is 0, which brings it back. isHide is flipped before the animation
        // starts, so the next call computes from the new state.
        int y = 0;
        if (!isHide){
            y = TRANSLATION_Y;
        }
        isHide = !isHide;

        rl_info_bottom
                .animate()
                .translationY(y)
                .setDuration(80)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isMoving = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isMoving = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This covers the case where the fragment was already visible before its view existed.
        // setUserVisibleHint then skipped loading because isViewCreate was false.
        if (isViewCreate && getUserVisibleHint()) {
            initLoadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback deferred by setUserVisibleHint starts here, and only once per pending request.
        if (this.isWaitingForOnMyResume) {
            this.isWaitingForOnMyResume = false;
            this.onMyResume();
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
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "setUserVisibleHint" + this.toString() + ";   isVisibleToUser:" + isVisibleToUser);
        if (isVisibleToUser) {
            // Play starts at once if the fragment is resumed. Otherwise it waits for onResume
            // through isWaitingForOnMyResume.
            if (this.isResumed()) {
                this.onMyResume();
            } else {
                this.isWaitingForOnMyResume = true;
            }
        } else {
            if (this.isResumed()) {
                this.onMyPause();
            }
        }
        // Each change to visible, once the view exists, triggers a refresh back to page 1 unless a
        // load is in progress.
        if (isViewCreate && isVisibleToUser) {
            initLoadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses on every onPause, whatever the visibility hint is.
        onMyPause();

    }

    private void initLoadData() {
        refreshData();
    }

    int page = 1;
    boolean isLoading = false;

    @Override
    public void onLoadMore() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }


    private void refreshData() {
        // A refresh is dropped while a request is running. The page number is then left untouched.
        if (isLoading) {
            return;
        }
        page = 1;
        loadData();
    }


    private void loadMore() {
        if (isLoading) {
            return;
        }
        // The page is advanced before the request and stepped back in onError if it fails. Page 2
        // failing returns page to 1.
        page += 1;
        loadData();
    }


    private void loadData() {
        // Cleared in both onResponse and onError, so only one request runs at a time.
        isLoading = true;

        OkHttpUtils.get()
                .url("https://api.edu-platform.example/v1/teacher/search")
                .addParams("user_id", String.valueOf(SystemConfig.getUser_id()))
                .addParams("subject_id", String.valueOf(subject_id))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(COUNT))
                .addParams("is_sign", String.valueOf(teacher_type))
                .build().execute(new ObjCallBack<TeacherVideoResult>(getActivity(), false, false) {
            @Override
            public void onResponse(TeacherVideoResult info, int code, String message) {
                isLoading = false;

                vp_rv_list.stopRefresh();
                vp_rv_list.stopLoadMore();
                if (info != null) {
                    List<TeacherVideoInfo> list = info.getRecords();
                    // A null or empty record list leaves datas unchanged, even on a refresh, so
                    // the previous items stay on screen.
                    if (list != null && list.size() != 0) {
                        // only a refresh replaces the list, further pages are appended
                        if (page == 1) {
                            datas.clear();
                        }
                        datas.addAll(list);
                    }
                }
                if (info != null) {
                    // A full page keeps load-more on: 20 records enable it and 13 disable it. A
                    // null result leaves the setting as it was.
                    if (info.getRecords() != null && info.getRecords().size() >= COUNT) {
                        vp_rv_list.setLoadMoreEnable(true);
                    } else {
                        vp_rv_list.setLoadMoreEnable(false);
                    }
                }

                // The info panel is shown only when the list has at least one item.
                if (datas.size() == 0){
                    rl_info_bottom.setVisibility(View.GONE);
                }else {
                    rl_info_bottom.setVisibility(View.VISIBLE);
                }
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError e) {
                isLoading = false;
                vp_rv_list.stopRefresh();
                vp_rv_list.stopLoadMore();
                // Rolling back lets the next load-more request the same page again. Page 1 is
                // never decremented.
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

        // The adapter's player is released when the fragment is destroyed. Pausing alone happens
        // in onPause.
        if (videoAdapter != null) {
            videoAdapter.release();
        }
    }

    /**
     * Returns the last selected item for this teacher type from the shared map. It is null when
     * none was stored or the map was cleared.
     */
    public TeacherVideoInfo getCurrentItem() {
        return cache.get(String.valueOf(teacher_type));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the whole static map, including the entry written by an instance of the other
        // teacher type.
        cache.clear();
    }
}
