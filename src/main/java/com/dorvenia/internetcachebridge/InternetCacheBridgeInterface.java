/*
 * Fetch stage callbacks: connecting, JSON from the internet or cache, then failure.
 */
package com.dorvenia.internetcachebridge;

public interface InternetCacheBridgeInterface {
    void connecting();

    void successInternet(String json);

    void successCache(String json);

    void fail();
}
