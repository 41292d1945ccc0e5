/*
 * Connects CancelOrderActivity's fields to views found by id in the source view, and sends clicks
 * on tv_options and tv_commit to option() and tv_commit(). Only those two clickable views are kept
 * in view fields, because their listeners must be removed later. unbind nulls every bound field
 * and detaches both listeners, and it can run only once.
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

public class CancelOrderActivity_ViewBinding implements Unbinder {
    private CancelOrderActivity target;

    private View view7f0903f4;
    private View view7f0903ae;

    public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
        // Searches the activity's decor view, so the content layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
        this.target = target;

        View view;
        // tv_options is both a bound field and a click target, so it is looked up once, cast for
        // the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_options, "field 'tv_options' and method 'option'");
        target.tv_options = Utils.castView(view, R.id.tv_options, "field 'tv_options'", TextView.class);
        view7f0903f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.option();
            }
        });
        // findRequiredViewAsType looks up the view and checks its type; a missing id or the wrong
        // widget type throws here, before the activity ever uses the field.
        target.et_change_desc = Utils.findRequiredViewAsType(source, R.id.et_change_desc, "field 'et_change_desc'", EditText.class);
        target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
        target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
        target.tv_class_desc = Utils.findRequiredViewAsType(source, R.id.tv_class_desc, "field 'tv_class_desc'", TextView.class);
        target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tv_unit_price'", TextView.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.explainsview = Utils.findRequiredViewAsType(source, R.id.explainsview, "field 'explainsview'", ExplainsView.class);
        // tv_commit is bound only for its click, so no field is assigned for it.
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'tv_commit'");
        view7f0903ae = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_commit();
            }
        });
    }

    @Override
    public void unbind() {
        CancelOrderActivity target = this.target;
        // Guards against a second unbind, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_options = null;
        target.et_change_desc = null;
        target.iv_left_img = null;
        target.tv_class_title = null;
        target.tv_class_desc = null;
        target.tv_unit_price = null;
        target.tv_total_price = null;
        target.explainsview = null;

        // Clears the listeners so the views no longer reach the activity through the anonymous
        // listener classes.
        view7f0903f4.setOnClickListener(null);
        view7f0903f4 = null;
        view7f0903ae.setOnClickListener(null);
        view7f0903ae = null;
    }
}
