/*
 * Holds a boolean state and draws it through SwitchButton.draw, passing a reused Paint and RectF.
 * A tap reaches performClick because the view is clickable. performClick either toggles the state
 * and notifies the state listener or, when an OnClickListener is set, only runs that listener.
 * setOn changes the state without notifying anyone.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：圆角轨道加白色圆形滑块，打开时轨道为红色、滑块在右侧，关闭时轨道为灰色、滑块在左侧；
 * 不可用时整体半透明。
 * 点击切换状态并回调 {@link OnSwitchStateChangeListener}；设置了 OnClickListener 时点击只交给该监听，
 * 状态不变（由调用方自行 setOn）。setOn 不回调监听。
 */
public class ShSwitchView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int defaultWidth;
    private final int defaultHeight;
    private boolean on;
    private OnSwitchStateChangeListener listener;

    /**
     * 用户点击改变开关状态时回调。
     */
    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(View view, boolean state);
    }

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // The default size is 50x30dp, which is 150x90 px at density 3, plus padding, unless the
        // measure spec fixes the size.
        defaultWidth = (int) (50 * density + 0.5f);
        defaultHeight = (int) (30 * density + 0.5f);
        // Being clickable makes the base touch handling call performClick on a tap.
        setClickable(true);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 直接设置开关状态，不回调监听。
     */
    public void setOn(boolean on) {
        // Setting the same value again skips the redraw.
        if (this.on != on) {
            this.on = on;
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    public boolean performClick() {
        // A disabled switch neither toggles nor runs click listeners.
        if (!isEnabled()) {
            return false;
        }
        // An OnClickListener takes over, and the state stays as it is until the caller uses setOn.
        if (hasOnClickListeners()) {
            return super.performClick();
        }
        on = !on;
        invalidate();
        if (listener != null) {
            listener.onSwitchStateChanged(this, on);
        }
        // super still runs the standard click handling; the method returns true because toggling
        // handled the tap.
        super.performClick();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        SwitchButton.draw(this, canvas, paint, rect, on);
    }
}
