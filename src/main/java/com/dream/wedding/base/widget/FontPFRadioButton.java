/*
 * Adds no behaviour of its own: each constructor forwards its arguments to RadioButton, so in a
 * layout it works exactly like a standard radio button inside a RadioGroup.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 应用通用单选按钮，用作 RadioGroup 里的标签。字体沿用系统默认字体，行为与 RadioButton 相同。
 */
public class FontPFRadioButton extends RadioButton {

    public FontPFRadioButton(Context context) {
        super(context);
    }

    public FontPFRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontPFRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
