// Stand-in for Tencent IM SDK's V2TIMMessage: one one-to-one message kept in the in-process store of V2TIMManager.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    final long seq;
    private final String sender, userID;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;

    V2TIMMessage(long seq, String sender, String userID, String text, byte[] custom) {
        this.seq = seq;
        this.sender = sender;
        this.userID = userID;
        this.textElem = text == null ? null : new V2TIMTextElem(text);
        this.customElem = custom == null ? null : new V2TIMCustomElem(custom);
    }

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** The sender's user id. */
    public String getSender() {
        return sender;
    }

    /** The receiver's user id. */
    public String getUserID() {
        return userID;
    }

    /** True when the signed-in user sent it. */
    public boolean isSelf() {
        return sender.equals(V2TIMManager.getInstance().getLoginUser());
    }
}
