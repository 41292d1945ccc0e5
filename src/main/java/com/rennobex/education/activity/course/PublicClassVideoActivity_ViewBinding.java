/*
 * ButterKnife view binding for PublicClassVideoActivity. The constructor finds each required view
 * in the source view, stores it in the activity's fields and attaches debounced click listeners
 * that call the activity's handler methods. unbind works only once: it nulls the activity's
 * fields, detaches the four listeners and drops the stored views.
 */
package com.rennobex.education.activity.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class PublicClassVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds null and throws.
   */
  private PublicClassVideoActivity target;

  /**
   * This and the next three fields keep the clickable views so that unbind can remove their
   * listeners.
   */
  private View view7f0903f3;

  private View view7f0903f1;

  private View view7f0901b7;

  private View view7f090189;

  public PublicClassVideoActivity_ViewBinding(PublicClassVideoActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public PublicClassVideoActivity_ViewBinding(final PublicClassVideoActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the id is missing or the view has a different
    // type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    // One lookup serves both the field and the click method, and the description names both so a
    // failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'tv_online' and method 'selectOnline'");
    target.tv_online = Utils.castView(view, R.id.tv_online, "field 'tv_online'", TextView.class);
    view7f0903f3 = view;
    // The debouncing listener drops extra clicks posted before the main thread gets to the next
    // frame, so a quick double tap calls selectOnline once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOnline();
      }
    });
    target.v_online = Utils.findRequiredView(source, R.id.v_online, "field 'v_online'");
    view = Utils.findRequiredView(source, R.id.tv_offline, "field 'tv_offline' and method 'selectOffline'");
    target.tv_offline = Utils.castView(view, R.id.tv_offline, "field 'tv_offline'", TextView.class);
    view7f0903f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOffline();
      }
    });
    target.v_offline = Utils.findRequiredView(source, R.id.v_offline, "field 'v_offline'");
    // The list and back icons have click methods only, so no activity field is assigned for them.
    view = Utils.findRequiredView(source, R.id.iv_public_class_list, "method 'iv_public_class_list'");
    view7f0901b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_public_class_list();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'close'");
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PublicClassVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.ll_title = null;
    target.tv_online = null;
    target.v_online = null;
    target.tv_offline = null;
    target.v_offline = null;

    // Clearing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    view7f0903f3.setOnClickListener(null);
    view7f0903f3 = null;
    view7f0903f1.setOnClickListener(null);
    view7f0903f1 = null;
    view7f0901b7.setOnClickListener(null);
    view7f0901b7 = null;
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
  }
}
