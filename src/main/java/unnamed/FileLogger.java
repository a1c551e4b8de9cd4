package unnamed;

/**
 * Lines of the upload and cache tools' log.
 */
public class FileLogger {

    public static void log(String msg) {
        Logger.debug("FileLogger", msg);
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void d(String msg) {
        log(msg);
    }
}
