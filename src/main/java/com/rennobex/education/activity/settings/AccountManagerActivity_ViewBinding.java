package com.rennobex.education.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennobex.education.R;

public class AccountManagerActivity_ViewBinding implements Unbinder {
  private AccountManagerActivity target;

  private View viewLlResetPhone;

  private View viewLlResetPwd;

  private View viewLlZhuxiao;

  private View viewTvLogout;

  public AccountManagerActivity_ViewBinding(AccountManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountManagerActivity_ViewBinding(final AccountManagerActivity target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_reset_phone, "method 'll_reset_phone'");
    viewLlResetPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_reset_phone();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reset_pwd, "method 'll_reset_pwd'");
    viewLlResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_reset_pwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhuxiao, "method 'll_zhuxiao'");
    viewLlZhuxiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_zhuxiao();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'tv_logout'");
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_logout();
      }
    });
  }

  @Override
  public void unbind() {
    AccountManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;

    viewLlResetPhone.setOnClickListener(null);
    viewLlResetPhone = null;
    viewLlResetPwd.setOnClickListener(null);
    viewLlResetPwd = null;
    viewLlZhuxiao.setOnClickListener(null);
    viewLlZhuxiao = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
  }
}
