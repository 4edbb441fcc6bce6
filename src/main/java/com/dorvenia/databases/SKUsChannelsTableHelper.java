/*
 * Keeps the skus_channels link table, whose rows tie a SKU to a channel and a region and are
 * joined by the SKU readers. Both bulk methods first empty the table and then insert each item.
 * insertAsync does its inserts on a worker thread, reports progress after each row, and posts
 * onSaveComplete through a Handler bound to the constructing thread's Looper.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.SkusChannelsData;

import java.util.ArrayList;

public class SKUsChannelsTableHelper {
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;
    int done = 0;

    public SKUsChannelsTableHelper(Context context) {
        this.db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Writes one link row; a failed insert is logged and skipped without telling the caller.
     */
    public void insert(SkusChannelsData data) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SKU_ID, data.getSKUId());
        values.put("SKUChannelId", data.getSKUChannelId());
        values.put("ChannelId", data.getChannelId());
        values.put(DatabaseHelper.COLUMN_REGION_ID, data.getRegionId());

        try {
            db.insert("skus_channels", null, values);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }


    /**
     * Synchronous bulk replace on the caller's thread. The table is cleared even when the list is
     * empty, which leaves no links at all.
     */
    public void insert(ArrayList<SkusChannelsData> list) {
        clear();
        for (SkusChannelsData data : list) {
            insert(data);
        }
    }

    public void insertAsync(final ArrayList<SkusChannelsData> list, final DBListener dbListener) {
        clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This local counter hides the field, so each load counts from 0 on its own; 4
                // items report (4,1) through (4,4).
                int done = 0;
                for (SkusChannelsData data : list) {
                    insert(data);
                    done++;
                    dbListener.setProgress(list.size(), done);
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
     * Built along with the helper, so the completion callback runs on the Looper of the thread
     * that constructed it.
     */
    private Handler handler = new Handler();


    /**
     * Removes every link row; both bulk loaders call it before inserting.
     */
    public void clear() {
        try {
            db.delete("skus_channels", null, null);

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }


}
