package com.dream.wedding.base.widget.filter.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckedTextView;

/**
 * One option cell of a filter grid: a centred label in a rounded box that shows whether it is
 * checked. Unchecked it is dark grey text on light grey; checked it is red text on a pale red
 * box with a red outline. The grid (in a choice mode) checks and unchecks it.
 */
public class FilterCheckedTextView extends CheckedTextView {

    private static final int CHECKED_COLOR = 0xFFFF4965;

    public FilterCheckedTextView(Context context) {
        this(context, null);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int horizontal = Math.round(8 * density);
        int vertical = Math.round(7 * density);
        setPadding(horizontal, vertical, horizontal, vertical);

        int[][] states = {{android.R.attr.state_checked}, {}};
        setTextColor(new ColorStateList(states, new int[]{CHECKED_COLOR, 0xFF333333}));

        StateListDrawable background = new StateListDrawable();
        background.addState(states[0], box(0xFFFFEEF0, CHECKED_COLOR, density));
        background.addState(states[1], box(0xFFF5F5F5, 0xFFF5F5F5, density));
        setBackground(background);
        // The label shows the state, so no check mark is drawn.
        setCheckMarkDrawable(null);
    }

    private static GradientDrawable box(int fill, int stroke, float density) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        drawable.setStroke(Math.max(1, Math.round(density)), stroke);
        drawable.setCornerRadius(3 * density);
        return drawable;
    }
}
