/*
 * Binds the activity's views from the inflated layout into its fields and wires five click
 * handlers, then undoes both in unbind(). The one-argument constructor searches the window's decor
 * view, and the two-argument one searches a given root. Each clickable view is also kept in a
 * private field so that unbind() can remove its listener later. tv_tiaokuan and tv_yingsi get only
 * a handler and no activity field. unbind() may run once; a second call throws.
 */
package com.rennobex.education.activity.settings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class ZhuXiaoActivity_ViewBinding implements Unbinder {
  private ZhuXiaoActivity target;

  /**
   * These fields hold the clickable views only so unbind() can remove their listeners; they are
   * separate from the activity's own view fields.
   */
  private View iv_back_view;

  private View bt_send_code_view;

  private View tv_commit_view;

  private View tv_tiaokuan_view;

  private View tv_yingsi_view;

  @UiThread
  public ZhuXiaoActivity_ViewBinding(ZhuXiaoActivity target) {
    // Binding against the decor view means every id must be found somewhere in the activity's
    // whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuXiaoActivity_ViewBinding(final ZhuXiaoActivity target, View source) {
    this.target = target;

    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    // findRequiredView throws if the id is missing, and it puts this description into the error
    // message, so it names both the field and the click method that depend on the view.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'close'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    iv_back_view = view;
    // The debouncing listener ignores a click that arrives before it has been re-enabled after an
    // earlier one, so a quick double tap calls close() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_code, "field 'bt_send_code' and method 'sendCode'");
    target.bt_send_code = Utils.castView(view, R.id.bt_send_code, "field 'bt_send_code'", Button.class);
    bt_send_code_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tv_commit_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.cb_xieyi = Utils.findRequiredViewAsType(source, R.id.cb_xieyi, "field 'cb_xieyi'", CheckBox.class);
    // Only a click method is bound here, so the activity has no field to null in unbind().
    view = Utils.findRequiredView(source, R.id.tv_tiaokuan, "method 'tiaokuan'");
    tv_tiaokuan_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiaokuan();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yingsi, "method 'yingsi'");
    tv_yingsi_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.yingsi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuXiaoActivity target = this.target;
    // A null target means unbind() has already run; throwing stops the listener fields below from
    // being dereferenced as null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared first, so a repeated unbind() throws above even if nulling the fields
    // below fails partway through.
    this.target = null;

    target.iv_bg = null;
    target.iv_back = null;
    target.tv_phone = null;
    target.et_code = null;
    target.bt_send_code = null;
    target.tv_commit = null;
    target.cb_xieyi = null;

    // Removing the listener drops the anonymous class's captured reference to the activity, so the
    // view no longer keeps it reachable.
    iv_back_view.setOnClickListener(null);
    iv_back_view = null;
    bt_send_code_view.setOnClickListener(null);
    bt_send_code_view = null;
    tv_commit_view.setOnClickListener(null);
    tv_commit_view = null;
    tv_tiaokuan_view.setOnClickListener(null);
    tv_tiaokuan_view = null;
    tv_yingsi_view.setOnClickListener(null);
    tv_yingsi_view = null;
  }
}
