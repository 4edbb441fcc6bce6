/*
 * Stores merchandising-drive answers, one row per image, keyed by drive id, visit id and image
 * order. The image data itself is kept apart: insert and updateRecord first pass the image name,
 * base64 body and MD5 to ImagesToUploadTableHelper and only then write the answer row, while
 * updateRecordAnswer stores just the image. getAllRecords and getSingleAnswer rejoin that image
 * data by image name; the sync and per-visit readers return only the answer columns. Bulk inserts
 * empty the whole table first, and insertAsync runs the inserts on a worker thread and reports
 * back through a Handler on the calling thread.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.MerchandisingAnswers;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class MerchandisingAnswerTableHelper {
    LocalStoragePreferences lsp;
    Context context;
    /**
     * Shared writable database from the DatabaseHelper singleton; every method here reads and
     * writes through it.
     */
    private SQLiteDatabase db;

    /* Create Constructor */
    public MerchandisingAnswerTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Get a cursor over all records of the table
     */
    private Cursor getRecord(MerchandisingAnswers objAnswers) {

        // The argument is not used in the query, so the cursor covers every row of the table; the
        // caller must close it.
        String strQuery = "SELECT * FROM " + DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER;

        Cursor cursor = db.rawQuery(strQuery, null);

        return cursor;
    }

    /**
     * Update records in Database table
     */
    public void updateRecord(MerchandisingAnswers objAnswer) {

        ContentValues values = new ContentValues();

        /*Put value in respective column */
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_ID, objAnswer.getmId());
        values.put(DatabaseHelper.COLUMN_VISIT_ID, objAnswer.getVisitId());
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_IMAGE, objAnswer.getImageName());
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER, objAnswer.getImageOrder());
        // Only this method writes imageFId, and it names that column by a literal string rather
        // than a DatabaseHelper constant.
        values.put("imageFId", objAnswer.getImageFId());

        try {

            /*Insert Image BaseString into another table*/
            ImagesToUploadTableHelper objImagesTable = new ImagesToUploadTableHelper(context);
            // The image row is stored before the answer is touched. An exception thrown here skips
            // the update entirely and lands in the outer catch, which shows the alert.
            objImagesTable.addRecord(new ImageToUploadBean(objAnswer.getImageName(), objAnswer.getImageBase64(),
                    "merchandising_drives", 0, objAnswer.getImageFileMD5(), objAnswer.getVisitId(), -1));


            /*Update value in table*/
            try {
                // Matches on drive id, visit id and image order, all bound as strings. If no row
                // matches, nothing is written and no row is added, because the returned count is
                // not checked.
                db.update(DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER, values,
                        DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_ID + "=? AND " + DatabaseHelper.COLUMN_VISIT_ID + "=? AND "
                                + DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER + "=?",
                        new String[]{String.valueOf(objAnswer.getmId()), String.valueOf(objAnswer.getVisitId()),
                                String.valueOf(objAnswer.getImageOrder())});
            } catch (SQLException e) {
                // A failed update is logged and swallowed, so the image row added just above stays
                // in place.
                CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
            } /*End of try catch */

        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure, including one from the image insert, ends in a user-facing alert.
            // Building and showing a dialog needs the main thread and a context that can host a
            // window.
            showCustomAlertDialog("Alert","Something went wrong with images","Ok");
        }
    }

    /** Simple Alert Dialog*/
    public  void showCustomAlertDialog(String title, String msg, String btnTxt)
    {
        //creating dialog
         final CustomAlertDialog customAlertDialog=new CustomAlertDialog(context);
        //set dialog alert title
        customAlertDialog.setTitle(title);
        //make dialog cancelable
        customAlertDialog.setCancelable(true);
        //allow dismissing on outside touch
        customAlertDialog.setCanceledOnTouchOutside(true);
        //set alert message
        customAlertDialog.setMessage(msg);
        //make window transparent
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //set animation
        customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        //show action button
        customAlertDialog.setActionButton(btnTxt,new View.OnClickListener() {
            // The single button only dismisses the dialog, so nothing is reported back to the
            // caller.
            @Override
            public void onClick(View v) {
                //dismiss dialog
                customAlertDialog.dismiss();
            }
        });
        //show dialog
        customAlertDialog.show();
    }
    /**
     * Store the answer's image in the images-to-upload table
     */
    public void updateRecordAnswer(MerchandisingAnswers objAnswer) {
        ContentValues values = new ContentValues();
       values.put(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_ID, objAnswer.getmId());
        values.put(DatabaseHelper.COLUMN_VISIT_ID, objAnswer.getVisitId());
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_IMAGE, objAnswer.getImageName());
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER, objAnswer.getImageOrder());
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER, objAnswer.getImageOrder());

        try {

            /*Insert Image BaseString into another table*/
           ImagesToUploadTableHelper objImagesTable = new ImagesToUploadTableHelper(context);
            objImagesTable.addRecord(new ImageToUploadBean(objAnswer.getImageName(), objAnswer.getImageBase64(),
                    "merchandising_drives", 0, objAnswer.getImageFileMD5(), objAnswer.getVisitId(), -1));


        } catch (SQLException e) {
            // A database error is logged through errorLog, while any other exception is only
            // printed. Either way the caller gets no sign that the image was not stored.
            CustomMethods.errorLog(e, "updateRecordAnswer", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get All Answers From Merchandising Drive Answer Table
     */
    public ArrayList<MerchandisingAnswers> getAllRecords() {
        String strQuery = "Select * from " + DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER;
        Cursor cursor = null;

        try {
            // The query reads every answer row. An empty table gives an empty list because
            // moveToFirst returns false.
            cursor = db.rawQuery(strQuery, null);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getAllRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        } /*End of try catch */

        ArrayList<MerchandisingAnswers> listMerchandisingAnswers = new ArrayList<MerchandisingAnswers>();

        if (cursor.moveToFirst()) {
            do {
                MerchandisingAnswers objAnswer = new MerchandisingAnswers();
                objAnswer.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
               objAnswer.setmId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_ID)));
               objAnswer.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_IMAGE)));
                // A fresh images-to-upload helper is built for each row. The base64 body and MD5
                // come from the image row with the same name, since this table stores only the
                // name.
                ImageToUploadBean objImage = new ImagesToUploadTableHelper(context).getImageByImageNameForMD(objAnswer.getImageName());
                objAnswer.setImageBase64(objImage.getImageBinary());
                objAnswer.setImageFileMD5(objImage.getImageFileMD5());
                objAnswer.setImageOrder(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER)));
                listMerchandisingAnswers.add(objAnswer);
            } while (cursor.moveToNext());
        }

        // The cursor is closed only after every row has been copied into plain objects, so the
        // returned list does not depend on it.
        cursor.close();
        return listMerchandisingAnswers;
    }

    /**
     * Get All Answers From Merchandising Drive Answer Table
     */
    public ArrayList<MerchandisingAnswers> getAllRecordsForSyncUp() {
        String strQuery = "Select * from " + DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER;
        Cursor cursor = null;

        try {
            // Same scan as getAllRecords, but without the per-row image lookup. The returned
            // answers carry only visit id, drive id, image name and order; their base64 and MD5
            // are left unset.
            cursor = db.rawQuery(strQuery, null);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getAllRecordsForSyncUp", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        } /*End of try catch */

        ArrayList<MerchandisingAnswers> listMerchandisingAnswers = new ArrayList<MerchandisingAnswers>();

        if (cursor.moveToFirst()) {
            do {
                MerchandisingAnswers objAnswer = new MerchandisingAnswers();
                objAnswer.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
               objAnswer.setmId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_ID)));
                objAnswer.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_IMAGE)));
                objAnswer.setImageOrder(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER)));
                listMerchandisingAnswers.add(objAnswer);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listMerchandisingAnswers;
    }


    /**
     * Get All Answers From Merchandising Drive Answer Table by VISIT_ID
     */
    public ArrayList<MerchandisingAnswers> getRecordByVisitId(String visitId) {
        String strQuery = "Select * from " + DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER + " WHERE "
                + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = null;

        try {
            // String.valueOf on a null String yields the text "null", so a null visitId matches
            // only rows whose visit id is literally that text.
            cursor = db.rawQuery(strQuery, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getRecordByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        } /*End of try catch */

        ArrayList<MerchandisingAnswers> listMerchandisingAnswers = new ArrayList<MerchandisingAnswers>();

        // One visit can return several rows, one for each drive and image order recorded under it.
        if (cursor.moveToFirst()) {
            do {
                MerchandisingAnswers objAnswer = new MerchandisingAnswers();
                objAnswer.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
               objAnswer.setmId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_ID)));
                objAnswer.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_IMAGE)));
                objAnswer.setImageOrder(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER)));
                listMerchandisingAnswers.add(objAnswer);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return listMerchandisingAnswers;
    }

    /**
     * Get All Answers From Merchandising Drive Answer Table by mId and VISIT_ID
     */
    public ArrayList<MerchandisingAnswers> getSingleAnswer(int mId, String visitId) {
        // mId is an int and is joined straight into the SQL text, while visitId is bound. For
        // example, mId 7 gives a drive-id condition of =7 combined with the bound visit id. The
        // result can hold several rows, one for each image order of that drive.
        String strQuery = "Select * from " + DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER + " WHERE "
                + DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_ID + "=" + mId + " AND " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(strQuery, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getSingleAnswer", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        } /*End of try catch */

        ArrayList<MerchandisingAnswers> listMerchandisingAnswers = new ArrayList<MerchandisingAnswers>();

        if (cursor.moveToFirst()) {
            do {
                MerchandisingAnswers objAnswer = new MerchandisingAnswers();
                objAnswer.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
               objAnswer.setmId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_ID)));
                objAnswer.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_IMAGE)));
                // As in getAllRecords, each row pulls its image body and MD5 from the
                // images-to-upload table by image name.
                ImageToUploadBean objImage = new ImagesToUploadTableHelper(context).getImageByImageNameForMD(objAnswer.getImageName());
                objAnswer.setImageBase64(objImage.getImageBinary());
                objAnswer.setImageFileMD5(objImage.getImageFileMD5());
                objAnswer.setImageOrder(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER)));
                listMerchandisingAnswers.add(objAnswer);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return listMerchandisingAnswers;
    }

    /**
     * Insert data into SQLite table
     */
    public void insert(MerchandisingAnswers record) {

        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_ID, record.getmId());
        values.put(DatabaseHelper.COLUMN_VISIT_ID, record.getVisitId());
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_DRIVE_IMAGE, record.getImageName());
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER, record.getImageOrder());
        values.put(DatabaseHelper.COLUMN_MERCHANDISING_IMAGE_ORDER, record.getImageOrder());

        try {

            /*Insert Image BaseString into another table*/
           ImagesToUploadTableHelper objImagesTable = new ImagesToUploadTableHelper(context);
            // The image row goes in first. If that call throws, the answer row is not inserted.
            objImagesTable.addRecord(new ImageToUploadBean(record.getImageName(), record.getImageBase64(),
                    "merchandising_drives", 0, record.getImageFileMD5(), record.getVisitId(), -1));


            /*Insert value into table*/
            db.insert(DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER, null, values);

        } catch (SQLException e) {
            // db.insert reports its own failures by returning -1 rather than throwing. This catch
            // therefore mostly sees errors from the image insert, and neither case reaches the
            // caller.
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Insert data into SQLite table
     */
    public void insertAsync(final ArrayList<MerchandisingAnswers> arrayList, final DBListener dbListener) {
        // clear runs on the calling thread before the worker starts, so the table is already empty
        // when insertAsync returns and the new rows are still being written.
        clear();//delete previous records
        // The Handler is tied to the calling thread's Looper, so that thread must have one.
        // onSaveComplete is posted back to it once every insert has run.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each answer is inserted separately, with its image row first and no surrounding
                // transaction. A failure part-way leaves the earlier rows committed.
                for (MerchandisingAnswers ma : arrayList) {
                    insert(ma);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs even when some inserts failed, because insert swallows its own
                        // errors.
                        dbListener.onSaveComplete();
                    }
                });
            }
        }).start();
    }

    /**
     * Insert into SQLite table
     */
    public void insert(ArrayList<MerchandisingAnswers> arrayList) {
        // The synchronous form of insertAsync: the same clear, then each insert, on the calling
        // thread.
        clear();
        for (MerchandisingAnswers ma : arrayList) {
            insert(ma);
        }
    }

    //delete all data from Table
    public void clear() {
        try {
            // A null where clause deletes every answer row. Image rows already stored in the
            // images-to-upload table are not touched.
            db.delete(DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        } /*End of try catch */
    }

    //delete Data from Table by visit ID
    public void clearByVisitId(String visitId) {

        String strQuery = "DELETE FROM " + DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER
                + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";


        // The logged text still holds the ? placeholder, not the visit id.
        Log.i("----", "clearByVisitId: Query : " + strQuery);
        try {
            // The visit id is bound as an argument rather than joined into the SQL. Errors are
            // logged and swallowed.
            db.execSQL(strQuery, new Object[]{visitId});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        } /*End of try catch */
    }
}
