/*
 * Stores, replaces, reads and deletes rows of the app's GPS table in the shared SQLite database.
 * Each row holds a GPS id, visit id, module id, latitude, longitude, accuracy, image name and an
 * image f-id. The single-record insert looks up the GPS id through getRecord, then either calls
 * updateRecord or inserts a new row. The list insert clears the whole table first, so it replaces
 * the stored data rather than merging with it. Readers copy each cursor row into a GpsBean column
 * by column, and most SQLException failures go to CustomMethods.errorLog, with 0, null, "" or a
 * placeholder returned instead of an exception.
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
import com.dorvenia.dataclasses.db.GpsBean;

import java.util.ArrayList;

public class GpsTableHelper {

    Context context;
    LocalStoragePreferences lsp;
    /**
     * Opened once in the constructor and used by every method, so all reads and writes in one
     * instance go through the same writable handle.
     */
    private SQLiteDatabase db;
    private final String TAG = GpsTableHelper.class.getSimpleName();

    public GpsTableHelper(Context context) {
        // DatabaseHelper.getInstance supplies the shared helper, and the writable database is
        // opened here so that no method has to open it later.
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        this.db = helper.getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);

    }

    /**
     * Returns a cursor over the stored records with the same GPS id
     */
    private Cursor getRecord(GpsBean gpsBean) {
        Log.e(TAG, "getRecord + getGPSId() " + gpsBean.getGPSId());
        Cursor cursor = null;
        try {
            // The GPS id is placed into the SQL text as a quoted literal, not bound as an
            // argument. The caller owns the returned cursor and must close it, as insert does.
            cursor = db.rawQuery("SELECT * FROM " + DatabaseHelper.TABLE_GPS + " WHERE " + DatabaseHelper.COLUMN_GPSId + "=" + "'" + gpsBean.getGPSId() + "'", null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Updates the GPS
     */
    public long updateRecord(GpsBean gpsBean) {
        long returnCode = 0;

        try {
            // Binding the GPS id as the only filter means db.update changes just the rows with
            // that id. It returns the number of rows changed, so 0 means no row matched.
            String strFilter = DatabaseHelper.COLUMN_GPSId + " =?";
            String[] whereArgs = new String[]{String.valueOf(gpsBean.getGPSId())};
            ContentValues values = new ContentValues();
            // The module id is not among these values, so an update keeps whatever module id the
            // row already had.
            values.put("latitude", gpsBean.getLatitude());
            values.put("longitude", gpsBean.getLongitude());
            values.put("Accuracy", gpsBean.getAccuracy());
            values.put("visitId", gpsBean.getVisitId());
            values.put(DatabaseHelper.COLUMN_GPS_IMAGE_NAME, gpsBean.getGPSImageName());
            values.put("imageFId", gpsBean.getImageFId());

            returnCode = db.update(DatabaseHelper.TABLE_GPS, values, strFilter, whereArgs);
        } catch (SQLException e) {
            returnCode = 0;
            CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        return returnCode;
    }

    /**
     * Inserts the GPS, or updates it if a record with the same id exists
     */
    public long insert(GpsBean gpsBean) {
        // These values are built before the lookup and are used only on the new-row branch. The
        // update branch rebuilds its own values in updateRecord.
        long returnCode = 0;
        ContentValues contentValues = new ContentValues();

        contentValues.put(DatabaseHelper.COLUMN_VISIT_ID, gpsBean.getVisitId());
        contentValues.put(DatabaseHelper.COLUMN_MODULE_ID, gpsBean.getModuleId());
        contentValues.put(DatabaseHelper.COLUMN_LATITUDE, gpsBean.getLatitude());
        contentValues.put(DatabaseHelper.COLUMN_LONGITUDE, gpsBean.getLongitude());
        contentValues.put(DatabaseHelper.COLUMN_ACCURACY, gpsBean.getAccuracy());
        contentValues.put(DatabaseHelper.COLUMN_GPS_IMAGE_NAME, gpsBean.getGPSImageName());
        contentValues.put("imageFId", gpsBean.getImageFId());

        Cursor cursor = null;
        try {

            cursor = getRecord(gpsBean);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        // Any existing row with the same GPS id sends the call down the update path. In that case
        // returnCode is a row count, for example 1 for one matched row, rather than a new row id.
        if (cursor.getCount() > 0) {
            Log.e(TAG, "insert:  Update");
            returnCode = updateRecord(gpsBean);
        } else {
            try {
                Log.e(TAG, "insert:  Insert");
                // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
                returnCode = db.insert(DatabaseHelper.TABLE_GPS, null, contentValues);
            } catch (SQLException e) {
                returnCode = 0;
                CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
            }
        }

        // The lookup cursor is closed only after both branches have finished with it.
        cursor.close();
        return returnCode;
    }

    /**
     * Replaces all Gps records in DB with the given list
     */
    public void insert(ArrayList<GpsBean> visitBeanArrayList) {
        // Because the table is wiped first, rows missing from the list are lost, and an empty list
        // just empties the table. If the list has two beans with the same GPS id, the second is
        // stored through updateRecord, so its fields win except the module id, which stays from
        // the first.
        clear();
        for (GpsBean gpsBean : visitBeanArrayList) {
            insert(gpsBean);
        }
    }

    /**
     * Gets All Gps records from DB
     */
    public ArrayList<GpsBean> getAllGPSData() {

        String queryy = "SELECT * FROM " + DatabaseHelper.TABLE_GPS;
        ArrayList<GpsBean> gpsBeanArrayList = new ArrayList<>();
        Log.e("Module", "--queryy: " + queryy);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryy, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllGPSData", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        // An empty table makes this method return null rather than an empty list, so callers must
        // check for null.
        if (cursor.moveToFirst()) {
            do {
                GpsBean gpsBean = new GpsBean();
                // Each column is found by name through getColumnIndex, so the order of columns in
                // the table does not affect the mapping.
                gpsBean.setGPSId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPSId)));
                gpsBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                gpsBean.setGPSImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPS_IMAGE_NAME)));
                gpsBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                gpsBean.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
                gpsBean.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
                gpsBean.setAccuracy(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));
                gpsBean.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));

                gpsBeanArrayList.add(gpsBean);
            } while (cursor.moveToNext());
            cursor.close();
            return gpsBeanArrayList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Gets Gps records from DB for a given visit
     */
    public ArrayList<GpsBean> getGPSByVisitID(String visitId) {
        ArrayList<GpsBean> gpsBeanArrayList = new ArrayList<>();
        String queryy = "SELECT * FROM " + DatabaseHelper.TABLE_GPS + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Log.e("Module", "--queryy: " + queryy);
        Cursor cursor = null;
        try {
            // The visit id is bound as a query argument rather than written into the SQL text.
            cursor = db.rawQuery(queryy, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getGPSByVisitID", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }

        if (cursor.moveToFirst()) {
            do {
                GpsBean gpsBean = new GpsBean();
                gpsBean.setGPSId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPSId)));
                gpsBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                gpsBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                gpsBean.setGPSImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPS_IMAGE_NAME)));
                gpsBean.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
                gpsBean.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
                gpsBean.setAccuracy(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));
                gpsBean.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));

                gpsBeanArrayList.add(gpsBean);
            } while (cursor.moveToNext());
            cursor.close();
            return gpsBeanArrayList;
        } else {
            // No record found: return a single placeholder entry
            GpsBean gpsBean = new GpsBean();
            // The placeholder has zero ids and coordinates, visit id "0", and a message in the
            // image-name field. The caller therefore always gets a list with at least one element.
            gpsBean.setGPSId(0);
            gpsBean.setVisitId("0");
            gpsBean.setModuleId(0);
            gpsBean.setGPSImageName("Some Error in Gps getting");
            gpsBean.setLatitude(0.00);
            gpsBean.setLongitude(0.00);
            gpsBean.setAccuracy(0.00);
            gpsBean.setImageFId(0);
            gpsBeanArrayList.add(gpsBean);

            if (cursor != null) {
                cursor.close();
            }
        }
        return gpsBeanArrayList;
    }

    /**
     * Gets the first Gps record from DB for a given visit and module
     */
    public GpsBean getSavedGPSByVisitID(String visitId, int moduleId) {
        ArrayList<GpsBean> gpsBeanArrayList = new ArrayList<>();
        // The visit id is bound as an argument, while the module id is written into the SQL text
        // as a quoted literal.
        String queryy = "SELECT * FROM " + DatabaseHelper.TABLE_GPS + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?" + " AND " + DatabaseHelper.COLUMN_MODULE_ID + "=" + "'" + moduleId + "'";
        Log.e("Module", "--queryy: " + queryy);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryy, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getGPSByVisitID", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        // Only the first matching row is read. Since the query has no ORDER BY, which row comes
        // first among several matches is not fixed.
        if (cursor.moveToFirst()) {
            GpsBean gpsBean = new GpsBean();
            gpsBean.setGPSId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPSId)));
            gpsBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            gpsBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            gpsBean.setGPSImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPS_IMAGE_NAME)));
            gpsBean.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
            gpsBean.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            gpsBean.setAccuracy(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));
            gpsBean.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));
            cursor.close();
            return gpsBean;
        } else {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Gets the module id of the Gps record with a given imageName
     */
    public String getModuleId(String gpsImageName) {
        ArrayList<GpsBean> gpsBeanArrayList = new ArrayList<>();
        // Only the module id column is selected, because that is all this method returns.
        String queryy = "SELECT " + DatabaseHelper.COLUMN_MODULE_ID + " FROM " + DatabaseHelper.TABLE_GPS + " WHERE " + DatabaseHelper.COLUMN_GPS_IMAGE_NAME + "=?";
        Log.e("Module", "--queryy: " + queryy);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryy, new String[]{String.valueOf(gpsImageName)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getGPSByVisitID", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        String moduleId = "";
        // On a new cursor, moveToNext moves to the first row. The module id is read as a string,
        // and "" is returned when no row has the given image name.
        if (cursor.moveToNext()) {
            moduleId = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID));
        }

        if (cursor != null) {
            cursor.close();
        }

        return moduleId;
    }

    /**
     * Returns the image name of the first row matching the module id, visit id and image f-id, or
     * "" if there is none. The bind order must follow the placeholders: module first, then visit,
     * then f-id. With no try/catch here, an SQLException reaches the caller.
     */
    public String getImageName(String visitId, String visitModuleId, String fId) {

        String query = "SELECT " + DatabaseHelper.COLUMN_GPS_IMAGE_NAME + " FROM " + DatabaseHelper.TABLE_GPS + " WHERE " + DatabaseHelper.COLUMN_MODULE_ID + "=?" + " AND " + DatabaseHelper.COLUMN_VISIT_ID + "=?" + " AND imageFId=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(visitModuleId), String.valueOf(visitId), String.valueOf(fId)});

        if (cursor.moveToNext()) {
            // Index 0 is used because the query selects just the image-name column.
            String imageName = cursor.getString(0);
            cursor.close();
            return imageName;
        } else cursor.close();

        return "";
    }

    public void clear() {
        try {
            // A null where clause deletes every row in the GPS table.
            db.delete(DatabaseHelper.TABLE_GPS, null, null);
        } catch (SQLException e) {

            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

    }

    public void clearByVisitId(String visitId) {
        String deleteQuery = "DELETE FROM " + DatabaseHelper.TABLE_GPS + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Log.i("=====", "clearByVisitId: Query " + deleteQuery);
        try {
            // Only the rows of the given visit are deleted. The visit id is bound as an argument
            // rather than concatenated into the SQL.
            db.execSQL(deleteQuery, new Object[]{visitId});
        } catch (SQLException e) {

            CustomMethods.errorLog(e, "clearByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }
}
