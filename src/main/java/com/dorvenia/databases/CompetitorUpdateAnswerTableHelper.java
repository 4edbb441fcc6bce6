/*
 * Stores and reads competitor-update answer rows in a local SQLite table, each row tied to a visit
 * id and a module id and holding up to three image names, their matching image ids and a
 * description. Writes map a CompetiterUpdateAnswerData's fields onto columns; the bulk loads first
 * empty the whole table with clear() and then insert each item, either on the calling thread or on
 * a worker thread that reports back through a DBListener. The three record readers build data
 * objects from answer rows and, for each row, run three further lookups against the category,
 * brand and activity-type tables to fill in display names. All methods share the one writable
 * database handle taken in the constructor, and most catch SQLException, pass it to
 * CustomMethods.errorLog and print it instead of rethrowing.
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
import com.dorvenia.dataclasses.CompetiterUpdateAnswerData;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;
import java.util.Iterator;

public class CompetitorUpdateAnswerTableHelper {
    /**
     * Writable handle obtained from the DatabaseHelper singleton, so every instance of this helper
     * works on the same underlying database.
     */
    private SQLiteDatabase db;
    /**
     * Used both for error logging and to build the ImagesToUploadTableHelper that getSingleRecord
     * reads image content from.
     */
    Context context;
    LocalStoragePreferences lsp;

    public CompetitorUpdateAnswerTableHelper(Context context) {
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Returns a cursor over every row of the answer table, with no WHERE clause; the caller owns
     * the cursor and must close it. If rawQuery throws SQLException, the error is logged and null
     * is returned.
     */
    private Cursor getRecord(CompetiterUpdateAnswerData data) {
        String sql = "SELECT * FROM " + DatabaseHelper.TABLE_COMPETITER_UPDATE_ANSWER;
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery(sql, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Overwrites the row whose answer id equals data.getId() with the object's visit, module,
     * brand, activity type, image names, image ids and description. The category id column is not
     * part of this set, so an update keeps whatever category id insert stored. When no row has
     * that id, update changes nothing and no error is raised.
     */
    public void updateRecord(CompetiterUpdateAnswerData data) {
        ContentValues contentValues = new ContentValues();
        // whereArgs must be strings, so the int id is converted; an id of 12 binds as "12" to the
        // answer-id placeholder.
        String id = String.valueOf(data.getId());
        String[] whereArgs = new String[]{id};
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_VISIT_ID, data.getVisitId());
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_MODULE_ID, Integer.valueOf(data.getModuleId()));
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_BRAND_ID, Integer.valueOf(data.getBrandId()));
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID, Integer.valueOf(data.getActivityTypeId()));
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME, data.getImageName());
        // The second and third image-name columns are the base column name with "_2" and "_3"
        // appended; getModuleId spells these names out literally, so renaming the constant needs a
        // matching change there.
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_2", data.getImageName2());
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_3", data.getImageName3());
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_DESCRIPTION, data.getDescription());
        // The three image-id columns are named by literals rather than DatabaseHelper constants;
        // the same literals appear in insert, getImageName and all three readers.
        contentValues.put("imageFId", Integer.valueOf(data.getImageFId()));
        contentValues.put("imageFId_2", Integer.valueOf(data.getImagefId2()));
        contentValues.put("imageFId_3", Integer.valueOf(data.getImageFId3()));
        try {
            this.db.update(DatabaseHelper.TABLE_COMPETITER_UPDATE_ANSWER, contentValues, DatabaseHelper.COLUMN_COMPETITER_UPDATES_ANSWER_ID + "=?", whereArgs);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
            e.printStackTrace();
        }
    }

    /**
     * Loads one answer by visit id and answer id, and also loads the stored image content for each
     * of its three image names. When no row matches, it returns a new, empty
     * CompetiterUpdateAnswerData rather than null.
     */
    public CompetiterUpdateAnswerData getSingleRecord(String aId, String vId) {
        String sql = "Select * from " + DatabaseHelper.TABLE_COMPETITER_UPDATE_ANSWER + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_COMPETITER_UPDATES_ANSWER_ID + "=?";
        Cursor cursor = null;
        Cursor cat = null;
        Cursor brand = null;
        Cursor actType = null;
        CompetiterUpdateAnswerData data = new CompetiterUpdateAnswerData();
        try {
            // The SQL binds the visit id first and the answer id second, which is the reverse of
            // this method's parameter order, so the array lists vId before aId.
            cursor = this.db.rawQuery(sql, new String[]{String.valueOf(vId), String.valueOf(aId)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getSingleRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
            e.printStackTrace();
            cursor.close();
        }
        // A fresh cursor sits before the first row, so moveToNext moves onto it; only the first
        // matching row is read.
        if (cursor.moveToNext()) {
            data = new CompetiterUpdateAnswerData();
            data.setId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_UPDATES_ANSWER_ID)));
            data.setBrandId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_ID)));
            data.setActivityTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID)));
            data.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_DESCRIPTION)));
            data.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME)));
            // Each image name is looked up through a new ImagesToUploadTableHelper; the result of
            // getImage is stored as the image string for that slot.
            data.setImageString(new ImagesToUploadTableHelper(this.context).getImage(data.getImageName()));
            data.setImageName2(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_2")));
            data.setImageString2(new ImagesToUploadTableHelper(this.context).getImage(data.getImageName2()));
            data.setImageName3(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_3")));
            data.setImageString3(new ImagesToUploadTableHelper(this.context).getImage(data.getImageName3()));
            data.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_MODULE_ID)));
            data.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_VISIT_ID)));
            // The category id read here comes from the value insert stored, since updateRecord
            // never changes it.
            data.setCat_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID)));
            data.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));
            data.setImagefId2(cursor.getInt(cursor.getColumnIndex("imageFId_2")));
            data.setImageFId3(cursor.getInt(cursor.getColumnIndex("imageFId_3")));
            // The lookup ids are ints, so concatenating them cannot carry quotes; a category id of
            // 7 gives a WHERE clause of the category-id column ='7', while the brand and
            // activity-type lookups compare the bare number.
            String sql2 = "SELECT " + DatabaseHelper.COLUMN_CATEGORY_NAME + " FROM " + DatabaseHelper.TABLE_CATEGORIES + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_ID + "='" + data.getCat_id() + "'";
            try {
                cat = this.db.rawQuery(sql2, null);
            } catch (SQLException e2) {
                CustomMethods.errorLog(e2, "getSingleRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
                e2.printStackTrace();
                cat = null;
            }
            // When no category row has this id, the category name setter is not called and the
            // object keeps its default value; the brand and activity name lookups below behave the
            // same way.
            if (cat.moveToNext()) {
                data.setCategortName(cat.getString(cat.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_NAME)));
            }
            String sql3 = "SELECT " + DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME + " FROM " + DatabaseHelper.TABLE_COMPETITER_BRANDS + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_BRAND_ID + "=" + data.getBrandId() + "";
            try {
                brand = this.db.rawQuery(sql3, null);
            } catch (SQLException e3) {
                CustomMethods.errorLog(e3, "getSingleRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
                e3.printStackTrace();
                brand = null;
            }
            if (brand.moveToNext()) {
                data.setBrandName(brand.getString(brand.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME)));
            }
            String sql4 = "SELECT " + DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_NAME + " FROM " + DatabaseHelper.TABLE_COMPETITER_ACTIVITY_TYPE + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID + "=" + data.getActivityTypeId() + "";
            try {
                actType = this.db.rawQuery(sql4, null);
            } catch (SQLException e4) {
                CustomMethods.errorLog(e4, "getSingleRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
                e4.printStackTrace();
            }
            if (actType.moveToNext()) {
                data.setActivityName(actType.getString(actType.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_NAME)));
            }
            // The three lookup cursors are only opened inside the match branch, so they are closed
            // here rather than next to the main cursor.
            cat.close();
            brand.close();
            actType.close();
        }
        cursor.close();
        return data;
    }

    /**
     * Returns, as a string, the module id of an answer row whose first, second or third image name
     * equals imagename, or an empty string if none does.
     */
    public String getModuleId(String imagename) {
        String moduleID = "";
        // Table and column names are written out literally here, but the result is read through
        // COLUMN_COMPETITER_MODULE_ID, so that constant must name the same column as
        // Competitor_module_id or getColumnIndex finds no match.
        String sql = "SELECT Competitor_module_id  " +
                " FROM " + "Competitor_update_answer" +
                " WHERE " + "Competitor_image_name = ? OR " + "Competitor_image_name_2 = ? OR " + "Competitor_image_name_3 = ?;";
        // String.valueOf turns a null imagename into the text "null", so a null argument queries
        // for that literal text; the same value is bound to all three placeholders.
        String imageArg = String.valueOf(imagename);
        Cursor cursor = null;
        try {
            cursor = this.db.rawQuery(sql, new String[]{imageArg, imageArg, imageArg});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getSingleRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
            e.printStackTrace();
            cursor.close();
        }
        // If several rows use the same image name, only the first row SQLite returns is read, and
        // that order is not fixed by this query.
        if (cursor.moveToNext()) {
            moduleID = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_MODULE_ID));
        }
        cursor.close();
        return moduleID;
    }

    /**
     * Lists every answer for one visit and one module, each with its category, brand and
     * activity-type names resolved. Unlike getSingleRecord, it does not load image content: each
     * image string is set to the fixed text "abc".
     */
    public ArrayList<CompetiterUpdateAnswerData> getAllRecords(String vId, int moduleId) {
        Cursor cursor = null;
        Cursor cat = null;
        Cursor brand = null;
        Cursor actType = null;
        // The visit id is bound as a parameter, while the int moduleId is concatenated in quotes;
        // a moduleId of 3 yields a module-id column ='3' condition.
        String sql = "Select * from " + DatabaseHelper.TABLE_COMPETITER_UPDATE_ANSWER + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_COMPETITER_MODULE_ID + "='" + moduleId + "'";
        // The logged SQL still contains the ? placeholder, because the visit id is only bound by
        // rawQuery.
        Log.i("===", "getAllRecords: SQL : " + sql);
        try {
            cursor = this.db.rawQuery(sql, new String[]{String.valueOf(vId)});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getAllRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
            e.printStackTrace();
        }
        ArrayList<CompetiterUpdateAnswerData> arrayList = new ArrayList();
        // moveToFirst returns false on an empty result, so the loop body is skipped and an empty
        // list is returned.
        if (cursor.moveToFirst()) {
            do {
                CompetiterUpdateAnswerData data = new CompetiterUpdateAnswerData();
                data.setId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_UPDATES_ANSWER_ID)));
                data.setBrandId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_ID)));
                data.setActivityTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID)));
                data.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_DESCRIPTION)));
                data.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME)));
                data.setImageString("abc");
                data.setImageName2(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_2")));
                data.setImageString2("abc");
                data.setImageName3(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_3")));
                data.setImageString3("abc");
                data.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));
                data.setImagefId2(cursor.getInt(cursor.getColumnIndex("imageFId_2")));
                data.setImageFId3(cursor.getInt(cursor.getColumnIndex("imageFId_3")));
                data.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_MODULE_ID)));
                data.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_VISIT_ID)));
                data.setCat_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID)));
                // Each answer row triggers three single-row lookups, so n answers cost 3n extra
                // queries; for 10 answers that is 30 more rawQuery calls.
                String sql2 = "SELECT " + DatabaseHelper.COLUMN_CATEGORY_NAME + " FROM " + DatabaseHelper.TABLE_CATEGORIES + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_ID + "='" + data.getCat_id() + "'";
                try {
                    cat = this.db.rawQuery(sql2, null);
                } catch (SQLException e2) {
                    CustomMethods.errorLog(e2, "getAllRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
                    e2.printStackTrace();
                    cat = null;
                }
                if (cat.moveToNext()) {
                    data.setCategortName(cat.getString(cat.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_NAME)));
                }
                String sql3 = "SELECT " + DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME + " FROM " + DatabaseHelper.TABLE_COMPETITER_BRANDS + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_BRAND_ID + "=" + data.getBrandId() + "";
                try {
                    brand = this.db.rawQuery(sql3, null);
                } catch (SQLException e3) {
                    CustomMethods.errorLog(e3, "getAllRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
                    e3.printStackTrace();
                    brand = null;
                }
                if (brand.moveToNext()) {
                    data.setBrandName(brand.getString(brand.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME)));
                }
                String sql4 = "SELECT " + DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_NAME + " FROM " + DatabaseHelper.TABLE_COMPETITER_ACTIVITY_TYPE + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID + "=" + data.getActivityTypeId() + "";
                try {
                    actType = this.db.rawQuery(sql4, null);
                } catch (SQLException e4) {
                    CustomMethods.errorLog(e4, "getAllRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
                    e4.printStackTrace();
                    actType = null;
                }
                if (actType.moveToNext()) {
                    data.setActivityName(actType.getString(actType.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_NAME)));
                }
                // The lookup cursors are closed on every pass before the next row reuses the same
                // variables, so only one set is open at a time.
                cat.close();
                brand.close();
                actType.close();
                arrayList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Lists every answer for one visit across all modules, resolving category, brand and
     * activity-type names the same way as getAllRecords. It leaves the three image string fields
     * unset instead of filling them.
     */
    public ArrayList<CompetiterUpdateAnswerData> getRecordByVisitId(String vId) {
        Cursor cursor = null;
        Cursor cat = null;
        Cursor brand = null;
        Cursor actType = null;
        String sql = "Select * from " + DatabaseHelper.TABLE_COMPETITER_UPDATE_ANSWER + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_VISIT_ID + "=?";
        try {
            cursor = this.db.rawQuery(sql, new String[]{String.valueOf(vId)});
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getRecordByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
            e.printStackTrace();
            cursor.close();
        }
        ArrayList<CompetiterUpdateAnswerData> arrayList = new ArrayList();
        if (cursor.moveToFirst()) {
            do {
                CompetiterUpdateAnswerData data = new CompetiterUpdateAnswerData();
                data.setId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_UPDATES_ANSWER_ID)));
                data.setBrandId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_ID)));
                data.setActivityTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID)));
                data.setDescription(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_DESCRIPTION)));
                data.setImageName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME)));
                data.setImageName2(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_2")));
                data.setImageName3(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_3")));
                data.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_MODULE_ID)));
                data.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_VISIT_ID)));
                data.setCat_id(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID)));
                data.setImageFId(cursor.getInt(cursor.getColumnIndex("imageFId")));
                data.setImagefId2(cursor.getInt(cursor.getColumnIndex("imageFId_2")));
                data.setImageFId3(cursor.getInt(cursor.getColumnIndex("imageFId_3")));
                // Category lookup compares the quoted category id, as in getSingleRecord; the
                // brand and activity-type lookups below compare the bare number.
                String sql2 = "SELECT " + DatabaseHelper.COLUMN_CATEGORY_NAME + " FROM " + DatabaseHelper.TABLE_CATEGORIES + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_ID + "='" + data.getCat_id() + "'";
                try {
                    cat = this.db.rawQuery(sql2, null);
                } catch (SQLException e2) {
                    CustomMethods.errorLog(e2, "getRecordByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
                    e2.printStackTrace();
                    cat = null;
                }
                if (cat.moveToNext()) {
                    data.setCategortName(cat.getString(cat.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_NAME)));
                }
                String sql3 = "SELECT " + DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME + " FROM " + DatabaseHelper.TABLE_COMPETITER_BRANDS + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_BRAND_ID + "=" + data.getBrandId() + "";
                try {
                    brand = this.db.rawQuery(sql3, null);
                } catch (SQLException e3) {
                    CustomMethods.errorLog(e3, "getRecordByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
                    e3.printStackTrace();
                    brand = null;
                }
                if (brand.moveToNext()) {
                    data.setBrandName(brand.getString(brand.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME)));
                }
                String sql4 = "SELECT " + DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_NAME + " FROM " + DatabaseHelper.TABLE_COMPETITER_ACTIVITY_TYPE + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID + "=" + data.getActivityTypeId() + "";
                try {
                    actType = this.db.rawQuery(sql4, null);
                } catch (SQLException e4) {
                    CustomMethods.errorLog(e4, "getRecordByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
                    e4.printStackTrace();
                    actType = null;
                }
                if (actType.moveToNext()) {
                    data.setActivityName(actType.getString(actType.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_NAME)));
                }
                // Closed per row, before the loop advances the main cursor.
                cat.close();
                brand.close();
                actType.close();
                arrayList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Adds one answer row from the data object, including the category id, which updateRecord does
     * not write. The answer id is not put, so the row id comes from the table definition. The row
     * id returned by insert is not used; Android's SQLiteDatabase.insert returns -1 for a rejected
     * row instead of throwing.
     */
    public void insert(CompetiterUpdateAnswerData data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_VISIT_ID, data.getVisitId());
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_MODULE_ID, Integer.valueOf(data.getModuleId()));
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_BRAND_ID, Integer.valueOf(data.getBrandId()));
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID, Integer.valueOf(data.getCat_id()));
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID, Integer.valueOf(data.getActivityTypeId()));
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME, data.getImageName());
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_2", data.getImageName2());
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + "_3", data.getImageName3());
        contentValues.put("imageFId", Integer.valueOf(data.getImageFId()));
        contentValues.put("imageFId_2", Integer.valueOf(data.getImagefId2()));
        contentValues.put("imageFId_3", Integer.valueOf(data.getImageFId3()));
        contentValues.put(DatabaseHelper.COLUMN_COMPETITER_DESCRIPTION, data.getDescription());
        try {
            this.db.insert(DatabaseHelper.TABLE_COMPETITER_UPDATE_ANSWER, null, contentValues);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole table with the given list on a worker thread, then calls
     * dbListener.onSaveComplete back on the thread that called this method.
     */
    public void insertAsync(ArrayList<CompetiterUpdateAnswerData> list, DBListener dbListener) {
        // A Handler built with no Looper argument binds to the calling thread's Looper, so this
        // method must be called from a thread that has one, such as the main thread; otherwise the
        // constructor throws.
        Handler handler = new Handler();
        // clear() runs on the calling thread before the worker starts, so the table is already
        // empty when this method returns, while the inserts are still pending.
        clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each item is written through insert(data) as its own statement, so a failure on
                // one row is logged and the remaining rows are still written.
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    insert((CompetiterUpdateAnswerData) it.next());
                }
                // Posting to the handler moves the completion callback off the worker thread and
                // runs it only after every item in the list has been inserted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dbListener.onSaveComplete();
                    }
                });
            }
        }).start();
    }

    /**
     * Synchronous form of insertAsync: empties the table, then inserts each list item in order on
     * the calling thread. An empty list leaves the table empty.
     */
    public void insert(ArrayList<CompetiterUpdateAnswerData> list) {
        clear();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            insert((CompetiterUpdateAnswerData) it.next());
        }
    }

    /**
     * delete with a null where clause removes every row in the answer table, for all visits and
     * modules, not only the current visit.
     */
    public void clear() {
        try {
            this.db.delete(DatabaseHelper.TABLE_COMPETITER_UPDATE_ANSWER, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.context);
            e.printStackTrace();
        }
    }

    /**
     * Returns the first image-name column of the answer matching the module id, visit id and first
     * image id, or an empty string if none matches. The local named moduleID holds that image
     * name.
     */
    public String getImageName(String vId, String mId, String fid) {
        String moduleID = "";
        String sql = "SELECT " + DatabaseHelper.COLUMN_COMPETITER_IMAGE_NAME + " FROM " + DatabaseHelper.TABLE_COMPETITER_UPDATE_ANSWER + " WHERE " + DatabaseHelper.COLUMN_COMPETITER_MODULE_ID + "=? AND " + DatabaseHelper.COLUMN_COMPETITER_VISIT_ID + "=? AND imageFId=?";
        // Unlike the other queries, this rawQuery has no try/catch, so an SQLException here
        // reaches the caller instead of being logged.
        Cursor cursor = this.db.rawQuery(sql, new String[]{String.valueOf(mId), String.valueOf(vId), String.valueOf(fid)});
        if (cursor.moveToNext()) {
            // Only one column is selected, so its value is read by index 0 rather than by name.
            moduleID = cursor.getString(0);
        }
        cursor.close();
        return moduleID;
    }
}
