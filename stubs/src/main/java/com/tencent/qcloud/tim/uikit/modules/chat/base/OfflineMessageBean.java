// Stand-in for TUIKit's OfflineMessageBean (TUIKit, Tencent's IM UI kit, is not served): the chat an offline push
// notification leads to.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    /** 1: one-to-one, 2: group. */
    public int chatType = 1;
    public String sender = "";
    public String nickname = "";
}
