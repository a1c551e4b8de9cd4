package unnamed;

import android.net.Uri;

import com.davemorrissey.labs.subscaleview.ImageSource;

/**
 * Image sources for SubsamplingScaleImageView.
 */
public class ImageSourceFactory {

    /**
     * A picture at a content or file uri, decoded in tiles.
     */
    public static ImageSource fromUri(Uri uri) {
        return ImageSource.uri(uri);
    }
}
