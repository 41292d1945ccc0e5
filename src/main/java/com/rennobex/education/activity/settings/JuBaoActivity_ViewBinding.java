/*
 * Connects `JuBaoActivity` to its layout. It looks up the grid and text field by id in the given
 * root view and stores them in the activity's fields. It routes taps on the commit view to
 * `tv_commit` through a debouncing listener. `unbind` undoes all of this and may run only once.
 */
package com.rennobex.education.activity.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class JuBaoActivity_ViewBinding implements Unbinder {
  private JuBaoActivity target;

  /**
   * Held only so that `unbind` can detach the click listener from this view.
   */
  private View view7f0903ae;

  public JuBaoActivity_ViewBinding(JuBaoActivity target) {
    // The window's decor view serves as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public JuBaoActivity_ViewBinding(final JuBaoActivity target, View source) {
    this.target = target;

    View view;
    target.gl_layout = Utils.findRequiredViewAsType(source, R.id.gl_layout, "field 'gl_layout'", GridLayout.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'tv_commit'");
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_commit();
      }
    });
  }

  @Override
  public void unbind() {
    JuBaoActivity target = this.target;
    // A second call finds `target` already null and throws, which makes a double unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gl_layout = null;
    target.et_msg = null;

    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
  }
}
