/*
 * Stores per-store sales target rows in the DatabaseHelper.TABLE_TARGETS table and reads them back
 * by StoreId, using the writable database from the DatabaseHelper singleton. Bulk saving calls
 * addRecord for each bean on a background thread and reports progress and completion to a
 * DBListener on the thread that built the helper. getListTargetById turns matching rows into
 * TargetBean objects, while getTargetById only reports whether any row exists. Each caught
 * SQLException is logged through CustomMethods.errorLog and printed, and is not rethrown.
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
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.TargetBean;

import java.util.ArrayList;

public class TargetsTableHelper {

    LocalStoragePreferences lsp;
    // LogCat tag
    private static final String TAG = "OptionsTableHelper";

    private SQLiteDatabase db;
    /**
     * Bound to the Looper of the constructing thread, which is where DBListener callbacks run.
     */
    private Handler handler = new Handler();

    Context ctx;

    public TargetsTableHelper(Context context) {
        this.ctx = context;
        DatabaseHelper dbHandler = DatabaseHelper.getInstance(context);
        db = dbHandler.getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(ctx);
    }

    /**
     * Inserts run one by one on a new thread, each followed by a posted setProgress(total, done),
     * then a posted onSaveComplete. With two beans the listener sees (2,1), (2,2), then
     * completion, and with an empty list only completion.
     */
    public void addAllRecordsAsync(final ArrayList<TargetBean> list, final DBListener async) {
        new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < list.size(); ) {
                    final TargetBean item = list.get(i);
                    addRecord(item);
                    i += 1;
                    // Captured as a final copy because the Runnable runs later, after i has
                    // advanced.
                    final int finalI = i;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            async.setProgress(list.size(), finalI);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        async.onSaveComplete();
                    }
                });
            }
        }).start();

    }

    /**
     * Adding new record to Table
     */

    public void addRecord(TargetBean bean) {

        ContentValues cv = new ContentValues();

        // Writes the MTD sale, target type id and title, target value and StoreId; StoreId is the
        // column both read methods filter on.
        cv.put(DatabaseHelper.COLUMN_TARGET_MTD, bean.getMTDSale());
        cv.put(DatabaseHelper.COLUMN_TARGET_ID, bean.getTargetTypeId());
        cv.put(DatabaseHelper.COLUMN_TARGET_TYPE_TITLE, bean.getTargetTypeTitle());
        cv.put(DatabaseHelper.COLUMN_TARGET, bean.getTarget());
        cv.put("StoreId", bean.getStoreId());
        try {
            db.insert(DatabaseHelper.TABLE_TARGETS, // table
                    null, //nullColumnHack
                    cv); // key/value -> keys = column names/ values = column
            // values
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

    }

    /**
     * Get all Records from Targets table for the given StoreId
     */

    public ArrayList<TargetBean> getListTargetById(int storeId) {
        // Select All Query
        ArrayList<TargetBean> resultList = new ArrayList<>();
        // storeId is an int, so the filter is always a plain comparison such as StoreId=42; all
        // columns are selected and then read by name.
        String selectQuery = "Select * FROM " + DatabaseHelper.TABLE_TARGETS + " WHERE " + "StoreId" + "=" + storeId;

        Log.e(TAG, "queryy: " + selectQuery);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getOptionsByQuesId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

        // looping through all records and adding to list
        while (cursor != null && cursor.moveToNext()) {

            // A fresh cursor sits before its first row, so moveToNext in the loop condition visits
            // every row. A failed query (null cursor) or no match leaves the list empty rather
            // than null.
            TargetBean bean = new TargetBean();
            bean.setMTDSale(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_TARGET_MTD)));
            bean.setStoreId(cursor.getString(cursor.getColumnIndex("StoreId")));
            bean.setTarget(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_TARGET)));
            bean.setTargetTypeAppId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TARGET_App_ID)));
            bean.setTargetTypeTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TARGET_TYPE_TITLE)));
            bean.setTargetTypeId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TARGET_ID)));
            resultList.add(bean);
        }

        if (cursor != null) {
            cursor.close();
        }
        return resultList;
    }

    /**
     * Returns 1 if any target exists for the given StoreId, otherwise 0
     */
    public int getTargetById(int storeId) {
        // Select All Query
        int count = 0;
        // Selects the same rows as getListTargetById, but only uses whether one exists.
        String selectQuery = "Select * FROM " + DatabaseHelper.TABLE_TARGETS + " WHERE " + "StoreId" + "=" + storeId;

        Log.e(TAG, "queryy: " + selectQuery);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getOptionsByQuesId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

        // count becomes 1 on the first row and stays 1, so three matching rows still give 1; a
        // failed query or no rows gives 0.
        while (cursor != null && cursor.moveToNext()) {
            count = 1;
        }

        if (cursor != null) {
            cursor.close();
        }
        return count;
    }

    /**
     * Deleting records
     */
    public void clearTable() {
        try {
            // Null where clause and arguments empty the whole targets table.
            db.delete(DatabaseHelper.TABLE_TARGETS, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }
}
