/*
 * Stores visibility tool answers per visit and category in the visibility tool table, through the
 * writable database from the DatabaseHelper singleton. insert adds a row only when exists finds
 * none for the same category and visit. addRecord instead looks up the row for visit, category and
 * module tool id through getRecords, then either updates its answer through updateRecords or
 * inserts a new row. convertFromCategory builds a VisibilityData carrying only the visit and
 * category ids. Most SQLExceptions are logged through CustomMethods.errorLog and printed, not
 * rethrown.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.DBCategoryData;
import com.dorvenia.dataclasses.db.VisibilityData;

import java.util.ArrayList;

public class VisibilityTableHelper {
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;

    public VisibilityTableHelper(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        db = helper.getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * The duplicate check uses only category and visit, so a second tool for the same pair is
     * skipped. For example, with category 4 and visit "V1" already stored under tool 7, inserting
     * tool 8 for that pair adds nothing.
     */
    public void insert(VisibilityData visibiityData){
        if(!exists(visibiityData)){
            ContentValues cv = new ContentValues();
            cv.put(DatabaseHelper.COLUMN_VISIBILITY_TOOLID, visibiityData.getVisibiityToolId());
            cv.put(DatabaseHelper.COLUMN_VISIBILITY_ANSWER, visibiityData.getVisibiityAnswer());
            cv.put(DatabaseHelper.COLUMN_VISIT_ID, visibiityData.getVisitId());
            cv.put(DatabaseHelper.COLUMN_CATEGORY_ID, visibiityData.getCategoryId());
            cv.put(DatabaseHelper.COLUMN_MODULEID, visibiityData.getModuleId());
            try {
                db.insert(DatabaseHelper.TABLE_VISIBILITY_TOOL, null, cv);
            }catch (SQLException s){
                CustomMethods.errorLog(s,"insert",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                s.printStackTrace();
            }
        }
    }
    /**
     * Items are inserted in list order, so only the first item for each category and visit pair is
     * stored.
     */
    public void insert(ArrayList<VisibilityData> list){
        for(VisibilityData pitem : list){
            insert(pitem);
        }
    }
    /**
     * Matches on category id and visit id only; the tool and module ids are not compared.
     */
    public boolean exists(VisibilityData visibiityData){
        String[] colString = {DatabaseHelper.COLUMN_VISIBILITY_TOOLID};
        Cursor cursor = null;
        try{
            cursor = db.query(
                    DatabaseHelper.TABLE_VISIBILITY_TOOL,
                    colString,
                    DatabaseHelper.COLUMN_CATEGORY_ID+"=? AND "+DatabaseHelper.COLUMN_VISIT_ID+"=?",
                    new String[]{visibiityData.getCategoryId()+"",visibiityData.getVisitId()+""},
                    null,
                    null,
                    null
            );
        }
        catch (SQLException s){
            CustomMethods.errorLog(s,"exists",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        // The loop body runs at most once: the first row closes the cursor and returns true, and
        // no row means close and return false.
        while (cursor.moveToNext()){
            if(cursor!=null){
                cursor.close();
            }
            return true;
        }
        if(cursor!=null){
            cursor.close();
        }
        return false;
    }
    /**
     * Does no database access; all fields other than visit and category stay at the defaults of a
     * new VisibilityData. That is enough for exists and insert, which key on those two ids.
     */
    public VisibilityData convertFromCategory(DBCategoryData categoryData, StoreData currDatum){
        VisibilityData vData = new VisibilityData();
        vData.setVisitId(currDatum.getVisitId());
        vData.setCategoryId(categoryData.getCategoryId());
        return vData;
    }

    /**
     * Returns the new row id after an insert, or the updated row count when a matching row exists,
     * or -1 when the insert fails.
     */
    public long addRecord(VisibilityData visibilityData){
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VISIT_ID, visibilityData.getVisitId());
        cv.put(DatabaseHelper.COLUMN_CATEGORY_ID, visibilityData.getCategoryId());
        cv.put(DatabaseHelper.COLUMN_ModulePropId, visibilityData.getModuleVisibiityToolId());
        cv.put(DatabaseHelper.COLUMN_MODULEID, visibilityData.getModuleId());
        cv.put(DatabaseHelper.COLUMN_PropositionAnswear, visibilityData.getVisibiityAnswer());
        Cursor cursor = null;
        try {
            cursor = getRecords(visibilityData);
        }catch (SQLException s){
            CustomMethods.errorLog(s,"addRecord",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }

        // an existing row for this visit/category/tool is updated instead of inserted
        if(cursor.getCount()>0){
            // This value is a row count from updateRecords widened to long, not a row id, so
            // callers cannot use it to address the row.
            long ret = updateRecords(visibilityData);
            if(cursor!=null){
                cursor.close();
            }
            return ret;
        }
        long ret = -1;
        try{
            ret = db.insert(DatabaseHelper.TABLE_VISIBILITY_TOOL, null, cv);
        }catch (SQLException s){
            CustomMethods.errorLog(s,"addRecord",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        if(cursor!=null){
            cursor.close();
        }
        return ret;
    }
    /**
     * The visit id is bound, while the category id and module tool id are written into the SQL as
     * numbers. For example, category 4, tool 12 and visit "V1" give category = 4 AND module id =
     * 12 with "V1" bound. The caller owns the returned cursor and must close it.
     */
    private Cursor getRecords(VisibilityData visibilityData){
        Cursor cursor = null;
        String query = "SELECT * FROM "+DatabaseHelper.TABLE_VISIBILITY_TOOL + " WHERE "+DatabaseHelper.COLUMN_VISIT_ID+"=?"
                +" AND "+DatabaseHelper.COLUMN_CATEGORY_ID+"="+visibilityData.getCategoryId()+" AND "+DatabaseHelper.COLUMN_MODULE_VISIBILITY_ID +
                "="+visibilityData.getModuleVisibiityToolId();
        try{
            cursor = db.rawQuery(query, new String[]{visibilityData.getVisitId()+""});
        }catch (SQLException s){
            CustomMethods.errorLog(s, "getRecords",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        return cursor;
    }

    /**
     * Changes only the answer column of rows matching visit, category and module tool id. Returns
     * the number of rows changed: 0 when none match, and -1 only if update throws.
     */
    public int updateRecords(VisibilityData visibilityData){
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VISIBILITY_ANSWER, visibilityData.getVisibiityAnswer());
        String whereClause = DatabaseHelper.COLUMN_VISIT_ID + "=?"+" AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=?"+" AND "
                + DatabaseHelper.COLUMN_ModulePropId + "=?";
        int i=-1;
        try{
            i = db.update(DatabaseHelper.TABLE_VISIBILITY_TOOL, cv, whereClause,
                    new String[]{visibilityData.getVisitId()+"",visibilityData.getCategoryId()+
                            "", visibilityData.getModuleVisibiityToolId()+""});
        }catch (SQLException s){
            CustomMethods.errorLog(s,"updateRecords",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        return i;
    }
}
