// Stand-in for TUIKit's ConversationIconView (TUIKit, Tencent's IM UI kit, is not served): a round-cornered
// conversation avatar showing the conversation's first icon url.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

@SuppressLint("AppCompatCustomView")
public class ConversationIconView extends ImageView {
    private int radius;

    public ConversationIconView(Context context) {
        this(context, null);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateOutline();
    }

    public void setConversation(ConversationInfo info) {
        Object first = info.getIconUrlList().isEmpty() ? null : info.getIconUrlList().get(0);
        if (first instanceof String) Glide.with(getContext()).load((String) first).into(this);
        else setImageDrawable(null);
    }
}
