/*
 * Finds the activity's RecyclerView by id and assigns it to rv_list; unbind clears that field and
 * may run only once.
 */
package com.rennobex.education.activity.course;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class PublicClassCategoryActivity_ViewBinding implements Unbinder {
  private PublicClassCategoryActivity target;

  @UiThread
  public PublicClassCategoryActivity_ViewBinding(PublicClassCategoryActivity target) {
    // With no source given, the lookup searches the activity's window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicClassCategoryActivity_ViewBinding(PublicClassCategoryActivity target, View source) {
    this.target = target;

    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicClassCategoryActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
  }
}
