package unnamed;

/**
 * Labelled lines in the debug log.
 */
public class ConsoleLogger {

    public static void print(String label, String value) {
        Logger.debug("ConsoleLogger", label + " " + value);
    }
}
