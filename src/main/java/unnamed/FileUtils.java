package unnamed;

import android.content.Context;

import java.io.File;

/**
 * File helpers for the caches and the update download.
 */
public class FileUtils {

    /**
     * The app's internal cache directory, as an absolute path without a trailing separator.
     */
    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Deletes the file, or the directory with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    public static boolean isFileExists(String path) {
        return !CommonUtils.isEmpty(path) && new File(path).exists();
    }
}
