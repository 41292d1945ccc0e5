/*
 * Binds the three view fields of ImContactActivity by id from a root view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that root. Each
 * lookup requires the view to exist and to match the field's type. unbind may run only once: a
 * second call throws because target is already null.
 */
package com.rennobex.education.activity.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.RecyclerViewEmptySupport;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class ImContactActivity_ViewBinding implements Unbinder {
 private ImContactActivity target;

 public ImContactActivity_ViewBinding(ImContactActivity target) {
  this(target, target.getWindow().getDecorView());
 }

 public ImContactActivity_ViewBinding(ImContactActivity target, View source) {
  this.target = target;

  target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
  target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
 }

 @Override
 public void unbind() {
  ImContactActivity target = this.target;
  if (target == null) throw new IllegalStateException("Bindings already cleared.");
  this.target = null;

  target.rv_list = null;
  target.empty_view = null;
  target.refreshLayout = null;
 }
}
