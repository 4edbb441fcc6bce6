/*
 * Keeps application error reports in the errors_log table so they can be read back and cleared
 * later. addRecord writes one report, getErrorLogs reads every row back as ErrorLogBean objects,
 * isErrorLogAvailable checks whether any row exists, and deleteErrorLog empties the table. An
 * SQLException raised by these operations is passed to CustomMethods.errorLog and printed.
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
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class ErrorLogTableHelper {
    private static final String TAG = "ErrorLogTableHelper";
    private SQLiteDatabase db;
    LocalStoragePreferences lsp;
    Context context;

    public ErrorLogTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * The AppVersion column takes the running app's version at the moment of writing, not a value
     * from the bean. error_log_id is not written here.
     */
    public void addRecord(ErrorLogBean logBean) {
        Log.e(TAG, "--addRecord called");
        long result = -1;
        ContentValues cv = new ContentValues();
        cv.put("auditor_id", logBean.getAuditorId());
        cv.put("error_type", logBean.getErrorType());
        cv.put("error_reference", logBean.getErrorReference());
        cv.put("error_content", logBean.getErrorContent());
        cv.put("error_details", logBean.getErrorDetails());
        cv.put("AppVersion", CustomMethods.getAppVersion(context));
        cv.put("error_added_on", logBean.getErrorAddedOn());
        try {
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. The
            // logged result also stays -1 if an exception was caught.
            result = db.insert("errors_log", null, cv);

        } catch (SQLException ex) {
            CustomMethods.errorLog(ex, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
        Log.e(TAG, "--add record: " + result);
    }

    public ArrayList<ErrorLogBean> getErrorLogs() {
        ArrayList<ErrorLogBean> records = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM errors_log", null);
        while (cursor.moveToNext()) {
            ErrorLogBean bean = new ErrorLogBean();
            bean.setAuditorId(cursor.getInt(cursor.getColumnIndex("auditor_id")));
            bean.setErrorAddedOn(cursor.getString(cursor.getColumnIndex("error_added_on")));
            bean.setErrorContent(cursor.getString(cursor.getColumnIndex("error_content")));
            bean.setErrorDetails(cursor.getString(cursor.getColumnIndex("error_details")));
            bean.setErrorLogId(cursor.getInt(cursor.getColumnIndex("error_log_id")));
            bean.setVersionNumber(cursor.getString(cursor.getColumnIndex("AppVersion")));
            bean.setErrorReference(cursor.getInt(cursor.getColumnIndex("error_reference")));
            bean.setErrorType(cursor.getInt(cursor.getColumnIndex("error_type")));
            records.add(bean);

        }
        cursor.close();
        return records;
    }


    public void deleteErrorLog() {
        Log.e(TAG, "--deleteErrorLogs called");
        int res = -1;
        try {
            // A null where clause deletes every row. The returned count is logged, and it stays -1
            // if the delete threw.
            res = db.delete("errors_log", null, null);
        } catch (SQLException ex) {
            CustomMethods.errorLog(ex, "deleteErrorLog", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
        Log.e(TAG, "--error logs deleted records: " + res);
    }


    /**
     * Returns false both when the table is empty and when the query fails.
     */
    public boolean isErrorLogAvailable() {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM errors_log", null);
            // COUNT(*) always yields one row; the count itself tells whether logs exist
            boolean available = cursor.moveToFirst() && cursor.getInt(0) > 0;
            cursor.close();
            return available;
        } catch (SQLException ex) {
            CustomMethods.errorLog(ex, "isErrorLogAvailable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
            if (cursor != null)
                cursor.close();
            return false;
        }

    }
}
