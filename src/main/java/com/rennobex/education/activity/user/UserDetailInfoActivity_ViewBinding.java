/*
 * Connects UserDetailInfoActivity's bound fields and click methods to the views in its layout. The
 * constructor finds each required view by id under a source view, casts it, and stores it on the
 * target. Three of those views also get listeners that call openHead, xueyuanInfo and
 * tv_teacher_info. unbind reverses this by clearing the target's fields and those listeners, and
 * it works only once.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class UserDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which lets a second unbind call detect that bindings are already
   * cleared.
   */
  private UserDetailInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View headView;

  private View xueyuanInfoView;

  private View teacherInfoView;

  @UiThread
  public UserDetailInfoActivity_ViewBinding(UserDetailInfoActivity target) {
    // Defaults the search root to the window's decor view, so ids are looked up across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailInfoActivity_ViewBinding(final UserDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found. The description string names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'openHead'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    headView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not open the
    // photo screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHead();
      }
    });
    // Display-only views are looked up and cast in one step, with no listener attached.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_dd_id = Utils.findRequiredViewAsType(source, R.id.tv_dd_id, "field 'tv_dd_id'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xueyuan_info, "field 'tv_xueyuan_info' and method 'xueyuanInfo'");
    target.tv_xueyuan_info = Utils.castView(view, R.id.tv_xueyuan_info, "field 'tv_xueyuan_info'", TextView.class);
    xueyuanInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xueyuanInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_info, "field 'tv_teacher_info' and method 'tv_teacher_info'");
    target.tv_teacher_info = Utils.castView(view, R.id.tv_teacher_info, "field 'tv_teacher_info'", TextView.class);
    teacherInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_teacher_info();
      }
    });
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_follow_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'tv_follow_num'", TextView.class);
    target.tv_friend_num = Utils.findRequiredViewAsType(source, R.id.tv_friend_num, "field 'tv_friend_num'", TextView.class);
    target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_dd_age = Utils.findRequiredViewAsType(source, R.id.tv_dd_age, "field 'tv_dd_age'", TextView.class);
    target.tv_jiguan = Utils.findRequiredViewAsType(source, R.id.tv_jiguan, "field 'tv_jiguan'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_personal_signature = Utils.findRequiredViewAsType(source, R.id.tv_personal_signature, "field 'tv_personal_signature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailInfoActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer references the activity.
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_dd_id = null;
    target.tv_xueyuan_info = null;
    target.tv_teacher_info = null;
    target.tv_fans_num = null;
    target.tv_follow_num = null;
    target.tv_friend_num = null;
    target.tv_real_name = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.tv_dd_age = null;
    target.tv_jiguan = null;
    target.tv_phone = null;
    target.tv_personal_signature = null;

    // Removing the listeners stops the views from holding callbacks that reference the target
    // after unbind.
    headView.setOnClickListener(null);
    headView = null;
    xueyuanInfoView.setOnClickListener(null);
    xueyuanInfoView = null;
    teacherInfoView.setOnClickListener(null);
    teacherInfoView = null;
  }
}
