package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Loads pictures into ImageViews through Glide. getInstance() starts one request: give what to
 * load, how to show it, then call into(view), as in
 * {@code ImageLoader.getInstance().load(url).placeholder(R.drawable.x).into(imageView)}.
 * <p>
 * Until the picture arrives, and when it fails or there is none, the view shows the placeholder,
 * or a plain light grey without one.
 */
public class ImageLoader {

    private static final int DEFAULT_PLACEHOLDER_COLOR = 0xFFEEEEEE;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Object model;
    private int placeholderRes;
    private ImageView.ScaleType scaleType;
    private Transformation<Bitmap> transformation;
    private int width;
    private int height;

    /**
     * A new request.
     */
    public static ImageLoader getInstance() {
        return new ImageLoader();
    }

    /**
     * A new request; the same as getInstance().
     */
    public static ImageLoader builder() {
        return new ImageLoader();
    }

    /**
     * The picture at this address; null or empty shows the placeholder.
     */
    public ImageLoader load(String url) {
        this.model = url;
        return this;
    }

    /**
     * A drawable resource of the app.
     */
    public ImageLoader loadRes(int resId) {
        this.model = resId;
        return this;
    }

    /**
     * Same as loadRes.
     */
    public ImageLoader loadResource(int resId) {
        return loadRes(resId);
    }

    /**
     * A drawable or colour resource shown while loading and when there is no picture.
     */
    public ImageLoader placeholder(int resId) {
        this.placeholderRes = resId;
        return this;
    }

    /**
     * The view's scale type, set on it by into().
     */
    public ImageLoader scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /**
     * A transformation of the decoded bitmap, such as rounded corners, in place of the one the
     * view's scale type would choose.
     */
    public ImageLoader transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    /**
     * Decodes the picture at this size in pixels.
     */
    public ImageLoader resize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Starts the load into the view. Nothing happens for a view of a destroyed screen.
     */
    public void into(ImageView view) {
        if (view == null || isDestroyed(view.getContext())) {
            return;
        }
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes).fallback(placeholderRes);
        } else {
            ColorDrawable placeholder = new ColorDrawable(DEFAULT_PLACEHOLDER_COLOR);
            options = options.placeholder(placeholder).error(placeholder).fallback(placeholder);
        }
        if (transformation != null) {
            options = options.transform(transformation);
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        Glide.with(view).load(model).apply(options).into(view);
    }

    /**
     * The original picture file of this address in Glide's disk cache, or null while it is not
     * there. It only looks at the disk, so it may be called on the main thread.
     */
    public static File getCachedFile(Context context, String url) {
        if (context == null || CommonUtils.isEmpty(url)) {
            return null;
        }
        try {
            // Glide keeps the source data of a URL under the SHA-256 of the URL, in entry file 0.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(url.getBytes(UTF_8));
            File file = new File(Glide.getPhotoCacheDir(context), Util.sha256BytesToHex(digest.digest()) + ".0");
            return file.exists() ? file : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same as getCachedFile.
     */
    public static File getCachedImageFile(Context context, String url) {
        return getCachedFile(context, url);
    }

    /**
     * Drops the pictures Glide holds in memory. Call on the main thread.
     */
    public static void clearMemory(Context context) {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }

    private static boolean isDestroyed(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing()
                    || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
        }
        return false;
    }
}
