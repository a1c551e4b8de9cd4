/*
 * Centres a left icon and the text together as one block. When the constructor finds horizontal
 * centre gravity, init switches to start gravity and sets a flag, so TextView lays out the icon
 * and text flush left. onDraw then measures the widest text line plus the icon and its padding,
 * and shifts the canvas right by half the leftover width. The gravity is read only in init, so a
 * later setGravity does not turn the centring on or off.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 图标紧贴文字的 TextView：布局里 gravity 为水平居中时，左侧图标（drawableLeft / drawableStart）和文字
 * 作为一个整体居中显示，而不是图标靠左、文字单独居中。其他情况与 TextView 相同。
 */
public class TextViewDrawable extends TextView {

    private boolean centerWithDrawable;

    public TextViewDrawable(Context context) {
        super(context);
        init();
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int gravity = getGravity();
        // The horizontal mask also matches Gravity.CENTER, which holds the CENTER_HORIZONTAL bits.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            centerWithDrawable = true;
            // 文字改为紧跟图标，整体居中在 onDraw 里平移完成
            setGravity(Gravity.START | (gravity & Gravity.VERTICAL_GRAVITY_MASK));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (centerWithDrawable) {
            Drawable left = leftDrawable();
            float textWidth = 0;
            Layout layout = getLayout();
            if (layout != null) {
                // The widest line is used, so multi-line text moves as one block.
                for (int i = 0; i < layout.getLineCount(); i++) {
                    textWidth = Math.max(textWidth, layout.getLineWidth(i));
                }
            } else {
                // With no layout yet, the whole text is measured as a single line.
                textWidth = getPaint().measureText(getText().toString());
            }
            float bodyWidth = textWidth;
            if (left != null) {
                bodyWidth += left.getBounds().width() + getCompoundDrawablePadding();
            }
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            // For example 300 px available, 100 px of text, a 24 px icon and 8 px padding give a
            // body of 132 and a shift of 84.
            float shift = (available - bodyWidth) / 2f;
            // When the body is as wide as the space or wider, drawing stays unshifted at the
            // start.
            if (shift > 0) {
                canvas.save();
                canvas.translate(shift, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }

    private Drawable leftDrawable() {
        // A start drawable takes precedence; otherwise the absolute left drawable is used, which
        // may be null.
        Drawable[] relative = getCompoundDrawablesRelative();
        if (relative[0] != null) {
            return relative[0];
        }
        return getCompoundDrawables()[0];
    }
}
