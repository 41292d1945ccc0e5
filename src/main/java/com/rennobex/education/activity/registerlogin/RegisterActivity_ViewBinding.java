/*
 * Connects RegisterActivity's annotated fields and click handlers to its layout. The constructor
 * looks up each required view by id and casts it into the matching field. For each clickable view
 * it saves the view and installs a DebouncingOnClickListener that calls the activity's handler.
 * unbind undoes all of this once: it nulls the activity's fields and detaches every listener. A
 * second call throws.
 */
package com.rennobex.education.activity.registerlogin;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private RegisterActivity target;

  /**
   * Each view field below holds a clickable view so unbind can remove its listener. This still
   * works after the activity's fields are nulled, and for views that have no field at all.
   */
  private View view7f090189;

  private View view7f090436;

  private View view7f090456;

  private View view7f09006a;

  private View view7f0901c3;

  private View view7f0901c4;

  private View view7f0903ae;

  /**
   * Binds against the window's decor view, so the layout must already be in the window or the
   * required lookups fail.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'et_pwd1'", EditText.class);
    // A view that is both a field and a click target is found once and then cast, so its error
    // text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'sendCode'");
    target.bt_send_code = Utils.castView(view, R.id.bt_send_code, "field 'bt_send_code'", Button.class);
    view7f09006a = view;
    // The debouncing listener filters rapid repeat clicks before calling sendCode, so a quick
    // double tap yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.et_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'et_pwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_show_pwd1, "field 'iv_show_pwd1' and method 'showPwd1'");
    target.iv_show_pwd1 = Utils.castView(view, R.id.iv_show_pwd1, "field 'iv_show_pwd1'", ImageView.class);
    view7f0901c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd2, "field 'iv_show_pwd2' and method 'showPwd2'");
    target.iv_show_pwd2 = Utils.castView(view, R.id.iv_show_pwd2, "field 'iv_show_pwd2'", ImageView.class);
    view7f0901c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd2();
      }
    });
    // The commit tap goes through the same debounced listener, so a quick double tap does not
    // submit the form twice.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.cb_xieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cb_xieyi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // tv_tiaokuan and tv_yingsi have click handlers but no field, so the stored view is their only
    // reference here.
    view = Utils.findRequiredView(source, R.id.tv_tiaokuan, "method 'tiaokuan'");
    view7f090436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiaokuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yingsi, "method 'yingsi'");
    view7f090456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yingsi();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target before anything else makes any later unbind call fail here instead of
    // touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views once bindings end.
    target.iv_bg = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd1 = null;
    target.bt_send_code = null;
    target.et_pwd2 = null;
    target.iv_show_pwd1 = null;
    target.iv_show_pwd2 = null;
    target.tv_commit = null;
    target.cb_xieyi = null;
    target.iv_back = null;

    // Listeners are removed through the saved views, because the target fields are already null.
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f0901c3.setOnClickListener(null);
    view7f0901c3 = null;
    view7f0901c4.setOnClickListener(null);
    view7f0901c4 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
    view7f090436.setOnClickListener(null);
    view7f090436 = null;
    view7f090456.setOnClickListener(null);
    view7f090456 = null;
  }
}
