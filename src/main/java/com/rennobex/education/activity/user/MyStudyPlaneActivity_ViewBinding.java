/*
 * Binds MyStudyPlaneActivity's date view and plan container by id, and clears both fields on
 * unbind.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.DateView;

public class MyStudyPlaneActivity_ViewBinding implements Unbinder {
  private MyStudyPlaneActivity target;

  @UiThread
  public MyStudyPlaneActivity_ViewBinding(MyStudyPlaneActivity target) {
    // Searching the window's decor view needs the content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyStudyPlaneActivity_ViewBinding(MyStudyPlaneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field.
    target.dv_date = Utils.findRequiredViewAsType(source, R.id.dv_date, "field 'dv_date'", DateView.class);
    target.ll_students = Utils.findRequiredViewAsType(source, R.id.ll_students, "field 'll_students'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStudyPlaneActivity target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dv_date = null;
    target.ll_students = null;
  }
}
