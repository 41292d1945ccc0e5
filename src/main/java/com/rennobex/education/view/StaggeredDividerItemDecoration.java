/*
 * Gives each cell of a two-column staggered grid its own left and right spacing by column, and the
 * same top and bottom spacing for every cell. The column is read from the span index the
 * StaggeredGridLayoutManager assigned to the cell.
 */
package com.rennobex.education.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing for a two-column staggered grid: every item gets top and bottom; the left column gets
 * leftLeft/leftRight, the right column rightLeft/rightRight.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int top, bottom, leftLeft, leftRight, rightLeft, rightRight;

    public StaggeredDividerItemDecoration(int top, int bottom, int leftLeft, int leftRight, int rightLeft, int rightRight) {
        this.top = top;
        this.bottom = bottom;
        this.leftLeft = leftLeft;
        this.leftRight = leftRight;
        this.rightLeft = rightLeft;
        this.rightRight = rightRight;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view without staggered params is treated as the left column. Otherwise an even span
        // index means left and an odd one right, so span 1 gets rightLeft and rightRight.
        boolean left = !(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0;
        outRect.set(left ? leftLeft : rightLeft, top, left ? leftRight : rightRight, bottom);
    }
}
