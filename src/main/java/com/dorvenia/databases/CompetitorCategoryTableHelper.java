/*
 * Manages the competitor categories table, whose rows hold an id and a name. Bulk loads delete
 * every row and then insert the given beans, either on the caller's thread or on a new worker
 * thread that reports progress to a DBListener and posts completion through a Handler.
 * updateRecord rewrites the row matching a bean's id, and getAllRecords reads all rows into beans.
 * The writable database comes from the DatabaseHelper singleton in the constructor, and SQL errors
 * are logged through CustomMethods.errorLog.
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
import com.dorvenia.dataclasses.CompetitorCategoryData;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class CompetitorCategoryTableHelper {

	Context context;
	private SQLiteDatabase db;
	LocalStoragePreferences lsp;
	/**
	 * Bound to the constructing thread's Looper, so insertAsync's completion callback runs on that
	 * thread.
	 */
	private Handler handler = new Handler();
	int done = 0;

	public CompetitorCategoryTableHelper(Context context) {
		this.context = context;
		lsp = LocalStoragePreferences.getInstance(context);
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
	}

	/**
	 * Matches on the id with a bound parameter. Both id and name are rewritten, and an unknown id
	 * updates nothing.
	 */
	public void updateRecord(CompetitorCategoryData bean) {
		final ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID, bean.getId());
		values.put(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_NAME, bean.getName());
		try {
			db.update(
					DatabaseHelper.TABLE_COMPETITER_CATEGORIES,
					values, DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID + " = ?",
					new String[] { String.valueOf(bean.getId()) });
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}

	/**
	 * If the query throws, the error is logged and an empty list is returned at once. An empty
	 * table also gives an empty list, so this method never returns null.
	 */
	public ArrayList<CompetitorCategoryData> getAllRecords() {
		Cursor c = null;
		String query = "Select * from " + DatabaseHelper.TABLE_COMPETITER_CATEGORIES;
		try {

			c = db.rawQuery(query, null);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "getAllRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
			return new ArrayList<CompetitorCategoryData>();
		}
		ArrayList<CompetitorCategoryData> list = new ArrayList<CompetitorCategoryData>();
		if (c.moveToFirst()) {
			do {
				CompetitorCategoryData bean = new CompetitorCategoryData();
				bean.setName(c.getString(c
						.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_NAME)));
				bean.setId(c
						.getInt(c
								.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID)));
				list.add(bean);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Each insert logs the bean's id and name before writing them as a new row; failures are
	 * logged and swallowed.
	 */
	public void insert(CompetitorCategoryData bean) {
		Log.e("insert method", "=="+bean.getId()+", "+bean.getName());
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID, bean.getId());
		values.put(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_NAME, bean.getName());
		try {
			db.insert(DatabaseHelper.TABLE_COMPETITER_CATEGORIES, null,
					values);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}

	/**
	 * The table is cleared and done is reset on the calling thread. The worker then inserts each
	 * bean, reporting (total, done) after every row, and finally posts onSaveComplete through the
	 * handler.
	 */
	public void insertAsync(final ArrayList<CompetitorCategoryData> array,
			final DBListener dbListener) {
		clear();
		done = 0;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				for (CompetitorCategoryData bean : array) {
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
	 * Synchronous replacement of the whole table; an empty list leaves it empty.
	 */
	public void insert(ArrayList<CompetitorCategoryData> array) {
		clear();
		for (CompetitorCategoryData bean : array) {
			insert(bean);
		}
	}

	/**
	 * A null where clause deletes every category row.
	 */
	public void clear() {
		try {
			db.delete(DatabaseHelper.TABLE_COMPETITER_CATEGORIES,
					null, null);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}
}
