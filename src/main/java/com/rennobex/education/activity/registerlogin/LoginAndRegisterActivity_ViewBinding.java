/*
 * Connects LoginAndRegisterActivity's back button field and its four click handlers to views found
 * under a root view. Only iv_back is also stored as a field; the register, login and WX views get
 * listeners alone. Each listener is debounced and forwards to one handler on the target, and every
 * view with a listener is kept so unbind can detach it.
 */
package com.rennobex.education.activity.registerlogin;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class LoginAndRegisterActivity_ViewBinding implements Unbinder {
  private LoginAndRegisterActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View view2131296649;

  private View view2131296721;

  private View view2131297248;

  private View view2131297294;

  public LoginAndRegisterActivity_ViewBinding(LoginAndRegisterActivity target) {
    // Without an explicit root, views are searched from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LoginAndRegisterActivity_ViewBinding(final LoginAndRegisterActivity target, View source) {
    this.target = target;

    View view;
    // A missing iv_back fails at bind time, and the message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // These views have no field on the activity, so only the required lookup and the listener are
    // done.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'login'");
    view2131297248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx_login, "method 'wx_login'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wx_login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginAndRegisterActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;

    // Each stored view loses its listener, so the views stop referring to the activity.
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
