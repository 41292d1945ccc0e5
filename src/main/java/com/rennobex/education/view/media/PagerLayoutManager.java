package com.rennobex.education.view.media;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical full-page list: a fling or drag settles on exactly one page, and each page that settles
 * (the first one too, once laid out) is reported to the OnPageChangeListener.
 */
public class PagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPageChangeListener listener;
    private int selected = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    public PagerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            select();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            select();
        }
    }

    @Override
    public void scrollToPositionWithOffset(int position, int offset) {
        // a jump re-reports the page even when it is the one already selected
        selected = RecyclerView.NO_POSITION;
        super.scrollToPositionWithOffset(position, offset);
    }

    private void select() {
        View view = snapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        if (position != selected) {
            selected = position;
            if (listener != null) {
                listener.onPageSelected(position, view);
            }
        }
    }
}
