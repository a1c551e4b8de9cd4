package unnamed;

import com.dream.wedding.base.BaseApplication;

import java.io.File;

/**
 * Clears what the app cached: the user's databases when an account goes away, the data cache
 * (files under the cache folder).
 */
public class CacheCleaner {

    /**
     * The per-user databases (named "<id>mhl_db" by SplashActivity); UserManager has closed the
     * current one before.
     */
    public static void clearUserCache() {
        BaseApplication app = BaseApplication.getInstance();
        for (String name : app.databaseList()) {
            if (name.endsWith("mhl_db")) {
                app.deleteDatabase(name);
            }
        }
    }

    public static void clearAccountCache() {
        clearUserCache();
    }

    public static void clearDataCache() {
        delete(BaseApplication.getInstance().getCacheDir(), false);
    }

    public static void clearSessionCache() {
        clearDataCache();
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
