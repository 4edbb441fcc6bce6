/*
 * Keeps competitor brands, each with an id, a name and a category id, in one table. Bulk loads
 * wipe the table and insert each bean, either synchronously or on a worker thread whose progress
 * and completion are reported to a DBListener. updateRecord rewrites the row whose id matches, and
 * two readers return either every brand or only the brands of one category. All methods use the
 * writable database taken from the DatabaseHelper singleton when the helper is built. SQL errors
 * are logged through CustomMethods.errorLog rather than thrown.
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
import com.dorvenia.dataclasses.CompetitorBrandData;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class CompetitorBrandTableHelper {

	Context context;
	private SQLiteDatabase db;
	LocalStoragePreferences lsp;
	/**
	 * Tied to the thread that creates the helper; insertAsync posts its completion callback there.
	 */
	private Handler handler = new Handler();
	int done = 0;

	public CompetitorBrandTableHelper(Context context) {
		this.context = context;
		DatabaseHelper helper = DatabaseHelper.getInstance(context);
		db = helper.getWritableDatabase();
		lsp = LocalStoragePreferences.getInstance(context);
	}

	/**
	 * Also overwrites the category id, so this can move a brand to another category. An id with no
	 * matching row leaves the table unchanged.
	 */
	public void updateRecord(CompetitorBrandData bean) {
		final ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_COMPETITER_BRAND_ID, bean.getId());
		values.put(DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME, bean.getName());
		values.put(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID, bean.getCatId());
		try {
			db.update(
					DatabaseHelper.TABLE_COMPETITER_BRANDS,
					values, DatabaseHelper.COLUMN_COMPETITER_BRAND_ID + "=?",
					new String[] { String.valueOf(bean.getId()) });
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}

	/**
	 * Maps every row to a bean, looking up the name, id and category id columns by name. Returns
	 * an empty list for an empty table.
	 */
	public ArrayList<CompetitorBrandData> getAllRecords() {
		Cursor c = null;
		String query = "Select * from " + DatabaseHelper.TABLE_COMPETITER_BRANDS;
		try {

			c = db.rawQuery(query, null);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "getAllRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			c.close();
			ex.printStackTrace();
		}
		ArrayList<CompetitorBrandData> list = new ArrayList<CompetitorBrandData>();
		if (c.moveToFirst()) {
			do {
				CompetitorBrandData bean = new CompetitorBrandData();
				bean.setName(c.getString(c
						.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME)));
				bean.setId(c
						.getInt(c
								.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_ID)));
				bean.setCatId(c
						.getInt(c
								.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID)));
				list.add(bean);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}
	
	/**
	 * The int category id is appended directly into the WHERE clause; for example, CatId 4
	 * compares the category column with 4. A category with no brands yields an empty list.
	 */
	public ArrayList<CompetitorBrandData> getFilteredRecords(int CatId) {
		Cursor c = null;
		String query = "Select * from " + DatabaseHelper.TABLE_COMPETITER_BRANDS+
				" WHERE "+DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID+"="+CatId;
		try {

			c = db.rawQuery(query, null);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "getFilteredRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			c.close();
			ex.printStackTrace();
		}
		ArrayList<CompetitorBrandData> list = new ArrayList<CompetitorBrandData>();
		if (c.moveToFirst()) {
			do {
				CompetitorBrandData bean = new CompetitorBrandData();
				bean.setName(c.getString(c
						.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME)));
				bean.setId(c
						.getInt(c
								.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_BRAND_ID)));
				bean.setCatId(c
						.getInt(c
								.getColumnIndex(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID)));
				list.add(bean);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Writes id, category id and name. An SQLException is logged and not rethrown, so bulk loads
	 * carry on past it.
	 */
	public void insert(CompetitorBrandData bean) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_COMPETITER_BRAND_ID, bean.getId());
		values.put(DatabaseHelper.COLUMN_COMPETITER_CATEGORY_ID, bean.getCatId());
		values.put(DatabaseHelper.COLUMN_COMPETITER_BRAND_NAME, bean.getName());
		try {
			db.insert(DatabaseHelper.TABLE_COMPETITER_BRANDS, null,
					values);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}

	/**
	 * Resets the shared done counter and clears the table on the calling thread before the worker
	 * starts. With 2 brands, the listener gets setProgress(2,1), then (2,2), then onSaveComplete
	 * on the handler's thread.
	 */
	public void insertAsync(final ArrayList<CompetitorBrandData> array,
			final DBListener dbListener) {
		clear();
		done = 0;
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				for (CompetitorBrandData bean : array) {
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
	 * Clears first, so passing an empty list empties the table.
	 */
	public void insert(ArrayList<CompetitorBrandData> array) {
		clear();
		for (CompetitorBrandData bean : array) {
			insert(bean);
		}
	}

	/**
	 * A null where clause deletes every brand row, whatever its category.
	 */
	public void clear() {
		try {
			db.delete(DatabaseHelper.TABLE_COMPETITER_BRANDS,
					null, null);
		} catch (SQLException ex) {
			CustomMethods.errorLog(ex, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			ex.printStackTrace();
		}
	}
	
	public void just(){
		try {
            db.rawQuery("",null);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
}
