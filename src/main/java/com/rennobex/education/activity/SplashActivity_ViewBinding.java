package com.rennobex.education.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;

/**
 * Binds the four cloud images of SplashActivity. No click handlers are bound, so unbind only nulls
 * fields.
 */
public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.iv_cloud_1 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_1, "field 'iv_cloud_1'", ImageView.class);
    target.iv_cloud_2 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_2, "field 'iv_cloud_2'", ImageView.class);
    target.iv_cloud_3 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_3, "field 'iv_cloud_3'", ImageView.class);
    target.iv_cloud_4 = Utils.findRequiredViewAsType(source, R.id.iv_cloud_4, "field 'iv_cloud_4'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_cloud_1 = null;
    target.iv_cloud_2 = null;
    target.iv_cloud_3 = null;
    target.iv_cloud_4 = null;
  }
}
