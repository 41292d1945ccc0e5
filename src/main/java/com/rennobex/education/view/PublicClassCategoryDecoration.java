/*
 * Gives grid items alternating horizontal margins by span index, plus fixed 20dp top and bottom
 * spacing, in a RecyclerView that uses a GridLayoutManager.
 */
package com.rennobex.education.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennobex.education.util.Utils;

/**
 * 公开课分类item装饰
 */
public class PublicClassCategoryDecoration extends RecyclerView.ItemDecoration {
    private int top = Utils.dip2px(20f);
    private int bottom = Utils.dip2px(20f);
    private int left1 = Utils.dip2px(30f);
    private int left2 = Utils.dip2px(10f);
    private int right1 = Utils.dip2px(10f);
    private int right2 = Utils.dip2px(30f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Casting assumes a GridLayoutManager; any other layout params would throw
        // ClassCastException.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = params.getSpanIndex();
        // Even spans get 30dp left and 10dp right and odd spans the reverse, so spans 0 and 1 side
        // by side have 30dp outer edges and a 10+10=20dp gap between them.
        if (spanIndex % 2 == 0) {
            outRect.left = left1;
            outRect.right = right1;
        } else {
            outRect.left = left2;
            outRect.right = right2;
        }

        outRect.top = top;
        outRect.bottom = bottom;
    }
}
