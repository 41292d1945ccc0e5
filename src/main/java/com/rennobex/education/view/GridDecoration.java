/*
 * Sets item spacing for a grid laid out by GridLayoutManager, whose LayoutParams each view must
 * carry for the cast. Columns with an even span index get the outer space on the left and half the
 * inside space on the right, and odd ones the reverse. With two columns, space_out 20 and
 * space_inside 16 give column 0 margins of 20 and 8 and column 1 margins of 8 and 20, a gap of 16
 * between them. An odd inside value loses one to integer division.
 */
package com.rennobex.education.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDecoration extends RecyclerView.ItemDecoration {
    private int top;
    private int bottom;
    private int left1;
    private int right1;
    private int left2;
    private int right2;

    public GridDecoration(int top, int bottom, int space_out, int space_inside) {
        this.top = top;
        this.bottom = bottom;
        this.left1 = space_out;
        this.left2 = space_inside / 2;
        this.right1 = space_inside / 2;
        this.right2 = space_out;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        //获取item所在列，偶数列与奇数列分别设置左右间距
        int spanIndex = layoutParams.getSpanIndex();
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
