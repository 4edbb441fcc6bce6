/*
 * Streams the picked content through an 8 KB buffer into a new cache file. Both streams close even
 * when the copy fails, and any IOException goes to the caller.
 */
package com.dorvenia.customclasses;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /** Copies the content behind a picked uri into a file of the app's cache. */
    public static File from(Context context, Uri uri) throws IOException {
        // The name uses the current millisecond time, so calls get separate files unless two land
        // in the same millisecond.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // A read may fill less than the whole buffer, so only the bytes actually read are
            // written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        return file;
    }
}
