/*
 * Lays out label views left to right and starts a new row when the next one would pass the inner
 * width. addTag builds each label and appends it as a child. onMeasure runs a wrapping pass to
 * size the group from the widest row and the summed row heights, and onLayout repeats the same
 * pass to place the children. Children that are GONE are skipped in both passes and take no space.
 */
package com.dream.wedding.base.widget.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.TagModel;

/**
 * Tags in rows that wrap: each tag is a small rounded label drawn from its {@link TagModel}
 * (text, text colour, background colour, text size in sp, corner radius in dp), 6dp apart. A
 * deletable tag carries a "×" and is removed when tapped.
 */
public class TagView extends ViewGroup {

    private final int spacing;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Used both as the gap between tags in a row and as the gap between rows, in pixels scaled
        // by screen density.
        spacing = dp(6);
    }

    /**
     * Adds one tag after those already shown.
     */
    public void addTag(TagModel tag) {
        final TextView label = new TextView(getContext());
        // The × is part of the text itself, so it counts in the label's measured width.
        label.setText(tag.deletable ? tag.text + " ×" : tag.text);
        label.setTextColor(tag.textColor);
        // A size of zero or less keeps the TextView's default text size.
        if (tag.textSize > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize);
        }
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        label.setPadding(dp(6), dp(2), dp(6), dp(2));
        GradientDrawable background = new GradientDrawable();
        background.setColor(tag.backgroundColor);
        // cornerRadius is given in dp and converted here, while the colours are used as given.
        background.setCornerRadius(dp(tag.cornerRadius));
        label.setBackground(background);
        if (tag.deletable) {
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener holds this label, so a tap removes only that tag, and the
                    // removal makes the group measure and lay out again.
                    removeView(label);
                }
            });
        }
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every tag fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // AT_MOST lets a tag wider than the row shrink to the row width.
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, maxWidth), MeasureSpec.AT_MOST);
        // Child heights are unlimited, and the group's height comes from its rows.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row's first tag is always placed, even if it is too wide, so a row is never empty.
            // Example with maxWidth 100, spacing 6 and tags 40, 40 and 30: the row grows to 40,
            // then 86, and 86 + 6 + 30 = 122 exceeds 100, so the 30 starts a second row and
            // usedWidth is 86.
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                totalHeight += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? spacing : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        // The last row is never closed inside the loop, so it is counted here.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an EXACTLY or AT_MOST limit from the parent override the content size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the spacing after the previous tag, so this is the same test as
            // lineWidth + spacing + w > maxWidth in the measure pass.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The spacing added after a row's last tag is dropped when the next row resets x.
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
