/*
 * Stores and reads the answer options for conditional questions in the options table of the shared
 * DatabaseHelper database. Rows go in one at a time through addRecord, or in bulk through
 * addAllRecordsAsync, which calls addRecord on a worker thread and posts progress back through the
 * Handler to a DBListener. Reads map the OptionId, QuestionId and OptionText columns of each row
 * onto ConditionalQuestionOptions beans. The Handler is created with the helper, so the helper
 * must be constructed on a thread that has a Looper, and listener callbacks run on that thread.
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
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class ConditionalQuestionsOptionsTableHelper {
    private static final String TAG = "ConditionalQuestionsTableHelper";
    Context ctx;
    private SQLiteDatabase db;
    private Handler handler = new Handler();
    LocalStoragePreferences lsp;
    Context context;

    public ConditionalQuestionsOptionsTableHelper(Context context) {
        this.context = context;
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }

    public void addRecord(ConditionalQuestionOptions recordBean) {
        ContentValues cv = new ContentValues();
        cv.put("OptionId", recordBean.getConditionalQOptionId());
        cv.put("QuestionId", recordBean.getConditionalQuestionId());
        cv.put("OptionText", recordBean.getOptionText());
        try {
            // The insert runs only when the database is open and no transaction is active on it.
            // Otherwise the row is dropped with no exception and no error log entry, so callers
            // cannot tell it was skipped.
            if (db.isOpen() && !db.inTransaction()) {
                db.insert(DatabaseHelper.TABLE_CONDITIOANAL_QUESTION_OPTIONS, null, cv);
            }
        } catch (Exception ex) {
            CustomMethods.errorLog(ex, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
    }

    public ArrayList<ConditionalQuestionOptions> getOptionsByQuestionId(int questionId) {
        ArrayList<ConditionalQuestionOptions> records = new ArrayList<>();
        // The question id is concatenated straight into the SQL. The returned list is empty, never
        // null, when no option belongs to the question.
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
     * Returns the first row whose OptionId matches the given text, or null when none matches. The
     * bean created up front is handed back only when a row was found.
     */
    public ConditionalQuestionOptions getOptionsByOptionId(String optionId) {
        ConditionalQuestionOptions data = new ConditionalQuestionOptions();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CONDITIOANAL_QUESTION_OPTIONS + " WHERE OptionId=?";
        Log.i(TAG, "getOptionsByQuestionId: " + query);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(optionId)});
        while (cursor.moveToNext()) {
            data.setConditionalQOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            data.setConditionalQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
            data.setOptionText(cursor.getString(cursor.getColumnIndex("OptionText")));
            cursor.close();
            return data;
        }
        cursor.close();
        return null;
    }


    /**
     * Clears all data
     */
    public void clear() {
        // Removes every option row for all questions at once; the table itself remains.
        db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_CONDITIOANAL_QUESTION_OPTIONS);
    }

    public void addAllRecordsAsync(final ArrayList<ConditionalQuestionOptions> list, final DBListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Progress counts rows attempted, not rows inserted, so a row that addRecord
                // skipped still advances it. For a 3-item list the listener receives (3,1), (3,2),
                // (3,3) and then onSaveComplete; an empty list produces only onSaveComplete.
                for (int i = 0; i < list.size(); i++) {
                    ConditionalQuestionOptions bean = list.get(i);
                    addRecord(bean);
                    // Captured in a final local because the posted Runnable can run after the loop
                    // has moved i on.
                    final int finalI = i + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.setProgress(list.size(), finalI);
                        }
                    });
                }
                // Posted to the same Handler after every progress post, so it arrives after the
                // last setProgress call.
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
