/*
 * Stores app notifications in one SQLite table keyed by notification number. The persistent and
 * read flags are held as "true"/"false" text, and the whole notification is held as Gson JSON. One
 * process-wide instance comes from getInstance, which picks the database file name from the server
 * environment on the first call only. add inserts rows as unread. markRead rewrites a row as read
 * and records its number in an in-memory dismissed list. shouldShow and getNotifications combine
 * the stored flags with that list to decide what is visible. Creating the table also resets the
 * last notification check time in preferences to zero.
 */
package com.ralsato.ui.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralsato.RalsaToApplication;
import com.ralsato.framework.manager.AppPreferencesManager;
import com.ralsato.framework.model.appNotification.AppNotification;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AppNotificationsDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run, which drops the table and every stored
     * notification.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "AppNDatabase";
    private static final String TABLE_APP_NOTIFICATIONS = "AppNotifications";

    private static final String KEY_NOTIFICATION_ID = "id";
    private static final String KEY_PERSISTENT_FLAG = "persistent";
    private static final String KEY_NOTIFICATION_JSON = "notification";
    private static final String KEY_READ_FLAG = "read";

    /**
     * Shared instance; the environment passed to getInstance only matters when this is still null.
     */
    private static AppNotificationsDatabaseHelper sInstance;
    private AppPreferencesManager mPreferencesManager;
    /**
     * Numbers marked read through this instance. It starts empty in each new process, so
     * persistent notifications are only hidden by it until the process ends.
     */
    private final List<Long> dismissed = new ArrayList<>();

    /**
     * Set only inside onCreate, which SQLiteOpenHelper runs lazily on the first database open.
     * Until something opens the database, isNewDatabase returns false.
     */
    private boolean mIsNewDatabase = false;


    /**
     * Synchronized so that concurrent first calls build a single instance. Later calls return it
     * whatever env they pass. PREPROD and the default case both use the base name, while QA yields
     * "AppNDatabaseqa".
     */
    public static synchronized AppNotificationsDatabaseHelper getInstance(Context context, AppPreferencesManager.ServerEnv env) {
        String databaseName;
        if (sInstance == null) {
            switch (env) {
                case PREPROD:
                    databaseName = DATABASE_NAME;
                    break;
                case QA:
                    databaseName = DATABASE_NAME + "qa";
                    break;
                default:
                    databaseName = DATABASE_NAME;
            }
            // The application context is used because this static instance outlives any Activity.
            sInstance = new AppNotificationsDatabaseHelper(context.getApplicationContext(), databaseName);
        }
        return sInstance;
    }

    /**
     * Constructor should be private to prevent direct instantiation.
     */
    private AppNotificationsDatabaseHelper(Context context, String databaseName) {
        super(context, databaseName, null, DATABASE_VERSION);
        mPreferencesManager = RalsaToApplication.getApplication().getAppPrefsManager();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column is TEXT: id holds the decimal notification number, and the two flags hold
        // "true" or "false".
        makeSQLRequest(db, "CREATE TABLE " + TABLE_APP_NOTIFICATIONS +
                        "(" +
                        KEY_NOTIFICATION_ID + " TEXT PRIMARY KEY," +
                        KEY_PERSISTENT_FLAG + " TEXT," +
                        KEY_NOTIFICATION_JSON + " TEXT," +
                        KEY_READ_FLAG + " TEXT" +
                        ")",
                "onCreate");
        mIsNewDatabase = true;
        // Whenever the table is created or recreated, the stored last check time restarts at zero.
        if (mPreferencesManager != null)
            mPreferencesManager.setLastTimeAppNotificationsChecking(0L);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The upgrade discards all rows and then goes through onCreate, which also sets
        // mIsNewDatabase and resets the check time.
        if (oldVersion != newVersion) {
            Timber.i("Upgrade '" + DATABASE_NAME + "' database version " + oldVersion + " to version " + newVersion);
            makeSQLRequest(db, "DROP TABLE IF EXISTS " + TABLE_APP_NOTIFICATIONS, "onUpgrade");
            onCreate(db);
        }
    }

    public boolean isNewDatabase() {
        return mIsNewDatabase;
    }

    /**
     * Delete all content of the database.
     */
    public void delete() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            int nbDeleted = db.delete(TABLE_APP_NOTIFICATIONS, "1", null);
            Timber.i(nbDeleted + " rows deleted from " + TABLE_APP_NOTIFICATIONS);
        } catch (Exception e) {
            Timber.e("Error in delete : " + e.getMessage());
        }
    }

    /**
     * insert returns the new row id, or -1 on failure. A notification number already present
     * violates the primary key, so the method returns false and leaves the existing row, including
     * its read flag, untouched.
     */
    public boolean add(AppNotification notification) {
        boolean containsNot;
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_NOTIFICATION_ID, String.valueOf(notification.getNotificationNumber()));
            values.put(KEY_PERSISTENT_FLAG, String.valueOf(notification.isPersistent()));
            values.put(KEY_NOTIFICATION_JSON, new Gson().toJson(notification));
            values.put(KEY_READ_FLAG, String.valueOf(false));
            // Only a positive row id counts as success.
            containsNot = db.insert(TABLE_APP_NOTIFICATIONS, null, values) > 0;
        } catch (Exception e) {
            Timber.e("Error in add AppNotification : " + e.getMessage());
            containsNot = false;
        }
        Timber.i("Add AppNotification to DB =" + containsNot);
        return containsNot;
    }

    /**
     * The notification number is written into the SQL as a quoted literal. notificationUid stays
     * -1 when no row matches or when any step throws, so both cases report false.
     */
    public boolean exists(AppNotification notification) {
        long notificationUid = -1;
        SQLiteDatabase db = getReadableDatabase();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_APP_NOTIFICATIONS
                            + " where " + KEY_NOTIFICATION_ID
                            + "='" + String.valueOf(notification.getNotificationNumber()) + "'",
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Any parsed id other than -1 counts as found; a non-numeric stored id throws
                    // and is caught.
                    notificationUid = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTIFICATION_ID)));
                } else {
                    Timber.d("Notification %d does not exists in the db", notification.getNotificationNumber());
                }
                cursor.close();
            } else {
                Timber.e("isExists failed, cursor is null.");
            }
        } catch (Exception e) {
            Timber.e("Error in isExists : " + e.getMessage());
        }
        boolean exist = (notificationUid != -1);
        Timber.i("AppNotification isExists(" + notification.getNotificationNumber() + ") =" + exist);
        return exist;
    }

    /**
     * Rewrites every column from the given notification, so the stored JSON is refreshed along
     * with read=true. An exception is logged and yields false.
     */
    public boolean markRead(AppNotification notification) {
        boolean updated;
        SQLiteDatabase db = getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put(KEY_NOTIFICATION_ID, String.valueOf(notification.getNotificationNumber()));
            values.put(KEY_PERSISTENT_FLAG, String.valueOf(notification.isPersistent()));
            values.put(KEY_NOTIFICATION_JSON, new Gson().toJson(notification));
            values.put(KEY_READ_FLAG, String.valueOf(true));
            // The number is recorded before the update runs, so it is added even if the update
            // then fails. Repeated calls add the same number again.
            dismissed.add(notification.getNotificationNumber());
            // Update AppNotification
            updated = db.update(TABLE_APP_NOTIFICATIONS, values, KEY_NOTIFICATION_ID + " = ?",
                    new String[]{String.valueOf(notification.getNotificationNumber())}) != -1;
        } catch (Exception e) {
            Timber.e("Error in update AppNotification : " + e.getMessage());
            updated = false;
        }
        String ackStatus = "AppNotification #" + notification.getNotificationNumber() + " updated into DB =" + updated;
        if (updated) {
            Timber.i(ackStatus);
        } else {
            Timber.e(ackStatus);
        }
        return updated;
    }

    /**
     * Defaults to showing. A missing row, an unread row or a failed query all return true. A read,
     * non-persistent row returns false. A read, persistent row is shown unless markRead ran for it
     * in this process. For example, persistent #7 read in an earlier run is shown again, but after
     * markRead(#7) in this run it is hidden.
     */
    public boolean shouldShow(AppNotification notification) {
        SQLiteDatabase db = getReadableDatabase();
        boolean shouldShow = true;
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_APP_NOTIFICATIONS
                            + " where " + KEY_NOTIFICATION_ID
                            + "='" + notification.getNotificationNumber() + "'",
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final long id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTIFICATION_ID)));
                    final boolean persistent = cursor.getString(cursor.getColumnIndexOrThrow(KEY_PERSISTENT_FLAG)).equalsIgnoreCase("true");
                    final boolean read = cursor.getString(cursor.getColumnIndexOrThrow(KEY_READ_FLAG)).equalsIgnoreCase("true");

                    if (read) {
                        // notification is read
                        if (persistent) {
                            // we need to check if this notification was dismissed
                            shouldShow = !dismissed.contains(id);
                        } else {
                            // notification is not persistent and was read
                            shouldShow = false;
                        }
                    }
                }
                cursor.close();
            } else
                Timber.e("isExists failed, cursor is null.");
        } catch (Exception e) {
            Timber.e("Error in isExists : " + e.getMessage());
        }
        return shouldShow;
    }

    /**
     * Reads every row in table order (no ORDER BY) and rebuilds each notification from its JSON.
     * Rows with empty JSON, or JSON that Gson turns into null, are skipped. If any row throws, the
     * error is logged and the list collected so far is returned.
     */
    public List<AppNotification> getNotifications(final Context context, final boolean allNotifications) {

        final List<AppNotification> list = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        try {

            // Selecting all four columns keeps getColumnIndexOrThrow valid for each read below.
            cursor = db.query(TABLE_APP_NOTIFICATIONS, new String[]{
                            KEY_NOTIFICATION_ID,
                            KEY_PERSISTENT_FLAG,
                            KEY_NOTIFICATION_JSON,
                            KEY_READ_FLAG,
                    },
                    null, null, null, null, null);
            while (cursor.moveToNext()) {
                final long id = Long.parseLong(cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTIFICATION_ID)));
                final boolean persistent = cursor.getString(cursor.getColumnIndexOrThrow(KEY_PERSISTENT_FLAG)).equalsIgnoreCase("true");
                final String notificationJson = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTIFICATION_JSON));
                final boolean read = cursor.getString(cursor.getColumnIndexOrThrow(KEY_READ_FLAG)).equalsIgnoreCase("true");

                if (!TextUtils.isEmpty(notificationJson)) {
                    AppNotification notification = new Gson().fromJson(notificationJson, AppNotification.class);
                    if (notification != null) {
                        boolean shouldRead = false;
                        // Persistence here is taken from the deserialized notification, not from
                        // the persistent column. With allNotifications, a read persistent
                        // notification is kept but a read non-persistent one is not.
                        if (allNotifications) {
                            /*
                                when we display all notifications we should display:
                                - all read and unread persistent notifications or unread not persistent
                             */
                            if (notification.isPersistent() || !read) {
                                shouldRead = true;
                            }

                        } else {
                            /*
                                when we display only unread notifications we should not display
                                - read notifications
                             */
                            if (!read) {
                                shouldRead = true;
                            }
                        }
                        Timber.i("#" + id + ", Title: " + notification.getTitle() + ", Persistent: " + notification.isPersistent() + ", Read: " + read + ", Ignored: " + !shouldRead);
                        if (shouldRead)
                            list.add(notification);
                    }
                }
            }
        } catch (Exception e) {
            Timber.e("Error in getNotifications : " + e.getMessage());
        } finally {
            // Closing in finally releases the cursor even when parsing a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }


    /**
     * Runs one statement and turns any exception into a logged false; success is logged with the
     * info label.
     */
    private boolean makeSQLRequest(SQLiteDatabase db, String sql, String info) {
        boolean result = true;
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            Timber.e("Error in " + info + " :" + e.getMessage());
            result = false;
        }
        if (result) {
            Timber.i("makeSQLRequest(" + info + ")=" + result);
        }
        return result;
    }
}
