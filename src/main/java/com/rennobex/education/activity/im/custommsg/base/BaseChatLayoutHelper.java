/*
 * Customizes a chat layout for the given context. Message rows get a CustomMessageDraw as their
 * custom-message draw listener, and the input panel gets one extra action unit. The context passed
 * to the constructor is kept in mContext and reused for the draw listener, so it must stay valid
 * as long as the chat layout does.
 */
package com.rennobex.education.activity.im.custommsg.base;

import android.content.Context;
import android.view.View;

import com.rennobex.education.activity.im.custommsg.draw.CustomMessageDraw;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class BaseChatLayoutHelper {
    public Context mContext;

    public BaseChatLayoutHelper(Context context) {
        mContext = context;
    }

    /**
     * 自定义ChatLayout
     */
    public void customizeChatLayout(ChatLayout chatLayout) {
        MessageLayout messageLayout = chatLayout.getMessageLayout();
        // 设置自定义样式数据源
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw(mContext));
        InputLayout inputLayout = chatLayout.getInputLayout();

        InputMoreActionUnit input = new InputMoreActionUnit();
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        inputLayout.addAction(input);
    }
}
