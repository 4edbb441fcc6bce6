/*
 * Stores and reads image records in the images table of the app's shared SQLite database; each row
 * holds a visit id, module id, image path, category id, position and an imageFId. There are two
 * ways to write: the list insert empties the table and reloads it one row at a time, while
 * insertImage looks the row up by image id through getRecord and then either updates it or inserts
 * a new one. Readers turn cursor rows into ImagesBean objects, either filtered by visit and module
 * or covering the whole table for syncing, and the path lookups return a single column. SQL
 * failures are passed to CustomMethods.errorLog with a method tag and printed rather than
 * rethrown.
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
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.db.ImagesBean;

import java.io.IOException;
import java.util.ArrayList;

public class ImagesTableHelper {
    /**
     * Writable handle taken once in the constructor from the DatabaseHelper singleton; every query
     * and write in this class goes through it.
     */
    private SQLiteDatabase db;
    LocalStoragePreferences lsp;
    /**
     * Passed to CustomMethods.errorLog on every caught failure so the error log entry can be
     * recorded.
     */
    Context context;

    /**
     * Opening the writable database here means the database is created or upgraded, if needed,
     * when the helper is built rather than on its first query.
     */
    public ImagesTableHelper(Context context) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        this.db = dbHelper.getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * The bean's image id and image binary are not written, so a row added here has whatever the
     * table gives those columns by default.
     */
    public void insert(ImagesBean imagesBean) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VISIT_ID, imagesBean.getVisitId());
        cv.put(DatabaseHelper.COLUMN_MODULEID, imagesBean.getModuleId());
        cv.put(DatabaseHelper.COLUMN_IMAGEPATH, imagesBean.getImagePath());
        cv.put(DatabaseHelper.COLUMN_CATEGORY_ID, imagesBean.getCategoryId());
        cv.put(DatabaseHelper.COLUMN_IMAGE_POSITION, imagesBean.getImagePosition());
        cv.put("imageFId", imagesBean.getImageFId());
        // A failure is logged and swallowed, so the list insert below goes on with the next bean
        // instead of stopping.
        try {
            db.insert(DatabaseHelper.TABLE_IMAGES, null, cv);
        } catch (SQLException ex) {
            CustomMethods.errorLog(ex, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the whole table rather than appending: clear runs first, so passing an empty list
     * leaves the table empty, and rows for other visits are removed too.
     */
    public void insert(ArrayList<ImagesBean> imagesList) {
        clear();
        for (ImagesBean imagesBean : imagesList) {
            insert(imagesBean);
        }
    }

    /**
     * A null where clause makes SQLiteDatabase.delete remove every row in the table.
     */
    public void clear() {
        try {
            db.delete(DatabaseHelper.TABLE_IMAGES, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * Returns the images of one visit and module as a list that is empty, never null, when nothing
     * matches; the beans get their path, id, position, category and imageFId, but their visit and
     * module ids are left unset and their binary is forced to "".
     */
    public ArrayList<ImagesBean> getAllImages(String visitId, int moduleId) {
        ArrayList<ImagesBean> arrayList = new ArrayList<ImagesBean>();

        // The visit id is bound through the placeholder, while the int moduleId is written into
        // the SQL as a decimal literal; for example, visitId "V7" and moduleId 3 produce a WHERE
        // clause of visit column =? AND module column = 3, with "V7" bound.
        String query = "select * from " + DatabaseHelper.TABLE_IMAGES + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + " =? AND " + DatabaseHelper.COLUMN_MODULEID + " = " + moduleId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllImages", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            do {
                ImagesBean imagesBean = new ImagesBean();
                imagesBean.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEPATH)));
                // The binary column is not read for this listing; callers that need the data use
                // getImage by path or getAllImagesSync.
                imagesBean.setImageBinary("");
                imagesBean.setImageId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEID)));
                imagesBean.setImagePosition(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_POSITION)));
                imagesBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                imagesBean.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));
                arrayList.add(imagesBean);
            } while (cursor.moveToNext());

            cursor.close();
            return arrayList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return arrayList;
        }
    }


    /**
     * Builds a bean from only the first row matching visit, module and position, with the binary
     * set to ""; returns null when no row matches, so callers must check for null.
     */
    public ImagesBean getImageByPosition(String visitId, int moduleId, int imagePosition) {

        ImagesBean imagesBean;

        // Both ints are embedded as literals and only the visit id is bound; moduleId 2 and
        // imagePosition 0 give module column = 2 AND position column = 0.
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_IMAGES + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + " =? AND " + DatabaseHelper.COLUMN_MODULEID + " = " + moduleId + " AND " + DatabaseHelper.COLUMN_IMAGE_POSITION + " = " + imagePosition;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllImages", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            imagesBean = new ImagesBean();
            imagesBean.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEPATH)));
            imagesBean.setImageBinary("");
            imagesBean.setImageId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEID)));
            imagesBean.setImagePosition(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_POSITION)));
            imagesBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
            imagesBean.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));

            cursor.close();
            return imagesBean;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Reads every row with all columns, including the binary column read as a string, for a full
     * upload; unlike the filtered readers it returns null, not an empty list, when the table has
     * no rows.
     */
    public ArrayList<ImagesBean> getAllImagesSync() {
        ArrayList<ImagesBean> arrayList = new ArrayList<ImagesBean>();

        String query = "SELECT * FROM " + DatabaseHelper.TABLE_IMAGES;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllImagesSync", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            do {
                ImagesBean imagesBean = new ImagesBean();
                imagesBean.setImageId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEID)));
                imagesBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                imagesBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                imagesBean.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEPATH)));
                // getString on this column gives the stored value as text; getImage instead reads
                // it as a blob and decompresses it.
                imagesBean.setImageBinary(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY)));
                imagesBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                imagesBean.setImagePosition(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_POSITION)));
                imagesBean.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));


                arrayList.add(imagesBean);
            } while (cursor.moveToNext());

            cursor.close();
            return arrayList;
        } else {
            cursor.close();
            return null;
        }
    }

    /**
     * Same full-table read as getAllImagesSync but without the binary column, so the beans' binary
     * is left unset; it also returns null when the table is empty.
     */
    public ArrayList<ImagesBean> getAllImagesForSyncup() {
        ArrayList<ImagesBean> arrayList = new ArrayList<ImagesBean>();

        String query = "SELECT * FROM " + DatabaseHelper.TABLE_IMAGES;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllImagesForSyncup", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        if (cursor.moveToFirst()) {
            do {
                ImagesBean imagesBean = new ImagesBean();
                imagesBean.setImageId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEID)));
                imagesBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                imagesBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                imagesBean.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEPATH)));
                imagesBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                imagesBean.setImagePosition(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_POSITION)));
                imagesBean.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));

                arrayList.add(imagesBean);
            } while (cursor.moveToNext());

            cursor.close();
            return arrayList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }

    /**
     * Removes every image row of one visit; the visit id is bound as an argument, and a visit with
     * no rows simply deletes nothing.
     */
    public void deleteByVisitId(String visitId) {
        String query = "DELETE FROM " + DatabaseHelper.TABLE_IMAGES + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        try {
            db.execSQL(query, new Object[]{visitId});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }


    /**
     * Despite the parameter name, the value is matched against the visit id column; the result is
     * an empty list, not null, when the visit has no images.
     */
    public ArrayList<ImagesBean> getAllImagesByVisitId(String store_id) {
        ArrayList<ImagesBean> arrayList = new ArrayList<ImagesBean>();

        String query = "SELECT * FROM " + DatabaseHelper.TABLE_IMAGES + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";

        Log.i("----", "query : " + query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(store_id)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllImagesByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            do {
                ImagesBean imagesBean = new ImagesBean();
                imagesBean.setImageId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEID)));
                imagesBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                imagesBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                imagesBean.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGEPATH)));
                imagesBean.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                imagesBean.setImagePosition(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_POSITION)));
                imagesBean.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));

                arrayList.add(imagesBean);
            } while (cursor.moveToNext());

            cursor.close();
            return arrayList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return arrayList;
        }
    }

    /**
     * Upsert keyed on the bean's image id: cv is built up front but used only by the insert
     * branch, because updateRecord builds its own values.
     */
    public void insertImage(ImagesBean imageBean) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VISIT_ID, imageBean.getVisitId());
        cv.put(DatabaseHelper.COLUMN_MODULEID, imageBean.getModuleId());
        cv.put(DatabaseHelper.COLUMN_IMAGEPATH, imageBean.getImagePath());
        cv.put(DatabaseHelper.COLUMN_CATEGORY_ID, imageBean.getCategoryId());
        cv.put(DatabaseHelper.COLUMN_IMAGE_POSITION, imageBean.getImagePosition());
        cv.put("imageFId", imageBean.getImageFId());
        Cursor cursor = null;
        try {
            // getRecord selects by image id, so a bean whose id has no row, such as a new bean
            // still holding its default id, takes the insert branch.
            cursor = getRecord(imageBean);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insertImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        // an existing row with this image id is updated, otherwise a new row is inserted
        if (cursor.getCount() > 0) {
            Log.e("---", "addRecord: image data updating ");
            // Only the path and imageFId change on update; visit, module, category and position
            // keep the values already stored.
            updateRecord(imageBean);
            cursor.close();
        } else {
            Log.e("---", "addRecord: image data inserting ");

            try {
                db.insert(DatabaseHelper.TABLE_IMAGES, null, cv);
                cursor.close();
            } catch (SQLException e) {
                CustomMethods.errorLog(e, "insertImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
            }

        }
    }


    /**
     * Updates the row whose image id equals the bean's, setting only path and imageFId; if no row
     * has that id, db.update changes nothing and no error is raised.
     */
    public void updateRecord(ImagesBean imageBean) {
        String strFilter = DatabaseHelper.COLUMN_IMAGEID + "=?";
        String[] args = new String[]{String.valueOf(imageBean.getImageId())};
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_IMAGEPATH, imageBean.getImagePath());
        cv.put("imageFId", imageBean.getImageFId());
        try {
            db.update(DatabaseHelper.TABLE_IMAGES, cv, strFilter, args);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

    }


    /**
     * Returns an open cursor that the caller must close, as insertImage does in both branches; the
     * image id is converted to a string to fill the single placeholder.
     */
    private Cursor getRecord(ImagesBean contactsBean) {
        String tableName = DatabaseHelper.TABLE_IMAGES;
        String[] columnsToReturn = {DatabaseHelper.COLUMN_IMAGEID, DatabaseHelper.COLUMN_VISIT_ID,
                DatabaseHelper.COLUMN_MODULEID, DatabaseHelper.COLUMN_IMAGEPATH,
                DatabaseHelper.COLUMN_IMAGE_POSITION, DatabaseHelper.COLUMN_CATEGORY_ID};
        String whereClause = DatabaseHelper.COLUMN_IMAGEID + "=?";
        Log.e("tag", "getRecord: selected image id = " + contactsBean.getImageId());
        Cursor result = null;
        try {
            result = db.query(
                    tableName,
                    columnsToReturn,
                    whereClause,
                    new String[]{contactsBean.getImageId() + ""},
                    null,
                    null,
                    null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Finds the first row whose path equals imageName and returns its binary column after passing
     * the blob through GZipUtills.decompress; the result stays "" when no row matches or
     * decompression throws an IOException.
     */
    public String getImage(String imageName) {
        Log.e("=====", "ImagesName=" + imageName);
        String query = "SELECT " + DatabaseHelper.COLUMN_IMAGE_BINARY + " FROM " + DatabaseHelper.TABLE_IMAGES + " WHERE " + DatabaseHelper.COLUMN_IMAGEPATH + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(imageName)});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        String data = "";
        Log.e("=====", "query=" + query);
        if (cursor.moveToFirst()) {
            try {
                data = GZipUtills.decompress(cursor.getBlob(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_BINARY)));
            } catch (IOException e) {
                CustomMethods.errorLog(e, "getImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
                cursor.close();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return data;
    }

    /**
     * Returns the module id of the first row with this path, read as a string, or "" when no row
     * matches.
     */
    public String getModuleId(String imageName) {
        String query = "SELECT " + DatabaseHelper.COLUMN_MODULE_ID + " FROM " + DatabaseHelper.TABLE_IMAGES + " WHERE " + DatabaseHelper.COLUMN_IMAGEPATH + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(imageName)});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        String data = "";
        if (cursor.moveToFirst()) {
            try {
                data = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID));
            } catch (Exception e) {
                CustomMethods.errorLog(e, "getImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return data;
    }

    /**
     * Returns the category id of the first row with this path, or -1 when no row matches or the
     * read fails, so -1 serves as the not-found value.
     */
    public int getCategoryId(String imageName) {
        String query = "SELECT " + DatabaseHelper.COLUMN_CATEGORY_ID + " FROM " + DatabaseHelper.TABLE_IMAGES + " WHERE " + DatabaseHelper.COLUMN_IMAGEPATH + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(imageName)});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        int data = -1;
        if (cursor.moveToFirst()) {
            try {
                data = cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID));
            } catch (Exception e) {
                CustomMethods.errorLog(e, "getImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return data;
    }

    /**
     * The three arguments are bound in placeholder order, module, visit, imageFId, which differs
     * from the parameter order; for example, storeId "S1", modulesId "4", imageId "9" binds "4",
     * "S1", "9".
     */
    public String getImageName(String storeId, String modulesId, String imageId) {
        String query = "SELECT " + DatabaseHelper.COLUMN_IMAGE_PATH + " FROM " + DatabaseHelper.TABLE_IMAGES
                + " WHERE " + DatabaseHelper.COLUMN_MODULE_ID + "=? AND " + DatabaseHelper.COLUMN_VISIT_ID
                + "=? AND imageFId=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(modulesId), String.valueOf(storeId), String.valueOf(imageId)});
        // Only the first matching path is returned; "" means no row matched, and the cursor is
        // closed on both paths.
        if (cursor.moveToNext()) {
            String name = cursor.getString(0);
            cursor.close();
            return name;
        }
        cursor.close();

        return "";
    }
}
