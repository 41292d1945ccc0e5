// Stand-in for the app's fork of TUIKit's MessageLayout (TUIKit, Tencent's IM UI kit, is not served): the chat's
// message list, built in code as a scrolling column of rows. Row positions count from 1, after the (here empty)
// header row the app's long-press handler allows for.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends ScrollView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private final LinearLayout column;
    private OnItemClickListener onItemClickListener;
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
    }

    /** Shows these messages, oldest first, and scrolls to the newest. */
    public void setMessages(List<MessageInfo> messages) {
        column.removeAllViews();
        for (int i = 0; i < messages.size(); i++) {
            final MessageInfo info = messages.get(i);
            final int position = i + 1;
            final MessageCustomHolder holder = new MessageCustomHolder(getContext(), info.isSelf(), onItemClickListener);
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && onCustomMessageDrawListener != null) {
                onCustomMessageDrawListener.onDraw(holder, info, position);
            } else {
                TextView text = new TextView(getContext());
                text.setTextSize(15);
                text.setText(info.getMsgType() == MessageInfo.MSG_TYPE_TEXT
                        ? info.getTimMessage().getTextElem().getText() : "[自定义消息]");
                text.setOnLongClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onMessageLongClick(v, position, info);
                    return true;
                });
                holder.addMessageContentView(text);
            }
            View.OnClickListener iconClick = v -> {
                if (onItemClickListener != null) onItemClickListener.onUserIconClick(v, position, info);
            };
            holder.leftUserIcon.setOnClickListener(iconClick);
            holder.rightUserIcon.setOnClickListener(iconClick);
            column.addView(holder.itemView);
        }
        post(() -> fullScroll(View.FOCUS_DOWN));
    }

    /** The long-press menu of the message at index: copy its text. */
    public void showItemPopMenu(int index, final MessageInfo messageInfo, View view) {
        if (messageInfo == null || messageInfo.getMsgType() != MessageInfo.MSG_TYPE_TEXT) return;
        final List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction copy = new PopMenuAction();
        copy.setActionName("复制");
        copy.setActionClickListener((position, data) -> {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("message", ((MessageInfo) data).getTimMessage().getTextElem().getText()));
        });
        actions.add(copy);
        ListView list = new ListView(getContext());
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(actions);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        final PopupWindow pw = PopWindowUtil.popupWindow(list, this, at[0], at[1]);
        list.setOnItemClickListener((parent, v, position, id) -> {
            actions.get(position).getActionClickListener().onActionClick(index, messageInfo);
            pw.dismiss();
        });
    }
}
