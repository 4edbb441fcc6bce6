/*
 * Stores answer options, each tied to a question id, in the "options" table of the shared database
 * and looks them up again. Rows go in one at a time through addRecord, either in a plain loop or
 * on a background thread that posts progress and completion to the Handler's thread. A lookup by
 * question id returns that question's options sorted by text. clearTable deletes every row, and
 * neither add method clears the table beforehand.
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
import com.dorvenia.dataclasses.OptionsBean;

import java.util.ArrayList;

public class OptionsTableHelper
{
    private static final String TAG = "OptionsTableHelper";
    private SQLiteDatabase db;
    Context ctx;
    LocalStoragePreferences lsp;
    /**
     * Bound to the looper of the thread that constructs this helper. Every listener callback from
     * addAllRecordsAsync runs there.
     */
    private Handler handler = new Handler();

    public OptionsTableHelper(Context ctx)
    {
        this.db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
        this.ctx = ctx;
        this.lsp = LocalStoragePreferences.getInstance(ctx);
    }

    public void addAllRecordsAsync(final ArrayList<OptionsBean> list, final DBListener async)
    {
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    final OptionsBean optionsBean = list.get(i);
                    addRecord(optionsBean);
                    // The count is copied into a final local so each posted runnable keeps its own
                    // value. For a list of three, the posts are (3,1), (3,2) and (3,3).
                    final int done = i + 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            async.setProgress(list.size(), done);
                        }
                    });
                }
                // Posted to the same handler after all the progress messages, so the queue
                // delivers onSaveComplete after the last setProgress.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        async.onSaveComplete();
                    }

                });
            }
        });
        thread.start();
    }

    public void addAllRecords(ArrayList<OptionsBean> list)
    {
        // The loop has no condition and exits only through the return once i reaches the list
        // size. An empty list inserts nothing.
        for (int i = 0; ; i++)
        {
            if (i >= list.size())
                return;
            addRecord(list.get(i));
        }
    }

    public void addRecord(OptionsBean bean)
    {
        ContentValues values = new ContentValues();
        // Column and table names are written as literals here. getOptionsByQuesId and clearTable
        // must use the same spellings.
        values.put("OptionId", Integer.valueOf(bean.getOptionId()));
        values.put("QuestionId", Integer.valueOf(bean.getQuestionId()));
        values.put("OptionText", bean.getOptionText());
        try
        {
            this.db.insert("options", null, values);
            return;
        }
        catch (SQLException e)
        {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.ctx);
            e.printStackTrace();
        }
    }

    public ArrayList<OptionsBean> getOptionsByQuesId(int questionId)
    {

        ArrayList<OptionsBean> list = new ArrayList<>();
        Cursor cursor = null;
        // questionId is an int, so it is concatenated straight into the SQL text. Results are
        // ordered by OptionText ascending, not by insertion order.
        String str = "SELECT " + "OptionId" + "," + "QuestionId" + "," + "OptionText" + " FROM " + "options" + " WHERE " + "QuestionId" + "=" + questionId + " ORDER BY " + "OptionText" + " ASC";
        Log.e("OptionsTableHelper", "--queryy: " + str);
        try {
            cursor = this.db.rawQuery(str, null);
        } catch (SQLException e) {
            cursor.close();
            CustomMethods.errorLog(e, "getOptionsByQuesId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.ctx);
            e.printStackTrace();
        }
        // The cursor starts before the first row, so moveToNext visits every row. An empty result
        // yields an empty list, not null.
        while (cursor.moveToNext()) {
            OptionsBean bean = new OptionsBean();
            bean.setOptionId(cursor.getInt(cursor.getColumnIndex("OptionId")));
            bean.setQuestionId(cursor.getInt(cursor.getColumnIndex("QuestionId")));
            bean.setOptionText(cursor.getString(cursor.getColumnIndex("OptionText")));
            list.add(bean);
            Log.e("OptionsTableHelper", "--got type " + bean.getOptionText());
        }
        cursor.close();
        return list;
    }

    public void clearTable()
    {
        try
        {
            // Passing null as the where clause removes all options for every question.
            this.db.delete("options", null, null);
            return;
        }
        catch (SQLException e)
        {
            CustomMethods.errorLog(e, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this.ctx);
            e.printStackTrace();
        }
    }
}
