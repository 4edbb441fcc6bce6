/*
 * Keeps one stored time value per visit id in the VisitTimer table, through the writable database
 * of the DatabaseHelper singleton. saveTime inserts a row the first time a visit id is seen and
 * updates it afterwards, using validateTime to tell the two cases apart, and getTime reads the
 * value back. saveTime and getTime both skip the database while a transaction is open on it, and
 * getTime then returns 0.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorvenia.customclasses.LocalStoragePreferences;

public class TimeDatabaseHalper {
    LocalStoragePreferences lsp;
    // LogCat tag
    private static final String TAG = "TimeDatabaseHalper";

    private SQLiteDatabase db;

    Context ctx;

    public TimeDatabaseHalper(Context context) {
        DatabaseHelper dbHandler = DatabaseHelper.getInstance(context);
        db = dbHandler.getWritableDatabase();
        ctx = context;
        lsp = LocalStoragePreferences.getInstance(ctx);
    }

    /**
     * Adding new record to Time Table
     *
     * @param visitID
     * @param time
     */
    public void saveTime(String visitID, long time) {
        // A null or empty id is ignored, so no row with a blank key is written.
        if (visitID == null || visitID.isEmpty()) {
            return;
        }

        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VISIT_ID, visitID);
        cv.put("time", time);

        // While a transaction is open on db, the value is not written at all.
        if (!db.inTransaction()) {
            // validateTime is true when no row exists. For example, saveTime("V1", 120) inserts a
            // row, and a later saveTime("V1", 300) updates that row to 300.
            if (validateTime(visitID)) {
                db.insert("VisitTimer", // table
                        null,
                        cv); // key/value -> column names/ values = column
                // values
            } else {
                db.update("VisitTimer", cv, DatabaseHelper.COLUMN_VISIT_ID + " = ?", new String[]{visitID});
            }
        }
    }

    /**
     * get time for given VisitID
     *
     * @param visitID
     * @return time
     */
    public long getTime(String visitID) {
        if (visitID == null || visitID.isEmpty()) {
            return 0;
        }
        // The visit id is bound through the ? placeholder instead of being joined into the SQL
        // text.
        String query = "SELECT time FROM VisitTimer WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";

        if (!db.inTransaction()) {
            Cursor cr = db.rawQuery(query, new String[]{visitID});
            // Only the first row is read. 0 comes back when no row exists, the id is blank or a
            // transaction is open, so it cannot be told apart from a stored zero.
            if (cr.moveToNext()) {
                long time = cr.getLong(0);
                cr.close();
                return time;
            }
            cr.close();
        }
        return 0;
    }

    /**
     * check Time if exits
     *
     * @param visitID
     * @return true if does not exits false if exit
     */
    public boolean validateTime(String visitID) {
        // True means no row exists for the id, so saveTime must insert; String.valueOf turns a
        // null id into the text "null".
        String query = "SELECT * FROM VisitTimer WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cr = db.rawQuery(query, new String[]{String.valueOf(visitID)});
        boolean valid = true;
        while (cr.moveToNext()) {
            valid = false;
        }
        cr.close();
        return valid;

    }
}
