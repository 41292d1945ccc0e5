/*
 * Shows load-more status at the end of a list. It inflates a layout with a progress bar and a
 * label, then switches the text and spinner visibility among pull, ready, loading and finished
 * states. Each state method returns early while load-more is disabled, so the label set on
 * disabling stays until it is enabled again.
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

public class LoadFooter extends LinearLayout {

    private ProgressBar pb_load;
    private TextView tv_text;
    /**
     * Read by every state method and false until the constructor enables it.
     */
    private boolean isLoadMoreEnable;

    public LoadFooter(Context context) {
        this(context, null);
    }

    public LoadFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View inflate = View.inflate(context, R.layout.item_video_refresh_footer, this);
        pb_load = inflate.findViewById(R.id.pb_load);
        tv_text = inflate.findViewById(R.id.tv_text);
        // Runs only after both views are found, since it writes to them; it already calls
        // pullLoadMore, so the next line sets the same state again.
        setLoadMoreEnable(true);
        pullLoadMore();
    }

    public void pullLoadMore() {
        if (isLoadMoreEnable) {
            tv_text.setText("上拉加载更多");
            pb_load.setVisibility(View.GONE);
        }
    }

    public void readyLoadMore() {
        if (isLoadMoreEnable) {
            tv_text.setText("松开开始加载");
            pb_load.setVisibility(View.GONE);
        }
    }

    /**
     * The loading state is the only one that shows the progress bar; the others hide it.
     */
    public void onLoadMore() {
        if (isLoadMoreEnable) {
            tv_text.setText("正在加载...");
            pb_load.setVisibility(View.VISIBLE);
        }
    }

    public void complite() {
        if (isLoadMoreEnable) {
            tv_text.setText("加载完成");
            pb_load.setVisibility(View.GONE);
        }
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        isLoadMoreEnable = loadMoreEnable;
        if (!loadMoreEnable) {
            tv_text.setText("没有更多");
            pb_load.setVisibility(View.GONE);
        } else {
            pullLoadMore();
        }
    }

    public void setTextColor(int color) {
        tv_text.setTextColor(color);
        int[] colors = {color};
        // A single empty state set matches every view state, so the spinner takes this color
        // regardless of state.
        int[][] states = {{}};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        pb_load.setIndeterminateTintList(colorStateList);
    }

}
