/*
 * Connects ChangeOrderTimeActivity to its layout. The constructor finds each required view under
 * the source view, assigns it to the activity's field, and attaches click handlers that forward to
 * option, newtime, changetime and tv_commit. The four clickable views are also kept here so unbind
 * can detach their listeners. unbind may be called at most once, and afterwards the activity's
 * view fields are null.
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

public class ChangeOrderTimeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private ChangeOrderTimeActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the commit view has no
   * activity field, so commitView is the only reference to it.
   */
  private View optionsView;
  private View newTimeView;
  private View needChangeTimeView;
  private View commitView;

  public ChangeOrderTimeActivity_ViewBinding(ChangeOrderTimeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeOrderTimeActivity_ViewBinding(final ChangeOrderTimeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_options, "field 'tv_options' and method 'option'");
    target.tv_options = Utils.castView(view, R.id.tv_options, "field 'tv_options'", TextView.class);
    optionsView = view;
    // Debounced, so a burst of taps on any debounced view runs only the first handler until the
    // next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.option();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_time, "field 'tv_new_time' and method 'newtime'");
    target.tv_new_time = Utils.castView(view, R.id.tv_new_time, "field 'tv_new_time'", TextView.class);
    newTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newtime();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_need_change_time, "field 'tv_need_change_time' and method 'changetime'");
    target.tv_need_change_time = Utils.castView(view, R.id.tv_need_change_time, "field 'tv_need_change_time'", TextView.class);
    needChangeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changetime();
      }
    });
    // The views below become fields only and get no click handlers; each lookup throws if the id
    // is absent from the layout or the view has the wrong type.
    target.et_change_desc = Utils.findRequiredViewAsType(source, R.id.et_change_desc, "field 'et_change_desc'", EditText.class);
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.tv_class_desc = Utils.findRequiredViewAsType(source, R.id.tv_class_desc, "field 'tv_class_desc'", TextView.class);
    target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tv_unit_price'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.explainsview = Utils.findRequiredViewAsType(source, R.id.explainsview, "field 'explainsview'", ExplainsView.class);
    // Found without a cast because only its click is bound, not a field.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'tv_commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_commit();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeOrderTimeActivity target = this.target;
    // Rejects a second unbind, which would otherwise dereference the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_options = null;
    target.tv_new_time = null;
    target.tv_need_change_time = null;
    target.et_change_desc = null;
    target.iv_left_img = null;
    target.tv_class_title = null;
    target.tv_class_desc = null;
    target.tv_unit_price = null;
    target.tv_total_price = null;
    target.explainsview = null;

    // Removing the listeners stops the views from calling back into the released activity.
    optionsView.setOnClickListener(null);
    optionsView = null;
    newTimeView.setOnClickListener(null);
    newTimeView = null;
    needChangeTimeView.setOnClickListener(null);
    needChangeTimeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
