/*
 * Computes item offsets so that a RecyclerView grid gets equal gaps. getItemOffsets reads the span
 * count and the view's span index from the layout manager, then splits each horizontal gap between
 * the two neighbouring cells so that every column keeps the same width. The vertical gap goes on
 * the top or the bottom of a cell depending on includeEdge.
 */
package com.dream.wedding.im.uikit.common.ui.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps between the cells of a grid (GridLayoutManager or StaggeredGridLayoutManager; any
 * other manager counts as one column): horizontal between columns, vertical between rows, and
 * with includeEdge the same gaps along the outer edges too. Sizes are in pixels.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // With any other layout manager the item stays in column 0 of a single span. With
        // includeEdge it then gets the full spacing on both the left and the right; without
        // includeEdge it gets none.
        int spanCount = 1;
        int column = 0;
        if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            column = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        }
        // The first row is judged by adapter position alone: positions 0 to spanCount-1.
        boolean firstRow = parent.getChildAdapterPosition(view) < spanCount;
        if (includeEdge) {
            // Example with 3 spans and 30px: column 0 gets left 30 and right 10, column 1 gets 20
            // and 20, column 2 gets 10 and 30. Each inner gap is 10+20 or 20+10, which is 30, and
            // each outer edge is 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            outRect.top = firstRow ? verticalSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            // Example with 3 spans and 30px: column 0 gets left 0 and right 20, column 1 gets 10
            // and 10, column 2 gets 20 and 0. The inner gaps are 20+10 and 10+20, which are both
            // 30, and the outer edges get nothing.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // No bottom offset is set here, so the vertical gaps come only from the top of each
            // row below the first.
            outRect.top = firstRow ? 0 : verticalSpacing;
        }
    }
}
