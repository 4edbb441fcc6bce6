// Stand-in for play-services-maps' BitmapDescriptorFactory (androidx-only when served).
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
