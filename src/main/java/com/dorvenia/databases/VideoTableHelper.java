/*
 * Stores and reads VideoBroadcast rows in the "VideoBroadcast" SQLite table, using the shared
 * writable database from the DatabaseHelper singleton. Records are inserted one at a time, or as a
 * list on a background thread that reports progress and completion to a DBListener through a
 * Handler. Both readers map every column, including the row key, back onto a VideoBroadcast.
 * update marks one row as viewed by its key, and clear empties the table.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.VideoBroadcast;

import java.util.ArrayList;

public class VideoTableHelper {

    private SQLiteDatabase db;
    LocalStoragePreferences lsp;
    Context context;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this helper. That
     * thread must have a Looper, and every DBListener callback runs on it.
     */
    private Handler handler = new Handler();

    public VideoTableHelper(Context ctx) {
        db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        this.context = ctx;
        lsp = LocalStoragePreferences.getInstance(ctx);
    }

    /**
     * Runs all inserts on a new thread in list order and posts setProgress(total, done) after each
     * one. A list of 3 yields (3,1), (3,2), (3,3) and then onSaveComplete. An empty list posts
     * only onSaveComplete. addRecord swallows insert errors, so progress still advances for a row
     * that was not written.
     */
    public void addAllRecordsAsync(final ArrayList<VideoBroadcast> list, final DBListener async) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    VideoBroadcast record = list.get(i);
                    addRecord(record);
                    // The loop counter changes on every pass, so it is copied into a final local
                    // that the posted Runnable can capture.
                    final int finalI = i;
                    handler.post(new Runnable() {
                        public void run() {
                            async.setProgress(list.size(), finalI + 1);
                        }
                    });
                }

                // A Handler runs posted messages in the order they were posted, so completion
                // always arrives after the last progress call.
                handler.post(new Runnable() {
                    public void run() {
                        async.onSaveComplete();
                    }
                });
            }
        }).start();
    }


    /**
     * Copies fifteen VideoBroadcast fields into same-named columns. No value is put for
     * COLUMN_VideoBroadcastId, so that column is left to the table definition.
     */
    public void addRecord(final VideoBroadcast vr) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_AppUserId, vr.getAppUserId());
        cv.put(DatabaseHelper.COLUMN_SupervisorId, vr.getSupervisorId());
        cv.put(DatabaseHelper.COLUMN_StartDate, vr.getStartDate());
        cv.put(DatabaseHelper.COLUMN_EndDate, vr.getEndDate());
        cv.put(DatabaseHelper.COLUMN_ExpiryDays, vr.getExpiryDays());
        cv.put(DatabaseHelper.COLUMN_Mandatory, vr.getMandatory());
        cv.put(DatabaseHelper.COLUMN_VideoCode, vr.getVideoCode());
        cv.put(DatabaseHelper.COLUMN_VideoDescription, vr.getVideoDescription());
        cv.put(DatabaseHelper.COLUMN_VideoLastStatus, vr.getVideoLastStatus());
        cv.put(DatabaseHelper.COLUMN_VideoLink, vr.getVideoLink());
        cv.put(DatabaseHelper.COLUMN_VideoName, vr.getVideoName());
        cv.put(DatabaseHelper.COLUMN_BroadcastType, vr.getBroadcastType());
        cv.put(DatabaseHelper.COLUMN_VideoViewedStatus, vr.getVideoViewedStatus());
        cv.put(DatabaseHelper.COLUMN_VideoDuration, vr.getVideoDuration());
        cv.put(DatabaseHelper.COLUMN_VideoId, vr.getVideoId());
        try {

            // The row id that insert returns is discarded, so callers cannot tell from this method
            // whether the row was written.
            db.insert("VideoBroadcast", null, cv);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Binds video_id as a query parameter rather than concatenating it, and reads only the first
     * matching row. When nothing matches, the caller gets the empty VideoBroadcast built above,
     * not null, so its fields stay at their defaults.
     */
    public VideoBroadcast getVideoByID(String video_id) {
        VideoBroadcast vr = new VideoBroadcast();
        String query = "SELECT * FROM VideoBroadcast WHERE id=?";
        Log.i("ReponseVideo-- video_id", "videoWatched: " + video_id);
        Log.i("ReponseVideo--Query", "videoWatched: " + query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(video_id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (cursor.moveToNext()) {
            vr = new VideoBroadcast();
            vr.setAppUserId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_AppUserId)));
            vr.setSupervisorId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SupervisorId)));
            vr.setStartDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_StartDate)));
            vr.setEndDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_EndDate)));
            // ExpiryDays is read as an int and the row key as a long. Every other column is read
            // as a String.
            vr.setExpiryDays(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ExpiryDays)));
            vr.setMandatory(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Mandatory)));
            vr.setVideoCode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoCode)));
            vr.setVideoDescription(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoDescription)));
            vr.setVideoLastStatus(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoLastStatus)));
            vr.setVideoLink(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoLink)));
            vr.setVideoName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoName)));
            vr.setBroadcastType(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_BroadcastType)));
            vr.setVideoViewedStatus(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoViewedStatus)));
            vr.setVideoDuration(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoDuration)));
            vr.setVideoId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoId)));
            // The row key read here is the value that update(long) expects.
            vr.setId(cursor.getLong(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoBroadcastId)));

            Log.i("Reponse\u00a0Video\u00a0BroadCast", "videoWatched: " + vr.getSupervisorId() + "  --  " + vr.getVideoLastStatus() + "  --- " + vr.getVideoId());


        }
        cursor.close();
        Log.i("ReponseVideoBroadCas---", "videoWatched: " + vr.getSupervisorId() + "  --  " + vr.getVideoLastStatus() + "  --- " + vr.getVideoId());

        return vr;
    }

    /**
     * Returns one VideoBroadcast per row, in whatever order SQLite yields, since the query has no
     * ORDER BY. An empty table gives an empty list. If rawQuery throws, cursor stays null and the
     * method also returns an empty list.
     */
    public ArrayList<VideoBroadcast> getAllVideos() {
        VideoBroadcast vr;
        ArrayList<VideoBroadcast> vrArrayList = new ArrayList<VideoBroadcast>();
        String query = "SELECT * FROM VideoBroadcast";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }


        if (null != cursor) {
            while (cursor.moveToNext()) {
                vr = new VideoBroadcast();
                vr.setAppUserId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_AppUserId)));
                vr.setSupervisorId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SupervisorId)));
                vr.setStartDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_StartDate)));
                vr.setEndDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_EndDate)));
                vr.setExpiryDays(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ExpiryDays)));
                vr.setMandatory(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_Mandatory)));
                vr.setVideoCode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoCode)));
                vr.setVideoDescription(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoDescription)));
                vr.setVideoLastStatus(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoLastStatus)));
                vr.setVideoLink(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoLink)));
                vr.setVideoName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoName)));
                vr.setBroadcastType(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_BroadcastType)));
                vr.setVideoViewedStatus(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoViewedStatus)));
                vr.setVideoDuration(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoDuration)));
                vr.setVideoId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoId)));
                vr.setId(cursor.getLong(cursor.getColumnIndex(DatabaseHelper.COLUMN_VideoBroadcastId)));
                vrArrayList.add(vr);
            }
            cursor.close();
        }
        return vrArrayList;
    }


    /**
     * Sets the viewed-status column to the string "1" on the row whose COLUMN_VideoBroadcastId
     * equals recordId. If no row has that key, nothing changes and nothing is reported.
     */
    public void update(long recordId) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VideoViewedStatus, "1");
        try {
            db.update("VideoBroadcast", cv,
                    DatabaseHelper.COLUMN_VideoBroadcastId + "=?",
                    new String[]{String.valueOf(recordId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes every row. This call has no try block, so an SQLException reaches the caller instead
     * of being printed.
     */
    public void clear() {
        db.execSQL("DELETE FROM VideoBroadcast");
    }


}
