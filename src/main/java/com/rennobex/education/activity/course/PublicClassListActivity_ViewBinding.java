/*
 * Binds the three tab labels, their indicators and the ViewPager to the activity's fields, and
 * gives each label a click listener that calls the matching select method. Each label is found
 * once with findRequiredView, cast into its field, and kept in a private field of its own so that
 * unbind can later remove its listener. unbind nulls the activity's fields, removes the three
 * click listeners and drops the saved views. A second unbind throws because target is already
 * null.
 */
package com.rennobex.education.activity.course;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class PublicClassListActivity_ViewBinding implements Unbinder {
  private PublicClassListActivity target;

  private View tvTuijianView;

  private View tvBaominView;

  private View tvCommentView;

  @UiThread
  public PublicClassListActivity_ViewBinding(PublicClassListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicClassListActivity_ViewBinding(final PublicClassListActivity target, View source) {
    this.target = target;

    View view;
    // The label is found once and reused, so the field and the click listener refer to the same
    // view; the message names both the field and the method so a missing id points at both.
    view = Utils.findRequiredView(source, R.id.tv_tuijian, "field 'tv_tuijian' and method 'selectTuijian'");
    target.tv_tuijian = Utils.castView(view, R.id.tv_tuijian, "field 'tv_tuijian'", TextView.class);
    tvTuijianView = view;
    // DebouncingOnClickListener passes clicks on to doClick but drops a repeat tap that comes
    // right after another, so one quick double tap does not run selectTuijian twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTuijian();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_baomin, "field 'tv_baomin' and method 'selectBaomin'");
    target.tv_baomin = Utils.castView(view, R.id.tv_baomin, "field 'tv_baomin'", TextView.class);
    tvBaominView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectBaomin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_comment' and method 'selectComment'");
    target.tv_comment = Utils.castView(view, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectComment();
      }
    });
    // The indicator views are assigned as plain Views, so no cast or type check is needed.
    target.v_tuijian = Utils.findRequiredView(source, R.id.v_tuijian, "field 'v_tuijian'");
    target.v_baomin = Utils.findRequiredView(source, R.id.v_baomin, "field 'v_baomin'");
    target.v_comment = Utils.findRequiredView(source, R.id.v_comment, "field 'v_comment'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicClassListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tuijian = null;
    target.tv_baomin = null;
    target.tv_comment = null;
    target.v_tuijian = null;
    target.v_baomin = null;
    target.v_comment = null;
    target.viewPager = null;

    // Clearing the listeners stops the label views from keeping a reference to the activity
    // through the captured target after unbind.
    tvTuijianView.setOnClickListener(null);
    tvTuijianView = null;
    tvBaominView.setOnClickListener(null);
    tvBaominView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
  }
}
