/*
 * Shows a paged list of comments for one course, with pull-to-refresh and load-more. initView
 * reads the course id from the intent, styles the title bar, and wires the adapter, RecyclerView
 * and refresh layout; initData then runs the first load. refreshData sets page to 1 before
 * loadData, and onLoadMore increments it first. loadData requests 20 records for the current page,
 * then either replaces datas (page 1) or appends to it. On error the page counter is rolled back,
 * so the next load-more asks for the same page again.
 */
package com.rennobex.education.activity.course;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ObjCallBack;
import com.rennobex.education.http.entity.CommentCoursesResult;
import com.rennobex.education.util.IMUtils;
import com.rennobex.education.util.RefreshUtils;
import com.rennobex.education.util.Utils;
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

public class CourseCommentsActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Intent key for the course id. Callers must store an int under it, because initView reads it
     * with getIntExtra.
     */
    public static final String COURSE_ID_EXTRA = "course_id_extra";

    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private CommAdapter<CommentCoursesResult.RecordsBean> adapter;
    /**
     * Set to -1 when the intent carries no extra, and used in the request path as it stands.
     */
    private int course_id;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_course_comments;
    }

    @Override
    protected void initView() {
        super.initView();
        course_id = getIntent().getIntExtra(COURSE_ID_EXTRA, -1);
        setStatusBarColor(Color.parseColor("#FFFFFF"));
        ll_title.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ll_content.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // The right title icon becomes a customer-service button. The 14dp padding shrinks the
        // drawn icon within its touch area.
        iv_right.setVisibility(View.VISIBLE);
        int pading = Utils.dip2px(14);
        iv_right.setPadding(pading, pading, pading, pading);
        iv_right.setImageResource(R.mipmap.kefu2);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMUtils.openKeFu(CourseCommentsActivity.this);
            }
        });

        // datas must exist before the adapter is built, because the adapter receives this same
        // list. Later changes to datas appear after notifyDataSetChanged.
        datas = new ArrayList<>();
        adapter = new CommAdapter<CommentCoursesResult.RecordsBean>(this, datas, R.layout.item_course_comments) {
            @Override
            public void convert(CommViewHolder holder, CommentCoursesResult.RecordsBean data, int type, int position) {
                holder.loadAvatar(R.id.iv_head, data.getAvatar_url());
                holder.setText(R.id.tv_name, data.getNick_name());
                holder.setText(R.id.tv_desc, data.getContent());
                holder.setText(R.id.tv_create_time, data.getCreate_time());
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                // iv_icon is set in both branches because holders are recycled. Without the GONE
                // branch, a non-VIP row could keep a previous row's badge.
                if (data.isIs_vip()) {
                    iv_icon.setVisibility(View.VISIBLE);
                    iv_icon.setImageResource(R.mipmap.is_vip);
                } else {
                    iv_icon.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                CommentCoursesResult.RecordsBean bean = datas.get(pos);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(layoutManager);
        // rv_list shows empty_view in place of rows when the adapter has nothing to display.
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

    /**
     * One-based number of the page last requested. Refresh, load-more and both response callbacks
     * all read or change it.
     */
    int page = 1;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
    }

    private void refreshData() {
        page = 1;
        loadData();
        // Load-more is re-enabled on each refresh, so a list that earlier ran out of pages can
        // page again. RefreshUtils.setEnableLoadMore then decides again from each response.
        this.refreshLayout.setEnableLoadMore(true);
    }

    private void loadData() {
        // Example: the third load-more after a refresh sends page=4 with count=20.
        OkHttpUtils.get().url("https://api.school.example/v1/comment/courses/id/" + course_id)
                .addParams("page", String.valueOf(page))
                .addParams("count", String.valueOf(20))
                .build()
                .execute(new ObjCallBack<CommentCoursesResult>(this) {
                    @Override
                    public void onResponse(CommentCoursesResult info, int code, String message) {
                        RefreshUtils.stopRefresh(refreshLayout);
                        List<CommentCoursesResult.RecordsBean> list = info.getRecords();
                        // page is read when the response arrives, not when the request was sent.
                        if (page == 1) {
                            datas.clear();
                        }
                        // A null or empty page adds nothing. On page 1 the list was already
                        // cleared, so the empty view appears.
                        if (list != null && list.size() != 0) {
                            datas.addAll(list);
                        }
                        RefreshUtils.setEnableLoadMore(refreshLayout, list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(HttpError e) {
                        rv_list.onError(e);
                        RefreshUtils.stopRefresh(refreshLayout);
                        // Example: load-more moves page from 2 to 3. If that request fails, page
                        // returns to 2, so the next load-more retries page 3. A failed page-1 load
                        // leaves page at 1.
                        if (page > 1) {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request so loadData sends the next page number.
        page++;
        loadData();
    }

    /**
     * Declared here but assigned in initView, which runs before any refresh or response callback
     * touches it.
     */
    private ArrayList<CommentCoursesResult.RecordsBean> datas;
}
