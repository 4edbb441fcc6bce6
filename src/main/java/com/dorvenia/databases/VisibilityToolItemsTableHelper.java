/*
 * Stores the visibility tool question items in the local SQLite table and reads them back as
 * beans. Saving a list always clears the table first, so each save replaces the stored set rather
 * than adding to it. The list can be saved either on the calling thread or on a worker thread, and
 * the worker reports progress and completion to a listener. Database errors are logged through the
 * shared error logger and then dropped, so callers get no exception.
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
import com.dorvenia.dataclasses.db.VisibilityToolItemsBean;

import java.util.ArrayList;

public class VisibilityToolItemsTableHelper {

    /**
     * Writable database taken from the shared DatabaseHelper instance; every read, write and
     * delete in this class goes through it.
     */
    private SQLiteDatabase db;
    private static final String TAG = "VisibilityTool";
    Context context;
    LocalStoragePreferences lsp;

    public VisibilityToolItemsTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Writes the module id, module item id, question type, question and order number of one bean.
     * The visibility tool id that getAllVisibilityItems reads back is not written here.
     * SQLiteDatabase.insert reports most failures by returning -1 rather than throwing, and that
     * result is ignored.
     */
    public void insert(VisibilityToolItemsBean visibilityToolItemsBean) {
        ContentValues content = new ContentValues();
        content.put(DatabaseHelper.COLUMN_MODULEID, visibilityToolItemsBean.getModuleId());
        content.put(DatabaseHelper.COLUMN_MODULE_ITEMID, visibilityToolItemsBean.getModuleItemId());
        content.put(DatabaseHelper.COLUMN_QUESTION_TYPE, visibilityToolItemsBean.getQuestionType());
        content.put(DatabaseHelper.COLUMN_QUESTION, visibilityToolItemsBean.getQuestion());
        content.put(DatabaseHelper.COLUMN_ORDERNO, visibilityToolItemsBean.getOrderNo());
        try {
            db.insert(DatabaseHelper.TABLE_VISIBILITY_TOOLS, null, content);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }
    }

    /**
     * Replaces the table's contents: clear runs before the loop, so an empty list leaves the table
     * empty.
     */
    public void insert(ArrayList<VisibilityToolItemsBean> dataList) {
        clear();
        for (VisibilityToolItemsBean objObjTemp : dataList) {
            insert(objObjTemp);
        }
    }

    /**
     * Row counter shared with the worker thread and reset on each insertAsync call. The Handler is
     * bound to the Looper of the thread that constructs this helper.
     */
    int done = 0;
    private Handler handler = new Handler();

    public void insertAsync(final ArrayList<VisibilityToolItemsBean> list, final DBListener dbListener) {
        // The table is cleared synchronously on the calling thread before the worker starts, so
        // the old rows are already gone when this method returns.
        clear();
        done = 0;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (VisibilityToolItemsBean dt : list) {
                    insert(dt);
                    done++;
                    // Progress is reported from the worker thread after every row. For example, a
                    // list of 3 gives (3,1), (3,2), (3,3).
                    dbListener.setProgress(list.size(), done);

                }
                // Completion is posted through the handler, so onSaveComplete runs on the
                // constructing thread's looper, and only after every insert has finished.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dbListener.onSaveComplete();
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * Maps every row, including the visibility tool id column, into a bean. It returns null rather
     * than an empty list when the table has no rows, so callers must check for null.
     */
    public ArrayList<VisibilityToolItemsBean> getAllVisibilityItems() {
        ArrayList<VisibilityToolItemsBean> visibilityToolItemsBeenList = new ArrayList<>();
        String get_data = "select * from " + DatabaseHelper.TABLE_VISIBILITY_TOOLS;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(get_data, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllVisibilityItems", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            do {
                VisibilityToolItemsBean bean = new VisibilityToolItemsBean();
                bean.setModuleVisibiityToolId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_VISIBILITY_TOOLID)));
                bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                bean.setModuleItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ITEMID)));
                bean.setQuestionType(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION_TYPE)));
                bean.setQuestion(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_QUESTION)));
                bean.setOrderNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ORDERNO)));
                visibilityToolItemsBeenList.add(bean);
            } while (cursor.moveToNext());

            // The cursor is closed on both branches before the method returns.
            if (cursor != null) {
                cursor.close();
            }
            return visibilityToolItemsBeenList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    public void clear() {
        try {
            db.delete(DatabaseHelper.TABLE_VISIBILITY_TOOLS, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }
    }
}
