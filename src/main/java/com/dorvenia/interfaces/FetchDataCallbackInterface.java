/*
 * Callback that hands a single string result back to its caller.
 */
package com.dorvenia.interfaces;

public interface FetchDataCallbackInterface {
    void fetchDataCallback(String result);
}
