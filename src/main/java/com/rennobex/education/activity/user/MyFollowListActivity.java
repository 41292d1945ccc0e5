/*
 * Shows a paged, pull-to-refresh list of the accounts a given user follows, with that user's
 * avatar at the top. initView reads the user id and avatar from the launching intent, builds the
 * row adapter over the shared datas list and makes this activity both the refresh and the
 * load-more listener, then initData loads page 1. Refresh resets page to 1 and load-more
 * increments it, and both go through loadData. Its callback clears the list only for page 1,
 * appends what arrived, and lets RefreshUtils decide from the list info whether more pages can
 * load. A failed load-more rolls page back, so the next attempt asks for the same page again.
 */
package com.rennobex.education.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.http.entity.UserFollowListResult;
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

public class MyFollowListActivity extends BaseTitleActivity implements OnRefreshListener,OnLoadMoreListener {


    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    /**
     * Backs the adapter and is only cleared and appended in place, never replaced, so the adapter
     * keeps the same instance and notifyDataSetChanged is enough to show new rows.
     */
    private ArrayList<UserFollowListResult> datas;
    private CommAdapter<UserFollowListResult> adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_follow_list;
    }

    /**
     * Keys callers put on the launching intent; the row click below uses the same "user_id_extra"
     * string when it opens UserInfoActivity.
     */
    public static final String USER_ID_EXTRA = "user_id_extra";
    public static final String USER_AVATAR_EXTRA = "user_avatar_extra";

    @BindView(R.id.iv_head)
    ImageView iv_head;

    private int user_id;
    private String user_avatar;
    @Override
    protected void initView() {
        super.initView();

        // A missing extra gives -1, which loadData still sends as the user_id query parameter.
        user_id = getIntent().getIntExtra(USER_ID_EXTRA,-1);
        user_avatar = getIntent().getStringExtra(USER_AVATAR_EXTRA);
        // A null or failing avatar URL falls back to the default head image for both the
        // placeholder and the error state.
        Glide.with(this).load(user_avatar).placeholder(R.mipmap.main_head_def)
                .error(R.mipmap.main_head_def).into(iv_head);

        setStatusBarColor(Color.parseColor("#F5F5F5"));
        ll_title.setBackgroundColor(Color.parseColor("#F5F5F5"));
        ll_content.setBackgroundColor(Color.parseColor("#F5F5F5"));

        datas = new ArrayList<>();
        // Binds one follow row: avatar, nickname, an emptied description, the VIP badge and the
        // friend label.
        adapter = new CommAdapter<UserFollowListResult>(this,datas,R.layout.item_my_follow_list) {
            @Override
            public void convert(CommViewHolder holder, UserFollowListResult data, int type, int position) {
                holder.loadAvatar(R.id.iv_head,data.getAvatar_url());
                holder.setText(R.id.tv_name,data.getNick_name());
                holder.setText(R.id.tv_desc,"");
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_friend = holder.getView(R.id.tv_friend);

                // GONE rather than INVISIBLE, so rows without VIP do not keep room for the badge.
                if(data.isIs_vip()) {
                    iv_icon.setVisibility(View.VISIBLE);
                    iv_icon.setImageResource(R.mipmap.is_vip);
                } else {
                    iv_icon.setVisibility(View.GONE);
                }

                // A mutual follow gets grey text on bg_grey_4; any other follow gets white text on
                // bg_green_4.
                if(data.isIs_each_other()) {
                    tv_friend.setText("互为好友");
                    tv_friend.setTextColor(Color.parseColor("#ff999999"));
                    tv_friend.setBackgroundResource(R.drawable.bg_grey_4);

                } else {
                    tv_friend.setText("+好友");
                    tv_friend.setTextColor(Color.parseColor("#ffffff"));
                    tv_friend.setBackgroundResource(R.drawable.bg_green_4);
                }
                tv_friend.setVisibility(View.GONE);

                // Tapping the avatar, not the whole row, opens UserInfoActivity for the user in
                // that row.
                holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyFollowListActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_id_extra",data.getUser_id());
                        startActivity(intent);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserFollowListResult bean = datas.get(position);

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);

        // The header drives onRefresh and the footer drives onLoadMore, both handled by this
        // activity.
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 刷新事件回调
        refreshData();
    }

    /**
     * Load-more is turned back on here because a previous last page may have disabled it through
     * RefreshUtils.setEnableLoadMore.
     */
    private void refreshData(){
        page = 1;
        loadData();
        refreshLayout.setEnableLoadMore(true);
    }

    private void loadData() {
        // Requests one page of 20 followees for user_id, using the current value of page.
        OkHttpUtils.get()
                .url("https://api.edu-platform.example/v1/customer/followee/show")
                .addParams("user_id",String.valueOf(user_id))
                .addParams("page",String.valueOf(page))
                .addParams("count",String.valueOf(20))
                .build()
                .execute(new ListCallBack2<UserFollowListResult>(this) {
                    @Override
                    public void onResponse(List<UserFollowListResult> datas_, ListObject listinfo, int code, String message) {
                        // Stops whichever animation was running, the pull-down refresh or the
                        // footer load.
                        RefreshUtils.stopRefresh(refreshLayout);

                        // Page 1 replaces the list and later pages append; after three pages (60
                        // rows), a refresh clears them and shows at most the 20 new ones.
                        if(page==1) {
                            datas.clear();
                        }
                        // A null or empty page adds nothing, but the list is still notified and
                        // load-more state still updated.
                        if(datas_!=null&&datas_.size()!=0){
                            datas.addAll(datas_);
                        }
                        RefreshUtils.setEnableLoadMore(refreshLayout,listinfo);
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(HttpError e) {
                        rv_list.onError(e);
                        RefreshUtils.stopRefresh(refreshLayout);
                        // If loading page 3 fails, page goes back to 2, so the next load-more asks
                        // for 3 again; a failed refresh stays on 1.
                        if(page>1) {
                            page--;
                        }
                    }
                });

    }

    /**
     * One-based number of the last requested page, shared by refreshData, onLoadMore and both
     * callbacks.
     */
    int page = 1;
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request because loadData reads page when it builds the query.
        page++;
        loadData();
    }
}
