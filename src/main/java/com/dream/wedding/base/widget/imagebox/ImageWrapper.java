package com.dream.wedding.base.widget.imagebox;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A box of up to nine pictures in square cells, 3dp apart, filled from a {@link ListAdapter}
 * (one view per picture, made by the adapter's getView with this box as parent; the adapter also
 * wires the taps). The cells follow the count: one picture gets a large square two thirds of the
 * width, two share the width in two columns, four form a 2 x 2 block of third-width cells, and
 * any other count runs in rows of three third-width cells. Pictures past the ninth are left out.
 * notifyDataSetChanged on the adapter rebuilds the cells.
 */
public class ImageWrapper extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int SPACING_DP = 3;

    private ListAdapter adapter;
    private final int spacing;
    private int cellSize;
    private int columns = 3;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public ImageWrapper(Context context) {
        this(context, null);
    }

    public ImageWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = Math.round(SPACING_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the adapter's pictures, replacing those of any earlier adapter.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        // The old cells are offered back to the adapter as convert views.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            View convert = i < old.size() ? old.get(i) : null;
            View child = adapter.getView(i, convert, this);
            if (child != null) {
                if (child.getParent() instanceof ViewGroup) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
                addView(child);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int count = getChildCount();
        int third = (inner - spacing * 2) / 3;
        if (count == 1) {
            columns = 1;
            cellSize = third * 2 + spacing;
        } else if (count == 2) {
            columns = 2;
            cellSize = (inner - spacing) / 2;
        } else if (count == 4) {
            columns = 2;
            cellSize = third;
        } else {
            columns = 3;
            cellSize = third;
        }
        cellSize = Math.max(0, cellSize);
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int rows = count == 0 ? 0 : (count + columns - 1) / columns;
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * spacing;
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + spacing);
            int top = getPaddingTop() + row * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
