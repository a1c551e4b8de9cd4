package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.mhl.dao.MHLEventItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The statistics events waiting to be sent, in the table MHL_EVENT_ITEM of the user's database
 * (UserManager's, opened by SplashActivity; opened here for the signed-in user when it is not).
 * Status 0 is waiting and 1 is sent and not yet acknowledged: count and loadAll see only the
 * waiting ones. A failing database leaves the events unchanged (count 0, nothing loaded).
 */
public class EventStore {
    private static final String TABLE = "MHL_EVENT_ITEM";

    private static SQLiteDatabase database() {
        SQLiteDatabase db = UserManager.getInstance().getDatabase();
        if (db == null || !db.isOpen()) {
            UserManager.createDatabase(LoginState.getUserId() + "mhl_db");
            db = UserManager.getInstance().getDatabase();
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, EVENT TEXT, STATUS INTEGER NOT NULL DEFAULT 0)");
        return db;
    }

    public static synchronized void save(String eventJson) {
        ContentValues values = new ContentValues();
        values.put("EVENT", eventJson);
        values.put("STATUS", 0);
        database().insert(TABLE, null, values);
    }

    /**
     * The number of events waiting to be sent.
     */
    public static synchronized long count() {
        try {
            return DatabaseUtils.queryNumEntries(database(), TABLE, "STATUS = 0");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The events waiting to be sent, oldest first.
     */
    public static synchronized List<MHLEventItem> loadAll() {
        List<MHLEventItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database().query(TABLE, new String[]{"_id", "EVENT", "STATUS"}, "STATUS = 0",
                    null, null, null, "_id");
            while (cursor.moveToNext()) {
                items.add(new MHLEventItem(cursor.getLong(0), cursor.getString(1), cursor.getInt(2)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public static synchronized void updateStatus(List<MHLEventItem> items, int status) {
        try {
            SQLiteDatabase db = database();
            ContentValues values = new ContentValues();
            values.put("STATUS", status);
            for (MHLEventItem item : items) {
                db.update(TABLE, values, "_id = ?", new String[]{String.valueOf(item.getId())});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void delete(List<MHLEventItem> items) {
        try {
            SQLiteDatabase db = database();
            for (MHLEventItem item : items) {
                db.delete(TABLE, "_id = ?", new String[]{String.valueOf(item.getId())});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
