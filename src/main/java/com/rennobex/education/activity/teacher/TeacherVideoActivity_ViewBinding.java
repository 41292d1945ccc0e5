/*
 * Connects TeacherVideoActivity's annotated fields to views in its layout and routes four clicks
 * to its methods, then undoes all of it in unbind. The constructor must run after the activity's
 * content is set, because each lookup is required and fails when the id is absent. unbind may run
 * only once, as a second call finds target null and throws. Clicks go through debouncing
 * listeners, so taps that arrive before the main thread's next pass reach the handler only once.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class TeacherVideoActivity_ViewBinding implements Unbinder {
  private TeacherVideoActivity target;

  /**
   * Held so unbind can remove listeners, including from the back and list views that have no field
   * on the activity.
   */
  private View tvSignTeacherView;
  private View tvProfessionalTeacherView;
  private View ivBackView;
  private View ivSignTeacherListView;

  public TeacherVideoActivity_ViewBinding(TeacherVideoActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherVideoActivity_ViewBinding(final TeacherVideoActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // The description string goes into the error message when the id is missing, naming both the
    // field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_sign_teacher, "field 'tv_sign_teacher' and method 'selectSign'");
    target.tv_sign_teacher = Utils.castView(view, R.id.tv_sign_teacher, "field 'tv_sign_teacher'", TextView.class);
    tvSignTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSign();
      }
    });
    target.v_sign_teacher = Utils.findRequiredView(source, R.id.v_sign_teacher, "field 'v_sign_teacher'");
    view = Utils.findRequiredView(source, R.id.tv_professional_teacher, "field 'tv_professional_teacher' and method 'selectProfessional'");
    target.tv_professional_teacher = Utils.castView(view, R.id.tv_professional_teacher, "field 'tv_professional_teacher'", TextView.class);
    tvProfessionalTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectProfessional();
      }
    });
    target.v_professional_teacher = Utils.findRequiredView(source, R.id.v_professional_teacher, "field 'v_professional_teacher'");
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sign_teacher_list, "method 'iv_sign_teacher_list'");
    ivSignTeacherListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_sign_teacher_list();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps so the null check above catches a repeated call.
    this.target = null;

    target.viewPager = null;
    target.ll_title = null;
    target.tv_sign_teacher = null;
    target.v_sign_teacher = null;
    target.tv_professional_teacher = null;
    target.v_professional_teacher = null;

    // Detaching listeners drops the reference each anonymous listener holds to the activity.
    tvSignTeacherView.setOnClickListener(null);
    tvSignTeacherView = null;
    tvProfessionalTeacherView.setOnClickListener(null);
    tvProfessionalTeacherView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSignTeacherListView.setOnClickListener(null);
    ivSignTeacherListView = null;
  }
}
