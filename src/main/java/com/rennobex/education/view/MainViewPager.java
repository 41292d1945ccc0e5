/*
 * A ViewPager whose swiping can be turned off while it keeps its pages. setSlidable(false) makes
 * both touch hooks return false without calling the parent class, so children still get their
 * touches and setCurrentItem still changes the page.
 */
package com.rennobex.education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping setSlidable(false) turns off; pages then change only through setCurrentItem.
 */
public class MainViewPager extends ViewPager {
    private boolean slidable = true;

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidable(boolean slidable) {
        this.slidable = slidable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the parent class never sees the event while slidable is
        // false, and no drag can begin.
        return slidable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also means the pager does not consume touches that reach it
        // directly.
        return slidable && super.onTouchEvent(ev);
    }
}
