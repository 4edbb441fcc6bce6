/*
 * Reads and writes rows of the visibility answers table through the writable database obtained
 * from the DatabaseHelper singleton. There are two insert paths. insert skips a bean when exists
 * already finds a row with the same module, visit, tool and competitor ids. addARecord always
 * inserts and returns the new row id. Read methods map each row onto a VisibilityToolAnswersBean,
 * and getRecord and getAllVisibiltyAnswerData also fill the bean's image string from
 * ImagesToUploadTableHelper by image name. Most database calls catch SQLException, pass it to
 * CustomMethods.errorLog and print it instead of rethrowing it.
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
import com.dorvenia.dataclasses.db.VisibilityToolAnswersBean;

import java.util.ArrayList;

public class VisibilityAnswerTableHelper {
    /**
     * Writable handle opened once in the constructor and shared by every method of this helper.
     */
    private SQLiteDatabase db;
    private Context context;
    LocalStoragePreferences lsp;

    /**
     * getWritableDatabase may create or upgrade the database on its first call, so building this
     * helper can do disk work.
     */
    public VisibilityAnswerTableHelper(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context);
        db = helper.getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Inserts only when exists finds no row with the same module, visit, tool and competitor ids,
     * so passing the same bean twice writes one row. Unlike addARecord, imageFId is not stored
     * here.
     */
    public void insert(VisibilityToolAnswersBean visibilityToolAnswersBean){
        if(!exists(visibilityToolAnswersBean)){
            ContentValues cv = new ContentValues();
            cv.put(DatabaseHelper.COLUMN_VISIT_ID, visibilityToolAnswersBean.getVisitId());
            cv.put(DatabaseHelper.COLUMN_MODULE_ID, visibilityToolAnswersBean.getModuleId());
            cv.put(DatabaseHelper.COLUMN_COMPETITOR_ID, visibilityToolAnswersBean.getCompetitorId());
            cv.put(DatabaseHelper.COLUMN_VISIBILITY_TOOLID, visibilityToolAnswersBean.getVisibilityToolId());
            cv.put(DatabaseHelper.COLUMN_IMAGE_NAME, visibilityToolAnswersBean.getImageName());
            
            try {
                // The returned row id is discarded; SQLiteDatabase.insert reports most SQL errors
                // by returning -1 rather than throwing, so those never reach the catch.
                db.insert(DatabaseHelper.TABLE_VISIBILITY_ANSWERS, null, cv);
            }catch (SQLException s){
                CustomMethods.errorLog(s,"insert",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                s.printStackTrace();
            }
        }
    }
    /**
     * Beans are inserted one at a time in list order, and each one is checked against rows already
     * written. Two beans with the same four ids in one list therefore produce a single row.
     */
    public void insert(ArrayList<VisibilityToolAnswersBean> list){
        for(VisibilityToolAnswersBean pitem : list){
            insert(pitem);
        }
    }
    /**
     * Each id is bound as a string built with +"", so an int id of 5 is matched as "5". Only the
     * primary key column is selected because the caller needs only to know whether a row exists.
     */
    public boolean exists(VisibilityToolAnswersBean visibilityToolAnswersBean){
        String[] colString = {DatabaseHelper.COLUMN_VISIBILITY_TOOL_ANSWER_ID};
        Cursor cursor = null;
        try{
            cursor = db.query(
                    DatabaseHelper.TABLE_VISIBILITY_ANSWERS,
                    colString,
                    DatabaseHelper.COLUMN_MODULE_ID+"=? AND "+DatabaseHelper.COLUMN_VISIT_ID+"=? AND "+DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID+"=? AND "+DatabaseHelper.COLUMN_COMPETITOR_ID+"=?",
                    new String[]{visibilityToolAnswersBean.getModuleId()+"", visibilityToolAnswersBean.getVisitId()+"", visibilityToolAnswersBean.getVisibilityToolId()+"", visibilityToolAnswersBean.getCompetitorId()+""},
                    null,
                    null,
                    null
            );
        }
        catch (SQLException s){
            CustomMethods.errorLog(s,"exists",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }

        // The loop body runs at most once: the first row closes the cursor and returns true, while
        // an empty cursor falls through to close and return false.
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
     * Deletes by primary key only; an id with no row deletes nothing and raises no error.
     */
    public void deleteRecord(int visibilityToolAnswerId){
        String whereClause = DatabaseHelper.COLUMN_VISIBILITY_TOOL_ANSWER_ID + "=?";

        try {
            db.delete(DatabaseHelper.TABLE_VISIBILITY_ANSWERS, whereClause, new String[]{visibilityToolAnswerId+""});
        }catch (SQLException s){
            CustomMethods.errorLog(s,"deleteRecord",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
    }
    /**
     * Writes the same columns as insert plus imageFId, without any duplicate check, and returns
     * the new row id.
     */
    public long addARecord(VisibilityToolAnswersBean visibilityToolAnswersBean){
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VISIT_ID, visibilityToolAnswersBean.getVisitId());
        cv.put(DatabaseHelper.COLUMN_MODULEID, visibilityToolAnswersBean.getModuleId());
        cv.put(DatabaseHelper.COLUMN_COMPETITOR_ID, visibilityToolAnswersBean.getCompetitorId());
        cv.put(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID, visibilityToolAnswersBean.getVisibilityToolId());
        cv.put(DatabaseHelper.COLUMN_IMAGE_NAME, visibilityToolAnswersBean.getImageName());
        cv.put("imageFId", visibilityToolAnswersBean.getImageFId());

        // Stays -1 when insert throws, which is the same value SQLiteDatabase.insert returns on
        // failure, so callers test one sentinel for both cases.
        long ret = -1;
        try{
            ret = db.insert(DatabaseHelper.TABLE_VISIBILITY_ANSWERS, null, cv);
        }catch (SQLException s){
            CustomMethods.errorLog(s,"addARecord",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        return ret;
    }

    /**
     * Overwrites every answer column, including image string and imageFId, in the row whose
     * primary key is getVisibilityToolIDPrimaryKey. Returns the number of rows changed: 0 when
     * nothing matches, and -1 only if update throws.
     */
    public int updateRecords(VisibilityToolAnswersBean bean){
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VISIT_ID, bean.getVisitId());
        cv.put(DatabaseHelper.COLUMN_MODULEID, bean.getModuleId());
        cv.put(DatabaseHelper.COLUMN_COMPETITOR_ID, bean.getCompetitorId());
        cv.put(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID, bean.getVisibilityToolId());
        cv.put(DatabaseHelper.COLUMN_IMAGE_NAME, bean.getImageName());
        cv.put(DatabaseHelper.COLUMN_IMAGE_STRING, bean.getImageString());
        cv.put("imageFId", bean.getImageFId());

        // Requiring the module id as well as the primary key means that a bean whose module id
        // differs from the stored row changes nothing.
        String whereClause = DatabaseHelper.COLUMN_VISIBILITY_TOOL_ANSWER_ID + "=?" + " AND " + DatabaseHelper.COLUMN_MODULEID + "=?";
        int i=-1;
        try{
            i = db.update(DatabaseHelper.TABLE_VISIBILITY_ANSWERS, cv, whereClause, new String[]{bean.getVisibilityToolIDPrimaryKey()+"", bean.getModuleId()+""});
        }catch (SQLException s){
            CustomMethods.errorLog(s,"updateRecords",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        return i;
    }

    /**
     * Returns every answer for one module and visit, with image strings loaded, as an empty list
     * when nothing matches.
     */
    public ArrayList<VisibilityToolAnswersBean> getRecord(int moduleId, String visitId){
        ArrayList<VisibilityToolAnswersBean> beans = new ArrayList<>();
        Cursor cursor = null;

        // moduleId is an int written straight into the SQL, while visitId is bound. For example,
        // moduleId 3 and visit "V1" give a WHERE clause of module = 3 AND visit = ?, with "V1"
        // bound.
        String query = "SELECT * FROM "+DatabaseHelper.TABLE_VISIBILITY_ANSWERS + " " +
                " WHERE "+DatabaseHelper.COLUMN_MODULE_ID+"="+moduleId+" AND "+DatabaseHelper.COLUMN_VISIT_ID+"=?";

        try{
            cursor = db.rawQuery(query, new String[]{visitId+""});
        }catch (SQLException s){
            CustomMethods.errorLog(s, "getRecord",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        while (cursor.moveToNext()){
            VisibilityToolAnswersBean bean = new VisibilityToolAnswersBean();
            bean.setVisibilityToolIDPrimaryKey(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ANSWER_ID)));
            bean.setVisibilityToolId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID)));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setCompetitorId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITOR_ID)));
            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
            bean.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));
            // A fresh ImagesToUploadTableHelper is built for every row, and the image data is
            // looked up by the image name just read.
            ImagesToUploadTableHelper imgHelper = new ImagesToUploadTableHelper(context);
            bean.setImageString(imgHelper.getImage(bean.getImageName()));
            beans.add(bean);
        }
        if(cursor!=null){
            cursor.close();
        }
        return beans;
    }

    /**
     * Returns all rows with image strings loaded, but returns null rather than an empty list when
     * the table has no rows, so callers must check for null.
     */
    public ArrayList<VisibilityToolAnswersBean> getAllVisibiltyAnswerData(){
        ArrayList<VisibilityToolAnswersBean> beans = new ArrayList<>();
        Cursor cursor = null;

        String query = "SELECT * FROM "+DatabaseHelper.TABLE_VISIBILITY_ANSWERS;

        try{
            cursor = db.rawQuery(query, null);
        }catch (SQLException s){
            CustomMethods.errorLog(s, "getAllVisibiltyAnswerData",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        // moveToFirst is false only for an empty result, which skips the loop and reaches the null
        // return.
        if(cursor.moveToFirst()){
            do {
                VisibilityToolAnswersBean bean = new VisibilityToolAnswersBean();
                bean.setVisibilityToolIDPrimaryKey(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ANSWER_ID)));
                bean.setVisibilityToolId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID)));
                bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                bean.setCompetitorId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITOR_ID)));
                bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                bean.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));
                ImagesToUploadTableHelper imgHelper = new ImagesToUploadTableHelper(context);
                bean.setImageString(imgHelper.getImage(bean.getImageName()));

                beans.add(bean);
            }
            while (cursor.moveToNext());
            if(cursor!=null){
                cursor.close();
            }
            return beans;
        }
        if(cursor!=null){
            cursor.close();
        }
        return null;
    }

    /**
     * Same mapping as getAllVisibiltyAnswerData but without loading image strings, so no image
     * lookups run per row; it also returns null when the table is empty.
     */
    public ArrayList<VisibilityToolAnswersBean> getAllVisibiltyAnswerDataForSyncUp(){
        ArrayList<VisibilityToolAnswersBean> beans = new ArrayList<>();
        Cursor cursor = null;

        String query = "SELECT * FROM "+DatabaseHelper.TABLE_VISIBILITY_ANSWERS;

        try{
            cursor = db.rawQuery(query, null);
        }catch (SQLException s){
            CustomMethods.errorLog(s, "getAllVisibiltyAnswerDataForSyncUp",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        if(cursor.moveToFirst()){
            do {
                VisibilityToolAnswersBean bean = new VisibilityToolAnswersBean();
                bean.setVisibilityToolIDPrimaryKey(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ANSWER_ID)));
                bean.setVisibilityToolId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID)));
                bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                bean.setCompetitorId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITOR_ID)));
                bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                bean.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));

                beans.add(bean);
            }
            while (cursor.moveToNext());
            if(cursor!=null){
                cursor.close();
            }
            return beans;
        }
        if(cursor!=null){
            cursor.close();
        }
        return null;
    }

    /**
     * Returns the rows for one visit without image strings. Unlike the two methods above, it
     * returns an empty list rather than null when no row matches.
     */
    public ArrayList<VisibilityToolAnswersBean> geVisibiltyAnswerDatabyVisitId(String visitId){
        ArrayList<VisibilityToolAnswersBean> beans = new ArrayList<>();
        Cursor cursor = null;

        String query = "SELECT * FROM "+DatabaseHelper.TABLE_VISIBILITY_ANSWERS + " " +
                " WHERE "+DatabaseHelper.COLUMN_VISIT_ID+"=?";

        try{
            cursor = db.rawQuery(query, new String[]{visitId+""});
        }catch (SQLException s){
            CustomMethods.errorLog(s, "geVisibiltyAnswerDatabyVisitId",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        if(cursor.moveToFirst()){
            do {
                VisibilityToolAnswersBean bean = new VisibilityToolAnswersBean();
                bean.setVisibilityToolIDPrimaryKey(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ANSWER_ID)));
                bean.setVisibilityToolId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID)));
                bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                bean.setCompetitorId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITOR_ID)));
                bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                bean.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));
                beans.add(bean);
            }  while (cursor.moveToNext());
            if(cursor!=null){
                cursor.close();
            }
            return beans;
        }

        if(cursor!=null){
            cursor.close();
        }

        return beans;
    }

    /**
     * Returns the module id of the first row with this image name as a string, or "" when none has
     * it; if several rows share the name, only the first in cursor order counts.
     */
    public  String getModuleId(String imageName){
        Cursor cursor = null;
        String id = "";
        String query = "SELECT " + DatabaseHelper.COLUMN_MODULE_ID + " FROM " + DatabaseHelper.TABLE_VISIBILITY_ANSWERS +
                " WHERE " + DatabaseHelper.COLUMN_IMAGE_NAME + "=?";

        try{
            cursor = db.rawQuery(query, new String[]{imageName+""});
        }catch (SQLException s){
            CustomMethods.errorLog(s, "geVisibiltyAnswerDatabyVisitId",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
        if(cursor.moveToNext()){
            id = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID));
        }
        if (cursor != null){
            cursor.close();
        }
        return id;
    }

    /**
     * Deletes every row in the table in a single statement.
     */
    public void clear(){
        String query = "DELETE FROM "+DatabaseHelper.TABLE_VISIBILITY_ANSWERS;

        try {
            db.execSQL(query);
        }catch (SQLException s){
            CustomMethods.errorLog(s, "clear",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
    }
    /**
     * The visit id is passed as a bind argument to execSQL rather than written into the SQL text.
     */
    public void clearByVisitId(String visitId){
        String query = "DELETE FROM "+DatabaseHelper.TABLE_VISIBILITY_ANSWERS +
                " WHERE "+DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Log.i("----", "clearByVisitId: "+"Query : "+query);
        try {
            db.execSQL(query, new Object[]{visitId+""});
        }catch (SQLException s){
            CustomMethods.errorLog(s, "clearByVisitId",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            s.printStackTrace();
        }
    }

    /**
     * Returns the image name of the first row matching module, visit and imageFId, or "" when none
     * matches. This method has no try/catch, so an SQLException reaches the caller.
     */
    public String getImageName(String visitId, String moduleId, String imageFId) {
        String query = "SELECT " + DatabaseHelper.COLUMN_IMAGE_NAME + " FROM " + DatabaseHelper.TABLE_VISIBILITY_ANSWERS +
                " WHERE " + DatabaseHelper.COLUMN_MODULE_ID + "=? AND " + DatabaseHelper.COLUMN_VISIT_ID +
                "=? AND imageFId=?";

        // The argument array follows the placeholder order (module, visit, imageFId), not the
        // parameter order of the method.
        Cursor cursor = db.rawQuery(query, new String[]{moduleId+"", visitId+"", imageFId+""});
        String imageName = "";
        if (cursor.moveToNext())
            imageName = cursor.getString(0);
        cursor.close();

        return imageName;
    }

}
