/*
 * Reads and writes rows of the instructions table through the writable SQLite database that the
 * constructor takes from DatabaseHelper's shared instance. Rows are built from InstructionsData
 * and inserted with a status column of 1. The status column supports a mark-and-sweep order:
 * updateAllOldImagesStatus sets every row to 0, updateImagePath2 and updateVideoStatus set matched
 * rows back to 1, and deleteOldImagesData then removes the rows still at 0. The lookups copy
 * matching rows into InstructionsData objects, and most writers pass a caught SQLException to
 * CustomMethods.errorLog together with the stored context.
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
import com.dorvenia.dataclasses.db.InstructionsData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import static com.dorvenia.databases.DatabaseHelper.*;

public class InstructionsTableHelper {
    /**
     * Log tag for the query methods below; insert logs under its own tag instead.
     */
    private static final String TAG = "InstTableHelper";

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this helper, so the
     * helper must be created on a thread that has one (normally the main thread); insertAsync
     * posts its completion callback here.
     */
    private Handler handler = new Handler();
    int done = 0;

    LocalStoragePreferences lsp;
    private SQLiteDatabase db;
    Context context;


    /**
     * Every method works on this one writable database handle, so no method opens or closes the
     * database itself.
     */
    public InstructionsTableHelper(Context context) {

        db = DatabaseHelper.getInstance(context).getWritableDatabase();
        this.context=context;
        lsp=LocalStoragePreferences.getInstance(context);
    }



    /**
     * Maps each InstructionsData field onto its column and inserts one row. Audio and video paths
     * pass through encodeURL first, so a null path throws inside encodeURL and the generic catch
     * below leaves the row unwritten. The image path and base64 image are stored as given.
     */
    public void insert(InstructionsData instructionsData) {
        try
        {
            ContentValues values = new ContentValues();

            values.put(COLUMN_INSTRUCTIONS_IDD, instructionsData.getInstructionIdd());
            values.put(COLUMN_MODULE_ID, instructionsData.getModuleId());
            values.put(COLUMN_CATEGORY_ID, instructionsData.getCategoryId());
            values.put(COLUMN_INSTRUCTION_TYPE, instructionsData.getInstructionType());
            values.put(COLUMN_INSTRUCTIONS_TEXT, instructionsData.getInstructionText());
            values.put(COLUMN_INSTRUCTIONS_AUDIO, encodeURL(instructionsData.getAudioPath()));
            values.put(COLUMN_INSTRUCTIONS_VIDEO, encodeURL(instructionsData.getVideoPath()));
            values.put(COLUMN_INSTRUCTIONS_IMAGE, instructionsData.getImagePath());
            values.put(COLUMN_INSTRUCTIONS_IMAGE_BASE64, instructionsData.getImage());
            // Status 1 marks the row as current, so a later deleteOldImagesData keeps it until
            // updateAllOldImagesStatus resets it to 0.
            values.put(COLUMN_INSTRUCTIONS_CURRENT_STATUS, 1);


            db.insert(TABLE_INSTRUCTIONS, null, values);
            Log.i("iiiii", "insert: Url: "+instructionsData.getImagePath());
            Log.i("iiiii", "insert : Base64: "+instructionsData.getImage());


        }
        catch(SQLException ex)
        {
            CustomMethods.errorLog(ex, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String encodeURL(String url) throws UnsupportedEncodingException {
        String path[] = url.split("/");
        String fileName = path[path.length - 1];
        String newPath = url.substring(0, url.lastIndexOf(fileName));
        newPath = newPath.concat(fileName.replace(" ", "%20"));
        return newPath;
    }

    /**
     * Runs on a new worker thread and calls dbListener.setProgress(list.size(), count) for counts
     * 1 to n directly on that worker thread. Only onSaveComplete is posted to the handler, so it
     * runs on the constructing thread after the loop ends. An empty list yields no progress calls,
     * only the completion.
     */
    public void insertAsync(final ArrayList<InstructionsData> list, final DBListener dbListener) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {

                int count = 0;
                for (InstructionsData instructionsData : list) {
                    count++;
                    dbListener.setProgress(list.size(), count);
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dbListener.onSaveComplete();

                    }
                });
            }
        });
        t.start();
    }

    public void updateImages(InstructionsData instructionsData) {
        new ContentValues();
    }

    /**
     * Category 0 selects the module's general instruction row. moduleId is an int, so only digits
     * reach the SQL text. When no row matches, the fresh InstructionsData is returned with its
     * default field values rather than null.
     */
    public InstructionsData getModuleGeneralInstructions(int moduleId) {
        InstructionsData instructionsData = new InstructionsData();
        String query = "SELECT * FROM " + TABLE_INSTRUCTIONS + " WHERE " + COLUMN_MODULE_ID + "=" + moduleId +" AND "+COLUMN_CATEGORY_ID+"=0";
        Log.i(TAG, "getModuleGeneralInstructions catId = 0: " + query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

        }
        catch(SQLException ex)
        {
            cursor.close();
            CustomMethods.errorLog(ex, "getModuleGeneralInstructions(int moduleId)", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
        // The return inside the loop means that only the first row in cursor order is copied, even
        // if several rows match.
        while (cursor.moveToNext()) {
            instructionsData.setInstructionIdd(cursor.getInt(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_IDD)));
            instructionsData.setInstructionsId(cursor.getInt(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_ID)));
            instructionsData.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY_ID)));
            instructionsData.setModuleId(cursor.getInt(cursor.getColumnIndex(COLUMN_MODULE_ID)));
            instructionsData.setInstructionType(cursor.getInt(cursor.getColumnIndex(COLUMN_INSTRUCTION_TYPE)));
            instructionsData.setInstructionText(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_TEXT)));
            instructionsData.setVideoPath(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_VIDEO)));
            instructionsData.setAudioPath(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_AUDIO)));
            instructionsData.setImagePath(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_IMAGE)));
            instructionsData.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_IMAGE_BASE64)));

            // The cursor is closed before the early return, because nothing else holds a reference
            // to it afterwards.
            cursor.close();
            return instructionsData;
        }
        if (cursor != null) {
            cursor.close();
        }
        return instructionsData;
    }

    /**
     * Same lookup as the one-argument version, but with an explicit category; passing categoryId 0
     * gives the same row as getModuleGeneralInstructions(moduleId).
     */
    public InstructionsData getModuleGeneralInstructions(int moduleId, int categoryId) {
        InstructionsData instructionsData = new InstructionsData();
        String query = "SELECT * FROM " + TABLE_INSTRUCTIONS + " WHERE " + COLUMN_MODULE_ID + "=" + moduleId +" AND "+COLUMN_CATEGORY_ID+"="+categoryId;
        Log.i(TAG, "getModuleGeneralInstructions: Query : " + query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

        }
        catch(SQLException ex)
        {
            cursor.close();
            CustomMethods.errorLog(ex, "getModuleGeneralInstructions(int moduleId,int categoryId)", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
        while (cursor.moveToNext()) {
            instructionsData.setInstructionIdd(cursor.getInt(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_IDD)));
            instructionsData.setInstructionsId(cursor.getInt(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_ID)));
            instructionsData.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY_ID)));
            instructionsData.setModuleId(cursor.getInt(cursor.getColumnIndex(COLUMN_MODULE_ID)));
            instructionsData.setInstructionType(cursor.getInt(cursor.getColumnIndex(COLUMN_INSTRUCTION_TYPE)));
            instructionsData.setInstructionText(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_TEXT)));
            instructionsData.setVideoPath(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_VIDEO)));
            instructionsData.setAudioPath(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_AUDIO)));
            instructionsData.setImagePath(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_IMAGE)));
            instructionsData.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_IMAGE_BASE64)));

            cursor.close();
            return instructionsData;
        }
        if (cursor != null) {
            cursor.close();
        }
        return instructionsData;
    }

    /**
     * Returns true when at least one row of the module holds imageUrl in the base64 image column,
     * not in the image path column. The value is bound as an argument; String.valueOf on a null
     * String yields the text "null", so a null imageUrl matches only rows storing that literal.
     */
    public boolean isImageUrlExist(int moduleId, String imageUrl) {

        Cursor cursor = null;
        String query = "SELECT * FROM " + TABLE_INSTRUCTIONS + " WHERE " + COLUMN_MODULE_ID +"="+ moduleId + " AND " + COLUMN_INSTRUCTIONS_IMAGE_BASE64 + "=?";
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(imageUrl)});

        }
        catch(SQLException ex)
        {
            ex.printStackTrace();
            cursor.close();
        }
        // moveToNext on a fresh cursor reports whether a first row exists; the result is read
        // before the cursor is closed.
        boolean nextQuery = cursor.moveToNext();
        if (cursor != null) {
            cursor.close();
        }
        return nextQuery;
    }



    /**
     * True when the module has a row with this video path whose base64 image column is non-empty.
     * In SQL, NULL != '' evaluates to NULL, so rows with a NULL image are excluded as well as rows
     * with an empty string.
     */
    public boolean isVideoPathMatch(InstructionsData instructionsData) {
        Cursor cursor = null;

        String query = "SELECT * FROM " + TABLE_INSTRUCTIONS + " WHERE " + COLUMN_MODULE_ID +"="+ instructionsData.getModuleId() + " AND " + COLUMN_INSTRUCTIONS_VIDEO + "=?"+" AND "+COLUMN_INSTRUCTIONS_IMAGE_BASE64+" !='' ";

        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(instructionsData.getVideoPath())});

        }
        catch(SQLException ex)
        {
            ex.printStackTrace();
            cursor.close();
        }
        boolean nextQuery = cursor.moveToNext();
        if (cursor != null) {
            cursor.close();
        }
        return nextQuery;
    }

    /**
     * Builds one new InstructionsData per row across the whole table, in no stated order; an empty
     * table gives an empty list, not null.
     */
    public ArrayList<InstructionsData> getAllInstructionSet() {
        ArrayList<InstructionsData> list=new ArrayList<>();
        String query = "SELECT * FROM " + TABLE_INSTRUCTIONS ;
        Log.i(TAG, "getModuleGeneralInstructions: Query : " + query);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

        }
        catch(SQLException ex)
        {
            cursor.close();
            CustomMethods.errorLog(ex, "getModuleGeneralInstructions(int moduleId,int categoryId)", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
        while (cursor.moveToNext()) {
            InstructionsData instructionsData =new InstructionsData();
            instructionsData.setInstructionIdd(cursor.getInt(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_IDD)));
            instructionsData.setInstructionsId(cursor.getInt(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_ID)));
            instructionsData.setCategoryId(cursor.getInt(cursor.getColumnIndex(COLUMN_CATEGORY_ID)));
            instructionsData.setModuleId(cursor.getInt(cursor.getColumnIndex(COLUMN_MODULE_ID)));
            instructionsData.setInstructionType(cursor.getInt(cursor.getColumnIndex(COLUMN_INSTRUCTION_TYPE)));
            instructionsData.setInstructionText(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_TEXT)));
            instructionsData.setVideoPath(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_VIDEO)));
            instructionsData.setAudioPath(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_AUDIO)));
            instructionsData.setImagePath(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_IMAGE)));
            instructionsData.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_INSTRUCTIONS_IMAGE_BASE64)));

            list.add(instructionsData);
        }

        cursor.close();
        return list;
    }

    /**
     * Writes the audio path exactly as given, without encodeURL, to every category-0 row of the
     * module; the update returns the count of changed rows, which is dropped here.
     */
    public void updateAudioPath(InstructionsData instructionsData) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_INSTRUCTIONS_AUDIO, instructionsData.getAudioPath());
        try {
            db.update(TABLE_INSTRUCTIONS, values, COLUMN_MODULE_ID+"=? AND "+COLUMN_CATEGORY_ID + "=?", new String[]{""+instructionsData.getModuleId(),"0"});

        }
        catch(SQLException ex)
        {
            CustomMethods.errorLog(ex, "updateAudioPath", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }

    }

    /**
     * Copies getImage() into the base64 image column of every category-0 row of the module; the
     * video column itself is not written here.
     */
    public void updateVideoPath(InstructionsData instructionsData) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_INSTRUCTIONS_IMAGE_BASE64, instructionsData.getImage());
        try {
            db.update(TABLE_INSTRUCTIONS, values, COLUMN_MODULE_ID+"=? AND "+COLUMN_CATEGORY_ID + "=?", new String[]{""+instructionsData.getModuleId(),"0"});

        }
        catch(SQLException ex)
        {
            CustomMethods.errorLog(ex, "updateVideoPath", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }

    }

    /**
     * Sets the image path column on every category-0 row of the module.
     */
    public void updateImagePath(InstructionsData instructionsData) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_INSTRUCTIONS_IMAGE, instructionsData.getImagePath());
        try {
            db.update(TABLE_INSTRUCTIONS, values, COLUMN_MODULE_ID+"=? AND "+COLUMN_CATEGORY_ID + "=?", new String[]{""+instructionsData.getModuleId(),"0"});

        }
        catch(SQLException ex)
        {
            CustomMethods.errorLog(ex, "updateImagePath", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }

    }

    /**
     * Deletes every row of the instructions table, regardless of status.
     */
    public void clear() {
        try {
            db.delete(TABLE_INSTRUCTIONS, null, null);
        }
        catch(SQLException ex) {
            CustomMethods.errorLog(ex, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
    }

    /**
     * Matches rows by module and stored image path, then writes the instruction text and sets
     * status back to 1. This keeps those rows through a following deleteOldImagesData. The
     * nextQuery argument is not read in the body.
     */
    public void updateImagePath2(InstructionsData instructionsData, boolean nextQuery) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_INSTRUCTIONS_TEXT, instructionsData.getInstructionText());
        values.put(COLUMN_INSTRUCTIONS_CURRENT_STATUS, 1);
        Log.d("****", "updateImagePath2: ");
        try {
            // Both values are bound as strings; the "" + prefix turns a null image path into the
            // text "null" instead of a null argument.
            db.update(TABLE_INSTRUCTIONS, values,
                    COLUMN_MODULE_ID+ "=? AND " +COLUMN_INSTRUCTIONS_IMAGE + "=?", new String[]{""+instructionsData.getModuleId(),""+instructionsData.getImagePath()});

        }
        catch(SQLException ex)
        {
            CustomMethods.errorLog(ex, "updateImagePath", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }

    }

   /**
    * Sweep step: removes the rows left at status 0 after updateAllOldImagesStatus and the
    * re-marking updates.
    */
   public void deleteOldImagesData()
   {
       try
       {
           db.delete(TABLE_INSTRUCTIONS, COLUMN_INSTRUCTIONS_CURRENT_STATUS + "=?", new String[]{"0"});
       }
       catch(SQLException ex)
       {
           CustomMethods.errorLog(ex, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
           ex.printStackTrace();
       }
   }
    /**
     * Mark step: sets status 0 on every row. It returns the number of rows changed, and 0 if the
     * update threw.
     */
    public int updateAllOldImagesStatus() {
        int id = 0;
        ContentValues values = new ContentValues();
        values.put(COLUMN_INSTRUCTIONS_CURRENT_STATUS, 0);
        try {
           id = db.update(TABLE_INSTRUCTIONS, values, null,
                    null);

        }
        catch(SQLException ex)
        {
            CustomMethods.errorLog(ex, "updateImagePath", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
        return id;

    }

    /**
     * Re-marks as current only the type-3 row with this module and instruction id. It returns the
     * count of updated rows, so 0 means no match or a caught exception.
     */
    public int updateVideoStatus(InstructionsData instructionsData) {
        int id = 0;
        ContentValues values = new ContentValues();
        values.put(COLUMN_INSTRUCTIONS_CURRENT_STATUS, 1);
        try {
            id= db.update(TABLE_INSTRUCTIONS, values,
                    COLUMN_INSTRUCTION_TYPE + "=3  AND "+COLUMN_MODULE_ID+"="+instructionsData.getModuleId() +" AND "+COLUMN_INSTRUCTIONS_IDD+"="+instructionsData.getInstructionIdd()  , null);

        }
        catch(SQLException ex)
        {
            CustomMethods.errorLog(ex, "updateImagePath", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            ex.printStackTrace();
        }
        return id;

    }
}
