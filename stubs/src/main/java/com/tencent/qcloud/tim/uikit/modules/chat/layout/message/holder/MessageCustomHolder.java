// Stand-in for the app's TUIKit fork's MessageCustomHolder (TUIKit, Tencent's IM UI kit, is not served): one chat
// row built in code: the other party's avatar, the content column (msg_content_ll) holding the bubble
// (msgContentFrame), and one's own avatar. Text messages get a text bubble; custom ones are drawn by the app.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class MessageCustomHolder {
    public final LinearLayout itemView;
    public ImageView leftUserIcon, rightUserIcon;
    public LinearLayout msg_content_ll;
    public FrameLayout msgContentFrame;
    private final MessageLayout.OnItemClickListener onItemClickListener;

    public MessageCustomHolder(Context context, boolean self, MessageLayout.OnItemClickListener listener) {
        onItemClickListener = listener;
        int dp = (int) context.getResources().getDisplayMetrics().density;
        itemView = new LinearLayout(context);
        itemView.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
        leftUserIcon = avatar(context, 40 * dp);
        rightUserIcon = avatar(context, 40 * dp);
        msg_content_ll = new LinearLayout(context);
        msg_content_ll.setOrientation(LinearLayout.VERTICAL);
        msg_content_ll.setGravity(self ? Gravity.END : Gravity.START);
        msg_content_ll.setPadding(8 * dp, 0, 8 * dp, 0);
        msgContentFrame = new FrameLayout(context);
        msgContentFrame.setPadding(10 * dp, 8 * dp, 10 * dp, 8 * dp);
        msgContentFrame.setBackgroundColor(self ? Color.parseColor("#A5D8FF") : Color.WHITE);
        msg_content_ll.addView(msgContentFrame, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemView.addView(leftUserIcon);
        itemView.addView(msg_content_ll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        itemView.addView(rightUserIcon);
        (self ? leftUserIcon : rightUserIcon).setVisibility(View.INVISIBLE);
    }

    private static ImageView avatar(Context context, int size) {
        ImageView iv = new ImageView(context);
        iv.setBackgroundColor(Color.LTGRAY);
        iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        return iv;
    }

    /** Puts view in the bubble, in place of what was there. */
    public void addMessageContentView(View view) {
        msgContentFrame.removeAllViews();
        msgContentFrame.addView(view);
    }

    public MessageLayout.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }
}
