/*
 * Sends error, info and debug lines to android.util.Log; String.valueOf makes a null message log
 * as "null".
 */
package unnamed;

import android.util.Log;

/**
 * The app's log, on android.util.Log.
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
