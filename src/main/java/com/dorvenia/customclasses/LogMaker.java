/*
 * Writes the given text to name.txt in the logs folder on external storage, replacing any earlier
 * file of that name. Errors are printed, not thrown.
 */
package com.dorvenia.customclasses;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

/** Keeps a copy of what an upload sends, one file per name, in DorveNiaData/Logs. */
public class LogMaker {

    private final Activity activity;

    public LogMaker(Activity activity) {
        this.activity = activity;
    }

    public void makeLogFile(String data, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DorveNiaData/Logs");
        // If the folder is missing and cannot be created, nothing is written.
        if (!dir.exists() && !dir.mkdirs())
            return;
        try (FileWriter writer = new FileWriter(new File(dir, name + ".txt"))) {
            // Null data produces an empty file.
            writer.write(data == null ? "" : data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
