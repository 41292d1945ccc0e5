/*
 * Shows pull-to-refresh status at the top of a list. It inflates a header layout with a progress
 * bar and a label, then moves between pull, ready, refreshing and finished states by changing the
 * text and spinner visibility. While refresh is disabled every state method does nothing, leaving
 * the disabled label in place.
 */
package com.rennobex.education.view.media;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennobex.education.R;

public class RefreshHeader extends LinearLayout {

    private ProgressBar pb_load;
    private TextView tv_text;
    /**
     * Starts false, so no state method changes the views until setRefreshEnable(true) runs in the
     * constructor.
     */
    private boolean isRefreshEnable;

    public RefreshHeader(Context context) {
        this(context, null);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = View.inflate(context, R.layout.item_video_refresh_head, this);
        pb_load = inflate.findViewById(R.id.pb_load);
        tv_text = inflate.findViewById(R.id.tv_text);
        //设置刷新功能是否可以使用
        setRefreshEnable(true);
        // setRefreshEnable(true) has already applied this state; calling it again changes nothing.
        pullRefresh();
    }

    public void pullRefresh() {
        if (isRefreshEnable) {
            tv_text.setText("下拉刷新");
            pb_load.setVisibility(View.GONE);
        }
    }

    public void readyRefresh() {
        if (isRefreshEnable) {
            tv_text.setText("松开开始刷新");
            pb_load.setVisibility(View.GONE);
        }
    }

    /**
     * Only this state shows the spinner; complite hides it again once refreshing ends.
     */
    public void onRefresh() {
        if (isRefreshEnable) {
            tv_text.setText("正在刷新...");
            pb_load.setVisibility(View.VISIBLE);
        }
    }

    public void complite() {
        if (isRefreshEnable) {
            tv_text.setText("刷新完成");
            pb_load.setVisibility(View.GONE);
        }
    }

    //    设置刷新功能是否可以使用
    public void setRefreshEnable(boolean refreshEnable) {
        isRefreshEnable = refreshEnable;
        // Disabling writes a fixed label and hides the spinner; because the state methods then
        // return early, this label persists until refresh is re-enabled.
        if (!refreshEnable) {
            tv_text.setText("没有更多");
            pb_load.setVisibility(View.GONE);
        } else {
            pullRefresh();
        }
    }

    public void setTextColor(int color) {
        tv_text.setTextColor(color);
        int[] colors = {color};
        // An empty state array matches all states, so the tint applies to the indeterminate
        // spinner whatever its state.
        int[][] states = {{}};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        pb_load.setIndeterminateTintList(colorStateList);
    }

}
