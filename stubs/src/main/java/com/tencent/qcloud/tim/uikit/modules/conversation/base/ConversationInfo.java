// Stand-in for TUIKit's ConversationInfo (TUIKit, Tencent's IM UI kit, is not served): one row of the conversation
// list, made from the IM stand-in's V2TIMConversation.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationInfo {
    private final V2TIMConversation conversation;
    private final MessageInfo lastMessage;
    private final List<Object> iconUrlList = new ArrayList<>();

    public ConversationInfo(V2TIMConversation conversation) {
        this.conversation = conversation;
        lastMessage = conversation.getLastMessage() == null ? null : new MessageInfo(conversation.getLastMessage());
        if (conversation.getFaceUrl() != null) iconUrlList.add(conversation.getFaceUrl());
    }

    public String getConversationId() {
        return conversation.getConversationID();
    }

    /** The peer's user id. */
    public String getId() {
        return conversation.getUserID();
    }

    public String getTitle() {
        return conversation.getShowName();
    }

    public int getUnRead() {
        return conversation.getUnreadCount();
    }

    public boolean isTop() {
        return conversation.isPinned();
    }

    public boolean isGroup() {
        return conversation.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    /** The peer's face url, when they set one. */
    public List<Object> getIconUrlList() {
        return iconUrlList;
    }
}
