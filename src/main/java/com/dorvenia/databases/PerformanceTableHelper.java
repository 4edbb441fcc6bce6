/*
 * Stores and reads rows of the Performance table, where each row is a KPI name with a count, a
 * total count and a week flag. All methods use the writable database taken from the DatabaseHelper
 * singleton. addAllRecordsAsync inserts a list on a new thread by calling addRecord for each item
 * and posts progress and completion back through a Handler. Read methods return all rows, the rows
 * for one id, or the rows filtered on isWeek being 1 or 0, and clearTable empties the table. Each
 * SQLException is passed to CustomMethods.errorLog instead of being thrown.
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
import com.dorvenia.dataclasses.PerformanceBean;

import java.util.ArrayList;

public class PerformanceTableHelper {
    private static final String TAG = "OptionsTableHelper";
    Context ctx;
    private SQLiteDatabase db;
    /**
     * A Handler created with no arguments binds to the Looper of the thread that constructs this
     * helper, so that thread must have a Looper, and listener callbacks run on it.
     */
    private Handler handler = new Handler();
    LocalStoragePreferences lsp;


    public PerformanceTableHelper(Context context) {
        this.ctx = context;
        DatabaseHelper dbase = DatabaseHelper.getInstance(ctx);
        this.db = dbase.getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }


    /**
     * Each item is inserted as its own statement on the worker thread, followed by a progress
     * post. A list of 3 produces setProgress(3,1), (3,2) and (3,3), then onSaveComplete. An empty
     * list posts only onSaveComplete.
     */
    public void addAllRecordsAsync(final ArrayList<PerformanceBean> list, final DBListener async) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int i = 0;
                while (i < list.size()) {
                    PerformanceBean answerOptionBeen = list.get(i);
                    addRecord(answerOptionBeen);
                    i++;
                    // The anonymous Runnable needs an effectively final copy of the counter, taken
                    // after the increment, so progress runs from 1 to size.
                    final int finalI = i;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            async.setProgress(list.size(), finalI);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        async.onSaveComplete();
                    }
                });
            }
        }).start();
    }


    /**
     * Writes one row through insert. The new row id is not returned to the caller.
     */
    public void addRecord(PerformanceBean answerOptionBeen) {
        ContentValues cv = new ContentValues();

        cv.put(DatabaseHelper.COLUMN_PERFORMANCE_COUNT, answerOptionBeen.getCount());
        cv.put(DatabaseHelper.COLUMN_PERFORMANCE_TOTAL_COUNT, answerOptionBeen.getTotalCount());
        cv.put(DatabaseHelper.COLUMN_PERFORMANCE_KPI_NAME, answerOptionBeen.getKPIName());
        cv.put(DatabaseHelper.COLUMN_PERFORMANCE_IS_WEEK, answerOptionBeen.getIsWeek());

        try {
            db.insert("Performance", null, cv);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }


    /**
     * The int id is concatenated directly into the SQL, which is possible because an int renders
     * only as digits and a sign. The id column itself is not copied into the returned beans.
     */
    public ArrayList<PerformanceBean> getListPerformanceById(int id) {

        ArrayList<PerformanceBean> ab = new ArrayList<>();

        String query = "Select * FROM Performance WHERE " + DatabaseHelper.COLUMN_PERFORMANCE_ID + "=" + id;
        Log.e(TAG, "queryy: " + query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getOptionsByQuesId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        // The loop leaves the list empty when no row matches.
        while (cursor.moveToNext()) {
            PerformanceBean performanceBean = new PerformanceBean();
            performanceBean.setKPIName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_KPI_NAME)));
            performanceBean.setTotalCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_TOTAL_COUNT)));
            performanceBean.setCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_COUNT)));
            performanceBean.setIsWeek(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_IS_WEEK)));

            ab.add(performanceBean);

        }
        cursor.close();
        return ab;

    }

    /**
     * Returns every Performance row, weekly and monthly, in the order the cursor yields them.
     */
    public ArrayList<PerformanceBean> getListPerformance() {

        ArrayList<PerformanceBean> ab = new ArrayList<>();

        String query = "Select * FROM Performance";
        Log.e(TAG, "queryy: " + query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getOptionsByQuesId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        while (cursor.moveToNext()) {
            PerformanceBean performanceBean = new PerformanceBean();
            performanceBean.setKPIName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_KPI_NAME)));
            performanceBean.setCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_COUNT)));
            performanceBean.setTotalCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_TOTAL_COUNT)));
            performanceBean.setIsWeek(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_IS_WEEK)));

            ab.add(performanceBean);

        }
        cursor.close();
        return ab;

    }

    /**
     * Keeps only rows whose isWeek is 1.
     */
    public ArrayList<PerformanceBean> getListPerformanceWeekly() {

        ArrayList<PerformanceBean> ab = new ArrayList<>();

        String query = "Select * FROM Performance WHERE isWeek = 1";
        Log.e(TAG, "queryy: " + query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getOptionsByQuesId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        while (cursor.moveToNext()) {
            PerformanceBean performanceBean = new PerformanceBean();
            performanceBean.setKPIName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_KPI_NAME)));
            performanceBean.setCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_COUNT)));
            performanceBean.setTotalCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_TOTAL_COUNT)));
            performanceBean.setIsWeek(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_IS_WEEK)));

            ab.add(performanceBean);

        }
        cursor.close();
        return ab;

    }

    /**
     * Keeps only rows whose isWeek is 0, so rows with any other flag value appear in neither this
     * list nor the weekly list.
     */
    public ArrayList<PerformanceBean> getListPerformanceMonthly() {

        ArrayList<PerformanceBean> ab = new ArrayList<>();

        String query = "Select * FROM Performance WHERE isWeek = 0";
        Log.e(TAG, "queryy: " + query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getOptionsByQuesId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        while (cursor.moveToNext()) {
            PerformanceBean performanceBean = new PerformanceBean();
            performanceBean.setKPIName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_KPI_NAME)));
            performanceBean.setCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_COUNT)));
            performanceBean.setTotalCount(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_TOTAL_COUNT)));
            performanceBean.setIsWeek(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PERFORMANCE_IS_WEEK)));

            ab.add(performanceBean);

        }
        cursor.close();
        return ab;

    }

    /**
     * A null where clause makes delete remove every row in the table.
     */
    public void clearTable() {
        try {
            db.delete("Performance", null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

    }

}
