/*
 * Draws the current image inside the largest circle that fits the padded content area, scaled the
 * way centerCrop scales. Every way of setting an image, and every size change, sets a dirty flag
 * and invalidates. onDraw rebuilds the bitmap shader only while that flag is set, so the
 * drawable-to-bitmap conversion and matrix math run once per change rather than once per frame.
 * The image is never drawn directly: it is painted through a BitmapShader onto a circle, and the
 * circle's shape does the clipping.
 */
package com.dream.wedding.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片按 centerCrop 缩放后画在内容区最大的内切圆里。图片由调用方设置
 * （setImageDrawable / setImageBitmap / setImageResource，或交给 ImageLoader）。
 */
public class CircleImageView extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private Bitmap bitmap;
    /**
     * Starts true so the first onDraw builds the shader.
     */
    private boolean dirty = true;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        markDirty();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        markDirty();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        markDirty();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        markDirty();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader matrix depends on the content size, so it must be rebuilt when the view
        // resizes.
        markDirty();
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // 动画或过渡中的 Drawable 每次变化都要重新取图
        super.invalidateDrawable(dr);
        // Only the drawable being shown marks the shader stale; the next onDraw then rebuilds it
        // from the drawable's current state.
        if (dr == getDrawable()) {
            dirty = true;
        }
    }

    private void markDirty() {
        dirty = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no room to draw, dirty stays set, so the shader is built on the first draw that has
        // a positive content size.
        if (contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        if (dirty) {
            updateShader();
            dirty = false;
        }
        // With no drawable nothing is painted at all, not even an empty circle.
        if (bitmap == null) {
            return;
        }
        // Example: 100x60 content gives radius 30, centred at paddingLeft + 50 and paddingTop +
        // 30.
        float radius = Math.min(contentWidth, contentHeight) / 2f;
        float cx = getPaddingLeft() + contentWidth / 2f;
        float cy = getPaddingTop() + contentHeight / 2f;
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
    }

    /**
     * 取出当前图片的位图，并按 centerCrop 把它对准圆所在的内容区。
     */
    private void updateShader() {
        bitmap = toBitmap(getDrawable());
        if (bitmap == null) {
            bitmapPaint.setShader(null);
            return;
        }
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale;
        float dx = 0;
        float dy = 0;
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // Compares aspect ratios by cross-multiplying instead of dividing. Example: a 200x100
        // bitmap in 100x100 content gives 20000 > 10000, so scale = 1 and dx = (100 - 200) / 2 =
        // -50, which leaves the middle half visible.
        if (bw * contentHeight > contentWidth * bh) {
            scale = contentHeight / (float) bh;
            dx = (contentWidth - bw * scale) * 0.5f;
        } else {
            scale = contentWidth / (float) bw;
            dy = (contentHeight - bh * scale) * 0.5f;
        }
        shaderMatrix.reset();
        shaderMatrix.setScale(scale, scale);
        // setScale followed by postTranslate scales first, then shifts the image into the content
        // area offset by the padding.
        shaderMatrix.postTranslate(dx + getPaddingLeft(), dy + getPaddingTop());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is used as is; other drawables are rendered into a new
        // bitmap below.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
            if (bm != null) {
                return bm;
            }
        }
        // 纯色、形状等没有固有尺寸的 Drawable 按控件内容区大小画出来
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Drawables that report no intrinsic size (zero or negative) are rendered at the content
        // size, at least 1x1 so createBitmap gets valid dimensions.
        if (w <= 0 || h <= 0) {
            w = Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
            h = Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
        }
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        // The bounds are saved and restored so rendering into the offscreen bitmap does not change
        // where ImageView places the drawable.
        Rect old = new Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(c);
        drawable.setBounds(old);
        return bm;
    }
}
