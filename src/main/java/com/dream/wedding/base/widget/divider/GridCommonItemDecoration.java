package com.dream.wedding.base.widget.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps between the cells of a vertical grid, filled with one colour: {@code space} pixels
 * between neighbouring columns and between neighbouring rows, none along the outer edges. Each
 * cell gives up the same width, so the columns stay equally wide. A linear list counts as a grid
 * of one column.
 */
public class GridCommonItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    /**
     * @param space gap in pixels
     * @param color colour drawn in the gaps; a transparent colour leaves the background showing
     */
    public GridCommonItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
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
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            firstRow = lookup.getSpanGroupIndex(position, spanCount) == 0;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = params.isFullSpan() ? 0 : params.getSpanIndex();
            spanSize = params.isFullSpan() ? spanCount : 1;
            firstRow = position < spanCount;
        }
        int left = spanIndex * space / spanCount;
        int right = space - (spanIndex + spanSize) * space / spanCount;
        outRect.set(left, firstRow ? 0 : space, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (Color.alpha(paint.getColor()) == 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            manager.getDecoratedBoundsWithMargins(child, bounds);
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            bounds.offset(tx, ty);
            int left = child.getLeft() + tx;
            int top = child.getTop() + ty;
            int right = child.getRight() + tx;
            int bottom = child.getBottom() + ty;
            c.drawRect(bounds.left, bounds.top, bounds.right, top, paint);
            c.drawRect(bounds.left, top, left, bottom, paint);
            c.drawRect(right, top, bounds.right, bottom, paint);
            c.drawRect(bounds.left, bottom, bounds.right, bounds.bottom, paint);
        }
    }
}
