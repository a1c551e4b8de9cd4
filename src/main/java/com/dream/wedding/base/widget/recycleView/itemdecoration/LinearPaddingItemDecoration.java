package com.dream.wedding.base.widget.recycleView.itemdecoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a linear list: a gap before the first item, a gap between neighbouring
 * items and a gap after the last one, all in pixels. The gaps run along the list's direction, so
 * a vertical list gets them above and below its items and a horizontal list left and right of
 * them. For example (0, 0, 10) puts 10px between items and nothing at the ends, and (10, 10, 10)
 * also 10px before the first and after the last item. Nothing is drawn; the list's background
 * shows through.
 */
public class LinearPaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final int startPadding;
    private final int endPadding;
    private final int space;

    /**
     * @param startPadding gap before the first item
     * @param endPadding   gap after the last item
     * @param space        gap between two neighbouring items
     */
    public LinearPaddingItemDecoration(int startPadding, int endPadding, int space) {
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            position = parent.getChildLayoutPosition(view);
        }
        int count = state.getItemCount();
        int before = position == 0 ? startPadding : 0;
        int after = position == count - 1 ? endPadding : space;

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        if (horizontal) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
