/*
 * Location callback: onSuccess receives the Location, onFailure a message string.
 */
package com.dorvenia.interfaces;

import android.location.Location;

public interface LocationInterface {
    void onSuccess(Location location);

    void onFailure(String message);
}
