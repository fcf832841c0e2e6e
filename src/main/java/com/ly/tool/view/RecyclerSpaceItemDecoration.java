/*
 * Gives grid cells item offsets so that gaps are even. Each column takes a share of the horizontal
 * gap on both sides, so every cell loses the same width. A vertical gap sits above every row but
 * the first.
 */
package com.ly.tool.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even gaps in a grid: horizontal between columns, vertical between rows. */
public class RecyclerSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontal;
    private final int vertical;

    public RecyclerSpaceItemDecoration(int spanCount, int horizontal, int vertical) {
        this.spanCount = spanCount;
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) comes while an item is being removed; it then gets no offsets.
        if (position < 0) return;
        int column = position % spanCount;
        // With 3 columns and 30px, column 0 gets left 0 and right 20, column 1 gets 10 and 10, and
        // column 2 gets 20 and 0. Every gap sums to 30 and every cell loses 20.
        outRect.left = column * horizontal / spanCount;
        outRect.right = horizontal - (column + 1) * horizontal / spanCount;
        // Positions below spanCount form the first row, assuming each item takes one span.
        if (position >= spanCount) outRect.top = vertical;
    }
}
