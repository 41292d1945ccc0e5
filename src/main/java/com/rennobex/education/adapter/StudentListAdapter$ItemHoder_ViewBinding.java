/*
 * Connects a StudentListAdapter.ItemHoder to its row views. The constructor looks up each
 * annotated field by id in the row, and wires tv_edit to onEdit and iv_del to onDel. unbind
 * reverses all of this so the holder and its views stop referencing each other. The two view
 * fields keep the clickable views so unbind can remove their listeners.
 */
package com.rennobex.education.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class StudentListAdapter$ItemHoder_ViewBinding implements Unbinder {
  private StudentListAdapter.ItemHoder target;

  /**
   * The tv_edit view, kept so unbind can clear its click listener.
   */
  private View view7f0903bf;

  /**
   * The iv_del view, kept so unbind can clear its click listener.
   */
  private View view7f090197;

  public StudentListAdapter$ItemHoder_ViewBinding(final StudentListAdapter.ItemHoder target,
      View source) {
    this.target = target;

    View view;
    // The quoted text names the field, and for clickable views also the method, in the error
    // raised when a required view is missing.
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onEdit'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view7f0903bf = view;
    // Clicks on tv_edit run target.onEdit, which reads the row's position tag itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_del, "field 'iv_del' and method 'onDel'");
    target.iv_del = Utils.castView(view, R.id.iv_del, "field 'iv_del'", ImageView.class);
    view7f090197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDel();
      }
    });
  }

  @Override
  public void unbind() {
    StudentListAdapter.ItemHoder target = this.target;
    // A null target marks bindings as already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_edit = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.iv_del = null;

    // Removing the listeners drops the views' references to the holder through the anonymous click
    // classes.
    view7f0903bf.setOnClickListener(null);
    view7f0903bf = null;
    view7f090197.setOnClickListener(null);
    view7f090197 = null;
  }
}
