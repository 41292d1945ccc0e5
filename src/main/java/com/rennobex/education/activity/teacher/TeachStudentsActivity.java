/*
 * Lists a user's students in a paged RecyclerView with pull-to-refresh and load-more. The page
 * field is shared state: refreshData resets it to 1, onLoadMore increments it, and loadData sends
 * its current value with a page size of 20 and user_id to a GET endpoint. On success a page-1
 * response replaces the list contents and later pages are appended. On error a failed load-more
 * rolls page back, so the next attempt asks for the same page again. Tapping a student's avatar
 * opens UserInfoActivity for that student's user id.
 */
package com.rennobex.education.activity.teacher;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.activity.user.UserInfoActivity;
import com.rennobex.education.adapter.comm.CommAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.http.entity.TeachStudent;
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
 * @desc:我的学生
 */

public class TeachStudentsActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Intent extra key a caller uses to pass the user whose students are listed.
     */
    public static final String USER_ID = "user_id";

    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;


    private CommAdapter<TeachStudent> adapter;
    private ArrayList<TeachStudent> datas;
    /**
     * 1-based page number of the latest request, read by loadData and both callbacks.
     */
    int page = 1;
    private int user_id;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_teach_students;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("我的学生");

        // With no extra, user_id stays -1 and is still sent as the user_id parameter.
        user_id = getIntent().getIntExtra(USER_ID, -1);

        datas = new ArrayList<>();
        adapter=new CommAdapter<TeachStudent>(this,datas,R.layout.item_teach_students) {
            @Override
            public void convert(CommViewHolder holder, TeachStudent data, int viewType, int position) {

                holder.loadImg(R.id.iv_head, data.getAvatar_url());
                holder.setText(R.id.tv_name, data.getStudent_name());

                // The listener captures this row's data, so each avatar opens the profile of the
                // student bound at that position.
                holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(TeachStudentsActivity.this, UserInfoActivity.class);
                        intent.putExtra("user_id_extra",data.getUser_id());
                        startActivity(intent);

                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_list.setEmptyView(empty_view);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);

        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        // autoRefreshAnimationOnly only starts the header animation without firing onRefresh, so
        // the first load is requested explicitly on the next line; onResponse or onError stops the
        // animation.
        refreshLayout.autoRefreshAnimationOnly();
        refreshData();

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
    }

    private void refreshData() {
        page = 1;
        loadData();
    }

    private void loadData() {
        // Snapshot of the page this request asks for, which onError uses to tell whether page has
        // moved on since.
        final int requestPage = page;
        OkHttpUtils.get()
                .url("https://api.edu-platform.example/v1/teacher/students")
                .addParams("user_id", String.valueOf(this.user_id))
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ListCallBack2<TeachStudent>(this, false,false) {

                    @Override
                    public void onResponse(List<TeachStudent> obj, ListObject listinfo, int id, String extra) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Passes listinfo, the paging info returned with the list, to
                        // RefreshUtils.setEnableLoadMore to set the load-more state for the next
                        // scroll.
                        RefreshUtils.setEnableLoadMore(refreshLayout, listinfo);

                        // Page 1 is a fresh load, so old rows are cleared; a null or empty page-1
                        // response therefore leaves the list empty.
                        if (page == 1) {
                            datas.clear();
                        }
                        if (obj != null && obj.size() != 0) {

                            datas.addAll(obj);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError error) {
                        rv_list.onError(error);
                        // Example: load-more moves page from 2 to 3 and the request fails;
                        // requestPage is 3 and page is still 3, so page goes back to 2 and the
                        // next onLoadMore asks for 3 again. A failed page-1 load is never
                        // decremented, and if page has changed in the meantime it is left alone.
                        if (requestPage > 1 && page == requestPage) {
                            page--;
                        }
                        RefreshUtils.stopRefresh(refreshLayout);
                    }

                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // page is advanced before loadData reads it, so the request asks for the next page.
        page++;
        loadData();
    }


}
