/*
 * Shows a paged list of fans for the user id passed in the intent, with that user's avatar above
 * it. initView reads the extras, loads the avatar, builds the adapter over datas and hooks the
 * refresh layout, then initData starts the first load. refreshData sets page to 1, loads, and
 * re-enables load-more, while onLoadMore advances page. Each response replaces datas on page 1 and
 * appends otherwise, and an error steps page back. Tapping a row's avatar opens UserInfoActivity
 * for that fan.
 */
package com.rennobex.education.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.UserFansListResult;
import com.rennobex.education.util.RefreshUtils;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.MyRefreshFooter;
import com.rennobex.education.view.MyRefreshHeader;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.rennobex.httplib.OkHttpUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */
public class MyFansActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Extra keys a caller uses to pass the user id and avatar URL into this screen.
     */
    public static final String USER_ID_EXTRA = "user_id_extra";
    public static final String USER_AVATAR_EXTRA = "user_avatar_extra";
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    private CommAdapter<UserFansListResult.RecordsBean> adapter;
    private ArrayList<UserFansListResult.RecordsBean> datas;
    private int user_id;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    private String user_avatar;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_fans_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // Falls back to -1 when the extra is absent, and that value is still sent as the user_id
        // parameter.
        user_id = getIntent().getIntExtra(USER_ID_EXTRA, -1);
        user_avatar = getIntent().getStringExtra(USER_AVATAR_EXTRA);

        // The default head image is shown while loading and again if the avatar fails to load.
        Glide.with(this).load(user_avatar).placeholder(R.mipmap.main_head_def).error(R.mipmap.main_head_def).into(iv_head);

        // The status bar, title bar and content share one background color so the top of the
        // screen looks continuous.
        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));

        datas = new ArrayList<UserFansListResult.RecordsBean>();
        adapter = new CommAdapter<UserFansListResult.RecordsBean>(this, datas, R.layout.item_my_fans_list) {
            @Override
            public void convert(CommViewHolder holder, UserFansListResult.RecordsBean data, int type, int position) {
                holder.loadAvatar(R.id.iv_head, data.getAvatar_url());
                holder.setText(R.id.tv_name, data.getNick_name());
                // The description is blanked on each bind so a recycled row does not keep stale
                // text.
                holder.setText(R.id.tv_desc, "");
                ImageView iv_icon = holder.getView(R.id.iv_icon);//VIP

                TextView tv_friend = holder.getView(R.id.tv_friend);//是不是互为好朋友
                // The VIP icon is hidden for non-VIP fans in the else branch, so a recycled row
                // never keeps another fan's badge.
                if (data.isIs_vip()) {
                    iv_icon.setVisibility(View.VISIBLE);
                    iv_icon.setImageResource(R.mipmap.is_vip);
                } else {
                    iv_icon.setVisibility(View.GONE);
                }

                if (data.isIs_each_other()) {
                    tv_friend.setText("互为好友");
                    tv_friend.setTextColor(Color.parseColor("#ff999999"));
                    tv_friend.setBackgroundResource(R.drawable.bg_grey_4);
                } else {
                    tv_friend.setText("+好友");
                    tv_friend.setTextColor(Color.parseColor("#ffffff"));
                    tv_friend.setBackgroundResource(R.drawable.bg_green_4);
                }
                tv_friend.setVisibility(View.GONE);

                // A new listener replaces the previous one on each bind, so a recycled row's
                // avatar opens the fan it currently shows.
                holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyFansActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_id_extra", data.getUser_id());
                        startActivity(intent);
                    }
                });

            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                UserFansListResult.RecordsBean bean = datas.get(pos);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);
        rv_list.setEmptyView(empty_view);
        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        refreshData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
    }

    private void refreshData() {
        page = 1;
        loadData();
        // Load-more is re-enabled right after the request starts, since an earlier page may have
        // turned it off; the response then passes the new list to RefreshUtils.setEnableLoadMore.
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * One-based number of the page last requested, read by the callbacks when the response
     * arrives.
     */
    int page = 1;

    private void loadData() {
        OkHttpUtils.get()
                .url("https://api.education.example/v1/customer/fans/show")
                .addParams("user_id", String.valueOf(user_id))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build().execute(new ObjCallBack<UserFansListResult>(this) {
            @Override
            public void onResponse(UserFansListResult info, int code, String message) {
                RefreshUtils.stopRefresh(refreshLayout);
                // A null or empty records list adds nothing, so a page 1 with no records leaves
                // datas empty and the empty view shows.
                List<UserFansListResult.RecordsBean> list = info.getRecords();
                if (page == 1) {
                    datas.clear();
                }
                if (list != null && list.size() != 0) {
                    datas.addAll(list);
                }
                // Load-more here is decided from the returned list, whereas HistoryOrderActivity
                // passes paging info instead.
                RefreshUtils.setEnableLoadMore(refreshLayout, list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError e) {
                rv_list.onError(e);
                // A failed load of page 2 puts page back to 1 so the next load-more retries page
                // 2; page 1 itself is never lowered.
                if (page > 1) {
                    page -= 1;
                }
                RefreshUtils.stopRefresh(refreshLayout);
            }
        });

    }

    //加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incrementing first means page already names the requested page when the callback checks
        // it.
        page += 1;
        loadData();
    }
}
