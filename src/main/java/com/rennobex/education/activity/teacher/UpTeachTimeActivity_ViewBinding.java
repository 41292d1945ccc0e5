/*
 * Binds UpTeachTimeActivity's date view, grid and start/end texts, and routes taps on tv_start,
 * tv_end and tv_add to the activity's methods of the same names. Each clicked view is kept in its
 * own field so unbind() can remove its listener. tv_add has no activity field and is bound only
 * for its click.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.DateView;

public class UpTeachTimeActivity_ViewBinding implements Unbinder {
  private UpTeachTimeActivity target;

  private View viewTvStart;

  private View viewTvEnd;

  private View viewTvAdd;

  /**
   * Searches the whole window when no source view is given.
   */
  public UpTeachTimeActivity_ViewBinding(UpTeachTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpTeachTimeActivity_ViewBinding(final UpTeachTimeActivity target, View source) {
    this.target = target;

    View view;
    target.dv_date = Utils.findRequiredViewAsType(source, R.id.dv_date, "field 'dv_date'", DateView.class);
    target.gl_time_layout = Utils.findRequiredViewAsType(source, R.id.gl_time_layout, "field 'gl_time_layout'", GridLayout.class);
    // One lookup serves both the field and the listener; castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'tv_start'");
    target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_start();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tv_end' and method 'tv_end'");
    target.tv_end = Utils.castView(view, R.id.tv_end, "field 'tv_end'", TextView.class);
    viewTvEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_end();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'tv_add'");
    viewTvAdd = view;
    // The debouncing listener drops rapid repeat taps before they reach tv_add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add();
      }
    });
  }

  @Override
  public void unbind() {
    UpTeachTimeActivity target = this.target;
    // The null check makes a second unbind() throw instead of clearing views that are already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dv_date = null;
    target.gl_time_layout = null;
    target.tv_start = null;
    target.tv_end = null;

    // Listeners are removed so these views no longer hold the activity after unbinding.
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
    viewTvEnd.setOnClickListener(null);
    viewTvEnd = null;
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
  }
}
