/*
 * Mirrors a list of store-to-drive links in a local SQLite table and reads them back as
 * MerchandisingStoresData objects carrying a drive id, a link id and a store id. Saving a list
 * always clears the table first and then inserts each bean, either on the calling thread or on a
 * worker thread that reports progress and posts completion through a Handler bound to the thread
 * that built the helper. Reads return either every link or the links for one store.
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
import com.dorvenia.dataclasses.MerchandisingStoresData;

import java.util.ArrayList;

import static com.dorvenia.databases.DatabaseHelper.*;

public class MerchandisingStoreTableHelper {
    private SQLiteDatabase db;
	Context context;
	LocalStoragePreferences lsp;
	/**
	 * Bound to the Looper of the constructing thread, which therefore needs one; onSaveComplete is
	 * delivered there.
	 */
	private Handler handler = new Handler();
	int done=0;
	public MerchandisingStoreTableHelper(Context con) {
		db = DatabaseHelper.getInstance(con).getWritableDatabase();
		context=con;
		lsp=LocalStoragePreferences.getInstance(con);
	}

	/**
	 * Returns an open cursor over the whole table regardless of its argument, or null if the query
	 * threw; the caller closes it.
	 */
	private Cursor getRecord(MerchandisingStoresData vsb) {

		String query = "SELECT * FROM " + TABLE_MERCHANDISING_STORE;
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
	 * Matches the row by its MERCHANDISING_STORE_ID and rewrites the drive id and store id
	 * columns; the key column is written back with the same value it was matched on.
	 */
	public void updateRecord(MerchandisingStoresData sBean) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_MERCHANDISING_DRIVE_ID, sBean.getMerchandisingDriveId());
		values.put(MERCHANDISING_STORE_ID, sBean.getMerchandisingStoreId());
		values.put(COLUMN_VISIT_STORE_ID, sBean.getStoreId());

		try {
			db.update(TABLE_MERCHANDISING_STORE, values, MERCHANDISING_STORE_ID + "=?",
					new String[]{String.valueOf(sBean.getMerchandisingStoreId())});
		} catch (SQLException e) {
			CustomMethods.errorLog(e,"addRecord",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}

	}

	/**
	 * Reads every link into a new list; an empty table yields an empty list.
	 */
	public ArrayList<MerchandisingStoresData> getAllRecords() {
		String query = "Select * from " + DatabaseHelper.TABLE_MERCHANDISING_STORE;
		Cursor cursor=null;
		try {
			cursor = db.rawQuery(query, null);

		} catch (SQLException e) {
			cursor.close();
			CustomMethods.errorLog(e,"getAllRecords",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}

		ArrayList<MerchandisingStoresData> mList = new ArrayList<>();
		if (cursor.moveToFirst()) {
			do {

				MerchandisingStoresData data = new MerchandisingStoresData();
				data.setMerchandisingDriveId(cursor.getInt(cursor.getColumnIndex(COLUMN_MERCHANDISING_DRIVE_ID)));
				data.setMerchandisingStoreId(cursor.getInt(cursor.getColumnIndex(MERCHANDISING_STORE_ID)));
				data.setStoreId(cursor.getInt(cursor.getColumnIndex(COLUMN_VISIT_STORE_ID)));

				mList.add(data);

			} while (cursor.moveToNext());
		}

		cursor.close();
		return mList;
	}


	/**
	 * Returns every link stored for store sId, so a store tied to two drives gives two entries.
	 */
	public ArrayList<MerchandisingStoresData> getRecordsByStoreId(int sId) {
		String query = "Select * from " + TABLE_MERCHANDISING_STORE+" WHERE "+COLUMN_VISIT_STORE_ID+"="+sId;
		Cursor cursor=null;
		try {
			cursor = db.rawQuery(query, null);

		} catch (SQLException e) {
			cursor.close();
			CustomMethods.errorLog(e,"getRecordsByStoreId",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}

		ArrayList<MerchandisingStoresData> mList = new ArrayList<MerchandisingStoresData>();
		// A fresh cursor sits before the first row, so moveToNext alone visits every row, and an
		// empty result skips the loop.
		while(cursor.moveToNext()) {

				MerchandisingStoresData data = new MerchandisingStoresData();
				data.setMerchandisingDriveId(cursor.getInt(cursor.getColumnIndex(COLUMN_MERCHANDISING_DRIVE_ID)));
				data.setMerchandisingStoreId(cursor.getInt(cursor.getColumnIndex(MERCHANDISING_STORE_ID)));
				data.setStoreId(cursor.getInt(cursor.getColumnIndex(COLUMN_VISIT_STORE_ID)));

				mList.add(data);
		}

		cursor.close();
		return mList;
	}
	
	/**
	 * Inserts one link with all three ids taken from the bean.
	 */
	public void insert(MerchandisingStoresData sBean){
		Log.e("insert method","==");
		ContentValues cv=new ContentValues();
		cv.put(COLUMN_MERCHANDISING_DRIVE_ID, sBean.getMerchandisingDriveId());
		cv.put(MERCHANDISING_STORE_ID, sBean.getMerchandisingStoreId());
		cv.put(COLUMN_VISIT_STORE_ID, sBean.getStoreId());
		try {
			db.insert(TABLE_MERCHANDISING_STORE, null, cv);
		} catch (SQLException e) {
			CustomMethods.errorLog(e,"insert",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}
	}
	
	public void insertAsync(final ArrayList<MerchandisingStoresData> list, final DBListener dbListener) {
		clear();
		done=0;
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (MerchandisingStoresData module : list) {
					// done is raised before the insert, but setProgress still runs after it, so
					// the count passed always includes the row just written.
					done++;
					insert(module);
					dbListener.setProgress(list.size(), done);
				}
				// Posted only after the loop ends, so the callback on the creating thread means
				// every row has been handed to insert.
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
	 * Clears the table and inserts the list on the calling thread, giving the same end state as
	 * insertAsync without callbacks.
	 */
	public void insert(ArrayList<MerchandisingStoresData> vsb) {
		clear();
		for (MerchandisingStoresData msb : vsb) {
			insert(msb);
		}

	}
	public void clear(){
		try {
			// A null where clause removes all rows.
			db.delete(TABLE_MERCHANDISING_STORE, null, null);
		} catch (SQLException e) {
			CustomMethods.errorLog(e,"clear",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,context);
			e.printStackTrace();
		}
	}

}
