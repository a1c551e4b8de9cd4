package unnamed;

import android.app.Activity;

/**
 * The year-month-day picker of the profile screen under its obfuscated names: DatePicker, whose
 * calls these are (the profile screen makes them in the order the place search makes the named
 * ones). c, d and e with three numbers are the start, end and picked dates; p shows it; "确定"
 * reports the date as texts ("1990", "05", "12") to the d listener, and each wheel's move goes to
 * the c listener. a(), b() and c() are the picked year, month and day; c(String) sets the title.
 */
public class ach extends DatePicker {

    /**
     * The confirmed date.
     */
    public interface d {
        void a(String year, String month, String day);
    }

    /**
     * A wheel moved: its index and its text.
     */
    public interface c {
        void a(int index, String year);

        void b(int index, String month);

        void c(int index, String day);
    }

    public ach(Activity activity, int mode) {
        super(activity, mode);
    }

    public void c(int year, int month, int day) {
        setMinDate(year, month, day);
    }

    public void d(int year, int month, int day) {
        setMaxDate(year, month, day);
    }

    public void e(int year, int month, int day) {
        setSelectedDate(year, month, day);
    }

    public void a(final d listener) {
        setOnDateSelectedListener(listener::a);
    }

    public void a(final c listener) {
        setOnDateChangedListener(new OnDateChangedListener() {
            @Override
            public void onYearChanged(int position, String year) {
                listener.a(position, year);
            }

            @Override
            public void onMonthChanged(int position, String month) {
                listener.b(position, month);
            }

            @Override
            public void onDayChanged(int position, String day) {
                listener.c(position, day);
            }
        });
    }

    public void c(String title) {
        setDateText(title);
    }

    public String a() {
        return getYear();
    }

    public String b() {
        return getMonth();
    }

    public String c() {
        return getDay();
    }

    public void p() {
        show();
    }

    public void o(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void k(boolean showLabel) {
        setShowLabel(showLabel);
    }

    public void i(int height) {
        setTopLineHeight(height);
    }

    public void h(int color) {
        setTopLineColor(color);
    }

    public void d(int color) {
        setDividerColor(color);
    }

    public void f(boolean showDivider) {
        setShowDivider(showDivider);
    }

    public void l(int x, int y) {
        setOffset(x, y);
    }

    public void r(int textSize) {
        setTextSize(textSize);
    }

    public void a(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void v(int color) {
        setWheelTextColor(color);
    }

    public void w(int color) {
        setTextColor(color);
    }

    public void n(int color) {
        setSelectedTextColor(color);
    }

    public void e(int color) {
        setLineColor(color);
    }
}
