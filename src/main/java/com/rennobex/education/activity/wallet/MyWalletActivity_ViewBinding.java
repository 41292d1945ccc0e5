/*
 * Assigns MyWalletActivity's tab layout, pager and three text views by id, and wires the
 * ll_chongzhi row to its click method. Every lookup is required, so a layout missing one of these
 * ids fails during binding rather than later with a null view. unbind reverses both steps once.
 */
package com.rennobex.education.activity.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.google.android.material.tabs.TabLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View llChongzhiView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view is the search root, so binding needs the activity's content view set first.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_collect, "field 'viewPager'", ViewPager.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_chongzhi = Utils.findRequiredViewAsType(source, R.id.tv_chongzhi, "field 'tv_chongzhi'", TextView.class);
    target.tv_total_pay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'tv_total_pay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chongzhi, "method 'll_chongzhi'");
    llChongzhiView = view;
    // Debouncing drops rapid repeat taps, so one tap starts only one ChongZhiActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_chongzhi();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these activity fields are null, so activity code that runs later must not touch
    // them.
    target.tabLayout = null;
    target.viewPager = null;
    target.tv_balance = null;
    target.tv_chongzhi = null;
    target.tv_total_pay = null;

    llChongzhiView.setOnClickListener(null);
    llChongzhiView = null;
  }
}
