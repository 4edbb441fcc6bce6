/*
 * Stores and reads conditional questions, which form a tree per module: a row with parent id 0 is
 * top level, and a child row is selected by its parent's question id together with a parent yes/no
 * value. getQuestions loads the top-level questions of a module, and getChildQuestions loads the
 * children of one question for one yes/no value; both sort by OrderNo. The class also reads rows
 * from the options table by question id, in the same way as the options helper. Inserts go through
 * addRecord, either singly or in bulk through addAllRecordsAsync, which reports progress to a
 * DBListener on the Handler's thread.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ConditionalQuestionOptions;
import com.dorvenia.dataclasses.Conditional_QuestionsBean;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class ConditionalQuestionsTableHelper {
    private static final String TAG = "ConditinlQTableHelper";
    Context ctx;
    private SQLiteDatabase db;
    private Handler handler = new Handler();
    LocalStoragePreferences lsp;
    Context context;

    public ConditionalQuestionsTableHelper(Context context) {

        this.context = context;
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Each bean field maps to one column. OrderNo sets the order in which the read methods return
     * rows, and a parent id of 0 makes the row a top-level question that getQuestions can find.
     */
    public void addRecord(Conditional_QuestionsBean recordBean) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_MODULE_ID, recordBean.getModuleId());
        cv.put(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_ID, recordBean.getConditionalQuestionId());
        cv.put(DatabaseHelper.COLUMN_QUESTION, recordBean.getQuestionTitle());
        cv.put(DatabaseHelper.COLUMN_QUESTION_TYPE_ID, recordBean.getQuestionTypeId());
        cv.put("OrderNo", recordBean.getOrderNo());
        cv.put(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT, recordBean.getParentId());
        cv.put(DatabaseHelper.COLUMN_CONDITIOANAL_PARENT_YESNO, recordBean.getParentYesNo());
        cv.put(DatabaseHelper.COLUMN_CONDITIOANAL_IS_MANDATORY, recordBean.getIsMandatory());
        try {
            // The insert happens only while the database is open and outside any transaction.
            // Otherwise the question is dropped silently.
            if (db.isOpen() && !db.inTransaction()) {
                db.insert(DatabaseHelper.TABLE_CONDITIOANAL_QUESTION, null, cv);
            }
        } catch (Exception ex) {
            CustomMethods.errorLog(ex, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
    }


    /**
     * Reads the options table, not the questions table. The list is empty when the question has no
     * options.
     */
    public ArrayList<ConditionalQuestionOptions> getOptionsByQuestionId(int questionId) {
        ArrayList<ConditionalQuestionOptions> records = new ArrayList<>();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_QUESTION_OPTIONS + " WHERE QuestionId=" + questionId;
        Log.i(TAG, "getOptionsByQuestionId: " + query);
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            ConditionalQuestionOptions data = new ConditionalQuestionOptions();
            data.setConditionalQOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            data.setConditionalQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
            data.setOptionText(cursor.getString(cursor.getColumnIndex("OptionText")));
            records.add(data);
        }
        cursor.close();
        return records;
    }

    /**
     * viewTypeName plays no part in the query. Returns null, never an empty list, both when the
     * module has no top-level question and when the query was skipped because a transaction was
     * active, so callers must check for null.
     */
    public ArrayList<Conditional_QuestionsBean> getQuestions(String viewTypeName, int moduleId) {
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_QUESTION +
                " WHERE " + DatabaseHelper.COLUMN_MODULE_ID + "=" + moduleId +
                " AND " + DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT + "=0 ORDER BY OrderNo";
        Log.i(TAG, "getQuestions: " + query);
        ArrayList<Conditional_QuestionsBean> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            // While a transaction is active the query is not run, cursor stays null and the method
            // returns null below.
            if (!db.inTransaction())
                cursor = db.rawQuery(query, null);
        } catch (Exception ex) {
            CustomMethods.errorLog(ex, "getQuestions", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
            if (cursor != null) cursor.close();


        }
        if (cursor == null)
            return null;

        // Rows already come back sorted by OrderNo, so a module whose top-level questions have
        // OrderNo 2 and 1 yields them in the order 1, 2.
        if (cursor.moveToFirst()) {
            do {
                Conditional_QuestionsBean bean = new Conditional_QuestionsBean();
                bean.setConditionalQuestionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_ID)));
                bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                bean.setOrderNo(cursor.getInt(cursor.getColumnIndex("OrderNo")));
                bean.setQuestionTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION)));
                bean.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE_ID)));
                bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
                bean.setParentYesNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_PARENT_YESNO)));
                bean.setIsMandatory(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_IS_MANDATORY)));

                records.add(bean);
            } while (cursor.moveToNext());
            cursor.close();
        } else {
            cursor.close();
            return null;
        }
        return records;
    }

    /**
     * Only rows of the given module whose parent id and parent yes/no value both match are
     * returned, sorted by OrderNo. Unlike getQuestions, this method returns an empty list rather
     * than null both when nothing matches and when a transaction is active, so callers can iterate
     * the result directly.
     */
    public ArrayList<Conditional_QuestionsBean> getChildQuestions(int moduleId, int parentQuestionId, int parentYesNo) {
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_QUESTION +
                " WHERE " + DatabaseHelper.COLUMN_MODULE_ID + "=" + moduleId + " AND " + DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT + "=" + parentQuestionId + " AND " + DatabaseHelper.COLUMN_CONDITIOANAL_PARENT_YESNO + "=" + parentYesNo + " ORDER BY OrderNo";
        Log.i(TAG, "getChildQuestions: " + query);
        ArrayList<Conditional_QuestionsBean> records = new ArrayList<>();
        Cursor cursor = null;
        try {
            if (!db.inTransaction())
                cursor = db.rawQuery(query, null);
        } catch (Exception ex) {
            // The failure is logged under the name getQuestions.
            CustomMethods.errorLog(ex, "getQuestions", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
            if (cursor != null) cursor.close();
        }
        if (cursor == null)
            return records;
        if (cursor.moveToFirst()) {
            do {
                Conditional_QuestionsBean bean = new Conditional_QuestionsBean();
                bean.setConditionalQuestionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_ID)));
                bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                bean.setOrderNo(cursor.getInt(cursor.getColumnIndex("OrderNo")));
                bean.setQuestionTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION)));
                bean.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE_ID)));
                bean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
                bean.setParentYesNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_PARENT_YESNO)));
                bean.setIsMandatory(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_IS_MANDATORY)));
                records.add(bean);
            } while (cursor.moveToNext());
            cursor.close();

        } else if (cursor != null) {
            cursor.close();
        }
        return records;
    }


    /**
     * Clears all data
     */
    public void clear() {
        // Deletes the questions of every module; rows in the separate options table are not
        // touched.
        db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_CONDITIOANAL_QUESTION);
    }

    public void addAllRecordsAsync(final ArrayList<Conditional_QuestionsBean> list, final DBListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Progress counts attempted inserts. A list of 2 gives (2,1), (2,2) and then
                // onSaveComplete, even if addRecord skipped a row because a transaction was
                // active.
                for (int i = 0; i < list.size(); i++) {
                    Conditional_QuestionsBean bean = list.get(i);
                    addRecord(bean);
                    final int finalI = i + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.setProgress(list.size(), finalI);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSaveComplete();
                    }
                });
            }
        }).start();
    }


}
