/*
 * Looks up the tab layout and the pager of TeachOrderListActivity by id and casts them into its
 * fields. unbind nulls both fields and throws if it is called a second time.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.google.android.material.tabs.TabLayout;

public class TeachOrderListActivity_ViewBinding implements Unbinder {
  private TeachOrderListActivity target;

  public TeachOrderListActivity_ViewBinding(TeachOrderListActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  public TeachOrderListActivity_ViewBinding(TeachOrderListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeachOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
