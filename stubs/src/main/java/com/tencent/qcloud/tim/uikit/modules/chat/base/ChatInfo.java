// Stand-in for TUIKit's ChatInfo (TUIKit, Tencent's IM UI kit, is not served): whom a chat is with.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class ChatInfo {
    private int type;
    private String id, chatName;

    /** 1: one-to-one, 2: group. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
