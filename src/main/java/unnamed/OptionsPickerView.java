package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The three-level options picker (province, city, district) that OptionsPickerBuilder builds: a
 * bottom dialog of three linked wheels; "确定" reports the three selected indexes.
 */
public class OptionsPickerView {
    private final WheelDialog dialog;
    private final OptionsPickerBuilder.OnOptionsSelectListener listener;
    private List<String> first;
    private List<? extends List<String>> second;
    private List<? extends List<? extends List<String>>> third;

    OptionsPickerView(Context context, String title, int titleColor, int confirmColor, int textSize, OptionsPickerBuilder.OnOptionsSelectListener listener) {
        this.listener = listener;
        dialog = new WheelDialog(context, 3);
        dialog.title.setText(title);
        dialog.title.setTextColor(titleColor);
        dialog.title.setTextSize(textSize);
        dialog.confirm.setTextColor(confirmColor);
        dialog.wheel(0).setOnValueChangedListener((p, o, n) -> fillSecond(n, 0));
        dialog.wheel(1).setOnValueChangedListener((p, o, n) -> fillThird(dialog.wheel(0).getValue(), n, 0));
        dialog.confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onOptionsSelect(dialog.wheel(0).getValue(), dialog.wheel(1).getValue(), dialog.wheel(2).getValue(), v);
        });
    }

    /**
     * The options: the first level, and for each of its items the second, and for those the third.
     */
    public void setPicker(List<String> first, List<? extends List<String>> second, List<? extends List<? extends List<String>>> third) {
        this.first = first;
        this.second = second;
        this.third = third;
        dialog.fill(0, first.toArray(new String[0]), 0);
        fillSecond(0, 0);
    }

    private void fillSecond(int i, int selected) {
        dialog.fill(1, second.get(i).toArray(new String[0]), selected);
        fillThird(i, dialog.wheel(1).getValue(), 0);
    }

    private void fillThird(int i, int j, int selected) {
        dialog.fill(2, third.get(i).get(j).toArray(new String[0]), selected);
    }

    /**
     * Shows the picker.
     */
    public void show() {
        dialog.show();
    }
}
