package com.dream.wedding.base.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for the two-column case grids, in pixels: an outer margin at the left and right
 * edges, a gap above and a gap below every cell, and a gap between neighbouring columns. The
 * columns keep equal widths. For example (0, 15dp, 13dp, 0) puts 15dp above each row and 13dp
 * between the columns. A linear list counts as one column.
 */
public class CaseItemDecoration extends RecyclerView.ItemDecoration {

    private final int edge;
    private final int top;
    private final int columnSpace;
    private final int bottom;

    /**
     * @param edge        margin at the left and right edges
     * @param top         gap above each cell
     * @param columnSpace gap between neighbouring columns
     * @param bottom      gap below each cell
     */
    public CaseItemDecoration(int edge, int top, int columnSpace, int bottom) {
        this.edge = edge;
        this.top = top;
        this.columnSpace = columnSpace;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
        }
        // Each column gives up an equal share of both edges and of the gaps between columns.
        int perColumn = (edge * 2 + columnSpace * (spanCount - 1)) / spanCount;
        int left = edge + spanIndex * (columnSpace - perColumn);
        int right = perColumn * spanSize - left - columnSpace * (spanSize - 1);
        outRect.set(left, top, right, bottom);
    }
}
