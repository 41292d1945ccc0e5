// Stand-in for the app's fork of TUIKit's InputLayout (TUIKit, Tencent's IM UI kit, is not served): the chat's input,
// built in code: an optional row of bottom-menu buttons (the fork's addition), then a text field, any extra action
// buttons and a send button.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.bean.BottomMenuInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;

import java.util.List;

public class InputLayout extends LinearLayout {
    public interface OnBottomMenuClickListener {
        void onMenuClick(String name, String tag, String url);
    }

    /** Gets the text to send. */
    public interface MessageHandler {
        void sendMessage(String text);
    }

    private final LinearLayout menuBar, inputBar;
    private final EditText input;
    private MessageHandler messageHandler;
    private OnBottomMenuClickListener onBottomMenuClickListener;
    private boolean menuDisabled = true;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menuBar = new LinearLayout(context);
        menuBar.setVisibility(GONE);
        addView(menuBar);
        inputBar = new LinearLayout(context);
        input = new EditText(context);
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty() || messageHandler == null) return;
            messageHandler.sendMessage(text);
            input.setText("");
        });
        inputBar.addView(send);
        addView(inputBar);
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void addAction(final InputMoreActionUnit action) {
        Button b = new Button(getContext());
        b.setText("+");
        b.setOnClickListener(v -> {
            if (action.getOnClickListener() != null) action.getOnClickListener().onClick(v);
        });
        inputBar.addView(b, inputBar.getChildCount() - 1);
    }

    /** Read-only chat: no input at all. */
    public void hideBottomInput() {
        setVisibility(GONE);
    }

    public void disableMenuInput(boolean disable) {
        menuDisabled = disable;
        if (disable) menuBar.setVisibility(GONE);
    }

    public void setBottomMenus(List<BottomMenuInfo> menus) {
        menuBar.removeAllViews();
        if (menus == null) return;
        for (final BottomMenuInfo m : menus) {
            Button b = new Button(getContext());
            b.setText(m.getName());
            b.setOnClickListener(v -> {
                if (onBottomMenuClickListener != null) onBottomMenuClickListener.onMenuClick(m.getName(), m.getTag(), m.getUrl());
            });
            menuBar.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnBottomMenuClickListener(OnBottomMenuClickListener listener) {
        onBottomMenuClickListener = listener;
    }

    public void showMenu() {
        if (!menuDisabled && menuBar.getChildCount() > 0) menuBar.setVisibility(VISIBLE);
    }
}
