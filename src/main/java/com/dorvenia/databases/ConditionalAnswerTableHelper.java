/*
 * Stores and reads conditional-question answers in a local SQLite table, with one row per visit,
 * module, conditional item and option. The constructor takes the writable database from the
 * DatabaseHelper singleton and keeps it, so every method shares that one connection. Writes go
 * through addRecord or addMultiRecord, which call validateRecord to look for a row with the same
 * visit, module, item and option, then either insert or hand off to updateRecord. Reads rebuild
 * answer beans column by column from cursors filtered by visit id and numeric ids. Deletes clear
 * rows by module, visit, row id or the whole table.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ConditionalQuestion_AnswerBean;
import com.dorvenia.dataclasses.Conditional_QuestionsBean;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class ConditionalAnswerTableHelper {
    /**
     * Log tag used by the query-logging calls in the read methods.
     */
    private static final String TAG = "CondtionalAnsTblHelpr";
   /**
    * Kept for the CustomMethods.errorLog calls in the catch blocks.
    */
   Context context;
    /**
     * Writable connection obtained once in the constructor; every query and write in this class
     * runs on it, and nothing here opens or closes it.
     */
    private SQLiteDatabase db;
    private Handler handler = new Handler();
    LocalStoragePreferences lsp;
    Context ctx;

    public ConditionalAnswerTableHelper(Context context) {
        this.context = context;
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        lsp= LocalStoragePreferences.getInstance(context);
    }


    /**
     * Upserts one answer, identified by the combination of visit id, module id, conditional item
     * id and option id. When validateRecord returns true, no such row exists and an insert
     * follows; otherwise updateRecord overwrites the matching row. Example: saving option 3 for
     * item 12 of module 5 twice on visit "V1" inserts once and then updates once, leaving a single
     * row.
     */
    public void addRecord(final ConditionalQuestion_AnswerBean c) {
        Log.i("-----------------------", "addRecord:" +
                "Id " +c.getCondtionalItemId()+"PId: "+c.getConditionalAnswer());
        // The option text goes into OptionText and the bean's parent id into the parent column;
        // the same mapping is repeated in updateRecord and in every reader.
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_VISIT_ID, c.getVisitId());
        values.put(DatabaseHelper.COLUMN_MODULE_ID, c.getModuleId());
        values.put(DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID, c.getCondtionalItemId());
        values.put("OptionText", c.getConditionalAnswer());
        values.put("timeStamp", c.getTimeStamp());
        values.put(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT, c.getParentId());
        values.put("OptionId", c.getOptionId());

        try
        {
            // If the connection is closed or a transaction is already open, the method returns
            // without writing and without logging anything, so the void caller gets no sign that
            // the answer was not stored.
            if(db.isOpen() && !db.inTransaction())
            {
                if(validateRecord(c))
                {
                db.insert(DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS, null, values);
                }else {
                    updateRecord(c);
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions reaching here, for example from the existence query in validateRecord or
            // from the insert, are logged through CustomMethods and swallowed, so callers never
            // see them.
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();

        }

    }

    /**
     * Follows the same insert-or-update path as addRecord, column for column and under the same
     * guard, and its failures are also logged under the name "addRecord".
     */
    public void addMultiRecord(final ConditionalQuestion_AnswerBean c) {
        Log.i("-----------------------", "addRecord:" +
                "Id " +c.getCondtionalItemId()+"PId: "+c.getConditionalAnswer());
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_VISIT_ID, c.getVisitId());
        values.put(DatabaseHelper.COLUMN_MODULE_ID, c.getModuleId());
        values.put(DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID, c.getCondtionalItemId());
        values.put("OptionText", c.getConditionalAnswer());
        values.put("timeStamp", c.getTimeStamp());
        values.put(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT, c.getParentId());
        values.put("OptionId", c.getOptionId());

        try
        {
            if(db.isOpen() && !db.inTransaction())
            {
                if(validateRecord(c))
                {
                    db.insert(DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS, null, values);
                }else {
                    updateRecord(c);
                }
            }
        }
        catch (Exception e)
        {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();

        }

    }


    /**
     * Overwrites every answer column of the rows matching visit, module, conditional item and
     * option id. These are the same four keys validateRecord checks, so an update that follows a
     * failed validation hits exactly the row that caused it. Numeric ids are concatenated into the
     * WHERE clause, while the visit id is bound as a parameter. Example: module 5, item 12, option
     * 3 and visit "V1" give "... = 5 AND ... = ? AND ...=12 AND OptionId=3", with "V1" bound.
     */
    public void updateRecord(final ConditionalQuestion_AnswerBean c) {
        Log.i("updateRecord", "updateRecord : " + new Gson().toJson(c));
        ContentValues values = new ContentValues();
        int id = c.getModuleId();
        String vid = c.getVisitId();
        values.put(DatabaseHelper.COLUMN_VISIT_ID, c.getVisitId());
        values.put(DatabaseHelper.COLUMN_MODULE_ID, c.getModuleId());
        values.put(DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID, c.getCondtionalItemId());
        values.put("OptionText", c.getConditionalAnswer());
        values.put("timeStamp", c.getTimeStamp());
        values.put(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT, c.getParentId());
        values.put("timeStamp", c.getTimeStamp());
        values.put("OptionId", c.getOptionId());

        try
        {
            // This uses the same closed-or-in-transaction guard as the writers; when the guard
            // fails, the update is skipped without logging.
            if(db.isOpen() && !db.inTransaction())
            db.update(DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS, values, DatabaseHelper.COLUMN_MODULE_ID + " = " + c.getModuleId()+" AND "
                    +DatabaseHelper.COLUMN_VISIT_ID+" = ? AND "+DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID + "=" + c.getCondtionalItemId() +" AND OptionId"
                    + "=" + c.getOptionId(), new String[]{c.getVisitId()});
        }
        catch (Exception e)
        {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }


    // Return all answers
    public ArrayList<ConditionalQuestion_AnswerBean> getAnswers() {
        // Reads every row of the answers table regardless of visit. It returns an empty list for
        // an empty table, and null when the query or a column read throws, so callers must handle
        // both cases.
        ArrayList<ConditionalQuestion_AnswerBean> qList = new ArrayList<ConditionalQuestion_AnswerBean>();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS;
        Log.i(TAG, "getAnswers: "+query);
        Cursor cursor = null;
        try
        {

            cursor = db.rawQuery(query, null);


            // On a fresh cursor, moveToNext moves to the first row, so this loop visits each row
            // once and ends at once on an empty result.
            while (cursor.moveToNext()) {

                ConditionalQuestion_AnswerBean bean = new ConditionalQuestion_AnswerBean();
                // Each getColumnIndex call looks up the column by name. The same seven fields are
                // mapped in every answer reader below, so a schema change has to be repeated in
                // all of them.
                bean.setId(cursor.getString(cursor.getColumnIndex("id")));
                bean.setCondtionalItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID)));
                bean.setConditionalAnswer(cursor.getString(cursor.getColumnIndex("OptionText")));
                bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
                bean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
                qList.add(bean);
            }
            cursor.close();

        }
        catch (Exception e)
        {
            CustomMethods.errorLog(e, "getQuestions", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();

            if (cursor != null) {
            cursor.close();
            cursor.close();
            }
            return null;
        }
        return qList;
    }

    /**
     * Returns all answers for one visit id, which is bound as a query parameter. An empty match
     * returns null rather than an empty list, so a null result alone does not mean an error
     * occurred.
     */
    public ArrayList<ConditionalQuestion_AnswerBean> getAnswersByVisitId(String id) {
        ArrayList<ConditionalQuestion_AnswerBean> cList = new ArrayList<ConditionalQuestion_AnswerBean>();
         String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Log.i(TAG, "getAnswersByVisitId: "+query);
        Cursor cursor = null;
        try
        {
            if(!db.inTransaction())
            {
                cursor = db.rawQuery(query, new String[]{id});
            }
        }
        catch (Exception e)
        {
            CustomMethods.errorLog(e, "getQuestions", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            // Resetting the cursor to null sends a failed query to the same null return as a visit
            // with no answers.
            cursor = null;
        }
        // no cursor while a transaction is open or after a failed query
        if (cursor != null && cursor.moveToFirst()) {
            // A do-while is used because moveToFirst has already positioned the cursor on the
            // first row; a while(moveToNext) loop here would skip that row.
            do {
                ConditionalQuestion_AnswerBean bean = new ConditionalQuestion_AnswerBean();
                bean.setId(cursor.getString(cursor.getColumnIndex("id")));
                bean.setCondtionalItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID)));
                bean.setConditionalAnswer(cursor.getString(cursor.getColumnIndex("OptionText")));
                bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
                bean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
                cList.add(bean);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        return cList;
    }

    /**
     * Returns the first answer matching the conditional item, module and visit, or null when none
     * matches. Any option id is accepted, so when several options are stored for the item, only
     * the first row the cursor yields is returned; getAnswerByQuestionIdInList returns all of
     * them.
     */
    public ConditionalQuestion_AnswerBean getAnswerByQuestionId( int itemId, int mid, String vId ) {
        ConditionalQuestion_AnswerBean bean = null;
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE  " +
                DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID + "=" + itemId+ " AND " +
                DatabaseHelper.COLUMN_MODULE_ID + "=" + mid+ " AND " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?";
      // Unlike the guarded methods, this query runs whatever the transaction state and has no try
      // block, so query errors propagate to the caller.
      Cursor cursor = db.rawQuery(query, new String[]{vId});
      Log.i(TAG, "getAnswerByQuestionId: "+query);
        while (cursor.moveToNext()) {
            bean = new ConditionalQuestion_AnswerBean();
            bean.setId(cursor.getString(cursor.getColumnIndex("id")));
            bean.setCondtionalItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID)));
            bean.setConditionalAnswer(cursor.getString(cursor.getColumnIndex("OptionText")));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
            bean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            // The cursor is closed before the early return inside the loop, so the loop body runs
            // at most once.
            cursor.close();
            return bean;
        }
        cursor.close();
        return null;
    }

    /**
     * Returns every answer of one module in one visit, across all conditional items. The list is
     * empty rather than null when nothing matches, and exceptions from the query propagate.
     */
    public ArrayList<ConditionalQuestion_AnswerBean> getAnswerById( int mid, String vId ) {
        ArrayList<ConditionalQuestion_AnswerBean> list = new ArrayList<>();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE  " +
                DatabaseHelper.COLUMN_MODULE_ID + "=" + mid+ " AND " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?";
      Cursor cursor = db.rawQuery(query, new String[]{vId});
      Log.i(TAG, "getAnswerByQuestionId: "+query);
        while (cursor.moveToNext()) {
            ConditionalQuestion_AnswerBean  bean = new ConditionalQuestion_AnswerBean();
            bean.setId(cursor.getString(cursor.getColumnIndex("id")));
            bean.setCondtionalItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID)));
            bean.setConditionalAnswer(cursor.getString(cursor.getColumnIndex("OptionText")));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
            bean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            list.add(bean);
        }
        cursor.close();
        return list;
    }



    /**
     * List version of getAnswerByQuestionId, returning all option rows for one conditional item,
     * module and visit, or an empty list when none exist. Example: options 2 and 4 saved for item
     * 12 give two beans, each with its own optionId.
     */
    public ArrayList<ConditionalQuestion_AnswerBean> getAnswerByQuestionIdInList( int cid, int mid, String vId ) {
        ArrayList<ConditionalQuestion_AnswerBean> list = new ArrayList<> ();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE  " +
                DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID + "=" + cid+ " AND " +
                DatabaseHelper.COLUMN_MODULE_ID + "=" + mid+ " AND " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{vId});
        Log.i(TAG, "getAnswerByQuestionId: "+query);
        while (cursor.moveToNext()) {
            ConditionalQuestion_AnswerBean    bean = new ConditionalQuestion_AnswerBean();
            bean.setId(cursor.getString(cursor.getColumnIndex("id")));
            bean.setCondtionalItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID)));
            bean.setConditionalAnswer(cursor.getString(cursor.getColumnIndex("OptionText")));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
            bean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
           list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * Reads the conditional question table, not the answers table, and selects rows whose parent
     * column equals cid, giving the child questions under one parent for a module and visit. Each
     * row becomes a question bean whose question id is taken from the OptionId column.
     */
    public ArrayList<Conditional_QuestionsBean> getAnswerByQuestionIdInListQuestionBean(int cid, int mid, String vId ) {
        ArrayList<Conditional_QuestionsBean> list = new ArrayList<> ();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_QUESTION + " WHERE  " +
                DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT + "=" + cid+ " AND " +
                DatabaseHelper.COLUMN_MODULE_ID + "=" + mid+ " AND " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{vId});
        Log.i(TAG, "getAnswerByQuestionId: "+query);
        while (cursor.moveToNext()) {
            Conditional_QuestionsBean    bean = new Conditional_QuestionsBean();
            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
            bean.setConditionalQuestionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            bean.setParentYesNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_PARENT_YESNO)));
            bean.setQuestionTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.TABLE_CONDITIOANAL_QUESTION)));
            bean.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_ID)));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    /**
     * Single-row lookup in the question table by conditional item, module and visit. A bean is
     * created up front but returned only when a row matches. With no match the result is null, and
     * with several matches only the first row is mapped.
     */
    public   Conditional_QuestionsBean getAnswerByQuestionIdInQuestionBean(int cid, int mid, String vId ) {
        Conditional_QuestionsBean    bean = new Conditional_QuestionsBean();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_QUESTION + " WHERE  " +
                DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID + "=" + cid+ " AND " +
                DatabaseHelper.COLUMN_MODULE_ID + "=" + mid+ " AND " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{vId});
        Log.i(TAG, "getAnswerByQuestionId: "+query);
        while (cursor.moveToNext()) {

            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
            bean.setConditionalQuestionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            bean.setParentYesNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_PARENT_YESNO)));
            bean.setQuestionTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.TABLE_CONDITIOANAL_QUESTION)));
            bean.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_ID)));
            cursor.close();
            return bean;
        }
        cursor.close();
        return null;
    }


    /**
     * Uses the same filter and mapping as getAnswerByQuestionIdInList, but the module id is a
     * long. Concatenated into the SQL, a long in int range gives the same text, so 5L becomes
     * "=5".
     */
    public ArrayList<ConditionalQuestion_AnswerBean> getAnswersByQuestionId( int cid, long mid, String vId ) {
        ArrayList<ConditionalQuestion_AnswerBean> list = new ArrayList<> ();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE  " +
                DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID + "=" + cid+ " AND " +
                DatabaseHelper.COLUMN_MODULE_ID + "=" + mid+ " AND " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{vId});
        Log.i(TAG, "getAnswerByQuestionId: "+query);
        while (cursor.moveToNext()) {
            ConditionalQuestion_AnswerBean    bean = new ConditionalQuestion_AnswerBean();
            bean.setId(cursor.getString(cursor.getColumnIndex("id")));
            bean.setCondtionalItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID)));
            bean.setConditionalAnswer(cursor.getString(cursor.getColumnIndex("OptionText")));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
            bean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            list.add(bean);
        }
        cursor.close();
        return list;
    }



    /**
     * Returns true when no row exists yet for the bean's visit, module, conditional item and
     * option, meaning the caller may insert. False means a matching row exists, and the writers
     * then switch to updateRecord. No other field of the bean is checked.
     */
    public boolean validateRecord(ConditionalQuestion_AnswerBean bean){
        Log.i("-----------------------", "validateRecord:" +
                           "Id " +bean.getCondtionalItemId()+"PId: "+bean.getConditionalAnswer());
        String tableName = DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS;
        bean.getId();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE  " +DatabaseHelper.COLUMN_VISIT_ID + "=?"
                        + " AND " +DatabaseHelper.COLUMN_MODULE_ID + "=" + bean.getModuleId() + " AND " +DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID
                        + "=" + bean.getCondtionalItemId() + " AND OptionId"+"="+ bean.getOptionId();
        Log.i("======", query+"validateRecord :"+query);
        Cursor cursor = db.rawQuery(query, new String[]{bean.getVisitId()});
        // One row is enough to decide, so the cursor is not read any further.
        if (cursor.moveToNext()) {
            cursor.close();
            return false; // record already exists
        }
        cursor.close();
        return true;
    }



    /**
     * Builds a statement covering every row of the bean's visit and conditional item, across all
     * modules and options, and passes it to rawQuery. The method returns true when the cursor
     * yields no row. Exceptions are not caught here, which is why the method declares throws
     * Exception.
     */
    public boolean delete(ConditionalQuestion_AnswerBean bean) throws Exception
    {
        String query = "DELETE FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS
                + " WHERE " +DatabaseHelper.COLUMN_VISIT_ID + "=? AND "
                +DatabaseHelper.COLUMN_CONDITIOANAL_ITEM_ID + "=" + bean.getCondtionalItemId();

        String tableName = DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS;
        bean.getId();
      Log.i("======", "validateRecord: " + query);
        Cursor cursor = db.rawQuery(query, new String[]{bean.getVisitId()});
        if (cursor.moveToNext()) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Returns true when the visit has at least one answer for the module, without mapping any
     * columns.
     */
    public boolean isRecordExist(int mid, String vId ) {
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE  " +
                DatabaseHelper.COLUMN_MODULE_ID + "=" + mid+ " AND " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{vId});

        if (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();

        return false;
    }


    /**
     * Removes every answer of one module in one visit, across all conditional items and options.
     * execSQL returns nothing, so the number of rows removed is not reported.
     */
    public void clearByModuleId( int mid, String vId ) {
        String query = "DELETE FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE " +
                DatabaseHelper.COLUMN_MODULE_ID + "=" + mid+ " AND " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?";
        db.execSQL(query, new Object[]{vId});
        Log.i("=====", "clearByModuleId: "+query);
    }

    /**
     * Removes all answers of one visit across every module, with the visit id bound as a
     * parameter.
     */
    public void deleteByVisitId( String vId ) {
        String query = "DELETE FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE " +
                DatabaseHelper.COLUMN_VISIT_ID + "=?";
        db.execSQL(query, new Object[]{vId});
        Log.i("=====", "clearByModuleId: "+query);
    }

    /**
     * Removes a single row by its id column, the value the readers above store with setId; an id
     * that matches nothing deletes nothing.
     */
    public void deleteById( String id  ) {
        String query = "DELETE FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS + " WHERE " +
                "id" + "=?";
        db.execSQL(query, new Object[]{id});
        Log.i("=====", "clearByModuleId: "+query);
    }

    /**
     * Empties the answers table for all visits, leaving the table itself in place.
     */
    public void clear() {
        db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_CONDITIOANAL_ANSWERS);
    }
}
