/*
 * Keeps a local SQLite table of questions, store_rar_questions, and reads it back as
 * StoreRarQuestionsBean lists. Rows go in through addRecord, either one at a time or in bulk
 * through addAllRecordsAsync, which inserts on a worker thread and reports progress and completion
 * to a DBListener through a Handler. Reads come in two kinds: top-level questions, whose
 * conditional parent column is 0, and the children of one parent id for one yes/no value. Both
 * reads are ordered by OrderNo. All methods share one writable database handle taken in the
 * constructor, and clearTable empties the table.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.StoreRarQuestionsBean;

import java.util.ArrayList;

public class StoreRarQuestionsTableHelper {

    private static final String TAG = "StoreRarQuesTblHlpr";
    /**
     * Writable database from the shared DatabaseHelper instance, opened once in the constructor
     * and used by every read, insert and delete in this helper.
     */
    private SQLiteDatabase db;
    Context ctx;
    LocalStoragePreferences lsp;

    public StoreRarQuestionsTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        ctx=context;
        lsp=LocalStoragePreferences.getInstance(ctx);
    }

    /**
     * Field initializers run before the constructor body, so this Handler is created on the thread
     * that builds the helper and binds to that thread's Looper. Posted callbacks run there.
     * Building the helper on a thread without a Looper makes new Handler() throw.
     */
    private Handler handler=new Handler();

    public void addAllRecordsAsync(final ArrayList<StoreRarQuestionsBean> list, final DBListener async){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                // Inserts run one after another on the worker thread, and only the listener
                // callbacks are handed back to the Handler's thread.
                for(int i=0; i<list.size(); i++){
                    final StoreRarQuestionsBean element=list.get(i);
                    addRecord(element);
                    // The loop index keeps changing, so its value is copied into a final local for
                    // the posted Runnable. For a list of 3 the listener gets setProgress(3,1),
                    // setProgress(3,2) and setProgress(3,3).
                    final int done=i+1;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            async.setProgress(list.size(), done);
                        }
                    });
                }

                // This is posted after the loop on the same Handler, so it is queued behind every
                // progress message. An empty list gets no setProgress call, only onSaveComplete.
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

    /**
     * Copies the six bean fields into the matching columns and inserts them as one new row.
     */
    public void addRecord(StoreRarQuestionsBean storeRarQuestionsBean) {
        ContentValues values = new ContentValues();
        values.put("QuestionId", storeRarQuestionsBean.getQuestionId());
        values.put(DatabaseHelper.COLUMN_QUESTION_TYPE, storeRarQuestionsBean.getQuestionType());
        values.put("OrderNo", storeRarQuestionsBean.getOrderNo());
        values.put("QuestionCaption", storeRarQuestionsBean.getQuestionCaption());
        values.put(DatabaseHelper.COLUMN_BA_PARENT_YESNO,storeRarQuestionsBean.getParentYesNo());
        values.put(DatabaseHelper.COLUMN_BA_QUESTION_PARENT,storeRarQuestionsBean.getParentId());
        try{
            db.insert("store_rar_questions", null, values);
        }catch(SQLException exception){
            CustomMethods.errorLog(exception,"addRecord",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            exception.printStackTrace();
        }
    }


    public ArrayList<StoreRarQuestionsBean> getAllQuestions() {
        ArrayList<StoreRarQuestionsBean> listStoreRarQuestions = new ArrayList<>();

        // Only rows whose conditional parent column is 0 count as top-level questions. Just three
        // columns are selected, so OrderNo and the parent fields are left unset on the returned
        // beans.
        String query = "SELECT QuestionId,"
                + DatabaseHelper.COLUMN_QUESTION_TYPE
                + ",QuestionCaption FROM store_rar_questions WHERE "
                + DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT + " =0 "
                + " ORDER BY OrderNo ASC";
        Log.e(TAG,"--queryy: " + query);

        Cursor cursor = null;

        try {
            Cursor result = db.rawQuery(query, null);
            cursor = result;
        }catch(SQLException exception){
            CustomMethods.errorLog(exception,"getAllQuestions",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            exception.printStackTrace();
        }
        // Columns are found by name, so the order in the SELECT list does not matter. An empty
        // result gives an empty list.
        while (cursor.moveToNext()) {
            StoreRarQuestionsBean questionsBean = new StoreRarQuestionsBean();
            questionsBean.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
            questionsBean.setQuestionType(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE)));
            questionsBean.setQuestionCaption(cursor.getString(cursor.getColumnIndex("QuestionCaption")));

            listStoreRarQuestions.add(questionsBean);
            Log.e(TAG,"--got type "+questionsBean.getQuestionType());

        }

        cursor.close();

        return listStoreRarQuestions;
    }

    public ArrayList<StoreRarQuestionsBean> getAllChildQuestions(int parentId, int yesNo) {
        ArrayList<StoreRarQuestionsBean> listStoreRarQuestions = new ArrayList<>();

        // parentId and yesNo are ints joined straight into the SQL. For example, parentId 5 and
        // yesNo 1 give "...=5 AND ...=1". Unlike getAllQuestions, this read also returns OrderNo
        // and both parent columns.
        String query = "SELECT QuestionId,"
                + DatabaseHelper.COLUMN_QUESTION_TYPE + ",QuestionCaption,"
                + DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT + ","
                + DatabaseHelper.COLUMN_BA_PARENT_YESNO
                + ",OrderNo FROM store_rar_questions WHERE "
                + DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT + "=" + parentId + " AND "
                + DatabaseHelper.COLUMN_CONDITIOANAL_PARENT_YESNO + "=" + yesNo
                + " ORDER BY OrderNo ASC";
        Log.e(TAG,"--queryy:*** " + query);

        Cursor cursor = null;

        try {
            Cursor result = db.rawQuery(query, null);
            cursor = result;
        }catch(SQLException exception){
            CustomMethods.errorLog(exception,"getAllQuestions",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            exception.printStackTrace();
        }
        while (cursor.moveToNext()) {
            StoreRarQuestionsBean questionsBean = new StoreRarQuestionsBean();

            questionsBean.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
            questionsBean.setQuestionType(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE)));
            questionsBean.setOrderNo(cursor.getInt(cursor.getColumnIndex("OrderNo")));
            questionsBean.setQuestionCaption(cursor.getString(cursor.getColumnIndex("QuestionCaption")));
            questionsBean.setParentId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CONDITIOANAL_QUESTION_PARENT)));
            questionsBean.setParentYesNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_BA_PARENT_YESNO)));

            listStoreRarQuestions.add(questionsBean);
            Log.e(TAG,"--got type "+questionsBean.getQuestionType());

        }

        cursor.close();

        return listStoreRarQuestions;
    }

    /**
     * A null where clause makes delete remove every row in the table.
     */
    public void clearTable() {
        try {
            db.delete("store_rar_questions", null, null);

        }catch(SQLException exception){
            CustomMethods.errorLog(exception,"clearTable",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            exception.printStackTrace();
        }
    }

}
