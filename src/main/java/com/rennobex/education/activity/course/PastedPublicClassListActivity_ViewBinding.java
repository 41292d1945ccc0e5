/*
 * Binds the activity's three annotated fields to views found by id, either in the window's decor
 * view or in a given source view, and unbind sets them back to null.
 */
package com.rennobex.education.activity.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PastedPublicClassListActivity_ViewBinding implements Unbinder {
  private PastedPublicClassListActivity target;

  @UiThread
  public PastedPublicClassListActivity_ViewBinding(PastedPublicClassListActivity target) {
    // With no source given, views are looked up in the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastedPublicClassListActivity_ViewBinding(PastedPublicClassListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing id or wrong type, naming the field in its message.
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastedPublicClassListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
  }
}
