/*
 * Stores and reads on-shelf availability records in the visits OSA table. Each row is keyed by
 * visit, SKU and module and holds an availability flag (1 or 0) and a SKU count. Writes flow from
 * the category overload, which expands every SKU of every category into a not-available bean,
 * through the list overload into the single-row insert. That insert adds a row only when exist
 * finds none for the same visit, SKU and module. The helper shares the writable database from the
 * DatabaseHelper singleton. SQL errors are logged through CustomMethods.errorLog and not rethrown,
 * and most read methods then return a fallback value such as false, null or an empty list.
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
import com.dorvenia.dataclasses.SKUCategoryData;
import com.dorvenia.dataclasses.SKUData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.VisitOSAData;

import java.util.ArrayList;

public class OSATableHelper {
    Context context;
    LocalStoragePreferences lsp;
    /**
     * Writable handle obtained from the shared DatabaseHelper instance; every query and update in
     * this helper goes through it.
     */
    private SQLiteDatabase db;

    public OSATableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Adds one row unless exist already finds one for the bean's visit, SKU and module id. The
     * existence check uses the bean's own module id, while the new row stores the moduleId
     * argument, so the two should match. When a row exists nothing is written; setAvailability
     * instead copies the stored flag back into the bean, so a row that was already answered is not
     * reset.
     */
    public void insert(VisitOSAData visitOSAData, int moduleId, int skuCount) {
        if (!exist(visitOSAData)) {
            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.COLUMN_VISIT_ID, visitOSAData.getVisitId());
            values.put(DatabaseHelper.COLUMN_SKU_ID, visitOSAData.getSkuId());
            values.put(DatabaseHelper.COLUMN_MODULE_ID, moduleId);
            // Availability is stored as an integer, true as 1 and false as 0, which is the value
            // the readers compare against.
            values.put(DatabaseHelper.COLUMN_SKU_AVAILABILITY, visitOSAData.isAvailable() ? 1 : 0);
            values.put(DatabaseHelper.COLUMN_SKU_COUNT, skuCount);
            try {
                // Failures caught here are logged and not rethrown, so the caller gets no signal
                // that the row is missing.
                db.insert(DatabaseHelper.TABLE_VISITS_OSA, null, values);
            } catch (SQLException e) {
                CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
            }
        } else {
            setAvailability(visitOSAData);
        }
    }

    /**
     * Reads rather than writes. It looks up the stored flag for the bean's visit, SKU and module
     * and sets it on the bean. The bean is left unchanged when no row matches or the query fails.
     */
    public void setAvailability(VisitOSAData visitOSAData) {
        Cursor cursor = null;
        String query = "";
        String[] columns = new String[]{DatabaseHelper.COLUMN_SKU_AVAILABILITY,};
        try {
            query = DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_SKU_ID + "=? AND " + DatabaseHelper.COLUMN_MODULE_ID + "=?";
            // The numeric ids are turned into strings by concatenation because selection arguments
            // are bound as text.
            cursor = db.query(DatabaseHelper.TABLE_VISITS_OSA, columns, query, new String[]{visitOSAData.getVisitId() + "", visitOSAData.getSkuId() + "", visitOSAData.getModuleId() + ""}, null, null, null);
        } catch (SQLException e) {
            if (cursor != null) cursor.close();
            CustomMethods.errorLog(e, "setAvailability", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return;
        }
        // Only the first matching row is used; a stored 1 gives true and any other value gives
        // false.
        if (cursor.moveToNext()) {
            visitOSAData.setAvailable(cursor.getInt(0) == 1 ? true : false);
        }
        cursor.close();

    }

    /**
     * Returns the stored flag for the given visit, SKU and module, or false when no row matches or
     * the query fails. Callers therefore cannot tell a missing row from a row marked not
     * available.
     */
    public boolean getAvailability(String visitId,int skuId, int moduleId) {
        Cursor cursor = null;
        String query = "";
        String[] columns = new String[]{DatabaseHelper.COLUMN_SKU_AVAILABILITY,};
        try {
            query = DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_SKU_ID + "=? AND " + DatabaseHelper.COLUMN_MODULEID + "=?";
            cursor = db.query(DatabaseHelper.TABLE_VISITS_OSA, columns, query, new String[]{visitId + "", skuId + "", moduleId + ""}, null, null, null);
        } catch (SQLException e) {
            if (cursor != null) cursor.close();
            CustomMethods.errorLog(e, "getAvailability", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return false;
        }
        if (cursor.moveToNext()) {
            boolean availability = cursor.getInt(0) == 1 ? true : false;
            cursor.close();
            return availability;

        } else {
            cursor.close();
            return false;

        }
    }

    /**
     * Returns the stored SKU count for the visit, SKU and module, or 0 when no row matches. As
     * with getAvailability, a missing row looks the same as a stored count of 0.
     */
    public int getCount(String visitId,int skuId, int moduleId) {
        Cursor cursor = null;
        String query = "";
        String[] columns = new String[]{DatabaseHelper.COLUMN_SKU_COUNT,};
        try {
            query = DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_SKU_ID + "=? AND " + DatabaseHelper.COLUMN_MODULEID + "=?";
            cursor = db.query(DatabaseHelper.TABLE_VISITS_OSA, columns, query, new String[]{visitId + "", skuId + "", moduleId + ""}, null, null, null);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getCount", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();
            return count;

        } else {
            cursor.close();
            return 0;

        }

    }


    /**
     * Runs the single-row insert for each bean in list order. Rows that already exist keep their
     * values, and their stored availability is copied into the matching beans.
     */
    public void insert(ArrayList<VisitOSAData> visitOSADataList, int moduleId, int skuCount) {
        for (VisitOSAData visitOSAData : visitOSADataList) {
            insert(visitOSAData, moduleId, skuCount);
        }
    }

    /**
     * Seeds one not-available row per SKU across all categories, using the store's composite id as
     * the visit id. Example: two categories with 3 and 2 SKUs build 5 beans, each with
     * availability false and the given skuCount. Any of those already stored are skipped by the
     * single-row insert.
     */
    public void insert(ArrayList<SKUCategoryData> SKUCategoryData, StoreData storeData, int moduleId, int skuCount) {
        ArrayList<VisitOSAData> filterSkuData = new ArrayList<>();
        for (SKUCategoryData skuCategoryData : SKUCategoryData) {
            for (SKUData skuData : skuCategoryData.getSKUList()) {
                VisitOSAData visitOSAData = new VisitOSAData(-1);
                visitOSAData.setSkuId(skuData.getSkuId());
                visitOSAData.setVisitId(storeData.getCompositId());
                visitOSAData.setModuleId(moduleId);
                visitOSAData.setAvailable(false);
                visitOSAData.setSKUcount(skuCount);
                visitOSAData.setIsSyncup(0);
                filterSkuData.add(visitOSAData);
            }
        }
        insert(filterSkuData, moduleId, skuCount);
    }


    /**
     * Overwrites both availability and count on the row matching the bean's visit, SKU and module
     * id. When no row matches, nothing changes and no row is added, so the row must have been
     * inserted first.
     */
    public void update(VisitOSAData visitOSAData) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SKU_AVAILABILITY, visitOSAData.isAvailable());
        values.put(DatabaseHelper.COLUMN_SKU_COUNT, visitOSAData.getSKUcount());
        String strFilter = "";
        try {
            strFilter = DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_SKU_ID + "=?  AND " + DatabaseHelper.COLUMN_MODULE_ID + "=?";
            db.update(DatabaseHelper.TABLE_VISITS_OSA,
                    values, strFilter,
                    new String[]{visitOSAData.getVisitId() + "", visitOSAData.getSkuId() + "", visitOSAData.getModuleId() + ""});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "update", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

    }


    /**
     * Changes only the count and leaves availability as stored. The module filter comes from the
     * argument, not from the bean.
     */
    public void updateSkuCount(VisitOSAData visitOSAData, int moduleId) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SKU_COUNT, visitOSAData.getSKUcount());
        String strFilter = "";
        try {
            strFilter = DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_SKU_ID + "=? AND " + DatabaseHelper.COLUMN_MODULE_ID + "=?";
            db.update(DatabaseHelper.TABLE_VISITS_OSA,
                    values, strFilter,
                    new String[]{visitOSAData.getVisitId() + "", visitOSAData.getSkuId() + "", moduleId + ""});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateSkuCount", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }


    /**
     * True when at least one row matches the bean's visit, SKU and module id. A failed query
     * returns false, which leads insert to attempt a new row.
     */
    public boolean exist(VisitOSAData visitOSAData) {
        Cursor cursor = null;
        try {
            String[] columns = new String[]{DatabaseHelper.COLUMN_VISITS_OSA_ID};
            cursor = db.query(DatabaseHelper.TABLE_VISITS_OSA, columns,
                    DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_SKU_ID + "=?"
                            + " AND " + DatabaseHelper.COLUMN_MODULE_ID + "=?",
                    new String[]{visitOSAData.getVisitId() + "", visitOSAData.getSkuId() + "", visitOSAData.getModuleId() + ""}, null, null, null);
        } catch (SQLException e) {
            if (cursor != null) cursor.close();
            CustomMethods.errorLog(e, "exist", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return false;
        }
        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    /**
     * Appends every row of the table to the given list, which is not cleared first, and marks each
     * bean with sync flag 0.
     */
    public void get(ArrayList<VisitOSAData> visitOSADataList) {
        Cursor cursor = null;
        try {
            String[] columns = new String[]
                    {
                            DatabaseHelper.COLUMN_VISITS_OSA_ID,
                            DatabaseHelper.COLUMN_VISIT_ID,
                            DatabaseHelper.COLUMN_SKU_ID,
                            DatabaseHelper.COLUMN_MODULEID,
                            DatabaseHelper.COLUMN_SKU_AVAILABILITY,
                            DatabaseHelper.COLUMN_SKU_COUNT
                    };
            cursor = db.query(DatabaseHelper.TABLE_VISITS_OSA, columns, null, null, null, null, null);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "get", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        // Cursor values are read by position, so the indexes here follow the order of the columns
        // array above. Reordering that array changes which value lands in which field.
        while (cursor.moveToNext()) {
            VisitOSAData visitOSAData = new VisitOSAData(cursor.getInt(0));
            visitOSAData.setVisitId(cursor.getString(1));
            visitOSAData.setSkuId(cursor.getInt(2));
            visitOSAData.setAvailable(cursor.getInt(4) == 1 ? true : false);
            visitOSAData.setIsSyncup(0);
            visitOSADataList.add(visitOSAData);
        }
        cursor.close();
    }

    /**
     * Builds one bean per row using column-name lookups, so the mapping does not depend on column
     * order. Returns null both when the table is empty and when the query fails, never an empty
     * list, so callers must check for null.
     */
    public ArrayList<VisitOSAData> getAllOSAData() {

        ArrayList<VisitOSAData> listOSA = new ArrayList<VisitOSAData>();
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_VISITS_OSA;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            if (cursor != null) cursor.close();
            CustomMethods.errorLog(e, "getAllOSAData", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return null;
        }
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VisitOSAData data = new VisitOSAData();
                data.setVisitOSAId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISITS_OSA_ID)));
                data.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                data.setSkuId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_ID)));
                data.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                data.setSKUcount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_COUNT)));
                // Availability is read as text and only the string "1" counts as true; an integer
                // 1 stored in SQLite reads back as "1" through getString.
                if (cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_AVAILABILITY)).equals("1")) {
                    data.setIsAvailable(true);
                } else {
                    data.setIsAvailable(false);
                }
                // adding to list
                listOSA.add(data);

            } while (cursor.moveToNext());
            cursor.close();
            return listOSA;
        }
        cursor.close();
        return null;
    }


    /**
     * Uses the same mapping as getAllOSAData but returns only rows whose availability is 1, across
     * all visits. It also returns null when none match or the query fails.
     */
    public ArrayList<VisitOSAData> getAllOSADataForSyncUp() {

        ArrayList<VisitOSAData> listOSA = new ArrayList<VisitOSAData>();
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_VISITS_OSA + " WHERE " + DatabaseHelper.COLUMN_SKU_AVAILABILITY + "=1";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            if (cursor != null) cursor.close();
            CustomMethods.errorLog(e, "getAllOSADataForSyncUp", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return null;
        }
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VisitOSAData data = new VisitOSAData();
                data.setVisitOSAId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISITS_OSA_ID)));
                data.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                data.setSkuId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_ID)));
                data.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                data.setSKUcount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_COUNT)));
                if (cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_AVAILABILITY)).equals("1")) {
                    data.setIsAvailable(true);
                } else {
                    data.setIsAvailable(false);
                }
                // adding to list
                listOSA.add(data);

            } while (cursor.moveToNext());
            cursor.close();
            return listOSA;
        }

        cursor.close();
        return null;
    }


    /**
     * Restricts the sync-up rows to one visit, with the id bound as a query argument. Unlike the
     * overload without arguments, it returns an empty list rather than null when nothing matches
     * or the query fails.
     */
    public ArrayList<VisitOSAData> getAllOSADataForSyncUp(String visitId) {
        Cursor cursor = null;
        ArrayList<VisitOSAData> listOSA = new ArrayList<VisitOSAData>();
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_VISITS_OSA + " WHERE " + DatabaseHelper.COLUMN_SKU_AVAILABILITY + "=1 AND " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        try {
            cursor = db.rawQuery(selectQuery, new String[]{visitId + ""});
        } catch (SQLException e) {
            if (cursor != null) cursor.close();
            CustomMethods.errorLog(e, "getAllOSADataForSyncUp(String visitId)", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return listOSA;
        }
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VisitOSAData data = new VisitOSAData();
                data.setVisitOSAId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISITS_OSA_ID)));
                data.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                data.setSkuId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_ID)));
                data.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                data.setSKUcount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_COUNT)));
                if (cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_AVAILABILITY)).equals("1")) {
                    data.setIsAvailable(true);
                } else {
                    data.setIsAvailable(false);
                }
                // adding to list
                listOSA.add(data);

            } while (cursor.moveToNext());
            cursor.close();
            return listOSA;
        }

        cursor.close();
        return listOSA;
    }


    /**
     * Deletes every row for all visits; an error is logged and otherwise ignored.
     */
    public void clear() {
        try {
            db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_VISITS_OSA);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }


    /**
     * Removes all rows of one visit, with the visit id bound as an argument to execSQL.
     */
    public void deleteByVIsitId(String visitId) {
        String sql = "DELETE FROM " + DatabaseHelper.TABLE_VISITS_OSA + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        // The logged text inlines the id for reading only; the statement actually run uses the
        // placeholder.
        Log.i("------", "deleteByVIsitId: Query : DELETE FROM " + DatabaseHelper.TABLE_VISITS_OSA + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=" + visitId);
        try {
            db.execSQL(sql, new Object[]{visitId});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteByVIsitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }
}
