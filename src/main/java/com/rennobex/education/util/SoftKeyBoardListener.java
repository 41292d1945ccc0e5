/*
 * Reports the soft keyboard opening or closing by watching, on every global layout, how tall the
 * visible part of the window is. It compares that height with a stored baseline. A change beyond
 * 200 px fires keyBoardShow or keyBoardHide with the size of the change, then becomes the new
 * baseline.
 */
package com.rennobex.education.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听。Watches the visible height of the window's decor view: a drop of more than
 * 200 px is taken as the keyboard opening, a rise of as much as it closing.
 */
public class SoftKeyBoardListener {
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline. No event can fire until a second
                // layout.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: with a baseline of 1800 and a visible height of 1100 after the keyboard
                // opens, diff is 700 and keyBoardShow(700) runs. When the height returns to 1800,
                // diff is -700 and keyBoardHide(700) runs.
                int diff = rootViewVisibleHeight - visibleHeight;
                if (Math.abs(diff) > 200 && listener != null) {
                    if (diff > 0) {
                        listener.keyBoardShow(diff);
                    } else {
                        listener.keyBoardHide(-diff);
                    }
                }
                // The baseline moves only on a change large enough to report, so small layout
                // shifts are always measured against the last keyboard state.
                if (Math.abs(diff) > 200) {
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        // The new instance stays alive only through the layout listener on the decor view. Each
        // call adds one more listener to that view.
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
