// Stand-in for TUIKit's ChatLayout (TUIKit, Tencent's IM UI kit, is not served): a one-to-one chat, built in code as
// a title bar, the message list and the input. It shows the history with the chat's peer from the IM stand-in,
// keeps it current while the chat is open (marking it read), and sends typed text.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatLayout extends LinearLayout {
    private final TextView titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    private final V2TIMConversationListener changes = new V2TIMConversationListener() {
        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            loadMessages();
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        titleBar.setPadding(pad, pad, pad, pad);
        addView(titleBar);
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout);
    }

    /** Sets the input up to send typed text to the chat's peer. */
    public void initDefault() {
        inputLayout.setMessageHandler(this::sendText);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        titleBar.setText(info.getChatName());
        V2TIMManager.getInstance().addConversationListener(changes);
        loadMessages();
    }

    /** Stops following the chat. */
    public void exitChat() {
        V2TIMManager.getInstance().removeConversationListener(changes);
        chatInfo = null;
    }

    private void loadMessages() {
        final ChatInfo info = chatInfo;
        if (info == null || info.getId() == null) return;
        V2TIMManager.getInstance().getC2CHistoryMessageList(info.getId(), new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                if (info != chatInfo) return;
                List<MessageInfo> shown = new ArrayList<>();
                for (V2TIMMessage m : list) shown.add(new MessageInfo(m));
                messageLayout.setMessages(shown);
                V2TIMManager.getInstance().markC2CMessageAsRead(info.getId(), null);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void sendText(String text) {
        if (chatInfo == null) return;
        V2TIMManager.getInstance().sendC2CTextMessage(text, chatInfo.getId(), new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastLongMessage("发送失败: " + desc);
            }
        });
    }
}
