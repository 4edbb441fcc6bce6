/*
 * Records the time and place where a user started the working day in the day-start table, with at
 * most one row per calendar date. saveRecord calls validateRecord to refuse a second row for the
 * same date, comparing the SQLite DATE() of the stored timeStamp with that of the new one.
 * isDayStarted answers from the auditor settings first and queries the table only when the
 * day-start setting is not 0. getRecordBydate and getAllRecords read rows back into
 * DayStartOriginBean objects.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.DayStartOriginBean;

import java.util.ArrayList;

public class DayStartOriginTableHelper {

    private static final String TAG = "DayStartOriginTHelper";
    Context context;
    private SQLiteDatabase db;

    public DayStartOriginTableHelper(Context context) {
        this.context = context;
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Every value is stored as text through String.valueOf. Returns false without writing anything
     * when a row already exists for the same date, so a second start later on the same day is
     * rejected.
     */
    public boolean saveRecord(DayStartOriginBean originBean) {
        ContentValues cv = new ContentValues();
        cv.put("timeStamp", String.valueOf(originBean.getOriginDateTime()));
        cv.put(DatabaseHelper.COLUMN_ACCURACY, String.valueOf(originBean.getAccuracy()));
        cv.put(DatabaseHelper.COLUMN_LATITUDE, String.valueOf(originBean.getLatitude()));
        cv.put(DatabaseHelper.COLUMN_LONGITUDE, String.valueOf(originBean.getLogitude()));
        cv.put("AppUserId", String.valueOf(originBean.getAuditorId()));
        cv.put("LocationName", originBean.getLocationName());
        if (validateRecord(originBean)) {
            db.insert(DatabaseHelper.TABLE_DAY_START, null, cv);
            return true;
        } else
            return false;

    }

    /**
     * Returns false when no auditor settings are stored, and true without any query when the
     * day-start setting is 0. Otherwise it returns true only if a row exists for the date.
     * dateToCheck is compared directly with DATE(timeStamp), which SQLite returns as YYYY-MM-DD,
     * so the argument must already be in that form.
     */
    public boolean isDayStarted(String dateToCheck) {
        if (LocalStoragePreferences.getInstance(context).getAuditorSettings() == null)
            return false;
        else if (LocalStoragePreferences.getInstance(context).getAuditorSettings().getDayStartSettings() == 0)
            return true;
        else {
            String query = "SELECT * FROM " + DatabaseHelper.TABLE_DAY_START + " WHERE DATE(timeStamp)=?";
            Log.i("+++", "query: " + query);
            Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(dateToCheck)});
            boolean started = cursor.moveToNext();
            cursor.close();
            if (started) {
                return true;
            } else
                return false;

        }

    }

    /**
     * A record is valid when no stored row has the same date. Both sides pass through DATE(), so a
     * full timestamp with a time of day is cut to its date before the two are compared.
     */
    boolean validateRecord(DayStartOriginBean originBean) {
        boolean isValid;
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_DAY_START + " WHERE DATE(timeStamp)=DATE(?)";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(originBean.getOriginDateTime())});
        isValid = !cursor.moveToNext();
        cursor.close();
        return isValid;
    }

    public ArrayList<DayStartOriginBean> getAllRecords() {
        ArrayList<DayStartOriginBean> records = new ArrayList<>();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_DAY_START;

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            DayStartOriginBean bean = new DayStartOriginBean();
            // saveRecord wrote these values as text; getDouble and getInt turn them back into
            // numbers.
            bean.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
            bean.setLogitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            bean.setLocationName(cursor.getString(cursor.getColumnIndex("LocationName")));
            bean.setAccuracy(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));
            bean.setAuditorId(cursor.getInt(cursor.getColumnIndex("AppUserId")));
            bean.setOriginDateTime(cursor.getString(cursor.getColumnIndex("timeStamp")));
            records.add(bean);
        }
        cursor.close();
        return records;
    }

    /**
     * Never returns null: when no row matches, the bean comes back with none of its fields set. As
     * in isDayStarted, the date must be in YYYY-MM-DD form to match, and only the first matching
     * row is read.
     */
    public DayStartOriginBean getRecordBydate(String dataString) {
        DayStartOriginBean originBean = new DayStartOriginBean();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_DAY_START + " WHERE DATE(timeStamp)=?";
        Log.i(TAG, "getRecordBydate: "+query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(dataString)});
        if (cursor.moveToNext()) {

            originBean.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
            originBean.setLogitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            originBean.setAccuracy(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));
            originBean.setLocationName(cursor.getString(cursor.getColumnIndex("LocationName")));
            originBean.setAuditorId(cursor.getInt(cursor.getColumnIndex("AppUserId")));
            originBean.setOriginDateTime(cursor.getString(cursor.getColumnIndex("timeStamp")));
        }
        cursor.close();
        return originBean;
    }

}
