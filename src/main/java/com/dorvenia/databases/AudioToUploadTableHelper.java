/*
 * Keeps records of audio files in the audio table: a name, module id, visit id and a file path
 * string. saveAudio inserts one record and logs both the values and the insert result. The three
 * readers return records in full, by visit, or by visit and module, each mapped into an
 * AudioDataBean. Records are removed by id, by visit id, or all at once. SQL failures go to
 * CustomMethods.errorLog.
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
import com.dorvenia.dataclasses.AudioDataBean;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class AudioToUploadTableHelper {

    private static final String TAG = "AudioTableHelper";
    private SQLiteDatabase db;
    LocalStoragePreferences lsp;
    Context ctx;

    public AudioToUploadTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
        this.ctx = context;
    }

    public void saveAudio(AudioDataBean bean) {
        ContentValues cv = new ContentValues();
        cv.put("audioName", bean.getName());
        cv.put(DatabaseHelper.COLUMN_MODULE_ID, bean.getModuleId());
        cv.put(DatabaseHelper.COLUMN_VISIT_ID, bean.getVisitId());
        cv.put("path", bean.getPath());
        // Both lines go to the info log before the insert, so the values appear even when the
        // insert fails.
        Log.i(TAG, "saveAudio: " + cv.toString());
        Log.i(TAG, "saveAudio: SAVE AUDIO CALLED");
        // Starts at -1 so the log line below shows -1 if insert throws. Otherwise it holds what
        // insert returned: the new row id, or -1.
        long l = -1;

        try {
            l = db.insert("audio", null, cv);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "saveAudio", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

        Log.i(TAG, "saveAudio: long = " + l);
    }


    /**
     * Reads every record regardless of visit or module; an empty table gives an empty list.
     */
    public ArrayList<AudioDataBean> getAllAudiosForSynup() {
        ArrayList<AudioDataBean> list = new ArrayList<>();
        String queryy = "SELECT * FROM audio";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(queryy, null);
        } catch (Exception e) {
            CustomMethods.errorLog(e, "getAllAudiosForSynup", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            cursor.close();
            e.printStackTrace();
        }
        while (cursor.moveToNext()) {
            AudioDataBean bean = new AudioDataBean();

            // The id is read as a string, the same type deleteAudio accepts, so a bean's id can be
            // passed to it directly.
            bean.setId(cursor.getString(cursor.getColumnIndex("id")));
            bean.setName(cursor.getString(cursor.getColumnIndex("audioName")));
            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setPath(cursor.getString(cursor.getColumnIndex("path")));

            list.add(bean);
        }
        cursor.close();
        return list;
    }


    public ArrayList<AudioDataBean> getAllAudiosByVisitId(String visitId) {
        ArrayList<AudioDataBean> list = new ArrayList<>();
        String queryy = "SELECT * FROM audio WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = null;
        try {
            // String.valueOf on a String argument resolves to the Object overload, so a null visit
            // id is bound as the text "null" rather than failing.
            cursor = db.rawQuery(queryy, new String[]{String.valueOf(visitId)});
        } catch (Exception e) {
            CustomMethods.errorLog(e, "getAllAudiosByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        // Every row mapped here is built the same way as in the other two readers; change all
        // three together if columns change.
        while (cursor.moveToNext()) {
            AudioDataBean bean = new AudioDataBean();

            bean.setId(cursor.getString(cursor.getColumnIndex("id")));
            bean.setName(cursor.getString(cursor.getColumnIndex("audioName")));
            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setPath(cursor.getString(cursor.getColumnIndex("path")));

            list.add(bean);
        }
        cursor.close();
        return list;
    }


    public ArrayList<AudioDataBean> getAllAudios(String visitId, int moduleId) {
        ArrayList<AudioDataBean> list = new ArrayList<>();
        // Two placeholders are filled in order by the argument array below: visit id first, then
        // module id.
        String queryy = "SELECT * FROM audio" +
                " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + " =?" +
                " AND " + DatabaseHelper.COLUMN_MODULEID + " =?";
        Cursor cursor = null;
        try {
            // The int module id is converted to text for binding, just like the visit id.
            cursor = db.rawQuery(queryy, new String[]{String.valueOf(visitId), String.valueOf(moduleId)});
        } catch (Exception e) {
            CustomMethods.errorLog(e, "getAllAudios", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        while (cursor.moveToNext()) {
            AudioDataBean bean = new AudioDataBean();

            bean.setId(cursor.getString(cursor.getColumnIndex("id")));
            bean.setName(cursor.getString(cursor.getColumnIndex("audioName")));
            bean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            bean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            bean.setPath(cursor.getString(cursor.getColumnIndex("path")));

            list.add(bean);
        }
        cursor.close();
        return list;
    }

    public void deleteAudio(String audioId) {
        String queryy = "DELETE FROM audio WHERE id=?";
        try {
            // The id is bound as an argument, so only the row with that exact id value is removed;
            // an id that matches nothing deletes nothing.
            db.execSQL(queryy, new Object[]{audioId});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteAudio", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }


    public void deleteAudioByVisitId(String visitId) {
        // Removes every record with the given visit id in one statement.
        String queryy = "DELETE FROM audio WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        try {
            db.execSQL(queryy, new Object[]{visitId});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteAudio", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    public void deleteAllAudios() {
        try {
            // Empties the audio table in one statement; the table itself stays.
            db.execSQL("DELETE FROM audio");
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteAllAudios", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

}
