/*
 * Stores and reads proposition item rows in one SQLite table, turning each row to or from a
 * ModulePropositionItemsBean. Every method works through the single writable database handle taken
 * at construction. insertAsync first empties the table with clear(), then inserts beans one by one
 * on a worker thread. It reports progress from that thread and posts the completion callback
 * through a Handler. The read methods build their SQL by string concatenation and copy each cursor
 * row into a new bean. SQLExceptions are logged through CustomMethods.errorLog and not rethrown.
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
import com.dorvenia.dataclasses.db.ModulePropositionItemsBean;

import java.util.ArrayList;

public class PropositionItemTableHelper {

    private static final String TAG = "PropItemTableHelper";
    /**
     * Comes from the shared DatabaseHelper instance and is reused by every method here, so this
     * class never opens or closes the database itself.
     */
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;

    public PropositionItemTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);

    }

    /**
     * Copies twelve bean fields into columns, one put per getter. A failing insert is logged and
     * swallowed, so the caller gets no signal that the row is missing.
     */
    public void insert(ModulePropositionItemsBean bean) {
        ContentValues contentValues = new ContentValues();

        contentValues.put(DatabaseHelper.COLUMN_MODULE_PROPID, bean.getModulePropId());
        contentValues.put(DatabaseHelper.COLUMN_MODULEID, bean.getModuleId());
        contentValues.put(DatabaseHelper.COLUMN_MODULE_ITEMID, bean.getModuleItemId());
        contentValues.put(DatabaseHelper.COLUMN_CATEGORY_ID, bean.getCatagoryId());
        contentValues.put(DatabaseHelper.COLUMN_QUESTION, bean.getQuestion());
        contentValues.put(DatabaseHelper.COLUMN_ORDERNO, bean.getOrderNo());
        contentValues.put(DatabaseHelper.COLUMN_QUESTION_TYPE_ID, bean.getQuestionTypeId());
        contentValues.put(DatabaseHelper.COLUMN_Option1, bean.getOption1());
        contentValues.put(DatabaseHelper.COLUMN_Option2, bean.getOption2());
        contentValues.put(DatabaseHelper.COLUMN_Option3, bean.getOption3());
        contentValues.put(DatabaseHelper.COLUMN_Option4, bean.getOption4());
        contentValues.put(DatabaseHelper.COLUMN_PROP_IS_MANDATORY, bean.getIsMandatory());


        try {
            db.insert(DatabaseHelper.TABLE_MODULE_PROPOSITION_ITEMS, null, contentValues);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

            e.printStackTrace();
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper. That
     * thread must have a Looper, and onSaveComplete runs on it.
     */
    private Handler handler = new Handler();
    /**
     * Shared between calls: it is reset at the start of each insertAsync and then incremented only
     * by that call's worker thread.
     */
    int done = 0;

    /**
     * clear() runs on the calling thread before the worker starts, so the table ends up holding
     * only the given list. For three beans the worker calls setProgress(3,1), setProgress(3,2),
     * setProgress(3,3) off the main thread. An empty list gives no progress calls, but
     * onSaveComplete is still posted.
     */
    public void insertAsync(final ArrayList<ModulePropositionItemsBean> list, final DBListener dbListener) {
        clear();
        done = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {

                for (ModulePropositionItemsBean list1 : list) {
                    insert(list1);
                    done++;
                    dbListener.setProgress(list.size(), done);

                }

                // This post runs only after the loop has finished, so listeners see completion
                // after every insert has been attempted.
                handler.post(new Runnable() {  //to update UI on main thread
                    @Override
                    public void run() {
                        dbListener.onSaveComplete();
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the whole table. It returns null rather than an empty list when the table has no rows,
     * so callers must check for null.
     */
    public ArrayList<ModulePropositionItemsBean> getAllPropositionItems() {
        ArrayList<ModulePropositionItemsBean> answersBeans = new ArrayList<>();
        String query = "select * from " + DatabaseHelper.TABLE_MODULE_PROPOSITION_ITEMS;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllPropositionItems", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();

        }

        // moveToFirst has already placed the cursor on row one, so a do-while reads that row
        // before advancing.
        if (cursor.moveToFirst()) {

            do {
                ModulePropositionItemsBean afsub = new ModulePropositionItemsBean();
                // Each column index is looked up by name on every row, so the mapping does not
                // depend on column order in the table.
                afsub.setModulePropId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_PROPID)));
                afsub.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                afsub.setModuleItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ITEMID)));
                afsub.setCatagoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                afsub.setQuestion(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION)));
                afsub.setOrderNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ORDERNO)));
                afsub.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE_ID)));
                afsub.setOption1(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option1)));
                afsub.setOption2(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option2)));
                afsub.setOption3(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option3)));
                afsub.setOption4(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option4)));
                answersBeans.add(afsub);
            } while (cursor.moveToNext());

            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
        return answersBeans;


    }

    /**
     * Returns rows whose module and category both match the given ids, which are inserted into the
     * SQL as integers. For moduleId 5 and catId 2 it matches rows with module 5 and category 2
     * only. Unlike getAllPropositionItems, an empty result gives an empty list, not null.
     */
    public ArrayList<ModulePropositionItemsBean> getPOGItmsByMudulelandCatId(int moduleId, int catId) {
        ArrayList<ModulePropositionItemsBean> answersBeans = new ArrayList<>();

        Cursor cursor = null;

        String query = "SELECT * FROM " + DatabaseHelper.TABLE_MODULE_PROPOSITION_ITEMS +
                " WHERE " + DatabaseHelper.COLUMN_MODULEID + " = " + moduleId + " AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=" + catId;

        try {
            Log.i("query", query);
            cursor = db.rawQuery(query, null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getPOGItmsByMudulelandCatId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();

        }

        if (cursor.moveToFirst()) {

            do {
                ModulePropositionItemsBean afsub = new ModulePropositionItemsBean();
                afsub.setModulePropId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_PROPID)));
                afsub.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                afsub.setModuleItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ITEMID)));
                afsub.setCatagoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                afsub.setQuestion(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION)));
                afsub.setOrderNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ORDERNO)));
                afsub.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE_ID)));
                afsub.setOption1(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option1)));
                afsub.setOption2(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option2)));
                afsub.setOption3(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option3)));
                afsub.setOption4(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option4)));
                answersBeans.add(afsub);
            } while (cursor.moveToNext());
            // The cursor is closed once all rows are copied into beans, since nothing reads it
            // after this point.
            cursor.close();
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return answersBeans;
        }
        return answersBeans;
    }

    /**
     * A null where clause deletes every row in the table. insertAsync relies on this to replace
     * the stored items.
     */
    public void clear() {
        try {
            db.delete(DatabaseHelper.TABLE_MODULE_PROPOSITION_ITEMS, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

            e.printStackTrace();
        }
    }

    /**
     * Collects the proposition ids of rows for one module whose mandatory column equals 1. Each id
     * is returned as a String, so an id of 42 becomes "42". If there are no matches, or the query
     * threw and left the cursor null, the result is an empty list.
     */
    public ArrayList<String> getPropositionItemsMandatoryIds(int moduleId) {

        Cursor cursor = null;

        String query = "select " + DatabaseHelper.COLUMN_MODULE_PROPID + " from " + DatabaseHelper
                .TABLE_MODULE_PROPOSITION_ITEMS + " where " + DatabaseHelper.COLUMN_MODULEID + "=" + moduleId +
                " AND " + DatabaseHelper.COLUMN_PROP_IS_MANDATORY + " = 1 ";
        Log.i(TAG, "getPOGItmsByMudulelandCatId: " + query);

        try {
            cursor = db.rawQuery(query, null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getPOGItmsByMudulelandCatId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();

        }
        ArrayList<String> strings = new ArrayList<>();
        if (cursor != null) {
            // A new cursor starts before the first row, so the first moveToNext lands on row one
            // and no moveToFirst call is needed.
            while (cursor.moveToNext()) {
                strings.add(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_PROPID)) + "");
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return strings;
    }


}
