/*
 * Stores the answer options of questions in the question options table and reads them back by
 * question id or option id. addAllRecordsAsync inserts a whole list on a new thread. It reports
 * progress and completion to a DBListener by posting to the Handler that was created along with
 * this helper, so those callbacks run on that Handler's thread.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.BAQuestionOptions;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class BAQuestionsOptionsTableHelper {
	/**
	 * Log lines from this helper appear under this tag value.
	 */
	private static final String TAG = "BAQuestionsTableHelper";
	private SQLiteDatabase db;
	Context context;
	Context ctx;
	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that constructs
	 * this helper, and construction fails on a thread without one. addAllRecordsAsync posts its
	 * callbacks here.
	 */
	private Handler handler = new Handler();
	LocalStoragePreferences lsp;

	public BAQuestionsOptionsTableHelper(Context ctx) {
		this.context = ctx;
		db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
		lsp = LocalStoragePreferences.getInstance(ctx);
	}

	/**
	 * No existence check is made before the insert. The row is skipped without notice when the
	 * database is closed or inside a transaction, and exceptions are logged and swallowed.
	 */
	public void addRecord(BAQuestionOptions baQuestOptions) {
		ContentValues values = new ContentValues();
		values.put("OptionId",
				baQuestOptions.getBAQOptionId());
		values.put("QuestionId",
				baQuestOptions.getBAQuestionId());
		values.put("OptionText",
				baQuestOptions.getOptionText());
		try {
			if (db.isOpen() && !db.inTransaction()) {

				db.insert(DatabaseHelper.TABLE_BA_QUESTION_OPTIONS, null,
						values);
			}
		} catch (Exception e) {
			CustomMethods.errorLog(e,"addRecord",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			e.printStackTrace();
		}
	}
	
	/**
	 * questionId is concatenated into the SQL text. No match gives an empty list, and query errors
	 * reach the caller.
	 */
	public ArrayList<BAQuestionOptions> getOptionsByQuestionId(int questionId) {
		ArrayList<BAQuestionOptions> baQuestionOptions = new ArrayList<BAQuestionOptions>();
		String selectQuery = "SELECT * FROM "+ DatabaseHelper.TABLE_BA_QUESTION_OPTIONS
			 +" WHERE "
				+ "QuestionId" + "="+ questionId;
		Log.i(TAG, "getOptionsByQuestionId: " +selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, null);
		while (cursor.moveToNext()) {
			BAQuestionOptions baQuestionOption = new BAQuestionOptions();
			baQuestionOption.setBAQOptionId(cursor.getInt(cursor
					.getColumnIndex("OptionId")));
			baQuestionOption.setBAQuestionId(cursor.getInt(cursor
					.getColumnIndex("QuestionId")));
			baQuestionOption.setOptionText(cursor.getString(cursor
					.getColumnIndex("OptionText")));
			baQuestionOptions.add(baQuestionOption);
		}

		cursor.close();

		return baQuestionOptions;
	}

	/**
	 * Maps only the first matching row. When nothing matches, the bean created above is discarded
	 * and null is returned.
	 */
	public BAQuestionOptions getOptionsByOptionId(String optionId) {
		BAQuestionOptions baQuestionOption = new BAQuestionOptions();
		String selectQuery = "SELECT * FROM "+ DatabaseHelper.TABLE_BA_QUESTION_OPTIONS
				 +" WHERE "
					+ "OptionId" + "=?";
		Log.i(TAG, "getOptionsByQuestionId: " +selectQuery);
		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(optionId)});
		if (cursor.moveToNext()) {

			baQuestionOption.setBAQOptionId(cursor.getInt(cursor
					.getColumnIndex("OptionId")));
			baQuestionOption.setBAQuestionId(cursor.getInt(cursor
					.getColumnIndex("QuestionId")));
			baQuestionOption.setOptionText(cursor.getString(cursor
					.getColumnIndex("OptionText")));
			cursor.close();
			return baQuestionOption;
		}

		cursor.close();

		return null;
	}
	
	/**
	 * Each addRecord call runs on the new thread, while the UI callbacks run on the handler's
	 * thread. For a list of 3 the listener receives setProgress(3,1), (3,2), (3,3), then
	 * onSaveComplete. An empty list yields only onSaveComplete. Progress is reported even for rows
	 * that addRecord skipped.
	 */
	public void addAllRecordsAsync(final ArrayList<BAQuestionOptions> list,
			final DBListener async) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					// The anonymous Runnable can capture only effectively final locals, and i
					// keeps changing, so its value is copied into j.
					final int j = i;
					final BAQuestionOptions baQuestionOptions = list
							.get(i);
					addRecord(baQuestionOptions);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Update ui
							async.setProgress(list.size(), j + 1);
						}
					});

				}
				// This is posted after every progress message on the same handler, so completion
				// is delivered after them.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Update ui
						async.onSaveComplete();
					}
				});
			}
		}).start();

	}

	/**
	 * Empties the options table without any transaction check.
	 */
	public void clear() {
		String myPath = "DELETE FROM " + DatabaseHelper.TABLE_BA_QUESTION_OPTIONS + "";
		db.execSQL(myPath);
	}

}
