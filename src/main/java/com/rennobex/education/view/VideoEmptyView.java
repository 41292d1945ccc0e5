/*
 * EmptyView variant that starts with blank default and current messages and shows the empty_icon2
 * image, passing 140 and 190 as its size.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rennobex.education.R;

public class VideoEmptyView extends EmptyView{

    public VideoEmptyView(Context context) {
        this(context,null);
    }

    public VideoEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VideoEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefMsg("");
        setMsg("");
        setImg(R.mipmap.empty_icon2,140,190);
    }
}
