/*
 * Reads and writes rows of the visit table in the local SQLite database through one writable
 * handle taken from the DatabaseHelper singleton in the constructor. Rows are mapped to and from
 * VisitsData objects field by field. Single rows are found mostly by the composite visit id
 * string; updateRecord instead matches the numeric visit id column. A visit's status is held in
 * the completed, shop-closed and terminated flag columns, each set to 0 or 1, and the boolean
 * checks and filters treat only 1 as set. Some methods also reach the StoresToVisit and
 * images-to-upload tables through their own helpers, and insertAsync runs bulk inserts on a worker
 * thread and reports back through a DBListener.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.dataclasses.VisitsData;

import java.util.ArrayList;

/**
 * Each instance holds one database handle and builds fresh helper objects for related tables
 * whenever a method needs them.
 */
public class VisitsTableHelper {
    /**
     * Writable handle obtained once in the constructor and used by every method; nothing in this
     * class closes it.
     */
    private SQLiteDatabase db;
    /**
     * Kept for CustomMethods.getAppVersion during insert and to construct the StoresToVisit and
     * images-to-upload helpers.
     */
    Context context;
    /**
     * Created by insertAsync on the calling thread, so the completion callback is posted back to
     * that thread's Looper.
     */
    private Handler handler;
    int done = 0;


    public VisitsTableHelper(Context context) {
        this.context = context;
        // Every helper instance asks the same DatabaseHelper singleton, so all of them write
        // through that one open helper.
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
    }


    /**
     * Looks up one visit by its composite id and copies every column into a new VisitsData; when
     * no row matches, the freshly constructed object is returned with nothing set, never null.
     */
    public VisitsData getVisitByVisitId(String compositeVisitId) {
        String query = "SELECT * FROM visit WHERE comp_visit_id=?";
        VisitsData visitsData = new VisitsData();
        Cursor cursor = null;
        try {
            // The id is bound as a parameter rather than concatenated into the SQL; the table and
            // column names in this query are literals, not DatabaseHelper constants.
            cursor = db.rawQuery(query, new String[]{"" + compositeVisitId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Only the first matching row is read; any further rows with the same composite id are
        // ignored.
        if (cursor.moveToNext()) {
            visitsData.setVisit_Id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            visitsData.setAuditorId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_AUDITOR_ID)));
            visitsData.setStoreId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_STORE_ID)));
            visitsData.setVisitCompleted(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_COMPLETED)));
            visitsData.setShopClosed(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SHOP_CLOSE)));
            visitsData.setPJPId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PJP_ID)));
            visitsData.setCloseReasonId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_REASON_ID)));
            visitsData.setCloseShopImage(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_SHOP_IMAGE)));
            visitsData.setImageBinary(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY)));
            // Coordinates are read as float, so they come back with float precision even though
            // updateIfShopClosed writes doubles.
            visitsData.setCloseShopLat(cursor.getFloat(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
            visitsData.setCloseShopLng(cursor.getFloat(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            visitsData.setVisitDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_VISIT_DATE)));
            visitsData.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID)));
            visitsData.setIsTerminated(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TERMINATED)));
            visitsData.setCheckInTime(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_CHECKIN_TIME)));
            visitsData.setCheckOutTime(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_CHECKOUT_TIME)));
            visitsData.setOtherCloseReason(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_OTHER_CLOSE_REASON)));
            visitsData.setModuleIds(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IDS)));
            // The app version column is named by a literal and read as a double, although
            // setVisitComplete and updateIfShopClosed bind it from a String.
            visitsData.setAppVersion(cursor.getDouble(cursor.getColumnIndex("AppVersion")));
        }
        if (cursor != null) {
            cursor.close();
        }
        return visitsData;
    }


    /**
     * Overwrites the editable columns of the row whose numeric visit id column equals
     * visitsData.getVisit_Id(). The PJP id, visit date, composite id, image binary, app version
     * and other close reason are not put in the values, so those columns keep what is stored.
     */
    public void updateRecord(VisitsData visitsData) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.COLUMN_VISIT_AUDITOR_ID, visitsData.getAuditorId());
        contentValues.put(DatabaseHelper.COLUMN_VISIT_STORE_ID, visitsData.getStoreId());
        contentValues.put(DatabaseHelper.COLUMN_VISIT_COMPLETED, visitsData.getVisitCompleted());
        contentValues.put(DatabaseHelper.COLUMN_SHOP_CLOSE, visitsData.getShopClosed());
        contentValues.put(DatabaseHelper.COLUMN_CLOSE_REASON_ID, visitsData.getCloseReasonId());
        contentValues.put(DatabaseHelper.COLUMN_CLOSE_SHOP_IMAGE, visitsData.getCloseShopImage());
        contentValues.put(DatabaseHelper.COLUMN_LATITUDE, visitsData.getCloseShopLat());
        contentValues.put(DatabaseHelper.COLUMN_STORE_CHECKIN_TIME, visitsData.getCheckInTime());
        contentValues.put(DatabaseHelper.COLUMN_STORE_CHECKOUT_TIME, visitsData.getCheckOutTime());
        contentValues.put(DatabaseHelper.COLUMN_LONGITUDE, visitsData.getCloseShopLng());
        contentValues.put(DatabaseHelper.COLUMN_MODULE_IDS, visitsData.getModuleIds());
        // Every update through this method clears the terminated flag, whatever the object
        // carries.
        contentValues.put(DatabaseHelper.COLUMN_TERMINATED, 0);
        try {
            // If no row has that numeric id, update changes zero rows; the returned count is not
            // used.
            db.update(DatabaseHelper.TABLE_VISIT, contentValues, DatabaseHelper.COLUMN_VISIT_ID + "=?", new String[]{visitsData.getVisit_Id() + ""});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the composite id of every visit row in the order SQLite yields them, or an empty
     * list for an empty table.
     */
    public ArrayList<String> getAllVisitIds() {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor;
        String query = "SELECT " + DatabaseHelper.COLUMN_COMPOSIT_ID + "  FROM " + DatabaseHelper.TABLE_VISIT;
        cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            // Column 0 is the only selected column, the composite id.
            ids.add(cursor.getString(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        return ids;
    }


    /**
     * Works like getAllVisitIds but keeps only rows whose completed flag is exactly 1.
     */
    public ArrayList<String> getCompletedVisitIds() {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor;
        String query = "SELECT " + DatabaseHelper.COLUMN_COMPOSIT_ID + " FROM " + DatabaseHelper.TABLE_VISIT + " WHERE " +
                DatabaseHelper.COLUMN_VISIT_COMPLETED + "=1";
        cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(0));
        }
        if (cursor != null) {
            cursor.close();
        }
        return ids;
    }


    /**
     * COUNT(*) yields exactly one row, so the loop body runs once, closes the cursor and returns;
     * the trailing return 0 is reached only if no row comes back. For a table with 7 rows, the
     * cursor holds a single row containing 7, and 7 is returned.
     */
    public int getTotalVisitCount() {
        String query = "SELECT COUNT(*) AS count FROM " + DatabaseHelper.TABLE_VISIT;
        int count;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
            if (cursor != null) {
                cursor.close();
            }
            return count;
        }
        if (cursor != null) {
            cursor.close();
        }
        return 0;
    }

    /**
     * Records a closed shop for the row with composite id visitId. It marks the row both completed
     * and shop-closed and stores the close reason, image path, image data, position, app version
     * and any free-text reason. Check-in and check-out are both set to mCurrentDate, giving the
     * visit zero duration.
     */
    public void updateIfShopClosed(
            double currentLatitude,
            double currentLongitude,
            int closeReasonId,
            String closeReasonImagePath,
            String visitId,
            String ImageBinary,
            String AppVersion,
            String mOtherCloseReason,
            String mCurrentDate
    ) {
        ContentValues contentValues1 = new ContentValues();
        contentValues1.put(DatabaseHelper.COLUMN_VISIT_COMPLETED, 1);
        contentValues1.put(DatabaseHelper.COLUMN_SHOP_CLOSE, 1);
        contentValues1.put(DatabaseHelper.COLUMN_CLOSE_REASON_ID, closeReasonId);
        contentValues1.put(DatabaseHelper.COLUMN_CLOSE_SHOP_IMAGE, closeReasonImagePath);
        contentValues1.put(DatabaseHelper.COLUMN_IMAGE_BINARY, ImageBinary);
        contentValues1.put(DatabaseHelper.COLUMN_LATITUDE, currentLatitude);
        contentValues1.put(DatabaseHelper.COLUMN_LONGITUDE, currentLongitude);
        // Clears the terminated flag, so a previously terminated visit becomes a normal completed
        // one.
        contentValues1.put(DatabaseHelper.COLUMN_TERMINATED, 0);
        contentValues1.put("AppVersion", AppVersion);
        contentValues1.put(DatabaseHelper.COLUMN_OTHER_CLOSE_REASON, mOtherCloseReason);
        contentValues1.put(DatabaseHelper.COLUMN_STORE_CHECKIN_TIME, mCurrentDate);
        contentValues1.put(DatabaseHelper.COLUMN_STORE_CHECKOUT_TIME, mCurrentDate);

        try {
            // Matched by composite id, unlike updateRecord, which matches by the numeric id; a
            // null visitId becomes the string "null" through the concatenation.
            db.update(DatabaseHelper.TABLE_VISIT, contentValues1, DatabaseHelper.COLUMN_COMPOSIT_ID + "=?", new String[]{visitId + ""});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Marks a visit terminated by setting completed to 0 and terminated to 1. The two UPDATEs run
     * as separate statements with no transaction, so an exception after the first leaves completed
     * at 0 with terminated unchanged.
     */
    public void terminateRowInVisits(String visitId) {
        try {
            String up1 = "UPDATE " + DatabaseHelper.TABLE_VISIT + " SET " + DatabaseHelper.COLUMN_VISIT_COMPLETED + "=0 WHERE " + DatabaseHelper.COLUMN_COMPOSIT_ID + "=?";
            String up2 = "UPDATE " + DatabaseHelper.TABLE_VISIT + " SET " + DatabaseHelper.COLUMN_TERMINATED + "=1 WHERE " + DatabaseHelper.COLUMN_COMPOSIT_ID + "=?";
            db.execSQL(up1, new Object[]{visitId});
            db.execSQL(up2, new Object[]{visitId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the completed flag as terminateRowInVisits does, but sets terminated to 0, leaving
     * the row neither completed nor terminated.
     */
    public void terminateRowInVisitsWithTerminateZero(String visitId) {
        try {
            String up1 = "UPDATE " + DatabaseHelper.TABLE_VISIT + " SET " + DatabaseHelper.COLUMN_VISIT_COMPLETED + "=0 WHERE " + DatabaseHelper.COLUMN_COMPOSIT_ID + "=?";
            String up2 = "UPDATE " + DatabaseHelper.TABLE_VISIT + " SET " + DatabaseHelper.COLUMN_TERMINATED + "=0 WHERE " + DatabaseHelper.COLUMN_COMPOSIT_ID + "=?";
            db.execSQL(up1, new Object[]{visitId});
            db.execSQL(up2, new Object[]{visitId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a visit completed, records appVersionName in the AppVersion column and clears
     * terminated; completed = 1 is the flag that getAllRecordsForSyncUp and clearCompleted select
     * on.
     */
    public void setVisitComplete(String compositeVisitId, String appVersionName) {
        try {
            String up = "UPDATE " + DatabaseHelper.TABLE_VISIT + " SET " + DatabaseHelper.COLUMN_VISIT_COMPLETED + "=1,AppVersion=?"
                    + " WHERE " + DatabaseHelper.COLUMN_COMPOSIT_ID + "=?";
            String up2 = "UPDATE " + DatabaseHelper.TABLE_VISIT + " SET " + DatabaseHelper.COLUMN_TERMINATED + "=0"
                    + " WHERE " + DatabaseHelper.COLUMN_COMPOSIT_ID + "=?";
            // Bind order matters: the version fills the first placeholder and the composite id the
            // second, matching the SET-then-WHERE order of the SQL.
            db.execSQL(up, new Object[]{appVersionName, compositeVisitId});
            db.execSQL(up2, new Object[]{compositeVisitId});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps every visit row to a VisitsData using the same column-to-setter mapping as
     * getVisitByVisitId; an empty table gives an empty list.
     */
    public ArrayList<VisitsData> getAllRecords() {
        String query = "Select * from " + DatabaseHelper.TABLE_VISIT;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<VisitsData> visitsData = new ArrayList<>();
        // moveToFirst returns false on an empty result, so the do-while body runs only when at
        // least one row exists.
        if (cursor.moveToFirst()) {
            do {
                VisitsData visitsData1 = new VisitsData();
                visitsData1.setVisit_Id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                visitsData1.setAuditorId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_AUDITOR_ID)));
                visitsData1.setStoreId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_STORE_ID)));
                visitsData1.setVisitCompleted(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_COMPLETED)));
                visitsData1.setShopClosed(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SHOP_CLOSE)));
                visitsData1.setPJPId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PJP_ID)));
                visitsData1.setCloseReasonId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_REASON_ID)));
                visitsData1.setCloseShopImage(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_SHOP_IMAGE)));
                visitsData1.setImageBinary(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY)));
                visitsData1.setCloseShopLat(cursor.getFloat(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
                visitsData1.setCloseShopLng(cursor.getFloat(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
                visitsData1.setVisitDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_VISIT_DATE)));
                visitsData1.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID)));
                visitsData1.setIsTerminated(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TERMINATED)));
                visitsData1.setCheckInTime(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_CHECKIN_TIME)));
                visitsData1.setCheckOutTime(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_CHECKOUT_TIME)));
                visitsData1.setOtherCloseReason(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_OTHER_CLOSE_REASON)));
                visitsData1.setModuleIds(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IDS)));
                visitsData1.setAppVersion(cursor.getDouble(cursor.getColumnIndex("AppVersion")));
                visitsData.add(visitsData1);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return visitsData;
    }


    /**
     * Returns only completed rows (completed = 1), mapped the same way as getAllRecords, one new
     * VisitsData per row.
     */
    public ArrayList<VisitsData> getAllRecordsForSyncUp() {

        String query = "Select * from " + DatabaseHelper.TABLE_VISIT + " WHERE " + DatabaseHelper.COLUMN_VISIT_COMPLETED + "=1";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        ArrayList<VisitsData> visitsData = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                VisitsData visitsData1 = new VisitsData();
                visitsData1.setVisit_Id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                visitsData1.setAuditorId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_AUDITOR_ID)));
                visitsData1.setStoreId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_STORE_ID)));
                visitsData1.setVisitCompleted(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_COMPLETED)));
                visitsData1.setShopClosed(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SHOP_CLOSE)));
                visitsData1.setPJPId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PJP_ID)));
                visitsData1.setCloseReasonId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_REASON_ID)));
                visitsData1.setCloseShopImage(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_SHOP_IMAGE)));
                visitsData1.setImageBinary(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY)));
                visitsData1.setCloseShopLat(cursor.getFloat(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
                visitsData1.setCloseShopLng(cursor.getFloat(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
                visitsData1.setVisitDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_VISIT_DATE)));
                visitsData1.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID)));
                visitsData1.setIsTerminated(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TERMINATED)));
                visitsData1.setCheckInTime(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_CHECKIN_TIME)));
                visitsData1.setCheckOutTime(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_CHECKOUT_TIME)));
                visitsData1.setAppVersion(cursor.getDouble(cursor.getColumnIndex("AppVersion")));
                visitsData1.setOtherCloseReason(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_OTHER_CLOSE_REASON)));
                visitsData1.setModuleIds(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IDS)));
                visitsData.add(visitsData1);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return visitsData;
    }

    /**
     * Builds a full row from mVisit, then inserts it only if validateVisit finds no row with the
     * same visit date and store id; otherwise it hands mVisit to updateRecord. For example, a
     * second visit for store 12 on a date already stored for that store updates the row whose
     * numeric id equals mVisit.getVisit_Id() instead of adding a row.
     */
    public void insert(VisitsData mVisit) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.COLUMN_VISIT_AUDITOR_ID, mVisit.getAuditorId());
        contentValues.put(DatabaseHelper.COLUMN_VISIT_STORE_ID, mVisit.getStoreId());
        contentValues.put(DatabaseHelper.COLUMN_VISIT_COMPLETED, mVisit.getVisitCompleted());
        contentValues.put(DatabaseHelper.COLUMN_PJP_ID, mVisit.getPJPId());
        contentValues.put(DatabaseHelper.COLUMN_STORE_VISIT_DATE, mVisit.getVisitDate());
        contentValues.put(DatabaseHelper.COLUMN_SHOP_CLOSE, mVisit.getShopClosed());
        contentValues.put(DatabaseHelper.COLUMN_CLOSE_REASON_ID, mVisit.getCloseReasonId());
        contentValues.put(DatabaseHelper.COLUMN_CLOSE_SHOP_IMAGE, mVisit.getCloseShopImage());
        contentValues.put(DatabaseHelper.COLUMN_LATITUDE, mVisit.getCloseShopLat());
        contentValues.put(DatabaseHelper.COLUMN_LONGITUDE, mVisit.getCloseShopLng());
        contentValues.put(DatabaseHelper.COLUMN_COMPOSIT_ID, mVisit.getVisitId());
        // New rows always start with terminated = 0.
        contentValues.put(DatabaseHelper.COLUMN_TERMINATED, 0);
        contentValues.put(DatabaseHelper.COLUMN_MODULE_IDS, mVisit.getModuleIds());
        // The stored version comes from the running app via CustomMethods, not from mVisit.
        contentValues.put("AppVersion", CustomMethods.getAppVersion(context));
        contentValues.put(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_ID, mVisit.getRejectedVisitId());
        contentValues.put(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_DATE, mVisit.getRejectedDate());
        contentValues.put(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_REASON, mVisit.getRejectedReason());

        if (validateVisit(mVisit)) {
            try {
                // SQLiteDatabase.insert returns the new row id, or -1 on failure; the result is
                // not used here.
                db.insert(DatabaseHelper.TABLE_VISIT, null, contentValues);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            updateRecord(mVisit);
        }
    }

    /**
     * Inserts each element of dataList in order on a new background thread and calls
     * dbListener.setProgress(total, done) from that thread after each one. It then posts
     * onSaveComplete back to the thread that called insertAsync, which must have a Looper because
     * new Handler() needs one. With three items, setProgress receives (3,1), (3,2) and (3,3)
     * before the completion callback.
     */
    public void insertAsync(final ArrayList<VisitsData> dataList, final DBListener dbListener) {
        // Created here, before the thread starts, so it binds to the caller's Looper rather than
        // the worker's.
        handler = new Handler();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int done = 0;
                for (VisitsData visitsData : dataList) {
                    // Each element goes through the validate-then-insert-or-update path, one
                    // statement at a time with no enclosing transaction.
                    insert(visitsData);
                    done++;
                    dbListener.setProgress(dataList.size(), done);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the caller's thread, after every insert has finished.
                        dbListener.onSaveComplete();
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * A null where clause makes delete remove every row of the visit table.
     */
    public void clear() {
        try {
            db.delete(DatabaseHelper.TABLE_VISIT, null, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the store name for a visit by joining visit to StoresToVisit on StoreId; the result
     * stays the initial empty string when the visit or its store row is missing.
     */
    public String getStoreByVisitId(String compositeVisitId) {
        String store = "";
        String query = "SELECT StoresToVisit.storeName FROM visit  JOIN StoresToVisit ON visit.StoreId=StoresToVisit.StoreId WHERE visit.comp_visit_id=?";
        Cursor cursor = db.rawQuery(query, new String[]{"" + compositeVisitId});
        if (cursor.moveToNext()) {
            store = cursor.getString(0);
        }
        cursor.close();
        return store;
    }

    public void clearCompleted() {
        // Built first but run last, because the completed rows must still exist while their
        // StoreIds are read below.
        String query = "DELETE FROM " + DatabaseHelper.TABLE_VISIT + " WHERE " + DatabaseHelper.COLUMN_VISIT_COMPLETED + "='1'";

        String query2 = "SELECT StoreId FROM " + DatabaseHelper.TABLE_VISIT + " WHERE " + DatabaseHelper.COLUMN_VISIT_COMPLETED + "='1'";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query2, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // For each completed visit, removes that store from StoresToVisit through a new helper
        // instance per row; StoreId is read as a string.
        while (cursor.moveToNext()) {
            StoresToVisitTableHelper helper = new StoresToVisitTableHelper(context);
            helper.DeleteSingleStore(cursor.getString(0));
        }
        cursor.close();
        // The completed visits themselves are deleted only after every store row is removed; this
        // statement is outside any try block, so an SQLException here propagates to the caller.
        db.execSQL(query);
    }

    /**
     * Deletes every row with this composite id; when nothing matches, nothing is deleted.
     */
    public void deleteByVIsitId(String compositeVisitId) {
        try {
            String query = "DELETE FROM " + DatabaseHelper.TABLE_VISIT + " WHERE " + DatabaseHelper.COLUMN_COMPOSIT_ID + "=?";
            db.execSQL(query, new Object[]{compositeVisitId});

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when no visit row has both this visit date and this store id, which lets insert
     * add a new row, and false when such a row exists. The store id is an int concatenated into
     * the SQL, while the date is bound as a parameter.
     */
    public boolean validateVisit(VisitsData mVisit) {
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_VISIT + " WHERE " + DatabaseHelper.COLUMN_STORE_VISIT_DATE + "=? AND " + DatabaseHelper.COLUMN_VISIT_STORE_ID + "=" + mVisit.getStoreId();
        Cursor cursor = null;
        try {
            // A null visit date is bound as the string "null" because of the concatenation.
            cursor = db.rawQuery(query, new String[]{"" + mVisit.getVisitDate()});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        boolean proceed;
        if (!cursor.moveToNext()) {
            proceed = true;
        } else {
            proceed = false;
        }
        cursor.close();
        return proceed;
    }

    /**
     * Undoes a shop-closed record by resetting completed, shop-closed and close reason to 0, the
     * image path to empty and the position to 0.0, then removes the pending upload image with this
     * name. Check-in and check-out times, image data, the terminated flag and the other close
     * reason keep their stored values.
     */
    public void clearShopClosed(String compositeVisitId, String imageName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.COLUMN_VISIT_COMPLETED, 0);
        contentValues.put(DatabaseHelper.COLUMN_CLOSE_SHOP_IMAGE, "");
        contentValues.put(DatabaseHelper.COLUMN_LATITUDE, 0.0);
        contentValues.put(DatabaseHelper.COLUMN_LONGITUDE, 0.0);
        contentValues.put(DatabaseHelper.COLUMN_SHOP_CLOSE, 0);
        contentValues.put(DatabaseHelper.COLUMN_CLOSE_REASON_ID, 0);
        // The count of changed rows is only logged; zero means no row had this composite id.
        int update = db.update(DatabaseHelper.TABLE_VISIT, contentValues, DatabaseHelper.COLUMN_COMPOSIT_ID + "=?", new String[]{"" + compositeVisitId});
        Log.i("----", "clearShopClosed: " + contentValues.toString());
        Log.i("----", "clearShopClosed : update: " + update);
        Log.i("----", "clearShopClosed: visitId :  " + compositeVisitId);
        ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(context);
        // The image row is removed by file name whether or not the visit update matched a row.
        imagesToUploadTableHelper.deleteImagesByName(imageName);

    }

    /**
     * Applies the same column reset as clearShopClosed, but removes pending upload images by visit
     * id instead of by a single image name.
     */
    public void TerminateShopClosed(String compositeVisitId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.COLUMN_VISIT_COMPLETED, 0);
        contentValues.put(DatabaseHelper.COLUMN_CLOSE_SHOP_IMAGE, "");
        contentValues.put(DatabaseHelper.COLUMN_LATITUDE, 0.0);
        contentValues.put(DatabaseHelper.COLUMN_LONGITUDE, 0.0);
        contentValues.put(DatabaseHelper.COLUMN_SHOP_CLOSE, 0);
        contentValues.put(DatabaseHelper.COLUMN_CLOSE_REASON_ID, 0);
        int update = db.update(DatabaseHelper.TABLE_VISIT, contentValues, DatabaseHelper.COLUMN_COMPOSIT_ID + "=?", new String[]{"" + compositeVisitId});
        Log.i("----", "clearShopClosed: " + contentValues.toString());
        Log.i("----", "clearShopClosed : update: " + update);
        Log.i("----", "clearShopClosed: visitId :  " + compositeVisitId);
        ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(context);
        imagesToUploadTableHelper.deleteImageByVisitId(compositeVisitId);


    }

    /**
     * True only when a row with this composite id exists and its shop-closed column is exactly 1;
     * a missing row gives false.
     */
    public boolean isShopClosed(String compositeVisitId) {
        String query = "SELECT " + DatabaseHelper.COLUMN_SHOP_CLOSE + " FROM " + DatabaseHelper.TABLE_VISIT + " WHERE " +
                DatabaseHelper.COLUMN_COMPOSIT_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{"" + compositeVisitId});
        boolean ans = false;
        if (cursor.moveToNext()) {
            int n = cursor.getInt(0);
            if (n == 1) {
                ans = true;
            }
        }
        cursor.close();
        return ans;
    }

    /**
     * Performs the same check as isShopClosed on the completed column, so a terminated visit,
     * whose completed flag is 0, reports false.
     */
    public boolean isVisitCompleted(String compositeVisitId) {
        String query = "SELECT " + DatabaseHelper.COLUMN_VISIT_COMPLETED + " FROM " + DatabaseHelper.TABLE_VISIT + " WHERE " +
                DatabaseHelper.COLUMN_COMPOSIT_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{"" + compositeVisitId});
        boolean ans = false;
        if (cursor.moveToNext()) {
            int n = cursor.getInt(0);
            if (n == 1) {
                ans = true;
            }
        }
        cursor.close();
        return ans;
    }
}
