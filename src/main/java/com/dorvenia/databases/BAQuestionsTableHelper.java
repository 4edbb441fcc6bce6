/*
 * Stores and reads module questions in one SQLite table, using a writable handle taken once from
 * the shared DatabaseHelper instance. Every method uses that handle. addRecord maps one bean to a
 * row. getQuestions returns a module's top-level rows, and getChildQuestions returns the rows
 * under one parent for a given yes/no value; both are sorted by OrderNo. addAllRecordsAsync walks
 * a list on a worker thread, calls addRecord for each item, and posts progress and then completion
 * to the listener through the handler.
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
import com.dorvenia.dataclasses.BA_QuestionsBean;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class BAQuestionsTableHelper {
    private static final String TAG = "BAQuestionsTableHelper";
    /**
     * Bound to the looper of the thread that constructs the helper, so callbacks posted by
     * addAllRecordsAsync run on that thread rather than on the worker thread.
     */
    private Handler handler = new Handler();
    private SQLiteDatabase db;
    Context context, ctx;
    LocalStoragePreferences lsp;

    /**
     * Opens the writable database once; the same handle serves all later inserts, queries and
     * deletes of this helper.
     */
    public BAQuestionsTableHelper(Context context) {
        this.context = context;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        this.db = dbHelper.getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }

    //--------recod inserting method--------------------------------
    public void addRecord(BA_QuestionsBean faceDemoNotes) {
        // Bean fields map one to one onto columns; OrderNo is written under a literal column name,
        // and the queries below sort and read it under that same literal.
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_MODULE_ID, faceDemoNotes.getModuleId());
        values.put(DatabaseHelper.COLUMN_BA_QUESTION_ID, faceDemoNotes.getBAQuestionId());
        values.put(DatabaseHelper.COLUMN_QUESTION, faceDemoNotes.getQuestionTitle());
        values.put(DatabaseHelper.COLUMN_QUESTION_TYPE_ID, faceDemoNotes.getQuestionTypeId());
        values.put("OrderNo", faceDemoNotes.getOrderNo());
        values.put(DatabaseHelper.COLUMN_BA_QUESTION_PARENT, faceDemoNotes.getParentId());
        values.put(DatabaseHelper.COLUMN_BA_PARENT_YESNO, faceDemoNotes.getParentYesNo());
        values.put(DatabaseHelper.COLUMN_BA_IS_MANDATORY, faceDemoNotes.getIsMandatory());
        try {
            // The insert is skipped without any error when the handle is closed or a transaction
            // is open on it, so a record passed in at that moment is not stored.
            if (this.db.isOpen() && !db.inTransaction()) {
                this.db.insert(DatabaseHelper.TABLE_BA_QUESTION, null, values);
            }
        } catch (Exception e) {
            // Failures are logged through CustomMethods.errorLog and then swallowed, so the caller
            // gets no signal that the row was not written.
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * Top-level questions are rows whose parent column is 0 within the module, sorted by ascending
     * OrderNo; for example, module 5 rows with OrderNo 2 and 1 come back as 1, 2.
     */
    public ArrayList<BA_QuestionsBean> getQuestions(int moduleId) {
        ArrayList<BA_QuestionsBean> faceDemoNotesData = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_BA_QUESTION
                + " WHERE " + DatabaseHelper.COLUMN_MODULE_ID + "=" + moduleId + " AND " + DatabaseHelper.COLUMN_BA_QUESTION_PARENT + "=0 ORDER BY OrderNo";
        Log.i(TAG, "getQuestions: " + selectQuery);
        Cursor c = null;
        try {
            // The query is issued only when no transaction is open on the shared handle.
            if (!db.inTransaction())
                c = this.db.rawQuery(selectQuery, null);
        } catch (Exception e) {
            CustomMethods.errorLog(e, "getQuestions", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        // Each row becomes a new bean, with every column looked up by name, so the column order of
        // the table does not matter here.
        if (c.moveToFirst()) {
            do {
                BA_QuestionsBean faceDemoNotesBeanData = new BA_QuestionsBean();
                faceDemoNotesBeanData.setBAQuestionId(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_BA_QUESTION_ID)));
                faceDemoNotesBeanData.setModuleId(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                faceDemoNotesBeanData.setOrderNo(c.getInt(c.getColumnIndex("OrderNo")));
                faceDemoNotesBeanData.setQuestionTitle(c.getString(c.getColumnIndex(DatabaseHelper.COLUMN_QUESTION)));
                faceDemoNotesBeanData.setQuestionTypeId(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE_ID)));
                faceDemoNotesBeanData.setParentId(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_BA_QUESTION_PARENT)));
                faceDemoNotesBeanData.setParentYesNo(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_BA_PARENT_YESNO)));
                faceDemoNotesBeanData.setIsMandatory(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_BA_IS_MANDATORY)));
                faceDemoNotesData.add(faceDemoNotesBeanData);
            } while (c.moveToNext());
            if (c != null)
                c.close();
            return faceDemoNotesData;
        } else {
            if (c != null)
                c.close();
            // An empty result gives null rather than an empty list, unlike getChildQuestions, so
            // callers must check for null.
            return null;
        }
    }

    /**
     * Child questions match the module, the parent question id and the yes/no value together; for
     * example, (3, 12, 1) returns module 3 rows under parent 12 with yes/no 1, sorted by OrderNo.
     */
    public ArrayList<BA_QuestionsBean> getChildQuestions(int moduleId, int parentQuestionId, int yesNo) {
        ArrayList<BA_QuestionsBean> faceDemoNotesData = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_BA_QUESTION +
                " WHERE " + DatabaseHelper.COLUMN_MODULE_ID + "=" + moduleId +
                " AND " + DatabaseHelper.COLUMN_BA_QUESTION_PARENT + "=" + parentQuestionId +
                " AND " + DatabaseHelper.COLUMN_BA_PARENT_YESNO + "=" + yesNo +
                " ORDER BY OrderNo";
        Log.i(TAG, "getChildQuestions: " + selectQuery);
        Cursor c = null;
        try {
            if (!db.inTransaction())
                c = this.db.rawQuery(selectQuery, null);
        } catch (Exception e) {
            CustomMethods.errorLog(e, "getQuestions", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            c.close();
        }
        if (c.moveToFirst()) {
            do {
                BA_QuestionsBean faceDemoNotesBeanData = new BA_QuestionsBean();
                faceDemoNotesBeanData.setBAQuestionId(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_BA_QUESTION_ID)));
                faceDemoNotesBeanData.setModuleId(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                faceDemoNotesBeanData.setOrderNo(c.getInt(c.getColumnIndex("OrderNo")));
                faceDemoNotesBeanData.setQuestionTitle(c.getString(c.getColumnIndex(DatabaseHelper.COLUMN_QUESTION)));
                faceDemoNotesBeanData.setQuestionTypeId(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE_ID)));
                faceDemoNotesBeanData.setParentId(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_BA_QUESTION_PARENT)));
                faceDemoNotesBeanData.setParentYesNo(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_BA_PARENT_YESNO)));
                faceDemoNotesBeanData.setIsMandatory(c.getInt(c.getColumnIndex(DatabaseHelper.COLUMN_BA_IS_MANDATORY)));
                faceDemoNotesData.add(faceDemoNotesBeanData);
            } while (c.moveToNext());
        }
        if (c != null)
            c.close();
        // When no row matches, this returns the empty list created at the start, never null.
        return faceDemoNotesData;
    }

    /**
     * Removes every row of the question table directly, with none of the open or transaction
     * checks used by addRecord.
     */
    public void clear() {
        db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_BA_QUESTION);
    }

    /**
     * Returns at once; the inserts run on a new thread in list order, and the table is not cleared
     * first, so rows are added to whatever is already stored.
     */
    public void addAllRecordsAsync(ArrayList<BA_QuestionsBean> list, DBListener async) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int rs = 0; rs < list.size(); rs++) {
                    BA_QuestionsBean record = list.get(rs);
                    addRecord(record);
                    // A per-iteration copy lets each posted runnable report its own count; for 3
                    // records the listener sees (3,1), (3,2), (3,3).
                    final int done = rs + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            async.setProgress(list.size(), done);
                        }
                    });
                }
                // Posted to the same handler after all progress posts, so onSaveComplete runs
                // after the last progress callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        async.onSaveComplete();
                    }
                });
            }
        });
        thread.start();
    }
}
