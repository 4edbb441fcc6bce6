/*
 * Writes and reads attendance summaries, each holding total, present, absent and non-productive
 * day counts, in the Attendance table. addAllRecordsAsync inserts a list on a new thread by
 * calling addRecord for each element. It reports progress and completion to a DBListener through a
 * Handler. The readers build AttendanceBeans either from every row or from rows matching the
 * attendance id column, and clearTable deletes all rows.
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
import com.dorvenia.dataclasses.AttendanceBeans;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class AttendanceTableHelper {
    private static final String TAG = "OptionsTableHelper";
    private SQLiteDatabase db;
    Context ctx;
    LocalStoragePreferences lsp;
    /**
     * Created with the no-argument constructor when the helper is built. It therefore posts to the
     * Looper of the constructing thread, and that thread must have a Looper. All listener
     * callbacks run on that thread.
     */
    private Handler handler = new Handler();

    public AttendanceTableHelper(Context context) {
        this.ctx = context;
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }


    /**
     * Returns at once while the inserts run on a new thread. The callbacks are queued in order:
     * one setProgress per element, then onSaveComplete. For a list of 3, the listener sees (3,1),
     * (3,2), (3,3) and then completion. An empty list yields only onSaveComplete.
     */
    public void addAllRecordsAsync(final ArrayList<AttendanceBeans> list, final DBListener async) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    AttendanceBeans bean = list.get(i);
                    // A failing insert is logged inside addRecord and the loop continues, so
                    // progress still counts that element.
                    addRecord(bean);
                    // A fresh final local is needed because the posted Runnable may run after i
                    // has moved on. It holds the number of elements processed so far, starting at
                    // 1.
                    final int done = i + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            async.setProgress(list.size(), done);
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
     * Only the four count columns are written; the attendance id column gets whatever the table
     * definition gives it.
     */
    public void addRecord(AttendanceBeans attendanceBeans) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_ATTENDANCE_DAYS_ABSENT, attendanceBeans.getDaysAbsent());
        cv.put(DatabaseHelper.COLUMN_ATTENDANCE_DAYS_PRESENT, attendanceBeans.getDaysPresent());
        cv.put(DatabaseHelper.COLUMN_ATTENDANCE_TOTOAL_DAYS, attendanceBeans.getTotalDays());
        cv.put(DatabaseHelper.COLUMN_ATTENDANCE_NON_PRODUCTIVE, attendanceBeans.getNonProductive());
        try {
            db.insert("Attendance", null, cv);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    public ArrayList<AttendanceBeans> getListAttendanceById(int id) {
        ArrayList<AttendanceBeans> finalList = new ArrayList<>();
        // The int id is concatenated straight into the SQL, so no quoting is needed; id 5 gives
        // "... WHERE <id column>=5".
        String queryy = "Select * FROM Attendance WHERE " + DatabaseHelper.COLUMN_ATTENDANCE_ID + "=" + id;
        Log.e(TAG, "queryy: " + queryy);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryy, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getOptionsByQuesId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();

        }
        // Each matching row maps to one bean with its four counts. The id is not copied into the
        // bean, and no match gives an empty list.
        while (cursor.moveToNext()) {
            AttendanceBeans bean = new AttendanceBeans();
            bean.setTotalDays(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ATTENDANCE_TOTOAL_DAYS)));
            bean.setDaysPresent(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ATTENDANCE_DAYS_PRESENT)));
            bean.setDaysAbsent(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ATTENDANCE_DAYS_ABSENT)));
            bean.setNonProductive(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ATTENDANCE_NON_PRODUCTIVE)));
            finalList.add(bean);
        }
        cursor.close();
        return finalList;
    }


    public ArrayList<AttendanceBeans> getListAttendance() {
        ArrayList<AttendanceBeans> finalList = new ArrayList<>();
        String queryy = "Select * FROM Attendance";
        Log.e(TAG, "queryy: " + queryy);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryy, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getOptionsByQuesId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();

        }
        // Every row of the table is mapped, in the order SQLite returns them; an empty table gives
        // an empty list.
        while (cursor.moveToNext()) {
            AttendanceBeans bean = new AttendanceBeans();
            bean.setDaysAbsent((cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ATTENDANCE_DAYS_ABSENT))));
            bean.setDaysPresent((cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ATTENDANCE_DAYS_PRESENT))));
            bean.setTotalDays((cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ATTENDANCE_TOTOAL_DAYS))));
            bean.setNonProductive((cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ATTENDANCE_NON_PRODUCTIVE))));

            finalList.add(bean);
        }
        cursor.close();
        return finalList;
    }


    public void clearTable() {
        try {
            // A null where clause makes delete remove all rows while keeping the table.
            db.delete("Attendance", null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

}
