package com.dream.wedding.module.business.calendarview;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dream.wedding.base.widget.SwitchButton;
import com.dream.wedding.bean.pojo.PlaceCalendarData;
import com.dream.wedding.module.business.calendarview.weiget.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeSet;

/**
 * Picking wedding dates on a place's schedule: the month title and its arrows, the lunch/dinner
 * switch (on: 晚宴) and the calendar. Each meal keeps its own booked and picked dates; a tap on
 * a free day picks or drops it. Months before the current one are not shown. A new month asks the
 * MonthLoader for its bookings, which come back through setOrders.
 */
public class CalendarPicker {

    public interface MonthLoader {
        void load(int year, int month);
    }

    private final TextView titleView;
    private final SwitchButton mealSwitch;
    private final CalendarView calendarView;
    private final MonthLoader loader;
    private final View.OnClickListener onChange;
    private final TreeSet<Long> lunchBooked = new TreeSet<>();
    private final TreeSet<Long> dinnerBooked = new TreeSet<>();
    private final TreeSet<Long> lunchPicked = new TreeSet<>();
    private final TreeSet<Long> dinnerPicked = new TreeSet<>();

    /**
     * onChange (may be null) hears of each change of the meal or the picked dates.
     */
    public CalendarPicker(TextView titleView, SwitchButton mealSwitch, CalendarView calendarView,
                          MonthLoader loader, View.OnClickListener onChange) {
        this.titleView = titleView;
        this.mealSwitch = mealSwitch;
        this.calendarView = calendarView;
        this.loader = loader;
        this.onChange = onChange;
        mealSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                show();
                changed();
            }
        });
        calendarView.setOnDateClickListener(new CalendarView.OnDateClickListener() {
            @Override
            public void onDateClick(long date) {
                TreeSet<Long> picked = isDinner() ? dinnerPicked : lunchPicked;
                if (!picked.remove(date)) {
                    picked.add(date);
                }
                show();
                changed();
            }
        });
        showMonth(calendarView.getYear(), calendarView.getMonth());
    }

    public boolean isDinner() {
        return mealSwitch.isChecked();
    }

    /**
     * One month back; false (and nothing changes) at the current month.
     */
    public boolean previousMonth() {
        Calendar now = Calendar.getInstance();
        int year = calendarView.getYear();
        int month = calendarView.getMonth();
        if (year * 12 + month <= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            return false;
        }
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
        return true;
    }

    public void nextMonth() {
        int year = calendarView.getYear();
        int month = calendarView.getMonth();
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
    }

    /**
     * Shows the month again and asks for its bookings (after a change of hall).
     */
    public void reload() {
        lunchBooked.clear();
        dinnerBooked.clear();
        showMonth(calendarView.getYear(), calendarView.getMonth());
    }

    private void showMonth(int year, int month) {
        calendarView.setMonth(year, month);
        titleView.setText(String.format("%s年%s月", year, month));
        show();
        loader.load(year, month);
    }

    /**
     * The bookings of a month; dropped when another month is shown by now. Booked dates are no
     * longer picked.
     */
    public void setOrders(int year, int month, PlaceCalendarData orders) {
        if (year != calendarView.getYear() || month != calendarView.getMonth() || orders == null) {
            return;
        }
        if (orders.lunchDateList != null) {
            lunchBooked.addAll(orders.lunchDateList);
            lunchPicked.removeAll(orders.lunchDateList);
        }
        if (orders.dinnerDateList != null) {
            dinnerBooked.addAll(orders.dinnerDateList);
            dinnerPicked.removeAll(orders.dinnerDateList);
        }
        show();
        changed();
    }

    public List<Long> getLunchDates() {
        return new ArrayList<>(lunchPicked);
    }

    public List<Long> getDinnerDates() {
        return new ArrayList<>(dinnerPicked);
    }

    public void clearPicked() {
        lunchPicked.clear();
        dinnerPicked.clear();
        show();
        changed();
    }

    /**
     * E.g. "已选 午宴2天 晚宴1天", or what to do when nothing is picked.
     */
    public String describe() {
        if (lunchPicked.isEmpty() && dinnerPicked.isEmpty()) {
            return String.format("灰色为已订日期，点选%s空闲日期预约看场地", isDinner() ? "晚宴" : "午宴");
        }
        return String.format("已选 午宴%s天 晚宴%s天", lunchPicked.size(), dinnerPicked.size());
    }

    private void show() {
        calendarView.setBookedDates(isDinner() ? dinnerBooked : lunchBooked);
        calendarView.setPickedDates(isDinner() ? dinnerPicked : lunchPicked);
    }

    private void changed() {
        if (onChange != null) {
            onChange.onClick(calendarView);
        }
    }
}
