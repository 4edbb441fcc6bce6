/*
 * Stores auditor location fixes in the auditorLoc table: latitude, longitude, accuracy, timestamp,
 * user id and internet status. insert replaces the table's contents with a given list by clearing
 * it and then adding each bean. getAllLocations reads every row back. Each step checks the
 * database state first. Rows are written only when the handle is open and no transaction is
 * active, deletes need the handle open, and the read runs only outside a transaction.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.AuditorLocationBean;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class AuditorLocationTableHelper {
    private static final String TAG = "AudLocTableHelper";
    private SQLiteDatabase db;
    LocalStoragePreferences lsp;
    Context context;

    public AuditorLocationTableHelper(Context context) {
        this.context = context;
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }

    public void insert(ArrayList<AuditorLocationBean> list) {
        // Clearing first turns this into a replacement. Afterwards the table holds only the rows
        // from this list that addRecord actually wrote, and an empty list leaves the table empty.
        clearTable();
        for (AuditorLocationBean bean : list) {
            addRecord(bean);
        }

    }

    public void addRecord(AuditorLocationBean bean) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_LATITUDE, bean.getLatitude());
        cv.put(DatabaseHelper.COLUMN_LONGITUDE, bean.getLongitude());
        cv.put("timeStamp", bean.getTimeStamp());
        cv.put("AppUserId", bean.getAppUserId());
        cv.put("Internet_status", bean.getInternet_status());
        cv.put(DatabaseHelper.COLUMN_ACCURACY, bean.getAccuracy());
        try {
            // When the handle is closed or a transaction is active, the row is skipped without any
            // log entry. Only an exception thrown by insert reaches errorLog.
            if (db.isOpen() && !db.inTransaction()) {
                db.insert("auditorLoc", null, cv);
            }
        } catch (Exception e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

    }

    public void clearTable() {
        try {
            if (db.isOpen()) {
                db.delete("auditorLoc", null, null);
            }
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    public ArrayList<AuditorLocationBean> getAllLocations() {
        Cursor cursor = null;
        ArrayList<AuditorLocationBean> finalList = new ArrayList<>();
        try {
            if (!db.inTransaction()) {
                cursor = db.rawQuery("SELECT * FROM auditorLoc", null);
            }
        } catch (Exception e) {
            CustomMethods.errorLog(e, "getAllLocations", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        // moveToFirst with a do/while reads the first row before advancing and stops after the
        // last.
        if (cursor.moveToFirst()) {
            do {
                AuditorLocationBean bean = new AuditorLocationBean();
                // addRecord never writes locationId, so its value comes from the table definition.
                bean.setLocationId(cursor.getInt(cursor.getColumnIndex("locationId")));
                bean.setAppUserId(cursor.getInt(cursor.getColumnIndex("AppUserId")));
                bean.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
                bean.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
                bean.setTimeStamp(cursor.getString(cursor.getColumnIndex("timeStamp")));
                bean.setInternet_status(cursor.getInt(cursor.getColumnIndex("Internet_status")));
                bean.setAccuracy(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));
                finalList.add(bean);
            } while (cursor.moveToNext());
            cursor.close();
            return finalList;
        } else {
            // An empty table returns null rather than an empty list, unlike the other readers, so
            // callers must check for null.
            cursor.close();
            return null;
        }

    }
}
