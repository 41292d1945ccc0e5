/*
 * Connects ChongZhiActivity's custom-amount EditText and its four amount rows to the activity by
 * view id, and detaches them again. The constructor looks up each required view and installs a
 * debouncing click listener that calls the matching activity method. unbind clears those listeners
 * and the field, and it may run only once.
 */
package com.rennobex.education.activity.wallet;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class ChongZhiActivity_ViewBinding implements Unbinder {
  private ChongZhiActivity target;

  /**
   * Each clickable row is kept so unbind can remove its listener later.
   */
  private View rlChongzhi100View;
  private View rlChongzhi500View;
  private View rlChongzhi1000View;
  private View rlChongzhiZidingyiView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public ChongZhiActivity_ViewBinding(ChongZhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChongZhiActivity_ViewBinding(final ChongZhiActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field or method if the id is
    // missing, so the layout and these ids must stay in step.
    target.et_zidingyi = Utils.findRequiredViewAsType(source, R.id.et_zidingyi, "field 'et_zidingyi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_chongzhi_100, "method 'chongZhi100'");
    rlChongzhi100View = view;
    // The debouncing listener drops further clicks until the main thread handles its next message,
    // which limits duplicate requests from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chongZhi100();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chongzhi_500, "method 'chongZhi500'");
    rlChongzhi500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chongZhi500();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chongzhi_1000, "method 'chongZhi1000'");
    rlChongzhi1000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chongZhi1000();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_chongzhi_zidingyi, "method 'chongZhiZidingyi'");
    rlChongzhiZidingyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chongZhiZidingyi();
      }
    });
  }

  @Override
  public void unbind() {
    ChongZhiActivity target = this.target;
    // target doubles as a bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_zidingyi = null;

    // Removing each listener stops clicks from reaching the activity after unbind.
    rlChongzhi100View.setOnClickListener(null);
    rlChongzhi100View = null;
    rlChongzhi500View.setOnClickListener(null);
    rlChongzhi500View = null;
    rlChongzhi1000View.setOnClickListener(null);
    rlChongzhi1000View = null;
    rlChongzhiZidingyiView.setOnClickListener(null);
    rlChongzhiZidingyiView = null;
  }
}
