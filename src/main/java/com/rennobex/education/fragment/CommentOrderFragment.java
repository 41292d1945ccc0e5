/*
 * Lists the user's orders filtered by one review status, which the caller passes as
 * TYPE_NEED_COMMENT or TYPE_ALREADY_COMMENT and which is sent to the server as the status
 * parameter. The status reaches onCreate through the arguments Bundle, so a fragment recreated by
 * the system keeps its filter. Each row shows the course, the order number, the order time and a
 * review button. The button's look and action depend on that row's own order status, not on the
 * fragment's filter. Tapping the row itself opens the order detail screen.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.activity.user.CommitCommentOrderActivity;
import com.rennobex.education.activity.user.OrderDetailActivity;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.http.entity.OrderStatusResult;
import com.rennobex.education.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Desc: 待评价订单、已评价
 * //订单状态 6待评价 7已评价
 */
public class CommentOrderFragment extends BaseListFragment<OrderStatusResult> {
    /**
     * These values are sent as the request filter, and the value 6 is also compared literally
     * against each row's order status in conver.
     */
    public static final int TYPE_NEED_COMMENT = 6;
    public static final int TYPE_ALREADY_COMMENT = 7;
    private int type;

    public CommentOrderFragment() {
    }

    public CommentOrderFragment(int type) {
        this.type = type;
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Stretches the base class's empty view to match its parent in both directions, so the
        // empty state takes up the full list area instead of its content size.
        ViewGroup.LayoutParams params = empty_view.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    protected void conver(CommViewHolder holder, OrderStatusResult data, int type, int position) {
        holder.setText(R.id.tv_title, data.getTitle());
        TextView tv_type = holder.getView(R.id.tv_type);
        tv_type.setText(String.format("【%s】", Utils.getCourse_type(data.getCourse_type())));
        TextView tv_student_num = holder.getView(R.id.tv_student_num);
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_student_name = holder.getView(R.id.tv_student_name);
        TextView tv_class_num = holder.getView(R.id.tv_class_num);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_order_no = holder.getView(R.id.tv_order_no);
        tv_order_no.setText(String.format("订单号:%s", data.getOrder_no()));
        holder.setText(R.id.tv_order_time, String.format("下单时间：%s", data.getCreate_time()));
        // Only order status 6 gets the filled button that opens the comment form; any other status
        // shows the outlined already-reviewed button.
        if (data.getOrder_status() == 6) {
            tv_comment.setText("去评价");
            tv_comment.setBackgroundResource(R.drawable.bg_green_4);
            tv_comment.setTextColor(0xffffffff);
            tv_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), CommitCommentOrderActivity.class);
                    // The cover extra is added only when a cover exists, so the comment form may
                    // receive no class_cover_img at all, and the description extra is always sent
                    // empty.
                    if (data.getCover() != null && data.getCover().size() != 0) {
                        intent.putExtra("class_cover_img", data.getCover().get(0).getCover_url());
                    }
                    intent.putExtra("class_title", data.getTitle());
                    intent.putExtra("class_type", data.getCourse_type());
                    intent.putExtra("class_desc", "");
                    intent.putExtra("order_id", data.getId());
                    intent.putExtra("course_id", data.getCourse_id());
                    startActivity(intent);
                }
            });
        } else {
            tv_comment.setText("已评价");
            tv_comment.setBackgroundResource(R.drawable.bg_green_line_4);
            tv_comment.setTextColor(Color.parseColor("#ff56bec3"));
        }
        // A row without a cover gets the placeholder, so a reused row drops the last one.
        if (data.getCover() != null && data.getCover().size() != 0) {
            holder.loadImg(R.id.iv_left_img, data.getCover().get(0).getCover_url());
        } else {
            holder.loadImg(R.id.iv_left_img, null);
        }
        holder.loadAvatar(R.id.iv_head, data.getAvatar_url());
        iv_head.setVisibility(View.VISIBLE);
        // Course types 3 and 0 show the teacher's name and the single price times the booked
        // count, so a single price of 80 with 5 bookings renders ¥80元/节 x 5; every other type
        // shows only the student-count view.
        if (data.getCourse_type() == 3 ||
                data.getCourse_type() == 0) {
            tv_student_num.setVisibility(View.GONE);
            tv_student_name.setVisibility(View.VISIBLE);
            tv_class_num.setVisibility(View.VISIBLE);
            tv_student_name.setText(data.getTeacher_name());
            tv_class_num.setText(String.format("¥%s元/节 x %s", data.getSingle_price(), String.valueOf(data.getBook_nums())));
        } else {
            tv_student_num.setVisibility(View.VISIBLE);
            tv_class_num.setVisibility(View.GONE);
            tv_student_name.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comment_order;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.school-app.example/v1/order/status/list";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("status", String.valueOf(type));
        return map;
    }

    @Override
    protected void onItemClick(int pos, OrderStatusResult info) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("order_id_extra", info.getId());
        intent.putExtra("from", OrderDetailActivity.FROM_USER);
        startActivity(intent);
    }
}
