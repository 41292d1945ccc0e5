/*
 * Attaches the four class-type click methods of ChooseUpClassTypeActivity to their views and
 * detaches them in unbind(). No view is stored in an activity field; each clicked view is kept
 * here only so unbind() can clear its listener.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class ChooseUpClassTypeActivity_ViewBinding implements Unbinder {
  private ChooseUpClassTypeActivity target;

  private View rl_tiyanke_view;

  private View rl_online_public_view;

  private View rl_offline_public_view;

  private View rl_1v1_view;

  @UiThread
  public ChooseUpClassTypeActivity_ViewBinding(ChooseUpClassTypeActivity target) {
    // The decor view is the root of the whole window, so any of the four ids anywhere in the
    // activity is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseUpClassTypeActivity_ViewBinding(final ChooseUpClassTypeActivity target, View source) {
    this.target = target;

    // If rl_tiyanke is not in the layout, findRequiredView throws and uses this description in its
    // message, naming the tiyan() method that needs the view.
    View view = Utils.findRequiredView(source, R.id.rl_tiyanke, "method 'tiyan'");
    rl_tiyanke_view = view;
    // Each handler captures the final target and calls its method directly; the debouncing base
    // class drops a second click that comes before it is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiyan();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_online_public, "method 'rl_online_public'");
    rl_online_public_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_online_public();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline_public, "method 'rl_offline_public'");
    rl_offline_public_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_offline_public();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_1v1, "method 'rl_1v1'");
    rl_1v1_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_1v1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUpClassTypeActivity target = this.target;
    // A null target means unbind() already ran; the view fields below are then null too, so the
    // check must come before they are used.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing each listener drops the captured activity reference before the view field is
    // released.
    rl_tiyanke_view.setOnClickListener(null);
    rl_tiyanke_view = null;
    rl_online_public_view.setOnClickListener(null);
    rl_online_public_view = null;
    rl_offline_public_view.setOnClickListener(null);
    rl_offline_public_view = null;
    rl_1v1_view.setOnClickListener(null);
    rl_1v1_view = null;
  }
}
