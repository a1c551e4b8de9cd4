package unnamed;

import android.widget.ImageView;

/**
 * One-call picture loading: the same as ImageLoader.getInstance().load(url).into(view).
 */
public class ImageLoader2 {

    public static void load(ImageView view, String url) {
        ImageLoader.getInstance().load(url).into(view);
    }
}
