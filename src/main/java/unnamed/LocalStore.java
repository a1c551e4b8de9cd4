package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dream.wedding.base.BaseApplication;

/**
 * Local copies of data the app keeps between launches (API bodies under their path, the chosen
 * home location), apart from the settings in CacheManager.
 */
public class LocalStore {

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("wedding_local_store", Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
        // An API body is also read back through CacheUtils, under its path.
        if (key.startsWith("/app/api/config/AppConfigAction_appconfig")) {
            CacheUtils.putConfigCache(key, value);
        } else if (key.startsWith("/app/api/")) {
            CacheUtils.putCache(key, value);
        }
    }

    public static String read(String key) {
        return prefs().getString(key, null);
    }

    public static void clear() {
        prefs().edit().clear().commit();
    }
}
