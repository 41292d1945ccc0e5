/*
 * Binds CommentOrderListActivity's tab layout and view pager from a view hierarchy and clears them
 * on unbind. The one-argument constructor searches the window's decor view.
 */
package com.rennobex.education.activity.user;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.google.android.material.tabs.TabLayout;

public class CommentOrderListActivity_ViewBinding implements Unbinder {
  private CommentOrderListActivity target;

  public CommentOrderListActivity_ViewBinding(CommentOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentOrderListActivity_ViewBinding(CommentOrderListActivity target, View source) {
    this.target = target;

    // Throws if either view is missing or has the wrong type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CommentOrderListActivity target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
