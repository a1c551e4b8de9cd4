/*
 * Builds the picker dialog in code. It is a white vertical panel with a bar holding the title and
 * 确定, above a row of count wheels that share the width equally. The window sits at the bottom of
 * the screen. fill loads texts into a wheel by index.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * The bottom dialog of the options picker OptionsPickerView: a title, a "确定" button and a row of
 * wheels, each a NumberPicker over display texts.
 */
class WheelDialog extends Dialog {
    final TextView title;
    final TextView confirm;
    final LinearLayout wheels;

    WheelDialog(Context context, int count) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        title = new TextView(context);
        title.setTextSize(16);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextSize(16);
        confirm.setPadding(24, 24, 24, 24);
        bar.addView(confirm);
        root.addView(bar);
        wheels = new LinearLayout(context);
        for (int i = 0; i < count; i++) {
            NumberPicker wheel = new NumberPicker(context);
            // Stops the wheel's inner text field from taking focus, so scrolling a wheel does not
            // bring up the keyboard.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The cast holds because the constructor puts only NumberPickers into wheels; index must be
     * below count.
     */
    NumberPicker wheel(int index) {
        return (NumberPicker) wheels.getChildAt(index);
    }

    /**
     * Shows the texts on the wheel and selects the given index (kept within the texts).
     */
    void fill(int index, String[] texts, int selected) {
        NumberPicker wheel = wheel(index);
        if (texts.length == 0) {
            // No texts would give a max of -1 under a min of 0, so one blank entry keeps the wheel
            // valid.
            texts = new String[]{""};
        }
        // The old texts are cleared first, so no text array is checked against a range it does not
        // match while min and max change.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // Example: selected 7 with three texts picks index 2, and -1 picks 0.
        wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
    }
}
