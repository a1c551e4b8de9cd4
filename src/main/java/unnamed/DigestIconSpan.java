package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Shows a small icon (the 精华 mark) in place of the characters it spans, centred on the text
 * line. The drawable's bounds must be set before use.
 */
public class DigestIconSpan extends ImageSpan {

    public DigestIconSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        int width = drawable.getBounds().right;
        if (fm != null) {
            // The line keeps the text's height unless the icon is taller.
            Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
            int iconHeight = drawable.getBounds().height();
            int textHeight = textFm.descent - textFm.ascent;
            int extra = Math.max(0, iconHeight - textHeight) / 2;
            fm.ascent = textFm.ascent - extra;
            fm.descent = textFm.descent + extra;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centred on the middle of the text between its ascent and descent.
        int textCenter = y + (fm.descent + fm.ascent) / 2;
        int transY = textCenter - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
