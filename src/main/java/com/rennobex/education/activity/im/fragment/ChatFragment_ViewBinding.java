/*
 * Binds ChatFragment's chat_layout field to the R.id.chat_layout view and clears it again on
 * unbind; the two calls are paired, and a second unbind throws IllegalStateException.
 */
package com.rennobex.education.activity.im.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennobex.education.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatFragment_ViewBinding implements Unbinder {
    private ChatFragment target;

    public ChatFragment_ViewBinding(ChatFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing from the layout or is not a
        // ChatLayout.
        target.chat_layout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chat_layout'", ChatLayout.class);
    }

    @Override
    public void unbind() {
        ChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chat_layout = null;
    }
}
