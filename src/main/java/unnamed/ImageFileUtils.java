package unnamed;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads the size and rotation of a downloaded image file without decoding its pixels.
 */
public class ImageFileUtils {

    /**
     * A long image is at least three times as tall as it is wide, or as wide as it is tall; for
     * example 1000x3500 is long and 1000x2000 is not. An unreadable file is not long.
     */
    public static boolean isLongImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return false;
        }
        return height >= width * 3 || width >= height * 3;
    }

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the file's EXIF data asks for; 0
     * when it has none or cannot be read.
     */
    public static int getOrientation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
