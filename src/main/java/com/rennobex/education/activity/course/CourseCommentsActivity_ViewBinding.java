/*
 * Binds the empty view, list and refresh layout into CourseCommentsActivity's annotated fields,
 * and clears them in unbind. No listeners are attached, so unbind only nulls the fields. A second
 * unbind throws because target is already null.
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

public class CourseCommentsActivity_ViewBinding implements Unbinder {
  private CourseCommentsActivity target;

  @UiThread
  public CourseCommentsActivity_ViewBinding(CourseCommentsActivity target) {
    // Searches the window's decor view, so the activity's layout must be set before this binding
    // is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseCommentsActivity_ViewBinding(CourseCommentsActivity target, View source) {
    this.target = target;

    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerViewEmptySupport.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view = null;
    target.rv_list = null;
    target.refreshLayout = null;
  }
}
