/*
 * Binds TeacherProductListActivity to its layout. Three views go into the activity's fields
 * without listeners, and three other views get debounced click listeners that call iv_search,
 * iv_kefu and close. unbind nulls the fields, detaches the three listeners and rejects a second
 * call.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.google.android.material.tabs.TabLayout;

public class TeacherProductListActivity_ViewBinding implements Unbinder {
  private TeacherProductListActivity target;

  /**
   * These three fields keep the clicked views, which the activity does not store, so unbind can
   * still reach them.
   */
  private View ivSearchView;

  private View ivKefuView;

  private View ivBackView;

  public TeacherProductListActivity_ViewBinding(TeacherProductListActivity target) {
    // The activity's content view must already be set, since lookups start from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherProductListActivity_ViewBinding(final TeacherProductListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException at bind time; note the pager's
    // id vp_viewpager is stored as viewPager.
    target.tv_subject_name = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tv_subject_name'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'viewPager'", ViewPager.class);
    target.tab_collect = Utils.findRequiredViewAsType(source, R.id.tab_collect, "field 'tab_collect'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'iv_search'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'iv_kefu'");
    ivKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_kefu();
      }
    });
    // The iv_back view calls close(), which finishes the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherProductListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a later unbind throw.
    this.target = null;

    target.tv_subject_name = null;
    target.viewPager = null;
    target.tab_collect = null;

    // Clearing each listener drops its captured reference to the activity.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivKefuView.setOnClickListener(null);
    ivKefuView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
