/*
 * ButterKnife view binding that finds the required ChatLayout in the window and assigns it to
 * BaseChatActivity.chat_layout; unbind nulls that field and can be called only once, since a
 * second call finds target cleared and throws IllegalStateException.
 */
package com.rennobex.education.activity.im;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class BaseChatActivity_ViewBinding implements Unbinder {
  private BaseChatActivity target;

  public BaseChatActivity_ViewBinding(BaseChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseChatActivity_ViewBinding(BaseChatActivity target, View source) {
    this.target = target;

    target.chat_layout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chat_layout'", ChatLayout.class);
  }

  @Override
  public void unbind() {
    BaseChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_layout = null;
  }
}
