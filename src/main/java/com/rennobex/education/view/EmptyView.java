/*
 * Placeholder shown when there is nothing to list: a centered image above a message, filled at
 * construction with a default message and an icon at 150 by 140 dp. Callers swap the image with
 * setImg and the text with setMsg. The default message is kept separately in defmsg, and setMsg
 * does not change it.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.education.R;
import com.rennobex.education.util.Utils;

public class EmptyView extends LinearLayout {
    private ImageView iv_img;
    private TextView tv_msg;
    private String defmsg;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        View view = View.inflate(context, R.layout.item_empty_view, this);
        iv_img = view.findViewById(R.id.iv_img);
        tv_msg = view.findViewById(R.id.tv_msg);
        setDefMsg("空空如也");
        setMsg(getDefMsg());
        setImg(R.mipmap.empty_icon, 150, 140);
    }

    /**
     * width and height are in dp and converted with Utils.dip2px; if the image has no layout
     * params yet, new ones are made, and either way the width and height are then set to the given
     * size.
     */
    public void setImg(int icon_res, int width, int height) {
        if (iv_img.getLayoutParams() == null) {
            LinearLayout.LayoutParams layoutParams = new LayoutParams(Utils.dip2px(width), Utils.dip2px(height));
            iv_img.setLayoutParams(layoutParams);
        }
        iv_img.getLayoutParams().width = Utils.dip2px(width);
        iv_img.getLayoutParams().height = Utils.dip2px(height);
        iv_img.setImageResource(icon_res);
    }

    public String getDefMsg() {
        return defmsg;
    }

    public void setDefMsg(String defmsg) {
        this.defmsg = defmsg;
    }

    public void setMsg(String message) {
        tv_msg.setText(message);
    }
}
