/*
 * Keeps the store_tagging_summary table, one summary row per store and tag date, with isAudited
 * and isSyncUp stored as 1 or 0. There are two insert paths. addRecord, and addAllRecords through
 * it, match an existing row by TagDate plus store name and update TagCount and the two flags in
 * place. addAllRecordsAsync uses addRecordSyncDown instead, which matches by ServerStoreId and
 * only inserts when no row has that id. Other methods set flags or the server id by store name and
 * tag date, rename a store by StoreId, count rows, look up a store's tag date, and delete rows
 * whose TagDate is 30 days old or older. Every method uses the single writable database taken in
 * the constructor.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.StoreTaggingSummaryBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StoreTaggingSummaryTableHelper {

    private static final String TAG = "StoreTagSTblHlp";
    private SQLiteDatabase db;
    Context ctx;

    public StoreTaggingSummaryTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        ctx=context;
    }

    /**
     * Runs on the caller's thread and goes through addRecord, so rows are matched by TagDate and
     * store name, not by ServerStoreId.
     */
    public void addAllRecords(ArrayList<StoreTaggingSummaryBean> list){
        for(StoreTaggingSummaryBean bean:list){
            addRecord(bean);
        }
    }

    /**
     * Created during construction, before the constructor body runs, so it posts to the Looper of
     * the thread that builds this helper.
     */
    Handler handler=new Handler();

    /**
     * Unlike addAllRecords, this path calls addRecordSyncDown for each bean. Progress is reported
     * as (total, done) after each bean, then onSaveComplete, all in that order on the Handler's
     * thread.
     */
    public void addAllRecordsAsync(final ArrayList<StoreTaggingSummaryBean> list, final DBListener async){
        Thread thread=new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i=0; i<list.size(); i++){
                    final StoreTaggingSummaryBean element=list.get(i);
                    addRecordSyncDown(element);

                    final int done=i+1;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            async.setProgress(list.size(), done);
                        }
                    });
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        async.onSaveComplete();
                    }
                });
            }
        });
        thread.start();
    }

    // Used by SyncDown
    private void addRecordSyncDown(StoreTaggingSummaryBean storeTaggingSummaryBean) {
        // If a row with this ServerStoreId already exists, nothing is inserted. A row that is not
        // audited gets isSyncUp set to 1 by server id, and an audited row is left as it is. If
        // summaryExists hits an SQLiteException it returns false, so this path inserts.
        if(summaryExists(storeTaggingSummaryBean)){
            // If summary exist check is it marked as audited
            if(!isStoreAudited(String.valueOf(storeTaggingSummaryBean.getServerStoreId()))){
                markAsSynced(String.valueOf(storeTaggingSummaryBean.getServerStoreId()));
            }
        }else{
            // TagCount is not written on this path.
            ContentValues values = new ContentValues();

            values.put("StoreId", storeTaggingSummaryBean.getStoreId());
            values.put("TagDate", storeTaggingSummaryBean.getTagDate());
            values.put("isAudited", storeTaggingSummaryBean.getIsAudited());
            values.put("isSyncUp", storeTaggingSummaryBean.getIsSyncUp());
            values.put(DatabaseHelper.COLUMN_STORE_NAME, storeTaggingSummaryBean.getStoreName());
            values.put("ServerStoreId", storeTaggingSummaryBean.getServerStoreId());

            try {
                long id = db.insert("store_tagging_summary", null, values);
                // insert returns -1 when the row could not be added, so only real row ids are
                // logged.
                if (id != -1) {
                    Log.d(TAG, "Summary added at row: " +id);
                }
            }catch (SQLiteException ex){
                CustomMethods.errorLog(ex,"addRecordSyncDown",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
                ex.printStackTrace();
            }
        }
    }

    public void addRecord(StoreTaggingSummaryBean storeTaggingSummaryBean) {
        long id;
        Log.d(TAG,"----------addRecord called-----------------");

        Log.d(TAG,"Store SyncUp: "+storeTaggingSummaryBean.getIsSyncUp()+"\n"
                +"Store Audited: "+storeTaggingSummaryBean.getIsAudited());

        // getRecord is true when any row has the same TagDate and store name. In that case the
        // existing row is updated instead of a second one being added.
        if(getRecord(storeTaggingSummaryBean)){
            updateSummery(storeTaggingSummaryBean);
        }else {
            ContentValues values = new ContentValues();

            values.put("StoreId", storeTaggingSummaryBean.getStoreId());
            values.put("TagDate", storeTaggingSummaryBean.getTagDate());
            // one counts as true, so 1 audited means true while 0 means false
            values.put("isAudited", storeTaggingSummaryBean.getIsAudited());
            values.put(DatabaseHelper.COLUMN_STORE_NAME, storeTaggingSummaryBean.getStoreName());
            // one counts as true, so 1 synced means true while 0 means false
            values.put("isSyncUp", storeTaggingSummaryBean.getIsSyncUp());
            values.put("ServerStoreId", storeTaggingSummaryBean.getServerStoreId());

            try {
                id = db.insert("store_tagging_summary", null, values);
                Log.d(TAG, "--inserted record id is :" + id);
            }catch (SQLiteException ex){
                CustomMethods.errorLog(ex,"addRecord",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns true as soon as one row matches TagDate and store name. It returns false when no row
     * matches or when the query throws an SQLiteException. The id it reads is only logged.
     */
    private boolean getRecord(StoreTaggingSummaryBean storeTaggingSummaryBean) {
        boolean result=true;
        Log.d(TAG,"----getRecord called---------");

        Cursor cursor = null;

        String[] columns = {"TagCount,id"};
        String selection = "TagDate=? AND " + DatabaseHelper.COLUMN_STORE_NAME + "=?";

        try {
            // The empty-string concatenation turns both bean values into String selection
            // arguments.
            cursor = db.query("store_tagging_summary", columns, selection, new String[]{"" + storeTaggingSummaryBean.getTagDate(), "" + storeTaggingSummaryBean.getStoreName()}, null, null, null);

            if (cursor.moveToFirst()) {
                int counter = cursor.getInt(cursor.getColumnIndex("id"));
                Log.d(TAG, "--already record id is :" + counter);
            }else {
                result=false;
            }
        }catch (SQLiteException ex){
            CustomMethods.errorLog(ex,"getRecord",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
            result=false;
        }finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * COUNT always yields exactly one row, so the loop reads one value. For example, two rows with
     * the same ServerStoreId give a count of 2 and true, and none gives 0 and false.
     */
    private boolean summaryExists(StoreTaggingSummaryBean storeTaggingSummaryBean) {
        int count = 0;
        boolean result=true;
        Cursor cursor = null;

        String query = "SELECT COUNT(StoreId) FROM store_tagging_summary WHERE ServerStoreId = ?";

        Log.d(TAG, "--summaryExists query " + query);

        try{
            cursor = db.rawQuery(query, new String[]{String.valueOf(storeTaggingSummaryBean.getServerStoreId())});
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            if(count<=0){
                result=false;
            }
        }catch(SQLiteException ex){
            CustomMethods.errorLog(ex,"summaryExists",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
            result=false;
        } finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Updates TagCount, isAudited and isSyncUp on every row with the same TagDate and store name.
     * StoreId, ServerStoreId and the store name stay as they are.
     */
    private void updateSummery(StoreTaggingSummaryBean storeTaggingSummaryBean) {
        Log.d(TAG, "--updateSummery called");
        long id;
        ContentValues values = new ContentValues();

        values.put("TagCount", storeTaggingSummaryBean.getTagCount());
        // one counts as true, so 1 audited means true while 0 means false
        values.put("isAudited", storeTaggingSummaryBean.getIsAudited());
        values.put("isSyncUp", storeTaggingSummaryBean.getIsSyncUp());

        Log.d(TAG, "--These two columns will update (isAudited) and (isSyncUp)");
        Log.d(TAG, "--On these two columns (getTagDate) and (getStoreId)");
        Log.d(TAG, "--getIsAudited() :"+ storeTaggingSummaryBean.getIsAudited());
        Log.d(TAG, "--getIsSyncUp() :"+ storeTaggingSummaryBean.getIsSyncUp());
        Log.d(TAG, "--getTagDate() :"+ storeTaggingSummaryBean.getTagDate());
        Log.d(TAG, "--getStoreId() :"+ storeTaggingSummaryBean.getStoreId());

        try {
            id = db.update("store_tagging_summary", values, "TagDate=? AND " + DatabaseHelper.COLUMN_STORE_NAME + "=?",
                    new String[]{"" + storeTaggingSummaryBean.getTagDate(),
                            "" + storeTaggingSummaryBean.getStoreName()});
            // update returns the number of rows changed, so 0 means no row matched and nothing is
            // logged.
            if (id > 0) {
                Log.d(TAG, "--Summary updated successfully");
            }
        }catch (SQLiteException ex){
            CustomMethods.errorLog(ex,"updateSummery",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
        }
    }

    /**
     * Sets isSyncUp to 1 on the rows for this store name and tag date. The private one-argument
     * overload below does the same by ServerStoreId.
     */
    public void markAsSynced(String  storeName,String tagDate){
        long id;
        ContentValues values = new ContentValues();
        values.put("isSyncUp", 1);

        try {
            id = db.update("store_tagging_summary", values,
                    DatabaseHelper.COLUMN_STORE_NAME + " = ? AND TagDate = ?",
                            new String[]{storeName,tagDate});
            Log.d(TAG, "Marked as synced: "+id);
        }catch (SQLiteException ex){
            CustomMethods.errorLog(ex,"markAsSynced",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
        }
    }

    /**
     * Writes the server-side id onto the row or rows matched by store name and tag date. That id
     * is the key addRecordSyncDown and isStoreAudited later use.
     */
    public void updateServerStoreId(String storeName,String tagDate,int serverStoreId){
        long id;
        ContentValues values = new ContentValues();
        values.put("ServerStoreId", serverStoreId);

        try {
            id = db.update("store_tagging_summary", values,
                    DatabaseHelper.COLUMN_STORE_NAME + " = ? AND TagDate = ?",
                    new String[]{storeName,tagDate});
            Log.d(TAG, "update server store id is : "+id);
        }catch (SQLiteException ex){
            CustomMethods.errorLog(ex,"updateServerStoreId",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
        }
    }

    // Used in SyncDown
    private void markAsSynced(String serverStoreId){
        long id;
        // Matches by ServerStoreId only, so every row carrying that server id is marked as synced.
        ContentValues values = new ContentValues();
        values.put("isSyncUp", 1);

        try {
            id = db.update("store_tagging_summary", values, "ServerStoreId = ?", new String[]{serverStoreId});
            Log.d(TAG, "update column_is_sync_up is: " + id);
        }catch (SQLiteException ex){
            CustomMethods.errorLog(ex,"markAsSynced",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
        }
    }

    /**
     * Sets isAudited to 1 by store name and tag date. There is no try/catch here, so an
     * SQLiteException reaches the caller.
     */
    public void markAsAudited(String  storeName,String tagDate){
        long id;
        ContentValues values = new ContentValues();
        values.put("isAudited", 1);

        id = db.update("store_tagging_summary", values,
                DatabaseHelper.COLUMN_STORE_NAME + " = ? AND TagDate = ?",
                new String[]{storeName, tagDate});

        Log.d(TAG, "Marked as auidited: "+id);
    }

    /**
     * Renames only when getStoreName finds a row with this StoreId, and then updates every row
     * with that StoreId. The return value says whether a row existed, not whether the update
     * succeeded.
     */
    public boolean updateStoreName(String newStoreName,int storeId){
        long id;
        Log.d(TAG, "-----updateStoreName called--------");
        boolean alreadyExists=getStoreName(storeId);
        if (alreadyExists) {

            ContentValues values = new ContentValues();
            values.put(DatabaseHelper.COLUMN_STORE_NAME, newStoreName);

            try {
                id = db.update("store_tagging_summary", values, "StoreId = ? ", new String[]{"" + storeId});
                Log.d(TAG, "---store name in Summry Table is updated: " + id);
            }catch (SQLiteException ex){
                CustomMethods.errorLog(ex,"updateStoreName",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
                ex.printStackTrace();
            }
        }

        return alreadyExists;
    }

    /**
     *  checks if store stored in the summary table is audited
     * @return  boolean
     */
    private boolean isStoreAudited(String serverStoreId) {
        Log.d(TAG, "----checking if store is Audited--------");
        boolean result = false;
        // serverStoreId is joined into the SQL inside quotes, so it is compared as text against
        // ServerStoreId.
        String query = "SELECT isAudited FROM store_tagging_summary WHERE ServerStoreId='"
                + serverStoreId + "'";
        Log.d(TAG, "--query isStoreAudited :" + query);

        Cursor cursor = null;
        try {
            Cursor result1 = db.rawQuery(query,null);
            cursor = result1;

            cursor.moveToFirst();
            int isAudited = cursor.getInt(cursor.getColumnIndex("isAudited"));

            // Only the value 1 counts as audited. A 0, or an SQLiteException caught below, leaves
            // the result false.
            if (isAudited == 1) {
                result = true;
            }
        }catch (SQLiteException ex){
            CustomMethods.errorLog(ex,"isStoreAudited",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
            Log.d(TAG,"Error checking isAudited in Store Summary: "+ex.getMessage());
        }finally {
            if (cursor!=null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Runs the same query as getAllStoresCount. It counts every row with a non-null StoreId and
     * does not filter on isAudited.
     */
    public int getAllAuditedStoresCount(){
        int count=0;
        String query= "SELECT COUNT(StoreId) FROM store_tagging_summary";
        Log.e(TAG, "--query " + query);

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }

    public int getUnsyncedTaggedStoresCount(){
        int count=0;
        Cursor c=null;

        // COUNT(StoreId) skips rows whose StoreId is null, so the count is of rows with isSyncUp
        // equal to 0 and a StoreId.
        String query = "SELECT COUNT(StoreId) FROM store_tagging_summary WHERE isSyncUp=0";

        Log.d(TAG, "--getUnsyncedTaggedStoresCount query " + query);
        try {
            Cursor cursor = db.rawQuery(query, null);
            c=cursor;

            while (c.moveToNext()) {
                count = c.getInt(0);
            }

            Log.d(TAG, count+" stores are un-synced!");
        }catch (SQLiteException ex){
            CustomMethods.errorLog(ex,"getUnsyncedTaggedStoresCount",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
            // The finally block still runs after this return, so the cursor is closed on the error
            // path too.
            return 0;
        }finally {
            if(c!=null)
                c.close();
        }
        return count;
    }

    public int getAllStoresCount(){
        int count=0;
        String query= "SELECT COUNT(StoreId) FROM store_tagging_summary";
        Log.e(TAG, "--query " + query);

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();

        return count;
    }



    public int getTodaysAuditedStoresCount(){
        Cursor cursor=null;
        int count=0;
        // Today's date is formatted as yyyy-MM-dd and compared to TagDate as exact text. Rows
        // stored in any other format are not counted, and isAudited is not checked.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = sdf.format(new Date());
        String query = "SELECT COUNT(StoreId) FROM store_tagging_summary WHERE TagDate='"+date+"'";
        Log.d(TAG, "--getTodaysAuditedStoresCount query " + query);

        try{
            Cursor cursor1 = db.rawQuery(query, null);
            cursor = cursor1;
            while(cursor.moveToNext()){
                count = cursor.getInt(0);
            }
            Log.d(TAG, "--Today audited stores: "+count);
        }catch (SQLiteException ex){
            CustomMethods.errorLog(ex,"getTodaysAuditedStoresCount",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
            return 0;
        }finally {
            // Close cursor
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public void clearPreviousThirtyDaysRecord(){
        // Thirty days in milliseconds is 30 × 86,400,000 = 2,592,000,000, which is above the int
        // maximum of 2,147,483,647. The 30L literal makes the product a long so it does not
        // overflow.
        Date date = new Date(System.currentTimeMillis() - 30L * 1000 * 60 * 60 * 24);
        String previous30DaysDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        Log.d(TAG,"--previous30DaysDate :"+ previous30DaysDate);

        try {
            // TagDate is compared as text. yyyy-MM-dd strings sort the same way as the dates they
            // hold, so this deletes rows tagged on or before the cutoff day, provided TagDate uses
            // that format.
            db.delete("store_tagging_summary", "TagDate<=?", new String[]{previous30DaysDate});
        }catch (SQLiteException ex){
            CustomMethods.errorLog(ex,"clearPreviousThirtyDaysRecord",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,ctx);
            ex.printStackTrace();
        }
    }

    public void clearAllData(){
        // A null where clause deletes every row, and delete returns how many rows were removed.
        // There is no try/catch, so failures reach the caller.
        int id = db.delete("store_tagging_summary", null, null);
        Log.e(TAG, "--Successfully deleted all Data of Table Store Tagging Summary: "+id);
    }

    /**
     * Returns true when at least one row has this StoreId. The store name itself is not returned.
     */
    public boolean getStoreName(int storeId) {
        Log.e(TAG,"----getStoreName called--------");
        boolean prevStoredStoreName = false;
        String query = "SELECT " + DatabaseHelper.COLUMN_STORE_NAME
                + " FROM store_tagging_summary WHERE StoreId='" + storeId + "'";
        Log.e(TAG,"--query getStoreName :" + query);

        Cursor c = db.rawQuery(query,null);
        if (c.getCount() > 0) {
            prevStoredStoreName = true;
        }
        c.close();
        Log.e(TAG,"---store name already stored:"+prevStoredStoreName);
        return prevStoredStoreName;
    }

    /**
     * Returns the TagDate of the first row with this StoreId, or an empty string when no row
     * matches.
     */
    public String getStoreTaggingDate(int storeId) {
        String tagDate = "";
        Log.e(TAG,"----getStoreTaggingDate called--------");
        String query = "SELECT TagDate FROM store_tagging_summary WHERE StoreId='" + storeId + "'";
        Log.e(TAG,"--query getStoreTaggingDate :" + query);
        Cursor c = db.rawQuery(query,null);
        if (c.moveToFirst()) {
            tagDate = c.getString(0);
        }
        c.close();
        Log.e(TAG,"---store name date already stored :" + tagDate);
        return tagDate;
    }
}
