package com.dream.wedding.adapter.tool.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid for lists inside a scrolling page. Its RecyclerView measures to the height of all its
 * rows when its height is wrap_content (auto-measure), so the page scrolls the whole grid.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    /**
     * @param orientation {@link #VERTICAL} (1) or {@link #HORIZONTAL} (0)
     */
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
