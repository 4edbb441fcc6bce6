/*
 * Manages the StoresToVisit table on the shared writable SQLite database. It loads StoreData
 * records into the table, reads them back joined with the visit table for a given date and visit
 * status, and updates single columns for one store. Store ids already in the table are skipped on
 * insert, so each load keeps one row per store. insertAsync empties the table on the calling
 * thread, inserts on a worker thread, reports progress through DBListener, and posts completion
 * through a Handler. Every read builds StoreData from columns looked up by name, and every
 * SQLException goes to CustomMethods.errorLog and is printed rather than rethrown.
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
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.VisitDateFilterBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every method works on the one database handle opened in the constructor, so callers may create
 * several helpers without opening more connections.
 */
public class StoresToVisitTableHelper {

    private static final String TAG = "StoresToVisitHelper";
    /**
     * Context kept for the error logger and for reading the logged-in user name when a row is
     * inserted.
     */
    Context ctx;
    /**
     * Writable handle obtained once at construction and used by every read and write below.
     */
    private SQLiteDatabase db;
    LocalStoragePreferences lsp;
    /**
     * Running count of stores handled by insertAsync, passed to the listener as the progress
     * value. Only insertAsync changes it, and it does so from its worker thread.
     */
    int done = 0;

    public StoresToVisitTableHelper(Context context) {
        // DatabaseHelper.getInstance supplies the shared helper, so this handle is the same
        // database the other table helpers write to.
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        ctx = context;
        lsp = LocalStoragePreferences.getInstance(context);
    }

    /**
     * Copies one StoreData into a new StoresToVisit row, unless a row with the same store id
     * already exists. SQLExceptions from the insert are logged here and not rethrown, but
     * exceptions raised while reading the getters reach the caller, which is why the list
     * overloads wrap each call.
     */
    public void insert(StoreData StoreObj) throws Exception {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_STORE_ID, StoreObj.getStoreId());
        values.put(DatabaseHelper.COLUMN_STORE_NAME, StoreObj.getStoreName());
        values.put(DatabaseHelper.COLUMN_ASSIGNED_DATE, StoreObj.getAssignedDate());
        values.put(DatabaseHelper.COLUMN_CHANNEL_ID, StoreObj.getChannelId());
        values.put(DatabaseHelper.COLUMN_LATITUDE, StoreObj.getLatitude());
        values.put(DatabaseHelper.COLUMN_LONGITUDE, StoreObj.getLongitude());
        values.put(DatabaseHelper.COLUMN_REGION_ID, StoreObj.getRegionId());
        // The image path starts as the store id, a dash and zero, so store 57 is stored as "57-0".
        // getLastImage later reads this value back.
        values.put(DatabaseHelper.COLUMN_IMAGE_PATH, StoreObj.getStoreId() + "-" + 0);
        values.put(DatabaseHelper.COLUMN_LOCALITY, StoreObj.getLocality());
        values.put(DatabaseHelper.COLUMN_SUB_LOCALITY, StoreObj.getSubLocality());
        values.put(DatabaseHelper.COLUMN_ADDRESS, StoreObj.getAddress());
        values.put(DatabaseHelper.COLUMN_LANDMARK, StoreObj.getLandmark());
        values.put(DatabaseHelper.COLUMN_C_NAME, StoreObj.getContactPersonName());
        values.put(DatabaseHelper.COLUMN_C_NUMBER, StoreObj.getContactPersonNumber());
        values.put(DatabaseHelper.COLUMN_TOWN_NAME,StoreObj.getTown());
        values.put(DatabaseHelper.COLUMN_CHANNEL_NAME, StoreObj.getChannelName());
        // The auditor id comes from the stored user name, not from StoreObj, so every row inserted
        // in one session carries the same auditor.
        values.put(DatabaseHelper.COLUMN_AUDITOR_ID, LocalStoragePreferences.getInstance(ctx).getUserName());
        values.put(DatabaseHelper.COLUMN_VISIT_COMPLETED, StoreObj.getVisitCompleted());
        values.put(DatabaseHelper.COLUMN_SHOP_CLOSED,StoreObj.getShopClosed());
        values.put(DatabaseHelper.COLUMN_CLOSE_REASON,StoreObj.getCloseReason());
        values.put(DatabaseHelper.COLUMN_CLASSIFICATION_NAME, StoreObj.getStoreClassificationName());
        // Logged for every store offered, including those that are then skipped as duplicates.
        Log.e(TAG, "-- inserting stores store id = " + StoreObj.getStoreId());
        try {
            // The duplicate check runs a separate query before each insert, so a list of n stores
            // costs 2n statements. A store id repeated within the same list is inserted only once.
            if (isAvailable(StoreObj.getStoreId()))
                db.insert(DatabaseHelper.TABLE_STORES_TO_VISIT, null, values);
        } catch (SQLException e) {
            // The failure is recorded and swallowed, so the caller cannot tell that a row was not
            // written.
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    // Returns true when the store is not yet in the table.
    public boolean isAvailable(int id) {
        // The int id is placed straight into the SQL text. An id of 12 produces a WHERE clause of
        // storeId =12.
        String query = "SELECT " + DatabaseHelper.COLUMN_STORE_ID + " FROM " + DatabaseHelper.TABLE_STORES_TO_VISIT + " WHERE " + DatabaseHelper.COLUMN_STORE_ID + " =" + id;
        // Starts true so that an empty result means the id is free to insert.
        boolean isProductAvailable = true;
        Cursor c = db.rawQuery(query, null);
        // Any matching row turns the flag false. The loop only needs to see whether at least one
        // row exists.
        while (c.moveToNext()) {
            isProductAvailable = false;
        }
        c.close();
        return isProductAvailable;
    }

    /**
     * Inserts a list one store at a time on the calling thread. Unlike insertAsync, it does not
     * clear the table first, so existing rows stay and only new store ids are added.
     */
    public void insert(ArrayList<StoreData> StoreList) {
        for (StoreData St : StoreList) {
            // Each store has its own try block, so one bad record is logged and the rest of the
            // list is still inserted.
            try {
                insert(St);
                Log.e("Insertchahn","ddd");
            } catch (Exception e) {
                CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts joined store and visit rows for one visit date. The status chooses the filter: 1
     * counts all visits, 2 counts visits neither completed nor terminated, 3 counts completed
     * visits, and 4 counts terminated visits. A store with two visit rows on the same date is
     * counted twice.
     */
    public int getCountInStore(String date, int Visitstatus) {
        String selectQuery = null;
        Cursor cursor = null;

        // This switch has no default branch. A status outside 1 to 4 leaves selectQuery null when
        // it reaches rawQuery.
        switch (Visitstatus) {
            case 1:
                // The ORDER BY in this branch has no effect on a single COUNT(*) row.
                selectQuery = "SELECT  COUNT(*) FROM StoresToVisit  "
                        + "INNER JOIN visit on  StoresToVisit.storeId=visit.storeid "
                        + "where visit.visitDate= ? ORDER BY StoresToVisit." + DatabaseHelper.COLUMN_STORE_NAME;
                break;
            case 2:
                // Status 2 means pending: a visit must have both VisitCompleted and terminated
                // equal to 0. A visit that is terminated but not completed is left out here and
                // counted only under status 4.
                selectQuery = "SELECT  COUNT(*) FROM StoresToVisit  "
                        + "INNER JOIN visit on  StoresToVisit.storeId=visit.storeid "
                        + "where visit.visitDate= ?"
                        + "   AND visit.VisitCompleted=0 AND visit.terminated=0";
                break;
            case 3:
                // Status 3 checks only VisitCompleted, so a visit that is both completed and
                // terminated is counted under both 3 and 4.
                selectQuery = "SELECT  COUNT(*) FROM StoresToVisit  "
                        + "INNER JOIN visit on  StoresToVisit.storeId=visit.storeid "
                        + "where visit.visitDate= ?  "
                        + " AND visit.VisitCompleted=1 ";

                break;
            case 4:
                selectQuery = "SELECT  COUNT(*) FROM StoresToVisit  "
                        + "INNER JOIN visit on  StoresToVisit.storeId=visit.storeid "
                        + "where visit.visitDate= ?"
                        + " AND visit.terminated=1 ";

                break;
        }


        // The date is passed as a bound argument and compared as text with visit.visitDate, so it
        // must use exactly the format stored in the visit table.
        try {
            cursor = db.rawQuery(selectQuery, new String[]{date});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        // Stays 0 if the cursor has no row. In practice COUNT(*) always returns one row, and that
        // row holds 0 when nothing matches.
        int count = 0;

        // Only the first row is read. An aggregate without GROUP BY yields exactly one row,
        // holding the count.
        if (cursor.moveToNext()) {

            count = cursor.getInt(0);

            Log.i("12345", "getCountInTerminate: "+count);

        }
        if (cursor != null)
            cursor.close();

        return count;
    }
    /**
     * Returns every store joined with a visit whose date sorts before the given date. SQLite
     * compares the date text character by character, so "before" means earlier in chronological
     * order only when the stored format sorts that way, such as year, month, day. Coordinates,
     * module ids and rejection fields are not read here.
     */
    public ArrayList<StoreData> getIncompleteStores(String date) {
        // SELECT * spans both StoresToVisit and visit, so columns from either table, such as
        // terminated and the flag columns, can be read by name below.
        String selectQuery = "SELECT *,visit.PJPId,visit.visitId"
                + " FROM StoresToVisit INNER JOIN visit on  StoresToVisit.storeId=visit.storeid "
                + "where visit.visitDate < ?";


        Cursor cursor = null;
        try {
            // The date is bound as the query argument and compared as text against
            // visit.visitDate.
            cursor = db.rawQuery(selectQuery, new String[]{date});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getIncompleteStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
        // Stays empty when no visit is dated before the given date.
        ArrayList<StoreData> stores = new ArrayList<>();
        StoreData store;
        while (cursor.moveToNext()) {
            // Each joined row becomes one StoreData, so a store with several earlier visits
            // appears once for each visit.
            store = new StoreData(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_ID)));
            store.setStoreName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));
            store.setAssignedDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ASSIGNED_DATE)));
            store.setChannelId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
            // The visit id is filled from the composite id column, the same value given to
            // setCompositId below.
            store.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID)));
            store.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_PATH)));
            store.setLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LOCALITY)));
            store.setSubLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SUB_LOCALITY)));
            store.setAddress(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));
            store.setLandmark(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LANDMARK)));
            // The terminated value comes from the joined visit row, not from the store row.
            store.setIsTerminated(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TERMINATED)));
            store.setContactPersonName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NAME)));
            store.setContactPersonNumber(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NUMBER)));
            store.setChannelName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_NAME)));
            store.setTown(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TOWN_NAME)));
            store.setCloseReason(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_REASON)));
            store.setGpsFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPS)));
            store.setOsaFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OSA)));
            store.setSosFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SOS)));
            store.setPogFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_POG)));
            store.setPropFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PROP)));
            store.setVisitCompleted(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_COMPLETED)));
            store.setShopClosed(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SHOP_CLOSED)));
            // The PJP id is available because the query selects visit.PJPId explicitly.
            store.setPJPId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PJP_ID)));
            // Rows read through the visit join are marked as planned visits (pjpFlag 1) and not
            // merchandising visits (mdFlag 0). getMDStores sets the opposite pair.
            store.setMdFlag(0);
            store.setPjpFlag(1);
            // The composite id column doubles as the visit id set above, so both fields hold the
            // same string.
            store.setCompositId(cursor.getString((cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID))));
            store.setStoreClassificationName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLASSIFICATION_NAME)));
            stores.add(store);

        }

        // The cursor is closed before returning.
        cursor.close();
        return stores;
    }
    /**
     * Returns the stores that have a visit on the given date, sorted by store name. The status
     * picks the filter as in getCountInStore: 2 is pending, 3 is completed and 4 is terminated.
     * Status 1 and any other value fall through to the default and return every visit on that
     * date.
     */
    public ArrayList<StoreData> getStores(String date, int Visitstatus) {
        String selectQuery = null;
        Cursor cursor = null;

        // Unlike getCountInStore, an unknown status here still builds a query, because case 1
        // shares the default branch.
        switch (Visitstatus) {
            case 2:
                // The visit columns PJPId, visitId and ModuleIds and the store coordinates are
                // named explicitly after S.*. The mapping below reads all of them by column name.
                selectQuery = "SELECT *,V.PJPId,V.visitId,V.ModuleIds, S." + DatabaseHelper.COLUMN_LATITUDE + ",S." + DatabaseHelper.COLUMN_LONGITUDE + " FROM StoresToVisit AS S " +
                        "INNER JOIN visit AS V on S.storeId=V.storeid where V.visitDate=? AND V.VisitCompleted=0 AND V.terminated=0"
                        + " ORDER BY S." + DatabaseHelper.COLUMN_STORE_NAME;

                break;
            case 3:
                selectQuery = "SELECT *,V.PJPId,V.visitId,V.ModuleIds, S." + DatabaseHelper.COLUMN_LATITUDE + ",S." + DatabaseHelper.COLUMN_LONGITUDE + " FROM StoresToVisit AS S " +
                        "INNER JOIN visit AS V on S.storeId=V.storeid where V.visitDate=? AND V.VisitCompleted=1 ORDER BY S." + DatabaseHelper.COLUMN_STORE_NAME;
                break;
            case 4:
                selectQuery = "SELECT *,V.PJPId,V.visitId,V.ModuleIds, S." + DatabaseHelper.COLUMN_LATITUDE + ",S." + DatabaseHelper.COLUMN_LONGITUDE + " FROM StoresToVisit AS S " +
                        "INNER JOIN visit AS V on S.storeId=V.storeid where V.visitDate=? AND V.terminated=1 ORDER BY S." + DatabaseHelper.COLUMN_STORE_NAME;
                break;
            // Status 1 and any unrecognised value share this branch, so the method always builds a
            // query.
            case 1:
            default:
                selectQuery = "SELECT *,V.PJPId,V.visitId,V.ModuleIds, S." + DatabaseHelper.COLUMN_LATITUDE + ",S." + DatabaseHelper.COLUMN_LONGITUDE + " FROM StoresToVisit AS S " +
                        "INNER JOIN visit AS V on S.storeId=V.storeid where V.visitDate=? ORDER BY S." + DatabaseHelper.COLUMN_STORE_NAME;

                break;
        }
        Log.i(TAG, "getStores: "+selectQuery);
        try {
            // The date is bound as an argument and must match the text stored in V.visitDate
            // exactly, because the comparison is an equality test.
            cursor = db.rawQuery(selectQuery, new String[]{date});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            return new ArrayList<>();
        }
        ArrayList<StoreData> stores = new ArrayList<>();
        StoreData store;

        // One StoreData is built per joined row. A store with two visits on the same date appears
        // twice, each with its own visit fields.
        while (cursor.moveToNext()) {
            store = new StoreData(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_ID)));
            store.setStoreName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));
            store.setAssignedDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ASSIGNED_DATE)));
            store.setChannelId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
            store.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID)));
            store.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_PATH)));
            store.setLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LOCALITY)));
            store.setSubLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SUB_LOCALITY)));
            store.setAddress(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));
            store.setLandmark(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LANDMARK)));
            store.setIsTerminated(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TERMINATED)));
            store.setContactPersonName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NAME)));
            store.setContactPersonNumber(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NUMBER)));
            store.setChannelName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_NAME)));
            store.setTown(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TOWN_NAME)));
            store.setCloseReason(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_REASON)));
            store.setGpsFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPS)));
            // Coordinates are read as doubles from the store row. update(StoreData) can overwrite
            // them.
            store.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
            store.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            store.setOsaFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OSA)));
            store.setSosFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SOS)));
            store.setPogFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_POG)));
            store.setPropFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PROP)));
            store.setVisitCompleted(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_COMPLETED)));
            store.setShopClosed(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SHOP_CLOSED)));
            // The PJP id comes from the visit row in the join.
            store.setPJPId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PJP_ID)));
            store.setMdFlag(0);
            store.setPjpFlag(1);
            // ModuleIds is copied as the raw string stored on the visit row. No parsing happens
            // here.
            store.setModuleId((cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IDS))));
            store.setCompositId((cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID))));
            // The three rejected-visit fields are read from whichever joined table holds these
            // columns. The list carries whatever values the row holds.
            store.setRejectedVisitId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_ID)));
            store.setRejectedDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_DATE)));
            store.setRejectedReason(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_REASON)));
            // Region id is read as a string here, while insert writes whatever getRegionId
            // returns.
            store.setRegionId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_REGION_ID)));
            // Classification name is the last field set. This is the only field that getStores2
            // does not fill.
            store.setStoreClassificationName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLASSIFICATION_NAME)));
            stores.add(store);

        }
        // Closed before returning, so the returned list keeps no link to the database.
        cursor.close();
        return stores;
    }
    /**
     * Same queries, status mapping and row mapping as getStores with a status. The difference is
     * that the classification name is not read, so that field keeps whatever default StoreData
     * gives it.
     */
    public ArrayList<StoreData> getStores2(String date, int Visitstatus) {
        String selectQuery = null;
        Cursor cursor = null;

        switch (Visitstatus) {
            case 2:
                selectQuery = "SELECT *,V.PJPId,V.visitId,V.ModuleIds, S." + DatabaseHelper.COLUMN_LATITUDE + ",S." + DatabaseHelper.COLUMN_LONGITUDE + " FROM StoresToVisit AS S " +
                        "INNER JOIN visit AS V on S.storeId=V.storeid where V.visitDate=? AND V.VisitCompleted=0 AND V.terminated=0"
                        + " ORDER BY S." + DatabaseHelper.COLUMN_STORE_NAME;

                break;
            case 3:
                selectQuery = "SELECT *,V.PJPId,V.visitId,V.ModuleIds, S." + DatabaseHelper.COLUMN_LATITUDE + ",S." + DatabaseHelper.COLUMN_LONGITUDE + " FROM StoresToVisit AS S " +
                        "INNER JOIN visit AS V on S.storeId=V.storeid where V.visitDate=? AND V.VisitCompleted=1 ORDER BY S." + DatabaseHelper.COLUMN_STORE_NAME;
                break;
            case 4:
                selectQuery = "SELECT *,V.PJPId,V.visitId,V.ModuleIds, S." + DatabaseHelper.COLUMN_LATITUDE + ",S." + DatabaseHelper.COLUMN_LONGITUDE + " FROM StoresToVisit AS S " +
                        "INNER JOIN visit AS V on S.storeId=V.storeid where V.visitDate=? AND V.terminated=1 ORDER BY S." + DatabaseHelper.COLUMN_STORE_NAME;
                break;
            case 1:
            default:
                // As in getStores, status 1 and any unlisted value return every visit on the date.
                selectQuery = "SELECT *,V.PJPId,V.visitId,V.ModuleIds, S." + DatabaseHelper.COLUMN_LATITUDE + ",S." + DatabaseHelper.COLUMN_LONGITUDE + " FROM StoresToVisit AS S " +
                        "INNER JOIN visit AS V on S.storeId=V.storeid where V.visitDate=? ORDER BY S." + DatabaseHelper.COLUMN_STORE_NAME;

                break;
        }
        Log.i(TAG, "getStores: "+selectQuery);
        try {
            cursor = db.rawQuery(selectQuery, new String[]{date});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        ArrayList<StoreData> stores = new ArrayList<>();
        StoreData store;

        // Builds one StoreData per joined row, exactly as getStores does, with no classification
        // name.
        while (cursor.moveToNext()) {
            store = new StoreData(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_ID)));
            store.setStoreName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));
            store.setAssignedDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ASSIGNED_DATE)));
            store.setChannelId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
            store.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID)));
            store.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_PATH)));
            store.setLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LOCALITY)));
            store.setSubLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SUB_LOCALITY)));
            store.setAddress(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));
            store.setLandmark(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LANDMARK)));
            store.setIsTerminated(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TERMINATED)));
            store.setContactPersonName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NAME)));
            store.setContactPersonNumber(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NUMBER)));
            store.setChannelName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_NAME)));
            store.setTown(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TOWN_NAME)));
            store.setCloseReason(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_REASON)));
            store.setGpsFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPS)));
            store.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
            store.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            store.setOsaFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OSA)));
            store.setSosFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SOS)));
            store.setPogFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_POG)));
            store.setPropFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PROP)));
            store.setVisitCompleted(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_COMPLETED)));
            store.setShopClosed(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SHOP_CLOSED)));
            store.setPJPId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PJP_ID)));
            store.setMdFlag(0);
            store.setPjpFlag(1);
            store.setModuleId((cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IDS))));
            store.setCompositId((cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID))));
            store.setRejectedVisitId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_ID)));
            store.setRejectedDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_DATE)));
            store.setRejectedReason(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_REASON)));
            // Region id is the last field copied. The rejected-visit fields above it come from the
            // same joined row.
            store.setRegionId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_REGION_ID)));
            stores.add(store);

        }
        cursor.close();
        return stores;
    }


    /**
     * Returns every store with a visit on the date, sorted by store name. The result is the same
     * as getStores(date, 1), and unlike getStores2 it includes the classification name.
     */
    public ArrayList<StoreData> getStores(String date) {
        // The SQL text matches the default branch of getStores.
        String selectQuery = "SELECT *,V.PJPId,V.visitId,V.ModuleIds, S." + DatabaseHelper.COLUMN_LATITUDE + ",S." + DatabaseHelper.COLUMN_LONGITUDE + " FROM StoresToVisit AS S" +
                " INNER JOIN visit AS V on S.storeId=V.storeid " + "where V.visitDate=? ORDER BY S." + DatabaseHelper.COLUMN_STORE_NAME;
        Log.i(TAG, "getStores: "+selectQuery);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{date});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        ArrayList<StoreData> stores = new ArrayList<>();
        StoreData store;

        // Same field mapping as getStores, with pjpFlag 1 and mdFlag 0 on every row.
        while (cursor.moveToNext()) {
            store = new StoreData(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_ID)));
            store.setStoreName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));
            store.setAssignedDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ASSIGNED_DATE)));
            store.setChannelId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
            store.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID)));
            store.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_PATH)));
            store.setLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LOCALITY)));
            store.setSubLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SUB_LOCALITY)));
            store.setAddress(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));
            store.setLandmark(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LANDMARK)));
            store.setIsTerminated(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_TERMINATED)));
            store.setContactPersonName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NAME)));
            store.setContactPersonNumber(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NUMBER)));
            store.setChannelName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_NAME)));
            store.setTown(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TOWN_NAME)));
            store.setCloseReason(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_REASON)));
            store.setGpsFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPS)));
            store.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
            store.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            store.setOsaFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OSA)));
            store.setSosFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SOS)));
            store.setPogFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_POG)));
            store.setPropFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PROP)));
            store.setVisitCompleted(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_COMPLETED)));
            store.setShopClosed(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SHOP_CLOSED)));
            store.setPJPId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PJP_ID)));
            store.setMdFlag(0);
            store.setPjpFlag(1);
            store.setModuleId((cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IDS))));
            store.setCompositId((cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPOSIT_ID))));
            store.setRejectedVisitId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_ID)));
            store.setRejectedDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_DATE)));
            store.setRejectedReason(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_REJECTED_VISIT_REASON)));
            store.setRegionId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_REGION_ID)));
            store.setStoreClassificationName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLASSIFICATION_NAME)));
            stores.add(store);

        }
        cursor.close();
        return stores;
    }
    /**
     * Lists each visit date with its number of visits, in ascending text order of the date,
     * leaving out the given date. For visits on D1 (3 rows) and D2 (2 rows), calling with D2
     * returns one entry: count "3", date D1.
     */
    public ArrayList<VisitDateFilterBean> getStoresDateAndCount(String date) {

            // GROUP BY gives one row per distinct VisitDate, and Count(visitid) skips rows whose
            // visitid is null.
            String selectQuery = "Select Count(visitid) as count, VisitDate from visit \n" + "Group By VisitDate\n" + "Order By VisitDate";

            Log.i(TAG, "getStoresDateAndCount: "+selectQuery);
            Cursor cursor = null;
            try {
                // Nothing is bound, because the excluded date is filtered in Java below and not in
                // SQL.
                cursor = db.rawQuery(selectQuery, null);
            } catch (SQLException e) {
                CustomMethods.errorLog(e, "getStoresDateAndCount", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
                e.printStackTrace();
                cursor.close();
            }
            // Stays empty when the visit table is empty or holds only the given date.
            ArrayList<VisitDateFilterBean> VisitDateFilterBeanArrayList = new ArrayList<>();
            VisitDateFilterBean store;

            // Every visit date except the given one
            while (cursor.moveToNext()) {
                store = new VisitDateFilterBean();
                // Column 0 is the count and column 1 the date, following the SELECT order. The
                // count is stored as text.
                store.setCount(cursor.getString(0));
                store.setDate(cursor.getString(1));
                // The comparison is an exact string match, so the given date must use the same
                // format as VisitDate to be excluded.
                if (store.getDate().equals(date)) {
                    continue;
                } else {
                    VisitDateFilterBeanArrayList.add(store);
                }
            }
            cursor.close();
            return VisitDateFilterBeanArrayList;

    }
    /**
     * Returns the stores that belong to a merchandising drive whose activity window contains the
     * given date, with one entry per store. These rows are marked as merchandising visits rather
     * than planned visits.
     */
    public ArrayList<StoreData> getMDStores(String date) {
        // BETWEEN includes both ends, so a drive is active on its start and end dates, compared as
        // text. The visit join requires at least one visit row for the store. GROUP BY MD.StoreId
        // then collapses a store's several drives or visits into a single row, and SQLite picks
        // which of those rows supplies V.visitId.
        String selectQuery = "Select S.*,V.visitId FROM StoresToVisit AS S" + " \n" + "INNER JOIN MerchandisingStores AS MD ON MD.StoreId=S.storeId" +
                "\nINNER JOIN visit AS V ON V.StoreId=S.storeId\n" + "INNER JOIN MerchandisingDrive AS M ON M.MerchandisingDriveId = MD.MerchandisingDriveId\n" +
                "Where ( ? BETWEEN M.ActivityStartDate AND M.ActivityEndDate )\nGROUP BY MD.StoreId;";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{date});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getMDStores", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
            cursor.close();
        }
        ArrayList<StoreData> stores = new ArrayList<>();
        StoreData store;

        // Only store columns and visitId are selected. The PJP id, module ids and rejection fields
        // are not available here.
        while (cursor.moveToNext()) {
            store = new StoreData(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_ID)));
            store.setStoreName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_STORE_NAME)));
            store.setAssignedDate(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ASSIGNED_DATE)));
            store.setChannelId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
            // Unlike the PJP queries, the visit id here comes from the visit id column itself, not
            // from the composite id column.
            store.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            store.setImagePath(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_IMAGE_PATH)));
            store.setLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LOCALITY)));
            store.setSubLocality(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_SUB_LOCALITY)));
            store.setAddress(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_ADDRESS)));
            store.setLandmark(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_LANDMARK)));
            store.setContactPersonName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NAME)));
            store.setContactPersonNumber(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_C_NUMBER)));
            store.setChannelName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_NAME)));
            store.setTown(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TOWN_NAME)));
            store.setCloseReason(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLOSE_REASON)));
            store.setGpsFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_GPS)));
            store.setLatitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LATITUDE)));
            store.setLongitude(cursor.getDouble(cursor.getColumnIndex(DatabaseHelper.COLUMN_LONGITUDE)));
            store.setOsaFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_OSA)));
            store.setSosFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SOS)));
            store.setPogFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_POG)));
            store.setPropFlag(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_PROP)));
            store.setVisitCompleted(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_COMPLETED)));
            store.setShopClosed(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_SHOP_CLOSED)));
            // The opposite flag pair to the planned-visit readers, so callers can tell which list
            // a StoreData came from.
            store.setMdFlag(1);
            store.setPjpFlag(0);
            store.setStoreClassificationName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CLASSIFICATION_NAME)));

            stores.add(store);


        }
        cursor.close();
        return stores;
    }
    /**
     * Replaces the whole table with the given list, without blocking the caller on the inserts.
     * clear runs right away on the calling thread. A worker thread then inserts each store and
     * reports progress, and onSaveComplete is posted through handler after the last store.
     */
    public void insertAsync(final ArrayList<StoreData> StoreList, final DBListener listener) {
        // The table is emptied before the thread starts, so readers see an empty table until the
        // inserts land.
        clear();
        // This is a plain Thread, so setProgress is called on that worker thread. Only
        // onSaveComplete is switched through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {

                done = 0;
                for (StoreData St : StoreList) {
                    try {
                        // insert catches SQLExceptions itself, so a store that fails to insert for
                        // that reason still falls through to the progress update.
                        insert(St);
                        // Counts stores processed, not rows written. A store skipped as a
                        // duplicate still advances the count.
                        done++;

                        // Reports the list size as the total and done as the current count. With
                        // five stores and a fresh helper, the values are (5,1) through (5,5).
                        listener.setProgress(StoreList.size(), done);
                    } catch (Exception e) {
                        CustomMethods.errorLog(e, "insertAsync", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
                        Log.e(TAG, e.toString());
                    }
                }

                // onSaveComplete is queued on the Looper of the thread that built this helper. It
                // runs after every store has been attempted, even if some failed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSaveComplete();
                    }
                });

            }
        }).start();

    }

    /**
     * Created with the no-argument Handler constructor during construction, so it binds to the
     * constructing thread's Looper. That thread must have a Looper.
     */
    private Handler handler = new Handler();

    /**
     * Sets the OSA column to 1 on the row for this store id. This class only ever sets the flag
     * and has no method that resets it. If no row matches, nothing changes and no error is
     * reported.
     */
    public void updateOSAFlags(StoreData StoreObj) {
        ContentValues values = new ContentValues();
        // The value is fixed at 1, so repeated calls have no further effect.
        values.put(DatabaseHelper.COLUMN_OSA, 1);
        try {
            // The store id is passed as a bound string argument, and SQLite compares it with the
            // stored storeId.
            db.update(DatabaseHelper.TABLE_STORES_TO_VISIT, values, DatabaseHelper.COLUMN_STORE_ID + "=?",
                    new String[]{String.valueOf(StoreObj.getStoreId())});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateOSAFlags", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as updateOSAFlags for the SOS column: set to 1 for the matching store id.
     */
    public void updateSOSFlags(StoreData StoreObj) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_SOS, 1);
        try {
            db.update(DatabaseHelper.TABLE_STORES_TO_VISIT, values, DatabaseHelper.COLUMN_STORE_ID + "=?",
                    new String[]{String.valueOf(StoreObj.getStoreId())});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateSOSFlags", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the POG column: set to 1 for the matching store id.
     */
    public void updatePOGFlags(StoreData StoreObj) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_POG, 1);
        try {
            db.update(DatabaseHelper.TABLE_STORES_TO_VISIT, values, DatabaseHelper.COLUMN_STORE_ID + "=?",
                    new String[]{String.valueOf(StoreObj.getStoreId())});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updatePOGFlags", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the PROP column: set to 1 for the matching store id.
     */
    public void updatePROPFlags(StoreData StoreObj) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_PROP, 1);
        try {
            db.update(DatabaseHelper.TABLE_STORES_TO_VISIT, values, DatabaseHelper.COLUMN_STORE_ID + "=?",
                    new String[]{String.valueOf(StoreObj.getStoreId())});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updatePROPFlags", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Overwrites only the latitude and longitude of the row with this store id. Other columns keep
     * their stored values whatever StoreObj holds.
     */
    public void update(StoreData StoreObj) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_LATITUDE, StoreObj.getLatitude());
        values.put(DatabaseHelper.COLUMN_LONGITUDE, StoreObj.getLongitude());
        try {
            db.update(DatabaseHelper.TABLE_STORES_TO_VISIT, values, DatabaseHelper.COLUMN_STORE_ID + "=?",
                    new String[]{String.valueOf(StoreObj.getStoreId())});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "update", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Copies the stored image path into StoreObj and returns that same object. When no row
     * matches, StoreObj comes back with its image path unchanged.
     */
    public StoreData getLastImage(StoreData StoreObj) {
        String[] cols = {DatabaseHelper.COLUMN_IMAGE_PATH};
        Cursor cursor = null;
        try {
            // Only the image path column is fetched, filtered by store id.
            cursor = db.query(DatabaseHelper.TABLE_STORES_TO_VISIT, cols, DatabaseHelper.COLUMN_STORE_ID + "=?",
                    new String[]{String.valueOf(StoreObj.getStoreId())}, null, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getLastImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
        // With several matching rows, the last one read wins. Because insert blocks duplicate
        // store ids, there is normally at most one row.
        while (cursor.moveToNext()) {
            StoreObj.setImagePath(cursor.getString(0));
        }
        // The cursor is closed before returning.
        cursor.close();
        return StoreObj;
    }

    /**
     * Writes the close reason from StoreObj into the row with the same store id. The value is also
     * logged.
     */
    public void setCloseReason(StoreData StoreObj) {
        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.COLUMN_CLOSE_REASON, StoreObj.getCloseReason());
        Log.e(TAG, "" + StoreObj.getCloseReason());
        try {
            db.update(DatabaseHelper.TABLE_STORES_TO_VISIT, values, DatabaseHelper.COLUMN_STORE_ID + "=?",
                    new String[]{String.valueOf(StoreObj.getStoreId())});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "setCloseReason", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Loads the stored close reason into the given StoreData and returns nothing. The caller reads
     * the result from its own object, which stays unchanged when no row exists.
     */
    public void getCloseReason(StoreData StoreObj) {
        String[] cols = {DatabaseHelper.COLUMN_CLOSE_REASON};
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.TABLE_STORES_TO_VISIT, cols, DatabaseHelper.COLUMN_STORE_ID + "=?",
                    new String[]{String.valueOf(StoreObj.getStoreId())}, null, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getCloseReason", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
        // Only the first matching row is read.
        if (cursor.moveToNext()) {
            StoreObj.setCloseReason(cursor.getInt(0));
        }
        cursor.close();

    }

    /**
     * Stamps the current local time into the visit date column of StoresToVisit for one store. The
     * visit table is not touched.
     */
    public void updateVisitDate(int StoreId) {
        Calendar cal = Calendar.getInstance();
        Date currentLocalTime = cal.getTime();
        // "HH" is the 24-hour clock, so 14:05 and 02:05 stay distinct.
        // Locale.US keeps the digits ASCII on any device locale.
        SimpleDateFormat date = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US);
        String visitDate = date.format(currentLocalTime);

        ContentValues values = new ContentValues();
        // The value has the shape day-month-year hour:minute, which is not the form used for the
        // text comparisons in the date queries above.
        values.put(DatabaseHelper.COLUMN_VISIT_DATE, visitDate);
        try {
            // Applies to every row with this store id. Since insert keeps store ids unique, that
            // is at most one row.
            db.update(DatabaseHelper.TABLE_STORES_TO_VISIT, values, DatabaseHelper.COLUMN_STORE_ID + "=?",
                    new String[]{String.valueOf(StoreId)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateVisitDate", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row in StoresToVisit by passing a null where clause. insertAsync calls this
     * before reloading the table.
     */
    public void clear() {
        try {
            // The visit table is not touched, so visit rows stay after the store rows are gone.
            db.delete(DatabaseHelper.TABLE_STORES_TO_VISIT, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
    }

    // True when the store has no uncompleted visit.
    public boolean CheckStoreIsFree(String storeId) {
        // Looks only at the visit table. Any visit row for the store with VisitCompleted 0,
        // whatever its date, makes the store not free.
        String sql = "Select V.storeId FROM visit AS V Where V.storeId = ? AND V.VisitCompleted = 0";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{storeId});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "CheckStoreIsFree", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }

        boolean hasObject = false;
        // The loop only needs to know whether at least one row exists. The cursor is closed
        // afterwards.
        while (cursor.moveToNext()) {
            hasObject = true;
        }
        cursor.close();
        return !hasObject;

    }
    /**
     * Runs the delete only when CheckStoreIsFree returns true for the given value. The delete
     * matches that same value against COLUMN_STORE_ID in StoresToVisit.
     */
    public void DeleteSingleStore(String storeId) {
        String sql = "DELETE FROM " +  DatabaseHelper.TABLE_STORES_TO_VISIT + " WHERE "+ DatabaseHelper.COLUMN_STORE_ID + "=?";
        // When the check finds an open visit, the method returns without deleting anything and
        // without telling the caller.
        if(CheckStoreIsFree(storeId)) {
            try {
                db.execSQL(sql, new Object[]{storeId});
            } catch (SQLException e) {
                CustomMethods.errorLog(e, "DeleteSingleStore", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns how many visit rows have exactly this VisitDate. The errorLog label reuses
     * getStoresDateAndCount's name.
     */
    public int getVisitAndCountByDate(String date) {
        // The count aggregate has no GROUP BY, so it always returns exactly one row, holding 0
        // when no visit has that date.
        String selectQuery = "Select Count(visitid) as count, VisitDate from visit where VisitDate = ?;" ;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectQuery, new String[]{date});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getStoresDateAndCount", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, ctx);
            e.printStackTrace();
        }
        int countValue = 0;
        // With a single result row, the loop runs once and takes column 0, the count. The cursor
        // is closed afterwards.
        while (cursor.moveToNext()) {
            countValue = cursor.getInt(0);

        }
        cursor.close();

        return countValue;
    }
}
