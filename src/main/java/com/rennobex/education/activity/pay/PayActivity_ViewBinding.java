/*
 * Connects PayActivity's view fields to views found under a root view and wires the four clickable
 * ones to its methods. The constructor finds each view by id, casts it to the field's type, stores
 * it in the activity, and attaches a DebouncingOnClickListener that forwards to pay, selectWechat,
 * selectAlipay or selectYuer. It keeps its own reference to each clicked view so unbind can detach
 * those listeners after clearing the activity's fields.
 */
package com.rennobex.education.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.ChangeTextViewSpace;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private PayActivity target;

  /**
   * Holds the pay button so unbind can remove its listener; the next three fields do the same for
   * the WeChat, Alipay and balance rows.
   */
  private View view2131297276;

  private View view2131296837;

  private View view2131296745;

  private View view2131296844;

  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root, so every bound id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails here at bind time, with the quoted field
    // description naming what was expected.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tv_unit_price'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    // Views with a click method are found without a type first, then cast, and the description
    // passed names both the field and the method it serves.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tv_pay' and method 'pay'");
    target.tv_pay = Utils.castView(view, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    view2131297276 = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // dispatched, so a quick double tap does not call pay twice in one go.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'll_wechat' and method 'selectWechat'");
    target.ll_wechat = Utils.castView(view, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    view2131296837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'll_alipay' and method 'selectAlipay'");
    target.ll_alipay = Utils.castView(view, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yuer, "field 'll_yuer' and method 'selectYuer'");
    target.ll_yuer = Utils.castView(view, R.id.ll_yuer, "field 'll_yuer'", LinearLayout.class);
    view2131296844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectYuer();
      }
    });
    target.ll_class_info = Utils.findRequiredViewAsType(source, R.id.ll_class_info, "field 'll_class_info'", LinearLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", ChangeTextViewSpace.class);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // Calling unbind twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_unit_price = null;
    target.tv_class_name = null;
    target.tv_num = null;
    target.tv_pay = null;
    target.ll_wechat = null;
    target.ll_alipay = null;
    target.ll_yuer = null;
    target.ll_class_info = null;
    target.tv_time = null;

    // Listeners are removed so the views no longer call into an activity whose fields have been
    // cleared.
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131296837.setOnClickListener(null);
    view2131296837 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296844.setOnClickListener(null);
    view2131296844 = null;
  }
}
