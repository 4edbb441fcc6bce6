/*
 * Keeps brand rows in a SQLite table and finds the brands that have SKUs in given categories by
 * joining the SKU and category tables. insertAsync clears the table on the calling thread, then
 * inserts the list through addRecord on a worker thread. It reports progress directly from that
 * thread and posts completion through the handler. getBRANDByCategoryId returns id and name pairs,
 * one per brand name.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.BrandBean;
import com.dorvenia.dataclasses.SKUBrandData;

import java.util.ArrayList;

public class BrandTableHelper {
    private static final String TAG = "BrandTableHelper";
    private Handler handler = new Handler();
    private SQLiteDatabase db;
    Context context, ctx;
    LocalStoragePreferences lsp;
    /**
     * Progress counter for insertAsync; it is reset to 0 on each call and incremented by the
     * worker thread after each insert.
     */
    int done = 0;

    public BrandTableHelper(Context context) {
        this.context = context;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        this.db = dbHelper.getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }

    //--------recod inserting method--------------------------------
    public void addRecord(BrandBean brandRecord) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_BRAND_ID, brandRecord.getBrandId());
        values.put(DatabaseHelper.COLUMN_BRAND_ADDED_BY, brandRecord.getBrandAddedBy());
        values.put(DatabaseHelper.COLUMN_BRAND_ADDED_ON, brandRecord.getBrandAddedOn());
        values.put(DatabaseHelper.COLUMN_BRAND_NAME, brandRecord.getBrandName());
        try {
            // The insert is skipped when the handle is closed or inside a transaction; exceptions
            // are only printed, not sent to the app's error log.
            if (this.db.isOpen() && !db.inTransaction()) {
                this.db.insert(DatabaseHelper.TABLE_BRAND, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertAsync(ArrayList<BrandBean> Data, final DBListener dbListener) {
        final ArrayList<BrandBean> list = Data;
        // clear runs synchronously before the thread starts, so the old rows are already gone when
        // insertAsync returns, even before any new row is written.
        clear();
        done = 0;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (BrandBean record : list) {
                    addRecord(record);
                    ++done;
                    // setProgress is called directly on the worker thread, whereas onSaveComplete
                    // is posted through the handler to the handler's thread.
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
     * categoryId is comma-separated text placed inside IN(...); for example, "3,7" selects brands
     * with at least one SKU in category 3 or 7.
     */
    public ArrayList<SKUBrandData> getBRANDByCategoryId(String categoryId) {
        ArrayList<SKUBrandData> listSKUType = new ArrayList<SKUBrandData>();
        // The category join's ON clause tests only the SKU's category, so each matching SKU row
        // repeats once per category row, and an empty category table yields no brands; GROUP BY
        // brand name folds the repeats into one row per name.
        String selectQuery = "SELECT \n"
                + "  B." + DatabaseHelper.COLUMN_BRAND_ID + ",\n"
                + "  B." + DatabaseHelper.COLUMN_BRAND_NAME + " \n"
                + "FROM\n"
                + "  " + DatabaseHelper.TABLE_BRAND + " AS B \n"
                + "  INNER JOIN " + DatabaseHelper.TABLE_SKUS + " AS S ON S." + DatabaseHelper.COLUMN_SKU_BRAND_ID + " = B." + DatabaseHelper.COLUMN_BRAND_ID + "\n"
                + "  INNER JOIN " + DatabaseHelper.TABLE_CATEGORIES + " AS C ON S." + DatabaseHelper.COLUMN_SKU_CATEGORY_ID + " IN( " + categoryId + ") \n"
                + "GROUP BY B." + DatabaseHelper.COLUMN_BRAND_NAME;
        Log.i(TAG, "getBRANDByCategoryId: " + selectQuery);
        Cursor c = null;
        try {
            c = this.db.rawQuery(selectQuery, null);
        } catch (Exception e) {
            e.printStackTrace();
            c.close();
        }
        while (c.moveToNext()) {
            SKUBrandData type = new SKUBrandData();
            // Columns are read by position, 0 for id and 1 for name, matching the SELECT order.
            type.setBrandId(c.getInt(0));
            type.setBrandName(c.getString(1));
            listSKUType.add(type);
        }
        c.close();
        return listSKUType;
    }

    public void clear() {
        db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_BRAND);
    }
}
