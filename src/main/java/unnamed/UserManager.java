package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.dream.wedding.base.BaseApplication;

/**
 * The signed-in user's own database, one per user (named from the user id by SplashActivity).
 */
public class UserManager {
    private static final UserManager instance = new UserManager();

    private SQLiteDatabase database;

    public static UserManager getInstance() {
        return instance;
    }

    /**
     * Opens the named database, creating it when new, and makes it the current user's.
     */
    public static synchronized void createDatabase(String name) {
        instance.clear();
        instance.database = BaseApplication.getInstance().openOrCreateDatabase(name, 0, null);
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Closes the current user's database; the next user opens their own.
     */
    public synchronized void clear() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public void reset() {
        clear();
    }
}
