package com.dream.wedding.base.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps for a vertical {@link GridLayoutManager} grid, given in dp: an outer margin at the left
 * and right edges and above the first row, a gap between columns and a gap between rows. The
 * columns keep equal widths. The no-argument form is (0, 10, 10): no outer margin and 10dp
 * between cells. Other layout managers count as a single column.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int edgeDp;
    private final int columnSpaceDp;
    private final int rowSpaceDp;

    public GridDividerItemDecoration() {
        this(0, 10, 10);
    }

    /**
     * @param edgeDp        margin along the left and right edges and above the first row
     * @param columnSpaceDp gap between neighbouring columns
     * @param rowSpaceDp    gap between neighbouring rows
     */
    public GridDividerItemDecoration(int edgeDp, int columnSpaceDp, int rowSpaceDp) {
        this.edgeDp = edgeDp;
        this.columnSpaceDp = columnSpaceDp;
        this.rowSpaceDp = rowSpaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        float density = parent.getResources().getDisplayMetrics().density;
        int edge = Math.round(edgeDp * density);
        int column = Math.round(columnSpaceDp * density);
        int row = Math.round(rowSpaceDp * density);

        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        int group = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            group = lookup.getSpanGroupIndex(position, spanCount);
        }
        // Each column gives up an equal share of the two edges and the gaps between columns.
        int total = edge * 2 + column * (spanCount - 1);
        int perColumn = total / spanCount;
        int left = edge + spanIndex * (column - perColumn);
        int right = perColumn * spanSize - left - column * (spanSize - 1);
        outRect.set(left, group == 0 ? edge : row, right, 0);
    }
}
