/*
 * Binds UpClassActivity's form views (text inputs, a category spinner, a grid, image and video
 * thumbnails, and the layout rows around them) to its fields, and sends eight clickable views to
 * its handler methods. The constructor must run once the activity's layout is in place, since
 * every lookup is required and fails on a missing id. Six of the clickable views are also stored
 * on the activity, while the publish and add-book-time views are kept only here. unbind nulls
 * every field the constructor set, removes each listener and clears target, so a second call
 * throws.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class UpClassActivity_ViewBinding implements Unbinder {
  private UpClassActivity target;

  /**
   * One per click handler, kept only so unbind can detach its listener; two of these views have no
   * activity field.
   */
  private View tvMinuteView;
  private View ivVideoThumbView;
  private View ivImg1View;
  private View ivImg2View;
  private View ivImg3View;
  private View ivThumbVideoThumbView;
  private View tvPublishView;
  private View tvAddBookTimeView;

  /**
   * Searches from the window's decor view, which holds the activity's whole layout.
   */
  public UpClassActivity_ViewBinding(UpClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpClassActivity_ViewBinding(final UpClassActivity target, View source) {
    this.target = target;

    View view;
    // Plain lookups cast to each field's declared type; the cast fails if the layout gives the id
    // a different widget class.
    target.gl_layout = Utils.findRequiredViewAsType(source, R.id.gl_layout, "field 'gl_layout'", GridLayout.class);
    target.sp_category = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'sp_category'", Spinner.class);
    target.et_class_name = Utils.findRequiredViewAsType(source, R.id.et_class_name, "field 'et_class_name'", EditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    // tv_minute is both a field and the name of its click handler, so the same view is stored on
    // the activity and receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_minute, "field 'tv_minute' and method 'tv_minute'");
    target.tv_minute = Utils.castView(view, R.id.tv_minute, "field 'tv_minute'", TextView.class);
    tvMinuteView = view;
    // Debouncing listener: taps that arrive before the main thread's next pass are dropped, so
    // tv_minute runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_minute();
      }
    });
    target.et_teaching_content = Utils.findRequiredViewAsType(source, R.id.et_teaching_content, "field 'et_teaching_content'", EditText.class);
    target.et_course_mark = Utils.findRequiredViewAsType(source, R.id.et_course_mark, "field 'et_course_mark'", EditText.class);
    // The video thumbnail doubles as the button that calls addVideo.
    view = Utils.findRequiredView(source, R.id.iv_video_thumb, "field 'iv_video_thumb' and method 'addVideo'");
    target.iv_video_thumb = Utils.castView(view, R.id.iv_video_thumb, "field 'iv_video_thumb'", ImageView.class);
    ivVideoThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVideo();
      }
    });
    // Each of the three image slots calls its own same-named method, so a handler knows which slot
    // was tapped without reading the view.
    view = Utils.findRequiredView(source, R.id.iv_img1, "field 'iv_img1' and method 'iv_img1'");
    target.iv_img1 = Utils.castView(view, R.id.iv_img1, "field 'iv_img1'", ImageView.class);
    ivImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_img1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img2, "field 'iv_img2' and method 'iv_img2'");
    target.iv_img2 = Utils.castView(view, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
    ivImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_img2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img3, "field 'iv_img3' and method 'iv_img3'");
    target.iv_img3 = Utils.castView(view, R.id.iv_img3, "field 'iv_img3'", ImageView.class);
    ivImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_img3();
      }
    });
    // Row containers and labels are bound without listeners; the activity can show, hide or fill
    // them, but taps on them reach no handler.
    target.tv_type_name = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tv_type_name'", TextView.class);
    target.tv_type_name_en = Utils.findRequiredViewAsType(source, R.id.tv_type_name_en, "field 'tv_type_name_en'", TextView.class);
    target.tv_course_type = Utils.findRequiredViewAsType(source, R.id.tv_course_type, "field 'tv_course_type'", TextView.class);
    target.ll_course_type = Utils.findRequiredViewAsType(source, R.id.ll_course_type, "field 'll_course_type'", LinearLayout.class);
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
    target.ll_student_age = Utils.findRequiredViewAsType(source, R.id.ll_student_age, "field 'll_student_age'", LinearLayout.class);
    target.ll_minute = Utils.findRequiredViewAsType(source, R.id.ll_minute, "field 'll_minute'", LinearLayout.class);
    target.et_student_age_start = Utils.findRequiredViewAsType(source, R.id.et_student_age_start, "field 'et_student_age_start'", EditText.class);
    target.et_student_age_end = Utils.findRequiredViewAsType(source, R.id.et_student_age_end, "field 'et_student_age_end'", EditText.class);
    target.ll_book_time = Utils.findRequiredViewAsType(source, R.id.ll_book_time, "field 'll_book_time'", LinearLayout.class);
    target.ll_book_content = Utils.findRequiredViewAsType(source, R.id.ll_book_content, "field 'll_book_content'", LinearLayout.class);
    target.ll_student_max = Utils.findRequiredViewAsType(source, R.id.ll_student_max, "field 'll_student_max'", LinearLayout.class);
    target.ll_public_thumb_video = Utils.findRequiredViewAsType(source, R.id.ll_public_thumb_video, "field 'll_public_thumb_video'", LinearLayout.class);
    // This thumbnail is both stored and wired to addThumbVideo, like the main video thumbnail
    // above.
    view = Utils.findRequiredView(source, R.id.iv_thumb_video_thumb, "field 'iv_thumb_video_thumb' and method 'addThumbVideo'");
    target.iv_thumb_video_thumb = Utils.castView(view, R.id.iv_thumb_video_thumb, "field 'iv_thumb_video_thumb'", ImageView.class);
    ivThumbVideoThumbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addThumbVideo();
      }
    });
    target.et_student_max = Utils.findRequiredViewAsType(source, R.id.et_student_max, "field 'et_student_max'", EditText.class);
    // publish has no field, so the view exists here only in tvPublishView.
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'publish'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_book_time, "method 'addBookTime'");
    tvAddBookTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBookTime();
      }
    });
  }

  /**
   * Expects the constructor to have run, since it calls setOnClickListener on every stored view.
   */
  @Override
  public void unbind() {
    UpClassActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removes the activity's references to its views, so any later use of these fields fails with
    // a null reference.
    target.gl_layout = null;
    target.sp_category = null;
    target.et_class_name = null;
    target.et_price = null;
    target.tv_minute = null;
    target.et_teaching_content = null;
    target.et_course_mark = null;
    target.iv_video_thumb = null;
    target.iv_img1 = null;
    target.iv_img2 = null;
    target.iv_img3 = null;
    target.tv_type_name = null;
    target.tv_type_name_en = null;
    target.tv_course_type = null;
    target.ll_course_type = null;
    target.ll_price = null;
    target.ll_student_age = null;
    target.ll_minute = null;
    target.et_student_age_start = null;
    target.et_student_age_end = null;
    target.ll_book_time = null;
    target.ll_book_content = null;
    target.ll_student_max = null;
    target.ll_public_thumb_video = null;
    target.iv_thumb_video_thumb = null;
    target.et_student_max = null;

    // Removing listeners drops each anonymous listener's reference to the activity.
    tvMinuteView.setOnClickListener(null);
    tvMinuteView = null;
    ivVideoThumbView.setOnClickListener(null);
    ivVideoThumbView = null;
    ivImg1View.setOnClickListener(null);
    ivImg1View = null;
    ivImg2View.setOnClickListener(null);
    ivImg2View = null;
    ivImg3View.setOnClickListener(null);
    ivImg3View = null;
    ivThumbVideoThumbView.setOnClickListener(null);
    ivThumbVideoThumbView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    tvAddBookTimeView.setOnClickListener(null);
    tvAddBookTimeView = null;
  }
}
