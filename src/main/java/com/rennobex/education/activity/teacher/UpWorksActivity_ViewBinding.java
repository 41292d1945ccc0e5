/*
 * Connects UpWorksActivity's annotated fields and click methods to the views of its layout, and
 * disconnects them again on unbind. The constructor finds each view by id, casts it and stores it
 * in the activity's field. It then attaches a DebouncingOnClickListener that calls addVideo,
 * iv_img1, iv_img2, iv_img3 or publish. unbind undoes both steps.
 */
package com.rennobex.education.activity.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class UpWorksActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second call to unbind throws.
   */
  private UpWorksActivity target;

  /**
   * These views are kept only so that unbind can remove their listeners. tv_publish has no
   * activity field, so tvPublishView is its only reference.
   */
  private View ivVideoThumbView;

  private View ivImg1View;

  private View ivImg2View;

  private View ivImg3View;

  private View tvPublishView;

  public UpWorksActivity_ViewBinding(UpWorksActivity target) {
    // Uses the window's decor view as the root, so each bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public UpWorksActivity_ViewBinding(final UpWorksActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing or the view has the wrong type. The quoted
    // text names the field or method in that error.
    target.sp_type = Utils.findRequiredViewAsType(source, R.id.sp_type, "field 'sp_type'", Spinner.class);
    target.sp_kemu = Utils.findRequiredViewAsType(source, R.id.sp_kemu, "field 'sp_kemu'", Spinner.class);
    target.et_work_name = Utils.findRequiredViewAsType(source, R.id.et_work_name, "field 'et_work_name'", EditText.class);
    target.et_work_desc = Utils.findRequiredViewAsType(source, R.id.et_work_desc, "field 'et_work_desc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_video_thumb, "field 'iv_video_thumb' and method 'addVideo'");
    target.iv_video_thumb = Utils.castView(view, R.id.iv_video_thumb, "field 'iv_video_thumb'", ImageView.class);
    ivVideoThumbView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap starts only one chooser or one publish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVideo();
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tv_publish, "method 'publish'");
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  public void unbind() {
    UpWorksActivity target = this.target;
    // target is cleared first, so this check catches a repeated unbind. The fields are then set to
    // null, so the activity no longer refers to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_type = null;
    target.sp_kemu = null;
    target.et_work_name = null;
    target.et_work_desc = null;
    target.iv_video_thumb = null;
    target.iv_img1 = null;
    target.iv_img2 = null;
    target.iv_img3 = null;

    // Listeners are removed so that the views can no longer call back into the activity after
    // unbinding.
    ivVideoThumbView.setOnClickListener(null);
    ivVideoThumbView = null;
    ivImg1View.setOnClickListener(null);
    ivImg1View = null;
    ivImg2View.setOnClickListener(null);
    ivImg2View = null;
    ivImg3View.setOnClickListener(null);
    ivImg3View = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
  }
}
