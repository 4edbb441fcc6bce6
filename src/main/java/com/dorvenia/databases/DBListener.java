/*
 * Callbacks that table helpers use to report bulk-insert progress and completion.
 */
package com.dorvenia.databases;

public interface DBListener {
    void setProgress(int maxValue, int progressValue);

    void onSaveComplete();
}
