// Stand-in for play-services-maps' BitmapDescriptor (androidx-only when served): a default marker's hue.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {

    private final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }

    @Override
    public String toString() {
        return "hue " + hue;
    }
}
