package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Builds the three-level options picker (im): c sets the title, j the title colour, k the
 * confirm button's colour, i the title's text size, and a builds it.
 */
public class hy {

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

    public hy(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public hy c(String title) {
        this.title = title;
        return this;
    }

    public hy j(int color) {
        titleColor = color;
        return this;
    }

    public hy k(int color) {
        confirmColor = color;
        return this;
    }

    public hy i(int size) {
        textSize = size;
        return this;
    }

    public im a() {
        return new im(context, title, titleColor, confirmColor, textSize, listener);
    }
}
