/*
 * Keeps a local SQLite table of visibility tool ids and names and reads it back as
 * CompetitorsVisibilityToolBean objects. It has the same shape as the competitors helper: bulk
 * loads call clear() and then insert each bean, and insertAsync does this on a worker thread.
 * insertAsync reports progress to a DBListener and posts completion through a Handler. The read
 * methods return an empty list or null when their query throws. Every SQLException caught is
 * logged through CustomMethods.errorLog and printed.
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
import com.dorvenia.dataclasses.db.CompetitorsVisibilityToolBean;

import java.util.ArrayList;

public class CompetitorsVisibilityTableHelper {
    /**
     * Bound to the Looper of the constructing thread, which must have one; onSaveComplete is
     * posted to it.
     */
    private Handler handler = new Handler();
    private SQLiteDatabase db;
    /**
     * Rows written by the current insertAsync run, reset at the start of each run.
     */
    int done = 0;
    Context context;

    LocalStoragePreferences lsp;

    public CompetitorsVisibilityTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * The table is cleared on the calling thread; the inserts and every setProgress call then
     * happen on a new thread.
     */
    public void insertAsync(final ArrayList<CompetitorsVisibilityToolBean> list, final DBListener dbListener) {
        clear();
        // Resetting here makes each run count from 1. For example, two items give setProgress(2,1)
        // and then setProgress(2,2), even after an earlier run.
        done = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CompetitorsVisibilityToolBean cycleFiles : list) {
                    insert(cycleFiles);
                    done++;
                    dbListener.setProgress(list.size(), done);
                }
                // Posted after the last insert, so the listener hears of completion on the
                // handler's thread only once all rows are written.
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
     * Only the name is rewritten, on rows whose tool id equals the bean's id; no match means no
     * change.
     */
    public void updateRecord(CompetitorsVisibilityToolBean beanRecord) {
        String where = DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID + "=?";
        String whereArgs[] = {String.valueOf(beanRecord.getVisibilityToolId())};

        ContentValues cv = new ContentValues();
        cv.put("VisibilityToolName", beanRecord.getVisibilityToolName());
        try {
            db.update(DatabaseHelper.TABLE_COMPETITORS_VISIBILITY_TOOLS, cv, where, whereArgs);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * Stores id and name as one new row; the returned row id is not used.
     */
    public void insert(CompetitorsVisibilityToolBean beanRecord) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID, beanRecord.getVisibilityToolId());
        cv.put(DatabaseHelper.COLUMN_VISIBILITY_TOOL_NAME, beanRecord.getVisibilityToolName());
        try {
            db.insert(DatabaseHelper.TABLE_COMPETITORS_VISIBILITY_TOOLS, null, cv);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * SELECT * is read by column name, so extra columns or a different column order do not break
     * the mapping.
     */
    public ArrayList<CompetitorsVisibilityToolBean> getAllCompetitorVzContent() {
        String query = "Select * from " + DatabaseHelper.TABLE_COMPETITORS_VISIBILITY_TOOLS;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllCompetitorVzContent", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            // On a failed query the method logs the error and returns an empty list, so callers
            // get no null.
            if (cursor != null) cursor.close();
            return new ArrayList<>();
        }
        ArrayList<CompetitorsVisibilityToolBean> listCompetitorsContent = new ArrayList<>();
        // An empty table makes moveToFirst false and yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                CompetitorsVisibilityToolBean competitorsContent = new CompetitorsVisibilityToolBean();
                competitorsContent.setVisibilityToolName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_NAME)));
                competitorsContent.setVisibilityToolId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID)));
                listCompetitorsContent.add(competitorsContent);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listCompetitorsContent;
    }

    /**
     * Synchronous bulk replace on the calling thread, with no progress callbacks.
     */
    public void insert(ArrayList<CompetitorsVisibilityToolBean> competitorsVisibilityToolBeenList) {
        clear();
        for (CompetitorsVisibilityToolBean beanRecord : competitorsVisibilityToolBeenList) {
            insert(beanRecord);
        }
    }

    /**
     * Returns the name of the first row with the given tool id, or null when the query fails or
     * nothing matches.
     */
    public String gtCompvizName(int id) {
        String COLUMNS[] = {DatabaseHelper.COLUMN_VISIBILITY_TOOL_NAME};
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.TABLE_COMPETITORS_VISIBILITY_TOOLS, COLUMNS, DatabaseHelper.COLUMN_VISIBILITY_TOOL_ID + "=?", new String[]{"" + id}, null, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "gtCompvizName", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return null;
        }
        // Both the found and the not-found paths close the cursor before returning.
        if (cursor.moveToNext()) {
            String CompName = cursor.getString(0);
            cursor.close();
            return CompName;
        }
        cursor.close();
        return null;
    }

    /**
     * A null where clause deletes all rows.
     */
    public void clear() {
        try {
            db.delete(DatabaseHelper.TABLE_COMPETITORS_VISIBILITY_TOOLS, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }
}
