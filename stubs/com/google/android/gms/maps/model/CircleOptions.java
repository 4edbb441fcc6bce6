// Stand-in for play-services-maps' CircleOptions (androidx-only when served).
package com.google.android.gms.maps.model;

public class CircleOptions {

    private LatLng center;
    private double radius;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    @Override
    public String toString() {
        return center + " radius " + radius + " m, fill #" + Integer.toHexString(fillColor)
                + ", stroke #" + Integer.toHexString(strokeColor) + " width " + strokeWidth;
    }
}
