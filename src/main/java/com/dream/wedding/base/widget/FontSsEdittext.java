/*
 * Adds no behaviour of its own: each constructor forwards its arguments to EditText, so it can
 * replace a standard input field in any layout with identical results.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 应用通用输入框。字体沿用系统默认字体，行为与 EditText 完全相同。
 */
public class FontSsEdittext extends EditText {

    public FontSsEdittext(Context context) {
        super(context);
    }

    public FontSsEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontSsEdittext(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
