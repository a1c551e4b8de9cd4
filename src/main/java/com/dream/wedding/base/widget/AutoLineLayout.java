/*
 * Measuring and layout walk the children in the same order with the same wrap rule, skipping GONE
 * children. A child starts a new line when it is not first on its line and its margined width,
 * plus the spacing, would pass the inner width. onMeasure adds up line widths and heights into the
 * measured size; onLayout then places each child at its margins from a running left and top edge.
 * Both read oneLine, and setOneLine requests a new layout so the two stay in step.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行布局：子 View 从左到右排列，一行放不下时换到下一行。
 * 子 View 之间横向、纵向各留 8dp，子 View 自身的 margin 另外计入。
 * setOneLine(true) 时只显示第一行，放不下的子 View 不显示。
 */
public class AutoLineLayout extends ViewGroup {

    /**
     * Pixel gaps rounded from 8dp: at density 1.5, 8 × 1.5 + 0.5 = 12.5 truncates to 12; at
     * density 2.75, 22.5 gives 22.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private boolean oneLine;

    public AutoLineLayout(Context context) {
        this(context, null);
    }

    public AutoLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpacing = (int) (8 * density + 0.5f);
        verticalSpacing = (int) (8 * density + 0.5f);
    }

    /**
     * 是否只显示一行。
     */
    public void setOneLine(boolean oneLine) {
        if (this.oneLine != oneLine) {
            this.oneLine = oneLine;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing wraps, so every child goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int lines = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against the whole parent spec; their margins are added to the
            // size here and the spacing in the wrap test.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            int needed = lineWidth == 0 ? childWidth : lineWidth + horizontalSpacing + childWidth;
            // The first child of a line never wraps, so a child wider than the line still gets a
            // line of its own. With a 300px inner width and 16px spacing, children of 120, 120 and
            // 60 give 120, then 256, then 332 > 300, so the third child starts line two.
            if (lineWidth > 0 && needed > maxLineWidth) {
                // 换行
                if (oneLine) {
                    break;
                }
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + verticalSpacing;
                lines++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is counted only here, because the loop adds a line only when it wraps.
        if (lineWidth > 0) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight;
            lines++;
        } else if (lines > 0) {
            totalHeight -= verticalSpacing;
        }

        // resolveSize keeps the content size under AT_MOST up to the limit and takes the given
        // size under EXACTLY.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        boolean hiding = false;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (hiding) {
                // 单行模式下第一行之后的子 View 不占位置
                child.layout(0, 0, 0, 0);
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same test as in onMeasure: left already includes the spacing after the previous
            // child, so left + childWidth equals onMeasure's needed width.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                if (oneLine) {
                    hiding = true;
                    // Children past the first line get an empty frame at the origin, so they take
                    // no room and show nothing.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                left = getPaddingLeft();
                top += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only MarginLayoutParams pass, so other params are converted by generateLayoutParams and
        // the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
