/*
 * Keeps a queue of images in the imagesToUpload SQLite table, holding each image's data
 * gzip-compressed beside its name, visit, module, store, question and checksum columns. The
 * constructor takes a writable handle from the shared DatabaseHelper instance, and every method
 * runs its SQL on that one handle. Writes go through addRecord or addRecordConditionalImage, which
 * first check for an existing row and then either insert a new one or call the matching update
 * method. Reads turn cursor rows into ImageToUploadBean objects. Only getImage,
 * getImagesByVisitIdForValidate and getImageByImageNameForMD decompress the image data; the other
 * readers leave it as an empty string. Most SQL failures are passed to CustomMethods.errorLog
 * under the method's name and swallowed, so callers get a default return value instead of an
 * exception.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.GZipUtills;
import com.dorvenia.customclasses.ImageIssueException;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.ImageToUploadBean;

import java.util.ArrayList;

/**
 * Holds no cache of rows, so each call reads or writes the table directly and sees its state at
 * that moment.
 */
public class ImagesToUploadTableHelper {
/**
 * Log tag shared by every Log call here except the query dump in validateImageForCondtional.
 */
private static final String TAG = "ImagesTableHelper";

    /**
     * Opened once in the constructor and used by every method; nothing in this class closes it.
     */
    private SQLiteDatabase db;
    /**
     * Handed to CustomMethods.errorLog in each catch block that reports a failure.
     */
    Context ctx;
    LocalStoragePreferences lsp;

    /**
     * getWritableDatabase may create or upgrade the database on its first call, so constructing
     * this helper can do disk work.
     */
    public ImagesToUploadTableHelper(Context ctx) {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(ctx);
        db = databaseHelper.getWritableDatabase();
        this.ctx = ctx;
        lsp = LocalStoragePreferences.getInstance(ctx);
    }

    /**
     * Deletes every row whose image name equals ImageName, the same statement deleteImagesByName
     * runs. Because the value is bound as ImageName + "", a null name becomes the text "null" and
     * matches only a row literally named that.
     */
    public void setSyncUp(String ImageName) {

        String query = "DELETE FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_IMAGE_NAME +"=?";

            try {
                db.execSQL(query, new Object[]{ImageName + ""});
            }catch (SQLException e){
                CustomMethods.errorLog(e,"setSyncUp"
                        ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
                e.printStackTrace();
            }

    }

    /**
     * Rejects a null or blank name with ImageIssueException before touching the table. If no row
     * has this name, it inserts one and returns the row id from db.insert, which is -1 when SQLite
     * refuses the row. If a row already exists, UpadteImages overwrites it and the method returns
     * 0. It also returns 0 when compression or the insert throws, so the return value alone does
     * not tell an update from a failure.
     */
    public long addRecord(ImageToUploadBean imageTaken) throws ImageIssueException {
        if (imageTaken.getImageName() == null) {
            Log.i(TAG, "Image has Issue Please take again");
            throw new ImageIssueException("Image has Issue Please take again");

        }
        // trim makes a name of spaces only, such as "   ", fail the same way as a null one.
        if (imageTaken.getImageName().trim().isEmpty()) {
            Log.i(TAG, "Image has Issue Please take again");
            throw new ImageIssueException("Image has Issue Please take again");
        }
        // validateImage returns true only when no row carries this name, so true selects the
        // insert path.
        if(validateImage(imageTaken))
        {
            Log.e(TAG, "addRecord: image inserting ");
            ContentValues values = new ContentValues();
            Log.i(TAG, "addRecord: getImageName " +imageTaken.getImageName());

            try {
                values.put(DatabaseHelper.COLUMN_IMAGE_NAME, imageTaken.getImageName());
                // Compression runs inside the try, so a GZipUtills failure is logged and the
                // method returns 0 without inserting anything.
                byte[] binaryData = GZipUtills.compress(imageTaken.getImageBinary());
                values.put(DatabaseHelper.COLUMN_IMAGE_BINARY, binaryData);
                // Several column names here are string literals rather than DatabaseHelper
                // constants, so they must be kept in step with the table schema by hand.
                values.put("ImageCase", imageTaken.getImageCase());
                values.put(DatabaseHelper.COLUMN_VISIT_ID, imageTaken.getVisitId());
                values.put("fileMD5", imageTaken.getImageFileMD5());
                // The StoreId column is filled from the bean's server store id, which
                // getImagesByStoreId and deleteImageByStoreId later match against.
                values.put("StoreId", imageTaken.getServerStoreId());
                values.put(DatabaseHelper.COLUMN_MODULE_ID, imageTaken.getModuleId());
                values.put("QuestionId",imageTaken.getQuestionId());
                return db.insert("imagesToUpload", null, values);
            }catch (Exception e )
            {
                CustomMethods.errorLog(e,"addRecord"
                        ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
                e.printStackTrace();
                return 0;
            }
        }
        else
        {
            Log.e(TAG, "addRecord: image updating ");
            // For an existing name, only the compressed data and fileMD5 are replaced; the stored
            // visit, module, store and question values keep their first values.
            UpadteImages(imageTaken);
        }
        return 0;
    }
    /**
     * Same name checks as addRecord, but a row counts as existing when its visit id, module id and
     * QuestionId equal the bean's visit, the bean's module and CondtionId. The image name plays no
     * part in that match. For example, with visit "V1", module 3 and condition 7 already stored, a
     * second call with a new image name rewrites that row's name, data and MD5 through
     * UpdateImagesForConditional and returns 0 instead of adding a second row.
     */
    public long addRecordConditionalImage(ImageToUploadBean imageTaken,int CondtionId) throws ImageIssueException {
        if (imageTaken.getImageName() == null) {
            Log.i(TAG, "Image has Issue Please take again");
            throw new ImageIssueException("Image has Issue Please take again");

        }
        if (imageTaken.getImageName().trim().isEmpty()) {
            Log.i(TAG, "Image has Issue Please take again");
            throw new ImageIssueException("Image has Issue Please take again");
        }
        if(validateImageForCondtional(imageTaken,CondtionId))
        {

            Log.e(TAG, "addRecord: image inserting ");
            ContentValues values = new ContentValues();
            Log.i(TAG, "addRecord: getImageName " +imageTaken.getImageName());

            try {
                values.put(DatabaseHelper.COLUMN_IMAGE_NAME, imageTaken.getImageName());
                byte[] binaryData = GZipUtills.compress(imageTaken.getImageBinary());
                values.put(DatabaseHelper.COLUMN_IMAGE_BINARY, binaryData);
                values.put("ImageCase", imageTaken.getImageCase());
                values.put(DatabaseHelper.COLUMN_VISIT_ID, imageTaken.  getVisitId());
                values.put("fileMD5", imageTaken.getImageFileMD5());
                values.put("StoreId", imageTaken.getServerStoreId());
                values.put(DatabaseHelper.COLUMN_MODULE_ID, imageTaken.getModuleId());
                // Stores CondtionId, not the bean's own question id, so later conditional lookups
                // and updates find this row by the same number.
                values.put("QuestionId",CondtionId);
                return db.insert("imagesToUpload", null, values);
            }catch (Exception e )
            {
                CustomMethods.errorLog(e,"addRecord"
                        ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
                e.printStackTrace();
                return 0;
            }
        }
        else
        {
            Log.e(TAG, "addRecord: image updating ");
            UpdateImagesForConditional(imageTaken,CondtionId);
        }
        return 0;
    }


    /**
     * Returns the first row with this name as a bean whose image data is set to "" instead of
     * being loaded. StoreId and QuestionId are not copied. When no row matches, the result comes
     * from the no-arg constructor, so callers must tell "not found" apart by its field values.
     */
    public ImageToUploadBean getImageByImageName(String imageName) {
        String query = "SELECT * FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_IMAGE_NAME + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{imageName + ""});
        }catch (SQLException e)
        {
            cursor.close();
            CustomMethods.errorLog(e,"getImageByImageName"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }

        ImageToUploadBean imageTaken = new ImageToUploadBean();
        // On a fresh cursor, moveToNext lands on the first row; any further rows with the same
        // name are ignored.
        if (cursor.moveToNext()) {
            // A found row is built with the int constructor, while the not-found result keeps the
            // no-arg one.
            imageTaken = new ImageToUploadBean(0);
            imageTaken.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));
            // The blob is not read here; use getImage or getImageByImageNameForMD when the content
            // is needed.
            imageTaken.setImageBinary("");
            imageTaken.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
            imageTaken.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            imageTaken.setImageFileMD5(cursor.getString(cursor.getColumnIndex("fileMD5")));
            imageTaken.setImageCase(cursor.getString(cursor.getColumnIndex("ImageCase")));
            imageTaken.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
        }
        cursor.close();
        return imageTaken;
    }

    /**
     * Maps a row the same way as getImageByImageName, but looks it up by ImageId. The id is
     * written into the SQL text in quotes rather than bound, so id 42 yields WHERE ImageId='42'.
     * Failures are logged under the name getImageByImageName.
     */
    public ImageToUploadBean getImageByImageId(int id) {
        String query = "SELECT * FROM imagesToUpload WHERE ImageId='" + id + "'";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        }catch (SQLException e)
        {
            cursor.close();
            CustomMethods.errorLog(e,"getImageByImageName"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }

        ImageToUploadBean imageTaken = new ImageToUploadBean();
        if (cursor.moveToNext()) {
            imageTaken = new ImageToUploadBean(0);
            imageTaken.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));
            imageTaken.setImageBinary("");
            imageTaken.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
            imageTaken.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            imageTaken.setImageFileMD5(cursor.getString(cursor.getColumnIndex("fileMD5")));
            imageTaken.setImageCase(cursor.getString(cursor.getColumnIndex("ImageCase")));
            imageTaken.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
        }
        cursor.close();
        return imageTaken;
    }

    /**
     * Returns every row of the visit in the order SQLite yields them, since the query has no ORDER
     * BY, or an empty list when there are none. Image data is left as "" and StoreId and
     * QuestionId are not copied.
     */
    public ArrayList<ImageToUploadBean> getImagesByVisitId(String visitId) {
        ArrayList<ImageToUploadBean> imageTakenList = new ArrayList<>();
        String query = "SELECT * FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{visitId + ""});
        }catch (SQLException e)
        {
            cursor.close();
            CustomMethods.errorLog(e,"getImagesByVisitId"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }

        ImageToUploadBean imageTaken = new ImageToUploadBean();
        while (cursor.moveToNext()) {
            // A fresh bean per row keeps each list entry a separate object; the bean created
            // before the loop is never added.
            imageTaken = new ImageToUploadBean(0);
            imageTaken.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
            imageTaken.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));
            imageTaken.setImageBinary("");
            imageTaken.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            imageTaken.setImageFileMD5(cursor.getString(cursor.getColumnIndex("fileMD5")));
            imageTaken.setImageCase(cursor.getString(cursor.getColumnIndex("ImageCase")));
            imageTaken.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            imageTakenList.add(imageTaken);
        }

        cursor.close();
        return imageTakenList;
    }
    /**
     * Same rows and mapping as getImagesByVisitId, but each bean also gets its decompressed image
     * data. Failures are logged under the name getImagesByVisitId.
     */
    public ArrayList<ImageToUploadBean> getImagesByVisitIdForValidate(String visitId) {

        ArrayList<ImageToUploadBean> imageTakenList = new ArrayList<>();
        String query = "SELECT * FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{visitId + ""});
        }catch (SQLException e)
        {
            cursor.close();
            CustomMethods.errorLog(e,"getImagesByVisitId"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }

        ImageToUploadBean imageTaken = new ImageToUploadBean();
        while (cursor.moveToNext()) {
            imageTaken = new ImageToUploadBean(0);
            imageTaken.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
            imageTaken.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));

            try {
                // A null or zero-length blob gives "" without calling decompress. If decompression
                // throws, the stack trace is printed, the bean keeps whatever data its constructor
                // set, and it is still added to the list.
                if (cursor.getBlob(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY)) != null && cursor.getBlob(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY)).length > 0) {
                    imageTaken.setImageBinary(GZipUtills.decompress(cursor.getBlob(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY))));
                } else {
                    imageTaken.setImageBinary("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            imageTaken.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            imageTaken.setImageFileMD5(cursor.getString(cursor.getColumnIndex("fileMD5")));
            imageTaken.setImageCase(cursor.getString(cursor.getColumnIndex("ImageCase")));
            imageTaken.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            imageTakenList.add(imageTaken);
        }

        cursor.close();
        return imageTakenList;
    }
    /**
     * Compresses the bean's data and writes it, together with fileMD5, to every row with the
     * bean's name. Name, visit, module, store and question columns stay as they were. Compression
     * and the update sit in separate try blocks, and both report under the name UpadteImages.
     */
    public void UpadteImages(ImageToUploadBean imageTaken) {

        ContentValues values = new ContentValues();
        try {
            byte[] binaryData = GZipUtills.compress(imageTaken.getImageBinary());
            values.put(DatabaseHelper.COLUMN_IMAGE_BINARY, binaryData);
            values.put("fileMD5", imageTaken.getImageFileMD5());
        } catch (Exception e) {
            CustomMethods.errorLog(e,"UpadteImages"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
        try {
            db.update("imagesToUpload", values, DatabaseHelper.COLUMN_IMAGE_NAME + "=?", new String[]{imageTaken.getImageName() + ""});
        }catch (SQLException e)
        {
            CustomMethods.errorLog(e,"UpadteImages"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
    }

    /**
     * Writes compressed data, the bean's image name and fileMD5 to every row matching the bean's
     * visit id, module id and QuestionId equal to conditionId. Unlike UpadteImages, the stored
     * name changes here, because rows are found by visit, module and question rather than by name.
     * Module and condition are bound as text; module 3 with condition 7 binds "3" and "7".
     */
    public void UpdateImagesForConditional(ImageToUploadBean imageTaken,int conditionId) {
        Log.i(TAG, "UpdateImagesForConditional: "+conditionId+" "+imageTaken.getVisitId()+" "+imageTaken.getModuleId()+" "+conditionId);
        ContentValues values = new ContentValues();
        try {
            byte[] binaryData = GZipUtills.compress(imageTaken.getImageBinary());
            values.put(DatabaseHelper.COLUMN_IMAGE_BINARY, binaryData);
            values.put(DatabaseHelper.COLUMN_IMAGE_NAME,imageTaken.getImageName());
            values.put("fileMD5", imageTaken.getImageFileMD5());
        } catch (Exception e) {
            CustomMethods.errorLog(e,"UpadteImages"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
        try {
            db.update("imagesToUpload", values, DatabaseHelper.COLUMN_VISIT_ID + "=? AND "+DatabaseHelper.COLUMN_MODULE_ID+"=? AND QuestionId=?", new String[]{imageTaken.getVisitId(),imageTaken.getModuleId()+"",conditionId+""});
        }catch (SQLException e)
        {
            CustomMethods.errorLog(e,"UpadteImages"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
    }
    /**
     * Changes only fileMD5 on rows with the bean's name and leaves the stored image data as it is.
     */
    public void UpadteMD5(ImageToUploadBean imageTaken) {

        ContentValues values = new ContentValues();
        try {
            values.put("fileMD5", imageTaken.getImageFileMD5());
        } catch (Exception e) {
            CustomMethods.errorLog(e,"UpadteImages"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
        try {
            db.update("imagesToUpload", values, DatabaseHelper.COLUMN_IMAGE_NAME + "=?", new String[]{imageTaken.getImageName() + ""});
        }catch (SQLException e)
        {
            CustomMethods.errorLog(e,"UpadteImages"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
    }
    /**
     * Returns the ImageId of the first row with this name, or 0 when none exists. No try surrounds
     * the query, so an SQL error reaches the caller.
     */
    public int getImageIdByName(String imageName) {
        String query = "SELECT ImageId FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_IMAGE_NAME + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{imageName + ""});
        if (cursor.moveToNext()) {
            int imageId = cursor.getInt(0);
            cursor.close();
            return imageId;
        }
        cursor.close();
        return 0;
    }
    /**
     * Returns the decompressed content of the first row with this name. It returns "" when no row
     * matches, and also when decompression throws, because data starts as "" and the error is only
     * logged.
     */
    public String getImage(String imageName) {

        Log.i(TAG, "-- Start getImage: By  " + imageName);

        // Selects only the blob column, so the getColumnIndex lookup below resolves within this
        // one-column result.
        String query = "SELECT " + DatabaseHelper.COLUMN_IMAGE_BINARY + " FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_IMAGE_NAME + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{imageName + ""});
        }catch (SQLException e)
        {
            CustomMethods.errorLog(e,"getImage"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            String data = "";
            try {
                data = GZipUtills.decompress(cursor.getBlob(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY)));
            } catch (Exception e) {
                CustomMethods.errorLog(e,"getImage"
                        ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
                e.printStackTrace();
            }
            cursor.close();
            return data;
        }
        Log.i(TAG, "--getImage: " + "");

        if (cursor != null) {
            cursor.close();
        }
        return "";
    }
    /**
     * Returns true when no row has the bean's name and false when at least one does. A true result
     * is what sends addRecord down its insert path.
     */
    private boolean validateImage(ImageToUploadBean imageTaken) {
        String query = "SELECT * FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_IMAGE_NAME + "=?";
        Cursor cursor = null;
        try {
             cursor = db.rawQuery(query, new String[]{imageTaken.getImageName() + ""});
        }catch (SQLException e)
        {
            CustomMethods.errorLog(e,"validateImage"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
        if (cursor.moveToNext()) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }
    /**
     * Existence check for the conditional path. The visit id is bound, while the module id and
     * questionId are written into the SQL text unquoted, so module 3 and question 7 become =3 and
     * =7 in the WHERE clause. It returns true only when no such row exists.
     */
    private boolean validateImageForCondtional(ImageToUploadBean imageTaken,int questionId) {
        String query = "SELECT * FROM imagesToUpload" +
                " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?" +
                " AND "+DatabaseHelper.COLUMN_MODULE_ID+"="+imageTaken.getModuleId()+" AND QuestionId="+questionId;
        // Prints the full built query, including the inlined module and question numbers, under a
        // tag separate from TAG.
        Log.i("-------------------", "validateImageForCondtional: "+query);
        Cursor cursor = null;
        try {
             cursor = db.rawQuery(query, new String[]{imageTaken.getVisitId() + ""});
        }catch (SQLException e)
        {
            CustomMethods.errorLog(e,"validateImage"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
        if (cursor.moveToNext()) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }
    /**
     * Returns every row whose StoreId equals storeId, or an empty list. StoreId is read back as an
     * int into taggingStoreId, and VisitId is not copied. Each bean comes from the no-arg
     * constructor, unlike the visit-based readers, which use the int constructor.
     */
    public ArrayList<ImageToUploadBean> getImagesByStoreId(String storeId) {
        Log.i(TAG, "--get Image By StoreId: "+storeId);
        ArrayList<ImageToUploadBean> imageTakenList = new ArrayList<>();
        String query = "SELECT * FROM imagesToUpload WHERE StoreId=?";
        Log.e(TAG, "--query, getImagesByStoreId: "+query );
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{storeId + ""});
        }catch (SQLException e)
        {
            cursor.close();
            CustomMethods.errorLog(e,"getImagesByStoreId"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }

        ImageToUploadBean imageTaken;
        while (cursor.moveToNext()) {
            imageTaken = new ImageToUploadBean();
            imageTaken.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
            imageTaken.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));
            imageTaken.setImageBinary("");
            imageTaken.setTaggingStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
            imageTaken.setImageFileMD5(cursor.getString(cursor.getColumnIndex("fileMD5")));
            imageTaken.setImageCase(cursor.getString(cursor.getColumnIndex("ImageCase")));
            imageTaken.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            imageTakenList.add(imageTaken);
        }

        cursor.close();
        return imageTakenList;
    }
    /**
     * Removes all rows of the given visit, whatever their module or store. The log line names
     * deleteImagesByName, so search the log for that text.
     */
    public void deleteImageByVisitId(String visitId) {
        String query = "DELETE FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_VISIT_ID +"=?";
        Log.i(TAG, "deleteImagesByName: Query : "+query);
        try {
            db.execSQL(query, new Object[]{visitId + ""});
        }catch (SQLException e)
        {
            CustomMethods.errorLog(e,"deleteImageByVisitId"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }

    }
    /**
     * Removes the visit's rows for one module. The visit id is bound, while the module id is
     * inlined in quotes, so module 5 gives ='5'. Failures are logged under the name
     * deleteImageByVisitId.
     */
    public void deleteImageByVisitAndModuleId(String visitId,int moduleId) {
        String query = "DELETE FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_VISIT_ID +"=? AND "+DatabaseHelper.COLUMN_MODULE_ID+"='"+moduleId+"'";
        Log.i(TAG, "deleteImagesModuleAndVisitId: Query : "+query);
        try {
            db.execSQL(query, new Object[]{visitId + ""});
        }catch (SQLException e)
        {
            CustomMethods.errorLog(e,"deleteImageByVisitId"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }

    }
    /**
     * Removes every row whose StoreId equals storeId. The stack trace is printed before the error
     * is handed to errorLog.
     */
    public void deleteImageByStoreId(String storeId) {
        Log.e(TAG, "--deleteImageByStoreId called");
        String query = "DELETE FROM imagesToUpload WHERE StoreId=?";
        Log.e(TAG, "deleteImageByStoreId: Query : "+query);
        try {
            db.execSQL(query, new Object[]{storeId + ""});
        }catch (SQLException e)
        {
            e.printStackTrace();
            CustomMethods.errorLog(e,"deleteImageByStoreId"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
        }

    }
    /**
     * Deletes every row with this image name; setSyncUp runs the same statement.
     */
    public void deleteImagesByName(String imageName) {
        String query = "DELETE FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_IMAGE_NAME +"=?";
        Log.i(TAG, "deleteImagesByName: Query : "+query);
        try {
            db.execSQL(query, new Object[]{imageName + ""});
        }catch (SQLException e)
        {
            CustomMethods.errorLog(e,"deleteImagesByName"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }
    }
    /**
     * Returns how many rows belong to the visit. COUNT(*) yields one row even when the visit has
     * no images, so that case returns the counted 0. No try surrounds the query, so SQL errors
     * reach the caller.
     */
    public int getImagesContByVisitId(String visitId) {
        String query = "SELECT COUNT(*) AS count FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{visitId + ""});
        if (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        }
        cursor.close();
        return 0;
    }
    /**
     * Like getImageByImageName, but it also loads the blob and sets the decompressed content as
     * the bean's image data. There is no null or empty check before decompressing; a failure there
     * only prints the stack trace, and the bean keeps whatever data its constructor set. Failures
     * of the query are logged under the name getImageByImageName.
     */
    public ImageToUploadBean getImageByImageNameForMD(String imageName) {
        String query = "SELECT * FROM imagesToUpload WHERE " + DatabaseHelper.COLUMN_IMAGE_NAME + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{imageName + ""});
        }catch (SQLException e)
        {
            cursor.close();
            CustomMethods.errorLog(e,"getImageByImageName"
                    ,ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            e.printStackTrace();
        }

        ImageToUploadBean imageTaken = new ImageToUploadBean();
        if (cursor.moveToNext()) {
            imageTaken = new ImageToUploadBean(0);
            imageTaken.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
            imageTaken.setImageId(cursor.getInt(cursor.getColumnIndex("ImageId")));
            imageTaken.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_NAME)));
            try {
                byte[] binaryData = cursor.getBlob(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY));
                String data = new String(GZipUtills.decompress(binaryData));
                imageTaken.setImageBinary(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            imageTaken.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            imageTaken.setImageFileMD5(cursor.getString(cursor.getColumnIndex("fileMD5")));
            imageTaken.setImageCase(cursor.getString(cursor.getColumnIndex("ImageCase")));
            imageTaken.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
        }
        cursor.close();
        return imageTaken;
    }

    /**
     * Counts rows for an int store id written into the SQL in quotes, so store 12 gives
     * StoreId='12'. No try surrounds the query, so SQL errors reach the caller.
     */
    public int getImagesCounttByStoreId(int storeId) {
        Log.e(TAG, "--getImagesCounttByStoreId called");
        String query = "SELECT COUNT(*) AS count FROM imagesToUpload WHERE StoreId='" + storeId + "'";

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToNext()) {
            // getCount here reports result rows, which for a COUNT(*) query is one; the image
            // count itself is the value in column 0.
            Log.e(TAG, "--count images is: "+cursor.getCount() );
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        }
        cursor.close();
        return 0;
    }

    /**
     * Sets StoreId to serverStoreId on every row whose image name equals the imageId argument; the
     * argument is matched against the name column, not the ImageId column. The update result, the
     * number of changed rows, is only logged. An SQLException prints its stack trace and is not
     * sent to errorLog.
     */
    public void updateStoreIdOfImagesToUploadTable(String serverStoreId, String imageId) {
        Log.e(TAG, "--update StoreId Of ImagesToUploadTable called--");
        Log.e(TAG, "--coming server id is :"+serverStoreId );

        ContentValues values = new ContentValues();
        values.put("StoreId", serverStoreId);

        try {
            String column_image_name =  DatabaseHelper.COLUMN_IMAGE_NAME + "=?";
            String image_name = imageId;
            Log.e(TAG, "--image name :"+image_name);
            long result = db.update("imagesToUpload", values, column_image_name, new String[]{image_name});
            Log.e(TAG, "--server store id if images table updated: "+result);

        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Placeholders bind in array order, so imageId becomes the new image name and serverStoreId
     * selects the row by its ImageId. With ("12", "a.jpg"), the row with ImageId 12 is renamed to
     * a.jpg. No try surrounds the statement, so SQL errors reach the caller.
     */
    public void updateImageName(String serverStoreId, String imageId) {
        String query = "UPDATE imagesToUpload SET " + DatabaseHelper.COLUMN_IMAGE_NAME + "=? WHERE ImageId=?";

        db.execSQL(query, new Object[]{imageId + "", serverStoreId + ""});
    }
}
