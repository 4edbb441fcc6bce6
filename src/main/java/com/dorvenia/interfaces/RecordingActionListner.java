/*
 * Recording prompt callback: OK passes a path string, cancel passes nothing.
 */
package com.dorvenia.interfaces;

public interface RecordingActionListner {
    void isOkButtonPressed(String path);

    void isCancleButtonPressd();
}
