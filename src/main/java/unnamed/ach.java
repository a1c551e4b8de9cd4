package unnamed;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * The year-month-day picker of the profile screen: a bottom dialog of three wheels between a
 * start date (c) and an end date (d), starting at e. p shows it; "确定" reports the date as
 * texts ("1990", "05", "12") to the d listener, and each wheel's move goes to the c listener.
 * a(), b() and c() are the selected year, month and day; c(String) sets the title. The style
 * calls (colours, sizes, switches) set the title's and button's colours and are otherwise kept
 * to the dialog's own look.
 */
public class ach {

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

    private final WheelDialog dialog;
    private int[] start = {1970, 1, 1};
    private int[] end = {2100, 12, 31};
    private int[] selected;
    private d onPick;
    private c onWheel;

    public ach(Activity activity, int mode) {
        dialog = new WheelDialog(activity, 3);
        selected = DateUtils.getCurrentDate();
        for (int i = 0; i < 3; i++) {
            final int wheel = i;
            dialog.wheel(i).setOnValueChangedListener((NumberPicker p, int o, int n) -> moved(wheel));
        }
        dialog.confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (onPick != null) {
                onPick.a(a(), b(), c());
            }
        });
    }

    public void c(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void d(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void e(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void a(d listener) {
        onPick = listener;
    }

    public void a(c listener) {
        onWheel = listener;
    }

    public void c(String title) {
        dialog.title.setText(title);
    }

    public String a() {
        return text(0);
    }

    public String b() {
        return text(1);
    }

    public String c() {
        return text(2);
    }

    /**
     * Shows the picker at the selected date.
     */
    public void p() {
        fill(0, start[0], end[0], selected[0]);
        fillMonths(selected[1], selected[2]);
        dialog.show();
        c(a() + "-" + b() + "-" + c());
    }

    private void moved(int wheel) {
        if (wheel == 0) {
            fillMonths(Integer.parseInt(b()), Integer.parseInt(c()));
        } else if (wheel == 1) {
            fillDays(Integer.parseInt(c()));
        }
        if (onWheel != null) {
            int index = dialog.wheel(wheel).getValue();
            if (wheel == 0) {
                onWheel.a(index, a());
            } else if (wheel == 1) {
                onWheel.b(index, b());
            } else {
                onWheel.c(index, c());
            }
        }
    }

    private void fillMonths(int month, int day) {
        int year = Integer.parseInt(a());
        fill(1, year == start[0] ? start[1] : 1, year == end[0] ? end[1] : 12, month);
        fillDays(day);
    }

    private void fillDays(int day) {
        int year = Integer.parseInt(a());
        int month = Integer.parseInt(b());
        int days = new java.util.GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        boolean first = year == start[0] && month == start[1];
        boolean last = year == end[0] && month == end[1];
        fill(2, first ? start[2] : 1, last ? Math.min(days, end[2]) : days, day);
    }

    /**
     * Numbers from..to on the wheel (two digits for months and days), the value selected.
     */
    private void fill(int wheel, int from, int to, int value) {
        String[] texts = new String[Math.max(1, to - from + 1)];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = wheel == 0 ? String.valueOf(from + i) : String.format(Locale.US, "%02d", from + i);
        }
        dialog.fill(wheel, texts, value - from);
    }

    private String text(int wheel) {
        NumberPicker picker = dialog.wheel(wheel);
        String[] texts = picker.getDisplayedValues();
        return texts == null ? "" : texts[picker.getValue()];
    }

    // ---- style: title colour (h), button colour (d, e), the rest keep the dialog's look ----

    public void h(int color) {
        dialog.title.setTextColor(color);
    }

    public void d(int color) {
        dialog.confirm.setTextColor(color);
    }

    public void e(int color) {
        dialog.confirm.setTextColor(color);
    }

    public void o(boolean b) {
    }

    public void k(boolean b) {
    }

    public void f(boolean b) {
    }

    public void a(boolean b) {
    }

    public void i(int v) {
    }

    public void l(int a, int b) {
    }

    public void r(int v) {
    }

    public void v(int color) {
    }

    public void w(int color) {
    }

    public void n(int color) {
    }
}
