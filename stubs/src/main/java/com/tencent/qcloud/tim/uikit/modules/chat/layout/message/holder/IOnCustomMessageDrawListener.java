// Stand-in for the app's TUIKit fork's IOnCustomMessageDrawListener (TUIKit, Tencent's IM UI kit, is not served):
// the app draws each custom message into its holder.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {
    void onDraw(MessageCustomHolder holder, MessageInfo info, int position);
}
