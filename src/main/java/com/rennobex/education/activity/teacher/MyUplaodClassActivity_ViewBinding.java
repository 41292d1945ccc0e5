/*
 * Looks up the tab layout and view pager by id, stores them in MyUplaodClassActivity's fields, and
 * clears them on unbind().
 */
package com.rennobex.education.activity.teacher;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.google.android.material.tabs.TabLayout;

public class MyUplaodClassActivity_ViewBinding implements Unbinder {
  private MyUplaodClassActivity target;

  @UiThread
  public MyUplaodClassActivity_ViewBinding(MyUplaodClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyUplaodClassActivity_ViewBinding(MyUplaodClassActivity target, View source) {
    this.target = target;

    // The field tabLayout is bound to the view with id tab_collect, and the description gives the
    // field name used in the error if the id is missing.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyUplaodClassActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind() throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
