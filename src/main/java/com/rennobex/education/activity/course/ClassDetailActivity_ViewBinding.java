/*
 * Wires ClassDetailActivity's layout into its view fields and click handlers, and tears that
 * wiring down again. The constructor looks up each required view under the source root and stores
 * it, cast to its type, in the activity's field. Clickable views are also kept in private fields
 * here and given a DebouncingOnClickListener that forwards to one activity method. The constructor
 * must run before unbind, and unbind only once. Unbind nulls the activity's fields, then detaches
 * every listener through the kept views, so neither side keeps a reference to the other. The
 * description string passed to each lookup names the field and method, so a missing or wrongly
 * typed id reports which binding needed it.
 */
package com.rennobex.education.activity.course;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ClassDetailActivity target;

  /**
   * These View fields exist only so unbind can remove the click listeners. Each is the same object
   * that the matching activity field holds, where one exists.
   */
  private View tvDelClassView;

  private View tvStudyClassView;

  private View tvMonthView;

  private View ivHeadView;

  private View ivCoverView;

  private View ivGongkaike1View;

  private View ivGongkaike2View;

  private View ivGongkaike3View;

  private View ivLikeView;

  private View ivCollectView;

  /**
   * This and the next three views have no activity field, so these references are unbind's only
   * way to reach them.
   */
  private View tvTousuJubaoView;

  private View tvWangqiGongkaikeView;

  private View tvYonghuPinlunView;

  private View ivShareView;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // Searches the window's decor view, so every id is looked up across the whole window. The
    // activity's content must already be set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(final ClassDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It is fetched untyped first, so the same instance can be
    // cast into the field and also given a listener.
    View view;
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.tv_type_name_en = Utils.findRequiredViewAsType(source, R.id.tv_type_name_en, "field 'tv_type_name_en'", TextView.class);
    target.tv_price_time = Utils.findRequiredViewAsType(source, R.id.tv_price_time, "field 'tv_price_time'", TextView.class);
    target.tv_keshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'tv_keshi'", TextView.class);
    target.pb_time = Utils.findRequiredViewAsType(source, R.id.pb_time, "field 'pb_time'", ProgressBar.class);
    target.tv_class_title = Utils.findRequiredViewAsType(source, R.id.tv_class_title, "field 'tv_class_title'", TextView.class);
    target.tv_class_desc = Utils.findRequiredViewAsType(source, R.id.tv_class_desc, "field 'tv_class_desc'", TextView.class);
    target.tv_sales_nums = Utils.findRequiredViewAsType(source, R.id.tv_sales_nums, "field 'tv_sales_nums'", TextView.class);
    target.tv_watch_nums = Utils.findRequiredViewAsType(source, R.id.tv_watch_nums, "field 'tv_watch_nums'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_del_class, "field 'tv_del_class' and method 'delClass'");
    target.tv_del_class = Utils.castView(view, R.id.tv_del_class, "field 'tv_del_class'", TextView.class);
    tvDelClassView = view;
    // The debouncing listener filters rapid repeat taps, so delClass is not run again for a burst
    // of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delClass();
      }
    });
    // The field and the handler share the name tv_study_class. The listener calls the method, not
    // the view.
    view = Utils.findRequiredView(source, R.id.tv_study_class, "field 'tv_study_class' and method 'tv_study_class'");
    target.tv_study_class = Utils.castView(view, R.id.tv_study_class, "field 'tv_study_class'", TextView.class);
    tvStudyClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_study_class();
      }
    });
    // A tap on tv_month runs teachingPlane. The handler is chosen by the method named in the
    // binding, not by the view id.
    view = Utils.findRequiredView(source, R.id.tv_month, "field 'tv_month' and method 'teachingPlane'");
    target.tv_month = Utils.castView(view, R.id.tv_month, "field 'tv_month'", TextView.class);
    tvMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teachingPlane();
      }
    });
    // Plain lookups like this one bind the field only and attach no listener.
    target.gl_layout = Utils.findRequiredViewAsType(source, R.id.gl_layout, "field 'gl_layout'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'iv_head'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_head();
      }
    });
    // Tapping the cover image runs playFreeVideo.
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'iv_cover' and method 'playFreeVideo'");
    target.iv_cover = Utils.castView(view, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    ivCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playFreeVideo();
      }
    });
    target.iv_is_sign1 = Utils.findRequiredViewAsType(source, R.id.iv_is_sign1, "field 'iv_is_sign1'", ImageView.class);
    target.iv_is_sign2 = Utils.findRequiredViewAsType(source, R.id.iv_is_sign2, "field 'iv_is_sign2'", ImageView.class);
    target.ll_cover_urls = Utils.findRequiredViewAsType(source, R.id.ll_cover_urls, "field 'll_cover_urls'", LinearLayout.class);
    target.ll_dates = Utils.findRequiredViewAsType(source, R.id.ll_dates, "field 'll_dates'", LinearLayout.class);
    target.ll_teach_plane = Utils.findRequiredViewAsType(source, R.id.ll_teach_plane, "field 'll_teach_plane'", LinearLayout.class);
    target.ll_teach_plane_public = Utils.findRequiredViewAsType(source, R.id.ll_teach_plane_public, "field 'll_teach_plane_public'", LinearLayout.class);
    target.ll_dates_public = Utils.findRequiredViewAsType(source, R.id.ll_dates_public, "field 'll_dates_public'", LinearLayout.class);
    target.ll_wangqi_gongkaike = Utils.findRequiredViewAsType(source, R.id.ll_wangqi_gongkaike, "field 'll_wangqi_gongkaike'", LinearLayout.class);
    // Each of the three gongkaike images maps to its own numbered startClass handler. Keep the
    // number in the id, the field and the method aligned when editing.
    view = Utils.findRequiredView(source, R.id.iv_gongkaike1, "field 'iv_gongkaike1' and method 'startClass1'");
    target.iv_gongkaike1 = Utils.castView(view, R.id.iv_gongkaike1, "field 'iv_gongkaike1'", ImageView.class);
    ivGongkaike1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startClass1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gongkaike2, "field 'iv_gongkaike2' and method 'startClass2'");
    target.iv_gongkaike2 = Utils.castView(view, R.id.iv_gongkaike2, "field 'iv_gongkaike2'", ImageView.class);
    ivGongkaike2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startClass2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gongkaike3, "field 'iv_gongkaike3' and method 'startClass3'");
    target.iv_gongkaike3 = Utils.castView(view, R.id.iv_gongkaike3, "field 'iv_gongkaike3'", ImageView.class);
    ivGongkaike3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startClass3();
      }
    });
    target.ll_yonghu_pingjia = Utils.findRequiredViewAsType(source, R.id.ll_yonghu_pingjia, "field 'll_yonghu_pingjia'", LinearLayout.class);
    target.ll_yonghu_pingjia_content = Utils.findRequiredViewAsType(source, R.id.ll_yonghu_pingjia_content, "field 'll_yonghu_pingjia_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'iv_like' and method 'iv_like'");
    target.iv_like = Utils.castView(view, R.id.iv_like, "field 'iv_like'", ImageView.class);
    ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_like();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'iv_collect' and method 'iv_collect'");
    target.iv_collect = Utils.castView(view, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_collect();
      }
    });
    target.gl_time_layout = Utils.findRequiredViewAsType(source, R.id.gl_time_layout, "field 'gl_time_layout'", GridLayout.class);
    target.tv_start_age = Utils.findRequiredViewAsType(source, R.id.tv_start_age, "field 'tv_start_age'", TextView.class);
    target.tv_end_age = Utils.findRequiredViewAsType(source, R.id.tv_end_age, "field 'tv_end_age'", TextView.class);
    target.ll_student_age = Utils.findRequiredViewAsType(source, R.id.ll_student_age, "field 'll_student_age'", LinearLayout.class);
    // From here on, views are bound for clicks only. No activity field receives them, so the
    // activity cannot reach these views through the binding.
    view = Utils.findRequiredView(source, R.id.tv_tousu_jubao, "method 'tv_tousu_jubao'");
    tvTousuJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_tousu_jubao();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wangqi_gongkaike, "method 'wangqi_gongkaike'");
    tvWangqiGongkaikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wangqi_gongkaike();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yonghu_pinlun, "method 'yonghu_pinlun'");
    tvYonghuPinlunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yonghu_pinlun();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'iv_share'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailActivity target = this.target;
    // A second call throws here, before it could dereference the view references that were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so this guard trips on any later call.
    this.target = null;

    // Only the fields set in the constructor are nulled. The four click-only views have no
    // activity field to clear.
    target.tv_type_name = null;
    target.tv_type_name_en = null;
    target.tv_price_time = null;
    target.tv_keshi = null;
    target.pb_time = null;
    target.tv_class_title = null;
    target.tv_class_desc = null;
    target.tv_sales_nums = null;
    target.tv_watch_nums = null;
    target.tv_score = null;
    target.tv_addr = null;
    target.tv_del_class = null;
    target.tv_study_class = null;
    target.tv_month = null;
    target.gl_layout = null;
    target.iv_head = null;
    target.iv_cover = null;
    target.iv_is_sign1 = null;
    target.iv_is_sign2 = null;
    target.ll_cover_urls = null;
    target.ll_dates = null;
    target.ll_teach_plane = null;
    target.ll_teach_plane_public = null;
    target.ll_dates_public = null;
    target.ll_wangqi_gongkaike = null;
    target.iv_gongkaike1 = null;
    target.iv_gongkaike2 = null;
    target.iv_gongkaike3 = null;
    target.ll_yonghu_pingjia = null;
    target.ll_yonghu_pingjia_content = null;
    target.iv_like = null;
    target.iv_collect = null;
    target.gl_time_layout = null;
    target.tv_start_age = null;
    target.tv_end_age = null;
    target.ll_student_age = null;

    // Removing each listener drops the anonymous class's reference to target, which would
    // otherwise keep the activity reachable from its views.
    tvDelClassView.setOnClickListener(null);
    tvDelClassView = null;
    tvStudyClassView.setOnClickListener(null);
    tvStudyClassView = null;
    tvMonthView.setOnClickListener(null);
    tvMonthView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivCoverView.setOnClickListener(null);
    ivCoverView = null;
    ivGongkaike1View.setOnClickListener(null);
    ivGongkaike1View = null;
    ivGongkaike2View.setOnClickListener(null);
    ivGongkaike2View = null;
    ivGongkaike3View.setOnClickListener(null);
    ivGongkaike3View = null;
    ivLikeView.setOnClickListener(null);
    ivLikeView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    tvTousuJubaoView.setOnClickListener(null);
    tvTousuJubaoView = null;
    tvWangqiGongkaikeView.setOnClickListener(null);
    tvWangqiGongkaikeView = null;
    tvYonghuPinlunView.setOnClickListener(null);
    tvYonghuPinlunView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
  }
}
