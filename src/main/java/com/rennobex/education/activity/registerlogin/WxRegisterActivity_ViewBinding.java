/*
 * Connects WxRegisterActivity's five view fields to its layout and sends clicks on the send-code
 * button and on tv_commit to sendCode and tv_commit. Views are looked up under source, which is
 * the window's decor view by default, and a missing view throws with the quoted description. The
 * two clickable views are kept so unbind can remove their listeners. unbind clears everything and
 * may run only once.
 */
package com.rennobex.education.activity.registerlogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class WxRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private WxRegisterActivity target;

  private View btSendCodeView;

  private View tvCommitView;

  public WxRegisterActivity_ViewBinding(WxRegisterActivity target) {
    // The activity's content view must already be set, because lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public WxRegisterActivity_ViewBinding(final WxRegisterActivity target, View source) {
    this.target = target;

    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'sendCode'");
    target.bt_send_code = Utils.castView(view, R.id.bt_send_code, "field 'bt_send_code'", Button.class);
    btSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    // tv_commit has no field in the activity, so the view is only found and given a listener. This
    // is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'tv_commit'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_commit();
      }
    });
  }

  @Override
  public void unbind() {
    WxRegisterActivity target = this.target;
    // A second call fails here instead of dereferencing the nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_input = null;
    target.root = null;
    target.et_phone = null;
    target.et_code = null;
    target.bt_send_code = null;

    // The listeners capture target, so they are detached before the view references are dropped.
    btSendCodeView.setOnClickListener(null);
    btSendCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
