/*
 * Shows a single-line, end-ellipsized name with a coloured status badge after it.
 * setCertificateStatus maps the status code to a BadgeDrawable, or to none for any other value,
 * and sets it as the right compound drawable. The badge therefore follows the text and shares the
 * TextView's layout. The badge's size comes from the text size at the moment of the call, so
 * changing the text size afterwards leaves an existing badge at its old size.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 信息流里作者的昵称：单行显示昵称（超长时末尾省略），昵称右侧按认证状态显示一个小标记：
 * 认证用户（1）橙色“V”，官方认证（2）蓝色“V”，商家（4）红色“商”，普通用户不显示。
 */
public class FeedNameView extends TextView {

    /** 与 User.AUTHENTICATE_USER 一致 */
    private static final int STATUS_USER = 1;
    /** 与 User.AUTHENTICATE_OFFICIAL 一致 */
    private static final int STATUS_OFFICIAL = 2;
    /** 与 User.SELLER 一致 */
    private static final int STATUS_SELLER = 4;

    public FeedNameView(Context context) {
        super(context);
        init();
    }

    public FeedNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FeedNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        // 4dp gap between the name and the badge, rounded to pixels.
        setCompoundDrawablePadding((int) (4 * getResources().getDisplayMetrics().density + 0.5f));
    }

    /**
     * 设置作者的认证状态（User.certificateStatus），决定昵称后面的标记。
     */
    public void setCertificateStatus(int certificateStatus) {
        // Any value other than 1, 2 or 4 leaves badge null, which also clears a badge set by an
        // earlier call.
        Drawable badge = null;
        switch (certificateStatus) {
            case STATUS_USER:
                badge = new BadgeDrawable("V", 0xFFFF9800, getTextSize());
                break;
            case STATUS_OFFICIAL:
                badge = new BadgeDrawable("V", 0xFF3F8CFF, getTextSize());
                break;
            case STATUS_SELLER:
                badge = new BadgeDrawable("商", 0xFFED3943, getTextSize());
                break;
            default:
                break;
        }
        // WithIntrinsicBounds sizes the badge from its intrinsic width and height, which is the
        // square size.
        setCompoundDrawablesWithIntrinsicBounds(null, null, badge, null);
    }

    /**
     * 圆角色块加一个白字的认证标记。
     */
    private static class BadgeDrawable extends Drawable {

        private final String label;
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int size;

        BadgeDrawable(String label, int color, float textSize) {
            this.label = label;
            // Example: 42px text gives a 37px square and a 25.9px label; max(1, ...) stops very
            // small text from producing a zero-size drawable.
            this.size = Math.max(1, (int) (textSize * 0.9f));
            bgPaint.setColor(color);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setFakeBoldText(true);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(size * 0.7f);
        }

        @Override
        public void draw(Canvas canvas) {
            rect.set(getBounds());
            // The corner radius is a quarter of the height, so the square reads as a rounded tile.
            float radius = rect.height() / 4f;
            canvas.drawRoundRect(rect, radius, radius, bgPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // ascent is negative, so subtracting half of ascent + descent moves the baseline below
            // the centre and centres the glyph box. Example: ascent -20 and descent 5 put the
            // baseline 7.5px below the centre.
            float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(label, rect.centerX(), baseline, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter go to both paints, so the badge fades and tints as one.
            bgPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            bgPaint.setColorFilter(colorFilter);
            textPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
