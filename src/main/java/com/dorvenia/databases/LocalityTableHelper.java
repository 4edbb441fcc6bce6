/*
 * Maintains the Locality table in the shared SQLite database from DatabaseHelper, using literal
 * table and column names. LocalityBean objects are inserted one by one, either directly or on a
 * worker thread that reports progress and completion through a Handler. Other methods check
 * whether an id is already stored, clear the table, list all rows, and join SubLocality to
 * Locality to turn sub-locality ids into locality ids or names.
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
import com.dorvenia.dataclasses.LocalityBean;

import java.util.ArrayList;

public class LocalityTableHelper {

    private static final String TAG = "LocalityTableHelper";
    /**
     * Bound to the Looper of the constructing thread; addAllRecordsAsync posts every listener
     * callback here, so the listener runs on that thread.
     */
    private Handler handler = new Handler();

    Context ctx;
    LocalStoragePreferences lsp;
    private SQLiteDatabase db;


    /**
     * All methods share this writable handle; ctx is kept for error logging.
     */
    public LocalityTableHelper(Context ctx) {
        db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        this.ctx = ctx;
        lsp = LocalStoragePreferences.getInstance(ctx);
    }

    public void addAllRecords(ArrayList<LocalityBean> list) {
        for (LocalityBean localityBean : list) {
        }
    }

    /**
     * Inserts each bean on a worker thread, then posts a progress callback for it. Each iteration
     * copies i + 1 into its own final local, so every posted Runnable reports its own count: a
     * list of 3 posts (3,1), (3,2), (3,3). onSaveComplete is posted last to the same queue, so it
     * is delivered after the final progress call.
     */
    public void addAllRecordsAsync(final ArrayList<LocalityBean> list, final DBListener async) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    LocalityBean localityBean = list.get(i);
                    addRecord(localityBean);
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
        });
        t.start();


    }

    /**
     * Writes one Locality row from the bean's id, town id and name.
     */
    public void addRecord(LocalityBean localityBean) {
        ContentValues values = new ContentValues();

        values.put("LocalityId", localityBean.getLocalityId());
        values.put("TownId", localityBean.getTownId());
        values.put("LocalityName", localityBean.getLocalityName());

        try {
            db.insert("Locality", null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog( (Exception) e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }


    /**
     * Returns true when no row with this LocalityId exists yet, so "valid" means the record is not
     * already stored. The id is compared as a quoted string literal.
     */
    public boolean validRecord(LocalityBean localityBean) {
        Cursor cursor = null;
        String localityId = localityBean.getLocalityId() + "";
        String query = "SELECT * FROM Locality WHERE LocalityId='" + localityId + "'";
        try {
            cursor = db.rawQuery(query, null);
           }
        catch(SQLException ex)
        {
            CustomMethods.errorLog( (Exception) ex, "validRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            ex.printStackTrace();
        }
        // moveToNext on a fresh cursor is true when a matching row exists; the negation turns
        // "found" into "not valid".
        boolean valid = !cursor.moveToNext();
        cursor.close();
        return valid;
    }


    /**
     * Removes every Locality row.
     */
    public void clearTable() {
        try {
            db.delete("Locality", null, null);
        }
        catch(SQLException ex)
        {
            CustomMethods.errorLog( (Exception) ex, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            ex.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when the table has no rows, so callers must check for
     * null before iterating.
     */
    public ArrayList<LocalityBean> getAllLocalities() {
        ArrayList<LocalityBean> localityBeans = new ArrayList<>();
        Cursor cursor = null;
        String query = "SELECT LocalityId,TownId,LocalityName FROM Locality";

        Log.e(TAG, "--queryy: " + query);

        try {
            cursor = db.rawQuery(query, null);
            }
        catch(SQLException ex)
        {
            CustomMethods.errorLog( (Exception) ex, "getAllLocalities", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            ex.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            do {
                LocalityBean bean = new LocalityBean();
                bean.setLocalityId(cursor.getInt(cursor.getColumnIndex("LocalityId")));
                bean.setTownId(cursor.getInt(cursor.getColumnIndex("TownId")));
                bean.setLocalityName(cursor.getString(cursor.getColumnIndex("LocalityName")));
                localityBeans.add(bean);
                Log.e(TAG, "--got locality " + bean.getLocalityName());
            } while (cursor.moveToNext());
            cursor.close();
            return localityBeans;
        }

        if (cursor != null) {
            cursor.close();
        }
        return null;
    }


    /**
     * SubLocalityIds is spliced into IN(...) as written, so it must be a comma-separated id list
     * such as "4,7,9". DISTINCT lists a locality shared by several sub-localities only once, and
     * rows come back ordered by name. TownId is not selected, so it keeps the bean's default. An
     * SQLException yields an empty list.
     */
    public ArrayList<LocalityBean> getLocalityListFromSubLocalityIds(String SubLocalityIds) {
        ArrayList<LocalityBean> list = new ArrayList<>();
        String query = "SELECT DISTINCT (L.LocalityId), L.LocalityName" +
                "\n FROM SubLocality AS SL " +
                "\n INNER JOIN Locality AS L ON L.LocalityId = SL.LocalityId" +
                " \n WHERE SL.SubLocalityId IN(" + SubLocalityIds + ") ORDER BY L.LocalityName ASC";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

        }
        catch(SQLException ex)
        {
            if (cursor != null) {
                cursor.close();
            }
            CustomMethods.errorLog( (Exception) ex, "getLocalityListFromSubLocalityIds", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);

            ex.printStackTrace();
            return list;
        }
        Log.e(TAG, "**query:" + query);
        while (cursor.moveToNext()) {
            LocalityBean localityBean = new LocalityBean();
            localityBean.setLocalityId(cursor.getInt(cursor.getColumnIndex("LocalityId")));
            localityBean.setLocalityName(cursor.getString(cursor.getColumnIndex("LocalityName")));
            list.add(localityBean);
            Log.e(TAG, "--got locality " + localityBean.getLocalityName());
        }
        cursor.close();
        return list;
    }

    /**
     * Looks up the locality that owns the given sub-locality, taking the first row of the join. It
     * returns 0 when the sub-locality is absent or has no matching Locality row.
     */
    public int getLocalityId(int subLocalityId)
    {
        String query = "SELECT L.LocalityId\n" +
                " FROM SubLocality AS SL\n" +
                "INNER JOIN Locality AS L ON L.LocalityId = SL.LocalityId\n" +
                "WHERE SL.SubLocalityId ="+subLocalityId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
           }
        catch(SQLException ex)
        {
            cursor.close();
            CustomMethods.errorLog( (Exception) ex, "getLocalityId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            ex.printStackTrace();
        }
        Log.e(TAG, query);

       if(cursor.moveToNext()) {
           int id = cursor.getInt(0);
           cursor.close();
           return id;
       }
        else
       {
           cursor.close();
           return 0;
       }


    }
    /**
     * The parameter is a sub-locality id. The join returns the owning locality's name from the
     * first row, or null when nothing matches.
     */
    public String getLocalityById(int subLocalityId)
    {
        String query = "SELECT L.LocalityName\n" +
                " FROM SubLocality AS SL\n" +
                "INNER JOIN Locality AS L ON L.LocalityId = SL.LocalityId\n" +
                "WHERE SL.SubLocalityId ="+subLocalityId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

        }
        catch(SQLException ex)
        {
            cursor.close();
            CustomMethods.errorLog( (Exception) ex, "getLocalityById", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);

            ex.printStackTrace();
        }
        Log.e(TAG, query);

        if(cursor.moveToNext()) {
            String name = cursor.getString(0);
            cursor.close();
            return name;
        }
        else
        {
            cursor.close();
            return null;
        }
    }
}
