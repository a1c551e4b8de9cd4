/*
 * Lays out one month as rows of seven day cells, and rebuilds every row and cell from scratch
 * whenever the month, the booked set or the picked set changes. Callers normally set the month and
 * then the booked and picked dates, and each setter redraws the whole grid. Past days and booked
 * days get no click listener. A tap on any other day passes that cell's date number to the
 * listener, so the caller decides whether the day becomes picked.
 */
package com.dream.wedding.module.business.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import unnamed.CommonUtils;

/**
 * A month of days in weeks of seven, Sunday first. A date is a yyyyMMdd number (20270115). Days
 * before today and booked days (已订) can't be tapped; a tap on another day goes to the
 * OnDateClickListener, and picked days are drawn red. Each day's cell carries its date as tag.
 */
public class CalendarView extends LinearLayout {

    public interface OnDateClickListener {
        void onDateClick(long date);
    }

    private int year;
    private int month;
    /**
     * booked and picked keep their own copies of the collections passed in. A caller's later
     * change to its collection only shows after the setter is called again.
     */
    private final Set<Long> booked = new HashSet<>();
    private final Set<Long> picked = new HashSet<>();
    private OnDateClickListener listener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added to keep month in the range 1 to 12, as
        // the rest of the class expects.
        setMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public static long date(int year, int month, int day) {
        // The multiplication by 10000L makes the sum a long. Numeric order matches calendar order,
        // which the date < today test in showDay relies on. For example, date(2026, 12, 3) is
        // 20260000 + 1200 + 3 = 20261203.
        return year * 10000L + month * 100 + day;
    }

    public static long today() {
        Calendar now = Calendar.getInstance();
        return date(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Shows the month (1 to 12) of the year.
     */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        render();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setBookedDates(Collection<Long> dates) {
        booked.clear();
        if (dates != null) {
            booked.addAll(dates);
        }
        render();
    }

    public void setPickedDates(Collection<Long> dates) {
        picked.clear();
        if (dates != null) {
            picked.addAll(dates);
        }
        render();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    private void render() {
        removeAllViews();
        Calendar first = Calendar.getInstance();
        first.clear();
        // clear() zeroes the time fields before the date is set, and month - 1 turns the month
        // back into Calendar's zero-based form.
        first.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so offset is the number of blank
        // cells before day 1: 0 for a Sunday start and 6 for a Saturday start.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        long today = today();
        // Each pass adds one week row, so the row count is (offset + days) rounded up to a
        // multiple of seven. A 31-day month that starts on a Saturday has 37 cells, which gives
        // rows at 0, 7, 14, 21, 28 and 35, six in all.
        for (int cell = 0; cell < offset + days; cell += 7) {
            LinearLayout week = new LinearLayout(getContext());
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.dp2px(44)));
            for (int i = cell; i < cell + 7; i++) {
                // Padding cells get a day below 1 or above days. They stay empty TextViews with no
                // tag and no listener, which keeps the seven columns aligned.
                int day = i - offset + 1;
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextSize(13);
                week.addView(text, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                if (day >= 1 && day <= days) {
                    showDay(text, date(year, month, day), day, today);
                }
            }
        }
    }

    private void showDay(TextView text, final long date, int day, long today) {
        text.setTag(date);
        boolean isBooked = booked.contains(date);
        text.setText(isBooked ? day + "\n已订" : String.valueOf(day));
        // The booked test comes before the picked test, so a date that is both booked and picked
        // is drawn grey and can't be tapped.
        if (date < today || isBooked) {
            text.setTextColor(Color.parseColor("#CCCCCC"));
            text.setBackgroundColor(isBooked ? Color.parseColor("#F0F0F0") : Color.TRANSPARENT);
            return;
        }
        boolean isPicked = picked.contains(date);
        text.setTextColor(isPicked ? Color.WHITE : Color.parseColor("#333333"));
        text.setBackgroundColor(isPicked ? Color.parseColor("#ED3943") : Color.TRANSPARENT);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not when the cell is drawn, so a
                // listener set after render still receives taps. A null listener makes taps do
                // nothing.
                if (listener != null) {
                    listener.onDateClick(date);
                }
            }
        });
    }
}
