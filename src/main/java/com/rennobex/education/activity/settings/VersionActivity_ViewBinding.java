/*
 * Binds VersionActivity's four views in ButterKnife's generated form and sends clicks on
 * tv_check_version to the method of the same name through a debounced listener. unbind() nulls the
 * target's fields and that one listener, and throws if called twice.
 */
package com.rennobex.education.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  private View view2131297189;

  public VersionActivity_ViewBinding(VersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VersionActivity_ViewBinding(VersionActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version_desc = Utils.findRequiredViewAsType(source, R.id.tv_version_desc, "field 'tv_version_desc'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    // tv_check_version is both a field and a click target, so it is fetched once without a type.
    // It is then cast for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_check_version, "field 'tv_check_version' and method 'tv_check_version'");
    // castView throws if the view is not a TextView, naming the field in its message.
    target.tv_check_version = Utils.castView(view, R.id.tv_check_version, "field 'tv_check_version'", TextView.class);
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_check_version();
      }
    });
    target.ll_content_msg = Utils.findRequiredViewAsType(source, R.id.ll_content_msg, "field 'll_content_msg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version_desc = null;
    target.tv_version = null;
    target.tv_check_version = null;
    target.ll_content_msg = null;

    // Only this view has a listener; the other three need just their fields cleared.
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
  }
}
