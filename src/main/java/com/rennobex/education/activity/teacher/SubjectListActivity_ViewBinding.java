/*
 * Finds SubjectListActivity's ViewPager by id in the given source view and assigns it to the
 * activity's field.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;

/**
 * Binds SubjectListActivity's pager. No click handlers are bound, so unbind only nulls the field.
 */
public class SubjectListActivity_ViewBinding implements Unbinder {
  private SubjectListActivity target;

  /**
   * This form searches the window's decor view.
   */
  public SubjectListActivity_ViewBinding(SubjectListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubjectListActivity_ViewBinding(SubjectListActivity target, View source) {
    this.target = target;

    // Throws if the layout has no viewPager id or the view there is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SubjectListActivity target = this.target;
    // Nulling target right after the check makes a second unbind() throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
