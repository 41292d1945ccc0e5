/*
 * Binds PhotoActivity's PhotoView and back area from a root view and routes clicks on the back
 * area to back() through a debouncing listener. unbind nulls both fields and detaches the
 * listener, and throws if called a second time.
 */
package com.rennobex.education.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoView;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  private View backView;

  public PhotoActivity_ViewBinding(PhotoActivity target) {
    // Searches the window's decor view for the bound views.
    this(target, target.getWindow().getDecorView());
  }

  public PhotoActivity_ViewBinding(final PhotoActivity target, View source) {
    this.target = target;

    View view;
    target.photo_view = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photo_view'", PhotoView.class);
    // A required lookup, so a missing back view or wrong type fails at bind time.
    view = Utils.findRequiredView(source, R.id.photo_view_back, "field 'photo_view_back' and method 'back'");
    target.photo_view_back = Utils.castView(view, R.id.photo_view_back, "field 'photo_view_back'", RelativeLayout.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.photo_view = null;
    target.photo_view_back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
