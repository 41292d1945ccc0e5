/*
 * Draws a row by inflating the unknown-message layout and adding it to the holder's content area.
 * The text inside stays as the layout defines it, and nothing from the message is filled in.
 */
package com.rennobex.education.activity.im.custommsg.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennobex.education.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;

public class UnknowMessageController {
    private static final String TAG = "UnknowMessageController";

    public static void onDraw(Context context, MessageCustomHolder parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_message_unknown, null, false);
        parent.addMessageContentView(view);
        TextView tv_msg = view.findViewById(R.id.tv_msg);
    }
}
