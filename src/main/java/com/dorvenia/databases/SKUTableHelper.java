/*
 * Stores SKU rows in the local SQLite table and reads them back as SKUData lists. A bulk load goes
 * through insertAsync, which empties the table on the caller's thread, inserts each item on a
 * worker thread while reporting progress, and then posts a completion callback through the
 * Handler. Three readers build the same eight-column projection, and every reader maps each cursor
 * row to an SKUData flagged as not available. The barcode lookup instead selects every column and
 * binds its value as a parameter. SQL failures are sent to the error log and swallowed, so readers
 * return an empty list rather than throwing.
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
import com.dorvenia.dataclasses.SKUData;

import java.util.ArrayList;

public class SKUTableHelper {
    /**
     * Writable handle taken from the shared DatabaseHelper instance; every method in this class
     * runs its SQL on it.
     */
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;
    /**
     * Running count of processed items for insertAsync; it is reset to 0 before each bulk load and
     * then only incremented by the worker thread.
     */
    int done = 0;

    public SKUTableHelper(Context context) {
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);

    }

    /**
     * Copies every SKUData field into one new row of the SKU table. A failed insert is logged and
     * the row is simply absent, since nothing is returned to the caller.
     */
    public void insert(SKUData skuData) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SKU_ID, skuData.getSkuId());
        values.put(DatabaseHelper.COLUMN_SKU_NAME, skuData.getSkuName());
        values.put(DatabaseHelper.COLUMN_SKU_CATEGORY_ID, skuData.getCategoryId());
        values.put(DatabaseHelper.COLUMN_SKU_BRAND_ID, skuData.getBrandId());
        values.put(DatabaseHelper.COLUMN_SKU_ADDED_BY, skuData.getSkuAddedBy());
        values.put(DatabaseHelper.COLUMN_SKU_ADDED_ON, skuData.getSkuAddedOn());
        values.put(DatabaseHelper.COLUMN_SKU_ORDER, skuData.getSkuOrder());
        values.put(DatabaseHelper.COLUMN_SKU_PACK_PRICE, skuData.getPackPrice());
        values.put(DatabaseHelper.COLUMN_SKU_CARTON_PRICE, skuData.getCartonPrice());
        values.put(DatabaseHelper.COLUMN_SKU_EFFECTIVE_DATE, skuData.getSKUEffectiveDate());
        values.put(DatabaseHelper.COLUMN_SKU_BARCODE, skuData.getBarcode());

        try {
            db.insert(DatabaseHelper.TABLE_SKUS, null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole SKU table with the given list. clear() runs synchronously on the calling
     * thread before the worker starts, so readers see an empty table until the inserts land.
     * setProgress is called from the worker thread after each row; for 3 items it receives (3,1),
     * (3,2) and (3,3). onSaveComplete is posted through the handler once the loop ends.
     */
    public void insertAsync(final ArrayList<SKUData> list, final DBListener dbListener) {
        clear();
        done = 0;
        new Thread(new Runnable() {
            @Override
            public void run() {

                for (SKUData skuData : list) {
                    insert(skuData);
                    // Progress counts attempted inserts, so an item whose insert failed and was
                    // only logged still advances done.
                    done++;
                    dbListener.setProgress(list.size(), done);
                }
                // Posting runs onSaveComplete on the thread whose Looper the handler was bound to,
                // not on the worker thread.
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
     * Created when the helper is constructed, so it binds to the constructing thread's Looper; the
     * helper therefore has to be built on a thread that has one.
     */
    private Handler handler = new Handler();

    /**
     * Reads every row of the skus table with the eight projected columns and maps each one to an
     * SKUData. If rawQuery throws, the cursor stays null, the loop is skipped and an empty list is
     * returned.
     */
    public ArrayList<SKUData> getAllSKU(int channelId, String regionId) {
        ArrayList<SKUData> dataList = new ArrayList<>();
        String selectQuery = "SELECT SKU." + DatabaseHelper.COLUMN_SKU_ID + "," + "SKU." + DatabaseHelper.COLUMN_SKU_NAME + "," + "SKU." + DatabaseHelper.COLUMN_SKU_CATEGORY_ID + "," + "SKU." + DatabaseHelper.COLUMN_SKU_BRAND_ID + "," + "SKU." + DatabaseHelper.COLUMN_SKU_PACK_PRICE + "," + "SKU." + DatabaseHelper.COLUMN_SKU_CARTON_PRICE +
                 "," + "SKU." + DatabaseHelper.COLUMN_SKU_EFFECTIVE_DATE+" ,"+ "SKU."  +DatabaseHelper.COLUMN_SKU_BARCODE+
                 " FROM skus AS SKU " ;
        Log.e("-----", "--qureyre " + selectQuery);
        Cursor cursor = null;
        try {
            cursor =
                    db.rawQuery(selectQuery, null);

        } catch (SQLException e) {

            CustomMethods.errorLog(e, "getAllSKUByCategoryId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }


        if (cursor != null) {

            while (cursor.moveToNext()) {
                // Each column is looked up by name, so it must appear in the select list above;
                // getColumnIndex returns -1 for a missing column and the read would then fail.
                SKUData skuData = new SKUData(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_ID)));
                skuData.setSkuName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_NAME)));
                skuData.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_CATEGORY_ID)));
                skuData.setBrandId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_BRAND_ID)));
                skuData.setPackPrice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_PACK_PRICE)));
                skuData.setCartonPrice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_CARTON_PRICE)));
                skuData.setSKUEffectiveDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_EFFECTIVE_DATE)));
                skuData.setBarcode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_BARCODE)));

                // No availability column is read, so every SKU built here starts with availability
                // false whatever is stored.
                skuData.setAvailable(false);

                dataList.add(skuData);
            }
            // Closing releases the cursor, and this line is only reached when the query returned
            // one.
            cursor.close();
        }


        return dataList;
    }

    /**
     * Lists the SKUs of one brand that are linked to the given channel and region through
     * skus_channels. The INNER JOIN drops SKUs that have no matching link row and repeats a SKU
     * once for each matching link row. For brandId 3 and channelId 2, the WHERE clause reads
     * SC.ChannelId = 2 AND SC.<region column>=<regionId> AND SKU.<brand column>=3.
     */
    public ArrayList<SKUData> getAllSKUByBrandId(int brandId, int channelId, String regionId) {
        ArrayList<SKUData> dataList = new ArrayList<>();
        String selectQuery = "SELECT SKU." + DatabaseHelper.COLUMN_SKU_ID + "," + "SKU." + DatabaseHelper.COLUMN_SKU_NAME + "," + "SKU." + DatabaseHelper.COLUMN_SKU_CATEGORY_ID + "," + "SKU." + DatabaseHelper.COLUMN_SKU_BRAND_ID + "," + "SKU." + DatabaseHelper.COLUMN_SKU_PACK_PRICE + "," + "SKU." + DatabaseHelper.COLUMN_SKU_CARTON_PRICE +
                "," + "SKU." + DatabaseHelper.COLUMN_SKU_EFFECTIVE_DATE+" ,"+ "SKU."  +DatabaseHelper.COLUMN_SKU_BARCODE+
                " FROM skus AS SKU  " + "INNER JOIN skus_channels AS SC ON SC." + DatabaseHelper.COLUMN_SKU_ID + " = SKU." + DatabaseHelper.COLUMN_SKU_ID + "  " +
                "WHERE SC.ChannelId = " + channelId + " AND SC."+DatabaseHelper.COLUMN_REGION_ID+"="+regionId+" AND SKU." + DatabaseHelper.COLUMN_SKU_BRAND_ID + "=" + brandId;
        Log.e("-----", "--qureyre " + selectQuery);
        Cursor cursor = null;
        try {
            cursor =
                    db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            if (cursor != null) cursor.close();
            CustomMethods.errorLog(e, "getAllSKUByCategoryId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            // Returning early keeps the loop below from running on a null cursor, so a failed
            // query yields an empty list.
            return dataList;
        }


        while (cursor.moveToNext()) {

            SKUData skuData = new SKUData(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_ID)));
            skuData.setSkuName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_NAME)));
            skuData.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_CATEGORY_ID)));
            skuData.setBrandId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_BRAND_ID)));
            skuData.setPackPrice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_PACK_PRICE)));
            skuData.setCartonPrice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_CARTON_PRICE)));
            skuData.setSKUEffectiveDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_EFFECTIVE_DATE)));
            skuData.setBarcode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_BARCODE)));

            skuData.setAvailable(false);

            dataList.add(skuData);
        }

        cursor.close();
        return dataList;
    }


    /**
     * Looks up the SKUs whose barcode equals the given value, passed as a bound argument. SELECT *
     * returns every column, and the name-based lookups below pick out the eight that are mapped.
     * An unknown barcode gives an empty list, and several SKUs sharing a barcode give one entry
     * each.
     */
    public ArrayList<SKUData> getSkuByBarCode(String barcode,String categoryId, String channelId) {
        ArrayList<SKUData> dataList = new ArrayList<>();
        String selectQuery = "SELECT * from " + DatabaseHelper.TABLE_SKUS +  " where " + DatabaseHelper.COLUMN_SKU_BARCODE +" = ?";
        Log.e("-----", "--qureyre " + selectQuery);
        Cursor cursor = null;
        try {
            cursor =
                    db.rawQuery(selectQuery, new String[]{String.valueOf(barcode)});

        } catch (SQLException e) {

            CustomMethods.errorLog(e, "getAllSKUByCategoryId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return dataList;
        }


        while (cursor.moveToNext()) {

            SKUData skuData = new SKUData(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_ID)));
            skuData.setSkuName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_NAME)));
            skuData.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_CATEGORY_ID)));
            skuData.setBrandId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_BRAND_ID)));
            skuData.setPackPrice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_PACK_PRICE)));
            skuData.setCartonPrice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_CARTON_PRICE)));
            skuData.setSKUEffectiveDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_EFFECTIVE_DATE)));
            skuData.setBarcode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_BARCODE)));

            skuData.setAvailable(false);

            dataList.add(skuData);
        }

        cursor.close();
        return dataList;
    }



    /**
     * Works like the brand query but filters the SKU category column on categoryId instead of the
     * brand. For example, categoryId 7 on channel 2 returns the category 7 SKUs that have a
     * skus_channels row for channel 2 and the given region, one entry per matching link row.
     */
    public ArrayList<SKUData> getAllSKUByCategoryId(int categoryId, int channelId, String regionId) {
        ArrayList<SKUData> dataList = new ArrayList<>();
        String selectQuery = "SELECT SKU." + DatabaseHelper.COLUMN_SKU_ID + "," + "SKU." + DatabaseHelper.COLUMN_SKU_NAME + "," + "SKU." + DatabaseHelper.COLUMN_SKU_CATEGORY_ID + "," + "SKU." + DatabaseHelper.COLUMN_SKU_BRAND_ID + "," + "SKU." + DatabaseHelper.COLUMN_SKU_PACK_PRICE + "," + "SKU." + DatabaseHelper.COLUMN_SKU_CARTON_PRICE +
                "," + "SKU." + DatabaseHelper.COLUMN_SKU_EFFECTIVE_DATE+" ,"+ "SKU."  +DatabaseHelper.COLUMN_SKU_BARCODE+
                " FROM skus AS SKU  " + "INNER JOIN skus_channels AS SC ON SC." + DatabaseHelper.COLUMN_SKU_ID + " = SKU." + DatabaseHelper.COLUMN_SKU_ID + "  " +
                "WHERE SC.ChannelId = " + channelId + " AND SC."+DatabaseHelper.COLUMN_REGION_ID+"="+regionId+" AND SKU." + DatabaseHelper.COLUMN_SKU_CATEGORY_ID + "=" + categoryId  ;
        Log.e("-----", "--qureyre " + selectQuery);
        Cursor cursor = null;
        try {
            cursor =
                    db.rawQuery(selectQuery, null);

        } catch (SQLException e) {
            if (cursor != null) cursor.close();
            CustomMethods.errorLog(e, "getAllSKUByCategoryId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return dataList;
        }


        while (cursor.moveToNext()) {

            SKUData skuData = new SKUData(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_ID)));
            skuData.setSkuName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_NAME)));
            skuData.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_CATEGORY_ID)));
            skuData.setBrandId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_BRAND_ID)));
            skuData.setPackPrice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_PACK_PRICE)));
            skuData.setCartonPrice(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_CARTON_PRICE)));
            skuData.setSKUEffectiveDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_EFFECTIVE_DATE)));
            skuData.setBarcode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SKU_BARCODE)));

            skuData.setAvailable(false);

            dataList.add(skuData);
        }

        cursor.close();
        return dataList;
    }


    /**
     * Deletes every SKU row, because delete with a null where clause removes all rows. insertAsync
     * calls it so that each bulk load starts from an empty table.
     */
    public void clear() {
        try {
            db.delete(DatabaseHelper.TABLE_SKUS,null,null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }
}
