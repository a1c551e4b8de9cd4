package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Builds the three-level options picker (OptionsPickerView): the title, the title's colour, the
 * confirm button's colour and the title's text size.
 */
public class OptionsPickerBuilder {

    /**
     * The picked indexes of the three levels.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3, View v);
    }

    private final Context context;
    private final OnOptionsSelectListener listener;
    private String title = "";
    private int titleColor = Color.BLACK;
    private int confirmColor = Color.BLACK;
    private int textSize = 16;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        confirmColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int size) {
        textSize = size;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(context, title, titleColor, confirmColor, textSize, listener);
    }
}
