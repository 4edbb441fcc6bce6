/*
 * Saves per-visit length measurements by category and module in the visit SOS table. addRecord
 * acts as an upsert: it checks getRecord2 first, then either updates the two lengths or inserts a
 * new row. getSos fills a list of items in place from stored rows, while the list readers map
 * whole rows to SosData. The delete methods empty the table or remove one visit's rows, and SQL
 * failures are logged and swallowed.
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
import com.dorvenia.dataclasses.SosData;

import java.util.ArrayList;

public class SOSTableHelper {
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;

    public SOSTableHelper(Context context) {
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);

    }

    /**
     * Inserts or updates the row for this record. The existence check matches on the module id
     * stored in the record, whereas a new row is written with the moduleId argument. Returns the
     * updated row count when a match exists, for example 1; otherwise it returns the new row id,
     * or -1 when the insert fails.
     */
    public long addRecord(SosData record, int moduleId) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_VISIT_ID, record.getVisitId());
        values.put(DatabaseHelper.COLUMN_CATEGORY_ID, record.getCategoryId());
        values.put(DatabaseHelper.COLUMN_MODULE_ID, moduleId);
        values.put(DatabaseHelper.COLUMN_TOTAL_CATEGORY_LENGTH, record.getTotalLength());
        values.put(DatabaseHelper.COLUMN_UNILLEVER_CATEGORY_LENGTH, record.getUniLeverLength());

        long result = -1;
        Cursor cursor = null;
        try {
            cursor = getRecord2(record);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        // The count decides the path: any matching row means update and zero means insert. The
        // cursor is closed before either path so that it is not left open.
        boolean exists = cursor.getCount() > 0;
        cursor.close();
        if (exists) {
            // Only the two length columns are rewritten; the visit, category and module stay as
            // they were.
            result = updateRecord(record);
            return result;
        }


        try {
            result = db.insert(DatabaseHelper.TABLE_VISIT_SOS, null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        return result;


    }

    // Finds the row matching the record's visit, category and module.
    private Cursor getRecord2(SosData data) {
        // The projection leaves out the module column, so the returned cursor exposes only the
        // visit, the category and the two lengths. The caller owns that cursor and must close it.
        String[] columns = {
                DatabaseHelper.COLUMN_VISIT_ID,
                DatabaseHelper.COLUMN_CATEGORY_ID,
                DatabaseHelper.COLUMN_TOTAL_CATEGORY_LENGTH,
                DatabaseHelper.COLUMN_UNILLEVER_CATEGORY_LENGTH
        };

        String where = DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=? AND " + DatabaseHelper.COLUMN_MODULE_ID + "=?";

        Cursor cursor = null;
        try {
            // The three ids are bound as strings made by appending ""; visit "V1", category 4 and
            // module 2 give the arguments "V1", "4" and "2".
            cursor = db.query(DatabaseHelper.TABLE_VISIT_SOS, columns, where, new String[]{data.getVisitId() + "", data.getCategoryId() + "", data.getModuleId() + ""}, null, null, null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        return cursor;

    }


    /**
     * Maps every row of the visit SOS table to SosData, reading the second length column into the
     * company length field. An empty table gives an empty list.
     */
    public ArrayList<SosData> getAllSOS() {
        ArrayList<SosData> data = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_VISIT_SOS;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getAllSOS", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        while (cursor.moveToNext()) {

            SosData mudi = new SosData();
            mudi.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            mudi.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
            mudi.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            mudi.setCompanyLength(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_UNILLEVER_CATEGORY_LENGTH)));
            mudi.setTotalLength(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TOTAL_CATEGORY_LENGTH)));

            data.add(mudi);
        }
        cursor.close();
        return data;
    }

    /**
     * Same mapping, restricted to one visit through a bound argument; String.valueOf turns a null
     * visitId into the text "null".
     */
    public ArrayList<SosData> getAllSOSByVisitId(String visitId) {
        ArrayList<SosData> data = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_VISIT_SOS + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getAllSOSByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        while (cursor.moveToNext()) {

            SosData mudi = new SosData();
            mudi.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            mudi.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
            mudi.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            mudi.setCompanyLength(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_UNILLEVER_CATEGORY_LENGTH)));
            mudi.setTotalLength(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TOTAL_CATEGORY_LENGTH)));

            data.add(mudi);
        }
        cursor.close();
        return data;
    }


    /**
     * Overwrites the two lengths on the rows matching the record's visit, category and module.
     * Returns the number of rows changed, which is 0 when none match, or -1 if the update throws.
     */
    public long updateRecord(SosData data) {
        ContentValues values = new ContentValues();

        values.put(DatabaseHelper.COLUMN_TOTAL_CATEGORY_LENGTH, data.getTotalLength());
        values.put(DatabaseHelper.COLUMN_UNILLEVER_CATEGORY_LENGTH, data.getUniLeverLength());

        String where = DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=? AND " + DatabaseHelper.COLUMN_MODULE_ID + "=?";

        long count = -1;
        try {
            count = db.update(
                    DatabaseHelper.TABLE_VISIT_SOS,
                    values,
                    where,
                    new String[]{data.getVisitId() + "", data.getCategoryId() + "", data.getModuleId() + ""}
            );
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Fills each item's lengths in place from its stored row. The previous cursor is closed before
     * the next query, so only one is open at a time, and the last one is closed after the loop.
     * Items with no stored row keep the lengths they already had. When several rows match, only
     * the first one is read.
     */
    public void getSos(ArrayList<SosData> list, String visitId, int moduleId) {
        Cursor cursor = null;
        for (int i = 0; i < list.size(); i++) {
            SosData data = list.get(i);
            // These ids must be set before the lookup, because getRecord2 binds the ids it reads
            // from the item.
            data.setVisitId(visitId);
            data.setModuleId(moduleId);
            try {
                if (cursor != null) cursor.close();
                cursor = getRecord2(data);
            } catch (SQLException e) {
                cursor.close();
                CustomMethods.errorLog(e, "getSos", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
            }
            if (cursor.getCount() > 0) {

                // This move to the first row is needed because a fresh cursor starts before it.
                cursor.moveToNext();
                data.setTotalLength(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TOTAL_CATEGORY_LENGTH)));
                data.setUniLeverLength(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_UNILLEVER_CATEGORY_LENGTH)));
            }
        }
        if (cursor != null) cursor.close();
    }

    /**
     * Empties the visit SOS table with a raw DELETE that has no WHERE clause.
     */
    public void clear() {
        try {
            db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_VISIT_SOS);


        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }


    /**
     * Removes only the rows of one visit, passing visitId as a bound argument rather than splicing
     * it into the SQL.
     */
    public void deleteByVisitId(String visitId) {
        String query = "DELETE FROM " + DatabaseHelper.TABLE_VISIT_SOS + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Log.i("----", "deleteByVisitId: Query : " + query);
        try {
            db.execSQL(query, new Object[]{visitId});

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }
}
