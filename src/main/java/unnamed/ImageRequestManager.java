package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Picture requests of a context, on Glide: with(context) and then the kind of result (a drawable
 * by default, asFile() for the downloaded file, asBitmap()), the address, options and the target,
 * as in {@code ImageRequestManager.with(context).asFile().load(url).into(new FileTarget<File>() {..})}.
 */
public class ImageRequestManager {

    private final RequestManager requestManager;

    private ImageRequestManager(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageRequestManager with(Context context) {
        return new ImageRequestManager(Glide.with(context));
    }

    /**
     * Same as with(context).
     */
    public static ImageRequestManager c(Context context) {
        return with(context);
    }

    /**
     * A request for the picture's file, downloaded into Glide's disk cache.
     */
    public Request<File> asFile() {
        return new Request<>(requestManager.asFile());
    }

    /**
     * Same as asFile().
     */
    public Request<File> m() {
        return asFile();
    }

    public Request<Bitmap> asBitmap() {
        return new Request<>(requestManager.asBitmap());
    }

    /**
     * A request for the picture at this address as a drawable.
     */
    public Request<Drawable> load(String url) {
        return new Request<>(requestManager.load(url));
    }

    /**
     * One request, of results of type T.
     */
    public static class Request<T> {

        private RequestBuilder<T> builder;

        Request(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public Request<T> load(String url) {
            builder = builder.load(url);
            return this;
        }

        public Request<T> apply(ImageRequestOptions options) {
            if (options != null) {
                builder = builder.apply(options.toRequestOptions());
            }
            return this;
        }

        /**
         * Same as load(url).
         */
        public Request<T> b(String url) {
            return load(url);
        }

        /**
         * Same as apply(options).
         */
        public Request<T> a(ImageRequestOptions options) {
            return apply(options);
        }

        /**
         * Starts the load; the target hears when it starts, fails or is ready.
         */
        public void into(FileTarget<T> target) {
            builder.into(target);
        }

        /**
         * Same as into(target).
         */
        public void a(FileTarget<T> target) {
            into(target);
        }

        public void into(ImageView view) {
            builder.into(view);
        }
    }
}
