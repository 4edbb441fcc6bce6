/*
 * Stores and reads rows of the ActivityLogs SQLite table through one writable database handle
 * taken from DatabaseHelper in the constructor. saveActivity adds a row only when
 * validateActivityLog finds no row with the same activity name, so saving adds at most one row per
 * name until clearTable empties the table. updateRecord rewrites a row chosen by both visit id and
 * row id. The two readers map cursor rows into ActivityLogsBean objects, highest id first. SQL
 * errors are passed to CustomMethods.errorLog with the method name as a tag.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ActivityLogsBean;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class ActivityLogsTableHelper {
    private final SQLiteDatabase db;
    public static final int IS_MODULE_COMPLETED = 0;
    public static final int IS_STORE_COMPLETED = 1;
    public static final int IS_STORE_TERMINATED = 2;
    public static final int IS_SYNCUP_COMPLETED = 3;
    public static final int IS_SYNCDOWN_COMPLETED = 4;
    private Context context;
    LocalStoragePreferences lsp;

    public ActivityLogsTableHelper(Context context) {
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
        // Opened once here and reused by every method; no method reopens or closes it.
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    public void saveActivity(ActivityLogsBean bean) {
        ContentValues cv = new ContentValues();
        String activityName = bean.getActivityName();
        activityName.replace(",", " in ");
        // The duplicate check runs before anything is written: if a row with this ActivityName
        // already exists, nothing is inserted and nothing is reported to the caller.
        boolean validated = validateActivityLog(bean);
        if (validated) {
            cv.put(DatabaseHelper.COLUMN_VISIT_ID, bean.getVisitId());
            cv.put("ActivityName", bean.getActivityName());
            cv.put("DateNTime", bean.getDateNTime());
            cv.put("LogFlag", bean.getLogFlag());
            db.insert("ActivityLogs", null, cv);
        }
    }

    public void updateRecord(ActivityLogsBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("DateNTime", bean.getDateNTime());
        cv.put("ActivityName", bean.getActivityName());
        cv.put("LogFlag", bean.getLogFlag());
        try {
            // Both conditions must match, so the row is chosen by the pair of visit id and the id
            // column. The + "" turns each value into a string for the selection arguments. For
            // example, visit id "V7" with log id 12 updates only row 12, and only if its visit id
            // is V7.
            db.update("ActivityLogs", cv, DatabaseHelper.COLUMN_VISIT_ID + "=? AND id=?", new String[]{bean.getVisitId() + "", bean.getActivityLogId() + ""});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    public ArrayList<ActivityLogsBean> getActivityLog() {
        // The projection names exactly the five columns read back in the loop below, so each
        // getColumnIndex lookup finds its column.
        String[] projection = new String[]{
                "id",
                "ActivityName",
                DatabaseHelper.COLUMN_VISIT_ID,
                "DateNTime",
                "LogFlag"
        };
        ArrayList<ActivityLogsBean> finalList = new ArrayList<>();
        Cursor cursor = null;
        String queryy = "SELECT *  FROM ActivityLogs ORDER BY id DESC";
        Log.e("Module", "--queryy: " + queryy);
        try {
            // Sorting on "id DESC" puts the highest id first.
            cursor = db.query("ActivityLogs", projection, null, null, null, null, "id DESC");
        } catch (Exception e) {
            CustomMethods.errorLog(e, "getActivityLog", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            cursor.close();
            e.printStackTrace();
        }
        // Each row becomes a new bean. The result is an empty list, not null, when the table has
        // no rows.
        while (cursor.moveToNext()) {
            ActivityLogsBean bean = new ActivityLogsBean();
            bean.setActivityLogId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setActivityName(cursor.getString(cursor.getColumnIndex("ActivityName")));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setDateNTime(cursor.getString(cursor.getColumnIndex("DateNTime")));
            bean.setLogFlag(cursor.getInt(cursor.getColumnIndex("LogFlag")));
            finalList.add(bean);
        }
        cursor.close();
        return finalList;
    }

    /**
     * Uses the same row mapping as getActivityLog but runs raw SQL. "LIMIT 0, 4" skips no rows and
     * takes four, so the list holds at most the four highest ids.
     */
    public ArrayList<ActivityLogsBean> getActivityLogRecent() {
        ArrayList<ActivityLogsBean> finalList = new ArrayList<>();
        String queryy = "SELECT * FROM ActivityLogs ORDER BY id DESC LIMIT 0, 4";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryy, null);
        } catch (Exception e) {
            CustomMethods.errorLog(e, "getActivityLogRecent", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            cursor.close();
            e.printStackTrace();
        }
        while (cursor.moveToNext()) {
            ActivityLogsBean bean = new ActivityLogsBean();
            bean.setActivityLogId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setActivityName(cursor.getString(cursor.getColumnIndex("ActivityName")));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setDateNTime(cursor.getString(cursor.getColumnIndex("DateNTime")));
            bean.setLogFlag(cursor.getInt(cursor.getColumnIndex("LogFlag")));
            finalList.add(bean);
        }
        cursor.close();
        return finalList;
    }


    // True when no log entry with this activity name exists yet
    public boolean validateActivityLog(ActivityLogsBean bean) {


        String query = "SELECT * FROM ActivityLogs" +
                " WHERE ActivityName=? ";

        // The name is bound as a selection argument rather than pasted into the SQL. The + ""
        // turns a null name into the text "null", which then matches only rows literally named
        // "null".
        String[] id = {bean.getActivityName() + ""};

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, id);
        } catch (Exception e) {
            CustomMethods.errorLog(e, "validateActivityLog", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            cursor.close();
            e.printStackTrace();
        }

        // Only the first row matters here. Finding one means the name is already logged, so the
        // answer is false once the cursor is closed.
        if (cursor.moveToNext()) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    public void clearTable() {
        try {
            // Deletes every row but keeps the table, so later inserts work without recreating it.
            db.execSQL("DELETE FROM ActivityLogs");
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

}
