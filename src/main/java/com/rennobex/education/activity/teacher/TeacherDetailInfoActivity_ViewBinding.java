/*
 * Attaches a TeacherDetailInfoActivity to its layout. Nine views are looked up by id and written
 * into the activity's fields, and iv_head also gets a debounced click listener calling openHead.
 * unbind nulls those fields, removes that listener, and throws if called a second time.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class TeacherDetailInfoActivity_ViewBinding implements Unbinder {
  private TeacherDetailInfoActivity target;

  /**
   * Held only so unbind can remove the click listener from iv_head.
   */
  private View ivHeadView;

  public TeacherDetailInfoActivity_ViewBinding(TeacherDetailInfoActivity target) {
    // Searches from the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherDetailInfoActivity_ViewBinding(final TeacherDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once, then cast to ImageView for the field; a missing id or wrong type throws
    // IllegalStateException naming both the field and openHead.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'openHead'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHead();
      }
    });
    // The remaining eight views are field-only; findRequiredViewAsType throws if any id is absent
    // or the view is of another class.
    target.tv_school = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tv_school'", TextView.class);
    target.tv_xueli = Utils.findRequiredViewAsType(source, R.id.tv_xueli, "field 'tv_xueli'", TextView.class);
    target.tv_zhuanye = Utils.findRequiredViewAsType(source, R.id.tv_zhuanye, "field 'tv_zhuanye'", TextView.class);
    target.tv_biye_shijian = Utils.findRequiredViewAsType(source, R.id.tv_biye_shijian, "field 'tv_biye_shijian'", TextView.class);
    target.tv_kexiao_num = Utils.findRequiredViewAsType(source, R.id.tv_kexiao_num, "field 'tv_kexiao_num'", TextView.class);
    target.tv_student_num = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tv_student_num'", TextView.class);
    target.tv_pingfen = Utils.findRequiredViewAsType(source, R.id.tv_pingfen, "field 'tv_pingfen'", TextView.class);
    target.ll_zhengshu = Utils.findRequiredViewAsType(source, R.id.ll_zhengshu, "field 'll_zhengshu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeacherDetailInfoActivity target = this.target;
    // target is nulled before the fields are cleared, so this check rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_school = null;
    target.tv_xueli = null;
    target.tv_zhuanye = null;
    target.tv_biye_shijian = null;
    target.tv_kexiao_num = null;
    target.tv_student_num = null;
    target.tv_pingfen = null;
    target.ll_zhengshu = null;

    // Removing the listener drops its captured reference to the activity.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
  }
}
