// Small replacement for PictureSelector's grid decoration (not served by any registry), written from this app's callers.
package com.luck.picture.lib.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps for a grid of spanCount columns of equal width. Neighbouring columns are
 * horizontalSpacing apart and rows verticalSpacing apart; the first row gets topSpacing above it.
 * With includeEdge the outer left and right edges get horizontalSpacing too and every row gets its
 * gap below it (so the last row ends with one).
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int topSpacing;
    private final boolean includeEdge;

    /**
     * The same spacing between columns and rows; with includeEdge also around the grid.
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, includeEdge ? spacing : 0, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, int topSpacing,
                                     boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.topSpacing = topSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        boolean firstRow = position < spanCount;
        // Each column gives up the same total width: e.g. 3 columns 30px apart without edges take
        // 0+20, 10+10 and 20+0.
        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            outRect.top = firstRow ? topSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            outRect.top = firstRow ? topSpacing : verticalSpacing;
        }
    }
}
