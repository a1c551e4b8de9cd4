package com.dream.wedding.base.widget.progressimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written at the head of the filled part: a
 * coloured bar up to the progress, the percent text, then a grey bar for the rest.
 * <p>
 * Progress can be carried across several parts of one job, such as files uploaded one after
 * another: {@link #saveProgress()} keeps what is shown as a base, and later progress values
 * count on top of it. {@link #reset()} clears both.
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = 0xFFFF4965;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private long max = 100;
    private long progress;
    private long savedProgress;

    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint.setColor(REACHED_COLOR);
        unreachedPaint.setColor(UNREACHED_COLOR);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setMax(long max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * Sets the progress of the current part; the bar shows it added to any saved progress.
     */
    public void setProgress(long progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    /**
     * Keeps the progress shown now as the base for later progress values.
     */
    public void saveProgress() {
        savedProgress = shownProgress();
        progress = 0;
    }

    /**
     * Empties the bar and drops the saved progress.
     */
    public void reset() {
        progress = 0;
        savedProgress = 0;
        invalidate();
    }

    private long shownProgress() {
        return Math.min(max, savedProgress + progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        float textHeight = textPaint.descent() - textPaint.ascent();
        int height = (int) Math.ceil(Math.max(textHeight, barHeight)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float ratio = max > 0 ? shownProgress() / (float) max : 0f;
        String text = Math.round(ratio * 100) + "%";
        float textWidth = textPaint.measureText(text);
        float available = Math.max(0f, right - left - textWidth - textOffset * 2);

        float reachedEnd = left + available * ratio;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = ratio > 0 ? reachedEnd + textOffset : left;
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, baseline, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
