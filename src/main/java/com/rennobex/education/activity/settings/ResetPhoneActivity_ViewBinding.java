/*
 * Connects `ResetPhoneActivity` to its layout. It looks up ten views by id and stores them in the
 * activity's fields. It attaches debouncing click listeners that call `close`, `sendCode`,
 * `sendCodeNew`, `tv_commit`, `tiaokuan` and `yingsi`. Every clickable view is also kept in a
 * private field here so that `unbind` can detach its listener. `unbind` nulls the activity's
 * fields and these views, and a second call throws.
 */
package com.rennobex.education.activity.settings;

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

public class ResetPhoneActivity_ViewBinding implements Unbinder {
  private ResetPhoneActivity target;

  /**
   * Each of these six fields holds one clickable view, kept only so that `unbind` can remove its
   * listener later.
   */
  private View view7f090189;

  private View view7f09006a;

  private View view7f09006b;

  private View view7f0903ae;

  private View view7f090436;

  private View view7f090456;

  public ResetPhoneActivity_ViewBinding(ResetPhoneActivity target) {
    // The search root is the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPhoneActivity_ViewBinding(final ResetPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast.
    // The same instance therefore receives the listener and is stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'close'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f090189 = view;
    // The debouncing listener drops taps that arrive too quickly after an accepted tap, so a
    // double tap does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'sendCode'");
    target.bt_send_code = Utils.castView(view, R.id.bt_send_code, "field 'bt_send_code'", Button.class);
    view7f09006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.et_phone_new = Utils.findRequiredViewAsType(source, R.id.et_phone_new, "field 'et_phone_new'", EditText.class);
    target.et_code_new = Utils.findRequiredViewAsType(source, R.id.et_code_new, "field 'et_code_new'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code_new, "field 'bt_send_code_new' and method 'sendCodeNew'");
    target.bt_send_code_new = Utils.castView(view, R.id.bt_send_code_new, "field 'bt_send_code_new'", Button.class);
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCodeNew();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'tv_commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_commit();
      }
    });
    target.tv_old_phone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'tv_old_phone'", TextView.class);
    target.cb_xieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cb_xieyi'", CheckBox.class);
    // The two link views are bound only for clicks; the activity has no fields for them.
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
    ResetPhoneActivity target = this.target;
    // Clearing `target` first marks the binding as used, so a repeated call throws instead of
    // touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bg = null;
    target.iv_back = null;
    target.et_code = null;
    target.bt_send_code = null;
    target.et_phone_new = null;
    target.et_code_new = null;
    target.bt_send_code_new = null;
    target.tv_commit = null;
    target.tv_old_phone = null;
    target.cb_xieyi = null;

    // Removing each listener drops that listener's reference to the activity through its captured
    // `target`.
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f090436.setOnClickListener(null);
    view7f090436 = null;
    view7f090456.setOnClickListener(null);
    view7f090456 = null;
  }
}
