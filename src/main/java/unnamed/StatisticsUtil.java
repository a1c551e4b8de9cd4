package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * App-level statistics events (activation, daily active, startup). Each event is kept and sent
 * with the other statistics events through EventReporter, its map as the event's info. Events
 * reported before init() are not counted.
 */
public class StatisticsUtil {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static void onEvent(String event, HashMap<String, String> map) {
        if (!initialized || CommonUtils.isEmpty(event)) {
            return;
        }
        HashMap<String, Object> info = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                info.put(entry.getKey(), entry.getValue());
            }
        }
        EventReporter.newEvent().addEvent(event).addInfo(info).onClick();
    }
}
