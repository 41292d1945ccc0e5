/*
 * Connects the refund screen's layout views to OrderRefundActivity's fields and sends clicks on
 * the reason selector and the submit button to option and tv_commit. The constructor looks up each
 * required view under a root view and casts it to the field's type. It keeps the two clickable
 * views so that unbind can remove their listeners after nulling the activity's view fields. unbind
 * throws if it is called a second time.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.ExplainsView;

public class OrderRefundActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind call is detected.
     */
    private OrderRefundActivity target;

    /**
     * Kept only so that unbind can detach the click listeners; the names are used as they stand.
     */
    private View view7f0903f4;
    private View view7f0903ae;

    /**
     * The lookup root is the window's decor view, so the content view must be set before this
     * constructor runs.
     */
    public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderRefundActivity_ViewBinding(final OrderRefundActivity target, View source) {
        this.target = target;

        View view;
        // tv_options serves as both a field and a click target, so it is found once, cast, and
        // given a listener that opens the reason picker.
        view = Utils.findRequiredView(source, R.id.tv_options, "field 'tv_options' and method 'option'");
        target.tv_options = Utils.castView(view, R.id.tv_options, "field 'tv_options'", TextView.class);
        view7f0903f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.option();
            }
        });
        target.tv_refund_money = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tv_refund_money'", TextView.class);
        target.et_change_desc = Utils.findRequiredViewAsType(source, R.id.et_change_desc, "field 'et_change_desc'", EditText.class);
        target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
        target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
        target.tv_class_desc = Utils.findRequiredViewAsType(source, R.id.tv_class_desc, "field 'tv_class_desc'", TextView.class);
        target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tv_unit_price'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.explainsview = Utils.findRequiredViewAsType(source, R.id.explainsview, "field 'explainsview'", ExplainsView.class);
        // The submit button has no field on the activity; this kept reference is the only way to
        // detach its listener later.
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'tv_commit'");
        view7f0903ae = view;
        // Debouncing drops a rapid second tap, which keeps a double click from posting the refund
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_commit();
            }
        });
    }

    @Override
    public void unbind() {
        OrderRefundActivity target = this.target;
        // Fails fast when the bindings have already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_options = null;
        target.tv_refund_money = null;
        target.et_change_desc = null;
        target.iv_left_img = null;
        target.tv_class_title = null;
        target.tv_class_desc = null;
        target.tv_unit_price = null;
        target.tv_total_price = null;
        target.explainsview = null;

        // The listeners capture the activity, so they are removed to release it together with the
        // views.
        view7f0903f4.setOnClickListener(null);
        view7f0903f4 = null;
        view7f0903ae.setOnClickListener(null);
        view7f0903ae = null;
    }
}
