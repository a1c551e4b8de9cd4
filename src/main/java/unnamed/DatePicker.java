package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels between a min and a max date. 确定 hands the picked date to the
 * OnDateSelectedListener as texts ("2018", "06", "09"); each wheel's change is told to the
 * OnDateChangedListener.
 */
public class DatePicker extends DatePickerBase {

    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;
    private LinearLayout wheels;
    private boolean showDivider;
    private int dividerColor = 0xFFDDDDDD;
    private int[] minDate = {1900, 1, 1};
    private int[] maxDate = {2100, 12, 31};
    private OnDateSelectedListener onDateSelectedListener;
    private OnDateChangedListener onDateChangedListener;

    /**
     * mode 0: year, month and day.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    @Override
    protected View makeContentView() {
        wheels = new LinearLayout(activity) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (showDivider) {
                    // A wheel shows three rows; the middle one is the picked one.
                    Paint paint = new Paint();
                    paint.setColor(dividerColor);
                    paint.setStrokeWidth(CommonUtils.dp2px(1f));
                    float row = getHeight() / 3f;
                    canvas.drawLine(0, row, getWidth(), row, paint);
                    canvas.drawLine(0, 2 * row, getWidth(), 2 * row, paint);
                }
            }
        };
        yearWheel = wheel(wheels);
        monthWheel = wheel(wheels);
        dayWheel = wheel(wheels);
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
                if (onDateChangedListener != null) {
                    onDateChangedListener.onYearChanged(newVal - picker.getMinValue(), getYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges();
                if (onDateChangedListener != null) {
                    onDateChangedListener.onMonthChanged(newVal - picker.getMinValue(), getMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onDateChangedListener != null) {
                    onDateChangedListener.onDayChanged(newVal - picker.getMinValue(), getDay());
                }
            }
        });
        return wheels;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Keeps the month and day wheels within the min and max dates and the month's length.
     */
    private void updateRanges() {
        int year = yearWheel.getValue();
        monthWheel.setMinValue(year == minDate[0] ? minDate[1] : 1);
        monthWheel.setMaxValue(year == maxDate[0] ? maxDate[1] : 12);
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, 1);
        dayWheel.setMinValue(year == minDate[0] && month == minDate[1] ? minDate[2] : 1);
        dayWheel.setMaxValue(year == maxDate[0] && month == maxDate[1] ? maxDate[2]
                : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public void setMinDate(int year, int month, int day) {
        minDate = new int[]{year, month, day};
        yearWheel.setMinValue(year);
        updateRanges();
    }

    public void setMaxDate(int year, int month, int day) {
        maxDate = new int[]{year, month, day};
        yearWheel.setMaxValue(year);
        updateRanges();
    }

    public void setSelectedDate(int year, int month, int day) {
        yearWheel.setValue(year);
        updateRanges();
        monthWheel.setValue(month);
        updateRanges();
        dayWheel.setValue(day);
    }

    public String getYear() {
        return String.valueOf(yearWheel.getValue());
    }

    public String getMonth() {
        return String.format(Locale.US, "%02d", monthWheel.getValue());
    }

    public String getDay() {
        return String.format(Locale.US, "%02d", dayWheel.getValue());
    }

    /**
     * The text in the top bar, e.g. the date the wheels show while scrolling.
     */
    public void setDateText(String text) {
        titleView.setText(text);
    }

    /**
     * Whether the wheels carry 年, 月, 日 after their numbers.
     */
    public void setShowLabel(boolean showLabel) {
        yearWheel.setFormatter(showLabel ? unit("%d年") : null);
        monthWheel.setFormatter(showLabel ? unit("%02d月") : null);
        dayWheel.setFormatter(showLabel ? unit("%02d日") : null);
    }

    private static NumberPicker.Formatter unit(final String format) {
        return value -> String.format(Locale.US, format, value);
    }

    /**
     * Whether two lines in the divider colour mark the picked row across the wheels.
     */
    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        wheels.invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        wheels.invalidate();
    }

    /**
     * Same as setDividerColor.
     */
    public void setLineColor(int color) {
        setDividerColor(color);
    }

    /**
     * The colour of the wheels' numbers (Android 10 and later let a wheel take one).
     */
    public void setWheelTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
                wheel.setTextColor(color);
            }
        }
    }

    /**
     * The colour of the picked numbers: a wheel has one colour for all its numbers.
     */
    public void setSelectedTextColor(int color) {
        setWheelTextColor(color);
    }

    /**
     * The horizontal and vertical offset of the wheels' text, in dp.
     */
    public void setOffset(int x, int y) {
        wheels.setPadding(CommonUtils.dp2px(x), CommonUtils.dp2px(y), CommonUtils.dp2px(x), 0);
    }

    /**
     * The size of the wheels' numbers, in sp (Android 10 and later let a wheel take one).
     */
    @Override
    public void setTextSize(int textSize) {
        super.setTextSize(textSize);
        if (Build.VERSION.SDK_INT >= 29) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    activity.getResources().getDisplayMetrics());
            for (NumberPicker wheel : new NumberPicker[]{yearWheel, monthWheel, dayWheel}) {
                wheel.setTextSize(px);
            }
        }
    }

    @Override
    protected void onConfirm() {
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(getYear(), getMonth(), getDay());
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        onDateChangedListener = listener;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String year, String month, String day);
    }

    public interface OnDateChangedListener {
        void onYearChanged(int position, String date);

        void onMonthChanged(int position, String date);

        void onDayChanged(int position, String date);
    }
}
