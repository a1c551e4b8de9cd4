package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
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
        defaultWidth = (int) (50 * density + 0.5f);
        defaultHeight = (int) (30 * density + 0.5f);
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
        setMeasuredDimension(resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float trackH = Math.min(h, w * 0.6f);
        float left = getPaddingLeft();
        float top = getPaddingTop() + (h - trackH) / 2f;
        float radius = trackH / 2f;
        int alpha = isEnabled() ? 255 : 110;
        boolean on = isChecked();

        paint.setColor(on ? COLOR_ON : COLOR_OFF);
        paint.setAlpha(alpha);
        rect.set(left, top, left + w, top + trackH);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float thumbR = radius - Math.max(2f, trackH * 0.08f);
        float cx = on ? left + w - radius : left + radius;
        paint.setColor(COLOR_THUMB);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, top + radius, thumbR, paint);
    }
}
