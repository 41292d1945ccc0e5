/*
 * Replaces RecyclerView's fling with a fixed 500 ms Scroller animation along the vertical axis.
 * onTouchEvent records the release point, the fling listener starts a scroll from that y, and
 * onDraw steps the Scroller each frame, applying the delta with scrollBy and invalidating until it
 * finishes. startY is shared state: it is set on ACTION_UP, then overwritten with each animated
 * position.
 */
package com.rennobex.education.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 垂直滑动Recycleview
 */
public class VideoPlayRecyclerView extends RecyclerView {

    int startX, startY;
    private final Scroller mScroller;

    public VideoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnFlingListener(new MyOnFlingListener());
        mScroller = new Scroller(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mScroller.computeScrollOffset()) {
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            // The delta is relative to the previous frame: starting at startY=300 and scrolling
            // toward 0, a frame at y=240 gives dY=-60, and startY becomes 240 for the next step.
            int dY = y - startY;
            Log.i("zzz", "dy=" + dY);
            scrollBy(0, dY);
            startY = y;
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            startX = (int) e.getX();
            // This must be stored before super.onTouchEvent, because RecyclerView's ACTION_UP
            // handling is what calls onFling, which reads startY.
            startY = (int) e.getY();
        }
        return super.onTouchEvent(e);
    }

    class MyOnFlingListener extends RecyclerView.OnFlingListener {

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            Log.i("zzz", "vY=" + velocityY);
            // Scroll to the top for an upward fling, otherwise by the remaining view height
            int dY;
            if (velocityY < 0) {
                dY = 0 - startY;
            } else {
                dY = getHeight() - startY;
            }
            mScroller.startScroll(0, startY, 0, dY, 500);
            invalidate();
            // Returning true consumes the fling, so RecyclerView's own fling does not also run.
            return true;
        }
    }
}
