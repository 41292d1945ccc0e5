/*
 * Binds PayClassPreActivity's view fields and five click handlers to views found under a root
 * view. Each field is looked up by id and cast to its declared type, and the views behind commit,
 * chooseStudyTime, ll_add_student, tv_minus and tv_plus also get a DebouncingOnClickListener and
 * are kept in private fields. unbind reverses this: it clears the target reference, nulls each
 * activity field, detaches and drops each listener, and may run only once.
 */
package com.rennobex.education.activity.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.ExplainsView;

public class PayClassPreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and treats a null here as a second call.
   */
  private PayClassPreActivity target;

  /**
   * Holds the commit button so unbind can remove its listener; the next two fields do the same for
   * the add-time button and the add-student row.
   */
  private View view2131297198;

  private View view2131297172;

  private View view2131296742;

  /**
   * The minus and plus buttons have no field in the activity, so these two references are the only
   * handle unbind has on them.
   */
  private View view2131297254;

  private View view2131297282;

  public PayClassPreActivity_ViewBinding(PayClassPreActivity target) {
    // Uses the window's decor view as the root, so each bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PayClassPreActivity_ViewBinding(final PayClassPreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is absent or the view is not the given type, so the
    // layout must hold all of these views.
    target.iv_is_sign1 = Utils.findRequiredViewAsType(source, R.id.iv_is_sign1, "field 'iv_is_sign1'", ImageView.class);
    target.iv_is_sign2 = Utils.findRequiredViewAsType(source, R.id.iv_is_sign2, "field 'iv_is_sign2'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.iv_left_img = Utils.findRequiredViewAsType(source, R.id.iv_left_img, "field 'iv_left_img'", ImageView.class);
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.tv_class_desc = Utils.findRequiredViewAsType(source, R.id.tv_class_desc, "field 'tv_class_desc'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.ll_book_times = Utils.findRequiredViewAsType(source, R.id.ll_book_times, "field 'll_book_times'", LinearLayout.class);
    target.tv_public_empty = Utils.findRequiredViewAsType(source, R.id.tv_public_empty, "field 'tv_public_empty'", TextView.class);
    target.ll_students = Utils.findRequiredViewAsType(source, R.id.ll_students, "field 'll_students'", LinearLayout.class);
    target.ll_explains = Utils.findRequiredViewAsType(source, R.id.ll_explains, "field 'll_explains'", LinearLayout.class);
    target.et_mark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'et_mark'", EditText.class);
    target.tv_mark_count = Utils.findRequiredViewAsType(source, R.id.tv_mark_count, "field 'tv_mark_count'", TextView.class);
    target.tv_page_type = Utils.findRequiredViewAsType(source, R.id.tv_page_type, "field 'tv_page_type'", TextView.class);
    target.tv_page_type_en = Utils.findRequiredViewAsType(source, R.id.tv_page_type_en, "field 'tv_page_type_en'", TextView.class);
    // Tapping commit calls the activity's commit method.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_count_price = Utils.findRequiredViewAsType(source, R.id.tv_count_price, "field 'tv_count_price'", TextView.class);
    // Tapping the add-time button calls chooseStudyTime.
    view = Utils.findRequiredView(source, R.id.tv_add_time, "field 'tv_add_time' and method 'chooseStudyTime'");
    target.tv_add_time = Utils.castView(view, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    view2131297172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseStudyTime();
      }
    });
    // Bound as the custom ExplainsView type, so the view with this id must be that class or a
    // subclass.
    target.explainsview = Utils.findRequiredViewAsType(source, R.id.explainsview, "field 'explainsview'", ExplainsView.class);
    target.tv_statement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tv_statement'", TextView.class);
    // Field and handler share the name ll_add_student; the field keeps the view, and the listener
    // calls the method.
    view = Utils.findRequiredView(source, R.id.ll_add_student, "field 'll_add_student' and method 'll_add_student'");
    target.ll_add_student = Utils.castView(view, R.id.ll_add_student, "field 'll_add_student'", LinearLayout.class);
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_add_student();
      }
    });
    // Looked up with a method-only description because the activity keeps no field for this
    // button; the view is still needed to attach and later detach its handler.
    view = Utils.findRequiredView(source, R.id.tv_minus, "method 'tv_minus'");
    view2131297254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_minus();
      }
    });
    // Same as the minus button: no activity field, only a click handler forwarding to tv_plus.
    view = Utils.findRequiredView(source, R.id.tv_plus, "method 'tv_plus'");
    view2131297282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_plus();
      }
    });
  }

  @Override
  public void unbind() {
    PayClassPreActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's hold on the views, so later code in the activity
    // must not use them.
    target.iv_is_sign1 = null;
    target.iv_is_sign2 = null;
    target.iv_head = null;
    target.iv_left_img = null;
    target.tv_class_title = null;
    target.tv_class_desc = null;
    target.tv_count = null;
    target.tv_addr = null;
    target.ll_book_times = null;
    target.tv_public_empty = null;
    target.ll_students = null;
    target.ll_explains = null;
    target.et_mark = null;
    target.tv_mark_count = null;
    target.tv_page_type = null;
    target.tv_page_type_en = null;
    target.tv_commit = null;
    target.tv_total_price = null;
    target.tv_count_price = null;
    target.tv_add_time = null;
    target.explainsview = null;
    target.tv_statement = null;
    target.ll_add_student = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the activity after unbinding.
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131297172.setOnClickListener(null);
    view2131297172 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131297254.setOnClickListener(null);
    view2131297254 = null;
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
  }
}
