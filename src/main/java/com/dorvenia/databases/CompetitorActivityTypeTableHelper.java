/*
 * Stores competitor activity types, each an id and a name, in one table. Bulk loads delete every
 * row and then insert each bean, either on the calling thread or on a worker thread that reports
 * progress. updateRecord rewrites the row matching a bean's id, and getAllRecords reads every row
 * back. The constructor takes a writable database from the DatabaseHelper singleton, and SQL
 * errors go to CustomMethods.errorLog instead of being thrown.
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
import com.dorvenia.dataclasses.CompetiterAcivityTypeData;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class CompetitorActivityTypeTableHelper {

	Context context;
	private SQLiteDatabase db;
	LocalStoragePreferences lsp;
	/**
	 * A Handler made without a Looper is tied to the constructing thread, which is where
	 * insertAsync's completion callback runs.
	 */
	private Handler handler = new Handler();
	/**
	 * Progress counter for insertAsync; it is reset to 0 before each run and incremented on the
	 * worker thread.
	 */
	int done = 0;

	public CompetitorActivityTypeTableHelper(Context context) {
		this.context = context;
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
		lsp = LocalStoragePreferences.getInstance(context);
	}

	/**
	 * Matches on the bean's id converted to a string. If no row has that id, nothing changes and
	 * no row is added.
	 */
	public void updateRecord(CompetiterAcivityTypeData bean) {
		final ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID,
				bean.getId());
		values.put(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_NAME,
				bean.getName());
		try {
			db.update(
					DatabaseHelper.TABLE_COMPETITER_ACTIVITY_TYPE,
					values,
					DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID + "=?",
					new String[] { String.valueOf(bean.getId()) });
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}

	/**
	 * Reads all rows with SELECT * and fetches each column by name; an empty table yields an empty
	 * list.
	 */
	public ArrayList<CompetiterAcivityTypeData> getAllRecords() {
		Cursor c = null;
		String query = "Select * from "
				+ DatabaseHelper.TABLE_COMPETITER_ACTIVITY_TYPE;
		try {

			c = db.rawQuery(query, null);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "getAllRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			c.close();
			ex.printStackTrace();
		}
		ArrayList<CompetiterAcivityTypeData> list = new ArrayList<CompetiterAcivityTypeData>();
		if (c.moveToFirst()) {
			do {
				CompetiterAcivityTypeData bean = new CompetiterAcivityTypeData();
				bean.setName(c.getString(c
						.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_NAME)));
				bean.setId(c
						.getInt(c
								.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID)));
				list.add(bean);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Writes the bean's id and name as a new row. An SQLException is logged and not rethrown, so
	 * bulk loads continue.
	 */
	public void insert(CompetiterAcivityTypeData bean) {
		Log.e("insert method", "==");
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_ID,
				bean.getId());
		values.put(DatabaseHelper.COLUMN_COMPETITER_ACTIVITY_TYPE_NAME,
				bean.getName());
		try {
			db.insert(DatabaseHelper.TABLE_COMPETITER_ACTIVITY_TYPE, null,
					values);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}

	/**
	 * Deletes the table's rows on the caller's thread, then inserts on a new thread. Progress goes
	 * to the listener from that thread, and onSaveComplete is posted through the handler so it
	 * runs on the thread that built this helper.
	 */
	public void insertAsync(final ArrayList<CompetiterAcivityTypeData> array,
			final DBListener dbListener) {
		clear();
		done = 0;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				for (CompetiterAcivityTypeData bean : array) {
					insert(bean);
					done++;
					dbListener.setProgress(array.size(), done);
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
	 * Synchronous variant: it clears the table, then inserts each bean in list order on the
	 * calling thread.
	 */
	public void insert(ArrayList<CompetiterAcivityTypeData> array) {
		clear();
		for (CompetiterAcivityTypeData bean : array) {
			insert(bean);
		}
	}

	/**
	 * A delete with a null where clause removes every row of the table.
	 */
	public void clear() {
		try {
			db.delete(DatabaseHelper.TABLE_COMPETITER_ACTIVITY_TYPE, null, null);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}

}
