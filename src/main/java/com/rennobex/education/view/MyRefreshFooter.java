/*
 * Load-more footer with pulsing balls spaced 5dp apart; the normal and animating colors are the
 * same, so the balls keep one color throughout.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.graphics.Color;

import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * 全局刷新，加载
 */
public class MyRefreshFooter extends BallPulseFooter {
    public MyRefreshFooter(Context context) {
        super(context);
        mCircleSpacing= SmartUtil.dp2px(5);
        setAnimatingColor(Color.parseColor("#56BEC3"));
        setNormalColor(Color.parseColor("#56BEC3"));
    }
}
