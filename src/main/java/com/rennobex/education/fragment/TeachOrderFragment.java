/*
 * Lists a teacher's orders through BaseListFragment, filtered by the course type saved in the
 * arguments and by an optional status set from outside. Each row shows title, type label, order
 * time, order number and cover. One-to-one and trial orders also show the student's avatar and
 * name, unit price times lessons booked, and the total price. Other types show sign-ups over
 * capacity instead. Tapping a row opens the order detail marked as coming from the teacher side.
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

public class TeachOrderFragment extends BaseListFragment<OrderClassInfo> {
    /**
     * conver compares these values with each order's own course type, while the fragment's type is
     * sent as course_type in requests.
     */
    public static final int TYPE_TIYAN_CLASS = 0;
    public static final int TYPE_PUBLIC_CLASS = 2;
    public static final int TYPE_1V1_CLASS = 3;
    public static final int TYPE_ALL = 4;
    private int type;
    private int status;

    public TeachOrderFragment() {
    }

    public TeachOrderFragment(int type){
        super();
        this.type = type;
        // Only type goes into the arguments. A fragment re-created through the no-arg constructor
        // has status 0, which, like -1, sends no status filter.
        this.status = -1;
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
    protected void initView(View view){
        super.initView(view);
        // Makes the base class's empty view fill its parent by changing its existing layout params
        // in place.
        ViewGroup.LayoutParams params = empty_view.getLayoutParams();
        if(params != null){
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
    /**
     * getRequestParams reads status on each request, so the new value applies from the next load.
     * This method does not start one.
     */
    public void setStatus(int status){
        this.status = status;
    }
    @Override
    protected void conver(CommViewHolder holder, OrderClassInfo entity, int type, int position) {
        holder.setText(R.id.tv_title, entity.getTitle());
        TextView tv_type = holder.getView(R.id.tv_type);
        tv_type.setText(String.format("【%s】", Utils.getCourse_type(entity.getCourse_type())));
        TextView tv_student_num = holder.getView(R.id.tv_student_num);
        ImageView iv_head = holder.getView(R.id.iv_head);
        TextView tv_student_name = holder.getView(R.id.tv_student_name);
        TextView tv_class_num = holder.getView(R.id.tv_class_num);
        TextView tv_order_no = holder.getView(R.id.tv_order_no);
        TextView tv_price = holder.getView(R.id.tv_price);
        holder.setText(R.id.tv_order_time, String.format("下单时间：%s", entity.getCreate_time()));
        holder.setText(R.id.tv_price, String.format("￥%s", String.valueOf(entity.getSum_price())));
        tv_order_no.setText("订单号：" + entity.getOrder_no());
        if (entity.getCover() != null && entity.getCover().size() != 0) {
            String url = entity.getCover().get(0).getCover_url();
            holder.loadImg(R.id.iv_left_img, url);
        } else {
            // loadImg is still called, with null, when the order has no cover, rather than the
            // view being left as it was.
            holder.loadImg(R.id.iv_left_img, null);
        }
        //如果是1对1，则显示头像
        if (entity.getCourse_type() == TYPE_1V1_CLASS || entity.getCourse_type() == TYPE_TIYAN_CLASS) {
            tv_student_num.setVisibility(View.GONE);
            tv_price.setVisibility(View.VISIBLE);
            holder.loadAvatar(R.id.iv_head, entity.getAvatar_url());
            iv_head.setVisibility(View.VISIBLE);
            tv_student_name.setVisibility(View.VISIBLE);
            tv_class_num.setVisibility(View.VISIBLE);
            tv_student_name.setText(entity.getStudent_name());
            // For example, a single price of 80 and 3 booked lessons give "¥80元/节 x 3".
            tv_class_num.setText(String.format("¥%s元/节 x %s", entity.getSingle_price(), String.valueOf(entity.getBook_nums())));
        } else {
            tv_student_num.setVisibility(View.VISIBLE);
            // Sign-ups over capacity; for example, 5 of 20 places shows "5/20".
            tv_student_num.setText(String.format("%s/%s", String.valueOf(entity.getSign_up_nums()), String.valueOf(entity.getStudent_max())));

            iv_head.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the lesson-count line's space in the row.
            tv_class_num.setVisibility(View.INVISIBLE);
            tv_student_name.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
        }
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_teach_order;
    }

    @Override
    protected String getRequestUrl() {
        return "https://api.edu-service.example/v1/order/teaching/list";
    }

    @Override
    protected Map<String, String> getRequestParams() {
        Map<String, String> map = new HashMap<>();
        map.put("course_type", String.valueOf(type));
        // Only positive statuses are sent, so -1 and 0 both mean all statuses.
        if (status > 0) {
            map.put("status", String.valueOf(status));
        }
        return map;
    }

    @Override
    protected void onItemClick(int pos, OrderClassInfo entity) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("order_id_extra", entity.getId());
        // Tells OrderDetailActivity the order was opened from the teacher's list.
        intent.putExtra("from", OrderDetailActivity.FROM_TEACHER);
        startActivity(intent);
    }
}
