/*
 * Connects LoginActivity's fields and click handlers to the views found under a root view, and
 * undoes it in unbind. Each field is looked up as a required view of the expected type;
 * tv_forgot_pwd and tv_login get only a listener and no field. Every listener is a
 * DebouncingOnClickListener that forwards to one handler on the target. The views that carry
 * listeners are kept in fields so unbind can detach them.
 */
package com.rennobex.education.activity.registerlogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * The views below are kept only so unbind can remove their click listeners.
   */
  private View view2131296362;

  private View view2131296649;

  private View view2131296706;

  private View view2131297224;

  private View view2131297248;

  private View view2131297249;

  private View view2131297250;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the activity's window decor view is used, so views are found anywhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The local view is reused as scratch for each view that gets both a field and a listener: it is
   * looked up once, cast into the field, stored for unbind, then given its listener.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here at bind time, and the message names the field.
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    // Lookup and cast are split for views that also get a listener, so the same View object can be
    // stored and wired.
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'sendCode'");
    target.bt_send_code = Utils.castView(view, R.id.bt_send_code, "field 'bt_send_code'", Button.class);
    view2131296362 = view;
    // Debounced, so rapid repeat taps do not call sendCode more than once in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.ll_pwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'll_pwd'", LinearLayout.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'iv_show_pwd' and method 'showPwd'");
    target.iv_show_pwd = Utils.castView(view, R.id.iv_show_pwd, "field 'iv_show_pwd'", ImageView.class);
    view2131296706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_pwd, "field 'tv_login_by_pwd' and method 'selectPwd'");
    target.tv_login_by_pwd = Utils.castView(view, R.id.tv_login_by_pwd, "field 'tv_login_by_pwd'", TextView.class);
    view2131297250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_phone, "field 'tv_login_by_phone' and method 'selectPhone'");
    target.tv_login_by_phone = Utils.castView(view, R.id.tv_login_by_phone, "field 'tv_login_by_phone'", TextView.class);
    view2131297249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view2131296649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Only a listener is attached here, since LoginActivity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pwd, "method 'forgot_pwd'");
    view2131297224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgot_pwd();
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
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.ll_input = null;
    target.root = null;
    target.et_phone = null;
    target.ll_code = null;
    target.et_code = null;
    target.bt_send_code = null;
    target.ll_pwd = null;
    target.et_pwd = null;
    target.iv_show_pwd = null;
    target.tv_login_by_pwd = null;
    target.tv_login_by_phone = null;
    target.iv_back = null;

    // Listeners are removed so the views no longer hold handlers that point back into the target.
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
    view2131296706.setOnClickListener(null);
    view2131296706 = null;
    view2131297250.setOnClickListener(null);
    view2131297250 = null;
    view2131297249.setOnClickListener(null);
    view2131297249 = null;
    view2131296649.setOnClickListener(null);
    view2131296649 = null;
    view2131297224.setOnClickListener(null);
    view2131297224 = null;
    view2131297248.setOnClickListener(null);
    view2131297248 = null;
  }
}
