/*
 * Binds PublicClassVideoFragment's list and empty views by id through ButterKnife's Utils, which
 * rejects a missing view or one of the wrong type. unbind nulls both fields and can run only once
 * per binding.
 */
package com.rennobex.education.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.EmptyView;
import com.rennobex.education.view.media.RefreshVideoPlayRecyclerView;

public class PublicClassVideoFragment_ViewBinding implements Unbinder {
  private PublicClassVideoFragment target;

  public PublicClassVideoFragment_ViewBinding(PublicClassVideoFragment target, View source) {
    this.target = target;

    target.vp_rv_list = Utils.findRequiredViewAsType(source, R.id.vp_rv_list, "field 'vp_rv_list'", RefreshVideoPlayRecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", EmptyView.class);
  }

  @Override
  public void unbind() {
    PublicClassVideoFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_rv_list = null;
    target.empty_view = null;
  }
}
