package com.dream.wedding.base.widget.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import unnamed.ItemDecorationStyle;

/**
 * Dividers whose size and colour are asked for item by item, for lists and grids.
 * <p>
 * A horizontal divider is the band below an item, between two rows; the last row gets none. A
 * vertical divider is the band between two columns; in a grid it is shared out so that all
 * columns stay equally wide, and in a horizontal list it sits right of every item but the last.
 * A vertical list therefore only uses horizontal dividers and a horizontal list only vertical
 * ones. A null style means no divider there. Each band is filled with its style's colour (a
 * transparent colour leaves it empty).
 * <p>
 * The styles come from a {@link DividerLookup} or, when none is set, from a {@link StyleProvider};
 * the provider may also give a leading band above the first row (left of the first item in a
 * horizontal list).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gives the divider styles of the item at an adapter position.
     */
    public interface DividerLookup {
        /**
         * The band between this item and the next column, or null for none.
         */
        ItemDecorationStyle getVerticalDivider(int position);

        /**
         * The band below this item, or null for none.
         */
        ItemDecorationStyle getHorizontalDivider(int position);
    }

    /**
     * Gives styles by role; every method returns null unless overridden. getHorizontalStyle and
     * getVerticalStyle work as in {@link DividerLookup}; where they give null, getRegularStyle is
     * used for both directions. getFirstStyle gives the leading band before the first row.
     */
    public abstract static class StyleProvider {

        public ItemDecorationStyle getFirstStyle(int position) {
            return null;
        }

        public ItemDecorationStyle getRegularStyle(int position) {
            return null;
        }

        public ItemDecorationStyle getHorizontalStyle(int position) {
            return null;
        }

        public ItemDecorationStyle getVerticalStyle(int position) {
            return null;
        }
    }

    private DividerLookup dividerLookup;
    private StyleProvider styleProvider;
    private final Paint paint = new Paint();
    private final Bands bands = new Bands();

    public DividerItemDecoration() {
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDividerLookup(DividerLookup dividerLookup) {
        this.dividerLookup = dividerLookup;
    }

    public void setStyleProvider(StyleProvider styleProvider) {
        this.styleProvider = styleProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (measure(view, parent, state)) {
            outRect.set(bands.left, bands.top, bands.right, bands.bottom);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!measure(child, parent, state)) {
                continue;
            }
            int tx = Math.round(child.getTranslationX());
            int ty = Math.round(child.getTranslationY());
            int left = child.getLeft() + tx;
            int top = child.getTop() + ty;
            int right = child.getRight() + tx;
            int bottom = child.getBottom() + ty;
            fill(c, bands.topColor, left - bands.left, top - bands.top, right + bands.right, top);
            fill(c, bands.leftColor, left - bands.left, top, left, bottom);
            fill(c, bands.rightColor, right, top, right + bands.right, bottom);
            fill(c, bands.bottomColor, left - bands.left, bottom, right + bands.right, bottom + bands.bottom);
        }
    }

    private void fill(Canvas c, int color, int left, int top, int right, int bottom) {
        if (Color.alpha(color) == 0 || left >= right || top >= bottom) {
            return;
        }
        paint.setColor(color);
        c.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Works out the bands of one child into {@link #bands}; false when the child has no adapter
     * position (it is being removed).
     */
    private boolean measure(View view, RecyclerView parent, RecyclerView.State state) {
        bands.clear();
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        int count = state.getItemCount();
        ItemDecorationStyle horizontal = horizontalStyle(position);
        ItemDecorationStyle vertical = verticalStyle(position);
        ItemDecorationStyle leading = styleProvider != null && dividerLookup == null
                ? styleProvider.getFirstStyle(position) : null;
        int horizontalSize = sizeOf(horizontal);
        int verticalSize = sizeOf(vertical);
        int leadingSize = sizeOf(leading);

        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager && !(manager instanceof GridLayoutManager)
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // One row: a vertical band after every item but the last.
            bands.left = position == 0 ? leadingSize : 0;
            bands.right = position < count - 1 ? verticalSize : 0;
            bands.leftColor = colorOf(leading);
            bands.rightColor = colorOf(vertical);
            return true;
        }

        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        boolean firstRow = position == 0;
        boolean lastRow = position == count - 1;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            int group = lookup.getSpanGroupIndex(position, spanCount);
            firstRow = group == 0;
            lastRow = group == lookup.getSpanGroupIndex(count - 1, spanCount);
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
            spanIndex = params.isFullSpan() ? 0 : params.getSpanIndex();
            spanSize = params.isFullSpan() ? spanCount : 1;
            firstRow = position < spanCount && (position == 0 || !params.isFullSpan());
            // Columns of a staggered grid end at different items, so every item gets its band.
            lastRow = false;
        }
        bands.left = spanIndex * verticalSize / spanCount;
        bands.right = verticalSize - (spanIndex + spanSize) * verticalSize / spanCount;
        bands.top = firstRow ? leadingSize : 0;
        bands.bottom = lastRow ? 0 : horizontalSize;
        bands.leftColor = colorOf(vertical);
        bands.rightColor = bands.leftColor;
        bands.topColor = colorOf(leading);
        bands.bottomColor = colorOf(horizontal);
        return true;
    }

    private ItemDecorationStyle horizontalStyle(int position) {
        if (dividerLookup != null) {
            return dividerLookup.getHorizontalDivider(position);
        }
        if (styleProvider != null) {
            ItemDecorationStyle style = styleProvider.getHorizontalStyle(position);
            return style != null ? style : styleProvider.getRegularStyle(position);
        }
        return null;
    }

    private ItemDecorationStyle verticalStyle(int position) {
        if (dividerLookup != null) {
            return dividerLookup.getVerticalDivider(position);
        }
        if (styleProvider != null) {
            ItemDecorationStyle style = styleProvider.getVerticalStyle(position);
            return style != null ? style : styleProvider.getRegularStyle(position);
        }
        return null;
    }

    private static int sizeOf(ItemDecorationStyle style) {
        return style == null ? 0 : Math.round(style.getSize());
    }

    private static int colorOf(ItemDecorationStyle style) {
        return style == null ? Color.TRANSPARENT : style.getColor();
    }

    /**
     * The band sizes and colours of the item being measured.
     */
    private static final class Bands {
        int left;
        int top;
        int right;
        int bottom;
        int leftColor;
        int topColor;
        int rightColor;
        int bottomColor;

        void clear() {
            left = top = right = bottom = 0;
            leftColor = topColor = rightColor = bottomColor = Color.TRANSPARENT;
        }
    }
}
