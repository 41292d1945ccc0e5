/*
 * Draws a white bar that grows from the centre out to both edges and fades as it grows, over an
 * 800 ms cycle. The phase comes from the system uptime on every frame, and onDraw requests the
 * next frame itself while the view is VISIBLE, with no animator object kept.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频加载中的进度条：一条从中间向两边展开并渐隐的细线，可见时不断重复。
 */
public class VideoLoadingProgressbar extends View {
    private static final long DURATION = 800;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoLoadingProgressbar(Context context) {
        this(context, null);
    }

    public VideoLoadingProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // t runs from 0 up to just under 1 in each cycle. For example, 400 ms into a cycle gives t
        // = 0.5.
        float t = SystemClock.uptimeMillis() % DURATION / (float) DURATION;
        float half = getWidth() / 2f * t;
        paint.setColor(0xffffffff);
        // At t = 0.5 the bar covers the middle half of the width at alpha 127. It starts each
        // cycle at zero width and full opacity.
        paint.setAlpha((int) (255 * (1 - t)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
        // The next frame is requested only while the view is VISIBLE, so the loop stops once the
        // view is hidden.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
