/*
 * getLocation registers one shared listener, on the main looper, with each enabled provider (GPS
 * and network) and passes the first fix to the LocationResult. With neither provider enabled it
 * answers at once from cached fixes. A SecurityException reaches the callback as a null location.
 */
package com.dorvenia.customclasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/** One location fix from whichever provider answers first; the last known one when none is on. */
public class MyLocation {

    /**
     * Callers subclass this to receive the fix, which may be null.
     */
    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }

    @SuppressLint("MissingPermission")
    public void getLocation(Context context, final LocationResult result) {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Removing the shared listener stops both providers, so the first fix from
                    // either ends the request.
                    manager.removeUpdates(this);
                    result.gotLocation(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            boolean requested = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.isProviderEnabled(provider)) {
                    // Zero time and zero distance ask for a fix as soon as one exists; callbacks
                    // run on the main thread.
                    manager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                    requested = true;
                }
            }
            if (!requested) {
                // Tries the last GPS fix first, then the last network fix; either may be null, and
                // a null is passed on as is.
                Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                result.gotLocation(last != null ? last : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
            }
        } catch (SecurityException e) {
            // A missing permission reaches the caller as a null location.
            result.gotLocation(null);
        }
    }
}
