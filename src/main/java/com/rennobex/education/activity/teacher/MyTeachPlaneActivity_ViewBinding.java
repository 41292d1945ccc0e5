/*
 * Looks up MyTeachPlaneActivity's date picker, time grid and student list by id and stores them in
 * its fields; unbind() clears the fields and may be called only once.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.DateView;

public class MyTeachPlaneActivity_ViewBinding implements Unbinder {
  private MyTeachPlaneActivity target;

  @UiThread
  public MyTeachPlaneActivity_ViewBinding(MyTeachPlaneActivity target) {
    // With no root given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTeachPlaneActivity_ViewBinding(MyTeachPlaneActivity target, View source) {
    this.target = target;

    target.dv_date = Utils.findRequiredViewAsType(source, R.id.dv_date, "field 'dv_date'", DateView.class);
    target.gl_time_layout = Utils.findRequiredViewAsType(source, R.id.gl_time_layout, "field 'gl_time_layout'", GridLayout.class);
    target.ll_students = Utils.findRequiredViewAsType(source, R.id.ll_students, "field 'll_students'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTeachPlaneActivity target = this.target;
    if (target == null) {
      // A second unbind() throws here, because the first call cleared the target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.dv_date = null;
    target.gl_time_layout = null;
    target.ll_students = null;
  }
}
