/*
 * Stores and reads rows of the customers table, each pairing a visit id with a module id, through
 * a writable database from DatabaseHelper. addRecord returns the id of the inserted row. The two
 * read methods return null, not an empty list, when no row matches, when a transaction is open, or
 * when the query fails. Rows are deleted by their id, by visit, or all at once.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.BaCustomerBean;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class BACustomerTableHelper {
    private static final String TAG = "BACustomerTableHelper";
    private SQLiteDatabase db;
    Context context;
    Context ctx;
    private Handler handler = new Handler();
    LocalStoragePreferences lsp;

    public BACustomerTableHelper(Context ctx) {
        this.context = ctx;
        db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(ctx);
    }


    /**
     * Returns the row id from db.insert, which is -1 when SQLite rejects the row. It returns 0
     * when the insert is skipped (database closed, transaction open, or id already present) or
     * throws. A caller testing for success must therefore treat both 0 and -1 as failure.
     */
    public long addRecord(BaCustomerBean bean) {
        ContentValues values = new ContentValues();
        // Only the visit and module ids are written; the bean's id is not.
        values.put(DatabaseHelper.COLUMN_VISIT_ID, bean.getVisitId());
        values.put(DatabaseHelper.COLUMN_MODULE_ID, bean.getModuleId());
        try {
            if (db.isOpen() && !db.inTransaction()) {
                // An existing row with the bean's id makes validateRecord false, and the method
                // falls through to return 0.
                if (validateRecord(bean)) {
                    long area_id = db.insert(DatabaseHelper.TABLE_BA_CUSTOMERS, null, values);

                    return area_id;
                }
            }
        } catch (Exception e) {
            CustomMethods.errorLog(e,"addRecord",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Maps every row to a BaCustomerBean. An empty table, an open transaction or a failed query
     * all give null.
     */
    public ArrayList<BaCustomerBean> getAllCustomers() {
        ArrayList<BaCustomerBean> beanArrayList = new ArrayList<BaCustomerBean>();
        String selectQuery = "SELECT * FROM "+ DatabaseHelper.TABLE_BA_CUSTOMERS;

        Cursor cursor = null;
        try {
            // Inside a transaction the query is skipped, and the null check below returns null.
            if (!db.inTransaction()) {
                cursor = db.rawQuery(selectQuery, null);
            }
        } catch (Exception e) {
            CustomMethods.errorLog(e,"getQuestions",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            do {
                BaCustomerBean baCustomerBean = new BaCustomerBean();
                baCustomerBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                baCustomerBean.setModuleId(cursor
                        .getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                baCustomerBean.setVisitId(cursor.getString(cursor
                        .getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                beanArrayList.add(baCustomerBean);
            } while (cursor.moveToNext());
            cursor.close();
            return beanArrayList;
        }
        cursor.close();
        return null;
    }


    /**
     * Both values are bound as string arguments. For example, visitId "V1" with moduleId "3"
     * returns only rows holding both. The result is never an empty list: it is either null or
     * holds at least one bean.
     */
    public ArrayList<BaCustomerBean> getAllCustomersByVisitId(String visitId,
                                            String moduleId) {
        ArrayList<BaCustomerBean> beanArrayList = new ArrayList<BaCustomerBean>();
        String selectQuery ="SELECT * FROM "+ DatabaseHelper.TABLE_BA_CUSTOMERS+ " WHERE "+ DatabaseHelper.COLUMN_VISIT_ID + "=?" + " AND "+ DatabaseHelper.COLUMN_MODULE_ID + "=?";

        Log.i(TAG, "getAllCustomersByVisitId: " + selectQuery);
        Cursor cursor = null;
        try {
            if (!db.inTransaction()) {
                cursor = db.rawQuery(selectQuery, new String[]{visitId, moduleId});
            }
        } catch (Exception e) {
            CustomMethods.errorLog(e,"getQuestions",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            cursor.close();
        }
        if (cursor == null) {
            return null;
        }
        if (cursor.moveToFirst()) {
            do {
                BaCustomerBean baCustomerBean = new BaCustomerBean();
                baCustomerBean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                baCustomerBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
                baCustomerBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                beanArrayList.add(baCustomerBean);
            } while (cursor.moveToNext());
            cursor.close();
            return beanArrayList;
        }
        cursor.close();
        return null;
    }

    /**
     * True means no customer row has this bean's id yet. The id is concatenated into the SQL the
     * same way as in the answers helper.
     */
    public boolean validateRecord(BaCustomerBean baCustomerBean) {
        String selectQuery = "SELECT * FROM " + DatabaseHelper.TABLE_BA_CUSTOMERS + " WHERE  " + "id" + "=" + baCustomerBean.getId();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToNext()) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Despite its name, this filters on the table's "id" column, so autoId must be a row id, such
     * as the value addRecord returned, not a customer number.
     */
    public void clearByCustomerId(long autoId) {
        String myPath = "DELETE FROM "+ DatabaseHelper.TABLE_BA_CUSTOMERS+ " WHERE id="+ autoId;
        db.execSQL(myPath);
    }

    /**
     * visitId is bound through execSQL's argument array. There is no transaction check here.
     */
    public void deleteByVisitId(String visitId) {

        String myPath = "DELETE FROM "+ DatabaseHelper.TABLE_BA_CUSTOMERS+ " WHERE "+ DatabaseHelper.COLUMN_VISIT_ID + "=?";
        db.execSQL(myPath, new Object[]{visitId});

    }
   /**
    * Empties the customers table without any transaction check.
    */
   public void clear() {
        String myPath = "DELETE FROM " + DatabaseHelper.TABLE_BA_CUSTOMERS + "";
        db.execSQL(myPath);
    }
}
