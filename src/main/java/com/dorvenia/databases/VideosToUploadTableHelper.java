/*
 * Manages the "videos" table, whose rows hold a video name, module id, visit id and file path.
 * saveVideo adds rows. Three readers map rows back to VideoDataBean lists: all rows, rows for one
 * visit, or rows for one visit and module. Rows are deleted by id, by visit or all at once. Every
 * method uses the shared writable database from DatabaseHelper. Most of them pass a failing SQL
 * call to CustomMethods.errorLog and then continue.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.VideoDataBean;

import java.util.ArrayList;

public class VideosToUploadTableHelper {

    private static final String TAG = "VideoTableHelper";
    private SQLiteDatabase db;
    LocalStoragePreferences lsp;
    Context ctx;


    public VideosToUploadTableHelper(Context ctx) {
        db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        this.ctx = ctx;
        lsp = LocalStoragePreferences.getInstance(ctx);
    }

    /**
     * The column names "videoName" and "path" are literals here and in each reader, so they must
     * be changed together. No "id" value is put, yet the readers read one back.
     */
    public void saveVideo(VideoDataBean videoDataBean) {

        ContentValues values = new ContentValues();
        values.put("videoName", videoDataBean.getVideoName());
        values.put(DatabaseHelper.COLUMN_MODULE_ID, videoDataBean.getModuleId());
        values.put(DatabaseHelper.COLUMN_VISIT_ID, videoDataBean.getVisitId());
        values.put("path", videoDataBean.getVideoPath());


        try {
            db.insert("videos", null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "saveVideo", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }


    /**
     * Returns every row of the table with no filter. The "id" column is read as a String, so
     * deletevideo can take it back unchanged.
     */
    public ArrayList<VideoDataBean> getAllVideosForSynUp() {
        VideoDataBean videoDataBean;
        ArrayList<VideoDataBean> videoDataBeanArrayList = new ArrayList<VideoDataBean>();
        String query = "SELECT * FROM videos";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        while (cursor.moveToNext()) {
            videoDataBean = new VideoDataBean();


            videoDataBean.setVideoId(cursor.getString(cursor.getColumnIndex("id")));
            videoDataBean.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
            videoDataBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            videoDataBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            videoDataBean.setVideoPath(cursor.getString(cursor.getColumnIndex("path")));

            videoDataBeanArrayList.add(videoDataBean);
        }
        // The null check only guards close. The loop above has already used the cursor.
        if (cursor != null){
            cursor.close();
        }


        return videoDataBeanArrayList;
    }

    /**
     * Returns the rows that match both the visit and the module. Both values are bound as
     * parameters rather than concatenated into the SQL.
     */
    public ArrayList<VideoDataBean> getAllVideos(String visitId, int moduleid) {
        VideoDataBean videoDataBean;
        ArrayList<VideoDataBean> videoDataBeanArrayList = new ArrayList<VideoDataBean>();
        String query = "SELECT * FROM videos WHERE "
                + DatabaseHelper.COLUMN_VISIT_ID + " =? AND " + DatabaseHelper.COLUMN_MODULEID + " =?";
        Cursor cursor = null;

        Log.e(TAG, "---QUERRY :  "+query );
        try {
            // Both arguments become strings. visitId "V12" with moduleid 3 binds {"V12", "3"}. A
            // null visitId becomes the literal text "null" through String.valueOf, so it matches
            // only rows storing that text.
            cursor = db.rawQuery(query, new String[]{String.valueOf(visitId), String.valueOf(moduleid)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllVideos", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

        while (cursor.moveToNext()) {
            videoDataBean = new VideoDataBean();


            videoDataBean.setVideoId(cursor.getString(cursor.getColumnIndex("id")));
            videoDataBean.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
            videoDataBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            videoDataBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            videoDataBean.setVideoPath(cursor.getString(cursor.getColumnIndex("path")));

            videoDataBeanArrayList.add(videoDataBean);
        }
        if (cursor != null){
            cursor.close();
        }


        return videoDataBeanArrayList;
    }


    /**
     * Deletes the row whose id equals videoId. If no row matches, nothing is removed and nothing
     * is reported.
     */
    public void deletevideo(String videoId) {

        try {


            db.execSQL("DELETE FROM videos WHERE id=?", new Object[]{videoId});


        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deletevideo", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Removes every video of one visit, whatever its module, in a single statement.
     */
    public void deletevideoByVisitId(String visitId) {

        String deletevideoSql = "DELETE FROM videos WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Log.i(TAG, "deletevideoByVisitId: Query : " + deletevideoSql);
        try {

            db.execSQL(deletevideoSql, new Object[]{visitId});

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deletevideoByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Empties the whole videos table, and errors are logged under the name "deleteAllAudios".
     */
    public void deleteAllAudios() {

        try {

            db.execSQL("DELETE FROM videos");

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteAllAudios", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }


    /**
     * Same mapping as getAllVideosForSynUp, limited to one visit with no module filter. An unknown
     * visit returns an empty list.
     */
    public ArrayList<VideoDataBean> getAllVideoByVisitId(String visitId) {
        VideoDataBean videoDataBean;
        ArrayList<VideoDataBean> videoDataBeanArrayList = new ArrayList<VideoDataBean>();
        String getvideoSql = "SELECT * FROM videos WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(getvideoSql, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllVideoByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

        while (cursor.moveToNext()) {
            videoDataBean = new VideoDataBean();


            videoDataBean.setVideoId(cursor.getString(cursor.getColumnIndex("id")));
            videoDataBean.setVideoName(cursor.getString(cursor.getColumnIndex("videoName")));
            videoDataBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            videoDataBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            videoDataBean.setVideoPath(cursor.getString(cursor.getColumnIndex("path")));

            videoDataBeanArrayList.add(videoDataBean);
        }
        if (cursor != null){
            cursor.close();
        }
        return videoDataBeanArrayList;
    }
}
