/*
 * Shows a paged, pull-to-refresh list of the users the current user follows, fetched from the
 * followee endpoint twenty at a time. initView builds the adapter over the shared datas list and
 * registers this activity for refresh and load-more, then initData starts the first load. The page
 * field is shared state: refreshData resets it to 1, onLoadMore increments it before loadData, and
 * loadData's callback clears the list only when page is 1 and steps page back after a failed later
 * page. Tapping a row opens a one-to-one chat, and tapping an avatar opens that user's profile.
 */
package com.rennobex.education.activity.im;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.adapter.comm.CommAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.comm.SystemConfig;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.http.entity.UserFollowListResult;
import com.rennobex.education.util.IMUtils;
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

public class ImContactActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    EmptyView empty_view;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private CommAdapter adapter;

    /**
     * Backing list handed to the adapter by reference, so each response changes it in place and
     * then notifies the adapter.
     */
    private ArrayList<UserFollowListResult> datas;

    /**
     * 1-based page number sent with each request; the first page is 1.
     */
    int page = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_im_contact;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("联系人");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        datas = new ArrayList<>();
        // Each row binds avatar and nickname; the avatar gets its own click listener, so tapping
        // it goes to the profile instead of the row's chat action.
        adapter = new CommAdapter<UserFollowListResult>(this, datas, R.layout.item_contact_list) {
            @Override
            public void convert(CommViewHolder holder, UserFollowListResult data, int type, int position) {
                holder.loadAvatar(R.id.iv_head, data.getAvatar_url());
                holder.setText(R.id.tv_name, data.getNick_name());
                holder.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ImContactActivity.this, UserInfoActivity.class);
                        // UserInfoActivity receives the user id under this extra key.
                        intent.putExtra("user_id_extra", data.getUser_id());
                        startActivity(intent);
                    }
                });
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos is used as an index into datas, the same list the adapter renders, and the
                // user id is passed to the chat helper as a string.
                UserFollowListResult classInfo = datas.get(pos);
                IMUtils.c2cChat(ImContactActivity.this, String.valueOf(classInfo.getUser_id()));
            }
        });
        rv_list.setEmptyView(empty_view);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);

        // Both listeners are this activity: refreshing restarts at page 1, and loading more
        // requests the next page.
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
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }


    /**
     * Resets paging before the request so the callback treats the response as a fresh first page
     * and drops the old rows.
     */
    private void refreshData() {
        page = 1;
        loadData();
    }

    private void loadData(){
        // Requests one page of 20 followees for the logged-in user; page is read when the request
        // is built, so callers must set it first.
        OkHttpUtils.get().url("https://api.edu-app.example/v1/customer/followee/show")
                .addParams("user_id", String.valueOf(SystemConfig.getUser_id()))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListCallBack2<UserFollowListResult>(this) {
                    @Override
                    public void onResponse(List<UserFollowListResult> list, ListObject listinfo, int code, String message) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Page 1 replaces the list, and later pages append. Example: with 35 rows
                        // shown, a pull-to-refresh sets page to 1, datas is cleared, and the 20
                        // new rows replace them.
                        if (page == 1) {
                            datas.clear();
                        }
                        // A null or empty page adds nothing, but on page 1 the list was already
                        // cleared above, leaving the empty state.
                        if (list != null && list.size() != 0) {
                            datas.addAll(list);
                        }
                        // Whether more can be loaded is decided from the response's list metadata.
                        RefreshUtils.setEnableLoadMore(refreshLayout, listinfo);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError e) {
                        rv_list.onError(e);
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Undoes the increment from onLoadMore so the next load-more retries the
                        // same page. Example: page 3 fails, page becomes 2, and the next load-more
                        // asks for 3 again. Page 1 is never decremented.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances before loading; a failed response steps it back in onError.
        page++;
        loadData();
    }

}
