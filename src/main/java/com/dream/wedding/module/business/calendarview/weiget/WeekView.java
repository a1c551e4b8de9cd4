/*
 * Builds a single row of seven weekday labels once, in the constructor. Each label has zero width
 * and weight 1, the same layout CalendarView gives its day cells, so each label sits over its day
 * column.
 */
package com.dream.wedding.module.business.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The weekday row over a CalendarView: 日 to 六, one column each, Sunday first as the calendar.
 */
public class WeekView extends LinearLayout {

    /**
     * The Sunday-first order must match CalendarView's offset, which puts Sunday in column 0.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (String day : WEEK) {
            TextView text = new TextView(context);
            text.setText(day);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(13);
            text.setTextColor(Color.parseColor("#999999"));
            addView(text, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
