/*
 * Reads and writes the visit POG table, which holds one answer row per visit, category and
 * module-planogram, and in some queries also per module. All methods share the writable database
 * taken once in the constructor. addRecord acts as an upsert: it looks up a matching row through
 * the private getRecords query, then either calls updateRecords or inserts a new row. Read methods
 * either build new POGData objects from cursor rows or copy stored answers onto objects the caller
 * passes in. Each SQLException is reported through CustomMethods.errorLog and printed, not
 * rethrown.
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
import com.dorvenia.dataclasses.POGData;
import com.dorvenia.dataclasses.StoreData;

import java.util.ArrayList;

public class POGTableHelper {
    private String TAG = "POGTableHelper";

    // Database fields
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;
    /**
     * Used only by getAllcategoriesbyChannelId to attach planogram items to each category it
     * loads.
     */
    ModulePlanogramItemsTableHelper modulePlanogramItemsTableHelper;

    /**
     * Takes the writable database from the DatabaseHelper singleton once, so every method of this
     * helper runs against that same handle.
     */
    public POGTableHelper(Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        this.db = dbHelper.getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
        modulePlanogramItemsTableHelper = new ModulePlanogramItemsTableHelper(context);
    }

    /**
     * Returns the new row id when it inserts, or the number of rows changed when a matching row
     * already exists, so a positive result can be either kind of value; it returns -1 when the
     * insert throws.
     */
    public long addRecord(POGData pogData) {
        long id = -1;
        ContentValues values = new ContentValues();

        // These values are used only on the insert path; the update path writes just the answer
        // column.
        values.put(DatabaseHelper.COLUMN_VISIT_ID, pogData.getVisitId());
        values.put(DatabaseHelper.COLUMN_MODULE_PLANOGRAMID, pogData.getModulePlanogramId());
        values.put(DatabaseHelper.COLUMN_CATEGORY_ID, pogData.getCategoryId());
        values.put(DatabaseHelper.COLUMN_MODULEID, pogData.getModuleId());


        values.put(DatabaseHelper.COLUMN_POG_ANSWER, pogData.getPOGAnswer());


        // The existence check matches visit, category and module-planogram but not module id, so a
        // stored row that differs only in module id is updated rather than a second row inserted.
        Cursor cursorRecordExist = null;
        try {
            cursorRecordExist = getRecords(pogData);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursorRecordExist.close();

        }

        // For example, one matching row gives getCount 1, so the answer is overwritten through
        // updateRecords and that method's count (normally 1) is returned without inserting.
        if (cursorRecordExist.getCount() > 0) {
            int count = updateRecords(pogData);
            cursorRecordExist.close();
            return count;
        }
        cursorRecordExist.close();


        try {
            id = db.insert(DatabaseHelper.TABLE_VISIT_POG, null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }


        return id;
    }


    /**
     * Matches on all four keys, including module id, and writes the result into the object passed
     * in, which is also returned.
     */
    public POGData getSingleRecord(POGData pogData) {
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_VISIT_POG + " WHERE " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?" +
                " AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=?" +
                " AND " + DatabaseHelper.COLUMN_MODULE_PLANOGRAMID + "=?" +
                " AND " + DatabaseHelper.COLUMN_MODULEID + "=?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(pogData.getVisitId()), pogData.getCategoryId() + "", pogData.getModulePlanogramId() + "", pogData.getModuleId() + ""});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getSingleRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        // Only the first matching row is read; the answer is copied as text.
        if (cursor.moveToNext()) {

            pogData.setPOGAnswer(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_POG_ANSWER)));


        } else {
            // With no stored row, the answer becomes the string "0", so callers always get a
            // non-empty answer after this call.
            pogData.setPOGAnswer("0");

        }

        cursor.close();
        return pogData;

    }

    /**
     * Loads the categories whose ids appear in the comma-separated string and builds one POGData
     * per category, stamped with the store's visit id and carrying its planogram items.
     */
    public ArrayList<POGData> getAllcategoriesbyChannelId(StoreData pStoreBean, String channelId, String categories) {
        ArrayList<POGData> categoryBeens = new ArrayList<>();
        // Ids are trimmed and bound as parameters, so "3, 7" becomes {"3","7"} and placeholders(2)
        // yields "?,?". An empty string splits into a single empty id, so the IN list then holds
        // one blank value.
        String[] categoryIds = categories.split(",");
        for (int i = 0; i < categoryIds.length; i++) {
            categoryIds[i] = categoryIds[i].trim();
        }
        String query = "SELECT " + DatabaseHelper.COLUMN_CATEGORY_ID + "," + DatabaseHelper.COLUMN_CATEGORY_NAME + " FROM " + DatabaseHelper.TABLE_CATEGORIES +
                "  WHERE " + DatabaseHelper.COLUMN_CATEGORY_ID + " IN(" + placeholders(categoryIds.length) + ") ";
        Log.e(TAG, query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, categoryIds);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getAllcategoriesbyChannelId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        while (cursor.moveToNext()) {
            // The constructor receives column 0, which is the category id given the SELECT order;
            // the setter below assigns the same id again, looked up by column name.
            POGData categoryBean = new POGData(cursor.getInt(0));
            categoryBean.setCategoryName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_NAME)));
            categoryBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
            categoryBean.setVisitId(pStoreBean.getVisitId());
            // The item lookup always passes the literal module id 38 together with the category
            // id.
            categoryBean.setModulePlangramItemsBeen(modulePlanogramItemsTableHelper.getPOGItmsByMudulelandCatId(38, categoryBean.getCategoryId()));

            categoryBeens.add(categoryBean);

        }
        cursor.close();
        return categoryBeens;
    }

    /**
     * Refreshes each object's answer in place from the stored row that matches its visit, category
     * and module-planogram. Objects with no stored row keep the answer they already had.
     */
    public void upDatePOGList(ArrayList<POGData> pogDataArrayList) {
        Cursor cursor = null;
        String[] columns = {DatabaseHelper.COLUMN_POG_ANSWER};
        for (POGData pogData : pogDataArrayList) {
            try {
                // Only the answer column is fetched, which is why column 0 is read below.
                cursor = db.query(DatabaseHelper.TABLE_VISIT_POG, columns, DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=? AND " + DatabaseHelper.COLUMN_MODULE_PLANOGRAMID + "=?", new String[]{pogData.getVisitId() + "", pogData.getCategoryId() + "", pogData.getModulePlanogramId() + ""}, null, null, null);
            } catch (SQLException e) {
                cursor.close();
                CustomMethods.errorLog(e, "upDatePOGList", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
            }


            if (cursor.moveToNext()) {
                pogData.setPOGAnswer(cursor.getString(0));

            }
            cursor.close();
        }
        if (cursor != null) {
            cursor.close();

        }


    }

    /**
     * Changes only the answer column of rows that match the same three keys addRecord checks.
     * Returns the number of rows affected, which is 0 when nothing matched and -1 when update
     * throws.
     */
    public int updateRecords(POGData pogData) {
        int count = -1;
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_POG_ANSWER, pogData.getPOGAnswer());
        String where = DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=? AND " + DatabaseHelper.COLUMN_MODULE_PLANOGRAMID + "=?";
        try {
            count = db.update(DatabaseHelper.TABLE_VISIT_POG, values, where, new String[]{pogData.getVisitId() + "", pogData.getCategoryId() + "", pogData.getModulePlanogramId() + ""});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Builds a comma-separated list of bind markers: 3 gives "?,?,?" and 0 gives an empty string,
     * so the caller's SQL would contain "IN()".
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Returns an open cursor that the caller must close, or null if rawQuery throws. addRecord is
     * the only caller.
     */
    private Cursor getRecords(POGData pogData) {
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_VISIT_POG + " WHERE " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?" +
                " AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=?" +
                " AND " + DatabaseHelper.COLUMN_MODULE_PLANOGRAMID + "=?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(pogData.getVisitId()), pogData.getCategoryId() + "", pogData.getModulePlanogramId() + ""});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Returns true only when the stored answer for all four keys reads as the integer 1. If no row
     * exists, status stays 0 and the method returns false.
     */
    public boolean checkStatus(int categoryId, String visitId, int moduleId, int moduleplanogramid) {
        int status = 0;
        String query = "SELECT " + DatabaseHelper.COLUMN_POG_ANSWER + " FROM " + DatabaseHelper.TABLE_VISIT_POG + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=? AND " + DatabaseHelper.COLUMN_MODULEID + "=? AND " + DatabaseHelper.COLUMN_MODULE_PLANOGRAMID + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{visitId, categoryId + "", moduleId + "", moduleplanogramid + ""});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "checkStatus", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }


        // getInt lets SQLite convert the stored answer value to an integer.
        if (cursor.moveToFirst()) {
            status = cursor.getInt(0);
        }


        cursor.close();
        return status == 1 ? true : false;
    }

    /**
     * Returns every row in the table for upload. It returns null when the table is empty, whereas
     * getAllPOGVisitId returns an empty list in that case.
     */
    public ArrayList<POGData> getAllPOGSyncUp() {
        ArrayList<POGData> pogDataArrayList = new ArrayList<>();
        Cursor cursor = null;
        String query = "SELECT " + DatabaseHelper.COLUMN_PLANOGRAMSID + "," +
                DatabaseHelper.COLUMN_CATEGORY_ID + "," +
                DatabaseHelper.COLUMN_VISIT_ID + "," +
                DatabaseHelper.COLUMN_MODULE_PLANOGRAMID + "," +
                DatabaseHelper.COLUMN_MODULEID + "," +
                DatabaseHelper.COLUMN_POG_ANSWER + " FROM " + DatabaseHelper.TABLE_VISIT_POG;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllPOGSyncUp", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        // Columns are looked up by name, so the order of the SELECT list does not affect which
        // setter receives which value.
        if (cursor.moveToFirst()) {
            do {
                POGData pogData = new POGData();
                pogData.setPlanogramsId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PLANOGRAMSID)));
                pogData.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                pogData.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                pogData.setModulePlanogramId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_PLANOGRAMID)));
                pogData.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                pogData.setPOGAnswer(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_POG_ANSWER)));
                pogDataArrayList.add(pogData);
            }
            while (cursor.moveToNext());
            cursor.close();
            return pogDataArrayList;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Removes every answer for every visit.
     */
    public void clear() {
        String qry = "DELETE FROM " + DatabaseHelper.TABLE_VISIT_POG;
        try {
            db.execSQL(qry);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * The visit id is bound as a parameter, so only rows whose visit column equals that exact
     * value are deleted.
     */
    public void clearByVisitId(String visitId) {
        String qry = "DELETE FROM " + DatabaseHelper.TABLE_VISIT_POG +
                " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Log.i(TAG, "clearByVisitId: query : " + qry);
        try {
            db.execSQL(qry, new Object[]{visitId});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * Deletes the single answer identified by all four keys. The bind array must follow the WHERE
     * order: visit, module-planogram, module, category.
     */
    public void clearAnswerByPOGId(POGData pogData) {
        String qry = "DELETE FROM " + DatabaseHelper.TABLE_VISIT_POG +
                " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?" +
                " AND " + DatabaseHelper.COLUMN_MODULE_PLANOGRAMID + "=?" +
                " AND " + DatabaseHelper.COLUMN_MODULEID + "=?" +
                " AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=?";
        Log.i(TAG, "clearByVisitId: query : " + qry);
        try {
            db.execSQL(qry, new Object[]{pogData.getVisitId(), pogData.getModulePlanogramId(), pogData.getModuleId(), pogData.getCategoryId()});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * Same mapping as getAllPOGSyncUp but limited to one visit. It returns an empty list rather
     * than null when nothing matches.
     */
    public ArrayList<POGData> getAllPOGVisitId(String visitId) {
        ArrayList<POGData> pogDataArrayList = new ArrayList<>();
        Cursor cursor = null;
        String query = "SELECT " + DatabaseHelper.COLUMN_PLANOGRAMSID + "," +
                DatabaseHelper.COLUMN_CATEGORY_ID + "," +
                DatabaseHelper.COLUMN_VISIT_ID + "," +
                DatabaseHelper.COLUMN_MODULE_PLANOGRAMID + "," +
                DatabaseHelper.COLUMN_MODULEID + "," +
                DatabaseHelper.COLUMN_POG_ANSWER + " FROM " + DatabaseHelper.TABLE_VISIT_POG + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllPOGVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            do {
                POGData pogData = new POGData();
                pogData.setPlanogramsId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PLANOGRAMSID)));
                pogData.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                pogData.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                pogData.setModulePlanogramId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_PLANOGRAMID)));
                pogData.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                pogData.setPOGAnswer(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_POG_ANSWER)));
                pogDataArrayList.add(pogData);
            }
            while (cursor.moveToNext());
            cursor.close();
            return pogDataArrayList;
        }
        if (cursor != null)
            cursor.close();
        return pogDataArrayList;
    }

    /**
     * Counts answer rows for a module across all visits, since the query does not filter by visit.
     */
    public int getAllCountOfAttemptedQuestion(int moduleId) {
        int count = 0;
        Cursor cursor = null;
        String query = "SELECT count(*) FROM " + DatabaseHelper.TABLE_VISIT_POG + " WHERE " + DatabaseHelper.COLUMN_MODULEID + "=?";
        try {
            cursor = db.rawQuery(query, new String[]{moduleId + ""});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getAllPOGVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToNext()) {
            // The name of column 0 is resolved back to its index, which reads the single count(*)
            // value; an empty table yields 0.
            count = cursor.getInt(cursor.getColumnIndex(cursor.getColumnName(0)));
        }
        if (cursor != null) cursor.close();
        return count;
    }

    /**
     * Despite the name, this returns false as soon as any listed module-planogram id has no answer
     * row for this module and visit, and true only when every id has a row. An empty list returns
     * true. For example, ids {"5","9"} with a row stored only for 5 give false.
     */
    public boolean checkIsAnswerNotAttempted(ArrayList<String> moduleplanogramID, int moduleId, String visitId) {
        Cursor cursor = null;
        boolean noQuestionAttempted = true;
        // The loop keeps querying after a miss; later ids cannot change the result back to true.
        for (String cursorMopId : moduleplanogramID) {
            String query = "SELECT * FROM " + DatabaseHelper.TABLE_VISIT_POG + " WHERE "
                    + DatabaseHelper.COLUMN_MODULE_PLANOGRAMID + " = ? AND " + DatabaseHelper.COLUMN_MODULEID + "=? AND " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
            try {
                cursor = db.rawQuery(query, new String[]{cursorMopId, moduleId + "", visitId});
            } catch (SQLException e) {
                cursor.close();
                e.printStackTrace();
            }

            if (!cursor.moveToNext()) {
                Log.i(TAG, "checkIsAnswerNotAttempted: ");
                noQuestionAttempted = false;
            }
            cursor.close();
        }
        if (cursor != null) {
            cursor.close();
        }
        return noQuestionAttempted;
    }
}
