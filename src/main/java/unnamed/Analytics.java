package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Tells another user of what was done to them (a praise, a new fan) through the message channel
 * of RequestHelper.
 */
public class Analytics {

    public static void sendEvent(String targetUserId, String type) {
        JSONObject message = new JSONObject();
        message.put("to", targetUserId);
        message.put("from", LoginState.getUserId());
        message.put("type", type);
        RequestHelper.sendMessage(message.toJSONString());
    }

    /**
     * Same as sendEvent.
     */
    public static void track(String targetUserId, String type) {
        sendEvent(targetUserId, type);
    }

    /**
     * Same as sendEvent.
     */
    public static void onEvent(String targetUserId, String type) {
        sendEvent(targetUserId, type);
    }
}
