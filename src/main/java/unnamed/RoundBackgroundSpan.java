/*
 * A ReplacementSpan that takes over measuring and drawing of its text range. getSize reserves room
 * for the box and the margin, and draw paints the box and then the text inside it.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a tag: a rounded box (radius in px) of bgColor around the text in textColor,
 * followed by rightMargin px of space.
 */
public class RoundBackgroundSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final int radius;
    private final int rightMargin;

    public RoundBackgroundSpan(int bgColor, int textColor, int radius, int rightMargin) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.rightMargin = rightMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For example, text 40px wide with radius 8 and margin 6 gives 40 + 16 + 6 = 62px. Any
        // fraction is cut off.
        return (int) (paint.measureText(text, start, end) + 2 * radius + rightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * radius;
        paint.setColor(bgColor);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        // When the text and background colours are equal, white text is used so the label stays
        // readable.
        paint.setColor(textColor == bgColor ? 0xFFFFFFFF : textColor);
        canvas.drawText(text, start, end, x + radius, y, paint);
        // The shared Paint is put back to its old colour so the text after the span is not tinted.
        paint.setColor(color);
    }
}
