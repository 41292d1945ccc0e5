/*
 * Connects the order-detail screen's layout views to OrderDetailActivity's fields and sends five
 * clickable views to its handler methods. The two-argument constructor looks up every view by id
 * under a root view, casts it to the field's type and stores it on the activity. Views that take
 * clicks are also kept in this object's own fields so that unbind can later detach their
 * listeners. unbind nulls the activity's view fields and removes those listeners, and it may be
 * called only once per binding.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set to null by unbind; a null value here marks the binding as already
     * cleared.
     */
    private OrderDetailActivity target;

    /**
     * Views that carry a click listener, kept only so that unbind can remove the listener again;
     * the field names are used as they stand.
     */
    private View view7f090394;
    private View view7f09040b;
    private View view7f0903a4;
    private View view7f090246;
    private View view7f0902f4;

    /**
     * Searches from the window's decor view, so the activity's content view must already be set
     * before this runs or the required lookups fail.
     */
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing from the layout or the view has the wrong
     * type; the quoted description string appears in that error to name the field or method
     * involved.
     */
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
        target.tv_pay_tag = Utils.findRequiredViewAsType(source, R.id.tv_pay_tag, "field 'tv_pay_tag'", TextView.class);
        target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
        target.tv_class_desc = Utils.findRequiredViewAsType(source, R.id.tv_class_desc, "field 'tv_class_desc'", TextView.class);
        target.tv_class_num = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tv_class_num'", TextView.class);
        target.tv_class_price = Utils.findRequiredViewAsType(source, R.id.tv_class_price, "field 'tv_class_price'", TextView.class);
        target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
        target.tv_object_title = Utils.findRequiredViewAsType(source, R.id.tv_object_title, "field 'tv_object_title'", TextView.class);
        target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
        target.tv_order_create_time = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tv_order_create_time'", TextView.class);
        target.tv_order_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_title, "field 'tv_order_pay_title'", TextView.class);
        target.tv_order_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tv_order_pay_time'", TextView.class);
        target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
        // A view that is both a field and a click target is found once, then cast for the field
        // and reused for the listener and the kept reference.
        view = Utils.findRequiredView(source, R.id.tv_add_time, "field 'tv_add_time' and method 'addtimes'");
        target.tv_add_time = Utils.castView(view, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
        view7f090394 = view;
        // The debouncing listener drops clicks that arrive while an earlier one is still being
        // handled, so a fast double tap calls addtimes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addtimes();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tv_refund' and method 'refund'");
        target.tv_refund = Utils.castView(view, R.id.tv_refund, "field 'tv_refund'", TextView.class);
        view7f09040b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refund();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_order, "field 'tv_change_order' and method 'changeOrderTime'");
        target.tv_change_order = Utils.castView(view, R.id.tv_change_order, "field 'tv_change_order'", TextView.class);
        view7f0903a4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeOrderTime();
            }
        });
        target.ll_objects = Utils.findRequiredViewAsType(source, R.id.ll_objects, "field 'll_objects'", LinearLayout.class);
        target.ll_book_times = Utils.findRequiredViewAsType(source, R.id.ll_book_times, "field 'll_book_times'", LinearLayout.class);
        // The unpaid-order block is clickable and starts goToPay; ll_yifukuan below is bound only
        // as a field and has no listener.
        view = Utils.findRequiredView(source, R.id.ll_weifukuan, "field 'll_weifukuan' and method 'goToPay'");
        target.ll_weifukuan = Utils.castView(view, R.id.ll_weifukuan, "field 'll_weifukuan'", LinearLayout.class);
        view7f090246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToPay();
            }
        });
        target.ll_yifukuan = Utils.findRequiredViewAsType(source, R.id.ll_yifukuan, "field 'll_yifukuan'", LinearLayout.class);
        // This view has no field on the activity and is bound only for its click, so view7f0902f4
        // is the only reference that unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.rl_left_img, "method 'toClassDetail'");
        view7f0902f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toClassDetail();
            }
        });
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind call fails here instead of nulling fields on an activity that is no
        // longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are reset, so the binding drops its hold on the
        // activity even if a later step throws.
        this.target = null;

        target.iv_left_img = null;
        target.tv_pay_tag = null;
        target.tv_class_title = null;
        target.tv_class_desc = null;
        target.tv_class_num = null;
        target.tv_class_price = null;
        target.tv_addr = null;
        target.tv_object_title = null;
        target.tv_order_no = null;
        target.tv_order_create_time = null;
        target.tv_order_pay_title = null;
        target.tv_order_pay_time = null;
        target.tv_mark = null;
        target.tv_add_time = null;
        target.tv_refund = null;
        target.tv_change_order = null;
        target.ll_objects = null;
        target.ll_book_times = null;
        target.ll_weifukuan = null;
        target.ll_yifukuan = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // keeping it alive after unbinding.
        view7f090394.setOnClickListener(null);
        view7f090394 = null;
        view7f09040b.setOnClickListener(null);
        view7f09040b = null;
        view7f0903a4.setOnClickListener(null);
        view7f0903a4 = null;
        view7f090246.setOnClickListener(null);
        view7f090246 = null;
        view7f0902f4.setOnClickListener(null);
        view7f0902f4 = null;
    }
}
