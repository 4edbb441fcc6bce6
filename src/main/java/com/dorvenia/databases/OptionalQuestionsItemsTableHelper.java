/*
 * Keeps a local copy of the optional question items. Each row holds an item id, its question id,
 * text, and TakeGps and take-image values. insertAsync saves the list in full: on a worker thread
 * it empties the table, then inserts each item while reporting progress. Items are read back all
 * at once or by item id. The helper uses the writable database from the DatabaseHelper singleton
 * and logs SQL errors through CustomMethods.errorLog instead of throwing.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.OptionalQuestionsItemsBean;

import java.util.ArrayList;

public class OptionalQuestionsItemsTableHelper {
    private static final String TAG = "OptionalQuestionsItmTbh";
    Context context;
    LocalStoragePreferences lsp;
    /**
     * Progress counter shared with the worker thread in insertAsync; it is reset to 0 at the start
     * of each run.
     */
    int done=0;
    /**
     * Created when the helper is constructed, so it is bound to the constructing thread's Looper.
     * Constructing the helper on a thread without a Looper throws, and onSaveComplete is delivered
     * on the constructing thread.
     */
    Handler handler=new Handler();
    private SQLiteDatabase db;

    public OptionalQuestionsItemsTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context=context;
        lsp=LocalStoragePreferences.getInstance(context);
    }

    /**
     * Writes one item as a plain insert with no existence check, so calling it twice for the same
     * item stores two rows unless the table's schema rejects the duplicate. The TakeGps column is
     * named by a literal here and in both readers, not by a DatabaseHelper constant, so all three
     * places must change together.
     */
    public void insert(OptionalQuestionsItemsBean optionalQuestionsItemsBean)
    {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_OPTIONAL_QUESTION_ITEMID, optionalQuestionsItemsBean.getOptionalQuestionItemId());
        values.put(DatabaseHelper.COLUMN_OPTIONAL_QUESTIONID, optionalQuestionsItemsBean.getOptionalQuestionId());
        values.put(DatabaseHelper.COLUMN_TEXT, optionalQuestionsItemsBean.getText());
        values.put("TakeGps", optionalQuestionsItemsBean.getTakeGps());
        values.put(DatabaseHelper.COLUMN_TAKE_IMAGE, optionalQuestionsItemsBean.getTakeImage());

        try {
            db.insert(DatabaseHelper.TABLE_OPTIONAL_QUESTIONS_ITEMS, null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }


    /**
     * Replaces the whole table on a new thread: clear runs first, then each item is inserted.
     * setProgress is called from the worker thread after every insert with the total and the
     * number done; for three items that is (3, 1), (3, 2), (3, 3). Only onSaveComplete is posted
     * back through the handler. With an empty list the table is just emptied and onSaveComplete
     * still fires.
     */
    public void insertAsync(final ArrayList<OptionalQuestionsItemsBean> optionalQuestionsItemsBeenList, final DBListener dbListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                clear();
                done=0;

                for(OptionalQuestionsItemsBean optionalQuestionsItemsBean : optionalQuestionsItemsBeenList){
                    done++;
                    insert(optionalQuestionsItemsBean);
                    dbListener.setProgress(optionalQuestionsItemsBeenList.size(), done);
                }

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
     * Returns null, not an empty list, when the table has no rows. Otherwise it returns one bean
     * per row, mapped by column name.
     */
    public ArrayList<OptionalQuestionsItemsBean> getAllOptionalQuestionsItems() {
        Cursor cursor = null;
        ArrayList<OptionalQuestionsItemsBean> optionalQuestionsItemsBeans = new ArrayList<OptionalQuestionsItemsBean>();
        String selectQuery = "select * from " + DatabaseHelper.TABLE_OPTIONAL_QUESTIONS_ITEMS;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllOptionalQuestionsItems", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            do {
                OptionalQuestionsItemsBean optionalQuestionsItemsBean = new OptionalQuestionsItemsBean();
                optionalQuestionsItemsBean.setOptionalQuestionItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OPTIONAL_QUESTION_ITEMID)));
                optionalQuestionsItemsBean.setOptionalQuestionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OPTIONAL_QUESTIONID)));
                optionalQuestionsItemsBean.setText(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TEXT)));
                optionalQuestionsItemsBean.setTakeGps(cursor.getInt(cursor.getColumnIndex("TakeGps")));
                optionalQuestionsItemsBean.setTakeImage(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TAKE_IMAGE)));

                optionalQuestionsItemsBeans.add(optionalQuestionsItemsBean);
            } while (cursor.moveToNext());
            cursor.close();
            return optionalQuestionsItemsBeans;
        }
        if ( cursor != null ) {
            cursor.close();
        }
        return null;
    }


    /**
     * Looks up one item by id, with the id concatenated into the SQL text. When no row matches, a
     * freshly constructed bean with default field values is returned. The result is therefore not
     * null on a miss, and callers must check its fields to tell a miss from a real item.
     */
    public OptionalQuestionsItemsBean getOptionalQuestionItem(int optionalQuestionItemId) {
        Cursor cursor = null;
        OptionalQuestionsItemsBean optionalQuestionsItemsBean = new OptionalQuestionsItemsBean();
        String selectQuery = "select * from " + DatabaseHelper.TABLE_OPTIONAL_QUESTIONS_ITEMS + " WHERE " + DatabaseHelper.COLUMN_OPTIONAL_QUESTION_ITEMID + "=" + optionalQuestionItemId;
        try {
            cursor = db.rawQuery(selectQuery, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllOptionalQuestionsItems", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            optionalQuestionsItemsBean = new OptionalQuestionsItemsBean();

            optionalQuestionsItemsBean.setOptionalQuestionItemId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OPTIONAL_QUESTION_ITEMID)));
            optionalQuestionsItemsBean.setOptionalQuestionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OPTIONAL_QUESTIONID)));
            optionalQuestionsItemsBean.setText(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TEXT)));
            optionalQuestionsItemsBean.setTakeGps(cursor.getInt(cursor.getColumnIndex("TakeGps")));
            optionalQuestionsItemsBean.setTakeImage(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TAKE_IMAGE)));
        }

        cursor.close();
        return optionalQuestionsItemsBean;
    }


    public void clear()
    {

        try {
            db.delete(DatabaseHelper.TABLE_OPTIONAL_QUESTIONS_ITEMS, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }



    /**
     * Returns the text column of the first item with the given id, or null when none matches.
     */
    public String getOptionalQuestionItemsNameById(int optionalQuestionItemId) {
        Cursor cursor = null;
        String aling="";
        String query = "";
        String[] columns = new String[]{DatabaseHelper.COLUMN_TEXT};
        try {
            query = DatabaseHelper.COLUMN_OPTIONAL_QUESTION_ITEMID + "=?";
            cursor = db.query(DatabaseHelper.TABLE_OPTIONAL_QUESTIONS_ITEMS, columns, query, new String[]{optionalQuestionItemId + ""}, null, null, null);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getOptionalQuestionItemsNameById", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToNext()) {
            aling = cursor.getString(0);
            cursor.close();
            return aling;
        }
        cursor.close();
        return null;

    }
}
