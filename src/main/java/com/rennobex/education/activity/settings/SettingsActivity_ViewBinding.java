/*
 * Wires the five settings rows of SettingsActivity to its click methods in ButterKnife's generated
 * form. For each row, the constructor finds the required view in the given root and keeps it in
 * its own field. It then sets a DebouncingOnClickListener that calls the target method named in
 * the lookup description. unbind() removes every listener and drops the view and target
 * references; a second call throws.
 */
package com.rennobex.education.activity.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View view2131296842;

  private View view2131296740;

  private View view2131296777;

  private View view2131296779;

  private View view2131296835;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the window decor view, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    View view;
    // If the view is absent, findRequiredView throws, and the description string goes into that
    // exception's message to name the bound method.
    view = Utils.findRequiredView(source, R.id.ll_zhanghao, "method 'll_zhanghao'");
    view2131296842 = view;
    // The debouncing listener ignores a click that arrives before the main thread has run the
    // follow-up post from the previous click, so a fast double tap opens one activity rather than
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_zhanghao();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'll_about'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_about();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emergency_contact, "method 'll_emergency_contact'");
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_emergency_contact();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed_back, "method 'll_feed_back'");
    view2131296779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_feed_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'll_version'");
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_version();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind() hit the check above.
    this.target = null;

    // Removing the listeners breaks the path from these views back to the activity through the
    // anonymous listener classes.
    view2131296842.setOnClickListener(null);
    view2131296842 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296779.setOnClickListener(null);
    view2131296779 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
  }
}
