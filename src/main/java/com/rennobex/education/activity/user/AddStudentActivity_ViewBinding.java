/*
 * Connects AddStudentActivity to its layout. It finds each view by id inside the source view,
 * stores the back icon in the activity's field, and attaches click listeners that call back,
 * addMyself and addStudent. The clickable views are kept so unbind can detach their listeners and
 * drop every reference. After unbind, the binding cannot be used again.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class AddStudentActivity_ViewBinding implements Unbinder {
    private AddStudentActivity target;

    private View view7f090189;
    private View view7f0901e5;
    private View view7f0901e6;

    public AddStudentActivity_ViewBinding(AddStudentActivity target) {
        // With no explicit source, the whole window decor view is searched, so the activity's
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view7f090189 = view;
        // The debouncing listener drops clicks that come too soon after another debounced click,
        // so a double tap does not run back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_myself, "method 'addMyself'");
        view7f0901e5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMyself();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_student, "method 'addStudent'");
        view7f0901e6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addStudent();
            }
        });
    }

    @Override
    public void unbind() {
        AddStudentActivity target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;

        view7f090189.setOnClickListener(null);
        view7f090189 = null;
        view7f0901e5.setOnClickListener(null);
        view7f0901e5 = null;
        view7f0901e6.setOnClickListener(null);
        view7f0901e6 = null;
    }
}
