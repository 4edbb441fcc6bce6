/*
 * Stores and reads per-SKU sale answers in one table, where each row holds a question id, SKU
 * code, name, id and quantity, plus visit, module and customer ids. The constructor takes a
 * writable database handle from DatabaseHelper, and every method below works through that one
 * handle. insert adds rows; update rewrites the row matching all five ids; the readers map each
 * matching row into a QuestionSaleAnsBean; the check methods report whether at least one row
 * matches; and the delete methods remove rows by visit, by visit/module/customer, or by customer.
 * SQLExceptions are caught and printed rather than passed to callers.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.QuestionSaleAnsBean;

import java.util.ArrayList;

public class QuestionSALEAnswerHelper {

    Context context;
    LocalStoragePreferences lsp;
    private SQLiteDatabase db;


    /**
     * The database handle is fetched once here and kept for the object's life, so every query and
     * write in this helper goes through the same connection.
     */
    public QuestionSALEAnswerHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);

    }


    /**
     * Adds a new row without looking for an existing one, so inserting the same ids twice stores
     * two rows; checkBySkus can tell beforehand whether a matching row is already saved. The row
     * id returned by db.insert is discarded.
     */
    public void insert(QuestionSaleAnsBean item) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SALE_Question_Id, item.getQuestionId());
        values.put(DatabaseHelper.COLUMN_SALE_SKU_Code, item.getSKUCode());
        values.put(DatabaseHelper.COLUMN_SALE_SKU_Quantity, item.getSKUQuantity());
        values.put(DatabaseHelper.COLUMN_SALE_SKU_ID, item.getSKUId());
        values.put(DatabaseHelper.COLUMN_SALE_SKU_NAME, item.getSKUName());
        values.put(DatabaseHelper.COLUMN_VISIT_ID, item.getVisitId());
        values.put(DatabaseHelper.COLUMN_MODULE_ID, item.getModuleId());
        values.put(DatabaseHelper.COLUMN_BA_CUSTOMER_ID, item.getBACustomerId());
        try {
            db.insert(DatabaseHelper.TABLE_QuestionSale_Answer, null, values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on SKU id, visit, module, question and customer together, and writes those same
     * values back, so in effect only the SKU code, name and quantity change. If no row matches,
     * nothing is updated and nothing is inserted.
     */
    public void update(QuestionSaleAnsBean item) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SALE_Question_Id, item.getQuestionId());
        values.put(DatabaseHelper.COLUMN_SALE_SKU_Code, item.getSKUCode());
        values.put(DatabaseHelper.COLUMN_SALE_SKU_Quantity, item.getSKUQuantity());
        values.put(DatabaseHelper.COLUMN_SALE_SKU_ID, item.getSKUId());
        values.put(DatabaseHelper.COLUMN_SALE_SKU_NAME, item.getSKUName());
        values.put(DatabaseHelper.COLUMN_VISIT_ID, item.getVisitId());
        values.put(DatabaseHelper.COLUMN_MODULE_ID, item.getModuleId());
        values.put(DatabaseHelper.COLUMN_BA_CUSTOMER_ID, item.getBACustomerId());
        try {
            // Numeric ids become text through + "", for example SKU 12, visit 5, module 3,
            // question 7, customer 900 binds {"12","5","3","7","900"} to the five placeholders in
            // that order.
            db.update(DatabaseHelper.TABLE_QuestionSale_Answer, values, DatabaseHelper.COLUMN_SALE_SKU_ID + "= ? AND " + DatabaseHelper.COLUMN_VISIT_ID + "= ? AND "
                    + DatabaseHelper.COLUMN_MODULE_ID + "= ? AND " + DatabaseHelper.COLUMN_SALE_Question_Id + "= ? AND " + DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "= ? ",
                    new String[]{item.getSKUId() + "", item.getVisitId() + "", item.getModuleId() + "", item.getQuestionId() + "", item.getBACustomerId() + ""});

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns every row of the given visit, across all modules, questions and customers, as a new
     * bean per row in cursor order; an empty list means no rows.
     */
    public ArrayList<QuestionSaleAnsBean> getSaleDataByVisitId(String visitId) {
        String query = "Select * from " + DatabaseHelper.TABLE_QuestionSale_Answer + " WHERE "
                + DatabaseHelper.COLUMN_VISIT_ID + "" + "=?";
        ArrayList<QuestionSaleAnsBean> data = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Each column index is looked up by name on every row, then read as int or String to match
        // the bean setters.
        while (cursor.moveToNext()) {
            QuestionSaleAnsBean data2 = new QuestionSaleAnsBean();
            data2.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            data2.setVisitId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            data2.setSKUCode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_Code)));
            data2.setSKUName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_NAME)));
            data2.setSKUId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_ID)));
            data2.setSKUQuantity(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_Quantity)));
            data2.setQuestionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_Question_Id)));
            data2.setBACustomerId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_BA_CUSTOMER_ID)));
            data.add(data2);
        }
        cursor.close();
        return data;
    }

    /**
     * Narrows to one visit, module and question but not to a customer, so rows saved for several
     * customers under the same ids all come back.
     */
    public ArrayList<QuestionSaleAnsBean> getSkuByIds(String visitId, String moduleId, String questionId) {
        String query = "Select * from " + DatabaseHelper.TABLE_QuestionSale_Answer + " WHERE "
                + DatabaseHelper.COLUMN_VISIT_ID + "" + "= ?" + " AND " + DatabaseHelper.COLUMN_MODULE_ID + "=?" + " AND " + DatabaseHelper.COLUMN_SALE_Question_Id + "=?";
        ArrayList<QuestionSaleAnsBean> data = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(visitId), String.valueOf(moduleId), String.valueOf(questionId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The mapping is the same as in getSaleDataByVisitId, so a new column must be added to
        // each reader as well as to insert and update.
        while (cursor.moveToNext()) {
            QuestionSaleAnsBean data2 = new QuestionSaleAnsBean();
            data2.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            data2.setVisitId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            data2.setSKUCode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_Code)));
            data2.setSKUName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_NAME)));
            data2.setSKUId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_ID)));
            data2.setSKUQuantity(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_Quantity)));
            data2.setQuestionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_Question_Id)));
            data2.setBACustomerId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_BA_CUSTOMER_ID)));
            data.add(data2);
        }
        cursor.close();
        return data;
    }

    /**
     * The visit id is bound as a query argument, while module, question and customer are written
     * into the SQL as numbers. The result is true as soon as one row matches.
     */
    public boolean checkBySkus(String visitId, int moduleId, int questionId, long customerId) {
        String query = "Select * from " + DatabaseHelper.TABLE_QuestionSale_Answer + " WHERE "
                + DatabaseHelper.COLUMN_VISIT_ID + "" + "= ?" + " AND " + DatabaseHelper.COLUMN_MODULE_ID + "=" + moduleId + " AND " + DatabaseHelper.COLUMN_SALE_Question_Id + "=" + questionId
                + " AND " + DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "=" + customerId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // On a fresh cursor, moveToNext moves to the first row, so it is true exactly when the
        // query returned at least one row.
        boolean check = cursor.moveToNext();
        cursor.close();
        return check;
    }

    /**
     * Like checkBySkus but without the question filter, so a saved answer to any question in that
     * visit, module and customer gives true.
     */
    public boolean checkSkusAreExist(int visitId, int moduleId, long customerId) {
        String query = "Select * from " + DatabaseHelper.TABLE_QuestionSale_Answer + " WHERE "
                + DatabaseHelper.COLUMN_VISIT_ID + "" + "= " + visitId + " AND " + DatabaseHelper.COLUMN_MODULE_ID + "=" + moduleId
                + " AND " + DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "=" + customerId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        boolean check = cursor.moveToNext();
        if (cursor != null)
            cursor.close();
        return check;
    }

    /**
     * Removes every row for one visit, module and customer and reports whether anything was
     * deleted.
     */
    public boolean deleteSavedSkus(int visitId, int moduleId, long customerId) {
        String query = "Delete from " + DatabaseHelper.TABLE_QuestionSale_Answer + " WHERE "
                + DatabaseHelper.COLUMN_VISIT_ID + "" + "= " + visitId + " AND " + DatabaseHelper.COLUMN_MODULE_ID + "=" + moduleId
                + " AND " + DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "=" + customerId;
        ArrayList<QuestionSaleAnsBean> data = new ArrayList<>();
        int deleted = 0;
        try {
            SQLiteStatement statement = db.compileStatement(query);
            // executeUpdateDelete returns the count of removed rows; deleted starts at 0, so both
            // an empty match and a caught SQLException give false.
            deleted = statement.executeUpdateDelete();
            statement.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        boolean check = deleted > 0;
        return check;
    }

    /**
     * Looks up rows by SKU id alone, across all visits, and fills one bean. The returned bean is
     * never null: with no match it comes back unfilled.
     */
    public QuestionSaleAnsBean getSkuByIds(String skuId) {
        String query = "Select * from " + DatabaseHelper.TABLE_QuestionSale_Answer + " WHERE "
                + DatabaseHelper.COLUMN_SALE_SKU_ID + "= ?";
        QuestionSaleAnsBean data2 = new QuestionSaleAnsBean();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(skuId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The loop keeps writing into the same bean, so when several rows share the SKU id, the
        // values of the last row read are the ones returned.
        while (cursor.moveToNext()) {
            data2.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            data2.setVisitId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            data2.setSKUCode(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_Code)));
            data2.setSKUName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_NAME)));
            data2.setSKUId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_ID)));
            data2.setSKUQuantity(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_SKU_Quantity)));
            data2.setQuestionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SALE_Question_Id)));
            data2.setBACustomerId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_BA_CUSTOMER_ID)));
        }
        if (cursor != null)
            cursor.close();
        return data2;
    }

    /**
     * True if the SKU id appears in any row at all, whatever the visit, module, question or
     * customer.
     */
    public boolean checkSkuIsExistsByIds(int skuId) {
        String query = "Select * from " + DatabaseHelper.TABLE_QuestionSale_Answer + " WHERE "
                + DatabaseHelper.COLUMN_SALE_SKU_ID + "= " + skuId;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        boolean check = cursor.moveToNext();
        if (cursor != null)
            cursor.close();
        return check;
    }

    /**
     * Deletes all rows of the visit regardless of module, question or customer; execSQL returns
     * nothing, so callers get no count.
     */
    public void deleteByVisitId(String visitId) {
        String query = "DELETE FROM " + DatabaseHelper.TABLE_QuestionSale_Answer
                + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        try {
            db.execSQL(query, new Object[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes this customer's rows from every visit, unlike deleteSavedSkus, which is limited to
     * one visit and module.
     */
    public void clearByCustomerId(long customerId) {
        try {
            db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_QuestionSale_Answer + " WHERE " + DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "=" + customerId);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
