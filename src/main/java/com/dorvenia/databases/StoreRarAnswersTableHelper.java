/*
 * Keeps per-store answer rows, each holding a question, store, option and answer text, in the
 * store_rar_answers table, and links them to rows in imagesToUpload. addRecord inserts rows in
 * bulk, and updateRecord rewrites them by question and store. The rows can be read back by
 * question and store, by question, option and store, or as whole lists for sync. When a store
 * receives a server id, updateServerStoreIdOfStoreRarAnswersTable saves that id on its answer
 * rows, and the getAnswerByServerStoreId overloads move matching imagesToUpload rows to the new
 * store id. Deletion either clears the whole answers table or drops one store's answers along with
 * its question images.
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
import com.dorvenia.dataclasses.StoreRarAnswersBean;

import java.util.ArrayList;

public class StoreRarAnswersTableHelper {
    /**
     * Writable handle opened once in the constructor and shared by every method.
     */
    private SQLiteDatabase db;
    /**
     * Passed to CustomMethods.errorLog when an SQL call fails.
     */
    Context ctx;
    LocalStoragePreferences lsp;
    private Handler handler = new Handler();
    private static final String TAG = "StoreRarAnsTbleHlp";

    /**
     * Gets the shared DatabaseHelper and opens its writable database right away, so every method
     * can use db directly.
     */
    public StoreRarAnswersTableHelper(Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
        this.ctx = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }


    /**
     * Inserts one row per list element, in list order, without checking for existing rows, so
     * repeating a call duplicates answers; updateRecord is the path that overwrites. An empty list
     * writes nothing. The try wraps the whole loop and no transaction is used, so rows inserted
     * before a failure stay in the table.
     */
    public void addRecord(ArrayList<StoreRarAnswersBean> storeRarAnswersBean) {
        try {
            for (int i = 0; i < storeRarAnswersBean.size(); i++) {
                Log.e(TAG, "addRecord: Ans" + storeRarAnswersBean.get(i).getAnswer());
                Log.e(TAG, "addRecord: QuId" + storeRarAnswersBean.get(i).getQuestionId());

                ContentValues values = new ContentValues();
                values.put("QuestionId", storeRarAnswersBean.get(i).getQuestionId());
                values.put("StoreId", storeRarAnswersBean.get(i).getStoreId());
                values.put("OptionId", storeRarAnswersBean.get(i).getOptionId());
                values.put("Answer", storeRarAnswersBean.get(i).getAnswer());
                db.insert("store_rar_answers", null, values);
            }
        } catch (SQLException se) {
            Log.e("Problem", se + " ");
            CustomMethods.errorLog(se, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }
    }


    /**
     * Overwrites all four columns of every row matching the bean's question and store. Option id
     * is not part of the match: if question 5 at store 9 has rows for options 1 and 2, both get
     * the bean's option id and answer. When no row matches, nothing is inserted and the logged
     * count is 0; it stays -1 only if update threw.
     */
    public void updateRecord(StoreRarAnswersBean storeRarAnswersBean) {
        ContentValues values = new ContentValues();
        values.put("QuestionId", storeRarAnswersBean.getQuestionId());
        values.put("StoreId", storeRarAnswersBean.getStoreId());
        values.put("OptionId", storeRarAnswersBean.getOptionId());
        values.put("Answer", storeRarAnswersBean.getAnswer());
        long row = -1;
        try {
            row = db.update("store_rar_answers", values, "QuestionId=? AND StoreId=?", new String[]{storeRarAnswersBean.getQuestionId() + "", storeRarAnswersBean.getStoreId() + ""});
        } catch (SQLException se) {
            CustomMethods.errorLog(se, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }
        Log.e("Update", "updateRecord method: row" + row);
    }

    /**
     * Selects just the two key columns, since only whether a row exists for this question and
     * store matters.
     */
    private boolean getRecord(StoreRarAnswersBean storeRarAnswersBean) {
        Cursor cursor = null;
        try {
            cursor = db.query("store_rar_answers", new String[]{"QuestionId", "StoreId"},
                    "QuestionId=? AND StoreId=?",
                    new String[]{storeRarAnswersBean.getQuestionId() + "", storeRarAnswersBean.getStoreId() + ""},
                    null, null, null);
        } catch (SQLException se) {
            CustomMethods.errorLog(se, "getRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }
        // true when at least one matching row exists
        if (cursor.moveToFirst()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes every answer row for all stores; unlike deleteSingleRarAnswersByStoreId, it leaves
     * imagesToUpload untouched.
     */
    public void clearTable() {
        int row = -1;
        try {
            row = db.delete("store_rar_answers", null, null);
        } catch (SQLException se) {
            CustomMethods.errorLog(se, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }
        Log.e(TAG, "--clear table StoreRarAnswersTable" + row);
    }


    /**
     * Returns the first row for the question and store, or null when there is none; the bean
     * created up front is discarded on the null path. With no ORDER BY, which option row comes
     * first when a question has several is up to SQLite's scan order;
     * getAnswerListByQuesIdAndStoreID returns all of them.
     */
    public StoreRarAnswersBean getAnswerByQuesIdAndStoreID(int questionId, int storeId) {
        StoreRarAnswersBean storeRarAnswersBean = new StoreRarAnswersBean();
        Cursor cursor = null;
        String query = "SELECT QuestionId,StoreId,OptionId,Answer FROM store_rar_answers WHERE " +
                "QuestionId=" + questionId + " AND StoreId=" + storeId;
        Log.e(TAG, "--queryys: " + query);
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException se) {
            CustomMethods.errorLog(se, "getAnswerByQuesIdAndStoreID", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            storeRarAnswersBean.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
            storeRarAnswersBean.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
            storeRarAnswersBean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            storeRarAnswersBean.setAnswer(cursor.getString(cursor.getColumnIndex("Answer")));
            cursor.close();
            return storeRarAnswersBean;
        } else {
            cursor.close();
            return null;
        }
    }


    /**
     * Adds the option id to the filter, so a question answered with several options yields the
     * single row for that option, or null when that option has no row.
     */
    public StoreRarAnswersBean getAnswerByQuesAndOpIdAndStoreID(int questionId, int storeId,int optionId) {
        StoreRarAnswersBean storeRarAnswersBean = new StoreRarAnswersBean();
        Cursor cursor = null;
        String query = "SELECT QuestionId,StoreId,OptionId,Answer FROM store_rar_answers WHERE " +
                "QuestionId = " + questionId + " AND OptionId = " + optionId + " AND StoreId = " + storeId;
        Log.e(TAG, "--queryys: " + query);
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException se) {
            CustomMethods.errorLog(se, "getAnswerByQuesIdAndStoreID", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            storeRarAnswersBean.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
            storeRarAnswersBean.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
            storeRarAnswersBean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            storeRarAnswersBean.setAnswer(cursor.getString(cursor.getColumnIndex("Answer")));
            cursor.close();
            return storeRarAnswersBean;
        } else {
            if (cursor != null)
            {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Returns every row for the question and store, one per stored option; an empty list, not
     * null, means no answers.
     */
    public ArrayList<StoreRarAnswersBean> getAnswerListByQuesIdAndStoreID(int questionId, int storeId) {
        ArrayList<StoreRarAnswersBean> list;
        list = new ArrayList<>();
        StoreRarAnswersBean storeRarAnswersBean = new StoreRarAnswersBean();
        Cursor cursor = null;
        String query = "SELECT QuestionId,StoreId,OptionId,Answer FROM store_rar_answers WHERE " +
                "QuestionId=" + questionId + " AND StoreId=" + storeId;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException se) {
            CustomMethods.errorLog(se, "getAnswerByQuesIdAndStoreID", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }
        while (cursor.moveToNext()) {
            // A new bean per row keeps the list entries distinct; the instance created before the
            // loop is never added.
            storeRarAnswersBean = new StoreRarAnswersBean();
            storeRarAnswersBean.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
            storeRarAnswersBean.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
            storeRarAnswersBean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            storeRarAnswersBean.setAnswer(cursor.getString(cursor.getColumnIndex("Answer")));
            list.add(storeRarAnswersBean);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns every answer row for one local store id, including AnsId, for sync. AnsId is never
     * written by this class, so its value comes from the table itself.
     */
    public ArrayList<StoreRarAnswersBean> getAllAnswerSyncUp(int storeID) {
        Cursor cursor = null;
        String selectQuery = "SELECT * FROM store_rar_answers WHERE StoreId=" + storeID;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException se) {
            cursor.close();
            CustomMethods.errorLog(se, "getAllAnswerSyncUp", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }
        StoreRarAnswersBean storeRarAnswersBean;
        ArrayList<StoreRarAnswersBean> ansList = new ArrayList<>();
        while (cursor.moveToNext()) {
            storeRarAnswersBean = new StoreRarAnswersBean(cursor.getInt(cursor.getColumnIndex("AnsId")));
            storeRarAnswersBean.setAnsId(cursor.getInt(cursor.getColumnIndex("AnsId")));
            storeRarAnswersBean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            storeRarAnswersBean.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
            storeRarAnswersBean.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
            storeRarAnswersBean.setAnswer(cursor.getString(cursor.getColumnIndex("Answer")));
            ansList.add(storeRarAnswersBean);
        }
        cursor.close();
        return ansList;
    }

    /**
     * Same mapping as the store-specific overload, but across all stores in the table.
     */
    public ArrayList<StoreRarAnswersBean> getAllAnswerSyncUp() {
        Cursor cursor = null;
        String selectQuery = "SELECT * FROM store_rar_answers";
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException se) {
            cursor.close();
            CustomMethods.errorLog(se, "getAllAnswerSyncUp", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }
        StoreRarAnswersBean storeRarAnswersBean;
        ArrayList<StoreRarAnswersBean> ansList = new ArrayList<>();
        while (cursor.moveToNext()) {
            storeRarAnswersBean = new StoreRarAnswersBean(cursor.getInt(cursor.getColumnIndex(
                    "AnsId")));
            storeRarAnswersBean.setAnsId(cursor.getInt(cursor.getColumnIndex("AnsId")));
            storeRarAnswersBean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            storeRarAnswersBean.setQuestionId(cursor.getInt(cursor.getColumnIndex
                    ("QuestionId")));
            storeRarAnswersBean.setStoreId(cursor.getInt(cursor.getColumnIndex
                    ("StoreId")));
            storeRarAnswersBean.setAnswer(cursor.getString(cursor.getColumnIndex
                    ("Answer")));
            ansList.add(storeRarAnswersBean);
        }
        cursor.close();
        return ansList;
    }

    /**
     * Deletes the store's answers, then those of its imagesToUpload rows that have a QuestionId,
     * so images without a question stay. The two statements run without a transaction: if the
     * second fails, the answers are already gone. SQLite reads the postfix NOT NULL as IS NOT
     * NULL.
     */
    public void deleteSingleRarAnswersByStoreId(int storeId) {
        String query = "DELETE FROM store_rar_answers WHERE StoreId=" + storeId;
        String imagesQuery = "DELETE FROM imagesToUpload WHERE StoreId=" + storeId + " AND QuestionId NOT NULL";
        Log.e(TAG, "--query+++, deleteSingleRarAnswersByStoreId: " + query);
        Log.e(TAG, "--query+++2, deleteSingleRarAnswersByStoreId: " + imagesQuery);
        try {
            db.execSQL(query);
            db.execSQL(imagesQuery);
        } catch (SQLException se) {
            CustomMethods.errorLog(se, "deleteSingleRarAnswersByStoreId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            se.printStackTrace();
        }


    }

    /**
     * Writes newStoreId into ServerStoreId of every answer row whose local StoreId equals
     * oldStoreId. StoreId itself is left unchanged, so lookups by the local id still find these
     * rows. The log shows the number of rows updated, or -1 if update threw.
     */
    public void updateServerStoreIdOfStoreRarAnswersTable(String newStoreId, int oldStoreId) {
        ContentValues values = new ContentValues();
        Log.e(TAG, "--updateServerStoreIdOfStoreRarAnswersTable called");
        values.put("ServerStoreId", newStoreId);
        String strFilter = "StoreId=?";
        String[] args = {"" + oldStoreId};
        Log.e(TAG, "--store id :" + args[0]);
        long l = -1;
        try {
            l = db.update("store_rar_answers", values, strFilter, args);
            Log.e(TAG, "--server store id updated answers: " + l);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateNewStoreId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

    }

    /**
     * Returns nothing; it rewrites StoreId on every imagesToUpload row from oldStoreID to
     * newStoreId. The new id is bound as a parameter, while the old int id is concatenated into
     * the SQL. No try/catch is used, so an SQLException reaches the caller.
     */
    public void getAnswerByServerStoreId(String newStoreId, int oldStoreID) {
        String imagesFilter = "UPDATE imagesToUpload SET StoreId = ? WHERE " +
                "imagesToUpload.StoreId = " + oldStoreID;
        Log.e(TAG, "getAnswerByServerStoreId:-- " + imagesFilter);
        db.execSQL(imagesFilter, new Object[]{newStoreId});
    }


    /**
     * Sets StoreId on each imagesToUpload row whose ImageName equals the Answer of an answer row
     * whose ServerStoreId equals the argument; the argument fills both placeholders. The subquery
     * selects that same ServerStoreId, so for "812", an image named after such an answer gets
     * StoreId 812. The EXISTS filter leaves every other image row unchanged.
     */
    public void getAnswerByServerStoreId(String oldStoreID) {
        String imagesFilter = "UPDATE imagesToUpload SET StoreId" +
                " = (SELECT store_rar_answers.ServerStoreId FROM store_rar_answers" +
                " WHERE store_rar_answers.ServerStoreId = ? )" +
                " WHERE EXISTS (SELECT * FROM store_rar_answers" +
                "  WHERE store_rar_answers.Answer = " +
                "imagesToUpload.ImageName" +
                " AND store_rar_answers.ServerStoreId = ?" +
                ")";
        Log.e(TAG, "getAnswerByServerStoreId:-- " + imagesFilter);
        db.execSQL(imagesFilter, new Object[]{oldStoreID, oldStoreID});
    }
}
