/*
 * Connects ResetPwdActivity's fields to the views in its layout and sends clicks on five of those
 * views to activity methods, then undoes all of it in unbind. The constructor looks up each id
 * under source, which is the window's decor view unless another root is given. Each view is cast
 * to the field's widget type, and a missing or wrong-typed view makes Utils throw with the quoted
 * description. Clickable views are also kept in private fields so that unbind can detach their
 * listeners. unbind is valid once per instance.
 */
package com.rennobex.education.activity.registerlogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" flag: unbind nulls it and refuses to run again once it is null.
   */
  private ResetPwdActivity target;

  /**
   * This and the next four View fields exist only so unbind can remove the click listeners it
   * installed.
   */
  private View btSendCodeView;

  private View ivShowPwd1View;

  private View ivShowPwd2View;

  private View tvCommitView;

  private View ivBackView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Binds against the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'et_pwd1'", EditText.class);
    // The view is looked up once and then used for both the typed field and the listener, so the
    // description names both the field and the method in case lookup fails.
    View view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'sendCode'");
    target.bt_send_code = Utils.castView(view, R.id.bt_send_code, "field 'bt_send_code'", Button.class);
    btSendCodeView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the current one
    // finishes, so a quick double tap calls sendCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.et_pwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'et_pwd2'", EditText.class);
    // The local view variable is reused for each clickable view, and the saved field is what keeps
    // each reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_show_pwd1, "field 'iv_show_pwd1' and method 'showPwd1'");
    target.iv_show_pwd1 = Utils.castView(view, R.id.iv_show_pwd1, "field 'iv_show_pwd1'", ImageView.class);
    ivShowPwd1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd2, "field 'iv_show_pwd2' and method 'showPwd2'");
    target.iv_show_pwd2 = Utils.castView(view, R.id.iv_show_pwd2, "field 'iv_show_pwd2'", ImageView.class);
    ivShowPwd2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    // Bound as a field only, so it gets no click handler.
    target.tv_reset_forgot = Utils.findRequiredViewAsType(source, R.id.tv_reset_forgot, "field 'tv_reset_forgot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // A second unbind fails fast instead of dereferencing the already-nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views from a layout it no longer uses.
    target.iv_bg = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_pwd1 = null;
    target.bt_send_code = null;
    target.et_pwd2 = null;
    target.iv_show_pwd1 = null;
    target.iv_show_pwd2 = null;
    target.tv_commit = null;
    target.tv_reset_forgot = null;
    target.iv_back = null;

    // The anonymous listeners capture target, so they are removed before the references are
    // dropped.
    btSendCodeView.setOnClickListener(null);
    btSendCodeView = null;
    ivShowPwd1View.setOnClickListener(null);
    ivShowPwd1View = null;
    ivShowPwd2View.setOnClickListener(null);
    ivShowPwd2View = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
