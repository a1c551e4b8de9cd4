package com.dream.wedding.base.widget.recycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout, always vertical, used as a list row that is filled anew on every bind. recycle() empties
 * it and puts back the padding and gravity it had when created, so nothing of the row it showed
 * before carries over.
 */
public class RecycleLinearLayout extends LinearLayout {

    private final int initialPaddingLeft;
    private final int initialPaddingTop;
    private final int initialPaddingRight;
    private final int initialPaddingBottom;
    private final int initialGravity;

    public RecycleLinearLayout(Context context) {
        this(context, null);
    }

    public RecycleLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecycleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initialPaddingLeft = getPaddingLeft();
        initialPaddingTop = getPaddingTop();
        initialPaddingRight = getPaddingRight();
        initialPaddingBottom = getPaddingBottom();
        initialGravity = getGravity();
    }

    /**
     * Removes all children and restores the first padding and gravity.
     */
    public void recycle() {
        removeAllViews();
        setPadding(initialPaddingLeft, initialPaddingTop, initialPaddingRight, initialPaddingBottom);
        setGravity(initialGravity);
    }
}
