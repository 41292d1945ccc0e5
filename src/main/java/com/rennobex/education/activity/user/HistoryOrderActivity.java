/*
 * Shows a paged list of the user's finished orders with pull-to-refresh and load-more. initView
 * builds the adapter over the shared datas list and hooks the refresh layout to this activity,
 * then initData starts the first load. refreshData resets page to 1, onLoadMore increments it, and
 * loadData requests that page of 20 orders. The response clears datas when page is 1 and appends
 * otherwise, while an error steps page back. Tapping a row opens OrderDetailActivity for that
 * order.
 */
package com.rennobex.education.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.rennobex.education.R;
import com.rennobex.education.adapter.comm.CommAdapter;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseTitleActivity;
import com.rennobex.education.http.HttpError;
import com.rennobex.education.http.callback.ListCallBack2;
import com.rennobex.education.http.entity.HistoryOrderInfo;
import com.rennobex.education.http.entity.ListObject;
import com.rennobex.education.util.RefreshUtils;
import com.rennobex.education.util.Utils;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.MyRefreshFooter;
import com.rennobex.education.view.MyRefreshHeader;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.rennobex.httplib.OkHttpUtils;
import com.rennobex.httplib.builder.GetBuilder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderActivity extends BaseTitleActivity implements OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.rv_list)
    RecyclerViewEmptySupport rv_list;
    @BindView(R.id.empty_view)
    EmptyView empty_view;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    private CommAdapter adapter;
    /**
     * The list the adapter renders; loadData changes it in place and then notifies the adapter, so
     * it must not be swapped for a new list.
     */
    private ArrayList<HistoryOrderInfo> datas;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_history_order;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("历史订单");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        datas = new ArrayList<>();
        adapter = new CommAdapter<HistoryOrderInfo>(this, datas, R.layout.item_user_order) {
            @Override
            public void convert(CommViewHolder holder, HistoryOrderInfo data, int type, int position) {
                holder.setText(R.id.tv_title, data.getTitle());
                TextView tv_type = holder.getView(R.id.tv_type);
                // The numeric course type is turned into text by Utils.getCourse_type and wrapped
                // in 【】 brackets.
                tv_type.setText(String.format("【%s】", Utils.getCourse_type(data.getCourse_type())));
                TextView tv_student_num = holder.getView(R.id.tv_student_num);
                ImageView iv_head = holder.getView(R.id.iv_head);
                TextView tv_student_name = holder.getView(R.id.tv_student_name);
                TextView tv_class_num = holder.getView(R.id.tv_class_num);
                TextView tv_price = holder.getView(R.id.tv_price);
                TextView tv_order_no = holder.getView(R.id.tv_order_no);
                tv_order_no.setText("订单号：" + data.getOrder_no());
                holder.setText(R.id.tv_order_time, String.format("下单时间：%s", data.getCreate_time()));
                holder.setText(R.id.tv_price, String.format("￥%s", String.valueOf(data.getSum_price())));
                // Only the first cover is shown. A null or empty cover list shows the placeholder.
                if (data.getCover() != null && data.getCover().size() != 0) {
                    holder.loadImg(R.id.iv_left_img, data.getCover().get(0).getCover_url());
                } else {
                    holder.loadImg(R.id.iv_left_img, null);
                }
                // Types 3 and 0 show the teacher and a per-lesson breakdown, e.g. single price 50
                // with 4 booked lessons reads ¥50元/节 x 4. Every other type hides those and the
                // price, showing signed-up over maximum students instead, e.g. 5/10.
                if (data.getCourse_type() == 3 || data.getCourse_type() == 0) {
                    tv_price.setVisibility(View.VISIBLE);
                    tv_student_num.setVisibility(View.GONE);
                    iv_head.setVisibility(View.VISIBLE);
                    tv_student_name.setVisibility(View.VISIBLE);
                    tv_class_num.setVisibility(View.VISIBLE);
                    tv_student_name.setText(data.getTeacher_name());
                    tv_class_num.setText(String.format("¥%s元/节 x %s", data.getSingle_price(), String.valueOf(data.getBook_nums())));
                } else {
                    // Every visibility is set in both branches, so a recycled row never keeps the
                    // layout of its previous order type.
                    tv_student_num.setVisibility(View.VISIBLE);
                    tv_student_num.setText(String.format("%s/%s", String.valueOf(data.getSign_up_nums()), String.valueOf(data.getStudent_max())));
                    iv_head.setVisibility(View.GONE);
                    tv_class_num.setVisibility(View.GONE);
                    tv_student_name.setVisibility(View.GONE);
                    tv_price.setVisibility(View.GONE);
                }
            }
        };
        adapter.setOnItemClickListener(new CommAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes datas directly, so the adapter's positions must match the list
                // order.
                HistoryOrderInfo classInfo = datas.get(pos);
                Intent intent = new Intent(HistoryOrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("order_id_extra", classInfo.getId());
                intent.putExtra("from", OrderDetailActivity.FROM_USER);
                startActivity(intent);
            }
        });
        rv_list.setEmptyView(empty_view);
        rv_list.setAdapter(adapter);
        rv_list.setLayoutManager(linearLayoutManager);


        refreshLayout.setRefreshHeader(new MyRefreshHeader(this));
        refreshLayout.setRefreshFooter(new MyRefreshFooter(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // autoRefreshAnimationOnly only plays the header animation without calling onRefresh, so
        // refreshData is called here by hand and the first page is requested once.
        refreshLayout.autoRefreshAnimationOnly();
        refreshData();
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshData();
    }

    private void refreshData() {
        // Resetting to 1 makes the response replace the list rather than append to it.
        page = 1;
        loadData();
    }

    /**
     * One-based number of the page last requested, shared by refresh, load-more and the callbacks,
     * which read it when the response arrives.
     */
    int page = 1;

    private void loadData() {
        // Each request asks for page number page with 20 items per page.
        GetBuilder builder = OkHttpUtils.get()
                    .url("https://api.education.example/v1/order/finish/list")
                    .addParams("page", String.valueOf(page))
                    .addParams("count", String.valueOf(20));
        builder.build().execute(new ListCallBack2<HistoryOrderInfo>(this, true, false) {

            @Override
            public void onResponse(List<HistoryOrderInfo> list, ListObject listinfo, int code, String message) {
                // The spinner is stopped first so it ends whatever happens to the data.
                RefreshUtils.stopRefresh(refreshLayout);
                //上啦加载，
                RefreshUtils.setEnableLoadMore(refreshLayout, listinfo);
                //如果是第一页，就clear数据
                if (page == 1) {
                    datas.clear();
                }
                // A null list adds nothing; on page 1 that leaves datas empty so the empty view
                // can show.
                if (list != null) {
                    datas.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(HttpError e) {
                rv_list.onError(e);
                // A failed load of page 3 leaves page at 2, so the next load-more asks for page 3
                // again; page 1 is never lowered below 1.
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
        // Incrementing before the request means page names the page being fetched when the
        // callback reads it.
        page += 1;
        loadData();
    }
}
