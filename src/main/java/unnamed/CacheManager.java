/*
 * Static settings store in one private SharedPreferences file. Reads go straight to the file.
 * Every put and remove goes through one shared Editor, created on first use and kept until commit
 * or apply writes it and drops it. Puts from different callers therefore pile up and are written
 * together by whichever commit or apply comes next. get, read, put and save are thin aliases of
 * the string methods.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dream.wedding.base.BaseApplication;

/**
 * Key-value settings of the app, in one SharedPreferences file. The put methods only stage a
 * change; commit() or apply() writes the staged changes.
 */
public class CacheManager {
    /**
     * The pending editor shared by all writers. It is null when nothing has been staged since the
     * last commit or apply.
     */
    private static SharedPreferences.Editor editor;

    private static synchronized SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences("wedding_cache", Context.MODE_PRIVATE);
    }

    private static synchronized SharedPreferences.Editor edit() {
        // Created lazily, so the first put after a write starts a fresh editor.
        if (editor == null) {
            editor = prefs().edit();
        }
        return editor;
    }

    /**
     * Staged puts are not seen here until commit or apply has written them; until then the old
     * value or defValue comes back.
     */
    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * The stored text, or null when there is none.
     */
    public static String getString(String key) {
        return getString(key, null);
    }

    public static void putString(String key, String value) {
        edit().putString(key, value);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        edit().putLong(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static String get(String key) {
        return getString(key);
    }

    /**
     * Like the puts, a removal is only staged and needs commit or apply to take effect.
     */
    public static void remove(String key) {
        edit().remove(key);
    }

    /**
     * Stores a value and writes it at once.
     */
    public static void save(String key, String value) {
        // commit writes everything staged so far, not only this key, including other callers'
        // pending puts.
        putString(key, value);
        commit();
    }

    public static String read(String key) {
        return get(key);
    }

    public static synchronized void commit() {
        if (editor != null) {
            // Writes synchronously on the calling thread; the boolean result is ignored.
            editor.commit();
            editor = null;
        }
    }

    public static synchronized void apply() {
        if (editor != null) {
            // Queues the write asynchronously and returns at once; clearing the field lets the
            // next put start a new editor.
            editor.apply();
            editor = null;
        }
    }
}
