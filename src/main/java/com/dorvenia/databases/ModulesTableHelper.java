/*
 * Reads and writes rows of the modules table through one writable database taken from
 * DatabaseHelper in the constructor. insertAsync empties the table with clearModules and then
 * inserts a list of ModulesBean objects one row at a time on a background thread, reporting
 * progress after each row and signalling completion through a Handler. The query methods select
 * modules by channel, by a comma-separated id list, by a single id, or all at once, and map each
 * cursor row back into a ModulesBean. SQL exceptions are passed to CustomMethods.errorLog and
 * printed rather than rethrown, so callers are not told about a failed statement.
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
import com.dorvenia.dataclasses.db.ModulesBean;

import java.util.ArrayList;

public class ModulesTableHelper {


	/**
	 * Writable database obtained once in the constructor and shared by every method, including the
	 * worker thread started by insertAsync.
	 */
	private SQLiteDatabase db;
	Context context;
	LocalStoragePreferences lsp;

	public ModulesTableHelper(Context context) {
		db = DatabaseHelper.getInstance(context).getWritableDatabase();
		this.context=context;
		lsp=LocalStoragePreferences.getInstance(context);

	}

	/**
	 * Copies nine bean fields into ContentValues keyed by DatabaseHelper column names and inserts
	 * one row; the row id returned by db.insert is not used, so the caller gets no result back.
	 */
	public void insert(ModulesBean p) {
		ContentValues values = new ContentValues();

		values.put(DatabaseHelper.COLUMN_MODULEID,p.getModuleId());
		values.put(DatabaseHelper.COLUMN_MODULE_TYPE_ID,p.getModuleTypeId());
		values.put(DatabaseHelper.COLUMN_MODULE_NAME, p.getModuleName());
		values.put(DatabaseHelper.COLUMN_STATUS, p.getStatus());
		values.put(DatabaseHelper.COLUMN_ORDERNO, p.getOrderNo());
		values.put(DatabaseHelper.COLUMN_CHANNEL_ID, p.getChanelIds());
		values.put(DatabaseHelper.COLUMN_MODULE_GPS_ACCURACY, p.getBoundaryFenceInMeter());
		values.put(DatabaseHelper.COLUMN_MODULE_ENABLE_GEO_BOUNDARY, p.getEnableGeoBoundary());
		values.put(DatabaseHelper.COLUMN_MODULE_IsGalleryAccess, p.getIsGalleryAccess());

		try {
			db.insert(DatabaseHelper.TABLE_MODULES, null, values);

		} catch (SQLException e) {

			CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

			e.printStackTrace();
		}

	}

	int done =0;
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs this helper, and that is where onSaveComplete runs.
	 */
	private Handler handler = new Handler();
	/**
	 * clearModules runs synchronously on the caller's thread before the worker starts, so every
	 * row deleted is gone before the first insert of the new list.
	 */
	public void insertAsync(final ArrayList<ModulesBean> list,final DBListener dbListener)
	{
		clearModules();  // the whole table is replaced each time

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				// Counts rows attempted, not rows stored, because insert logs failures instead of
				// throwing; for a list of 3 the listener sees setProgress(3,1), (3,2), (3,3), each
				// called on the worker thread.
				int saved = 0;
				for(ModulesBean product: list) {
					insert(product);
					saved++;
					dbListener.setProgress(list.size(), saved);

				}

				// Posted only after the loop ends, so onSaveComplete runs on the handler's thread
				// once every insert in the list has been attempted.
				handler.post(new Runnable() {
					@Override
					public void run() {

						dbListener.onSaveComplete();

					}
				});

			}
		});
		thread.start();

	}


	/**
	 * Get all Modules of a channel.
	 *
	 * @return  ArrayList
	 */
	public ArrayList<ModulesBean> getAllModules(String chanelId) {

		// The query wraps the stored list in commas so that a whole id is matched: ",3,12,7,"
		// matches the pattern "%,12,%" for id 12, while id 1 or 2 finds no ",1," or ",2," and is
		// not matched. Rows come back in ascending order number.
		ArrayList<ModulesBean> modulesBeanArrayList= new ArrayList<>();
		// matches the channel id inside the comma separated channel list
		String selectQuery = "select * from " + DatabaseHelper.TABLE_MODULES + "  WHERE (',' || "+DatabaseHelper.COLUMN_CHANNEL_ID+" || ',') LIKE '%,' || ? || ',%' ORDER BY " + DatabaseHelper.COLUMN_ORDERNO;

		Cursor cursor = null;
		try{
			cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(chanelId)});
		}
		catch(SQLException e)
		{
			CustomMethods.errorLog(e, "getAllModules(String chanelId)", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

			e.printStackTrace();
		}
		// Column indexes are looked up by name for every row, so the mapping does not depend on
		// the table's column order; the same nine-field mapping is repeated in each query method.
		while (cursor.moveToNext()) {
			ModulesBean productBean= new ModulesBean();
			productBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
			productBean.setModuleTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_TYPE_ID)));
			productBean.setModuleName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_NAME)));
			productBean.setStatus(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STATUS)));
			productBean.setOrderNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ORDERNO)));
			productBean.setChanelIds(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
			productBean.setBoundaryFenceInMeter(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_GPS_ACCURACY)));
			productBean.setEnableGeoBoundary(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ENABLE_GEO_BOUNDARY)));
			productBean.setIsGalleryAccess(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IsGalleryAccess)));

			modulesBeanArrayList.add(productBean);

		}
		cursor.close();


		return modulesBeanArrayList;

	}



	/**
	 * Get all Modules.by Modules Id's
	 *
	 * @return  ArrayList
	 */
	public ArrayList<ModulesBean> getAllModulesByModuleIds(String ModuleIds) {

		ArrayList<ModulesBean> modulesBeanArrayList= new ArrayList<>();

		// Splits the ids and binds each one as its own argument: "4, 9 ,12" becomes ["4","9","12"]
		// after trimming and the placeholders become "?,?,?". String.split drops trailing empty
		// pieces, so "4,9," yields two ids, while a leading comma leaves an empty string that is
		// bound as an id.
		String[] idArgs = ModuleIds.split(",");
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < idArgs.length; i++) {
			idArgs[i] = idArgs[i].trim();
			placeholders.append(i == 0 ? "?" : ",?");
		}

		// Results follow the order-number column, not the order the ids were given in; ids with no
		// matching row are simply absent from the list.
		String selectQuery = "select * from " + DatabaseHelper.TABLE_MODULES + "  WHERE  ModuleId IN ("+ placeholders +") ORDER BY " + DatabaseHelper.COLUMN_ORDERNO;

		Log.i("----","QUERY : "+selectQuery);
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(selectQuery, idArgs);
		}
		catch(SQLException e)
		{
			CustomMethods.errorLog(e, "getAllModules(String ModuleIds)", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

			e.printStackTrace();
		}
		while (cursor.moveToNext()) {
			ModulesBean productBean= new ModulesBean();
			productBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
			productBean.setModuleTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_TYPE_ID)));
			productBean.setModuleName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_NAME)));
			productBean.setStatus(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STATUS)));
			productBean.setOrderNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ORDERNO)));
			productBean.setChanelIds(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
			productBean.setBoundaryFenceInMeter(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_GPS_ACCURACY)));
			productBean.setEnableGeoBoundary(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ENABLE_GEO_BOUNDARY)));
			productBean.setIsGalleryAccess(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IsGalleryAccess)));

			modulesBeanArrayList.add(productBean);

		}
		cursor.close();


		return modulesBeanArrayList;

	}



	/**
	 * Get  Modules.by Modules Id
	 *
	 * @return  ModulesBean, or null if not found
	 */
	public ModulesBean getModuleByModuleId(String ModuleIds) {


		// Remains null unless the query returns a row, which is what callers receive when the id
		// is not found.
		ModulesBean modulesBean = null;

		String selectQuery = "SELECT  * from " + DatabaseHelper.TABLE_MODULES + "  WHERE  ModuleId = ?";

		Log.i("----","QUERY : "+selectQuery);
		Cursor cursor = null;
		try{
			// The id is trimmed before binding, so " 12 " looks up module 12.
			cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(ModuleIds).trim()});
		}
		catch(SQLException e)
		{
			CustomMethods.errorLog(e, "getAllModules(String ModuleIds)", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

			e.printStackTrace();
		}
		// Uses if rather than while, so only the first matching row is mapped even if several rows
		// share the id.
		if (cursor.moveToNext()) {
			ModulesBean productBean= new ModulesBean();
			productBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
			productBean.setModuleTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_TYPE_ID)));
			productBean.setModuleName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_NAME)));
			productBean.setStatus(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STATUS)));
			productBean.setOrderNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ORDERNO)));
			productBean.setChanelIds(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
			productBean.setBoundaryFenceInMeter(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_GPS_ACCURACY)));
			productBean.setEnableGeoBoundary(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ENABLE_GEO_BOUNDARY)));
			productBean.setIsGalleryAccess(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IsGalleryAccess)));

			modulesBean = productBean;

		}
		cursor.close();


		return modulesBean;

	}


	/**
	 * Get all Modules.
	 *
	 * @return  ArrayList
	 */
	public ArrayList<ModulesBean> getAllModules() {

		ArrayList<ModulesBean> modulesBeanArrayList= new ArrayList<>();

		// No WHERE clause: every stored module is returned, ordered by order number.
		String selectQuery = "select * from " + DatabaseHelper.TABLE_MODULES + " ORDER BY " + DatabaseHelper.COLUMN_ORDERNO;

		Cursor cursor = null;
		try{
			cursor = db.rawQuery(selectQuery, null);
		}
		catch(SQLException e)
		{
			CustomMethods.errorLog(e, "getAllModules", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

			e.printStackTrace();
		}
		while (cursor.moveToNext()) {
			ModulesBean productBean= new ModulesBean();
			productBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULEID)));
			productBean.setModuleTypeId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_TYPE_ID)));
			productBean.setModuleName(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_NAME)));
			productBean.setStatus(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_STATUS)));
			productBean.setOrderNo(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_ORDERNO)));
			productBean.setChanelIds(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CHANNEL_ID)));
			productBean.setBoundaryFenceInMeter(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_GPS_ACCURACY)));
			productBean.setEnableGeoBoundary(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ENABLE_GEO_BOUNDARY)));
			productBean.setIsGalleryAccess(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_IsGalleryAccess)));

			modulesBeanArrayList.add(productBean);

		}
		cursor.close();


		return modulesBeanArrayList;

	}








	/**
	 *
	 * clear Modules Table
	 */

	public void clearModules() {

		try{
			// A null where clause makes delete remove every row of the table, which is what lets
			// insertAsync replace the whole set.
			db.delete(DatabaseHelper.TABLE_MODULES, null, null);
		}
		catch(SQLException e)
		{

			CustomMethods.errorLog(e, "clearModules", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

			e.printStackTrace();
		}

	}




	/**
	 * Returns only the name column of the row whose id equals modId, or an empty string when no
	 * row matches.
	 */
	public String getModuleNameById(String modId) {

		String selectQuery = "select " +DatabaseHelper.COLUMN_MODULE_NAME +" from " + DatabaseHelper.TABLE_MODULES + "  WHERE " + DatabaseHelper.COLUMN_MODULE_ID + "=?";

		Log.i("----","QUERY : "+selectQuery);
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(modId)});
		}
		catch(SQLException e)
		{
			CustomMethods.errorLog(e, "getAllModules(String ModuleIds)", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);

			e.printStackTrace();
		}
		// The empty string is the result when the cursor has no row, so callers cannot tell a
		// missing module from a module with an empty name.
		String name="";
		if (cursor.moveToNext()) {
			name=cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_NAME));
		}
		// The cursor is closed after the single read, whether or not a row was found.
		cursor.close();
		return name;

	}
	public void getModuleGPS(int moduleId) {
		String query = "Select "+ DatabaseHelper.COLUMN_MODULE_GPS_ACCURACY + ", " + DatabaseHelper.COLUMN_MODULE_ENABLE_GEO_BOUNDARY +
				" FROM " + DatabaseHelper.TABLE_MODULES + " WHERE " + moduleId + "=? ;";

		Cursor c = null;
		try{
			c= db.rawQuery(query,new String[] {moduleId+""});
		}catch (SQLException ex){
			ex.printStackTrace();
			c.close();
		}

		c.moveToNext();
		c.close();
	}
}
