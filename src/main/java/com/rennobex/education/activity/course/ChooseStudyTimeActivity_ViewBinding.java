/*
 * Connects ChooseStudyTimeActivity's three annotated view fields and its addtime click handler to
 * the views in the layout, and undoes that in unbind.
 */
package com.rennobex.education.activity.course;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.DateView;
import com.rennobex.education.view.StudentChooseStudyTimeView;

public class ChooseStudyTimeActivity_ViewBinding implements Unbinder {
  private ChooseStudyTimeActivity target;

  /**
   * Kept so unbind can remove the click listener from the add button.
   */
  private View view2131296645;

  public ChooseStudyTimeActivity_ViewBinding(ChooseStudyTimeActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseStudyTimeActivity_ViewBinding(final ChooseStudyTimeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'addtime'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    view2131296645 = view;
    // A debounced listener forwards clicks on the add button to addtime.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addtime();
      }
    });
    target.dv_date = Utils.findRequiredViewAsType(source, R.id.dv_date, "field 'dv_date'", DateView.class);
    target.studytimeview = Utils.findRequiredViewAsType(source, R.id.studytimeview, "field 'studytimeview'", StudentChooseStudyTimeView.class);
  }

  @Override
  public void unbind() {
    ChooseStudyTimeActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_add = null;
    target.dv_date = null;
    target.studytimeview = null;

    view2131296645.setOnClickListener(null);
    view2131296645 = null;
  }
}
