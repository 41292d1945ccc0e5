/*
 * Binds the views of a TeacherVideoFragment to its fields and routes their clicks to its methods,
 * then undoes both in unbind. The constructor looks up each view in the given source view and
 * stores it on the fragment. For each clickable view it keeps its own reference so the listener
 * can be removed later. unbind is meant to run once after the constructor: it nulls the fragment
 * fields and detaches every listener, and a second call throws.
 */
package com.rennobex.education.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.VideoEmptyView;
import com.rennobex.education.view.media.RefreshVideoPlayRecyclerView;

public class TeacherVideoFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards is what marks the bindings as cleared.
   */
  private TeacherVideoFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, because iv_share and
   * iv_open_user_info have no field on the fragment yet still need their listeners removed in
   * unbind.
   */
  private View rlInfoBottomView;

  private View ivHeadView;

  private View ivAttentionView;

  private View ivFollowView;

  private View ivSendMsgView;

  private View ivShareView;

  private View ivOpenUserInfoView;

  public TeacherVideoFragment_ViewBinding(final TeacherVideoFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has a different
    // type, with the quoted description in the message, so a mismatched layout fails here rather
    // than at first use.
    target.vp_rv_list = Utils.findRequiredViewAsType(source, R.id.vp_rv_list, "field 'vp_rv_list'", RefreshVideoPlayRecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", VideoEmptyView.class);
    View view;
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field, remembered for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_info_bottom, "field 'rl_info_bottom' and method 'onClickInfo'");
    target.rl_info_bottom = Utils.castView(view, R.id.rl_info_bottom, "field 'rl_info_bottom'", RelativeLayout.class);
    rlInfoBottomView = view;
    // The debouncing listener ignores further clicks until the main thread has re-enabled it, so a
    // quick double tap calls onClickInfo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInfo();
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_video_name = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tv_video_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'iv_head'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    ivHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_head();
      }
    });
    target.iv_is_sign = Utils.findRequiredViewAsType(source, R.id.iv_is_sign, "field 'iv_is_sign'", ImageView.class);
    target.iv_is_sign2 = Utils.findRequiredViewAsType(source, R.id.iv_is_sign2, "field 'iv_is_sign2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_attention, "field 'iv_attention' and method 'iv_attention'");
    target.iv_attention = Utils.castView(view, R.id.iv_attention, "field 'iv_attention'", ImageView.class);
    ivAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_attention();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_follow, "field 'iv_follow' and method 'iv_follow'");
    target.iv_follow = Utils.castView(view, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    ivFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_follow();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send_msg, "field 'iv_send_msg' and method 'iv_send_msg'");
    target.iv_send_msg = Utils.castView(view, R.id.iv_send_msg, "field 'iv_send_msg'", ImageView.class);
    ivSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_send_msg();
      }
    });
    target.tv_follow_count = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tv_follow_count'", TextView.class);
    target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    // Only a listener is attached here; the fragment has no field for this view, which is why the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'iv_share'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_share();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_user_info, "method 'iv_open_user_info'");
    ivOpenUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_open_user_info();
      }
    });
  }

  @Override
  public void unbind() {
    TeacherVideoFragment target = this.target;
    // Copying target to a local and nulling the field first means a second unbind reaches this
    // check and throws instead of running on cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_rv_list = null;
    target.empty_view = null;
    target.rl_info_bottom = null;
    target.tv_name = null;
    target.tv_video_name = null;
    target.iv_head = null;
    target.iv_is_sign = null;
    target.iv_is_sign2 = null;
    target.iv_attention = null;
    target.iv_follow = null;
    target.iv_send_msg = null;
    target.tv_follow_count = null;
    target.tv_sales = null;
    target.tv_score = null;

    // Each anonymous listener captures the fragment, so removing them stops a view that outlives
    // unbind from keeping the fragment reachable.
    rlInfoBottomView.setOnClickListener(null);
    rlInfoBottomView = null;
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    ivAttentionView.setOnClickListener(null);
    ivAttentionView = null;
    ivFollowView.setOnClickListener(null);
    ivFollowView = null;
    ivSendMsgView.setOnClickListener(null);
    ivSendMsgView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivOpenUserInfoView.setOnClickListener(null);
    ivOpenUserInfoView = null;
  }
}
