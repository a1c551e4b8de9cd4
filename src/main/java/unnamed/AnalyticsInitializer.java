package unnamed;

import android.content.Context;

/**
 * Starts the analytics SDK (MobclickAgent) with the app key and the channel the app was
 * published on. The SDK here is a stand-in that counts pages in memory, so starting it means
 * keeping the key and channel it reports under.
 */
public class AnalyticsInitializer {
    private static String appKey;
    private static String channel;

    public static void init(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        Logger.debug("AnalyticsInitializer", "appKey=" + appKey + " channel=" + channel);
    }
}
