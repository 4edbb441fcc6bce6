/*
 * Copies every entry of the app's preferences into a serialized HashMap file, and later replaces
 * the preferences with that map. Saving and loading each print and swallow any exception, so the
 * caller gets no sign that a call failed.
 */
package com.dorvenia.customclasses;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/** Backs the app's preferences up to a file and restores them from it. */
public class DataRecovery {

    /**
     * Opened through the application context by the name LocalStoragePreferences uses, so both
     * work on the same file.
     */
    private final SharedPreferences prefs;

    public DataRecovery(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(LocalStoragePreferences.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPrefsExist(File file) {
        // Checks only that the file is there, not that it holds a readable map.
        return file.exists();
    }

    public void saveSharedPreferencesToFile(File file) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // The entries are copied into a HashMap, which is serializable; the file holds that
            // one object.
            out.writeObject(new HashMap<>(prefs.getAll()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public void loadSharedPreferencesFromFile(File file) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // If the file holds something that is not a map, the cast fails and the error is
            // caught before any editor exists, so the preferences stay as they were.
            Map<String, ?> entries = (Map<String, ?>) in.readObject();
            // Clears first, so keys that are absent from the backup are gone after the restore.
            SharedPreferences.Editor editor = prefs.edit().clear();
            for (Map.Entry<String, ?> entry : entries.entrySet()) {
                Object value = entry.getValue();
                // Only boolean, int, long, float and string values are written back; any other
                // type, such as a string set, is dropped.
                if (value instanceof Boolean)
                    editor.putBoolean(entry.getKey(), (Boolean) value);
                else if (value instanceof Integer)
                    editor.putInt(entry.getKey(), (Integer) value);
                else if (value instanceof Long)
                    editor.putLong(entry.getKey(), (Long) value);
                else if (value instanceof Float)
                    editor.putFloat(entry.getKey(), (Float) value);
                else if (value instanceof String)
                    editor.putString(entry.getKey(), (String) value);
            }
            // commit writes synchronously, so the restored values are on disk when the method
            // returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
