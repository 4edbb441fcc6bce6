/*
 * Keeps a local SQLite table of planogram question items (question text, order number, question
 * type, four options and a mandatory flag) and reads them back. insertAsync replaces the whole
 * table: on a worker thread it calls clear, then insert for each bean, reports progress after
 * every row and posts the completion callback back through the Handler.
 * getPOGItmsByMudulelandCatId rebuilds beans for one module and category.
 * getPlanogramItemsMandatoryIds lists the ids of the mandatory items in a module. SQL errors are
 * passed to CustomMethods.errorLog and printed rather than thrown to the caller.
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
import com.dorvenia.dataclasses.db.ModulePlangramItemsBean;

import java.util.ArrayList;

public class ModulePlanogramItemsTableHelper {

    private static final String TAG = "ModulePlangItmTbh";
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;

    /**
     * Count of rows written by the current bulk save. Every insertAsync run on this instance
     * shares it and resets it to zero when it starts.
     */
    int done = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper, so the
     * helper must be constructed on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler();

    public ModulePlanogramItemsTableHelper(Context context) {
        // Every helper gets its writable database from the one DatabaseHelper instance, so the
        // table helpers share a single connection.
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Maps every bean field, including the mandatory flag, to its column and adds one row. The row
     * id that db.insert returns is ignored, so the caller is never told whether a row was added.
     */
    public void insert(ModulePlangramItemsBean modulePlangramItemsBean) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_MODULE_PLANOGRAMID, modulePlangramItemsBean.getModulePlanogramId());
        values.put(DatabaseHelper.COLUMN_MODULE_ITEMID, modulePlangramItemsBean.getModuleItemId());
        values.put(DatabaseHelper.COLUMN_MODULEID, modulePlangramItemsBean.getModuleId());
        values.put(DatabaseHelper.COLUMN_CATEGORY_ID, modulePlangramItemsBean.getCategoryId());
        values.put(DatabaseHelper.COLUMN_QUESTION, modulePlangramItemsBean.getQuestion());
        values.put(DatabaseHelper.COLUMN_ORDERNO, modulePlangramItemsBean.getOrderNo());
        values.put(DatabaseHelper.COLUMN_QUESTION_TYPE_ID, modulePlangramItemsBean.getQuestionTypeId());
        values.put(DatabaseHelper.COLUMN_Option1, modulePlangramItemsBean.getOption1());
        values.put(DatabaseHelper.COLUMN_Option2, modulePlangramItemsBean.getOption2());
        values.put(DatabaseHelper.COLUMN_Option3, modulePlangramItemsBean.getOption3());
        values.put(DatabaseHelper.COLUMN_Option4, modulePlangramItemsBean.getOption4());
        values.put(DatabaseHelper.COLUMN_POG_IS_MANDATORY, modulePlangramItemsBean.getIsMandatory());
        try {
            db.insert(DatabaseHelper.TABLE_MODULES_Planogram_Items, null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

            e.printStackTrace();
        }
    }

    /**
     * Returns at once, and the work runs on a new thread. Because insert writes rows one by one
     * outside a transaction, a reader during the save can see the table part-filled.
     */
    public void insertAsync(final ArrayList<ModulePlangramItemsBean> list, final DBListener dbListener) {
        new Thread(new Runnable() {
            public void run() {
                // The table is emptied before anything is written, so the list replaces the old
                // contents. An empty list leaves the table empty and still ends with
                // onSaveComplete.
                clear();
                done = 0;
                for (ModulePlangramItemsBean item : list) {
                    insert(item);
                    done++;
                    // This callback runs on the worker thread. For a list of 3 it is called as
                    // (3,1), (3,2) and (3,3).
                    dbListener.setProgress(list.size(), done);
                }
                // Only the completion callback goes back to the Handler's thread, after the last
                // row is written.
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
     * Both ids are ints, so they are joined into the SQL as plain numbers with no quoting.
     */
    public ArrayList<ModulePlangramItemsBean> getPOGItmsByMudulelandCatId(int moduleId, int catId) {

        ArrayList<ModulePlangramItemsBean> modulePlangramItemsBeanList = new ArrayList<ModulePlangramItemsBean>();

        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_MODULES_Planogram_Items +
                " WHERE " + DatabaseHelper.COLUMN_MODULEID + " = " + moduleId + " AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=" + catId;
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
                ModulePlangramItemsBean modulePlangramItemsBean = new ModulePlangramItemsBean();

                // Each column is looked up by name, so the order of columns in the table does not
                // matter. The mandatory flag is not copied back into the bean.
                modulePlangramItemsBean.setModulePlanogramId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_PLANOGRAMID)));
                modulePlangramItemsBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                modulePlangramItemsBean.setModuleItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ITEMID)));

                modulePlangramItemsBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                modulePlangramItemsBean.setQuestion(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION)));
                modulePlangramItemsBean.setOrderNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ORDERNO)));
                modulePlangramItemsBean.setQuestionTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE_ID)));
                modulePlangramItemsBean.setOption1(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option1)));
                modulePlangramItemsBean.setOption2(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option2)));
                modulePlangramItemsBean.setOption3(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option3)));
                modulePlangramItemsBean.setOption4(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Option4)));
                // Adding item to list
                modulePlangramItemsBeanList.add(modulePlangramItemsBean);
            } while (cursor.moveToNext());
            cursor.close();
            return modulePlangramItemsBeanList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // When no rows match, the result is null, not an empty list, so callers must check for
            // null.
            return null;
        }
    }


    /**
     * Selects only the rows of one module whose mandatory column equals 1.
     */
    public ArrayList<String> getPlanogramItemsMandatoryIds(int moduleId) {
        String selectQuery = "select "
                + DatabaseHelper.COLUMN_MODULE_PLANOGRAMID
                + " from " + DatabaseHelper.TABLE_MODULES_Planogram_Items
                + " where " + "" + DatabaseHelper.COLUMN_MODULEID + "=" + moduleId + " AND " + DatabaseHelper.COLUMN_POG_IS_MANDATORY + " = 1 ";

        Log.i(TAG, "getPOGItmsByMudulelandCatId: " + selectQuery);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, null);

        } catch (SQLException e) {

            CustomMethods.errorLog(e, "getPOGItmsByMudulelandCatId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        ArrayList<String> arrayList = new ArrayList<>();
        // looping through all rows and adding to list
        while (cursor.moveToNext()) {
            // Each id is turned into its decimal string, so 12 becomes "12".
            arrayList.add(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_PLANOGRAMID)) + "");
        }
        if (cursor != null) {
            cursor.close();
        }
        // Unlike the query above, this returns an empty list when no row matches.
        return arrayList;
    }

    // clear planogram items table
    public void clear() {
        try {
            // A null where clause deletes every row in the table.
            db.delete(DatabaseHelper.TABLE_MODULES_Planogram_Items, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

            e.printStackTrace();
        }
    }

}
