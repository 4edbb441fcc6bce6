/*
 * Reads and writes rows of the answers table through one writable SQLiteDatabase, which the
 * constructor gets from DatabaseHelper.getInstance. Inserts first pass through validateRecord,
 * which looks up the bean's id and skips the insert when a row with that id already exists. Each
 * read maps cursor rows column by column into BA_AnswerBean objects, filtered by visit, by item
 * and customer, or not at all. The delete methods remove rows by customer, by visit or all at
 * once. addRecord and getAnswersByVisitId do nothing, or return null, while a transaction is open
 * on the database.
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
import com.dorvenia.dataclasses.BA_AnswerBean;
import com.dorvenia.dataclasses.ErrorLogBean;

import java.util.ArrayList;

public class BAAnswerTableHelper {
	private static final String TAG = "BAAnswerTableHelper";
	/**
	 * Shared by every method; it is opened once in the constructor and never closed here.
	 */
	private SQLiteDatabase db;
	Context context;
	Context ctx;
	private Handler handler = new Handler();
	LocalStoragePreferences lsp;

	public BAAnswerTableHelper(Context ctx) {
		this.context = ctx;
		db = DatabaseHelper.getInstance(ctx).getWritableDatabase();
		lsp = LocalStoragePreferences.getInstance(ctx);
	}

	/**
	 * The row's id is not written. The other columns mix DatabaseHelper constants with literal
	 * names such as "OptionText" and "OptionId". Nothing is returned, so a caller cannot tell
	 * whether the row was inserted, skipped or failed.
	 */
	public void addRecord(BA_AnswerBean bean) {
		ContentValues values = new ContentValues();
		values.put(DatabaseHelper.COLUMN_VISIT_ID, bean.getVisitId());
		values.put(DatabaseHelper.COLUMN_BA_ITEM_ID, bean.getbAItemId());
		values.put("OptionText", bean.getBaAnswer());
		values.put(DatabaseHelper.COLUMN_BA_CUSTOMER_ID, bean.getCustomerId());
		values.put("timeStamp", bean.getTimeStamp());
		values.put(DatabaseHelper.COLUMN_BA_QUESTION_PARENT, bean.getParentId());
		values.put("timeStamp",bean.getTimeStamp());
		values.put("OptionId",bean.getOptionId());

		try {
			// If the database is closed or inside a transaction, the bean is dropped without any
			// log entry.
			if (db.isOpen() && !db.inTransaction()) {
				// validateRecord returns false when a row already has this bean's id, and then no
				// insert happens.
				if (validateRecord(bean)) {
					db.insert(DatabaseHelper.TABLE_BA_ANSWERS, null,
							values);
				}
			}
		} catch (Exception e) {
			// Errors are logged through CustomMethods.errorLog and swallowed, so callers never see
			// the exception.
			CustomMethods.errorLog(e,"addRecord",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			e.printStackTrace();
		}

	}

	/**
	 * Returns every answer row. An empty table gives an empty list, and any exception gives null,
	 * so callers must check for both.
	 */
	public ArrayList<BA_AnswerBean> getAnswers() {
		ArrayList<BA_AnswerBean> answers = new ArrayList<BA_AnswerBean>();
		String selectQuery = "SELECT * FROM "
				+ DatabaseHelper.TABLE_BA_ANSWERS + "";
		Cursor cursor = null;
		Log.i(TAG, "getAnswers: " + selectQuery);
		try {
			cursor = db.rawQuery(selectQuery, null);

			// The cursor starts before the first row, so moveToNext visits each row from the first
			// onward.
			while (cursor.moveToNext()) {
				BA_AnswerBean ba_answer = new BA_AnswerBean();
				// The "id" column is read as a string, while the other id columns are read as
				// ints.
				ba_answer.setId(cursor.getString(cursor.getColumnIndex("id")));
				ba_answer.setbAItemId(cursor.getInt(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_BA_ITEM_ID)));
				ba_answer.setBaAnswer(cursor.getString(cursor
						.getColumnIndex("OptionText")));
				ba_answer.setVisitId(cursor.getString(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
				ba_answer.setCustomerId(cursor.getInt(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_BA_CUSTOMER_ID)));
				ba_answer.setParentId(cursor.getInt(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_BA_QUESTION_PARENT)));
				ba_answer.setOptionId(cursor.getInt(cursor
						.getColumnIndex("OptionId")));

				answers.add(ba_answer);
			}
			cursor.close();
			return answers;

		} catch (Exception e) {
			CustomMethods.errorLog(e,"getQuestions",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			e.printStackTrace();
			cursor.close();
			return null;
		}
	}

	/**
	 * visitId is bound as a ? argument, not written into the SQL text. Null is returned when the
	 * query throws, when a transaction is open, or when no row matches, so a non-null result
	 * always holds at least one answer.
	 */
	public ArrayList<BA_AnswerBean> getAnswersByVisitId(String visitId) {

		ArrayList<BA_AnswerBean> answers = new ArrayList<BA_AnswerBean>();
		String selectQuery = "SELECT * FROM "
				+ DatabaseHelper.TABLE_BA_ANSWERS + " WHERE "
				+ DatabaseHelper.COLUMN_VISIT_ID + "=?";
		Cursor cursor = null;
		Log.i(TAG, "getAnswersByVisitId: " + selectQuery);
		try {
			// During a transaction no query runs, cursor stays null and the method returns null.
			if (!db.inTransaction()) {
				cursor = db.rawQuery(selectQuery, new String[]{visitId});
			}
		} catch (Exception e) {
			CustomMethods.errorLog(e,"getQuestions",ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
			e.printStackTrace();
			if (cursor != null) {
				cursor.close();
			}
		}
		// This covers both a skipped query and one that threw.
		if (cursor == null) {
			return null;
		}
		// moveToFirst is false only for zero rows, which falls through to close the cursor and
		// return null.
		if (cursor.moveToFirst()) {
			do {
				BA_AnswerBean ba_answer = new BA_AnswerBean();
				ba_answer.setId(cursor.getString(cursor.getColumnIndex("id")));
				ba_answer.setbAItemId(cursor.getInt(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_BA_ITEM_ID)));
				ba_answer.setBaAnswer(cursor.getString(cursor
						.getColumnIndex("OptionText")));
				ba_answer.setVisitId(cursor.getString(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
				ba_answer.setCustomerId(cursor.getInt(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_BA_CUSTOMER_ID)));
				ba_answer.setParentId(cursor.getInt(cursor
						.getColumnIndex(DatabaseHelper.COLUMN_BA_QUESTION_PARENT)));
				ba_answer.setOptionId(cursor.getInt(cursor
						.getColumnIndex("OptionId")));

				answers.add(ba_answer);
			} while (cursor.moveToNext());

			cursor.close();
			return answers;
		}
		cursor.close();
		return null;
	}

	/**
	 * Both ids are concatenated into the SQL text. For example, questionId 7 and customerId 42
	 * give "... WHERE  <item column>=7 AND <customer column>=42". No match gives an empty list.
	 * There is no try block, so query errors reach the caller.
	 */
	public ArrayList<BA_AnswerBean> getAnswerByQuestionIdList(int questionId,
															  long customerId) {
		ArrayList<BA_AnswerBean> answers = new ArrayList<BA_AnswerBean>();
		String selectQuery = "SELECT * FROM "+ DatabaseHelper.TABLE_BA_ANSWERS
				+ " WHERE  " + DatabaseHelper.COLUMN_BA_ITEM_ID + "="
				+ questionId + " AND " + DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "=" + customerId;
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.i(TAG, "getAnswerByQuestionId: " + selectQuery);
		while (cursor.moveToNext()) {
			BA_AnswerBean ba_answer = new BA_AnswerBean();
			ba_answer.setId(cursor.getString(cursor.getColumnIndex("id")));
			ba_answer.setbAItemId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_BA_ITEM_ID)));
			ba_answer.setBaAnswer(cursor.getString(cursor
					.getColumnIndex("OptionText")));
			ba_answer.setVisitId(cursor.getString(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
			ba_answer.setCustomerId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_BA_CUSTOMER_ID)));
			ba_answer.setParentId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_BA_QUESTION_PARENT)));
			ba_answer.setOptionId(cursor.getInt(cursor
					.getColumnIndex("OptionId")));

			answers.add(ba_answer);

		}

		cursor.close();
		return answers;
	}

	/**
	 * Uses the same filter but maps only the first row the cursor yields. The query has no ORDER
	 * BY, so when several rows match, which one is returned is not fixed. Returns null when
	 * nothing matches.
	 */
	public BA_AnswerBean getAnswerByQuestionId(int questionId, long customerId) {

		String selectQuery = "SELECT * FROM "
				+ DatabaseHelper.TABLE_BA_ANSWERS + " WHERE  "
				+ DatabaseHelper.COLUMN_BA_ITEM_ID + "=" + questionId + " AND "
				+ DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "=" + customerId;

		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.i(TAG, "getAnswerByQuestionId: " + selectQuery);
		if (cursor.moveToNext()) {
			BA_AnswerBean ba_answer = new BA_AnswerBean();
			ba_answer.setId(cursor.getString(cursor.getColumnIndex("id")));
			ba_answer.setbAItemId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_BA_ITEM_ID)));
			ba_answer.setBaAnswer(cursor.getString(cursor
					.getColumnIndex("OptionText")));
			ba_answer.setVisitId(cursor.getString(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
			ba_answer.setCustomerId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_BA_CUSTOMER_ID)));
			ba_answer.setParentId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_BA_QUESTION_PARENT)));
			ba_answer.setOptionId(cursor.getInt(cursor
					.getColumnIndex("OptionId")));

			// The cursor is closed on both the match and no-match paths before returning.
			cursor.close();
			return ba_answer;
		}
		cursor.close();
		return null;
	}

	/**
	 * Builds the same query and mapping as getAnswerByQuestionIdList, so both return equal lists
	 * for the same arguments.
	 */
	public ArrayList<BA_AnswerBean> getAnswersByQuestionId(int questionId,
														   long customerId) {
		ArrayList<BA_AnswerBean> answers = new ArrayList<BA_AnswerBean>();
		String selectQuery = "SELECT * FROM "
				+ DatabaseHelper.TABLE_BA_ANSWERS + " WHERE  "
				+ DatabaseHelper.COLUMN_BA_ITEM_ID + "=" + questionId + " AND "
				+ DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "=" + customerId;
		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.i(TAG, "getAnswerByQuestionId: " + selectQuery);
		while (cursor.moveToNext()) {
			BA_AnswerBean ba_answer = new BA_AnswerBean();
			ba_answer.setId(cursor.getString(cursor.getColumnIndex("id")));
			ba_answer.setbAItemId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_BA_ITEM_ID)));
			ba_answer.setBaAnswer(cursor.getString(cursor
					.getColumnIndex("OptionText")));
			ba_answer.setVisitId(cursor.getString(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
			ba_answer.setCustomerId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_BA_CUSTOMER_ID)));
			ba_answer.setParentId(cursor.getInt(cursor
					.getColumnIndex(DatabaseHelper.COLUMN_BA_QUESTION_PARENT)));
			ba_answer.setOptionId(cursor.getInt(cursor
					.getColumnIndex("OptionId")));

			answers.add(ba_answer);

		}

		cursor.close();
		return answers;
	}

	/**
	 * Returns true when no row has the bean's id. The id is appended as text, for example getId()
	 * "15" gives "WHERE  id=15". If getId() returns null, the text becomes id=null, which matches
	 * no row in SQLite, so the method returns true.
	 */
	public boolean validateRecord(BA_AnswerBean basurveyAnswerBean) {
		String selectQuery = "SELECT * FROM "
				+ DatabaseHelper.TABLE_BA_ANSWERS + " WHERE  " + "id"
				+ "=" + basurveyAnswerBean.getId();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToNext()) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}

	/**
	 * Only checks whether a first row exists, so it answers true for one or many answer rows with
	 * this customer id.
	 */
	public boolean isRecordExist(long customerId) {
		String selectQuery = "SELECT * FROM "
				+ DatabaseHelper.TABLE_BA_ANSWERS + " WHERE  "
				+ DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "=" + customerId;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToNext()) {
			cursor.close();
			return true;
		}
		cursor.close();
		return false;

	}

	/**
	 * Deletes every answer row for the customer. It has no transaction check, so it runs even
	 * inside one.
	 */
	public void clearByCutomerId(long customerId) {
		String myPath = "DELETE FROM " + DatabaseHelper.TABLE_BA_ANSWERS
				+ " WHERE " + DatabaseHelper.COLUMN_BA_CUSTOMER_ID + "="
				+ customerId;
		db.execSQL(myPath);
	}

	/**
	 * visitId is bound through execSQL's argument array.
	 */
	public void deleteByVisitId(String visitId) {
		String myPath = "DELETE FROM " + DatabaseHelper.TABLE_BA_ANSWERS
				+ " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
		db.execSQL(myPath, new Object[]{visitId});
	}

	public void clear() {
		String myPath = "DELETE FROM " + DatabaseHelper.TABLE_BA_ANSWERS + "";
		db.execSQL(myPath);
	}

	/**
	 * Runs the same statement as deleteByVisitId apart from keyword case, so either call removes
	 * the same rows.
	 */
	public void deleteBaAnswerRecordByVisitId(String visitId) {
		String path = "DELETE" + " FROM "+ DatabaseHelper.TABLE_BA_ANSWERS + " where "+ DatabaseHelper.COLUMN_VISIT_ID + "=?";
		db.execSQL(path, new Object[]{visitId});

	}

}
