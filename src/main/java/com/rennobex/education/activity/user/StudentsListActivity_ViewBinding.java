/*
 * Looks up StudentsListActivity's list, refresh layout, empty view and title row from the source
 * view, and sends taps on iv_back and tv_add to back() and add(). Those two views have no activity
 * fields; they are kept here so unbind() can detach their listeners.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Binds StudentsListActivity's list, refresh layout, empty view and title bar, and the back and add
 * clicks; unbind() undoes every step made here.
 */
public class StudentsListActivity_ViewBinding implements Unbinder {
  private StudentsListActivity target;

  private View iv_back_view;

  private View tv_add_view;

  @UiThread
  public StudentsListActivity_ViewBinding(StudentsListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentsListActivity_ViewBinding(final StudentsListActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    // Cast to the RefreshLayout type, so the view with this id must implement it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // Looked up only for its click, so no field is assigned.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    iv_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'add'");
    tv_add_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentsListActivity target = this.target;
    // target was nulled by the first call, so a second one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.refreshLayout = null;
    target.empty_view = null;
    target.ll_title = null;

    // Removing the listeners drops the anonymous classes that hold target.
    iv_back_view.setOnClickListener(null);
    iv_back_view = null;
    tv_add_view.setOnClickListener(null);
    tv_add_view = null;
  }
}
