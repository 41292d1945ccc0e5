/*
 * Binds KeMuFenLeiFragment's views: it looks up four required views from source and sets them on
 * the target. It also sets debouncing click listeners on the back and switch icons, which call
 * back() and change(). unbind clears those fields and listeners, and it can run only once.
 */
package com.rennobex.education.fragment;

import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class KeMuFenLeiFragment_ViewBinding implements Unbinder {
  private KeMuFenLeiFragment target;

  /**
   * Both clicked views are kept so unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewIvChange;

  public KeMuFenLeiFragment_ViewBinding(final KeMuFenLeiFragment target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.rv_kemu = Utils.findRequiredViewAsType(source, R.id.rv_kemu, "field 'rv_kemu'", RecyclerView.class);
    target.tv_kemu_name = Utils.findRequiredViewAsType(source, R.id.tv_kemu_name, "field 'tv_kemu_name'", TextView.class);
    target.gl_subjects = Utils.findRequiredViewAsType(source, R.id.gl_subjects, "field 'gl_subjects'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change, "method 'change'");
    viewIvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
  }

  @Override
  public void unbind() {
    KeMuFenLeiFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.rv_kemu = null;
    target.tv_kemu_name = null;
    target.gl_subjects = null;

    // Removing the listeners stops the views from holding on to the fragment through the anonymous
    // classes.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvChange.setOnClickListener(null);
    viewIvChange = null;
  }
}
