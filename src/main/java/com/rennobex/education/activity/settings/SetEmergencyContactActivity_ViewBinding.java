/*
 * Binds SetEmergencyContactActivity's views in ButterKnife's generated form. The constructor fills
 * the two EditText fields on the target and gives ll_contact and tv_commit debounced listeners
 * that call the target's methods of the same names. unbind() undoes all of it and may run only
 * once.
 */
package com.rennobex.education.activity.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class SetEmergencyContactActivity_ViewBinding implements Unbinder {
  private SetEmergencyContactActivity target;

  private View view2131296799;

  private View view2131297199;

  public SetEmergencyContactActivity_ViewBinding(SetEmergencyContactActivity target) {
    // With no root given, lookups search the activity's window decor view, so the content view
    // must be set before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public SetEmergencyContactActivity_ViewBinding(SetEmergencyContactActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string only names the member in that error message.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_contact_phone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'et_contact_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_contact, "method 'll_contact'");
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_contact();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'tv_commit'");
    view2131297199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_commit();
      }
    });
  }

  @Override
  public void unbind() {
    SetEmergencyContactActivity target = this.target;
    // target is nulled on the first call, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_contact_phone = null;

    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
  }
}
