/*
 * Binds UserAuthActivity's commit and back views, each both a field and a click target, plus the
 * id and name inputs. Taps go to commit() and iv_back(); unbind() nulls the four fields and
 * removes both listeners.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

/**
 * Binds UserAuthActivity's inputs and its back and commit buttons; unbind() undoes every step made
 * here.
 */
public class UserAuthActivity_ViewBinding implements Unbinder {
  private UserAuthActivity target;

  private View tv_commit_view;

  private View iv_back_view;

  /**
   * Uses the decor view as the search root and must run on the main thread.
   */
  @UiThread
  public UserAuthActivity_ViewBinding(UserAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthActivity_ViewBinding(final UserAuthActivity target, View source) {
    this.target = target;

    // One lookup feeds the field, the stored view and the listener; castView throws unless the
    // view is a TextView.
    View view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tv_commit_view = view;
    // The debouncing listener drops rapid repeat taps on commit before they reach commit().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    iv_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
    // Throws if et_id or et_name is missing or is not an EditText.
    target.et_id = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'et_id'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAuthActivity target = this.target;
    // target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_commit = null;
    target.iv_back = null;
    target.et_id = null;
    target.et_name = null;

    // The stored views still hold listeners that reference target, so those listeners are removed
    // too.
    tv_commit_view.setOnClickListener(null);
    tv_commit_view = null;
    iv_back_view.setOnClickListener(null);
    iv_back_view = null;
  }
}
