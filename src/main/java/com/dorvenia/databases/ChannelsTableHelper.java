/*
 * Keeps the channels table in step with a list of DBChannelData. Each bulk insert first deletes
 * every row and then writes the rows one at a time, either on the calling thread or on a new
 * worker thread that reports progress and then signals completion through a Handler. Reads return
 * a single channel name by id, or every channel whose allowed flag equals '1', sorted by name. All
 * methods share one writable database taken from the DatabaseHelper singleton in the constructor.
 * An SQLException is passed to CustomMethods.errorLog and printed rather than thrown.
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
import com.dorvenia.dataclasses.ChannelsBean;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.db.DBChannelData;

import java.util.ArrayList;

public class ChannelsTableHelper {

	Context context;
	private SQLiteDatabase db;
	LocalStoragePreferences lsp;
	/**
	 * A Handler built with no Looper argument binds to the thread that constructs this helper, so
	 * onSaveComplete runs on that thread and not on the worker.
	 */
	private Handler handler = new Handler();
	int done = 0;
	String TAG = "====";
	
	public ChannelsTableHelper(Context context) {
		this.context = context;
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
		lsp = LocalStoragePreferences.getInstance(context);
	}

	
	/**
	 * Column values come straight from the bean. An SQLException is logged and swallowed, so a
	 * bulk load carries on past a row that fails.
	 */
	public void insert(DBChannelData bean) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_CHANNEL_ID, bean.getChannelId());
		values.put(DatabaseHelper.COLUMN_CHANNEL_NAME, bean.getChannelName());
		values.put(DatabaseHelper.COLUMN_ALLOWED_CHANNELS, bean.getAllowedChannels());
		try {
			db.insert(DatabaseHelper.TABLE_CHANNELS, null, values);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}

	/**
	 * Replaces the table's contents: clear() runs first, so an empty list leaves the table empty.
	 */
	public void insert(ArrayList<DBChannelData> array) {
		clear();
		for (DBChannelData bean : array) {
			insert(bean);
		}
	}

	/**
	 * clear() runs on the caller's thread before the worker starts, so readers see an empty table
	 * right away. setProgress is called from the worker after each row; for example, 3 rows give
	 * (3,1), (3,2) and (3,3). onSaveComplete is posted to the handler's thread after the last row.
	 */
	public void insertAsync(final ArrayList<DBChannelData> array,
			final DBListener dbListener) {
		clear();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				int count = 0;
				for (DBChannelData bean : array) {
					insert(bean);
					count++;
					dbListener.setProgress(array.size(), count);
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

	public void clear() {
		try {
			db.delete(DatabaseHelper.TABLE_CHANNELS, null, null);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}

	/**
	 * The id is passed as a bound parameter. Only the first matching row's name is returned, and
	 * an empty string is returned when no row matches.
	 */
	public String getChannelByChannelId(String id) {
		String selectQuery = "SELECT " + DatabaseHelper.COLUMN_CHANNEL_NAME
				+ " FROM " + DatabaseHelper.TABLE_CHANNELS + " WHERE "
				+ DatabaseHelper.COLUMN_CHANNEL_ID + "=?";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, new String[] { id });
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "getChannelByChannelId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			cursor.close();
			ex.printStackTrace();
		}
		if (cursor.moveToNext()) {
			String name = cursor.getString(0);
			cursor.close();
			return name;
		}
		cursor.close();
		return "";
	}

	/**
	 * Returns channels whose allowed column equals '1', sorted by name ascending. Unlike the other
	 * readers in this package, an empty result returns null rather than an empty list.
	 */
	public ArrayList<ChannelsBean> getAllChannels() {
		ArrayList<ChannelsBean> list = new ArrayList<ChannelsBean>();
		String selectQuery = "SELECT " + DatabaseHelper.COLUMN_CHANNEL_ID + ","
				+ DatabaseHelper.COLUMN_CHANNEL_NAME + " FROM "
				+ DatabaseHelper.TABLE_CHANNELS
				+ " WHERE " + DatabaseHelper.COLUMN_ALLOWED_CHANNELS+"= '1'"
				 + " ORDER BY "
				+ DatabaseHelper.COLUMN_CHANNEL_NAME + " ASC";
		Log.e(TAG, "--queryy: "+ selectQuery);
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "getAllChannels", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}

		if (cursor.moveToFirst()) {
			do {
				ChannelsBean bean = new ChannelsBean();
				// Columns are found by name through getColumnIndex, so their order in the SELECT
				// list does not matter.
				bean.setChannelId(cursor.getInt(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
				bean.setChannelName(cursor.getString(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_NAME)));
				list.add(bean);
				Log.e(TAG, "--got channel "+ bean.getMTGTType());
			} while (cursor.moveToNext());
			cursor.close();
			return list;
		}
		cursor.close();
		return null;
	}
}
