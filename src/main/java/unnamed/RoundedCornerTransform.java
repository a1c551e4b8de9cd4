/*
 * A Glide transformation that rounds a bitmap's corners with a radius fixed in pixels when it is
 * built. equals, hashCode and updateDiskCacheKey all derive from the class id and that radius, so
 * Glide reuses cached results only for the same radius.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of a picture as it is, without cropping it: for pictures already requested at
 * the view's size, or stretched to it (FIT_XY). The radius is in dp.
 */
public class RoundedCornerTransform extends BitmapTransformation {

    /**
     * This id differs from RoundedCornersTransform's, so the two transforms never share cache
     * entries.
     */
    private static final String ID = "unnamed.RoundedCornerTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public RoundedCornerTransform(Context context, int radiusDp) {
        // Converts dp to px; for example, 8dp at density 2.75 is 22px after rounding.
        this.radius = Math.round(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored, so the bitmap keeps its own size.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the id as four big-endian bytes. This key must change together with
        // equals and hashCode, or the caches could serve a result with another radius.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
