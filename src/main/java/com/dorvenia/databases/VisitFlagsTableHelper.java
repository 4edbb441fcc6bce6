/*
 * Keeps per-visit completion flags in a local SQLite table. Each flag row is identified by a visit
 * id, a module id and a component type. insert acts as an upsert: getRecord checks whether the row
 * exists, and then either updateRecord changes its completion value or a new row is written.
 * setModuleDone builds a bean and routes it to one of these paths, while other methods read flags
 * for a visit, read all flags, or delete and overwrite them by visit id. SQL errors are logged
 * through the shared error logger and are not rethrown.
 */
package com.dorvenia.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;

import java.util.ArrayList;

public class VisitFlagsTableHelper {
    private SQLiteDatabase db;
    Context context;
    LocalStoragePreferences lsp;

    public VisitFlagsTableHelper(Context context) {
        db = DatabaseHelper.getInstance(context)
                .getWritableDatabase();
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);

    }

    /**
     * Finds the rows that share this bean's module id, visit id and component type, the three
     * values insert uses to decide between updating and inserting. The caller owns the returned
     * cursor and must close it.
     */
    private Cursor getRecord(VisitFlagsBean dataObj) {

        String[] columns = new String[]{DatabaseHelper.COLUMN_MODULEID,
                DatabaseHelper.COLUMN_VISIT_ID,
                DatabaseHelper.COLUMN_IS_COMPLETE,
        };
        String whereClause = DatabaseHelper.COLUMN_MODULE_ID + "=?"
                + " AND " + DatabaseHelper.COLUMN_VISIT_ID + "=?"
                + " AND " + DatabaseHelper.COLUMN_COMPONET_TYPE + "=?";
        // Selection arguments must be strings, so each value is converted by concatenating it with
        // an empty string.
        String[] whereArgs = new String[]{dataObj.getModuleId() + "",
                dataObj.getVisitId() + "" ,
                dataObj.getComponentType() + "",
        };
        Cursor cursor = null;
        try {
            cursor = db.query(DatabaseHelper.TABLE_VISIT_FLAGS, columns,
                    whereClause, whereArgs, null, null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Changes only the completion value, taken from the bean, on rows matching the visit, module
     * and component type. The argument order (visit, module, component type) follows the
     * placeholder order in the clause below. If no row matches, nothing is written.
     */
    public void updateRecord(VisitFlagsBean dataObj) {

        // Setting field needs to be updated
        String whereClause[] = {String.valueOf(dataObj.getVisitId()),
                String.valueOf(dataObj.getModuleId()),
                String.valueOf(dataObj.getComponentType()),
        };
        ContentValues content = new ContentValues();
        content.put("isComplete", dataObj.getIsComplete());
        try {
            db.update(DatabaseHelper.TABLE_VISIT_FLAGS, content, DatabaseHelper.COLUMN_VISIT_ID + "=?"
                            + " AND " + DatabaseHelper.COLUMN_MODULE_ID + "=?"
                            + " AND " + DatabaseHelper.COLUMN_COMPONET_TYPE + "=?",
                    whereClause);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "updateRecord", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }
    }

    /**
     * Deletes every flag row of the visit, whatever its module or component type.
     */
    public void terminateVisitFalge( String visitId) {
        String whereClause[] = {String.valueOf(visitId)};
        try {
            db.delete(DatabaseHelper.TABLE_VISIT_FLAGS, DatabaseHelper.COLUMN_VISIT_ID + "=?",
                     whereClause);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "terminateVisitFalge", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }
    }

    /**
     * Upsert keyed on visit, module and component type. An existing row is updated with the bean's
     * own completion value, while a new row is always stored as complete (1). For example, a bean
     * with isComplete 0 and no matching row is inserted as 1.
     */
    public void insert(VisitFlagsBean dataObj) {
        ContentValues content = new ContentValues();

        content.put(DatabaseHelper.COLUMN_VISIT_ID, dataObj.getVisitId());
        content.put(DatabaseHelper.COLUMN_MODULE_ID, dataObj.getModuleId());
        content.put(DatabaseHelper.COLUMN_IS_COMPLETE, 1);// hard Coded
        content.put(DatabaseHelper.COLUMN_COMPONET_TYPE, dataObj.getComponentType());

        Cursor cursor = null;
        try {
            cursor = getRecord(dataObj);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }

        // The count is read and the cursor closed before any write, so the lookup cursor is
        // released on both paths.
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {

            updateRecord(dataObj);

        } else {
            try {
                db.insert(DatabaseHelper.TABLE_VISIT_FLAGS,
                        null, content);
            } catch (SQLException e) {
                CustomMethods.errorLog(e, "insert", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the whole table first, so the list replaces all stored flags instead of merging with
     * them.
     */
    public void insert(ArrayList<VisitFlagsBean> dataList) {

        clear();
        for (VisitFlagsBean objObjTemp : dataList) {
            insert(objObjTemp);
        }

    }

    /**
     * Returns true only when the first matching row's completion value is exactly 1. It returns
     * false when no row matches or the value is anything else.
     */
    public boolean getAllVisitFlagsData(String visit_id, int module_id, int componentType) {
        boolean bReturn = false;
        // The module id and component type are ints joined straight into the SQL, while the visit
        // id is bound as a parameter.
        String strQuery = "select " + DatabaseHelper.COLUMN_IS_COMPLETE
                + " from " + DatabaseHelper.TABLE_VISIT_FLAGS
                + " where " + DatabaseHelper.COLUMN_MODULE_ID + "="
                + module_id + " AND " + DatabaseHelper.COLUMN_VISIT_ID + " = ?"
                + " AND " + DatabaseHelper.COLUMN_COMPONET_TYPE + "=" + componentType;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(strQuery, new String[]{String.valueOf(visit_id)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getAllVisitFlagsData", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }

        if (cursor.moveToFirst()) {
            bReturn = cursor
                    .getInt(0) == 1 ? true : false;
        }
        if (cursor != null) {
            cursor.close();
        }
        return bReturn;
    }

    /**
     * Maps every flag row into a bean. An empty table gives an empty list, not null.
     */
    public ArrayList<VisitFlagsBean> getVisitFlagsForJson() {

        ArrayList<VisitFlagsBean> visitFlagsList = new ArrayList<>();

        String get_data = "select * from " + DatabaseHelper.TABLE_VISIT_FLAGS;

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(get_data, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getVisitFlagsForJson", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }

        // A fresh cursor sits before the first row, so moveToNext visits each row exactly once.
        while (cursor.moveToNext()) {
            VisitFlagsBean visitFlagsBean = new VisitFlagsBean();

            visitFlagsBean.setVisitFlagId(cursor.getInt(cursor
                    .getColumnIndex(DatabaseHelper.COLUMN_VISIT_FLAGID)));

            visitFlagsBean.setVisitId(cursor.getString(cursor
                    .getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));

            visitFlagsBean.setModuleId(cursor.getInt(cursor
                    .getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));

            visitFlagsBean.setComponentType(cursor.getInt(cursor
                    .getColumnIndex(DatabaseHelper.COLUMN_COMPONET_TYPE)));

            visitFlagsBean.setIsComplete(cursor.getInt(cursor
                    .getColumnIndex(DatabaseHelper.COLUMN_IS_COMPLETE)));
            visitFlagsList.add(visitFlagsBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return visitFlagsList;
    }

    /**
     * Uses the same mapping as getVisitFlagsForJson, limited to one visit's rows.
     */
    public ArrayList<VisitFlagsBean> getVisitFlagsByVisitId(String visitId) {
        ArrayList<VisitFlagsBean> visitFlagsList = new ArrayList<>();
        String get_data = "SELECT * FROM " + DatabaseHelper.TABLE_VISIT_FLAGS + " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(get_data, new String[]{String.valueOf(visitId)});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "getVisitFlagsByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }

        while (cursor.moveToNext()) {
            VisitFlagsBean visitFlagsBean = new VisitFlagsBean();
            visitFlagsBean.setVisitFlagId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_FLAGID)));
            visitFlagsBean.setVisitId(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_VISIT_ID)));
            visitFlagsBean.setModuleId(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_MODULE_ID)));
            visitFlagsBean.setComponentType(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_COMPONET_TYPE)));
            visitFlagsBean.setIsComplete(cursor.getInt(cursor.getColumnIndex(DatabaseHelper.COLUMN_IS_COMPLETE)));
            visitFlagsList.add(visitFlagsBean);
        }
        if (cursor != null) {
            cursor.close();
        }
        return visitFlagsList;
    }

    public void clear() {
        try {
            db.delete(DatabaseHelper.TABLE_VISIT_FLAGS,
                    null, null);
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "clear", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR,context);
            e.printStackTrace();
        }
    }

    /**
     * Removes the same rows as terminateVisitFalge, but through a raw DELETE statement with the
     * visit id bound.
     */
    public void deleteByVisitId(String VISIT_ID) {
        String sql = "DELETE " +
                " FROM " + DatabaseHelper.TABLE_VISIT_FLAGS +
                " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?";
        try {
            db.execSQL(sql, new Object[]{VISIT_ID});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "deleteByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }

    /** Marks a module of the visit (componentType 1; a merchandising drive: 2) done, or no longer done. */
    public void setModuleDone(String visitId, int moduleId, int componentType, boolean done) {
        // Clearing a flag only updates an existing row. If no row exists for this visit, module
        // and component type, nothing is created.
        if (!done) {
            VisitFlagsBean undone = new VisitFlagsBean();
            undone.setVisitId(visitId);
            undone.setModuleId(moduleId);
            undone.setIsComplete(0);
            undone.setComponentType(componentType);
            updateRecord(undone);
            return;
        }
        // Setting a flag goes through insert, so the row is created if missing or updated to 1 if
        // present.
        VisitFlagsBean bean = new VisitFlagsBean();
        bean.setVisitId(visitId);
        bean.setModuleId(moduleId);
        bean.setIsComplete(1);
        bean.setComponentType(componentType);
        insert(bean);
    }

    /**
     * Sets the completion value to flag on every row of the visit and module, across all component
     * types. The flag and the module id are joined into the SQL text, while the visit id is bound.
     */
    public void setVisitZeroFlagByVisitId(String VISIT_ID, int flag, int ModuleId) {
        String sql = "UPDATE " + DatabaseHelper.TABLE_VISIT_FLAGS +
                " SET " + DatabaseHelper.COLUMN_IS_COMPLETE + " = '" + flag + "' " +
                " WHERE " + DatabaseHelper.COLUMN_VISIT_ID + "=?" +
                " AND " + DatabaseHelper.COLUMN_MODULEID + "=" + ModuleId;
        try {
            db.execSQL(sql, new Object[]{VISIT_ID});
        } catch (SQLException e) {
            CustomMethods.errorLog(e, "setVisitZeroFlagByVisitId", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
            e.printStackTrace();
        }
    }
}
