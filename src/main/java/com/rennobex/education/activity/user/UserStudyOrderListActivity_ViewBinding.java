/*
 * Fills the activity's two bound fields, tabLayout and viewPager, by looking up their ids in a
 * source view, which is the window's decor view when none is given. unbind clears both fields and
 * the stored target.
 */
package com.rennobex.education.activity.user;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.google.android.material.tabs.TabLayout;

public class UserStudyOrderListActivity_ViewBinding implements Unbinder {
  private UserStudyOrderListActivity target;

  public UserStudyOrderListActivity_ViewBinding(UserStudyOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserStudyOrderListActivity_ViewBinding(UserStudyOrderListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    UserStudyOrderListActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
