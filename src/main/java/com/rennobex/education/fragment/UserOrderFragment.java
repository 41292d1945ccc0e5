/*
 * Lists the user's class orders of one course type and opens the order detail on tap. The course
 * type comes from the fragment arguments in onCreate. Together with an optional student id set
 * through setStudentId, it forms the request parameters. conver fills each row and switches
 * between a teacher-and-price layout and an enrolment-count layout based on the order's own course
 * type.
 */
package com.rennobex.education.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.activity.user.OrderDetailActivity;
import com.rennobex.education.adapter.comm.CommViewHolder;
import com.rennobex.education.base.BaseListFragment;
import com.rennobex.education.http.entity.OrderClassInfo;
import com.rennobex.education.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 各类型订单
 */
public class UserOrderFragment extends BaseListFragment<OrderClassInfo> {

    public static final int TYPE_TIYAN_CLASS = 0;
    public static final int TYPE_1V1_CLASS = 3;
    public static final int TYPE_ALL = 4;
    public static final int TYPE_PUBLIC_CLASS = 2;

    private int type;

    private int student_id;

    public UserOrderFragment() {
    }

    /**
     * The type is stored in the arguments as well as the field because onCreate overwrites the
     * field from the arguments. With the no-arg constructor, arguments holding a "type" key must
     * be set before onCreate.
     */
    public UserOrderFragment(int type) {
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
        // Stretches the empty view to fill the list area; if it has no layout params yet, nothing
        // is changed.
        ViewGroup.LayoutParams params = empty_view.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    protected void conver(CommViewHolder holder, OrderClassInfo data, int type, int position) {
        holder.setText(R.id.tv_title, data.getTitle());
        TextView tv_type = holder.getView(R.id.tv_type);
        tv_type.setText(String.format("【%s】", Utils.getCourse_type(data.getCourse_type())));

        TextView tv_student_num = holder.getView(R.id.tv_student_num);
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_student_name = holder.getView(R.id.tv_student_name);
        TextView tv_class_num = holder.getView(R.id.tv_class_num);
        TextView tv_pay_tag = holder.getView(R.id.tv_pay_tag);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_order_no = holder.getView(R.id.tv_order_no);

        tv_pay_tag.setText(Utils.getOrderStatus(data.getOrder_status()));
        tv_pay_tag.setBackgroundResource(R.drawable.order_tag_bg_green_16);
        tv_order_no.setText("订单号：" + data.getOrder_no());
        holder.setText(R.id.tv_order_time, String.format("下单时间：%s", data.getCreate_time()));
        // The price goes into tv_price, whose visibility is decided by the course-type branch
        // below.
        holder.setText(R.id.tv_price, String.format("￥%s", String.valueOf(data.getSum_price())));

        if (data.getCover() != null && data.getCover().size() != 0) {
            holder.loadImg(R.id.iv_left_img, data.getCover().get(0).getCover_url());
        } else {
            holder.loadImg(R.id.iv_left_img, null);
        }

        // Course types 3 and 0, the values of TYPE_1V1_CLASS and TYPE_TIYAN_CLASS, show the
        // teacher and per-lesson price: a single price of 50 with 4 bookings gives "¥50元/节 x 4".
        // Other types show sign-ups over capacity, such as "5/20", and hide the teacher and price
        // views. Both branches set every visibility, so a reused row from the other branch is
        // reset.
        if (data.getCourse_type() == 3 || data.getCourse_type() == 0) {
            tv_student_num.setVisibility(View.GONE);
            holder.loadAvatar(R.id.iv_head, data.getAvatar_url());
            iv_head.setVisibility(View.VISIBLE);
            tv_student_name.setVisibility(View.VISIBLE);
            tv_class_num.setVisibility(View.VISIBLE);
            tv_student_name.setText(data.getTeacher_name());
            tv_class_num.setText(String.format("¥%s元/节 x %s", data.getSingle_price(), String.valueOf(data.getBook_nums())));
            tv_price.setVisibility(View.VISIBLE);
        } else {
            tv_student_num.setVisibility(View.VISIBLE);
            tv_student_num.setText(String.format("%s/%s", String.valueOf(data.getSign_up_nums()), String.valueOf(data.getStudent_max())));
            iv_head.setVisibility(View.GONE);
            tv_class_num.setVisibility(View.GONE);
            tv_student_name.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_user_order;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.education.example/v1/order/learn/list";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        // course_type is always sent. student_id is sent only when positive, so the default 0
        // leaves it out.
        map.put("course_type", String.valueOf(type));
        if (student_id > 0) {
            map.put("student_id", String.valueOf(student_id));
        }
        return map;
    }

    @Override
    protected void onItemClick(int pos, OrderClassInfo classInfo) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("order_id_extra", classInfo.getId());
        intent.putExtra("from", OrderDetailActivity.FROM_USER);
        startActivity(intent);
    }

    /**
     * getRequestParams reads this field each time it runs, so the id applies only to parameter
     * maps built after this call.
     */
    public void setStudentId(int student_id) {
        this.student_id = student_id;
    }
}
