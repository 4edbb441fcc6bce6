/*
 * Mutable holder for a location fix: latitude and longitude as doubles, accuracy as a float, and
 * the time kept as a string exactly as set.
 */
package com.dorvenia.dataclasses;

public class LocationBean {
    private double latitude;
    private double longitude;
    private float accuracy;
    private String time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Renders as "lat,lng accuracy A at T", for example 24.5,67.1 accuracy 12.0 at null when
        // no time has been set.
        return latitude + "," + longitude + " accuracy " + accuracy + " at " + time;
    }
}
