/*
 * Stores per-module settings in a local SQLite table: media counts, a GPS image value and several
 * category strings for each module id. insertAsync empties the table on the calling thread, then
 * inserts each bean on a worker thread, reporting progress after each row and posting completion
 * through a Handler created with the helper. getModulesItems reads back the first row stored for
 * one module id.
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
import com.dorvenia.dataclasses.db.ModuleItemsBean;

import java.util.ArrayList;

import static com.dorvenia.databases.DatabaseHelper.*;

public class ModuleItemsTableHelper {
	private SQLiteDatabase db;
	Context context;
	LocalStoragePreferences lsp;
	/**
	 * Created with no Looper argument, so it binds to the constructing thread, which is where
	 * onSaveComplete runs.
	 */
	Handler handler = new Handler();
	/**
	 * Count of rows inserted in the current insertAsync run, reset to zero before the worker
	 * starts.
	 */
	int done;
	public ModuleItemsTableHelper(Context con) {
		context = con;
		db = DatabaseHelper.getInstance(con).getWritableDatabase();
		lsp=LocalStoragePreferences.getInstance(con);
	}

	/**
	 * Writes all eleven columns from the bean as one new row; the module id is stored as given, so
	 * the same id can be inserted twice.
	 */
	public void insert(ModuleItemsBean mib) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_MODULEID, mib.getModuleId());
		cv.put(COLUMN_COUNTIMAGE, mib.getCountImage());
		cv.put(COLUMN_COUNTAUDIO, mib.getCountAudio());
		cv.put(COLUMN_COUNTVIDEO, mib.getCountVideo());
		cv.put(COLUMN_GPS_IMAGE, mib.getGPSImage());
		cv.put(COLUMN_OSA_CATEGORIES, mib.getOSACategories());
		cv.put(COLUMN_SOS_CATEGORIES, mib.getSOSCategories());
		cv.put(COLUMN_PLANOGRAM_CATEGORIES, mib.getPlanogramCategories());
		cv.put(COLUMN_PROPOSITION_CATEGORIES, mib.getPropositionCategories());
		cv.put(COLUMN_CATEGORY_IMAGES, mib.getCategoryImages());
		cv.put(COLUMN_SPOT_SALE_CATEGORIES, mib.getSpotSaleCategories());
		try {
			db.insert(TABLE_MODULES_ITEMS, null, cv);
		} catch (SQLException e) {
			CustomMethods.errorLog(e,"insert",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}
	}
	
	public void insertAsync(final ArrayList<ModuleItemsBean> list, final DBListener dbListener) {
		// Clearing happens synchronously here, so the table is already empty when the worker
		// thread starts inserting.
		clear();
		done = 0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (ModuleItemsBean module : list) {
					insert(module);
					done++;
					// Runs on the worker thread; for a list of two modules the calls are
					// setProgress(2,1) then setProgress(2,2).
					dbListener.setProgress(list.size(), done);
				}
				// Queued on the handler after the last insert, so completion is reported on the
				// creating thread only once the whole list is written.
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
	 * Returns the first row whose module id equals m_Id, or null when the table holds none; the
	 * cursor is closed in both cases.
	 */
	public ModuleItemsBean getModulesItems(int m_Id) {
		String query = "SELECT * FROM " + DatabaseHelper.TABLE_MODULES_ITEMS + " WHERE " + COLUMN_MODULEID + " = " + m_Id;
		Cursor cursor=null;
		try {
			 cursor = db.rawQuery(query, null);

		} catch (SQLException e) {
			CustomMethods.errorLog(e,"getModulesItems",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}
		ModuleItemsBean bean = null;
		// Only the first row is read; further rows with the same module id are ignored.
		if (cursor.moveToFirst()){
			bean = new ModuleItemsBean();
			bean.setModuleId(cursor.getInt(cursor.getColumnIndex(COLUMN_MODULEID)));
			bean.setCountImage(cursor.getInt(cursor.getColumnIndex(COLUMN_COUNTIMAGE)));
			bean.setCountAudio(cursor.getInt(cursor.getColumnIndex(COLUMN_COUNTAUDIO)));
			bean.setCountVideo(cursor.getInt(cursor.getColumnIndex(COLUMN_COUNTVIDEO)));
			bean.setGPSImage(cursor.getInt(cursor.getColumnIndex(COLUMN_GPS_IMAGE)));
			bean.setOSACategories(cursor.getString(cursor.getColumnIndex(COLUMN_OSA_CATEGORIES)));
			bean.setSOSCategories(cursor.getString(cursor.getColumnIndex(COLUMN_SOS_CATEGORIES)));
			bean.setPlanogramCategories(cursor.getString(cursor.getColumnIndex(COLUMN_PLANOGRAM_CATEGORIES)));
			bean.setPropositionCategories(cursor.getString(cursor.getColumnIndex(COLUMN_PROPOSITION_CATEGORIES)));
			bean.setCategoryImages(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY_IMAGES)));
			bean.setSpotSaleCategories(cursor.getString(cursor.getColumnIndex(COLUMN_SPOT_SALE_CATEGORIES)));
		}
		cursor.close();
		return bean;
	}

	public void clear(){
		try {
			// Deletes every row because the where clause is null.
			db.delete(TABLE_MODULES_ITEMS, null, null);
		} catch (SQLException e) {
			CustomMethods.errorLog(e,"getModulesItems",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}
	}

}
