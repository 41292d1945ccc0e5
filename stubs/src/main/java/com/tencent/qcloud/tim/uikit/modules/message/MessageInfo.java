// Stand-in for TUIKit's MessageInfo (TUIKit, Tencent's IM UI kit, is not served): a message as the chat and the
// conversation list show it, made from the IM stand-in's V2TIMMessage.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 1;
    public static final int MSG_STATUS_SEND_SUCC = 0;
    public static final int MSG_STATUS_REVOKE = 1;

    private final V2TIMMessage timMessage;
    private Object extra;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
        // extra: the one-line summary, shown through Html.fromHtml
        extra = getMsgType() == MSG_TYPE_TEXT ? TUIKitConstants.covert2HTMLString(timMessage.getTextElem().getText())
                : "[自定义消息]";
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public int getMsgType() {
        return timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM ? MSG_TYPE_CUSTOM : MSG_TYPE_TEXT;
    }

    /** Messages of this stand-in are never revoked. */
    public int getStatus() {
        return MSG_STATUS_SEND_SUCC;
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    /** One-to-one messages only. */
    public boolean isGroup() {
        return false;
    }

    public String getGroupNameCard() {
        return null;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
