/*
 * Reports total and free space on the primary external storage as byte counts, and formats byte
 * counts into short readable strings. Both size methods return 0 when that storage isn't mounted.
 */
package com.dorvenia.customclasses;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

public class MemoryManager {

    public long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            // Size is block count times block size, e.g. 1000 blocks of 4096 bytes give 4096000.
            return totalBlocks * blockSize;
        } else {
            return 0;
        }
    }

    public long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            // Counts only blocks available to the app, which can be fewer than the free blocks.
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return 0;
        }
    }

    public boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    /**
     * Picks the largest unit whose value is strictly above 1, with two decimals in the default
     * locale's format: 1536 gives 1.50 KB, but exactly 1024 gives 1024.00 Bytes.
     */
    public String formatSize(long size) {
        double inputSize = (double) size;
        double size2, size3, size4, size5;
        size2 = inputSize / 1024;
        size3 = size2 / 1024;
        size4 = size3 / 1024;
        size5 = size4 / 1024;
        DecimalFormat df = new DecimalFormat("0.00");
        if (size5 > 1) {
            return df.format(size5).concat(" TB");
        } else if (size4 > 1) {
            return df.format(size4).concat(" GB");
        } else if (size3 > 1) {
            return df.format(size3).concat(" MB");
        } else if (size2 > 1) {
            return df.format(size2).concat(" KB");
        } else
            return df.format(inputSize).concat(" Bytes");
    }
}
