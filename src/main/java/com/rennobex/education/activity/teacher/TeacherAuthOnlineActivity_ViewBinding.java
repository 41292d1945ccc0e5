/*
 * Connects a TeacherAuthOnlineActivity to its layout. The constructor looks up each view by
 * resource id and stores twelve of them into the activity's fields. It also attaches debounced
 * click listeners to eleven views, each forwarding to one handler method on the activity. Five of
 * the clicked views are also activity fields, while the other six are kept only in this object's
 * private fields. unbind reverses all of this and may succeed only once per binding.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class TeacherAuthOnlineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TeacherAuthOnlineActivity target;

  /**
   * Each of these View fields holds one clicked view so unbind can remove its listener, including
   * views the activity keeps no reference to.
   */
  private View ivIdcardBackView;

  private View ivGraduationCertView;

  private View ivDegreeCertView;

  private View ivTeacherCertView;

  private View tvBiyeShijianView;

  private View ivKefuView;

  private View ivBackView;

  private View ivAddZhengshuView;

  private View tvCommitView;

  private View rlAddVideoView;

  private View rlIdcardPositiveView;

  public TeacherAuthOnlineActivity_ViewBinding(TeacherAuthOnlineActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TeacherAuthOnlineActivity_ViewBinding(final TeacherAuthOnlineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is absent
    // from source or the view is not of the requested class, so dropping or retyping one of these
    // views fails at bind time.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_zhengshu = Utils.findRequiredViewAsType(source, R.id.ll_zhengshu, "field 'll_zhengshu'", LinearLayout.class);
    target.iv_video_thumb = Utils.findRequiredViewAsType(source, R.id.iv_video_thumb, "field 'iv_video_thumb'", ImageView.class);
    target.iv_idcard_positive = Utils.findRequiredViewAsType(source, R.id.iv_idcard_positive, "field 'iv_idcard_positive'", ImageView.class);
    // A view that is both a field and a click target is found once, cast for the field, and the
    // same instance gets the listener; the description names both field and method for the failure
    // message.
    view = Utils.findRequiredView(source, R.id.iv_idcard_back, "field 'iv_idcard_back' and method 'iv_idcard_back'");
    target.iv_idcard_back = Utils.castView(view, R.id.iv_idcard_back, "field 'iv_idcard_back'", ImageView.class);
    ivIdcardBackView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks arriving before its re-enable step
    // runs on the main thread, so a fast double tap reaches iv_idcard_back once; that guard is
    // shared by every such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_idcard_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_graduation_cert, "field 'iv_graduation_cert' and method 'iv_graduation_cert'");
    target.iv_graduation_cert = Utils.castView(view, R.id.iv_graduation_cert, "field 'iv_graduation_cert'", ImageView.class);
    ivGraduationCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_graduation_cert();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_degree_cert, "field 'iv_degree_cert' and method 'iv_degree_cert'");
    target.iv_degree_cert = Utils.castView(view, R.id.iv_degree_cert, "field 'iv_degree_cert'", ImageView.class);
    ivDegreeCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_degree_cert();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_teacher_cert, "field 'iv_teacher_cert' and method 'iv_teacher_cert'");
    target.iv_teacher_cert = Utils.castView(view, R.id.iv_teacher_cert, "field 'iv_teacher_cert'", ImageView.class);
    ivTeacherCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_teacher_cert();
      }
    });
    // These three inputs are field-only, so unbind only has to null them.
    target.et_school = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'et_school'", EditText.class);
    target.et_xueli = Utils.findRequiredViewAsType(source, R.id.et_xueli, "field 'et_xueli'", EditText.class);
    target.et_zhuanye = Utils.findRequiredViewAsType(source, R.id.et_zhuanye, "field 'et_zhuanye'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_biye_shijian, "field 'tv_biye_shijian' and method 'tv_biye_shijian'");
    target.tv_biye_shijian = Utils.castView(view, R.id.tv_biye_shijian, "field 'tv_biye_shijian'", TextView.class);
    tvBiyeShijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_biye_shijian();
      }
    });
    // From here on the views are click-only: a missing id still throws, but nothing is written to
    // the activity and the private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'iv_kefu'");
    ivKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_kefu();
      }
    });
    // A click on iv_back calls back(); this view is separate from the ll_back field bound above.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_zhengshu, "method 'addZhengshu'");
    ivAddZhengshuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addZhengshu();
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
    view = Utils.findRequiredView(source, R.id.rl_add_video, "method 'addVideo'");
    rlAddVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVideo();
      }
    });
    // rl_idcard_positive takes the click, while iv_idcard_positive, bound above, has no listener
    // of its own.
    view = Utils.findRequiredView(source, R.id.rl_idcard_positive, "method 'rl_idcard_positive'");
    rlIdcardPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_idcard_positive();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind throw instead
    // of touching the views again.
    TeacherAuthOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.ll_zhengshu = null;
    target.iv_video_thumb = null;
    target.iv_idcard_positive = null;
    target.iv_idcard_back = null;
    target.iv_graduation_cert = null;
    target.iv_degree_cert = null;
    target.iv_teacher_cert = null;
    target.et_school = null;
    target.et_xueli = null;
    target.et_zhuanye = null;
    target.tv_biye_shijian = null;

    // Detaching each listener drops its captured reference to the activity, so the views no longer
    // keep it reachable.
    ivIdcardBackView.setOnClickListener(null);
    ivIdcardBackView = null;
    ivGraduationCertView.setOnClickListener(null);
    ivGraduationCertView = null;
    ivDegreeCertView.setOnClickListener(null);
    ivDegreeCertView = null;
    ivTeacherCertView.setOnClickListener(null);
    ivTeacherCertView = null;
    tvBiyeShijianView.setOnClickListener(null);
    tvBiyeShijianView = null;
    ivKefuView.setOnClickListener(null);
    ivKefuView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAddZhengshuView.setOnClickListener(null);
    ivAddZhengshuView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    rlAddVideoView.setOnClickListener(null);
    rlAddVideoView = null;
    rlIdcardPositiveView.setOnClickListener(null);
    rlIdcardPositiveView = null;
  }
}
