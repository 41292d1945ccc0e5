/*
 * Draws a custom system hint message into a chat row. It inflates a layout, attaches it to the
 * holder's content area, sets the title, and then adds one tappable blue line of text for each
 * menu entry. Tapping an entry opens WebActivity on that entry's url. Long presses are passed to
 * the holder's item-click listener, so the chat's usual long-press handling still applies.
 */
package com.rennobex.education.activity.im.custommsg.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.activity.WebActivity;
import com.rennobex.education.activity.im.custommsg.CustomSystemHintMessage;
import com.rennobex.education.util.Utils;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class CustomSystemHintMessageController {
    private static final String TAG = "CustomSystemNotice";

    public static void onDraw(Context context, MessageCustomHolder parent,
                              CustomSystemHintMessage data, MessageInfo info, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_message_system_hit, null, false);
        // Attached before its children are filled in; the child views are looked up from the
        // inflated layout, not from the holder.
        parent.addMessageContentView(view);
        TextView tv_title = view.findViewById(R.id.tv_title);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);

        tv_title.setText(data.getTitle());
        List<CustomSystemHintMessage.MenuBean> menus = data.getMenu();
        // Each entry becomes its own TextView, stacked in ll_content with a 10dp top margin; an
        // empty menu leaves only the title.
        for (int i = 0; i < menus.size(); i++) {
            CustomSystemHintMessage.MenuBean menuBean = menus.get(i);
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = Utils.dip2px(10);
            // Each TextView gets a click listener bound to its own menu entry.
            setOnClick(context, textView, menuBean);
            textView.setTextSize(15);
            textView.setTextColor(Color.parseColor("#1470F7"));
            textView.setText(menuBean.getName());
            ll_content.addView(textView, params);
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //长按事件交由父布局处理
                if (parent.getOnItemClickListener() != null) {
                    parent.getOnItemClickListener().onMessageLongClick(v, position, info);
                }
                // Returning true consumes the long press even when no listener is set, so no click
                // follows it.
                return true;
            }
        });
    }

    private static void setOnClick(final Context context, TextView textView, final CustomSystemHintMessage.MenuBean menuBean) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry's url is passed under the key url for WebActivity to open.
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", menuBean.getUrl());
                context.startActivity(intent);
            }
        });
    }


}
