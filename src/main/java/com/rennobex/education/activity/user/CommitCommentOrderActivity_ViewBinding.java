/*
 * Finds seven views of CommitCommentOrderActivity by id in the given source and assigns them to
 * the activity's fields; unbind() sets the same seven back to null, and only once.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.rennobex.education.view.RatingBar;

/**
 * Binds CommitCommentOrderActivity's rating bar, texts and cover. BaseTitleActivity binds with its
 * content view as the source, so the ids are looked up inside the activity's own layout. No click
 * handlers are bound, so unbind only nulls fields.
 */
public class CommitCommentOrderActivity_ViewBinding implements Unbinder {
  private CommitCommentOrderActivity target;

  /**
   * This form searches the window's decor view.
   */
  public CommitCommentOrderActivity_ViewBinding(CommitCommentOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommitCommentOrderActivity_ViewBinding(CommitCommentOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, so a layout without tv_score,
    // for example, fails at bind time instead of leaving a null field.
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommitCommentOrderActivity target = this.target;
    // target is nulled right after the check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's fields are null, so later code touching them gets a
    // NullPointerException.
    target.ratingbar = null;
    target.tv_score = null;
    target.et_msg = null;
    target.tv_desc = null;
    target.tv_type = null;
    target.tv_title = null;
    target.iv_cover = null;
  }
}
