package com.dream.wedding.base.widget.divider;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Spacing for a vertical grid, mainly a two-column {@link StaggeredGridLayoutManager} feed:
 * {@code space} pixels between neighbouring columns and below every item, and {@code edge}
 * pixels along the left and right edges and above the items of the first row. Columns keep equal
 * widths. For example (10, 10) gives 10px everywhere and (10, 0) leaves the outer edges flush.
 * Items spanning all columns get the edge margins on both sides. A linear list counts as one
 * column.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edge;

    /**
     * @param space gap in pixels between columns and below each item
     * @param edge  margin in pixels at the left and right edges and above the first row
     */
    public SpaceItemDecoration(int space, int edge) {
        this.space = space;
        this.edge = edge;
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
        boolean firstRow = position == 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = params.isFullSpan() ? 0 : params.getSpanIndex();
            spanSize = params.isFullSpan() ? spanCount : 1;
            firstRow = position == spanIndex;
        } else if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        }
        // Each column gives up an equal share of both edges and of the gaps between columns.
        int perColumn = (edge * 2 + space * (spanCount - 1)) / spanCount;
        int left = edge + spanIndex * (space - perColumn);
        int right = perColumn * spanSize - left - space * (spanSize - 1);
        outRect.set(left, firstRow ? edge : 0, right, space);
    }
}
