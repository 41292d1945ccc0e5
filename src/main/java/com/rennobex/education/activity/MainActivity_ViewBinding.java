/*
 * Binds MainActivity's pager, three tab icons and unread badge from a root view, and wires each
 * tab icon to its select method through a debouncing click listener. The clicked views are also
 * kept in fields so unbind can detach their listeners, and unbind nulls every bound field on the
 * activity. Binding must happen after the layout is set, and unbind may run only once: a second
 * call throws.
 */
package com.rennobex.education.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.MainViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View homeView;

  private View msgView;

  private View mineView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root to search for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if an id is missing or the view has the wrong type, so
    // a layout change that drops one fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_vp_select, "field 'viewPager'", MainViewPager.class);
    view = Utils.findRequiredView(source, R.id.main_iv_home, "field 'main_iv_home' and method 'selectHome'");
    target.main_iv_home = Utils.castView(view, R.id.main_iv_home, "field 'main_iv_home'", ImageView.class);
    // Kept so unbind can clear this listener; the same pattern follows for the message and mine
    // icons.
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_iv_msg, "field 'main_iv_msg' and method 'selectMsg'");
    target.main_iv_msg = Utils.castView(view, R.id.main_iv_msg, "field 'main_iv_msg'", ImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_iv_mine, "field 'main_iv_mine' and method 'selectMine'");
    target.main_iv_mine = Utils.castView(view, R.id.main_iv_mine, "field 'main_iv_mine'", ImageView.class);
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectMine();
      }
    });
    target.tv_unread_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_unread_msg_count, "field 'tv_unread_msg_count'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes any later unbind call hit this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.main_iv_home = null;
    target.main_iv_msg = null;
    target.main_iv_mine = null;
    target.tv_unread_msg_count = null;

    // Removing the listeners drops their references to the activity held by the views.
    homeView.setOnClickListener(null);
    homeView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
