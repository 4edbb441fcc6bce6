/*
 * Reads and writes store rows of the stores_raw table through the shared writable SQLite database,
 * mapping each row to and from StoresBean. addRecord is the upsert path: it derives a lookup key
 * from StoreType, asks getRecord whether a matching row exists and isStoreAudited whether that row
 * is audited, and then inserts the full row, updates four status columns, or leaves an audited row
 * untouched. addAllRecordsAsync runs addRecord over a list on a new thread and posts progress and
 * completion through the handler. The read methods build SQL strings that usually filter on
 * SyncUp=0 and on StoreVerified (0 for ordinary stores, 2 for the ones the queries call rejected)
 * and copy columns into fresh beans, and getStoresForSyncUp and getAllNewStores also attach
 * answers from StoreRarAnswersTableHelper. Most methods catch SQLException and fall back to 0, -1
 * or an empty list, usually after reporting through CustomMethods.errorLog with the method's name.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.StoresBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads and writes store records of the stores_raw table.
 */
public class StoresRawTableHelper {

    /**
     * instance of database
     */
    private SQLiteDatabase db;

    /**
     * tag of class for loging
     */
    private static final String TAG = "StoresRawTableHelper";

    /**
     * context used for error logging and other table helpers
     */
    Context ctx;

    /**
     * posts progress callbacks from the worker thread
     */
    private Handler handler = new Handler();

    /**
     * local storage preferences
     */
    LocalStoragePreferences lsp;

    /**
     * constructor of class
     *
     * @param context
     */
    public StoresRawTableHelper(Context context) {

        // get only one instance of db between the process
        DatabaseHelper dbh = DatabaseHelper.getInstance(context);

        // get writable db of DatabaseHelper class
        db = dbh.getWritableDatabase();

        // The context is kept because each error report and each StoreRarAnswersTableHelper built
        // in the sync methods needs it.
        ctx = context;

        lsp = LocalStoragePreferences.getInstance(ctx);
    }

    /**
     * iterates over the given stores without storing them
     *
     * @param bean_list_raw_stores
     */
    public void addAllRecords(ArrayList<StoresBean> bean_list_raw_stores) {
        // Only walks the list, so an empty list does nothing and a null list throws
        // NullPointerException; addAllRecordsAsync is the method that passes each bean to
        // addRecord.
        for (StoresBean sb : bean_list_raw_stores) {
        }
    }

    /**
     * To check weather store is already exist or not
     *
     * @param sb
     * @param isNewStore
     * @return
     */
    private boolean getRecord(StoresBean sb, boolean isNewStore) {
        Log.d(TAG, "--StoreId :" + sb.getStoreId());
        Log.d(TAG, "--ServerStoreId :" + sb.getServerStoreId());
        Cursor cursorIsAvailable = null;
        // Stays false when the query throws, so a failed lookup sends addRecord down its insert
        // branch instead of its update branch.
        boolean isAvailable = false;
        String[] args;
        String condition;

        // Only the row's existence matters, so one column is enough; the count of returned rows is
        // the whole answer.
        String[] columnsToReturn = {"ServerStoreId"};

        // isNewStore comes from addRecord and is true when StoreType is not 0. Because addRecord
        // copies StoreId into ServerStoreId before calling here, both branches search for the same
        // number, only in different columns: StoreId 57 with StoreType 1 binds "57" against
        // ServerStoreId, and with StoreType 0 binds "57" against StoreId.
        if (isNewStore) {
            Log.d(TAG, "--New Store");
            condition = "ServerStoreId=?";
            // Appending "" turns the int into the String that selection arguments need; binding
            // through ? keeps the value out of the SQL text.
            args = new String[]{sb.getServerStoreId() + ""};
        } else {
            Log.d(TAG, "----Existing Store");
            condition = "StoreId=?";
            args = new String[]{sb.getStoreId() + ""};
        }

        try {
            // groupBy, having and orderBy are all null, so every matching row comes back; more
            // than one match still only yields true.
            cursorIsAvailable = db.query("stores_raw", columnsToReturn, condition, args, null, null, null);
            Log.d(TAG, "--count of record available is :" + cursorIsAvailable.getCount());

            // if count of records received from select query is greater than 0
            if (cursorIsAvailable.getCount() > 0) {

                // get boolean value of "is available" obtained from select query
                isAvailable = true;
            }

        } catch (SQLException e) {

            if (cursorIsAvailable != null) {
                cursorIsAvailable.close();
            }

            // The method name and error constants label the report; the method then falls through
            // to return false.
            CustomMethods.errorLog(e, "getRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);

            e.printStackTrace();
        } finally {
            if (cursorIsAvailable != null) {
                // closing resources
                cursorIsAvailable.close();
            }
        }
        Log.d(TAG, "--aaa isrecord available in getRecord " + isAvailable);
        // True only when at least one row matched the chosen key.
        return isAvailable;
    }

    /**
     * To check store has been audited
     *
     * @param sb
     * @param isNewStore
     * @return
     */
    private boolean isStoreAudited(StoresBean sb, boolean isNewStore) {
        Cursor cursorCheckStoreAudit = null;
        String[] args;
        String condition;
        // boolean variable decides store is audited or not
        boolean isAuditd = false;

        // Only the audit flag is read; any other column of the matched row is irrelevant here.
        String[] columnsToReturn = {"isAudited"};

        // Unlike getRecord, a new store is found by name plus StoreAddedOn rather than by
        // ServerStoreId. updateRecord uses this same name-and-date key, so the audit check and the
        // later update look at the same rows.
        if (isNewStore) {
            Log.d(TAG, "----New Store");
            condition = DatabaseHelper.COLUMN_STORE_NAME + "=? AND StoreAddedOn=?";
            // String concatenation turns a null name into the text "null", which then only matches
            // a row whose name is literally that text.
            args = new String[]{"" + sb.getStoreName(), sb.getStoreAddedOn() + ""};
        } else {
            Log.d(TAG, "----Existing Store");
            condition = "StoreId=?";
            args = new String[]{sb.getStoreId() + ""};
        }

        try {
            cursorCheckStoreAudit = db.query("stores_raw", columnsToReturn, condition, args, null, null, null);

            // if cursor has records and move cursor to first
            if (cursorCheckStoreAudit.getCount() > 0 && cursorCheckStoreAudit.moveToFirst()) {
                Log.d(TAG, "--count :" + cursorCheckStoreAudit.getCount());
                // get int value of "is Auditd" obtained from select query
                int isAuditdInt = cursorCheckStoreAudit.getInt(cursorCheckStoreAudit.getColumnIndex("isAudited"));

                // if is auditd row is in itg form 1
                if (isAuditdInt == 1) {
                    Log.d(TAG, "Store is Audited");
                    isAuditd = true;
                }
                Log.d(TAG, "--is available record isAudited :" + isAuditd);
            }

        } catch (SQLException e) {

            // A failed query reports and returns false, so addRecord then treats the store as not
            // audited and updates it.
            CustomMethods.errorLog(e, "isStoreAudited", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);

            e.printStackTrace();
        } finally {
            if (cursorCheckStoreAudit != null) {
                // closing resources
                cursorCheckStoreAudit.close();
            }
        }

        // returns values which tells store is audited or not
        return isAuditd;
    }

    /**
     * to update record
     *
     * @param sb
     * @param isNewStore
     */
    public void updateRecord(StoresBean sb, boolean isNewStore) {

        // Read once and used only as the key for existing stores.
        int current_store_id = sb.getStoreId();

        // content values to update
        ContentValues cv = new ContentValues();

        String whereClause;

        String[] args;

        // Only these four columns change; name, address, location, images and audit state of the
        // stored row are left as they were.
        cv.put("StoreType", sb.getStoreType());
        cv.put("SyncUp", sb.getSyncUp());
        cv.put("RejectReason", sb.getRejectReason());
        cv.put("StoreVerified", sb.getStoreVerified());

        // Same key choice as isStoreAudited: name plus StoreAddedOn for a new store, StoreId
        // otherwise. A store named "A" added on some date updates every row with that name and
        // that StoreAddedOn value.
        if (isNewStore) {
            Log.e(TAG, "--aaa isnewstore in updateRecord " + isNewStore);
            whereClause = DatabaseHelper.COLUMN_STORE_NAME + "=? AND StoreAddedOn=?";
            // A null name or date becomes the text "null" here, just as in isStoreAudited.
            args = new String[]{sb.getStoreName() + "", sb.getStoreAddedOn() + ""};
        } else {
            whereClause = "StoreId=?";
            args = new String[]{current_store_id + ""};
        }

        try {
            // update entry in db
            db.update("stores_raw", cv, whereClause, args);
        } catch (SQLException e) {
            // Failures are only reported; the caller gets no sign that the update failed.
            CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * adding all stores asynchronously
     *
     * @param stores_list
     * @param async
     */
    public void addAllRecordsAsync(final ArrayList<StoresBean> stores_list, final DBListener async) {

        // Each call starts its own thread with no handle kept, so callers cannot cancel it and
        // learn about progress only through the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // size() is read again on every pass, so the caller must not add to or remove from
                // stores_list while the thread runs.
                for (int i = 0; i < stores_list.size(); i++) {
                    StoresBean sb = stores_list.get(i);

                    // addRecord also sets each bean's ServerStoreId, so the caller's beans are
                    // changed on this worker thread.
                    addRecord(sb);

                    // A fresh final copy is needed because the posted Runnable cannot capture the
                    // changing loop variable; i+1 makes the count one-based, so a list of 4 posts
                    // (4,1), (4,2), (4,3) and (4,4).
                    final int current = i + 1;

                    // A Handler built with no arguments is bound to the Looper of the thread that
                    // constructed this helper, so setProgress runs on that thread, not on the
                    // worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The total is read when the message runs, which matches the size seen
                            // in the loop as long as the list is left alone.
                            async.setProgress(stores_list.size(), current);
                        }
                    });
                }

                // Posted to the same handler after every progress message, so the queue delivers
                // onSaveComplete last; with an empty list it is the only callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        async.onSaveComplete();
                    }
                });

            }
        }).start();

    }

    /**
     * update existing records
     *
     * @param sb
     */
    public void updateExistingRecords(StoresBean sb) {
        // Rewrites a full edited row by StoreId. SubLocalityId, StoreTypeId, StoreAddedOn,
        // ServerStoreId and StoreId itself are not in the set, so they keep their stored values.
        ContentValues cv = new ContentValues();

        cv.put("StoreType", sb.getStoreType());
        cv.put(DatabaseHelper.COLUMN_CHANNEL_ID, sb.getChannelId());
        cv.put("Comment", sb.getComment());

        cv.put(DatabaseHelper.COLUMN_STORE_NAME, sb.getStoreName());
        cv.put(DatabaseHelper.COLUMN_ADDRESS, sb.getAddress());
        cv.put("ContactPersonName", sb.getContactPersonName());
        cv.put("ContactPersonMobileNumber", sb.getContactPersonMobileNumber());
        cv.put("NearestLandmark", sb.getNearestLandmark());
        cv.put(DatabaseHelper.COLUMN_LATITUDE, sb.getLatitude());
        cv.put(DatabaseHelper.COLUMN_LONGITUDE, sb.getLongitude());
        cv.put("ShopClosed", sb.getShopClosed());
        cv.put("StoreCoveredArea", sb.getStoreCoveredArea());
        cv.put("ImageName1", sb.getImageName1());
        cv.put("ImageName2", sb.getImageName2());
        cv.put("ImageName3", sb.getImageName3());
        cv.put("ImageName4", sb.getImageName4());
        cv.put("ImageName5", sb.getImageName5());

        cv.put("SyncUp", sb.getSyncUp());
        cv.put("StoreAddedBy", sb.getStoreAddedBy());
        // The audit flag and SyncUp come from the bean here, unlike addRecord, which forces both
        // to 0.
        cv.put("isAudited", sb.getIsAudited());
        cv.put("RejectReason", sb.getRejectReason());
        // Visit date is written here but not by updateAddedRecords.
        cv.put(DatabaseHelper.COLUMN_STORE_VISIT_DATE, sb.getVisitDate());
        cv.put("StoreVerified", sb.getStoreVerified());
        cv.put("StoreTypePhysical", sb.getStoreTypePhysical());
        cv.put("AppVersion", sb.getAppVersion());
        cv.put(DatabaseHelper.COLUMN_ACCURACY, sb.getGPSAccuracy());

        // prepare the select query, set the criteria, and update existing entry
        String whereClause = "StoreId=?";

        try {
            // update entry in db
            db.update("stores_raw", cv, whereClause, new String[]{"" + sb.getStoreId()});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateExistingRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

    }

    /**
     * update added records
     *
     * @param sb
     */
    public void updateAddedRecords(StoresBean sb) {
        // Like updateExistingRecords but also rewrites SubLocalityId, and leaves the stored visit
        // date, StoreTypeId, StoreAddedOn and ServerStoreId untouched.
        ContentValues cv = new ContentValues();

        // required
        cv.put("SubLocalityId", sb.getSubLocalityId());
        cv.put(DatabaseHelper.COLUMN_CHANNEL_ID, sb.getChannelId());
        cv.put("StoreType", sb.getStoreType());

        cv.put("Comment", sb.getComment());
        cv.put(DatabaseHelper.COLUMN_STORE_NAME, sb.getStoreName());
        cv.put(DatabaseHelper.COLUMN_ADDRESS, sb.getAddress());
        cv.put("ContactPersonName", sb.getContactPersonName());
        cv.put("ContactPersonMobileNumber", sb.getContactPersonMobileNumber());
        cv.put("NearestLandmark", sb.getNearestLandmark());
        cv.put(DatabaseHelper.COLUMN_LATITUDE, sb.getLatitude());
        cv.put(DatabaseHelper.COLUMN_LONGITUDE, sb.getLongitude());

        cv.put("ShopClosed", sb.getShopClosed());
        cv.put("StoreCoveredArea", sb.getStoreCoveredArea());

        cv.put("ImageName1", sb.getImageName1());
        cv.put("ImageName2", sb.getImageName2());
        cv.put("ImageName3", sb.getImageName3());
        cv.put("ImageName4", sb.getImageName4());

        cv.put("ImageName5", sb.getImageName5());
        cv.put("SyncUp", sb.getSyncUp());
        cv.put("isAudited", sb.getIsAudited());
        cv.put("RejectReason", sb.getRejectReason());
        cv.put("StoreVerified", sb.getStoreVerified());
        cv.put("StoreTypePhysical", sb.getStoreTypePhysical());

        // for existing and new record
        cv.put("StoreAddedBy", sb.getStoreAddedBy());
        cv.put("AppVersion", sb.getAppVersion());

        // for existing record
        cv.put("StoreId", sb.getStoreId());
        cv.put(DatabaseHelper.COLUMN_ACCURACY, sb.getGPSAccuracy());

        // prepare the select query, set the criteria, and update existing entry
        String whereClause = "StoreId=?";

        try {
            // The row count is ignored; an unknown StoreId leaves the table unchanged.
            db.update("stores_raw", cv, whereClause, new String[]{"" + sb.getStoreId()});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateAddedRecords", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * To add Stores
     *
     * @param sb
     */
    public void addRecord(StoresBean sb) {
        // content values to insert
        ContentValues cv = new ContentValues();

        // The full set of values is built first but is only used if the lookup below finds no row;
        // the update branch sends its own four columns.
        cv.put("StoreId", sb.getStoreId());
        cv.put(DatabaseHelper.COLUMN_STATUS, sb.getStatus());
        cv.put("Comment", sb.getComment());
        cv.put(DatabaseHelper.COLUMN_CHANNEL_ID, sb.getChannelId());
        cv.put("StoreVerified", sb.getStoreVerified());
        cv.put("SubLocalityId", sb.getSubLocalityId());
        cv.put(DatabaseHelper.COLUMN_STORE_VISIT_DATE, sb.getVisitDate());
        cv.put(DatabaseHelper.COLUMN_STORE_NAME, sb.getStoreName());

        cv.put("NearestLandmark", sb.getNearestLandmark());
        cv.put(DatabaseHelper.COLUMN_ADDRESS, sb.getAddress());
        cv.put("ContactPersonName", sb.getContactPersonName());
        cv.put("ContactPersonMobileNumber", sb.getContactPersonMobileNumber());

        cv.put(DatabaseHelper.COLUMN_LATITUDE, sb.getLatitude());
        cv.put(DatabaseHelper.COLUMN_LONGITUDE, sb.getLongitude());
        cv.put("StoreCoveredArea", sb.getStoreCoveredArea());
        cv.put("StoreTypeId", sb.getStoreTypeId());
        cv.put("StoreType", sb.getStoreType());

        cv.put("ImageName1", sb.getImageName1());
        cv.put("ImageName2", sb.getImageName2());
        cv.put("ImageName3", sb.getImageName3());
        cv.put("ImageName4", sb.getImageName4());
        cv.put("ImageName5", sb.getImageName5());

        cv.put("StoreAddedOn", sb.getStoreAddedOn());
        cv.put("StoreAddedBy", sb.getStoreAddedBy());
        // SyncUp is forced to 0 whatever the bean holds, so a freshly stored row counts as not yet
        // synced.
        cv.put("SyncUp", 0);
        cv.put("RejectReason", sb.getRejectReason());
        cv.put("StoreTypePhysical", sb.getStoreTypePhysical());

        // Forced to 0, which keeps the row out of getStoresForSyncUp until some later update sets
        // it to 1.
        cv.put("isAudited", 0);
        cv.put("AppVersion", sb.getAppVersion());
        // The incoming StoreId is stored as the server id too, so rows added here have equal
        // StoreId and ServerStoreId, which getRecord relies on.
        cv.put("ServerStoreId", sb.getStoreId());
        cv.put(DatabaseHelper.COLUMN_ACCURACY, sb.getGPSAccuracy());
        // The bean is changed as well, and getRecord reads ServerStoreId for new stores, so this
        // must happen before the lookup below.
        sb.setServerStoreId(sb.getStoreId());

        Log.e(TAG, "server store id: " + sb.getServerStoreId());
        Log.e(TAG, "--got...store varified in add record " + sb.getStoreVerified());

        boolean isNewStore;
        // Any StoreType other than 0 counts as new: type 0 is matched by StoreId, types such as 1
        // or 2 by ServerStoreId in getRecord and by name plus StoreAddedOn in the audit check and
        // update.
        if (sb.getStoreType() == 0) {
            isNewStore = false;
        } else {
            isNewStore = true;
        }
        // if record exists and store is no audited, update existing record
        if (getRecord(sb, isNewStore)) {
            // The audit check uses its own key, so for a new store it can look at rows found by
            // name and date rather than the row getRecord found.
            if (!isStoreAudited(sb, isNewStore)) {
                updateRecord(sb, isNewStore);
                Log.d(TAG, "--record available in add record");
            }
        }                                               // if record not exists, add new record
        else {
            try {
                // SQLiteDatabase.insert returns -1 on a constraint failure instead of throwing,
                // and that return value is not checked here.
                db.insert("stores_raw", null, cv);
            } catch (SQLException e) {
                CustomMethods.errorLog(e, "addRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
                e.printStackTrace();
            }
            Log.d(TAG, "--record not available in add record");
        }
    }

    /**
     * getting last inserted store id of stores_raw table
     *
     * @return int
     */
    public int getLastInsertedID() {
        Cursor cursor = null;
        // variable to store last inserted store id
        int get_last_id = 0;

        // MAX always yields exactly one row, so the count check below passes even on an empty
        // table, where that row holds NULL.
        String query = "SELECT MAX(StoreId) FROM stores_raw";
        Log.e("StoresTable", "--query " + query);
        try {
            // rawQuery with no arguments; the query has no placeholders.
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getLastInsertedID", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            // On failure the fallback is 0, so addNewRecord would assign StoreId 1.
            return get_last_id;
        }
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Column 0 is the MAX value: with StoreIds 3, 7 and 12 stored, this returns 12.
            get_last_id = cursor.getInt(0);
        }
        // close the cursor
        cursor.close();

        return get_last_id;
    }

    /**
     * inserts a locally added store with the next store id, marked as audited
     *
     * @param sb
     * @return row id of the inserted store, -1 on error
     */
    public long addNewRecord(StoresBean sb) {

        // The next local id is one above the highest stored StoreId, read just before the insert.
        int last_inserted_store_id = getLastInsertedID();
        Log.e(TAG, "--last inseted store id " + last_inserted_store_id);
        Log.e(TAG, "--sub lociltyIDs=" + sb.getSubLocalityId());
        ContentValues cv = new ContentValues();
        // set last id+1 in put value for this insertion
        cv.put("StoreId", last_inserted_store_id + 1);

        cv.put("SubLocalityId", sb.getSubLocalityId());
        cv.put("StoreTypeId", sb.getStoreTypeId());
        cv.put("StoreType", sb.getStoreType());
        cv.put("StoreVerified", sb.getStoreVerified());
        cv.put("Comment", sb.getComment());
        cv.put(DatabaseHelper.COLUMN_CHANNEL_ID, sb.getChannelId());
        cv.put(DatabaseHelper.COLUMN_STORE_NAME, sb.getStoreName());
        cv.put(DatabaseHelper.COLUMN_ADDRESS, sb.getAddress());
        cv.put("ContactPersonName", sb.getContactPersonName());
        cv.put("ContactPersonMobileNumber", sb.getContactPersonMobileNumber());
        cv.put("NearestLandmark", sb.getNearestLandmark());
        cv.put(DatabaseHelper.COLUMN_LATITUDE, sb.getLatitude());
        cv.put(DatabaseHelper.COLUMN_LONGITUDE, sb.getLongitude());
        cv.put("ShopClosed", sb.getShopClosed());
        cv.put("StoreCoveredArea", sb.getStoreCoveredArea());
        cv.put("ImageName1", sb.getImageName1());
        cv.put("ImageName2", sb.getImageName2());
        cv.put("ImageName3", sb.getImageName3());
        cv.put("ImageName4", sb.getImageName4());
        cv.put("ImageName5", sb.getImageName5());
        cv.put("SyncUp", sb.getSyncUp());
        cv.put("StoreAddedOn", sb.getStoreAddedOn());
        cv.put("RejectReason", sb.getRejectReason());
        cv.put("StoreAddedBy", sb.getStoreAddedBy());
        cv.put(DatabaseHelper.COLUMN_STORE_VISIT_DATE, sb.getVisitDate());
        // Rows added here start audited, so getStoresForSyncUp returns them while SyncUp is 0 and
        // clearIsAuditdStores deletes them.
        cv.put("isAudited", 1);
        cv.put("StoreTypePhysical", sb.getStoreTypePhysical());
        cv.put("AppVersion", sb.getAppVersion());
        // Stays whatever the bean holds; a value of 0 makes the row show up in getAllNewStores and
        // getAllNewStoresNameAndAppStoreIds.
        cv.put("ServerStoreId", sb.getServerStoreId());
        cv.put(DatabaseHelper.COLUMN_ACCURACY, sb.getGPSAccuracy());

        long row_inserted = 0;
        try {
            // insert returns the SQLite rowid, which is not the StoreId set above, or -1 when it
            // fails without throwing.
            row_inserted = db.insert("stores_raw", null, cv);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "addNewRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            // A thrown error is turned into the same -1 that insert itself returns on failure, so
            // callers check one value.
            row_inserted = -1;
        }
        Log.e(TAG, "new store inserted id = " + row_inserted);
        return row_inserted;
    }

    /**
     * update store
     *
     * @param forExistingStore
     */
    public void setStoreEdited(int forExistingStore) {
        // Touches every row of the given StoreType, not a single store: passing 0 produces UPDATE
        // stores_raw set SyncUp=0 WHERE StoreType=0.
        String query = "UPDATE stores_raw" +
                " set SyncUp=0" +
                " WHERE StoreType=" + forExistingStore;
        try {
            // execSQL returns nothing, so the caller cannot see how many rows were changed.
            db.execSQL(query);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "setStoreEdited", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * It returns rejected stores count
     *
     * @return
     */
    public int getRejectedStoresCount() {
        Cursor cursor = null;
        // COUNT of a column skips rows where that column is NULL, so rejected rows with a NULL
        // StoreType are not counted.
        String query = "SELECT COUNT(StoreType) FROM stores_raw WHERE StoreVerified=2";

        Log.d(TAG, "--query " + query);
        int count = 0;
        try {
            cursor = db.rawQuery(query, null);
            // An aggregate query returns a single row, so the loop runs once and count ends as
            // that row's value.
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
                Log.d(TAG, "--got count " + count);
            }
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getRejectedStoresCount", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            // Returning inside the catch still runs the finally block, which closes the cursor if
            // it was opened.
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * returns stores not yet synced up
     *
     * @param storeType
     * @param isRejectedStores if this variable is 'true' means its gives rejected stores only.
     * @return
     */
    public ArrayList<StoresBean> getAllStores(int storeType, boolean isRejectedStores) {
        Cursor cursor = null;
        /**
         * definition of query based on Store_type to above function
         */
        String query;
        // The rejected variant ignores storeType and returns every unsynced row with
        // StoreVerified=2; the other variant needs both the type and StoreVerified=0.
        if (isRejectedStores) {
            // Both variants select ServerStoreId and AppVersion, so every column read below exists
            // in either result.
            query = "SELECT "
                    + "StoreId,"
                    + "SubLocalityId,"
                    + "Comment,"
                    + DatabaseHelper.COLUMN_CHANNEL_ID + ","
                    + "StoreType,"
                    + DatabaseHelper.COLUMN_STORE_NAME + ","
                    + DatabaseHelper.COLUMN_ADDRESS + ","
                    + "ContactPersonName,"
                    + "ContactPersonMobileNumber,"
                    + "NearestLandmark,"
                    + DatabaseHelper.COLUMN_LATITUDE + ","
                    + DatabaseHelper.COLUMN_LONGITUDE + ","
                    + DatabaseHelper.COLUMN_ACCURACY + ","
                    + "ImageName1,"
                    + "ImageName2,"
                    + "ImageName3,"
                    + "ImageName4,"
                    + "ImageName5,"
                    + "RejectReason,"
                    + "StoreCoveredArea,"
                    + "StoreAddedOn,"
                    + "StoreAddedBy,"
                    + DatabaseHelper.COLUMN_STORE_VISIT_DATE + ","
                    + "StoreVerified,"
                    + "isAudited,"
                    + "StoreTypePhysical,"
                    + "ServerStoreId,"
                    + "AppVersion" +
                    " FROM stores_raw" +
                    " WHERE StoreVerified=2" +                                     // rejected store
                    " AND SyncUp = 0";

        } else {
            // Rows with any StoreVerified value other than 0 or 2 appear in neither variant;
            // storeType is joined in as a number, e.g. 1 gives "WHERE StoreType=1".
            query = "SELECT "
                    + "StoreId,"
                    + "SubLocalityId,"
                    + "Comment,"
                    + DatabaseHelper.COLUMN_CHANNEL_ID + ","
                    + "StoreType,"
                    + DatabaseHelper.COLUMN_STORE_NAME + ","
                    + DatabaseHelper.COLUMN_ADDRESS + ","
                    + "ContactPersonName,"
                    + "ContactPersonMobileNumber,"
                    + "NearestLandmark,"
                    + DatabaseHelper.COLUMN_LATITUDE + ","
                    + DatabaseHelper.COLUMN_LONGITUDE + ","
                    + DatabaseHelper.COLUMN_ACCURACY + ","
                    + "ServerStoreId,"
                    + "ImageName1,"
                    + "ImageName2,"
                    + "ImageName3,"
                    + "ImageName4,"
                    + "ImageName5,"
                    + "RejectReason,"
                    + "StoreCoveredArea,"
                    + "StoreAddedOn,"
                    + "StoreAddedBy,"
                    + DatabaseHelper.COLUMN_STORE_VISIT_DATE + ","
                    + "StoreVerified,"
                    + "isAudited,"
                    + "StoreTypePhysical,"
                    + "AppVersion" +
                    " FROM stores_raw" +
                    " WHERE StoreType=" + storeType +
                    " AND StoreVerified=0" +                                      // all stores but not rejected
                    " AND SyncUp = 0";
        }
        Log.e(TAG, "getStores query = " + query);
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            // A failed query yields an empty list, so callers cannot tell it from a sub-locality
            // with no matching stores.
            return new ArrayList<>();
        }

        ArrayList<StoresBean> list_stores = new ArrayList<>();

        // looping through cursor to get and save StoresBeans in list_stores array
        while (cursor.moveToNext()) {
            // variable of StoresBean class
            StoresBean sb = new StoresBean(cursor.getInt(cursor.getColumnIndex("StoreId")));

            // The constructor already receives StoreId and it is set again here, so both paths
            // give the bean the same id.
            sb.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
            sb.setSubLocalityId(cursor.getInt(cursor.getColumnIndex("SubLocalityId")));
            sb.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
            sb.setChannelId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
            sb.setStoreType(cursor.getInt(cursor.getColumnIndex("StoreType")));
            sb.setStoreName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));

            sb.setAddress(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));
            sb.setContactPersonName(cursor.getString(cursor.getColumnIndex("ContactPersonName")));
            sb.setContactPersonMobileNumber(cursor.getString(cursor.getColumnIndex("ContactPersonMobileNumber")));
            sb.setNearestLandmark(cursor.getString(cursor.getColumnIndex("NearestLandmark")));
            // Coordinates and accuracy are read as doubles; a stored NULL comes back as whatever
            // getDouble returns for NULL.
            sb.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));

            sb.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            sb.setGPSAccuracy(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));

            sb.setRejectReason(cursor.getString(cursor.getColumnIndex("RejectReason")));
            sb.setStoreCoveredArea(cursor.getString(cursor.getColumnIndex("StoreCoveredArea")));
            sb.setImageName1(cursor.getString(cursor.getColumnIndex("ImageName1")));
            sb.setImageName2(cursor.getString(cursor.getColumnIndex("ImageName2")));
            sb.setImageName3(cursor.getString(cursor.getColumnIndex("ImageName3")));
            sb.setImageName4(cursor.getString(cursor.getColumnIndex("ImageName4")));
            sb.setImageName5(cursor.getString(cursor.getColumnIndex("ImageName5")));

            sb.setStoreAddedOn(cursor.getString(cursor.getColumnIndex("StoreAddedOn")));
            sb.setStoreAddedBy(cursor.getInt(cursor.getColumnIndex("StoreAddedBy")));
            sb.setVisitDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_VISIT_DATE)));
            sb.setStoreVerified(cursor.getInt(cursor.getColumnIndex("StoreVerified")));
            // ServerStoreId is in both SELECT lists here, so getColumnIndex finds it;
            // getStoresByLocality does not select it.
            sb.setServerStoreId(cursor.getInt(cursor.getColumnIndex("ServerStoreId")));

            sb.setIsAudited(cursor.getInt(cursor.getColumnIndex("isAudited")));
            sb.setStoreTypePhysical(cursor.getInt(cursor.getColumnIndex("StoreTypePhysical")));
            Log.e(TAG, "--got store name in setonsublocality " + sb.getStoreName());
            list_stores.add(sb);

        }
        // The cursor is always open at this point because a failed query already returned above.
        if (cursor != null) {
            cursor.close();
        }
        return list_stores;
    }

    /**
     * returns stores of a locality which are not yet synced up
     *
     * @param locality_id
     * @param selectAll      store type, used when rejectedStores is false
     * @param rejectedStores if true, only rejected stores are returned
     * @return
     */
    public ArrayList<StoresBean> getStoresByLocality(int locality_id, int selectAll, boolean rejectedStores) {
        Cursor cursor = null;

        String query;
        if (rejectedStores) {
            // Stores are tied to a locality through their sub-locality: the inner joins drop any
            // store whose SubLocalityId has no SubLocality row, or whose sub-locality has no
            // Locality row.
            query = "SELECT S.StoreId" +
                    ",S.SubLocalityId" +
                    ",S.Comment" +
                    ",S." + DatabaseHelper.COLUMN_CHANNEL_ID +
                    ",S.StoreType" +
                    ",S." + DatabaseHelper.COLUMN_STORE_NAME +
                    ",S." + DatabaseHelper.COLUMN_ADDRESS +
                    ",S.ContactPersonName" +
                    ",S.ContactPersonMobileNumber" +
                    ",S.NearestLandmark" +
                    ",S." + DatabaseHelper.COLUMN_LATITUDE +
                    ",S." + DatabaseHelper.COLUMN_LONGITUDE +
                    ",S." + DatabaseHelper.COLUMN_ACCURACY +

                    ",S.ImageName1" +
                    ",S.ImageName2" +

                    ",S.ImageName3" +
                    ",S.ImageName4" +
                    ",S.ImageName5" +
                    ",S.RejectReason" +
                    ",S.StoreCoveredArea" +
                    ",S.StoreAddedOn" +
                    ",S.StoreAddedBy" +
                    ",S." + DatabaseHelper.COLUMN_STORE_VISIT_DATE +
                    ",S.StoreVerified" +
                    ",S.isAudited" +
                    ",S.StoreTypePhysical" +
                    " \n" +
                    " FROM stores_raw AS S" + "\n" +
                    "INNER JOIN SubLocality AS SL ON SL.SubLocalityId = S.SubLocalityId" + "\n" +
                    "INNER JOIN Locality AS L ON L.LocalityId = SL.LocalityId" + "\n" +
                    "WHERE L.LocalityId =" + locality_id +
                    // rejected stores
                    " AND SyncUp=0" +
                    " AND StoreVerified=2";
        } else {
            // The same column list as the rejected variant, filtered by store type selectAll and
            // StoreVerified=0; e.g. locality 5 and type 1 give WHERE L.LocalityId =5 AND SyncUp=0
            // AND StoreType=1 AND StoreVerified=0.
            query = "SELECT S.StoreId" +
                    ",S.SubLocalityId" +
                    ",S.Comment" +
                    ",S." + DatabaseHelper.COLUMN_CHANNEL_ID +
                    ",S.StoreType" +
                    ",S." + DatabaseHelper.COLUMN_STORE_NAME +
                    ",S." + DatabaseHelper.COLUMN_ADDRESS +
                    ",S.ContactPersonName" +
                    ",S.ContactPersonMobileNumber" +
                    ",S.NearestLandmark" +
                    ",S." + DatabaseHelper.COLUMN_LATITUDE +
                    ",S." + DatabaseHelper.COLUMN_LONGITUDE +
                    ",S." + DatabaseHelper.COLUMN_ACCURACY +
                    ",S.ImageName1" +
                    ",S.ImageName2" +
                    ",S.ImageName3" +
                    ",S.ImageName4" +
                    ",S.ImageName5" +
                    ",S.RejectReason" +
                    ",S.StoreCoveredArea" +
                    ",S.StoreAddedOn" +
                    ",S.StoreAddedBy" +
                    ",S." + DatabaseHelper.COLUMN_STORE_VISIT_DATE +
                    ",S.StoreVerified" +
                    ",S.isAudited" +
                    ",S.StoreTypePhysical" +
                    " \n" +
                    " FROM stores_raw AS S" + "\n" +
                    "INNER JOIN SubLocality AS SL ON SL.SubLocalityId = S.SubLocalityId" + "\n" +
                    "INNER JOIN Locality AS L ON L.LocalityId = SL.LocalityId" + "\n" +
                    "WHERE L.LocalityId =" + locality_id +
                    // any stores but not rejected stores
                    " AND SyncUp=0" +
                    " AND StoreType=" + selectAll +
                    " AND StoreVerified=0";
        }
        Log.e(TAG, "--buggy query = " + query);
        try {
            // SyncUp, StoreType and StoreVerified are unqualified in the WHERE clause, so they
            // resolve to stores_raw only while SubLocality and Locality have no columns with those
            // names.
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getStoresByLocality", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            // As in getAllStores, an empty list is the only sign of failure.
            return new ArrayList<>();
        }

        ArrayList<StoresBean> list_stores = new ArrayList<>();

        // looping through cursor to get and save StoresBeans in list_stores array
        while (cursor.moveToNext()) {
            // variable of StoresBean class
            StoresBean sb = new StoresBean(cursor.getInt(cursor.getColumnIndex("StoreId")));

            // The reads use bare names such as StoreId for columns selected as S.StoreId, relying
            // on SQLite naming each result column after the column itself.
            sb.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
            sb.setSubLocalityId(cursor.getInt(cursor.getColumnIndex("SubLocalityId")));
            sb.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
            sb.setChannelId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
            sb.setStoreType(cursor.getInt(cursor.getColumnIndex("StoreType")));
            sb.setStoreName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));

            sb.setAddress(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));
            sb.setContactPersonName(cursor.getString(cursor.getColumnIndex("ContactPersonName")));
            sb.setContactPersonMobileNumber(cursor.getString(cursor.getColumnIndex("ContactPersonMobileNumber")));
            sb.setNearestLandmark(cursor.getString(cursor.getColumnIndex("NearestLandmark")));
            sb.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));

            sb.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            sb.setGPSAccuracy(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));

            sb.setRejectReason(cursor.getString(cursor.getColumnIndex("RejectReason")));
            sb.setStoreCoveredArea(cursor.getString(cursor.getColumnIndex("StoreCoveredArea")));
            sb.setImageName1(cursor.getString(cursor.getColumnIndex("ImageName1")));
            sb.setImageName2(cursor.getString(cursor.getColumnIndex("ImageName2")));
            sb.setImageName3(cursor.getString(cursor.getColumnIndex("ImageName3")));
            sb.setImageName4(cursor.getString(cursor.getColumnIndex("ImageName4")));
            sb.setImageName5(cursor.getString(cursor.getColumnIndex("ImageName5")));

            sb.setStoreAddedOn(cursor.getString(cursor.getColumnIndex("StoreAddedOn")));
            sb.setStoreAddedBy(cursor.getInt(cursor.getColumnIndex("StoreAddedBy")));
            sb.setVisitDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_VISIT_DATE)));
            sb.setStoreVerified(cursor.getInt(cursor.getColumnIndex("StoreVerified")));

            // Neither query selects ServerStoreId or AppVersion, so beans from this method never
            // have them set.
            sb.setIsAudited(cursor.getInt(cursor.getColumnIndex("isAudited")));

            sb.setStoreTypePhysical(cursor.getInt(cursor.getColumnIndex("StoreTypePhysical")));
            Log.e(TAG, "--got store name in bugfinding " + sb.getStoreName());
            list_stores.add(sb);

        }
        if (cursor != null) {
            cursor.close();
        }
        return list_stores;
    }

    /**
     * returns all sub-locality stores for visit
     *
     * @param selectAll
     * @param sub_locality_id
     * @return
     */
    public ArrayList<StoresBean> getSubLocalityStores(int selectAll,
                                                      int sub_locality_id, boolean isRejectedStore) {

        Cursor cursor = null;

        String query;
        // Filters on the store's own SubLocalityId column, so no join is needed, unlike
        // getStoresByLocality.
        if (isRejectedStore) {
            // The rejected variant ignores selectAll and keeps only unsynced rows with
            // StoreVerified=2 in the sub-locality.
            query = "SELECT StoreId,"
                    + "SubLocalityId,"
                    + "Comment,"
                    + DatabaseHelper.COLUMN_CHANNEL_ID + ","
                    + "StoreType,"
                    + DatabaseHelper.COLUMN_STORE_NAME + ","
                    + DatabaseHelper.COLUMN_ADDRESS + ","
                    + "ContactPersonName,"
                    + "ContactPersonMobileNumber,"
                    + "NearestLandmark,"
                    + DatabaseHelper.COLUMN_LATITUDE + ","
                    + DatabaseHelper.COLUMN_LONGITUDE + ","
                    + DatabaseHelper.COLUMN_ACCURACY + ","
                    + "ImageName1,"
                    + "ImageName2,"
                    + "ImageName3,"
                    + "ImageName4,"
                    + "ImageName5,"
                    + "RejectReason,"
                    + "StoreCoveredArea,"
                    + "StoreAddedOn,"
                    + "StoreAddedBy,"
                    + DatabaseHelper.COLUMN_STORE_VISIT_DATE + ","
                    + "StoreVerified,"
                    + "isAudited,"
                    + "StoreTypePhysical" +
                    " FROM stores_raw" +
                    " WHERE StoreVerified=2" +
                    " AND SubLocalityId=" + sub_locality_id +
                    " AND SyncUp=0";

        } else {

            // For sub-locality 8 and type 0 this becomes WHERE StoreType=0 AND SubLocalityId=8 AND
            // SyncUp=0 AND StoreVerified=0.
            query = "SELECT StoreId,"
                    + "SubLocalityId,"
                    + "Comment,"
                    + DatabaseHelper.COLUMN_CHANNEL_ID + ","
                    + "StoreType,"
                    + DatabaseHelper.COLUMN_STORE_NAME + ","
                    + DatabaseHelper.COLUMN_ADDRESS + ","
                    + "ContactPersonName,"
                    + "ContactPersonMobileNumber,"
                    + "NearestLandmark,"
                    + DatabaseHelper.COLUMN_LATITUDE + ","
                    + DatabaseHelper.COLUMN_LONGITUDE + ","
                    + DatabaseHelper.COLUMN_ACCURACY + ","
                    + "ImageName1,"
                    + "ImageName2,"
                    + "ImageName3,"
                    + "ImageName4,"
                    + "ImageName5,"
                    + "RejectReason,"
                    + "StoreCoveredArea,"
                    + "StoreAddedOn,"
                    + "StoreAddedBy,"
                    + DatabaseHelper.COLUMN_STORE_VISIT_DATE + ","
                    + "StoreVerified,"
                    + "isAudited,"
                    + "StoreTypePhysical" +
                    " FROM stores_raw" +
                    " WHERE StoreType=" + selectAll +
                    " AND SubLocalityId=" + sub_locality_id +
                    " AND SyncUp=0" +
                    " AND StoreVerified=0";

        }
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getSubLocalityStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return new ArrayList<>();
        }

        // Logged only after the query succeeded, so a failing query is not printed here.
        Log.e(TAG, "--query: " + query);

        ArrayList<StoresBean> list_stores = new ArrayList<>();

        // looping through cursor to get and save StoresBeans in list_stores array
        while (cursor.moveToNext()) {
            // variable of StoresBean class
            StoresBean sb = new StoresBean(cursor.getInt(cursor.getColumnIndex("StoreId")));

            // No ServerStoreId or AppVersion is selected, so these beans carry neither.
            sb.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
            sb.setSubLocalityId(cursor.getInt(cursor.getColumnIndex("SubLocalityId")));
            sb.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
            sb.setChannelId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
            sb.setStoreType(cursor.getInt(cursor.getColumnIndex("StoreType")));
            sb.setStoreName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));

            sb.setAddress(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));
            sb.setContactPersonName(cursor.getString(cursor.getColumnIndex("ContactPersonName")));
            sb.setContactPersonMobileNumber(cursor.getString(cursor.getColumnIndex("ContactPersonMobileNumber")));
            sb.setNearestLandmark(cursor.getString(cursor.getColumnIndex("NearestLandmark")));
            sb.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));

            sb.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            sb.setGPSAccuracy(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));

            sb.setRejectReason(cursor.getString(cursor.getColumnIndex("RejectReason")));
            sb.setStoreCoveredArea(cursor.getString(cursor.getColumnIndex("StoreCoveredArea")));

            sb.setStoreAddedOn(cursor.getString(cursor.getColumnIndex("StoreAddedOn")));
            sb.setStoreAddedBy(cursor.getInt(cursor.getColumnIndex("StoreAddedBy")));

            sb.setImageName1(cursor.getString(cursor.getColumnIndex("ImageName1")));
            sb.setImageName2(cursor.getString(cursor.getColumnIndex("ImageName2")));
            sb.setImageName3(cursor.getString(cursor.getColumnIndex("ImageName3")));
            sb.setImageName4(cursor.getString(cursor.getColumnIndex("ImageName4")));
            sb.setImageName5(cursor.getString(cursor.getColumnIndex("ImageName5")));

            sb.setVisitDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_VISIT_DATE)));
            sb.setStoreVerified(cursor.getInt(cursor.getColumnIndex("StoreVerified")));
            sb.setIsAudited(cursor.getInt(cursor.getColumnIndex("isAudited")));
            sb.setStoreTypePhysical(cursor.getInt(cursor.getColumnIndex("StoreTypePhysical")));

            // Rows are added in the order the database returns them; the query has no ORDER BY.
            list_stores.add(sb);

        }
        if (cursor != null) {
            cursor.close();
        }
        return list_stores;

    }

    /**
     * It returns all stores those are SyncUp = 0 and isAudited = 1
     *
     * @return
     */
    public ArrayList<StoresBean> getStoresForSyncUp() {

        Log.e(TAG, "--getStoresForSyncUp called");
        String all_stores;

        // Created once and reused for every row, so each store's answers come from the same
        // helper.
        StoreRarAnswersTableHelper sratdb = new StoreRarAnswersTableHelper(ctx);

        /**
         * To get all records of stores that are audited and not synced up
         */
        all_stores = "SELECT * FROM stores_raw WHERE SyncUp=0 AND isAudited=1";

        // SELECT * returns every column, which covers StoreTypeId, AppVersion and ServerStoreId
        // read below.
        Log.e(TAG, "--query, getStoresForSyncUp: " + all_stores);

        Cursor cursor_get_all_syncup = null;

        try {
            cursor_get_all_syncup = db.rawQuery(all_stores, null);
        } catch (SQLException e) {

            if (cursor_get_all_syncup != null) {
                cursor_get_all_syncup.close();
            }

            CustomMethods.errorLog(e, "getStoresForSyncUp", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            // A failed query returns an empty list, the same result as having nothing to sync.
            return new ArrayList<>();
        }

        ArrayList<StoresBean> list_updates_stores = new ArrayList<>();
        while (cursor_get_all_syncup.moveToNext()) {

            StoresBean sb = new StoresBean(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex("StoreId")));
            // The try wraps a single row, so a failure while reading one store or its answers
            // reports it and skips only that store.
            try {
                sb.setStoreId(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex("StoreId")));
                sb.setSubLocalityId(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex("SubLocalityId")));
                sb.setChannelId(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
                sb.setStoreTypeId(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex("StoreTypeId")));
                sb.setStoreType(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex("StoreType")));
                sb.setStoreVerified(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex("StoreVerified")));
                sb.setComment(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("Comment")));
                sb.setStoreName(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));
                sb.setAddress(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));

                sb.setContactPersonName(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("ContactPersonName")));
                sb.setContactPersonMobileNumber(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("ContactPersonMobileNumber")));
                sb.setNearestLandmark(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("NearestLandmark")));
                sb.setLatitude(cursor_get_all_syncup.getDouble(cursor_get_all_syncup.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
                sb.setLongitude(cursor_get_all_syncup.getDouble(cursor_get_all_syncup.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
                sb.setGPSAccuracy(cursor_get_all_syncup.getDouble(cursor_get_all_syncup.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));

                sb.setRejectReason(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("RejectReason")));
                sb.setStoreCoveredArea(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("StoreCoveredArea")));
                sb.setImageName1(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("ImageName1")));
                sb.setImageName2(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("ImageName2")));
                sb.setImageName3(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("ImageName3")));

                sb.setImageName4(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("ImageName4")));
                sb.setImageName5(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("ImageName5")));

                sb.setStoreAddedOn(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("StoreAddedOn")));

                sb.setStoreAddedBy(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex("StoreAddedBy")));
                sb.setVisitDate(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex(DatabaseHelper.COLUMN_STORE_VISIT_DATE)));

                sb.setStoreTypePhysical(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex("StoreTypePhysical")));
                // Answers are looked up by the local StoreId, so this must run after setStoreId
                // above.
                sb.setStoreRarAnswersBeanArrayList(sratdb.getAllAnswerSyncUp(sb.getStoreId()));

                sb.setAppVersion(cursor_get_all_syncup.getString(cursor_get_all_syncup.getColumnIndex("AppVersion")));
                // Rows added by addNewRecord may still hold ServerStoreId 0 here, which tells them
                // apart from stores that already have a server id.
                sb.setServerStoreId(cursor_get_all_syncup.getInt(cursor_get_all_syncup.getColumnIndex("ServerStoreId")));

                list_updates_stores.add(sb);

            } catch (Exception e) {
                CustomMethods.errorLog(e, "getStoresForSyncUp", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
                e.printStackTrace();
            }
        }

        // Closed only after every row has been copied, since the loop reads from the open cursor.
        if (cursor_get_all_syncup != null) {
            cursor_get_all_syncup.close();
        }
        Log.e(TAG, "--stores list size: " + list_updates_stores.size());
        return list_updates_stores;
    }

    /**
     * clearing all existing stores
     */
    public void clearTable() {
        try {
            // A null where clause removes every row, audited or not, synced or not.
            db.delete("stores_raw", null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * clear all stores which are already AUDITED
     */
    public void clearIsAuditdStores() {
        try {
            // Deletes all audited rows whatever their SyncUp value, so rows from addNewRecord are
            // removed even if they have not been synced yet.
            db.delete("stores_raw", "isAudited=?", new String[]{"1"});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clearIsAuditdStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
        // Also runs after a failed delete, since the catch does not return.
        Log.e(TAG, "method calls==");
    }

    /**
     * delete terminated store from stores_raw table
     */
    public void deleteTerminatedStores() {
        Log.e(TAG, "--got store to be terminated");
        try {
            // Deletes every row with StoreVerified 3, the value this method treats as terminated.
            db.delete("stores_raw", "StoreVerified=?", new String[]{"3"});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteTerminatedStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * returns StoreBeans, which have ONLY their STORE ID, STORE NAME and SUB LOCALITY ID
     *
     * @param localityId
     * @return
     */
    public ArrayList<StoresBean> getStoresByLocalityId(int localityId) {

        // Unlike the other list queries there is no SyncUp or StoreVerified filter, so every store
        // in the locality is returned. The SELECT names the column StoreName literally while the
        // read below uses DatabaseHelper.COLUMN_STORE_NAME, so both must name the same column.
        String query = "SELECT StoreId, "
                + "StoreName, "
                + "SubLocalityId" +
                " From stores_raw" +
                " WHERE SubLocalityId IN (SELECT SubLocalityId FROM SubLocality WHERE LocalityId = " + localityId + ")";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getStoresByLocalityId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
        Log.e(TAG, "**query: " + query);
        ArrayList<StoresBean> list_stores_latlng = new ArrayList<>();
        // Only three columns are selected, so any other getter on these beans returns the bean's
        // defaults.
        while (cursor.moveToNext()) {

            StoresBean sb = new StoresBean(cursor.getInt(cursor.getColumnIndex("StoreId")));

            sb.setStoreId(cursor.getInt(cursor.getColumnIndex("StoreId")));
            sb.setSubLocalityId(cursor.getInt(cursor.getColumnIndex("SubLocalityId")));
            sb.setStoreName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));

            Log.e(TAG, "--query go: " + sb.getStoreName());
            list_stores_latlng.add(sb);

        }
        cursor.close();
        return list_stores_latlng;
    }

    /**
     * deletes the store having the given server store id
     *
     * @param store_id
     */
    public void deleteSingleStoreByServerStoreId(int store_id) {
        Log.e(TAG, "--deleteSingleStoreByServerStoreId called");
        // Deletes every row with that ServerStoreId; passing 0 would remove every store that has
        // no server id yet.
        String query = "DELETE FROM stores_raw" +
                " WHERE ServerStoreId=" + store_id;
        // The id is joined in as a number, e.g. 57 gives DELETE FROM stores_raw WHERE
        // ServerStoreId=57.
        Log.e(TAG, "--query, deleteSingleStoreByServerStoreId: " + query);
        try {
            db.execSQL(query);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteSingleStoreByServerStoreId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * returns name, app store id, store id and image names of stores without a server store id
     *
     * @return
     */
    public ArrayList<StoresBean> getAllNewStoresNameAndAppStoreIds() {
        Log.e(TAG, "--getAllNewStoresNameAndAppStoreIds called--");
        // ServerStoreId=0 is the mark of a store that has no server id yet, which addNewRecord
        // leaves whenever the bean carries 0.
        String query = "SELECT  " +
                DatabaseHelper.COLUMN_STORE_NAME + "," +
                "AppStoreId," +
                "StoreId," +
                "ImageName1," +
                "ImageName2," +
                "ImageName3," +
                "ImageName4," +
                "ImageName5" +
                " FROM stores_raw" +
                " WHERE ServerStoreId=0";
        Cursor c1 = null;
        try {
            c1 = db.rawQuery(query, null);
        } catch (SQLException e) {
            if (c1 != null) {
                c1.close();
            }
            // Unlike most methods, a failure here is only printed and not sent to
            // CustomMethods.errorLog.
            e.printStackTrace();
            return new ArrayList<>();
        }
        ArrayList<StoresBean> list_stores_added_offline = new ArrayList<>();
        while (c1.moveToNext()) {
            // The no-argument constructor is used because the id columns are set right after.
            StoresBean sb = new StoresBean();
            // A failure reading one row reports it and leaves that store out of the list; the loop
            // goes on with the next row.
            try {

                sb.setAppStoreId(c1.getInt(c1.getColumnIndex("AppStoreId")));
                sb.setStoreId(c1.getInt(c1.getColumnIndex("StoreId")));
                sb.setStoreName(c1.getString(c1.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));
                sb.setImageName1(c1.getString(c1.getColumnIndex("ImageName1")));
                sb.setImageName2(c1.getString(c1.getColumnIndex("ImageName2")));
                sb.setImageName3(c1.getString(c1.getColumnIndex("ImageName3")));
                sb.setImageName4(c1.getString(c1.getColumnIndex("ImageName4")));
                sb.setImageName5(c1.getString(c1.getColumnIndex("ImageName5")));

                list_stores_added_offline.add(sb);
            } catch (Exception e) {
                CustomMethods.errorLog(e, "getAllNewStores method", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
                e.printStackTrace();
            }
        }
        if (c1 != null) {
            c1.close();
        }
        return list_stores_added_offline;
    }

    /**
     * returns the number of rows in stores_raw
     *
     * @return
     */
    public int getTaggingStoresCount() {
        Log.d(TAG, "--getTaggingStoresCount called");
        Cursor c1 = null;
        // Counts every row with no filter, synced, rejected or audited alike.
        String selectQuery = "SELECT COUNT(*) FROM stores_raw";
        try {
            c1 = db.rawQuery(selectQuery, null);
            // Returns from inside the loop on the first row; the finally block still closes the
            // cursor before the value reaches the caller.
            while (c1.moveToNext()) {
                int tagging_stores_count = c1.getInt(0);
                Log.d(TAG, "-- tagging stores count: " + tagging_stores_count);
                return tagging_stores_count;
            }
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getTaggingStoresCount", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        } finally {
            if (c1 != null) {
                c1.close();
            }
        }
        // Reached only when the query failed, since a COUNT query always yields one row otherwise.
        return 0;
    }

    /**
     * returns all stores without a server store id, with their RAR answers
     *
     * @return
     */
    public ArrayList<StoresBean> getAllNewStores() {
        Log.e(TAG, "--getAllNewStores called");
        // Same filter as getAllNewStoresNameAndAppStoreIds, but SELECT * copies every column and
        // the stored answers too.
        String query = "SELECT * FROM stores_raw" +
                " WHERE ServerStoreId=0";
        Cursor c1 = null;
        try {
            c1 = db.rawQuery(query, null);
        } catch (SQLException e) {
            e.printStackTrace();
            // A failure is printed but not reported, and yields an empty list.
            return new ArrayList<>();
        }
        ArrayList<StoresBean> list_stores_added_offline = new ArrayList<>();
        // Built only after the query succeeded, and reused for every row.
        StoreRarAnswersTableHelper sratdb = new StoreRarAnswersTableHelper(ctx);
        while (c1.moveToNext()) {
            StoresBean sb = new StoresBean();
            try {
                sb.setStoreId(c1.getInt(c1.getColumnIndex("StoreId")));
                sb.setSubLocalityId(c1.getInt(c1.getColumnIndex("SubLocalityId")));
                sb.setChannelId(c1.getInt(c1.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
                sb.setStoreTypeId(c1.getInt(c1.getColumnIndex("StoreTypeId")));
                sb.setStoreType(c1.getInt(c1.getColumnIndex("StoreType")));
                sb.setStoreVerified(c1.getInt(c1.getColumnIndex("StoreVerified")));
                sb.setComment(c1.getString(c1.getColumnIndex("Comment")));
                sb.setStoreName(c1.getString(c1.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));
                sb.setAddress(c1.getString(c1.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));
                sb.setContactPersonName(c1.getString(c1.getColumnIndex("ContactPersonName")));
                sb.setContactPersonMobileNumber(c1.getString(c1.getColumnIndex("ContactPersonMobileNumber")));
                sb.setNearestLandmark(c1.getString(c1.getColumnIndex("NearestLandmark")));
                sb.setLatitude(c1.getDouble(c1.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
                sb.setLongitude(c1.getDouble(c1.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
                sb.setGPSAccuracy(c1.getDouble(c1.getColumnIndex(DatabaseHelper.COLUMN_ACCURACY)));

                sb.setRejectReason(c1.getString(c1.getColumnIndex("RejectReason")));
                sb.setStoreCoveredArea(c1.getString(c1.getColumnIndex("StoreCoveredArea")));
                sb.setImageName1(c1.getString(c1.getColumnIndex("ImageName1")));
                sb.setImageName2(c1.getString(c1.getColumnIndex("ImageName2")));
                sb.setImageName3(c1.getString(c1.getColumnIndex("ImageName3")));
                sb.setImageName4(c1.getString(c1.getColumnIndex("ImageName4")));
                sb.setImageName5(c1.getString(c1.getColumnIndex("ImageName5")));
                sb.setStoreAddedOn(c1.getString(c1.getColumnIndex("StoreAddedOn")));
                sb.setStoreAddedBy(c1.getInt(c1.getColumnIndex("StoreAddedBy")));
                sb.setVisitDate(c1.getString(c1.getColumnIndex(DatabaseHelper.COLUMN_STORE_VISIT_DATE)));
                sb.setStoreTypePhysical(c1.getInt(c1.getColumnIndex("StoreTypePhysical")));
                // Answers are keyed by the local StoreId set above, since these stores have no
                // server id yet.
                sb.setStoreRarAnswersBeanArrayList(sratdb.getAllAnswerSyncUp(sb.getStoreId()));

                sb.setAppVersion(c1.getString(c1.getColumnIndex("AppVersion")));
                sb.setServerStoreId(c1.getInt(c1.getColumnIndex("ServerStoreId")));

                list_stores_added_offline.add(sb);
            } catch (Exception e) {
                CustomMethods.errorLog(e, "getAllNewStores method", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
                e.printStackTrace();
            }
        }
        // The cursor is always open here, because a failed query already returned.
        c1.close();

        return list_stores_added_offline;
    }

    /**
     * sets the server store id of the store matching the store name and app store id
     *
     * @param appStoreId
     * @param newStoreId
     * @param sb
     */
    public void updateNewStoreId(String appStoreId, String newStoreId, StoresBean sb) {

        Log.e(TAG, "--updateNewStoreId called--");

        Log.e(TAG, "--comping server id :" + newStoreId);
        // content values to update
        ContentValues cv = new ContentValues();
        // The new server id arrives as a String and is stored as given.
        cv.put("ServerStoreId", newStoreId);

        String where_clause;
        // Both name and AppStoreId must match, and every row matching both gets the same server
        // id.
        where_clause = DatabaseHelper.COLUMN_STORE_NAME + "=? AND AppStoreId=?";

        // A null store name becomes the text "null", which matches only a row whose name is
        // literally that text.
        String args[] = new String[]{"" + sb.getStoreName(), "" + appStoreId};

        Log.e(TAG, "--store name :" + args[0]);
        Log.e(TAG, "--app store id :" + args[1]);

        try {
            // update returns the number of changed rows; 0 means no store matched the name and
            // AppStoreId.
            long a = db.update("stores_raw", cv, where_clause, args);
            Log.e(TAG, "--server store id of Tagging Store updateds: " + a);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateNewStoreId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * sets the store id of the image with the given name in the images upload table
     *
     * @param storeId
     * @param imageName
     */
    public void updateStoreIdOfImagesToUploadTable(String storeId, String imageName) {

        Log.e(TAG, "--updateStoreIdOfImagesToUploadTable called");
        // content values to update
        ContentValues cv = new ContentValues();
        // Changes the imagesToUpload table, not stores_raw, and sets StoreId on every image row
        // with that name.
        cv.put("StoreId", storeId);

        String where_clause;
        where_clause = DatabaseHelper.COLUMN_IMAGE_NAME + "=?";

        String args[] = new String[]{imageName};

        Log.e(TAG, "--image name :" + args[0]);

        try {
            // Zero rows changed means no image row has that name; nothing else signals it.
            long a = db.update("imagesToUpload", cv, where_clause, args);
            Log.e(TAG, "--server store id if images table updated successfully: " + a);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateStoreIdOfImagesToUploadTable", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * returns server store ids of all stores
     *
     * @return
     */
    public ArrayList<String> getAllTagginStoreIds() {
        Log.e(TAG, "--getAllTagginStoreIds called");
        ArrayList<String> list_all_stores_ids = new ArrayList<>();
        Cursor cursor = null;
        // No filter: every row contributes, so stores still at ServerStoreId 0 each add a "0"
        // entry.
        String query = "SELECT ServerStoreId" +
                " FROM stores_raw";
        try {
            cursor = db.rawQuery(query, null);
        } catch (SQLException e) {
            if (cursor != null) {
                cursor.close();
            }
            CustomMethods.errorLog(e, "getAllTagginStoreIds", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            return list_all_stores_ids;
        }
        while (cursor.moveToNext()) {
            // Each id is turned into a String with "" so the list can be compared with ids
            // received as text.
            list_all_stores_ids.add(cursor.getInt(cursor.getColumnIndex("ServerStoreId")) + "");
        }
        Log.e(TAG, "total tagging stores: " + list_all_stores_ids.size());
        if (cursor != null) {
            cursor.close();
        }
        return list_all_stores_ids;
    }

    /**
     * returns store name by server store id
     *
     * @param serverStoreId
     * @return
     */
    public String getStoreNameByServerStoreId(String serverStoreId) {

        // The id is bound through ? rather than joined into the SQL text.
        String selectQuery = "SELECT " + DatabaseHelper.COLUMN_STORE_NAME + " FROM stores_raw WHERE ServerStoreId=?";
        // There is no try here, so an SQLException from this query reaches the caller.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"" + serverStoreId});

        // If several rows share the server id, the first returned row's name wins.
        if (cursor.moveToNext()) {
            String storeName = cursor.getString(0);
            cursor.close();
            return storeName;
        }
        //closes cursor
        cursor.close();

        // An empty string means no store has that server id.
        return "";
    }

    /**
     * returns the count of rejected stores visited today
     *
     * @return
     */
    public int getTodaysRejectedCount() {
        int count = 0;
        // Today's date is formatted yyyy-MM-dd in the device's default time zone, the same layout
        // that SQLite's DATE() produces.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

        // DATE() returns NULL for a visit date text it cannot parse, so such rows never count as
        // visited today.
        String query = "SELECT COUNT(StoreId)" +
                " FROM stores_raw" +
                " WHERE DATE(" + DatabaseHelper.COLUMN_STORE_VISIT_DATE + ") ='" + currentDateandTime + "'" +
                " AND StoreVerified=2";
        Log.d(TAG, "--getTodaysRejectedCount query " + query);

        Cursor cursor = null;

        try {
            // COUNT returns a single row, so the loop sets count once.
            cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Returns 0 both when nothing matches and when the query failed, since the catch only
        // prints.
        return count;
    }

}
