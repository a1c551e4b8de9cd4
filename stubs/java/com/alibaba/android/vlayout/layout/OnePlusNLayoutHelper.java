// Small replacement for the vlayout library (not served by any registry), written from this app's callers.
package com.alibaba.android.vlayout.layout;

import android.graphics.Rect;

import com.alibaba.android.vlayout.LayoutHelper;

/**
 * A block of one leading item followed by the others. Here the block is laid out as a list: the
 * margin surrounds the whole block, so the first item gets the top margin, the last item of the
 * block the bottom margin and every item the left and right margins.
 */
public class OnePlusNLayoutHelper extends LayoutHelper {

    /**
     * How many items make up the block; items past it still show, below the block's bottom margin.
     */
    private final int itemCount;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    public OnePlusNLayoutHelper(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, int index, int count) {
        int blockEnd = Math.min(itemCount, count) - 1;
        outRect.left = marginLeft;
        outRect.right = marginRight;
        if (index == 0) {
            outRect.top = marginTop;
        }
        if (index == blockEnd) {
            outRect.bottom = marginBottom;
        }
    }
}
