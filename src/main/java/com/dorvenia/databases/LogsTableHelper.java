/*
 * Appends one row to the logs table for each recorded action. Each row is stamped with the current
 * local time, the device IMEI as returned by CustomMethods and the user name held in
 * LocalStoragePreferences. The writable database comes from the shared DatabaseHelper instance
 * when the helper is built, and the context is kept for those two lookups.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LogsTableHelper {
    private final SQLiteDatabase db;
    private Context context;

    public LogsTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
    }

    public void addAction(String action) {
        // Locale.US keeps the digits and separators of the yyyy-MM-dd HH:mm:ss text the same
        // whatever the device language, so stored timestamps sort and compare as plain strings.
        SimpleDateFormat dateForm =
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String strDt = dateForm.format(Calendar.getInstance().getTime());

        String imeiNumber = CustomMethods.getIMEINumber(context);
        String userName = LocalStoragePreferences.getInstance(context).getUserName();


        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_ACTION, action);
        values.put(DatabaseHelper.COLUMN_IMEI_NUMBER, imeiNumber);
        values.put(DatabaseHelper.COLUMN_USER_NAME, userName);
        values.put(DatabaseHelper.COLUMN_ACTION_DATE_TIME, strDt);
        db.insert(DatabaseHelper.TABLE_LOGS, null, values);

    }
}
