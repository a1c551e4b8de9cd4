/*
 * Adds no behaviour of its own: each constructor forwards its arguments to TextView, so a layout
 * can use it wherever a plain TextView would go.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 应用通用文本控件。字体沿用系统默认字体，行为与 TextView 完全相同，便于布局里统一替换。
 */
public class FontSsTextView extends TextView {

    public FontSsTextView(Context context) {
        super(context);
    }

    public FontSsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
