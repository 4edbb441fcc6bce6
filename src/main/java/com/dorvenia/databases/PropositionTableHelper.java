/*
 * Stores per-visit proposition rows in the SQLite proposition table through one writable database
 * handle that the constructor obtains from DatabaseHelper. Two styles of row are handled side by
 * side. The insert, exists and update methods key rows by category and visit and write a fixed set
 * of 0/1 flag columns. The addRecord, getRecords, updateRecords, getSingleRecord and checkStatus
 * methods key rows by visit, category and module-prop id and keep a text answer; addRecord is an
 * upsert that looks up with getRecords and then either updates or inserts. Read methods turn
 * cursor rows into PropositionData objects, and most SQL failures are passed to
 * CustomMethods.errorLog and swallowed, leaving the caller with a default result.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.PropositionData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.DBCategoryData;

import java.util.ArrayList;

public class PropositionTableHelper {

    /**
     * Every method runs against this one handle, taken from the DatabaseHelper instance for the
     * given context when the helper is built.
     */
    private SQLiteDatabase db;
    /**
     * Used here only as the context argument for error logging.
     */
    private Context context;
    /**
     * Local storage Preferences
     */
    LocalStoragePreferences lsp;

    public PropositionTableHelper(Context context) {
        this.context = context;
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        lsp = LocalStoragePreferences.getInstance(context);
    }


    /**
     * @param propositionData Insert New Propostion data in the table
     */
    public void insert(PropositionData propositionData) {

        // A row with the same category id and visit id blocks the insert, so calling this twice
        // adds one row, and an existing row's flags are left as they are; update() is the path
        // that changes them.
        if (!exists(propositionData)) {
            /**
             * Insert New Record in to table
             */
            ContentValues cv = new ContentValues();
            cv.put(DatabaseHelper.COLUMN_VISIT_ID, propositionData.getVisitId());
            cv.put(DatabaseHelper.COLUMN_CATEGORY_ID, propositionData.getCategoryId());
            cv.put(DatabaseHelper.COLUMN_MODULEID, propositionData.getModuleId());
            // SQLite has no boolean type, so each flag is stored as the integer 1 for true and 0
            // for false.
            cv.put(DatabaseHelper.COLUMN_SHELF_STRIP, propositionData.isShelfStrip() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_SHELF_BRANDING, propositionData.isShelfBranding() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_SHELF_TALKER, propositionData.isShelfTalker() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_BBM_CABINET, propositionData.isBbmCabinet() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_BBM_BREAD_TRAYS, propositionData.isBbmBreadTrays() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_BBM_WINDOWS, propositionData.isBbmWindows() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_NOODLES_RACK, propositionData.isNoodlesRack() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_HDR, propositionData.isHdr() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_SUNSILK, propositionData.isSunsilk() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_CLEAR, propositionData.isClear() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_LBS, propositionData.isLbs() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_DOVE, propositionData.isDove() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_VASELINE, propositionData.isVaseline() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_PONDS_FACE_WASH, propositionData.isPondsFaceWash() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_PONDS_WHITE_BEAUTY, propositionData.isPondsWhiteBeauty() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_PONDS_PREMIUM, propositionData.isPondsPremium() ? 1 : 0);
            cv.put(DatabaseHelper.COLUMN_FAIL_N_LOVELY, propositionData.isFairNLovely() ? 1 : 0);
        // A failed insert is logged and swallowed, and the row id that db.insert returns is not
        // used, so the caller gets no sign of success or failure.
        try {
            db.insert(DatabaseHelper.TABLE_PROPOSITION, null, cv);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        }
    }

    /**
     * @param propositionList Insert List of Propostion in the table
     */
    public void insert(ArrayList<PropositionData> propositionList) {
        // Each item is checked and inserted on its own, one existence query plus at most one
        // insert per item, with no surrounding transaction, so a failure partway leaves the
        // earlier items stored.
        for (PropositionData propositionData : propositionList) {
            insert(propositionData);
        }
    }

    /**
     * Returns true when at least one row matches both the category id and the visit id, and false
     * when none does or when the query throws.
     */
    public boolean exists(PropositionData propositionData) {
        boolean exists = false;
        String[] columns = new String[]{DatabaseHelper.COLUMN_PROPOSITION_ID};

        // Both ids are turned into strings to fill the two placeholders in order: the category id
        // first, then the visit id.
        String[] selectionArgs = new String[]{"" + propositionData.getCategoryId(), "" + propositionData.getVisitId()};

        /**
         * query for the existing data
         * returns ture if record exist
         */
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.TABLE_PROPOSITION, columns,
                    DatabaseHelper.COLUMN_CATEGORY_ID + "=? AND " + DatabaseHelper.COLUMN_VISIT_ID + "=?",
                    selectionArgs, null, null, null);
        } catch (SQLException e) {
            if (cursor != null) {
                cursor.close();
            }
            CustomMethods.errorLog(e, "exists", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return exists;
        }
        // A fresh cursor sits before the first row, so one moveToNext reaches the first match; a
        // single match is enough.
        if (cursor.moveToNext()) {
            exists = true;
        }
        cursor.close();
        return exists;
    }

    /**
     * @param propositionData Update the Proposition data according to CategoryId and VisitId
     */
    public void update(PropositionData propositionData) {
        // Only the flag columns are rewritten, and the ids are left as they are. Every row that
        // matches the category and visit is changed; if none matches, nothing is written and no
        // row is created.
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_SHELF_STRIP, propositionData.isShelfStrip() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_SHELF_BRANDING, propositionData.isShelfBranding() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_SHELF_TALKER, propositionData.isShelfTalker() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_BBM_CABINET, propositionData.isBbmCabinet() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_BBM_BREAD_TRAYS, propositionData.isBbmBreadTrays() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_BBM_WINDOWS, propositionData.isBbmWindows() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_NOODLES_RACK, propositionData.isNoodlesRack() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_HDR, propositionData.isHdr() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_SUNSILK, propositionData.isSunsilk() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_CLEAR, propositionData.isClear() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_LBS, propositionData.isLbs() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_DOVE, propositionData.isDove() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_VASELINE, propositionData.isVaseline() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_PONDS_FACE_WASH, propositionData.isPondsFaceWash() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_PONDS_WHITE_BEAUTY, propositionData.isPondsWhiteBeauty() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_PONDS_PREMIUM, propositionData.isPondsPremium() ? 1 : 0);
        cv.put(DatabaseHelper.COLUMN_FAIL_N_LOVELY, propositionData.isFairNLovely() ? 1 : 0);
        String[] selectionArgs = new String[]{"" + propositionData.getCategoryId(), "" + propositionData.getVisitId()};
        try {
            db.update(DatabaseHelper.TABLE_PROPOSITION, cv, DatabaseHelper.COLUMN_CATEGORY_ID + "=? AND "
                    + DatabaseHelper.COLUMN_VISIT_ID + "=?", selectionArgs);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "update", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * The result carries only the visit id taken from the store and the category id taken from the
     * category; every other field keeps the new object's defaults.
     */
    public PropositionData convertFromCategory(DBCategoryData dbCategoryData, StoreData storeData) {
        PropositionData propositionData = new PropositionData();
        propositionData.setVisitId(storeData.getVisitId());
        propositionData.setCategoryId(dbCategoryData.getCategoryId());

        return propositionData;
    }

    /**
     * @param dbCategoryDataList Converts the Category list to Proposition list
     * @param storeData          store details
     * @return returns the Proposition list from the category list
     */

    public ArrayList<PropositionData> convertFromCategory(ArrayList<DBCategoryData> dbCategoryDataList, StoreData storeData) {
        // The output keeps the input order, with one entry per category, and duplicates in the
        // input stay duplicates.
        ArrayList<PropositionData> propositionList = new ArrayList<>();

        for (DBCategoryData dbCategoryData : dbCategoryDataList) {
            propositionList.add(convertFromCategory(dbCategoryData, storeData));
        }

        return propositionList;
    }

    /**
     * Check status according to CategoryId and ModuleId and visitId
     *
     * @param CategoryId category id
     * @param ModuleId   module id
     * @param VisitId    visit id
     * @return status
     */
    public boolean checkStatus(int CategoryId, String VisitId, int ModuleId, int modulePropId) {


        // The visit id is bound as a parameter, while the three integer ids are joined into the
        // SQL text as plain numbers.
        String query = "SELECT " + DatabaseHelper.COLUMN_PropositionAnswear + " FROM " + DatabaseHelper.TABLE_PROPOSITION
                + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=? AND "
                + DatabaseHelper.COLUMN_CATEGORY_ID + "=" + CategoryId + " AND "
                + DatabaseHelper.COLUMN_ModulePropId + "=" + modulePropId + " AND "
                + DatabaseHelper.COLUMN_MODULEID + "=" + ModuleId;
        Cursor cursor = null;
        int status = 0;
        try {
            // String concatenation turns a null VisitId into the text "null", so a null visit id
            // looks for that literal value rather than failing.
            cursor = db.rawQuery(query, new String[]{"" + VisitId});
        } catch (SQLException e) {
            if (cursor != null) {
                cursor.close();
            }
            CustomMethods.errorLog(e, "checkStatus", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return false;
        }
        // Only the first matching row counts. getInt reads the answer as an integer, so an answer
        // of "1" gives true, while "0", non-numeric text (which SQLite reads as 0) or no row at
        // all leaves status at 0 and gives false.
        if (cursor.moveToFirst()) {
            status = cursor.getInt(0);
            Log.e("PropositionTabkeHelper", "pog answer: " + status);
        }
        cursor.close();
        return status == 1 ? true : false;
    }

    /**
     * The answer is written into the object passed in, and that same object is returned. If the
     * query fails, the object comes back unchanged, and when no row matches, its answer is set to
     * an empty string.
     */
    public PropositionData getSingleRecord(PropositionData propositionData) {


        String query = "SELECT * FROM " + DatabaseHelper.TABLE_PROPOSITION
                + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=? AND "
                + DatabaseHelper.COLUMN_CATEGORY_ID + "=" + propositionData.getCategoryId() + " AND "
                + DatabaseHelper.COLUMN_ModulePropId + "=" + propositionData.getModulePropId() + " AND "
                + DatabaseHelper.COLUMN_MODULEID + "=" + propositionData.getModuleId();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{"" + propositionData.getVisitId()});
        } catch (SQLException e) {
            if (cursor != null) {
                cursor.close();
            }
            CustomMethods.errorLog(e, "getSingleRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            return propositionData;
        }
        // Rows are matched on visit, category, module-prop and module id; if several match, only
        // the first one's answer is read.
        if (cursor.moveToNext()) {

            propositionData.setPropositionAnswer(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PropositionAnswear)));
        } else {
            propositionData.setPropositionAnswer("");
        }

        Log.e("====", "getSingleRecord: Answer : " + propositionData.getPropositionAnswer() + ",  MPID : " + propositionData.getModulePropId());
        cursor.close();
        return propositionData;
    }

    /**
     * An upsert keyed by visit, category and module-prop id. The return value depends on the path:
     * on insert it is the new row id, on update it is the number of rows updated, and it is -1
     * when the lookup fails. For example, a first call for a key inserts and returns its row id,
     * and a second call with the same key updates that row's answer and returns 1.
     */
    public long addRecord(PropositionData propositionData) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_VISIT_ID, propositionData.getVisitId());
        cv.put(DatabaseHelper.COLUMN_CATEGORY_ID, propositionData.getCategoryId());
        cv.put(DatabaseHelper.COLUMN_ModulePropId, propositionData.getModulePropId());
        cv.put(DatabaseHelper.COLUMN_MODULEID, propositionData.getModuleId());
        cv.put(DatabaseHelper.COLUMN_PropositionAnswear, propositionData.getPropositionAnswer());
        Cursor cursor = null;
        try {
            cursor = getRecords(propositionData);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        // getRecords already catches SQLException and returns null in that case, so this null
        // check is what catches a failed lookup.
        if (cursor == null) {
            return -1;
        }
        // The lookup cursor is closed before the update path runs, because updateRecords opens no
        // cursor of its own and does not receive this one.
        if (cursor.getCount() > 0) {
            cursor.close();
            return updateRecords(propositionData);
        } else {
            long returned_id = -1;
            try {
                returned_id = db.insert(DatabaseHelper.TABLE_PROPOSITION, null, cv);
            } catch (SQLException e) {
                CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();
            }
            Log.e("====", "addRecord: Answer : " + propositionData.getPropositionAnswer() + ", MPID : " + propositionData.getModulePropId());
            cursor.close();
            return returned_id;
        }

    }

    /**
     * Returns an open cursor that the caller must close, or null if the query throws. Unlike
     * getSingleRecord, it does not filter on module id.
     */
    public Cursor getRecords(PropositionData propositionData) {
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_PROPOSITION
                + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=? AND "
                + DatabaseHelper.COLUMN_CATEGORY_ID + "=" + propositionData.getCategoryId() + " AND "
                + DatabaseHelper.COLUMN_ModulePropId + "=" + propositionData.getModulePropId();
        Cursor cursor = null;
        try {
            Log.i("query---------", query);
            cursor = db.rawQuery(query, new String[]{"" + propositionData.getVisitId()});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        return cursor;
    }

    /**
     * Only the answer column changes. The result is the number of rows affected, which is 0 when
     * no row matches visit, category and module-prop id, and -1 when the update throws.
     */
    public int updateRecords(PropositionData propositionData) {
        int updateStatus = 0;
        ContentValues cv = new ContentValues();
        cv.put(DatabaseHelper.COLUMN_PropositionAnswear, propositionData.getPropositionAnswer());
        String whereClause = DatabaseHelper.COLUMN_VISIT_ID + "=? AND " + DatabaseHelper.COLUMN_CATEGORY_ID + "=? AND " + DatabaseHelper.COLUMN_ModulePropId + "=?";
        String[] whereArgs = {propositionData.getVisitId() + "", propositionData.getCategoryId() + "", propositionData.getModulePropId() + ""};
        try {
            updateStatus = db.update(DatabaseHelper.TABLE_PROPOSITION, cv, whereClause, whereArgs);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
            updateStatus = -1;
        }
        Log.e("====", "updateRecords: Answer : " + propositionData.getPropositionAnswer() + ", MPID : " + propositionData.getModulePropId());
        return updateStatus;
    }

    /**
     * Sync up methods
     */
    /**
     * returns all propositions
     *
     * @return proposition data array list, or null when the table is empty
     */

    public ArrayList<PropositionData> getAllPropositionSyncUp() {
        // Returns null, not an empty list, when the table has no rows or the query fails. Each
        // object gets only the ids and the answer; the flag columns are not read.
        ArrayList<PropositionData> propositionDataList = new ArrayList<>();
        String query = "SELECT * FROM " + DatabaseHelper.TABLE_PROPOSITION;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllPropositionSyncUp", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        // moveToFirst already sits on the first row, so the do-while handles that row before it
        // advances.
        if (cursor != null && cursor.moveToFirst()) {
            do {

                PropositionData propositionData = new PropositionData();

                propositionData.setPropositionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PROPOSITION_ID)));
                propositionData.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                propositionData.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                propositionData.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                propositionData.setModulePropId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_PROPID)));
                propositionData.setPropositionAnswer(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PropositionAnswear)));

                propositionDataList.add(propositionData);

            } while (cursor.moveToNext());
            cursor.close();
            return propositionDataList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }


    /**
     * clear all recods
     */
    public void clear() {
        try {
            // Deletes every row but keeps the table itself.
            db.execSQL("DELETE FROM " + DatabaseHelper.TABLE_PROPOSITION);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * @param visitId visit id
     *                clears all records of the given visit
     */
    public void clearByVisitId(String visitId) {
        // The visit id is bound as a parameter, and a null one matches nothing, because an SQL
        // comparison with NULL is never true.
        String query = "DELETE FROM " + DatabaseHelper.TABLE_PROPOSITION + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Log.i("-----", "clearByVisitId: Query : " + query);
        try {
            db.execSQL(query, new Object[]{visitId});

        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /**
     * Returns every row for the visit in the same shape as the sync-up read, but gives an empty
     * list rather than null when no row matches.
     */
    public ArrayList<PropositionData> getAllPropositionVisitId(String visitId) {

        ArrayList<PropositionData> propositionDataList = new ArrayList<>();

        String query = "SELECT * FROM " + DatabaseHelper.TABLE_PROPOSITION + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{"" + visitId});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllPropositionVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
        if (cursor.moveToFirst()) {
            do {

                PropositionData propositionData = new PropositionData();

                propositionData.setPropositionId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PROPOSITION_ID)));
                propositionData.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
                propositionData.setCategoryId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CATEGORY_ID)));
                propositionData.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
                propositionData.setModulePropId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_PROPID)));
                propositionData.setPropositionAnswer(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PropositionAnswear)));

                propositionDataList.add(propositionData);

            } while (cursor.moveToNext());
            cursor.close();
            return propositionDataList;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return propositionDataList;
        }

    }

    /**
     * Returns true only when every module-prop id in the list has at least one row for this module
     * and visit whose answer is not empty. An empty list gives true. For example, with ids "3" and
     * "7", where 3 has the answer "A" and 7 has no row, the result is false. A NULL answer also
     * fails the != '' test, so such rows do not count as attempted.
     */
    public boolean checkIsAnswerNotAttempted(ArrayList<String> listMID, int moduleId, String visitId) {
        Cursor cursor = null;
        boolean isComplete = true;
        for (String list : listMID) {
            // The previous pass's cursor is closed before the variable is reused, and the loop
            // carries on after a miss instead of stopping early.
            if (cursor != null) {
                cursor.close();
            }

            String query = "SELECT * FROM " + DatabaseHelper.TABLE_PROPOSITION + " WHERE " + DatabaseHelper.COLUMN_MODULE_PROPID + " = ? AND " + DatabaseHelper.COLUMN_MODULEID + "=" + moduleId + " AND " + DatabaseHelper.COLUMN_PropositionAnswear + "!='' AND " + DatabaseHelper.COLUMN_VISIT_ID + "=?";

            try {
                cursor = db.rawQuery(query, new String[]{"" + list, visitId});
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if (!cursor.moveToNext()) {
                isComplete = false;
            }
        }
        // Closes the cursor left over from the last pass, because the loop only closes cursors
        // from earlier passes.
        if (cursor != null) {
            cursor.close();
        }
        return isComplete;
    }
}
