/*
 * Connects PayForVipActivity's annotated fields to views found under a root view, and sends clicks
 * to its handler methods; unbind undoes both steps. The one-argument constructor uses the window's
 * decor view as that root. Each clickable view is kept in a field so unbind can later detach its
 * listener. tv_kemu and iv_arrow both call selectkemu. unbind works once only, because it clears
 * target and a second call then throws.
 */
package com.rennobex.education.activity.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.ExplainsView;

public class PayForVipActivity_ViewBinding implements Unbinder {
  private PayForVipActivity target;

  private View view2131296742;

  private View view2131297198;

  private View view2131297235;

  private View view2131296647;

  public PayForVipActivity_ViewBinding(PayForVipActivity target) {
    // The decor view is the root of the whole window, so every bound id is searched across the
    // full layout.
    this(target, target.getWindow().getDecorView());
  }

  public PayForVipActivity_ViewBinding(final PayForVipActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing or the
    // view has the wrong type.
    target.ll_discounts = Utils.findRequiredViewAsType(source, R.id.ll_discounts, "field 'll_discounts'", LinearLayout.class);
    target.ll_students = Utils.findRequiredViewAsType(source, R.id.ll_students, "field 'll_students'", LinearLayout.class);
    // ll_add_student is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ll_add_student, "field 'll_add_student' and method 'll_add_student'");
    target.ll_add_student = Utils.castView(view, R.id.ll_add_student, "field 'll_add_student'", LinearLayout.class);
    view2131296742 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, which guards
    // handlers such as tv_commit against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_add_student();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kemu, "field 'tv_kemu' and method 'selectkemu'");
    target.tv_kemu = Utils.castView(view, R.id.tv_kemu, "field 'tv_kemu'", TextView.class);
    view2131297235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectkemu();
      }
    });
    target.explainsview = Utils.findRequiredViewAsType(source, R.id.explainsview, "field 'explainsview'", ExplainsView.class);
    // iv_arrow is bound only for its click, with no field, and opens the same picker as tv_kemu.
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'selectkemu'");
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectkemu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'tv_commit'");
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_commit();
      }
    });
  }

  @Override
  public void unbind() {
    PayForVipActivity target = this.target;
    // Reports a second unbind as an error instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_discounts = null;
    target.ll_students = null;
    target.ll_add_student = null;
    target.tv_kemu = null;
    target.explainsview = null;

    // Detaches each stored listener so the views no longer hold the activity through their click
    // handlers.
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131297235.setOnClickListener(null);
    view2131297235 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
  }
}
