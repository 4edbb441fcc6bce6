/*
 * Keeps a local SQLite table of competitor ids and names and reads it back as CompetitorsBean
 * objects. The constructor takes a writable database from DatabaseHelper's shared instance. Every
 * write goes through insert(CompetitorsBean). The bulk loaders call clear() first, so each bulk
 * load replaces the whole table. insertAsync does its inserts on a new thread, reports progress
 * after each row, and posts the completion callback through a Handler. SQL errors caught here are
 * logged through CustomMethods.errorLog and printed, not rethrown.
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
import com.dorvenia.dataclasses.db.CompetitorsBean;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class CompetitorsTableHelper {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this helper, so
     * onSaveComplete runs on that thread; building the helper on a thread without a Looper throws.
     */
    private Handler handler = new Handler();

    /**
     * Count of rows written by insertAsync, passed to the listener as the second setProgress
     * argument.
     */
    int done = 0;
    private SQLiteDatabase db;

    Context context;

    LocalStoragePreferences lsp;

    public CompetitorsTableHelper(Context context) {
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Only the name column is rewritten, on rows whose competitor id equals the bean's id; with no
     * matching id, nothing changes.
     */
    public void updateRecord(CompetitorsBean beanRecord) {

        String where = DatabaseHelper.COLUMN_COMPETITOR_ID + "=?";
        String whereArgs[] = {String.valueOf(beanRecord.getCompetitorId())};

        ContentValues cv = new ContentValues();
        cv.put("CompetitorName", beanRecord.getCompetitorName());
        try {
            db.update(DatabaseHelper.TABLE_COMPETITORS, cv, where, whereArgs);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * Columns are found by name, so their order in the SELECT does not matter.
     */
    public ArrayList<CompetitorsBean> getAllCompetitorsContent() {

        String query = "SELECT " + DatabaseHelper.COLUMN_COMPETITOR_NAME + "," + DatabaseHelper.COLUMN_COMPETITOR_ID +
                " FROM " + DatabaseHelper.TABLE_COMPETITORS;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllCompetitorsContent", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        ArrayList<CompetitorsBean> listCompetitors = new ArrayList<>();
        // moveToFirst is false for an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                CompetitorsBean competitors = new CompetitorsBean();
                competitors.setCompetitorName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITOR_NAME)));
                competitors.setCompetitorId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITOR_ID)));
                listCompetitors.add(competitors);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listCompetitors;
    }


    /**
     * Writes id and name as one new row; the row id returned by insert is not used.
     */
    public void insert(CompetitorsBean beanRecord) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_COMPETITOR_ID, beanRecord.getCompetitorId());
        cv.put(DatabaseHelper.COLUMN_COMPETITOR_NAME, beanRecord.getCompetitorName());
        try {
            db.insert(DatabaseHelper.TABLE_COMPETITORS, null, cv);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * clear() runs on the calling thread before the worker starts, so the table is empty before
     * any background insert; setProgress is called on the worker thread.
     */
    public void insertAsync(final ArrayList<CompetitorsBean> list, final DBListener dbListener) {
        clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CompetitorsBean cycleFiles : list) {
                    insert(cycleFiles);
                    done++;
                    // With a three-item list and done starting at 0, the listener gets (3,1),
                    // (3,2) and (3,3).
                    dbListener.setProgress(list.size(), done);
                }
                // Posted only after the loop ends, so onSaveComplete follows every insert and runs
                // on the handler's thread.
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
     * Returns the name from the first row whose id matches, or null when no row matches; the id is
     * passed as a string bind argument.
     */
    public String gtCompName(int id) {
        String COLUMNS[] = {DatabaseHelper.COLUMN_COMPETITOR_NAME};
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.TABLE_COMPETITORS, COLUMNS, DatabaseHelper.COLUMN_COMPETITOR_ID + "=?", new String[]{"" + id}, null, null, null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "gtCompName", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        // A fresh cursor sits before the first row, so one moveToNext reaches the first match.
        if (cursor.moveToNext()) {
            String CompName = cursor.getString(0);
            return CompName;
        }
        return null;
    }

    /**
     * Synchronous bulk replace; an empty list leaves the table empty.
     */
    public void insert(ArrayList<CompetitorsBean> competitorsBeenList) {
        clear();
        for (CompetitorsBean beanRecord : competitorsBeenList) {
            insert(beanRecord);
        }
    }

    /**
     * A null where clause makes delete remove every row.
     */
    public void clear() {
        try {
            db.delete(DatabaseHelper.TABLE_COMPETITORS, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }


}
