/*
 * Wires the views of an EditUserInfoActivity to its fields and click handlers, then undoes that
 * wiring. The constructor looks up each view by id under the given source view, casts it to the
 * declared type and assigns it to the activity. Five of those views also get a debouncing click
 * listener that calls the activity method of the same name. The view7f fields keep those five
 * views so unbind can detach their listeners, and unbind may run only once per binding.
 */
package com.rennobex.education.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private EditUserInfoActivity target;

  /**
   * Keeps the tv_birthday view so its listener can be removed in unbind; the other view7f fields
   * do the same for tv_jiguan, iv_head, tv_commit and iv_back.
   */
  private View view7f09039b;

  private View view7f0903d0;

  private View view7f0901a0;

  private View view7f0903ae;

  private View view7f090189;

  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Binding against the window's decor view lets every id be found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type, so a layout mismatch fails here instead of as a later null.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'tv_birthday'");
    target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    view7f09039b = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run
    // tv_birthday twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_birthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jiguan, "field 'tv_jiguan' and method 'tv_jiguan'");
    target.tv_jiguan = Utils.castView(view, R.id.tv_jiguan, "field 'tv_jiguan'", TextView.class);
    view7f0903d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_jiguan();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'iv_head'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
    view7f0901a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_head();
      }
    });
    target.rg_sex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rg_sex'", RadioGroup.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_personal_signature = Utils.findRequiredViewAsType(source, R.id.et_personal_signature, "field 'et_personal_signature'", EditText.class);
    target.et_nikname = Utils.findRequiredViewAsType(source, R.id.et_nikname, "field 'et_nikname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'tv_commit'");
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_commit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'iv_back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view7f090189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_back();
      }
    });
    target.ll_shengfen = Utils.findRequiredViewAsType(source, R.id.ll_shengfen, "field 'll_shengfen'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // target doubles as the bound flag: once nulled, any further unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tv_birthday = null;
    target.tv_jiguan = null;
    target.iv_head = null;
    target.rg_sex = null;
    target.rg_type = null;
    target.et_address = null;
    target.et_personal_signature = null;
    target.et_nikname = null;
    target.tv_commit = null;
    target.iv_back = null;
    target.ll_shengfen = null;

    // The anonymous listeners capture the activity, so they are detached here; a view outliving
    // the binding would otherwise keep the activity reachable.
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f0903d0.setOnClickListener(null);
    view7f0903d0 = null;
    view7f0901a0.setOnClickListener(null);
    view7f0901a0 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f090189.setOnClickListener(null);
    view7f090189 = null;
  }
}
