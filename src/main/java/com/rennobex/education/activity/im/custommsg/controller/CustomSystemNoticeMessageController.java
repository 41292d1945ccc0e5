/*
 * Draws a custom system notice as a full-width card. It inflates the notice layout with 15dp side
 * margins, attaches it to the holder, hides both avatars, clears the bubble background and widens
 * the content frame. It then fills in the title, content and icon from the message. Long presses
 * are passed to the holder's item-click listener.
 */
package com.rennobex.education.activity.im.custommsg.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.activity.im.custommsg.CustomSystemNoticeMessage;
import com.rennobex.education.util.Utils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomSystemNoticeMessageController {
    private static final String TAG = "CustomSystemNotice";

    public static void onDraw(Context context, MessageCustomHolder parent,
                              CustomSystemNoticeMessage data, MessageInfo info, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_message_system_notice, null, false);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.dip2px(15);
        params.rightMargin = Utils.dip2px(15);
        view.setLayoutParams(params);
        parent.addMessageContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageView iv_icon = view.findViewById(R.id.iv_icon);
        // Both avatar slots are hidden and the bubble is made transparent, so the card shows
        // without a chat bubble around it.
        parent.leftUserIcon.setVisibility(View.GONE);
        parent.rightUserIcon.setVisibility(View.GONE);
        parent.msgContentFrame.setBackgroundColor(Color.TRANSPARENT);
        ViewGroup.LayoutParams layoutParams = parent.msgContentFrame.getLayoutParams();
        // The width change applies only when the frame already has layout params; msg_content_ll
        // is widened along with it so the card can span the whole row.
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.msg_content_ll.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        tv_title.setText(data.getTitle());
        tv_content.setText(data.getContent());
        //图片加载
        Utils.loadImg(context, data.getIcon_url(), iv_icon);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按事件交由父布局处理
                if (parent.getOnItemClickListener() != null) {
                    parent.getOnItemClickListener().onMessageLongClick(v, position, info);
                }
                // Returning true consumes the long press whether or not a listener exists.
                return true;
            }
        });
    }
}
