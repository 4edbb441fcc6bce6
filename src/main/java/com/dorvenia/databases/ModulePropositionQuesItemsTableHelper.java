/*
 * Keeps a local SQLite table of option texts for proposition questions, one row per option, keyed
 * by a proposition module id. insertAsync empties the table, then inserts each bean on a worker
 * thread. It reports progress after every row and posts onSaveComplete through a Handler bound to
 * the thread that built the helper. getPropositionItemsByModuleland reads back the options for one
 * id, and SQL errors are logged instead of thrown.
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
import com.dorvenia.dataclasses.ModulePropositionQuesItemBean;

import java.util.ArrayList;

public class ModulePropositionQuesItemsTableHelper {

    private static final String TAG = "ModluePrpsitnQuesItmTbh";
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;

    /**
     * Running count of inserted rows for the current bulk save, reset at the start of each
     * insertAsync.
     */
    int done = 0;
    Handler handler = new Handler();

    public ModulePropositionQuesItemsTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * The same column, COLUMN_PROPOSITION_MODULE_ID, is used for writing here and for filtering in
     * getPropositionItemsByModuleland.
     */
    public void insert(ModulePropositionQuesItemBean itemBean) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_PROPOSITION_MODULE_ID, itemBean.getModulePropositionId());
        values.put(DatabaseHelper.COLUMN_PROPOSITION_MODULE_OPTION_TEXT, itemBean.getOptionText());
        try {
            db.insert(DatabaseHelper.TABLE_PROPOSITION_QUESTION_ITEMS, null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    public void insertAsync(final ArrayList<ModulePropositionQuesItemBean> list, final DBListener dbListener) {
        new Thread(new Runnable() {
            public void run() {
                // Wipes every existing row first, so the list becomes the full table content. An
                // empty list leaves it empty.
                clear();
                done = 0;
                for (ModulePropositionQuesItemBean item : list) {
                    insert(item);
                    done++;
                    // Called on the worker thread after each row. A list of 2 gives (2,1) and then
                    // (2,2).
                    dbListener.setProgress(list.size(), done);
                }
                // Completion is delivered on the Handler's thread only after the loop ends.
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
     * moduleId is compared against COLUMN_PROPOSITION_MODULE_ID as an unquoted number.
     */
    public ArrayList<ModulePropositionQuesItemBean> getPropositionItemsByModuleland(int moduleId) {
        ArrayList<ModulePropositionQuesItemBean> modulePlangramItemsBeanList = new ArrayList<ModulePropositionQuesItemBean>();

        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_PROPOSITION_QUESTION_ITEMS +
                " WHERE " + DatabaseHelper.COLUMN_PROPOSITION_MODULE_ID + " = " + moduleId;
        Log.i(TAG, "ByMudulelandCatId: " + selectQuery);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getpropositionItmsByMudulelandCatId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

            e.printStackTrace();
        }

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModulePropositionQuesItemBean modulePlangramItemsBean = new ModulePropositionQuesItemBean();

                // Both ids are read as ints and kept as strings, so 7 becomes "7".
                modulePlangramItemsBean.setId(cursor.getInt(cursor.getColumnIndex("id")) + "");
                modulePlangramItemsBean.setModulePropositionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PROPOSITION_MODULE_ID)) + "");
                modulePlangramItemsBean.setOptionText(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PROPOSITION_MODULE_OPTION_TEXT)));
                // Adding item to list
                modulePlangramItemsBeanList.add(modulePlangramItemsBean);
            } while (cursor.moveToNext());
            cursor.close();
            return modulePlangramItemsBeanList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // Returns null, not an empty list, when no option belongs to the id.
            return null;
        }
    }

    // clear proposition question items table
    public void clear() {
        try {
            // A null where clause deletes the whole table.
            db.delete(DatabaseHelper.TABLE_PROPOSITION_QUESTION_ITEMS, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

            e.printStackTrace();
        }
    }

}
