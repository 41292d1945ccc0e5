/*
 * Connects ProfitWithdrawalActivity to its layout. Each annotated field gets its view looked up by
 * id and cast, and the three click targets get listeners that call the matching methods. unbind
 * reverses all of this and may run only once.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.ExplainsView;

public class ProfitWithdrawalActivity_ViewBinding implements Unbinder {
  private ProfitWithdrawalActivity target;

  /**
   * Kept so that unbind can detach the click listeners; the commit view has no field in the
   * activity, so it is held only here.
   */
  private View tvTypeView;
  private View btSendCodeView;
  private View tvCommitView;

  public ProfitWithdrawalActivity_ViewBinding(ProfitWithdrawalActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  public ProfitWithdrawalActivity_ViewBinding(final ProfitWithdrawalActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is missing,
    // so a layout that lacks a view fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'tv_type'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    // The debouncing listener drops a second click that arrives before it re-enables, so a quick
    // double tap calls tv_type once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_type();
      }
    });
    target.tv_can_profit_money = Utils.findRequiredViewAsType(source, R.id.tv_can_profit_money, "field 'tv_can_profit_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'bt_send_code'");
    target.bt_send_code = Utils.castView(view, R.id.bt_send_code, "field 'bt_send_code'", Button.class);
    btSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_send_code();
      }
    });
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_profit_money = Utils.findRequiredViewAsType(source, R.id.et_profit_money, "field 'et_profit_money'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_account_realname = Utils.findRequiredViewAsType(source, R.id.et_account_realname, "field 'et_account_realname'", EditText.class);
    target.tv_refund_percent = Utils.findRequiredViewAsType(source, R.id.tv_refund_percent, "field 'tv_refund_percent'", TextView.class);
    target.tv_shouxufei = Utils.findRequiredViewAsType(source, R.id.tv_shouxufei, "field 'tv_shouxufei'", TextView.class);
    target.tv_heji_feiyong = Utils.findRequiredViewAsType(source, R.id.tv_heji_feiyong, "field 'tv_heji_feiyong'", TextView.class);
    target.explainsview = Utils.findRequiredViewAsType(source, R.id.explainsview, "field 'explainsview'", ExplainsView.class);
    // The commit view is bound by method only, so it is not cast to any view type.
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
    ProfitWithdrawalActivity target = this.target;
    // A second call throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_type = null;
    target.tv_can_profit_money = null;
    target.bt_send_code = null;
    target.et_account = null;
    target.et_profit_money = null;
    target.et_code = null;
    target.et_account_realname = null;
    target.tv_refund_percent = null;
    target.tv_shouxufei = null;
    target.tv_heji_feiyong = null;
    target.explainsview = null;

    // Detaching the listeners removes their references to the activity.
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    btSendCodeView.setOnClickListener(null);
    btSendCodeView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
