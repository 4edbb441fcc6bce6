/*
 * Keeps a local SQLite table of option texts for planogram questions. Each row pairs a planogram
 * id with one option text. insertAsync replaces the whole table on a worker thread, reports
 * progress after each row and posts completion through the Handler. getPOGItemsByItemId returns
 * the options stored under one id. checkIsMandatoryQuestionsHaveAnswered joins the planogram items
 * table with the PlanOgrams table to look for mandatory items that have an empty answer.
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
import com.dorvenia.dataclasses.ModulePlanogramQuesItemBean;

import java.util.ArrayList;

public class ModulePlanogramQuesItemsTableHelper {

    private static final String TAG = "ModulePlangQuesItmTbh";
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;

    int done = 0;
    /**
     * Bound to the Looper of the constructing thread, which is where onSaveComplete is delivered.
     */
    Handler handler = new Handler();

    public ModulePlanogramQuesItemsTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Writes the id into COLUMN_MODULE_PLANOGRAMID together with the option text. The returned row
     * id is ignored.
     */
    public void insert(ModulePlanogramQuesItemBean itemBean) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_MODULE_PLANOGRAMID, itemBean.getModulePlanogramId());
        values.put(DatabaseHelper.COLUMN_PLANOGRAM_MODULE_OPTION_TEXT, itemBean.getOptionText());
        try {
            db.insert(DatabaseHelper.TABLE_PLANOGRAM_QUESTION_ITEMS, null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    public void insertAsync(final ArrayList<ModulePlanogramQuesItemBean> list, final DBListener dbListener) {
        new Thread(new Runnable() {
            public void run() {
                // Clearing first makes each bulk save replace the previous option set.
                clear();
                done = 0;
                for (ModulePlanogramQuesItemBean item : list) {
                    insert(item);
                    done++;
                    dbListener.setProgress(list.size(), done);
                }
                // setProgress runs on the worker thread, but onSaveComplete is posted to the
                // Handler's thread once every row is inserted.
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
     * Filters on COLUMN_PLANOGRAM_MODULE_ID, using the int argument as a bare number in the SQL.
     */
    public ArrayList<ModulePlanogramQuesItemBean> getPOGItemsByItemId(int questionId) {

        ArrayList<ModulePlanogramQuesItemBean> modulePlangramItemsBeanList = new ArrayList<ModulePlanogramQuesItemBean>();

        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_PLANOGRAM_QUESTION_ITEMS +
                " WHERE " + DatabaseHelper.COLUMN_PLANOGRAM_MODULE_ID + " = " + questionId;
        Log.i(TAG, "getPOGItmsByMudulelandCatId: " + selectQuery);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);

        } catch (SQLException e) {

            CustomMethods.errorLog(e, "getPOGItmsByMudulelandCatId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

            e.printStackTrace();
        }

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModulePlanogramQuesItemBean modulePlangramItemsBean = new ModulePlanogramQuesItemBean();

                // The id column is read by its literal name "id", and both ids are stored in the
                // bean as strings.
                modulePlangramItemsBean.setId(cursor.getInt(cursor.getColumnIndex("id")) + "");
                modulePlangramItemsBean.setModulePlanogramId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PLANOGRAM_MODULE_ID)) + "");
                modulePlangramItemsBean.setOptionText(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PLANOGRAM_MODULE_OPTION_TEXT)));
                // Adding item to list
                modulePlangramItemsBeanList.add(modulePlangramItemsBean);
            } while (cursor.moveToNext());
            cursor.close();
            return modulePlangramItemsBeanList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // No match gives null instead of an empty list.
            return null;
        }
    }

    public boolean checkIsMandatoryQuestionsHaveAnswered() {
        // LEFT JOIN keeps every item even when it has no PlanOgrams row. Only items marked '1'
        // whose pogAnswer equals the empty string match, and a NULL pogAnswer does not equal ''.
        String query = "SELECT * from module_planogram_items as Q " +
                "LEFT JOIN PlanOgrams as A on A.ModulePlanogramId = Q.ModulePlanogramId " +
                "Where Q.isMandatory = '1' And Q.pogAnswer = ''";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

        } catch (SQLException e) {
            if (cursor != null) {
                cursor.close();
            }
            CustomMethods.errorLog(e, "getPOGItmsByMudulelandCatId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            // A failed query gives false, the same as when no unanswered mandatory item is found.
            return false;
        }

        // Returns true as soon as one such row exists, that is, when at least one mandatory item
        // has an empty answer, and false when none does.
        if (cursor.moveToFirst()) {
            cursor.close();
            return true;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return false;
        }
    }

    // clear planogram question items table
    public void clear() {
        try {
            // Passing null as the where clause removes all rows.
            db.delete(DatabaseHelper.TABLE_PLANOGRAM_QUESTION_ITEMS, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

}
