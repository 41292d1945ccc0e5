/*
 * Connects KeMuZonglanFragment to the views in its root layout and wires two image views to
 * fragment methods. The constructor looks up seven views by id, stores them in the fragment's
 * fields, and gives the two image views debouncing click listeners that call change() and back().
 * Every lookup is required, so a layout without one of these ids fails during construction.
 * unbind() reverses all of this exactly once: it clears the fields, removes both listeners and
 * drops its own references.
 */
package com.rennobex.education.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class KeMuZonglanFragment_ViewBinding implements Unbinder {
  private KeMuZonglanFragment target;

  /**
   * Holds the clickable view so unbind() can still remove its listener after the fragment's field
   * has been set to null.
   */
  private View viewIvChange;

  private View viewIvBack;

  public KeMuZonglanFragment_ViewBinding(final KeMuZonglanFragment target, View source) {
    this.target = target;

    View view;
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A single lookup serves three uses: the field, the listener and the stored reference. The
    // description names both the field and the method, so an error for a missing id points to
    // both.
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'iv_change' and method 'change'");
    target.iv_change = Utils.castView(view, R.id.iv_change, "field 'iv_change'", ImageView.class);
    viewIvChange = view;
    // The debouncing listener ignores rapid repeat clicks, so change() is not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.rv_kemu = Utils.findRequiredViewAsType(source, R.id.rv_kemu, "field 'rv_kemu'", RecyclerView.class);
    target.sv_subjects = Utils.findRequiredViewAsType(source, R.id.sv_subjects, "field 'sv_subjects'", ScrollView.class);
    target.ll_subjects = Utils.findRequiredViewAsType(source, R.id.ll_subjects, "field 'll_subjects'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KeMuZonglanFragment target = this.target;
    // A null target means unbind() already ran, so a second call fails here rather than later on a
    // null view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_title = null;
    target.tv_title = null;
    target.iv_change = null;
    target.iv_back = null;
    target.rv_kemu = null;
    target.sv_subjects = null;
    target.ll_subjects = null;

    // The stored view references are used here because the fragment's own fields were set to null
    // a few lines earlier.
    viewIvChange.setOnClickListener(null);
    viewIvChange = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
