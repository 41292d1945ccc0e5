package com.rennobex.education.view.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import com.rennobex.education.view.RecyclerViewEmptySupport;

/**
 * The paging list inside the video containers. A drag that this list cannot follow (down at the
 * first page, up at the last) is left to the parent, which turns it into pull-to-refresh or
 * load-more.
 */
public class NestRecyclerView extends RecyclerViewEmptySupport {
    private float lastY;

    public NestRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
            float dy = e.getRawY() - lastY;
            if (dy > 0 && !canScrollVertically(-1) || dy < 0 && !canScrollVertically(1)) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        lastY = e.getRawY();
        return super.onTouchEvent(e);
    }
}
