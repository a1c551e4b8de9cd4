/*
 * Draws five star paths in a row. Their size is derived at draw time from the view's actual width
 * and height, so onMeasure only supplies a preferred size. Each star is painted in full in the
 * empty colour and then again in the filled colour, clipped to the fraction the score covers. When
 * the view is clickable and enabled, touches set the score from the touch x position through
 * setStar, which clamps the value and redraws.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条：5 颗五角星，按分数填充（可显示半颗、小数部分按比例填充），其余画成灰色空星。
 * 星的大小跟随控件高度，wrap_content 时每颗 12dp，星间距 3dp。
 * 仅在 clickable 且 enabled 时可以点击打分，默认只用于展示。
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_FILLED = 0xFFFFB400;
    private static final int COLOR_EMPTY = 0xFFE0E0E0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int defaultStarSize;
    private final int spacing;
    /**
     * The current score, kept within 0 to 5 by setStar.
     */
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        defaultStarSize = (int) (12 * density + 0.5f);
        spacing = (int) (3 * density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置分数，0 到 5 之间，超出范围的按边界处理。
     */
    public void setStar(float star) {
        // NaN fails every comparison, so it is tested explicitly and treated as 0.
        if (Float.isNaN(star) || star < 0) {
            star = 0;
        } else if (star > STAR_COUNT) {
            star = STAR_COUNT;
        }
        this.star = star;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size from the defaults. Example at density 3: 36 px stars and 9 px spacing
        // give 5*36 + 4*9 = 216 px wide and 36 px tall, plus padding.
        int wantedWidth = STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * spacing
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = defaultStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    private float starSize() {
        // The largest star that fits both the content height and one fifth of the width left after
        // four spacings, never negative. A 216x36 view at density 3 gives 36 by either measure.
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * spacing)
                / (float) STAR_COUNT;
        return Math.max(0, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        // Stars are centred vertically when the height would allow bigger stars than the width
        // does.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + spacing);
            buildStar(left, top, size);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(starPath, paint);
            // The fraction of star i covered by the score, from 0 to 1. Example: a score of 3.5
            // gives 1 for stars 0 to 2, 0.5 for star 3 and 0 for star 4.
            float fill = Math.min(1f, Math.max(0f, star - i));
            if (fill > 0) {
                canvas.save();
                // Clipping to the left part of the star's box turns the full filled-colour star
                // into a partial fill; save and restore keep the clip from affecting the next
                // star.
                canvas.clipRect(left, top, left + size * fill, top + size);
                paint.setColor(COLOR_FILLED);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
        }
    }

    /**
     * 在 (left, top) 起、边长 size 的方框里生成一颗五角星的路径。
     */
    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2f;
        // The centre is moved down by 5% of the box size from the box's middle.
        float cy = top + size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        // Ten points at 36-degree steps, starting straight up at -90 degrees, alternate between
        // the outer radius and an inner radius of 0.4 of it, tracing the five tips and five inner
        // corners.
        for (int k = 0; k < 10; k++) {
            double angle = Math.toRadians(-90 + k * 36);
            float r = (k % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Otherwise returning false leaves the touch to the parent, which keeps the bar
        // display-only by default.
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        // DOWN, MOVE and UP each update the score, so dragging changes it as the finger moves.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float size = starSize();
            if (size > 0) {
                float x = event.getX() - getPaddingLeft();
                // The score is the 1-based slot under the finger: with 36 px stars and 9 px
                // spacing, x 50 gives ceil(50 / 45) = 2. Positions left of the first star give 0,
                // and positions past the last star are clamped to 5 by setStar.
                setStar((float) Math.ceil(x / (size + spacing)));
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Releasing the finger also runs the normal click handling.
                performClick();
            }
        }
        // Consuming every event, including ACTION_DOWN, is what keeps MOVE and UP coming to this
        // view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
