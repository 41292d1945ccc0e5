/*
 * Connects TeacherAuthActivity's iv_back field and its three @OnClick methods to views under a
 * root view, and undoes this in unbind. iv_back is both a field and a click target, so it is found
 * once, cast to ImageView for the field and also stored for its listener. The three stored views
 * exist so unbind can detach each listener.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class TeacherAuthActivity_ViewBinding implements Unbinder {
    private TeacherAuthActivity target;


    private View view7f090189;
    private View view7f0901eb;
    private View view7f0901ea;


    public TeacherAuthActivity_ViewBinding(TeacherAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TeacherAuthActivity_ViewBinding(final TeacherAuthActivity target, View source) {
        this.target = target;

        // The description string names both the field and the method, so a failed lookup reports
        // both uses.
        View view=Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);

        view7f090189 = view;
        // Clicks go through DebouncingOnClickListener.doClick, here to back(), which finishes the
        // activity.
        view7f090189.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });

        view7f0901eb = Utils.findRequiredView(source, R.id.ll_auth_online, "method 'auth_online'");
        view7f0901eb.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.auth_online();
            }
        });

        view7f0901ea = Utils.findRequiredView(source, R.id.ll_auth_offline, "method 'auth_offline'");
        view7f0901ea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.auth_offline();
            }
        });
    }

    @Override
    public void unbind() {
        TeacherAuthActivity target = this.target;
        // Throws on a second unbind, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back=null;

        // Each listener is removed before its field is cleared, so the views no longer refer to
        // the activity through the anonymous listeners.
        view7f090189.setOnClickListener(null);
        view7f090189 = null;

        view7f0901eb.setOnClickListener(null);
        view7f0901eb = null;

        view7f0901ea.setOnClickListener(null);
        view7f0901ea = null;
    }
}
