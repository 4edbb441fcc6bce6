/*
 * Keeps category id and name rows in a SQLite table and serves lookups by single id, by id list
 * and by name prefix. Writes come either synchronously through insert(list) or on a worker thread
 * through insertAsync, and both clear the table first. The read methods build beans from column
 * position 0 as the id and position 1 as the name. The id-list methods take comma-separated text
 * that is placed into an IN(...) clause.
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
import com.dorvenia.dataclasses.SKUCategoryData;
import com.dorvenia.dataclasses.SosData;
import com.dorvenia.dataclasses.db.DBCategoryData;

import java.util.ArrayList;

public class CategoriesTableHelper {
    private String TAG = "CategoriesTableHelper";
    private Handler handler = new Handler();
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;
    /**
     * Progress counter for insertAsync, reset to 0 on each call and incremented by the worker
     * thread.
     */
    int done = 0;

    public CategoriesTableHelper(Context context) {
        this.context = context;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        this.db = dbHelper.getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Writes one row; an SQLException is logged through CustomMethods.errorLog and swallowed.
     * Unlike the other helpers, this insert has no open or transaction check.
     */
    public void insert(DBCategoryData record) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_CATEGORY_ID, record.getCategoryId());
        values.put(DatabaseHelper.COLUMN_CATEGORY_NAME, record.getCategoryName());
        try {
            db.insert(DatabaseHelper.TABLE_CATEGORIES, null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole table synchronously on the calling thread; an empty list leaves the table
     * empty.
     */
    public void insert(ArrayList<DBCategoryData> list) {
        clear();
        for (DBCategoryData record : list) {
            insert(record);
        }
    }

    /**
     * clear runs on the calling thread before the worker starts, so the old rows are gone at
     * return while the new rows are still being written.
     */
    public void insertAsync(ArrayList<DBCategoryData> Data, final DBListener dbListener) {
        final ArrayList<DBCategoryData> list = Data;
        clear();
        done = 0;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (DBCategoryData record : list) {
                    insert(record);
                    ++done;
                    // Progress is reported directly from the worker thread; only onSaveComplete is
                    // posted through the handler.
                    dbListener.setProgress(list.size(), done);
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dbListener.onSaveComplete();
                    }
                });

            }
        });

        thread.start();
    }

    /**
     * Returns every category; there is no ORDER BY, so the row order is whatever SQLite yields.
     */
    public ArrayList<SKUCategoryData> getAllCategories() {
        ArrayList<SKUCategoryData> list = new ArrayList<SKUCategoryData>();
        String tableName = DatabaseHelper.TABLE_CATEGORIES;
        String[] columns = {DatabaseHelper.COLUMN_CATEGORY_ID, DatabaseHelper.COLUMN_CATEGORY_NAME};
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, columns, null, null, null, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllCategories", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        while (cursor.moveToNext()) {
            // The id comes from position 0 and the name from position 1, following the order of
            // the columns array passed to the query.
            SKUCategoryData record = new SKUCategoryData(cursor.getInt(0));
            record.setCategoryName(cursor.getString(1));
            list.add(record);
        }
        cursor.close();
        return list;
    }

    public ArrayList<SKUCategoryData> getAllCategories(String categoriesList) {
        ArrayList<SKUCategoryData> list = new ArrayList<SKUCategoryData>();
        String[] columns = {DatabaseHelper.COLUMN_CATEGORY_ID, DatabaseHelper.COLUMN_CATEGORY_NAME};
        Cursor cursor = null;
        // categoriesList such as "2,5" becomes IN(2,5); with SELECT *, positions 0 and 1 assume
        // the table's first two columns are id and name.
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CATEGORIES + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_ID + " IN(" + categoriesList + ")";
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllCategories", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        Log.e(TAG, "--qureyre " + query);

        while (cursor.moveToNext()) {
            SKUCategoryData record = new SKUCategoryData(cursor.getInt(0));
            record.setCategoryName(cursor.getString(1));
            list.add(record);
        }
        cursor.close();
        return list;
    }

    public ArrayList<SKUCategoryData> getAllCategoriesByName(String categoriesName) {
        ArrayList<SKUCategoryData> list = new ArrayList<SKUCategoryData>();
        Cursor cursor = null;
        // prefix match on the category name
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_CATEGORIES + " WHERE " + DatabaseHelper.COLUMN_CATEGORY_NAME + " LIKE ?";
        try {
            cursor = db.rawQuery(query, new String[]{categoriesName + "%"});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllCategories", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        Log.e(TAG, "--qureyre " + query);

        while (cursor.moveToNext()) {
            SKUCategoryData record = new SKUCategoryData(cursor.getInt(0));
            record.setCategoryName(cursor.getString(1));
            list.add(record);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns the name of the first matching row, or null when the id is not in the table.
     */
    public String getCategoryNameById(int categoryId) {
        String categoryName = null;
        String tableName = DatabaseHelper.TABLE_CATEGORIES;
        String[] columns = {DatabaseHelper.COLUMN_CATEGORY_NAME};
        Cursor cursor = null;
        try {
            // The int id is turned into text so it can be passed as a selection argument.
            cursor = db.query(tableName, columns, DatabaseHelper.COLUMN_CATEGORY_ID + "=?", new String[]{categoryId + ""}, null, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getCategoryNameById", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        while (cursor.moveToNext()) {
            categoryName = cursor.getString(0);
            break;
        }
        cursor.close();
        return categoryName;
    }

    /**
     * The table and column names are written as literals here instead of DatabaseHelper constants;
     * ids is comma-separated text placed inside IN (...).
     */
    public ArrayList<DBCategoryData> getCategoryNamesByIds(String ids) {
        ArrayList<DBCategoryData> categoryList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String query = "SELECT " + DatabaseHelper.COLUMN_CATEGORY_ID + ",categoryName FROM Categories WHERE categoryId IN (" + ids + ")";
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getCategoryNameById", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        while (cursor.moveToNext()) {
            DBCategoryData model = new DBCategoryData(cursor.getInt(0), cursor.getString(1));
            categoryList.add(model);
        }
        cursor.close();
        return categoryList;
    }

    /**
     * The id text is appended after "="; when several rows match, the loop keeps the last one, and
     * when none match the result is an empty DBCategoryData from the no-arg constructor, never
     * null.
     */
    public DBCategoryData getCategoryNamesById(String ids) {
        DBCategoryData model = new DBCategoryData();
        Cursor cursor = null;
        try {
            String query = "SELECT " + DatabaseHelper.COLUMN_CATEGORY_ID + ",categoryName FROM Categories WHERE categoryId=" + ids;
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getCategoryNameById", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        while (cursor.moveToNext()) {
            model = new DBCategoryData(cursor.getInt(0), cursor.getString(1));
        }
        cursor.close();
        return model;
    }

    /**
     * Appends results to the caller's list without clearing it first, so repeated calls accumulate
     * entries.
     */
    public void getAllChannelCategories(ArrayList<SosData> channelCategoryList, String requiredId, String categoryIds) {
        String query = "SELECT categoryId,categoryName FROM Categories WHERE categoryId IN(" + categoryIds + ")";
        Log.e(TAG, query);
        Cursor c = null;
        try {
            c = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllChannelCategories", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            c.close();
            e.printStackTrace();
        }

        while (c.moveToNext()) {
            SosData chanCat = new SosData();
            chanCat.setCategoryId(c.getInt(0));
            chanCat.setCategoryName(c.getString(1));
            channelCategoryList.add(chanCat);
        }
        c.close();
    }

    /**
     * Builds one DBCategoryData per id found in categoryIds and logs each row's id and name as it
     * is read.
     */
    public ArrayList<DBCategoryData> getAllCategoriesByChannelId(int channelId, String categoryIds) {
        ArrayList<DBCategoryData> categoriesList = new ArrayList<>();

        String query = "SELECT " + DatabaseHelper.COLUMN_CATEGORY_ID + ","
                + DatabaseHelper.COLUMN_CATEGORY_NAME
                + " FROM "
                + DatabaseHelper.TABLE_CATEGORIES
                + "  WHERE " +
                DatabaseHelper.COLUMN_CATEGORY_ID + " IN(" + categoryIds + ") "
                ;

        Log.e("getAllCateByChannelId", query);
        Cursor c = null;
        try {
            c = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllCategoriesByChannelId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            c.close();
            e.printStackTrace();
        }

        while (c.moveToNext()) {
            DBCategoryData chanCat = new DBCategoryData();
            chanCat.setCategoryId(c.getInt(0));
            chanCat.setCategoryName(c.getString(1));
            Log.e(TAG, "category id = " + chanCat.getCategoryId());
            Log.e(TAG, "category name = " + chanCat.getCategoryName());
            categoriesList.add(chanCat);
        }
        c.close();
        return categoriesList;
    }

    /**
     * A delete with a null where clause removes every row; errors are logged and swallowed, so
     * insert(list) and insertAsync go on writing anyway.
     */
    public void clear() {
        try {
            db.delete(DatabaseHelper.TABLE_CATEGORIES, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }
}
