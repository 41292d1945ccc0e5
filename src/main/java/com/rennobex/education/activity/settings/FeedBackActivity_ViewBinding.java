/*
 * Finds FeedBackActivity's four view fields in a source view and routes taps on iv_add and
 * tv_commit to the activity methods of the same names. iv_add is both a field and a click target,
 * so one lookup serves both. Each clicked view is kept here so unbind() can remove its listener.
 */
package com.rennobex.education.activity.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewIvAdd;

  private View viewTvCommit;

  /**
   * With no explicit source, lookups search the window's whole decor view.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.ll_imgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'll_imgs'", LinearLayout.class);
    // The findRequired calls throw if the id is missing from the layout, so a layout change fails
    // at bind time rather than later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'iv_add'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    viewIvAdd = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_add();
      }
    });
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
    FeedBackActivity target = this.target;
    // target is nulled right after this check, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_msg = null;
    target.tv_count = null;
    target.ll_imgs = null;
    target.iv_add = null;

    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
