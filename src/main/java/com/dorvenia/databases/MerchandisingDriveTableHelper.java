/*
 * Keeps a local SQLite table of merchandising drives in step with lists handed in by callers, and
 * reads those rows back as MerchandisingDrivesData objects. Every write path that takes a list
 * first deletes all rows and then inserts each bean, so the table always mirrors the last list
 * saved. insertAsync does the inserts on a new thread, reports progress after each row, and posts
 * the completion callback through a Handler tied to the thread that built the helper. The query
 * methods each copy all ten columns into a bean, either for every row, for one drive id, or for
 * one category id.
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
import com.dorvenia.dataclasses.MerchandisingDrivesData;

import java.util.ArrayList;

import static com.dorvenia.databases.DatabaseHelper.*;

public class MerchandisingDriveTableHelper {
    private SQLiteDatabase db;
	Context context;
	LocalStoragePreferences lsp;
	/**
	 * A no-argument Handler binds to the Looper of the thread running the constructor, so the
	 * helper must be built on a thread with a Looper, and onSaveComplete from insertAsync is
	 * delivered on that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Counts the rows inserted so far by the current insertAsync run, and is passed to setProgress
	 * as the finished count.
	 */
	int done=0;
	public MerchandisingDriveTableHelper(Context con) {
		// The writable database is fetched once here and reused by every method, so all reads and
		// writes go through the same connection.
		db = DatabaseHelper.getInstance(con).getWritableDatabase();
		context=con;
		lsp=LocalStoragePreferences.getInstance(con);
	}
	
	/**
	 * Runs an unfiltered query over the whole table and ignores its argument; it returns the open
	 * cursor, which the caller must close, or null if the query threw.
	 */
	private Cursor getRecord(MerchandisingDrivesData vsb) {
		String query = "SELECT * FROM " + TABLE_MERCHANDISING_DRIVE;
		Cursor cursor=null;
		try {
			cursor = db.rawQuery(query, null);

		} catch (SQLException e) {
			CustomMethods.errorLog(e,"getRecord",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}

		return cursor;
	}

	/**
	 * Rewrites only the brand and category columns of the row whose drive id matches the bean; all
	 * other columns keep their stored values, and if no row has that id nothing changes.
	 */
	public void updateRecord(MerchandisingDrivesData sBean) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_COMPETITER_BRAND_ID, sBean.getBrandId());
		values.put(COLUMN_COMPETITER_CATEGORY_ID, sBean.getCategoryId());

		try {
			db.update(TABLE_MERCHANDISING_DRIVE, values, COLUMN_MERCHANDISING_DRIVE_ID + "=?", new String[]{String.valueOf(sBean.getMerchandisingDriveId())});
		} catch (SQLException e) {
			CustomMethods.errorLog(e,"updateRecord",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}

	}

	/**
	 * Reads every row of the table into a new list, in the order SQLite returns them.
	 */
	public ArrayList<MerchandisingDrivesData> getAllRecords() {
		String query = "Select * from " + DatabaseHelper.TABLE_MERCHANDISING_DRIVE;
		Cursor cursor=null;
		try {
			cursor = db.rawQuery(query, null);

		} catch (SQLException e) {
			cursor.close();
			CustomMethods.errorLog(e,"getAllRecords",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}

		ArrayList<MerchandisingDrivesData> mList = new ArrayList<>();
		// On an empty table moveToFirst returns false, the loop is skipped, and an empty list is
		// returned; otherwise the do-while visits each row exactly once.
		if (cursor.moveToFirst()) {
			do {

				MerchandisingDrivesData data = new MerchandisingDrivesData();
				data.setMerchandisingDriveId(cursor.getInt(cursor.getColumnIndex(COLUMN_MERCHANDISING_DRIVE_ID)));
				data.setBrandId(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPETITER_BRAND_ID)));
				data.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPETITER_CATEGORY_ID)));
				data.setChannelId(cursor.getInt(cursor.getColumnIndex(COLUMN_CHANNEL_ID)));
				data.setRegionId(cursor.getInt(cursor.getColumnIndex(COLUMN_REGION_ID)));
                data.setActivityStartDate(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_START_DATE)));
                data.setActivityEndDate(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_END_DATE)));
                data.setMerchandisingDriveName(cursor.getString(cursor.getColumnIndex(COLUMN_MERCHANDISING_DRIVE_NAME)));
                data.setActivityDetails(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_DETAILS)));
                data.setPicOfSuccessPath(cursor.getString(cursor.getColumnIndex(COLUMN_PIC_OF_SUCCESS_PATH)));
				mList.add(data);

			} while (cursor.moveToNext());
		}

		cursor.close();
		return mList;
	}

	/**
	 * Looks up a single drive by its id, which is appended to the SQL text as an int.
	 */
	public MerchandisingDrivesData getRecordsMerchatDriveId(int mId) {
		String query = "Select * from " + DatabaseHelper.TABLE_MERCHANDISING_DRIVE+" WHERE "+COLUMN_MERCHANDISING_DRIVE_ID+"="+mId;
		Cursor cursor=null;
		try {
			cursor = db.rawQuery(query, null);

		} catch (SQLException e) {
			cursor.close();
			CustomMethods.errorLog(e,"getRecordsMerchatDriveId",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}

		MerchandisingDrivesData data;
		ArrayList<MerchandisingDrivesData> mList = new ArrayList<MerchandisingDrivesData>();
		// Only the first matching row is read, so if several rows share the id the rest are
		// ignored; with no match the cursor is closed and null is returned.
		if (cursor.moveToFirst()) {
				data = new MerchandisingDrivesData();
				data.setMerchandisingDriveId(cursor.getInt(cursor.getColumnIndex(COLUMN_MERCHANDISING_DRIVE_ID)));
				data.setBrandId(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPETITER_BRAND_ID)));
				data.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPETITER_CATEGORY_ID)));
				data.setChannelId(cursor.getInt(cursor.getColumnIndex(COLUMN_CHANNEL_ID)));
				data.setRegionId(cursor.getInt(cursor.getColumnIndex(COLUMN_REGION_ID)));
				data.setActivityStartDate(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_START_DATE)));
				data.setActivityEndDate(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_END_DATE)));
				data.setMerchandisingDriveName(cursor.getString(cursor.getColumnIndex(COLUMN_MERCHANDISING_DRIVE_NAME)));
				data.setActivityDetails(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_DETAILS)));
				data.setPicOfSuccessPath(cursor.getString(cursor.getColumnIndex(COLUMN_PIC_OF_SUCCESS_PATH)));
				cursor.close();
				return data;
		}else{
			if(cursor!=null){
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns every drive whose category column equals cId; for example cId 4 keeps only the rows
	 * stored with category 4, and no match gives an empty list.
	 */
	public ArrayList<MerchandisingDrivesData> getFilteredRecords(int cId) {
		String query = "Select * from " + DatabaseHelper.TABLE_MERCHANDISING_DRIVE+" WHERE "+COLUMN_COMPETITER_CATEGORY_ID+"="+cId;
		Cursor cursor=null;
		try {
			cursor = db.rawQuery(query, null);

		} catch (SQLException e) {
			cursor.close();
			CustomMethods.errorLog(e,"getFilteredRecords",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}

		ArrayList<MerchandisingDrivesData> mList = new ArrayList<MerchandisingDrivesData>();
		if (cursor.moveToFirst()) {
			do {

				MerchandisingDrivesData data = new MerchandisingDrivesData();
				data.setMerchandisingDriveId(cursor.getInt(cursor.getColumnIndex(COLUMN_MERCHANDISING_DRIVE_ID)));
				data.setBrandId(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPETITER_BRAND_ID)));
				data.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_COMPETITER_CATEGORY_ID)));
				data.setChannelId(cursor.getInt(cursor.getColumnIndex(COLUMN_CHANNEL_ID)));
				data.setRegionId(cursor.getInt(cursor.getColumnIndex(COLUMN_REGION_ID)));
				data.setActivityStartDate(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_START_DATE)));
				data.setActivityEndDate(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_END_DATE)));
				data.setMerchandisingDriveName(cursor.getString(cursor.getColumnIndex(COLUMN_MERCHANDISING_DRIVE_NAME)));
				data.setActivityDetails(cursor.getString(cursor.getColumnIndex(COLUMN_ACTIVITY_DETAILS)));
				data.setPicOfSuccessPath(cursor.getString(cursor.getColumnIndex(COLUMN_PIC_OF_SUCCESS_PATH)));
				mList.add(data);

			} while (cursor.moveToNext());
		}

		cursor.close();
		return mList;
	}
	/**
	 * Writes all ten columns including the drive id taken from the bean, so row ids come from the
	 * caller rather than from SQLite.
	 */
	public void insert(MerchandisingDrivesData bean){
		Log.e("insert method","==");
		ContentValues cv=new ContentValues();
		cv.put(COLUMN_MERCHANDISING_DRIVE_ID, bean.getMerchandisingDriveId());
		cv.put(COLUMN_COMPETITER_BRAND_ID, bean.getBrandId());
		cv.put(COLUMN_COMPETITER_CATEGORY_ID, bean.getCategoryId());
		cv.put(COLUMN_CHANNEL_ID, bean.getChannelId());
		cv.put(COLUMN_REGION_ID, bean.getRegionId());
		cv.put(COLUMN_ACTIVITY_START_DATE, bean.getActivityStartDate());
		cv.put(COLUMN_ACTIVITY_END_DATE, bean.getActivityEndDate());
		cv.put(COLUMN_PIC_OF_SUCCESS_PATH, bean.getPicOfSuccessPath());
        cv.put(COLUMN_MERCHANDISING_DRIVE_NAME, bean.getMerchandisingDriveName());
        cv.put(COLUMN_ACTIVITY_DETAILS, bean.getActivityDetails());
		try {
			db.insert(TABLE_MERCHANDISING_DRIVE, null, cv);
		} catch (SQLException e) {
			CustomMethods.errorLog(e,"insert",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}
	}
	
	public void insertAsync(final ArrayList<MerchandisingDrivesData> list, final DBListener dbListener) {
		// done is reset and the table cleared synchronously on the calling thread, before the
		// worker starts, so the first insert always lands in an empty table.
		done=0;
		clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (MerchandisingDrivesData module : list) {
					insert(module);
					done++;
					// Called on the worker thread after each row; a list of three gives
					// setProgress(3,1), (3,2) and (3,3).
					dbListener.setProgress(list.size(), done);
				}
				// Completion is posted to the handler so it runs on the helper's creating thread
				// after every insert; for an empty list it is the only callback made.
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
	 * Synchronous version of insertAsync: replaces the whole table with the given list on the
	 * calling thread, with no progress reporting.
	 */
	public void insert(ArrayList<MerchandisingDrivesData> vsb) {
		clear();
		for (MerchandisingDrivesData msb : vsb) {
			insert(msb);
		}

	}
	public void clear(){
		try {
			// Passing null as the where clause makes delete remove every row of the table.
			db.delete(TABLE_MERCHANDISING_DRIVE, null, null);
		} catch (SQLException e) {
			CustomMethods.errorLog(e,"clear",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}
	}

}
