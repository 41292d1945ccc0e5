/*
 * Window helpers for the status bar. setColor and setTransparent both go through
 * layoutUnderStatusBar, which lets the content draw beneath the bar before the bar colour is set.
 * The icon-mode methods flip a single system UI bit and leave every other flag as it was.
 */
package com.rennobex.education.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：高度、颜色、透明（内容延伸到状态栏下）与图标明暗。
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // The platform's status_bar_height dimension is looked up by name. When it is not found, 0
        // is returned instead of an error.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The status bar gets color darkened by alpha (0 = color as given, 255 = black). As with
     * setTransparent, the layout reaches under the status bar: the screens leave
     * getStatusBarHeight() of room at their top themselves.
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // a is the share of each channel that is kept. For example, alpha 51 gives a = 0.8, so a
        // red of 200 becomes 200 × 0.8 + 0.5, truncated to 160. Adding 0.5 rounds to the nearest
        // value, and the result is always fully opaque.
        float a = 1 - alpha / 255f;
        int c = Color.argb(255, (int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
        layoutUnderStatusBar(activity).setStatusBarColor(c);
    }

    /**
     * 透明状态栏，布局延伸到状态栏下面
     */
    public static void setTransparent(Activity activity) {
        layoutUnderStatusBar(activity).setStatusBarColor(Color.TRANSPARENT);
    }

    private static Window layoutUnderStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The flags are ORed into the current visibility so that a light-icon setting made earlier
        // survives. LAYOUT_STABLE keeps the insets the same when the bars are shown or hidden.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        return window;
    }

    /**
     * 状态栏黑色图标（浅色背景）
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏白色图标（深色背景）
     */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Only the light-status-bar bit is cleared, so the layout flags set by setColor and
        // setTransparent stay in place.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
