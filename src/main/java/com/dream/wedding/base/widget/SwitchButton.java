/*
 * Draws a CompoundButton's checked state itself as a rounded track with a round thumb. The
 * constructor clears the button drawable and background, onMeasure asks for 50 by 30 dp plus
 * padding, and onDraw hands the current state to the static draw, which paints into the padded
 * content area. setChecked calls invalidate so each state change is drawn again.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

/**
 * 开关按钮：CompoundButton 的选中状态画成圆角轨道加圆形滑块，选中时轨道为红色、滑块在右侧。
 * 点击切换选中状态，setChecked / isChecked / setOnCheckedChangeListener 与 CompoundButton 相同。
 */
public class SwitchButton extends CompoundButton {

    private static final int COLOR_ON = 0xFFED3943;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, for example density 2.75
        // gives 137.5 + 0.5 = 138.
        defaultWidth = (int) (50 * density + 0.5f);
        defaultHeight = (int) (30 * density + 0.5f);
        // Without a button drawable and background, only the track and thumb from onDraw are
        // visible.
        setButtonDrawable(null);
        setBackground(null);
        setClickable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an exact spec, caps the default size at an AT_MOST limit, and uses the
        // default size when the spec is unspecified.
        setMeasuredDimension(resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        draw(this, canvas, paint, rect, isChecked());
    }

    /**
     * Draws a switch in the view's content area: the track in the on or off colour, the thumb at
     * the right or left end; half transparent when the view is disabled. ShSwitchView draws so too.
     */
    static void draw(View view, Canvas canvas, Paint paint, RectF rect, boolean on) {
        float w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // Before layout, or when padding fills the view, there is no area to draw into.
        if (w <= 0 || h <= 0) {
            return;
        }
        // 轨道高度不超过宽度的 0.6，居中
        float trackH = Math.min(h, w * 0.6f);
        float left = view.getPaddingLeft();
        // For example w = 150 and h = 120 give trackH = min(120, 90) = 90, so top sits 15 px below
        // the top padding.
        float top = view.getPaddingTop() + (h - trackH) / 2f;
        float radius = trackH / 2f;
        int alpha = view.isEnabled() ? 255 : 110;

        paint.setColor(on ? COLOR_ON : COLOR_OFF);
        // setColor replaces the paint's alpha with the colour's own, so the alpha has to be set
        // after it.
        paint.setAlpha(alpha);
        rect.set(left, top, left + w, top + trackH);
        canvas.drawRoundRect(rect, radius, radius, paint);

        // The thumb is inset by at least 2 px; a 90 px track gives an inset of max(2, 7.2) = 7.2
        // and a thumb radius of 37.8.
        float thumbR = radius - Math.max(2f, trackH * 0.08f);
        // The centre sits one track radius in from the end, so the thumb lies inside the rounded
        // cap.
        float cx = on ? left + w - radius : left + radius;
        paint.setColor(COLOR_THUMB);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, top + radius, thumbR, paint);
    }
}
