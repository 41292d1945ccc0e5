/*
 * Binds RegisterSuccessActivity's back icon field and its three click handlers by id. It keeps
 * each clicked view so unbind can detach the debounced listeners later. unbind may run only once:
 * it clears target first and throws IllegalStateException on a second call.
 */
package com.rennobex.education.activity.registerlogin;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class RegisterSuccessActivity_ViewBinding implements Unbinder {
  private RegisterSuccessActivity target;

  private View view7f090189;

  private View view7f0903d1;

  private View view7f090452;

  public RegisterSuccessActivity_ViewBinding(RegisterSuccessActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterSuccessActivity_ViewBinding(final RegisterSuccessActivity target, View source) {
    this.target = target;

    View view;
    // iv_back is both a field and a click target, so it is found once and cast; tv_jump and
    // tv_wanshan are bound only as handlers.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f090189 = view;
    // Debounced, so rapid repeat taps on the back icon result in one back call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jump, "method 'jump'");
    view7f0903d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wanshan, "method 'wanshan'");
    view7f090452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wanshan();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSuccessActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // iv_back is the only field, so it is the only reference cleared on the activity.
    target.iv_back = null;

    // Each listener is detached through its stored view; the two handler-only views have no other
    // reference here.
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
    view7f0903d1.setOnClickListener(null);
    view7f0903d1 = null;
    view7f090452.setOnClickListener(null);
    view7f090452 = null;
  }
}
