/*
 * Connects TeacherAuthOfflineActivity to its layout. The constructor looks up each view by id in
 * the source tree, stores it in the activity's annotated field, and attaches click listeners that
 * call the matching activity method. Views that carry a listener are also kept in this class so
 * unbind can detach those listeners and drop every reference, after which the binding cannot be
 * used again.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class TeacherAuthOfflineActivity_ViewBinding implements Unbinder {
  private TeacherAuthOfflineActivity target;

  /**
   * Held only so unbind can clear their click listeners; ll_back and the three EditTexts get no
   * listener and are not stored here.
   */
  private View tvBiyeShijianView;
  private View tvYuyueShijianView;
  private View tvYuyueAddrView;
  private View ivKefuView;
  private View tvCommitView;
  private View ivBackView;

  public TeacherAuthOfflineActivity_ViewBinding(TeacherAuthOfflineActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherAuthOfflineActivity_ViewBinding(final TeacherAuthOfflineActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants throw IllegalStateException if the id is missing from the
    // source view, with the quoted description in the message, so a layout missing any of these
    // ids fails here rather than later.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_biye_shijian, "field 'tv_biye_shijian' and method 'tv_biye_shijian'");
    // One lookup serves both the field and the click handler; castView fails if the view is not a
    // TextView.
    target.tv_biye_shijian = Utils.castView(view, R.id.tv_biye_shijian, "field 'tv_biye_shijian'", TextView.class);
    tvBiyeShijianView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been processed on
    // the main thread, so a quick double tap calls tv_biye_shijian() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_biye_shijian();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yuyue_shijian, "field 'tv_yuyue_shijian' and method 'tv_yuyue_shijian'");
    target.tv_yuyue_shijian = Utils.castView(view, R.id.tv_yuyue_shijian, "field 'tv_yuyue_shijian'", TextView.class);
    tvYuyueShijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_yuyue_shijian();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yuyue_addr, "field 'tv_yuyue_addr' and method 'tv_yuyue_addr'");
    target.tv_yuyue_addr = Utils.castView(view, R.id.tv_yuyue_addr, "field 'tv_yuyue_addr'", TextView.class);
    tvYuyueAddrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_yuyue_addr();
      }
    });
    target.et_school = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'et_school'", EditText.class);
    target.et_xueli = Utils.findRequiredViewAsType(source, R.id.et_xueli, "field 'et_xueli'", EditText.class);
    target.et_zhuanye = Utils.findRequiredViewAsType(source, R.id.et_zhuanye, "field 'et_zhuanye'", EditText.class);
    // iv_kefu, tv_commit and iv_back have click handlers but no field in the activity, so they are
    // looked up only to attach listeners.
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'iv_kefu'");
    ivKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_kefu();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherAuthOfflineActivity target = this.target;
    // A second unbind throws; target is cleared first, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops them from holding views after unbinding.
    target.ll_back = null;
    target.tv_biye_shijian = null;
    target.tv_yuyue_shijian = null;
    target.tv_yuyue_addr = null;
    target.et_school = null;
    target.et_xueli = null;
    target.et_zhuanye = null;

    // Listeners are removed because each one holds the activity as its target.
    tvBiyeShijianView.setOnClickListener(null);
    tvBiyeShijianView = null;
    tvYuyueShijianView.setOnClickListener(null);
    tvYuyueShijianView = null;
    tvYuyueAddrView.setOnClickListener(null);
    tvYuyueAddrView = null;
    ivKefuView.setOnClickListener(null);
    ivKefuView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
