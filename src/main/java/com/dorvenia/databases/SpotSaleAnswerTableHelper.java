/*
 * Stores and reads spot-sale answer rows, each tied to a SKU, a module and a visit, in one SQLite
 * table reached through the shared DatabaseHelper instance. The constructor opens the writable
 * database once, and every method then reuses that handle. addRecord calls validateRecord to
 * choose between inserting and updating on the SKU, visit and module key, while insert always adds
 * a new row. The read methods map columns back into SpotSaleAnswerBean objects. The three sum
 * methods total cartons, units or amounts for one visit and module, and deleteByVisitId drops all
 * of a visit's rows.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.SpotSaleAnswerBean;

import java.util.ArrayList;

public class SpotSaleAnswerTableHelper {

    /**
     * Passed to CustomMethods.errorLog so failures in this class are recorded with the calling
     * context.
     */
    Context context;
    /**
     * Writable handle opened in the constructor; every query, insert, update and delete below goes
     * through it.
     */
    private SQLiteDatabase db;
    LocalStoragePreferences lsp;

    /**
     * Gets the DatabaseHelper singleton and opens its writable database immediately, so later
     * calls can use db without opening it again.
     */
    public SpotSaleAnswerTableHelper(Context context) {
        this.context = context;
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        db = dbHelper.getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Copies every bean field except the spot-sale id into ContentValues and inserts without
     * checking for an existing row, so calling it twice for the same SKU, module and visit leaves
     * two rows; addRecord keeps one row per key instead.
     */
    public void insert(SpotSaleAnswerBean spotSaleAnswerBean) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SPOT_BRAND_ID, spotSaleAnswerBean.getBrandId());
        values.put(DatabaseHelper.COLUMN_SPOT_SKU_ID, spotSaleAnswerBean.getSKUId());
        values.put(DatabaseHelper.COLUMN_SPOT_MODULE_ID, spotSaleAnswerBean.getModuleId());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_VISIT_ID, spotSaleAnswerBean.getVisitId());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_CARTON, spotSaleAnswerBean.getQuantityCartons());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_UNIT, spotSaleAnswerBean.getQuantityUnits());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_CARTON_PRICE, spotSaleAnswerBean.getCartonPrice());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_UNIT_PRICE, spotSaleAnswerBean.getUnitPrice());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_TOTAL_AMOUNT, spotSaleAnswerBean.getTotalAmount());

        try {
            db.insert(DatabaseHelper.TABLE_SpotSale, null, values);
        } catch (SQLException se) {
            CustomMethods.errorLog(se, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            se.printStackTrace();
        }
    }


    /**
     * Returns the row matching all three keys, or null when none exists. skuId and moduleId are
     * concatenated into the SQL text as ints, while visitId is bound as a parameter. The visit id
     * is read back with getInt, so a stored visit id of "42" returns as 42.
     */
    public SpotSaleAnswerBean getAnswerBySkuId(int skuId, int moduleId, String visitId) {
        SpotSaleAnswerBean spotSaleAnswerBean = null;
        Cursor cursor = null;
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_SpotSale + " Where " + DatabaseHelper.COLUMN_SPOT_SKU_ID + "=" + skuId +
                " AND " + DatabaseHelper.COLUMN_SPOT_MODULE_ID + "=" + moduleId + " AND " + DatabaseHelper.COLUMN_SPOT_SALE_VISIT_ID + "=?";
        try {
            cursor = db.rawQuery(selectQuery, new String[]{visitId});
        } catch (SQLException ex) {
            cursor.close();
            CustomMethods.errorLog(ex, "getAllOSAData", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
        // On a fresh cursor moveToNext lands on the first row; if several rows share the key, only
        // that first one is mapped.
        if (cursor.moveToNext()) {
            spotSaleAnswerBean = new SpotSaleAnswerBean();
            spotSaleAnswerBean.setBrandId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_BRAND_ID)));
            spotSaleAnswerBean.setSKUId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SKU_ID)));
            spotSaleAnswerBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_MODULE_ID)));
            spotSaleAnswerBean.setVisitId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_VISIT_ID)));
            spotSaleAnswerBean.setQuantityUnits(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_UNIT)));
            spotSaleAnswerBean.setQuantityCartons(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_CARTON)));
            spotSaleAnswerBean.setUnitPrice(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_UNIT_PRICE)));
            spotSaleAnswerBean.setCartonPrice(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_CARTON_PRICE)));
            // SpotSaleId is the one column read here that neither insert nor addRecord writes, so
            // its value comes from the table itself.
            spotSaleAnswerBean.setSpotSaleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_ID)));
            spotSaleAnswerBean.setTotalAmount(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_TOTAL_AMOUNT)));
        }
        cursor.close();
        return spotSaleAnswerBean;
    }


    /**
     * Reads every row regardless of visit or module, in cursor order; an empty table gives an
     * empty list, never null.
     */
    public ArrayList<SpotSaleAnswerBean> getSpotSaleAnswer() {
        SpotSaleAnswerBean spotSaleAnswerBean = null;
        ArrayList<SpotSaleAnswerBean> spotSaleAnswerBeans = new ArrayList<>();
        Cursor cursor = null;
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_SpotSale;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException ex) {
            cursor.close();
            CustomMethods.errorLog(ex, "getAllOSAData", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
        while (cursor.moveToNext()) {
            // A new bean is needed for each row; reusing one instance would fill the list with
            // references to the same object.
            spotSaleAnswerBean = new SpotSaleAnswerBean();
            spotSaleAnswerBean.setBrandId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_BRAND_ID)));
            spotSaleAnswerBean.setSKUId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SKU_ID)));
            spotSaleAnswerBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_MODULE_ID)));
            spotSaleAnswerBean.setVisitId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_VISIT_ID)));
            spotSaleAnswerBean.setQuantityUnits(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_UNIT)));
            spotSaleAnswerBean.setQuantityCartons(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_CARTON)));
            spotSaleAnswerBean.setUnitPrice(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_UNIT_PRICE)));
            spotSaleAnswerBean.setCartonPrice(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_CARTON_PRICE)));
            spotSaleAnswerBean.setSpotSaleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_ID)));
            spotSaleAnswerBean.setTotalAmount(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_SPOT_SALE_TOTAL_AMOUNT)));
            spotSaleAnswerBeans.add(spotSaleAnswerBean);
        }
        cursor.close();
        return spotSaleAnswerBeans;
    }

    /**
     * Upserts one row keyed on SKU, visit and module. When validateRecord returns true no such row
     * exists yet, so the bean is inserted; otherwise the matching row is overwritten with all of
     * the bean's values. Nothing is written while the database is closed or a transaction is
     * already active on it, and the caller gets no signal either way. Any exception, not only
     * SQLException, is logged and swallowed.
     */
    public void addRecord(SpotSaleAnswerBean spotSaleAnswerBean) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SPOT_BRAND_ID, spotSaleAnswerBean.getBrandId());
        values.put(DatabaseHelper.COLUMN_SPOT_SKU_ID, spotSaleAnswerBean.getSKUId());
        values.put(DatabaseHelper.COLUMN_SPOT_MODULE_ID, spotSaleAnswerBean.getModuleId());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_VISIT_ID, spotSaleAnswerBean.getVisitId());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_CARTON, spotSaleAnswerBean.getQuantityCartons());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_UNIT, spotSaleAnswerBean.getQuantityUnits());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_CARTON_PRICE, spotSaleAnswerBean.getCartonPrice());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_UNIT_PRICE, spotSaleAnswerBean.getUnitPrice());
        values.put(DatabaseHelper.COLUMN_SPOT_SALE_TOTAL_AMOUNT, spotSaleAnswerBean.getTotalAmount());
        try {
            if (db.isOpen() && !db.inTransaction()) {
                if (validateRecord(spotSaleAnswerBean)) {
                    db.insert(DatabaseHelper.TABLE_SpotSale, null, values);
                } else {
                    // This WHERE clause matches the same three columns validateRecord checked, so
                    // it rewrites exactly the row found there. Visit and module ids become strings
                    // through + "": visit 7 and module 3 are bound as "7" and "3".
                    db.update(DatabaseHelper.TABLE_SpotSale, values, DatabaseHelper.COLUMN_SPOT_SKU_ID + "=" + spotSaleAnswerBean.getSKUId()
                            + " AND " + DatabaseHelper.COLUMN_SPOT_SALE_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_SPOT_MODULE_ID + "=?",
                            new String[]{spotSaleAnswerBean.getVisitId() + "", spotSaleAnswerBean.getModuleId() + ""});
                }
            }
        } catch (Exception ex) {
            CustomMethods.errorLog(ex, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when no row exists yet for the bean's SKU, visit and module, meaning an insert
     * is needed, and false when one already exists. There is no try/catch here, so an SQL error
     * reaches the caller; addRecord catches it.
     */
    public boolean validateRecord(SpotSaleAnswerBean spotSaleAnswerBean) {
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_SpotSale + " WHERE  " + DatabaseHelper.COLUMN_SPOT_SKU_ID + "=" + spotSaleAnswerBean.getSKUId()
                + " AND " + DatabaseHelper.COLUMN_SPOT_SALE_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_SPOT_MODULE_ID + "=?";
        Cursor cursor = db.rawQuery(query, new String[]{spotSaleAnswerBean.getVisitId() + "", spotSaleAnswerBean.getModuleId() + ""});
        if (cursor.moveToNext()) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Sums carton quantities for one visit and module. The arguments are bound as visitId then
     * moduleId, the reverse of the parameter order, to match the placeholders. SUM over no rows
     * still returns one row holding NULL, which Android's SQLite cursor reads as 0, so an
     * unmatched visit gives 0.
     */
    public int getAllCartons(String moduleId,String visitId) {
        String query = "SELECT SUM(" + DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_CARTON + ") FROM " + DatabaseHelper.TABLE_SpotSale +
                " WHERE VisitId=? AND ModuleId=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{visitId, moduleId});
        } catch (Exception e) {
            e.printStackTrace();
            cursor.close();
        }
        int corrects = 0;
        // An aggregate query always returns exactly one row, so this branch always runs once the
        // cursor exists.
        if (cursor.moveToNext()) {
            corrects = cursor.getInt(0);
        }
        cursor.close();
        return corrects;
    }

    /**
     * Same pattern as getAllCartons, summing unit quantities instead; for example, rows with 4 and
     * 6 units give 10.
     */
    public int getAllUnits(String moduleId,String visitId) {
        String query = "SELECT SUM(" + DatabaseHelper.COLUMN_SPOT_SALE_QUANTITY_UNIT + ") FROM " + DatabaseHelper.TABLE_SpotSale +
                " WHERE VisitId=? AND ModuleId=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{visitId, moduleId});
        } catch (Exception e) {
            e.printStackTrace();
            cursor.close();
        }
        int corrects = 0;
        if (cursor.moveToNext()) {
            corrects = cursor.getInt(0);
        }
        cursor.close();
        return corrects;
    }

    /**
     * Sums the stored total amounts for one visit and module as a double; for example, rows of
     * 120.5 and 79.5 give 200.0, and no rows gives 0.0.
     */
    public double getAllTargetAmount(String moduleId,String visitId) {
        String query = "SELECT SUM(" + DatabaseHelper.COLUMN_SPOT_SALE_TOTAL_AMOUNT + ") FROM " + DatabaseHelper.TABLE_SpotSale +
                " WHERE VisitId=? AND ModuleId=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{visitId, moduleId});
        } catch (Exception e) {
            e.printStackTrace();
            cursor.close();
        }
        double corrects = 0.0;
        if (cursor.moveToNext()) {
            corrects = cursor.getDouble(0);
        }
        cursor.close();
        return corrects;
    }

    /**
     * Removes every row of the visit across all SKUs and modules; a visit with no rows changes
     * nothing. Failures are only printed and are not passed to errorLog.
     */
    public void deleteByVisitId(String visitId) {
        String deleteQuery = "DELETE FROM " + DatabaseHelper.TABLE_SpotSale + " WHERE " + DatabaseHelper.COLUMN_SPOT_SALE_VISIT_ID + "=?";
        try {
            db.execSQL(deleteQuery, new Object[]{visitId});
        } catch (SQLException se) {
            se.printStackTrace();
        }
    }

}
