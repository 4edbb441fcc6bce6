/*
 * Reads and writes rows of the SubLocality table, each holding a SubLocalityId, its parent
 * LocalityId and a SubLocalityName. All access goes through the writable database taken from the
 * DatabaseHelper singleton in the constructor. Bulk loading calls addRecord once per bean on a
 * background thread and reports progress and completion to a DBListener on the thread that built
 * the helper. The list-returning read methods build SQL by joining caller text into the query and
 * sort results by name. They return null rather than an empty list when nothing matches or the
 * query fails. Each caught SQLException is passed to CustomMethods.errorLog and printed, and is
 * not rethrown.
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
import com.dorvenia.dataclasses.SubLocalityBean;

import java.util.ArrayList;

public class SubLocalityTableHelper {
    LocalStoragePreferences lsp;

    // LogCat tag
    private static final String TAG = "SubLocalityTableHelper";

    /**
     * Writable connection obtained once per helper; every insert, delete and query in this class
     * goes through it.
     */
    private SQLiteDatabase db;
    Context ctx;
    /**
     * Made with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the helper. Progress and completion callbacks from addAllRecordsAsync run on that
     * thread, and constructing the helper on a thread without a Looper throws.
     */
    private Handler handler = new Handler();

    public SubLocalityTableHelper(Context context) {
        DatabaseHelper dbHandler = DatabaseHelper.getInstance(context);
        db = dbHandler.getWritableDatabase();
        ctx = context;
        lsp = LocalStoragePreferences.getInstance(ctx);
    }

    public void addAllRecords(final ArrayList<SubLocalityBean> list) {
        for (SubLocalityBean item : list) {

        }
    }

    /**
     * Inserts the beans in list order on a new thread, without a transaction, and returns at once.
     * After each insert it posts setProgress(total, done), so for three beans the listener sees
     * (3,1), (3,2) and (3,3), then onSaveComplete. The Handler runs posts first in, first out,
     * which keeps that order. An empty list yields only onSaveComplete, and the list must not
     * change while the thread runs.
     */
    public void addAllRecordsAsync(final ArrayList<SubLocalityBean> list, final DBListener async) {
        new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < list.size(); ) {
                    final SubLocalityBean item = list.get(i);
                    addRecord(item);

                    i += 1;
                    // The counter is copied into a final local because the posted Runnable can
                    // only capture effectively final values, and it runs later, after i has moved
                    // on.
                    final int finalI = i;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            async.setProgress(list.size(), finalI);
                        }
                    });

                }

                // Posted after the last progress message, so completion is reported only once
                // every insert has been attempted.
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
    public void addRecord(SubLocalityBean bean) {
        ContentValues cv = new ContentValues();

        cv.put("SubLocalityId", bean.getSubLocalityId());
        cv.put("LocalityId", bean.getLocalityId());
        cv.put("SubLocalityName", bean.getSubLocalityName());

        // A caught SQLException is logged and not rethrown, so a bulk save simply continues with
        // the next bean.
        try {
            db.insert("SubLocality", // table
                    null, //nullColumnHack
                    cv); // key/value -> keys = column names/ values = column
            // values
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }


    }

    /**
     * Deleting records
     */
    public void clearTable() {
        try {
            // Null where clause and arguments remove every row in the table.
            db.delete("SubLocality", null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Get all Records from SubLocality table for the given LocalityIds
     */

    public ArrayList<SubLocalityBean> getAllSubLocalities(String csvlocalityIds) {
        // Select All Query
        ArrayList<SubLocalityBean> resultList = new ArrayList<>();

        // csvlocalityIds is placed as written inside IN(...), so it must be a comma-separated id
        // list; for example, "3,7" gives WHERE LocalityId IN(3,7).
        String selectQuery = "SELECT SubLocalityId,LocalityId,SubLocalityName " +
                "FROM SubLocality WHERE LocalityId IN(" + csvlocalityIds + ") ORDER BY SubLocalityName ASC";
        Log.e(TAG, "--queryy: " + selectQuery);

        Cursor cursor = null;
        try {
            // If rawQuery throws, cursor stays null and the method ends up returning null.
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllSubLocalities", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
        // looping through all records and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SubLocalityBean bean = new SubLocalityBean();
                // Columns are looked up by name, so their order in the SELECT list does not
                // matter.
                bean.setSubLocalityId(cursor.getInt(cursor.getColumnIndex("SubLocalityId")));
                bean.setLocalityId(cursor.getInt(cursor.getColumnIndex("LocalityId")));
                bean.setSubLocalityName(cursor.getString(cursor.getColumnIndex("SubLocalityName")));

                resultList.add(bean);
                Log.e(TAG, "--got sub-locality " + bean.getSubLocalityName());

            } while (cursor.moveToNext());
        } else {
            // Reached when the query failed or matched no rows; callers must treat null as the
            // empty result.
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        if (cursor != null) {
            cursor.close();
        }

        return resultList;
    }

    /**
     * Return list of SubLocalities according to Multiple SubLocalityIds
     */

    public ArrayList<SubLocalityBean> getSubLocalitiesByStoresSubLocalityIds(String csvSubLocalityId) {
        // Select All Query
        ArrayList<SubLocalityBean> resultList = new ArrayList<>();

        // Same comma-separated IN(...) rule as getAllSubLocalities, but filtering on
        // SubLocalityId, e.g. "4,9" gives SubLocalityId IN(4,9).
        String selectQuery = "SELECT SubLocalityId,LocalityId,SubLocalityName " +
                "FROM SubLocality WHERE SubLocalityId IN(" + csvSubLocalityId + ") ORDER BY SubLocalityName ASC";
        Log.e(TAG, "**queryy: " + selectQuery);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getSubLocalitiesByStoresSubLocalityIds", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

        // looping through all records and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Only the id and the name are copied into each bean here.
                SubLocalityBean bean = new SubLocalityBean();
                bean.setSubLocalityId(cursor.getInt(cursor.getColumnIndex("SubLocalityId")));
                bean.setSubLocalityName(cursor.getString(cursor.getColumnIndex("SubLocalityName")));

                resultList.add(bean);
                Log.e(TAG, "--got sub-locality " + bean.getSubLocalityName());

            } while (cursor.moveToNext());
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // Null, not an empty list, signals a failed query or no matching ids.
            return null;
        }

        if (cursor != null) {
            cursor.close();
        }

        return resultList;
    }

    /**
     * Return list of SubLocalities according to LocalityId
     */

    public ArrayList<SubLocalityBean> getSubLocalitiesByLocalityId(int localityId) {
        // Select All Query
        ArrayList<SubLocalityBean> resultList = new ArrayList<>();

        // localityId is an int, so the WHERE clause is always a plain number comparison such as
        // LocalityId=12.
        String selectQuery = "SELECT SubLocalityId,LocalityId,SubLocalityName " +
                "From SubLocality WHERE LocalityId=" + localityId + " ORDER BY SubLocalityName ASC";
        Log.e(TAG, "--queryy: " + selectQuery);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getSubLocalitiesByLocalityId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
        // looping through all records and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SubLocalityBean bean = new SubLocalityBean();
                bean.setSubLocalityId(cursor.getInt(cursor.getColumnIndex("SubLocalityId")));
                bean.setLocalityId(cursor.getInt(cursor.getColumnIndex("LocalityId")));
                bean.setSubLocalityName(cursor.getString(cursor.getColumnIndex("SubLocalityName")));

                resultList.add(bean);
                Log.e(TAG, "--got sub-locality " + bean.getSubLocalityName());

            } while (cursor.moveToNext());
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // Same null contract as the other list queries: no rows or a failed query both return
            // null.
            return null;
        }

        if (cursor != null) {
            cursor.close();
        }

        return resultList;
    }

    /**
     * Returns Sub-Locality Name of singe Sub-Locality ID
     */

    public String getSubLocalityName(String subLocalityId) {

        Cursor cursor = null;
        // Returned unchanged when the query throws or no row has this id.
        String subLocalityName = "";

        // subLocalityId is placed as written, so it must be a numeric id; "15" gives WHERE
        // SubLocalityId=15.
        String query = "SELECT " + "SubLocalityName" + " FROM " + "SubLocality" + " WHERE " +
                "SubLocalityId" + "=" + subLocalityId;
        Log.i(TAG, "getSubLocalityName: SQL : " + query);

        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getSubLocalityName", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
        if (cursor != null && cursor.moveToFirst()) {
            // Only the first matching row is read; column 0 is SubLocalityName, the sole selected
            // column.
            subLocalityName = cursor.getString(0);
        }
        if (cursor != null) {
            cursor.close();
        }
        return subLocalityName;
    }

    /**
     * Get all Records of SubLocalities by StoreIds
     */

    public ArrayList<SubLocalityBean> getAllSubLocalitiesByStoreIds(String csvStoreIds) {
        // Select All Query
        ArrayList<SubLocalityBean> resultList = new ArrayList<>();

        // Resolves stores to sub-localities in one query. The inner SELECT collects the
        // SubLocalityId of each ob_stores row whose StoreId is in csvStoreIds. The outer SELECT
        // returns each matching SubLocality row once, even when several stores share it.
        String selectQuery = "SELECT SubLocalityId,LocalityId,SubLocalityName " +
                "FROM SubLocality WHERE SubLocalityId IN(SELECT SubLocalityId From ob_stores WHERE StoreId IN(" + csvStoreIds + ")) ORDER BY SubLocalityName ASC";
        Log.e(TAG, "--queryy: " + selectQuery);

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllSubLocalitiesByStoreIds", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

        // looping through all records and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                SubLocalityBean bean = new SubLocalityBean();
                bean.setSubLocalityId(cursor.getInt(cursor.getColumnIndex("SubLocalityId")));
                bean.setSubLocalityName(cursor.getString(cursor.getColumnIndex("SubLocalityName")));

                resultList.add(bean);
                Log.e(TAG, "--got sub-locality " + bean.getSubLocalityName());

            } while (cursor.moveToNext());
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        // No null check is needed here: this line is reached only after moveToFirst succeeded on a
        // non-null cursor.
        cursor.close();

        return resultList;
    }
}
