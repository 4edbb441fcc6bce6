/*
 * Builds category-to-SKU and brand-to-SKU listings for one store, and deletes one visit's stored
 * answers. Both listing methods fetch the groups for a product category from another table helper
 * and attach SKUs filtered by the store's channel and region. They then drop any group left with
 * no SKUs. The StoreData given at construction supplies the channel and region for every lookup.
 * terminateAnswers removes a visit's rows from a fixed set of answer tables, one table after
 * another.
 */
package com.dorvenia.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.SKUBrandData;
import com.dorvenia.dataclasses.SKUCategoryData;
import com.dorvenia.dataclasses.StoreData;

import java.util.ArrayList;

public class OtherHelper {


    private SQLiteDatabase db;
    private Context context;
    /**
     * Fixed for the life of the helper, so listings for another store need a new instance.
     */
    private final StoreData storeData;
    LocalStoragePreferences lsp;

    public OtherHelper(Context context, StoreData storeData) {
        this.db = (DatabaseHelper.getInstance(context)).getWritableDatabase();
        this.context = context;
        this.storeData = storeData;
        this.lsp = LocalStoragePreferences.getInstance(context);
    }

    public ArrayList<SKUCategoryData> getAllSKUCategoryData(String proCat) {
        // New table helpers are created on each call. Each one takes the writable database from
        // the DatabaseHelper singleton.
        ArrayList<SKUCategoryData> allCategories = new CategoriesTableHelper(context).getAllCategories(proCat);
        SKUTableHelper skuTableHelper = new SKUTableHelper(context);

        for (SKUCategoryData skuCategoryData : allCategories) {
            skuCategoryData.setSKUList(skuTableHelper.getAllSKUByCategoryId(skuCategoryData.getCategoryId(), storeData.getChannelId(), storeData.getRegionId()));
        }
        // trim removes entries from allCategories in place, so the list returned below is the same
        // object with its empty categories removed.
        trim(allCategories);

        return allCategories;
    }

    public ArrayList<SKUBrandData> getAllSKUBrandDataForSpotSale(String proCat) {

        SKUTableHelper skuTableHelper = new SKUTableHelper(context);
        ArrayList<SKUBrandData> brandData = new BrandTableHelper(context).getBRANDByCategoryId(proCat);

        for (int i = 0; i < brandData.size(); i++) {
            brandData.get(i).setSKUList(skuTableHelper.getAllSKUByBrandId(brandData.get(i).getBrandId(), storeData.getChannelId(), storeData.getRegionId()));
        }

        // Brands whose SKU list is empty for this channel and region are removed in place before
        // the list is returned.
        trimBrand(brandData);

        return brandData;
    }

    /**
     * Example for [A(0 SKUs), B(0), C(2)]: the first pass removes A at i=0, and the loop's
     * increment then moves i to 1, so it checks only C. B survives until the second pass removes
     * it at index 0.
     */
    private void trimBrand(ArrayList<SKUBrandData> categories) {
        // trim empty brands
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).countSKU() == 0) {
                categories.remove(i);
                i = 0;
            }
        }

        // second pass: the first one skips index 0 after a removal
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).countSKU() == 0) {
                categories.remove(i);
                i = 0;
            }
        }


    }

    /**
     * Same two-pass removal as trimBrand. After any removal, only index 0 can be left unchecked,
     * and the second pass starts there.
     */
    private void trim(ArrayList<SKUCategoryData> categories) {
        // trim empty categories


        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).countSKU() == 0) {
                categories.remove(i);
                i = 0;
            }
        }

        // second pass: the first one skips index 0 after a removal
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).countSKU() == 0) {
                categories.remove(i);
                i = 0;
            }
        }


    }

    /*to delete all records with this visit id in the respective tables*/
    public void terminateAnswers(String visitID) {
        // Concatenating with "" turns a null visitID into the four-letter string "null", which is
        // then bound as the argument.
        String[] whereArgs = {"" + visitID};

        // Each delete is a separate statement, and no transaction is opened here. If one throws,
        // the deletes before it stay applied, the ones after it are skipped, and the error is
        // logged instead of rethrown.
        try {
            this.db.delete(DatabaseHelper.TABLE_GPS, DatabaseHelper.COLUMN_VISIT_ID + "=?", whereArgs);
            this.db.delete(DatabaseHelper.TABLE_IMAGES, DatabaseHelper.COLUMN_VISIT_ID + "=?", whereArgs);
            this.db.delete(DatabaseHelper.TABLE_VISITS_OSA, DatabaseHelper.COLUMN_VISIT_ID + "=?", whereArgs);
            this.db.delete(DatabaseHelper.TABLE_VISIT_SOS, DatabaseHelper.COLUMN_VISIT_ID + "=?", whereArgs);
            this.db.delete(DatabaseHelper.TABLE_VISIT_POG, DatabaseHelper.COLUMN_VISIT_ID + "=?", whereArgs);
            this.db.delete(DatabaseHelper.TABLE_VISIBILITY_ANSWERS, DatabaseHelper.COLUMN_VISIT_ID + "=?", whereArgs);
            // Competitor-update answers and spot sales use their own visit-id column constants,
            // not COLUMN_VISIT_ID.
            this.db.delete(DatabaseHelper.TABLE_COMPETITER_UPDATE_ANSWER, DatabaseHelper.COLUMN_COMPETITER_VISIT_ID + "=?", whereArgs);
            this.db.delete(DatabaseHelper.TABLE_MERCHANTDISING_DRIVE_ANSWER, DatabaseHelper.COLUMN_VISIT_ID + "=?", whereArgs);
            this.db.delete(DatabaseHelper.TABLE_PROPOSITION, DatabaseHelper.COLUMN_VISIT_ID + "=?", whereArgs);
            this.db.delete(DatabaseHelper.TABLE_SpotSale, DatabaseHelper.COLUMN_SPOT_SALE_VISIT_ID + "=?", whereArgs);

        } catch (Exception e) {
            CustomMethods.errorLog(e, "terminateAnswers", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            Log.i("===>  ", "Termination error : " + e.getMessage());
        }
    }

}
