package com.rennobex.education.view.media;

import android.view.View;

/**
 * Implementations get the selected page's index and its view.
 */
public interface OnPageChangeListener {

    /**
     * 选中第XX页的回调
     *
     * @param position
     * @param view
     */
    void onPageSelected(int position, View view);
}
