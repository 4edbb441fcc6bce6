/*
 * Reads and writes the optional-questions table through the shared writable database that
 * DatabaseHelper provides. A batch save empties the table first. It then inserts each bean on a
 * background thread, reports progress after each row and posts completion through a Handler. A
 * read returns one bean built from the first row of the query, or null when the table is empty.
 * SQL exceptions from insert and delete are logged through CustomMethods.errorLog and printed, not
 * rethrown.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.db.OptionalQuestionsBean;

import java.util.ArrayList;

public class OptionalQuestionsTableHelper {

    private static final String TAG = "OptionalQuestionsTHl";
    private SQLiteDatabase db;

    LocalStoragePreferences lsp;
    /**
     * Count of rows handled in the current batch. insertAsync resets it, and the worker thread
     * increments it before passing it to setProgress.
     */
    int done = 0;
    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * this helper, so onSaveComplete runs on that thread.
     */
    Handler handler = new Handler();
    Context context;

    public OptionalQuestionsTableHelper(Context context) {

        this.db = (DatabaseHelper.getInstance(context)).getWritableDatabase();
        this.context = context;
        this.lsp = LocalStoragePreferences.getInstance(context);

    }

    /**
     * Each bean getter fills one column. SQLiteDatabase.insert returns the new row id or -1, and
     * that result is not used here.
     */
    public void insert(OptionalQuestionsBean optionalQuestionsBean) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.COLUMN_OPTIONAL_QUESTIONID, optionalQuestionsBean.getOptionalQuestionId());
        contentValues.put(DatabaseHelper.COLUMN_TITLE, optionalQuestionsBean.getTitle());
        contentValues.put(DatabaseHelper.COLUMN_STATUS, optionalQuestionsBean.getStatus());
        contentValues.put(DatabaseHelper.COLUMN_TAKE_IMAGE, optionalQuestionsBean.getTakeImage());
        try {
            this.db.insert(DatabaseHelper.TABLE_OPTIONAL_QUESTIONS, null, contentValues);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    public void insertAsync(ArrayList<OptionalQuestionsBean> list, DBListener dbListener) {
        // clear runs on the calling thread before the worker starts, so a batch replaces the whole
        // previous contents of the table.
        clear();
        done = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (OptionalQuestionsBean optionalQuestionsBean : list) {
                    insert(optionalQuestionsBean);
                    done++;
                    // This call is made directly on the worker thread, not posted. With three
                    // beans the listener receives (3,1), (3,2) and (3,3).
                    dbListener.setProgress(list.size(), done);
                }
                // Posted only after the loop ends, so completion arrives after every insert has
                // been attempted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dbListener.onSaveComplete();
                    }
                });

            }
        }).start();
    }

    /**
     * The query has no WHERE or ORDER BY, so when several rows exist, SQLite's scan order decides
     * which one becomes the bean.
     */
    public OptionalQuestionsBean getOptionalQuestion() {

        OptionalQuestionsBean optionalQuestionsBean = null;
        Cursor cursor = null;
        String str = "SELECT * FROM " + DatabaseHelper.TABLE_OPTIONAL_QUESTIONS;
        try {
            cursor = this.db.rawQuery(str, null);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getOptionalQuestion", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        // moveToFirst returns false on an empty result, which leaves the bean null for the caller.
        if (cursor.moveToFirst()) {
            optionalQuestionsBean = new OptionalQuestionsBean();
            optionalQuestionsBean.setOptionalQuestionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OPTIONAL_QUESTIONID)));
            optionalQuestionsBean.setTakeImage(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TAKE_IMAGE)));
            optionalQuestionsBean.setStatus(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STATUS)));
            optionalQuestionsBean.setTitle(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE)));
        }
        cursor.close();
        return optionalQuestionsBean;
    }


    /**
     * A null where clause deletes every row in the table.
     */
    public void clear() {
        try {
            this.db.delete(DatabaseHelper.TABLE_OPTIONAL_QUESTIONS, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }
}
