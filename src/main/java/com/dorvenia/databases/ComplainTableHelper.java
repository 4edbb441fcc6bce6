/*
 * Stores complaint records, each tied to a visit and a module, in the "complain" table and reads
 * them back. A visit id plus a module id picks out the record that updateComplain rewrites and
 * getComplain reads. Two read methods return only rows whose attachment_type is 2 or 3, and
 * isRecordExist applies the same filter. addComplain, updateComplain and getComplain do nothing
 * when the calling thread already has a transaction open; no error is raised. Unlike the other
 * helpers, these methods do not catch SQL errors.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.db.ComplainBean;

import java.util.ArrayList;

public class ComplainTableHelper {

    private SQLiteDatabase db;
    Context ctx;
    LocalStoragePreferences lsp;
    private static final String TAG = "TimeDatabaseHalper";

    public ComplainTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        ctx = context;
        lsp = LocalStoragePreferences.getInstance(ctx);
    }

    /**
     * The complain_id column is not set here; when a transaction is open, the row is dropped
     * silently.
     */
    public void addComplain(ComplainBean complainBean) {
        ContentValues values = new ContentValues();
        values.put("complain_description", complainBean.getDescription());
        values.put("complain_attachment", complainBean.getAttachment());
        values.put("attachment_type", complainBean.getAttachment_type());
        values.put("attachment_name", complainBean.getAttachment_name());
        values.put("visit_id", complainBean.getVisit_id());
        values.put("module_id", complainBean.getModule_id());
        // inTransaction is true when the current thread has a transaction pending on this
        // database, and in that case the insert is skipped.
        if (!db.inTransaction()) {
            db.insert("complain", null, values);
        }
    }

    /**
     * The where clause is built by concatenating the ids. For module 4 and visit 17 it reads
     * "module_id =4 AND visit_id=17", and every matching row gets all six values.
     */
    public void updateComplain(ComplainBean complainBean) {
        ContentValues values = new ContentValues();
        values.put("complain_description", complainBean.getDescription());
        values.put("complain_attachment", complainBean.getAttachment());
        values.put("attachment_type", complainBean.getAttachment_type());
        values.put("attachment_name", complainBean.getAttachment_name());
        values.put("visit_id", complainBean.getVisit_id());
        values.put("module_id", complainBean.getModule_id());
        if (!db.inTransaction()) {
            db.update("complain", values, "module_id" + " =" + complainBean.getModule_id() + " AND " + "visit_id" + "=" + complainBean.getVisit_id(), null);
        }
    }

    // Returns null when formId is 0, a transaction is open, or no record matches.
    public ComplainBean getComplain(int visitId, int formId) {
        // Created before any check, but it is returned only when a row is found.
        ComplainBean beanComplain = new ComplainBean();
        if (formId != 0) {
            // For formId 5 and visitId 12, the query ends with "WHERE  module_id =5 AND visit_id
            // =12".
            String sGetComplain = "select * from " + "complain" + " " +
                    " WHERE " + " " + "module_id" +
                    " =" + formId + " AND " +
                    "visit_id" + " =" + visitId;
            Log.i("ComplainQuery", sGetComplain);

            if (!db.inTransaction()) {
                Cursor cursor = db.rawQuery(sGetComplain, null);


                // Only the first matching row is read, even if several share the same visit and
                // module.
                if (cursor.moveToFirst()) {
                    beanComplain.setComplain_ID(cursor.getInt(cursor.getColumnIndex("complain_id")));
                    beanComplain.setDescription(cursor.getString(cursor.getColumnIndex("complain_description")));
                    beanComplain.setAttachment(cursor.getString(cursor.getColumnIndex("complain_attachment")));
                    beanComplain.setAttachment_type(cursor.getInt(cursor.getColumnIndex("attachment_type")));
                    beanComplain.setAttachment_name(cursor.getString(cursor.getColumnIndex("attachment_name")));
                    beanComplain.setVisit_id(cursor.getInt(cursor.getColumnIndex("visit_id")));
                    beanComplain.setModule_id(cursor.getInt(cursor.getColumnIndex("module_id")));
                    cursor.close();
                    return beanComplain;
                }

                cursor.close();
            }
        }
        return null;
    }

    /**
     * The visit id is a bind argument; the result holds every row for that visit, or is empty when
     * there are none.
     */
    public ArrayList<ComplainBean> getAllComplainsByVisitID(String VisitId) {
        ArrayList<ComplainBean> beanComplain = new ArrayList<>();

        String sGetCycle = "select * from " + "complain" + " " +
                " WHERE " + "visit_id" +
                " =?";
        Log.i("query", "getAllComplainsByVisitID: " + sGetCycle);
        Cursor cursor = db.rawQuery(sGetCycle, new String[]{VisitId});
        // The cursor starts before the first row, so this loop covers each row and runs zero times
        // on an empty result.
        while (cursor.moveToNext()) {

            ComplainBean complain = new ComplainBean();

            complain.setComplain_ID(cursor.getInt(cursor.getColumnIndex("complain_id")));
            complain.setDescription(cursor.getString(cursor.getColumnIndex("complain_description")));
            complain.setAttachment(cursor.getString(cursor.getColumnIndex("complain_attachment")));
            complain.setAttachment_type(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            complain.setAttachment_name(cursor.getString(cursor.getColumnIndex("attachment_name")));
            complain.setVisit_id(cursor.getInt(cursor.getColumnIndex("visit_id")));
            complain.setModule_id(cursor.getInt(cursor.getColumnIndex("module_id")));

            beanComplain.add(complain);
        }

        if (cursor != null)
            cursor.close();

        return beanComplain;
    }

    /**
     * Same mapping as getAllComplainsByVisitID, limited to rows whose attachment_type is 2 or 3.
     */
    public ArrayList<ComplainBean> getAllComplainFilesByVisitID(String VisitId) {
        ArrayList<ComplainBean> beanComplain = new ArrayList<>();

        String sGetCycle = "select * from " + "complain" + " " +
                " WHERE " + "visit_id" +
                " =?" + " AND (" +
                "attachment_type" + "=" + 2 + " OR " +
                "attachment_type" + "=" + 3 + ")";
        Log.i("query", "getAllComplainsByVisitID: " + sGetCycle);
        Cursor cursor = db.rawQuery(sGetCycle, new String[]{VisitId});
        while (cursor.moveToNext()) {

            ComplainBean complain = new ComplainBean();

            complain.setComplain_ID(cursor.getInt(cursor.getColumnIndex("complain_id")));
            complain.setDescription(cursor.getString(cursor.getColumnIndex("complain_description")));
            complain.setAttachment(cursor.getString(cursor.getColumnIndex("complain_attachment")));
            complain.setAttachment_type(cursor.getInt(cursor.getColumnIndex("attachment_type")));
            complain.setAttachment_name(cursor.getString(cursor.getColumnIndex("attachment_name")));
            complain.setVisit_id(cursor.getInt(cursor.getColumnIndex("visit_id")));
            complain.setModule_id(cursor.getInt(cursor.getColumnIndex("module_id")));

            beanComplain.add(complain);
        }

        if (cursor != null)
            cursor.close();

        return beanComplain;
    }

    /**
     * Uses the same filter as getAllComplainFilesByVisitID, so it is true exactly when that method
     * would return a non-empty list for the same visit id.
     */
    public boolean isRecordExist(String visitId) {
        String sGetCycle = "SELECT * FROM " + "complain" + " " +
                " WHERE " + "visit_id" +
                " =?" + " AND (" +
                "attachment_type" + "=" + 2 + " OR " +
                "attachment_type" + "=" + 3 + ")";
        Log.i("query", "isRecordExist: " + sGetCycle);
        Cursor cursor = db.rawQuery(sGetCycle, new String[]{visitId});
        // moveToNext from the start position is true only if at least one row matched.
        boolean exists = cursor.moveToNext();
        cursor.close();
        return exists;
    }
}
