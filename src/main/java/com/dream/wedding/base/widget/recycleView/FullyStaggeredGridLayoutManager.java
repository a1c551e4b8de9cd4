package com.dream.wedding.base.widget.recycleView;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * A staggered grid for lists inside a scrolling page. Its RecyclerView measures to the height of
 * all its rows when its height is wrap_content (auto-measure), so the page scrolls the whole
 * grid.
 */
public class FullyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    /**
     * @param spanCount   number of columns (or rows, for a horizontal grid)
     * @param orientation {@link #VERTICAL} (1) or {@link #HORIZONTAL} (0)
     */
    public FullyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
        setAutoMeasureEnabled(true);
    }
}
