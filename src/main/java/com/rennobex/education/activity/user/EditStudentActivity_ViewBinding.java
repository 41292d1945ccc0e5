/*
 * Binds the views of an EditStudentActivity to its fields, sends clicks on four views to its
 * handler methods, and releases all of it on unbind. The two-argument constructor looks up each
 * required view under the given root and assigns it to a target field. It also gives the four
 * clickable views a debouncing click listener. The one-argument form uses the activity window's
 * decor view as that root. The four clickable views are kept in this object's fields so unbind can
 * detach their listeners, and unbind works only once per instance.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class EditStudentActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind and set to null there, which is how a second unbind call is detected.
     */
    private EditStudentActivity target;

    /**
     * Kept here as well as on the target because tv_commit has no target field, yet its listener
     * must still be cleared in unbind.
     */
    private View viewTvBirthday;
    private View viewIvHead;
    private View viewIvBack;
    private View viewTvCommit;

    public EditStudentActivity_ViewBinding(EditStudentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditStudentActivity_ViewBinding(final EditStudentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is of
        // another type; the quoted text names the field in that error.
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
        target.rb_sex_male = Utils.findRequiredViewAsType(source, R.id.rb_sex_male, "field 'rb_sex_male'", RadioButton.class);
        target.rb_sex_female = Utils.findRequiredViewAsType(source, R.id.rb_sex_female, "field 'rb_sex_female'", RadioButton.class);
        // One lookup serves both the field and the click handler: the view is cast into the field,
        // kept for unbind, then given its listener.
        View view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'tv_birthday'");
        target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
        viewTvBirthday = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // rapid double tap calls tv_birthday once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_birthday();
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'iv_head'");
        target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        viewIvHead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_head();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // Only a listener is bound here, with no target field, so viewTvCommit is the only
        // reference kept to this view.
        view = Utils.findRequiredView(source, R.id.tv_commit, "method 'tv_commit'");
        viewTvCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_commit();
            }
        });
    }

    @Override
    public void unbind() {
        EditStudentActivity target = this.target;
        // Makes unbind single-use: a second call finds target null and throws instead of touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.rg_sex = null;
        target.rb_sex_male = null;
        target.rb_sex_female = null;
        target.tv_birthday = null;
        target.tv_title = null;
        target.iv_head = null;
        target.iv_back = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // anonymous listeners, which capture the target activity.
        viewTvBirthday.setOnClickListener(null);
        viewTvBirthday = null;
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
    }
}
