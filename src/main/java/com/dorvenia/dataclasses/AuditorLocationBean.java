/*
 * Holds one recorded auditor position: the user, latitude, longitude, accuracy, company code,
 * timestamp and an internet status flag, plus a location id. It is a plain holder whose setters
 * store values as given.
 */
package com.dorvenia.dataclasses;

public class AuditorLocationBean {
    private int locationId;
    private int appUserId;
    /**
     * Coordinates are kept as doubles and accuracy as a float.
     */
    private double latitude;
    private double longitude;
    private float accuracy;
    private String compCode;
    /**
     * The timestamp is plain text, in whatever format the caller supplies.
     */
    private String timeStamp;
    private int internet_status;

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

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

    public void setCompCode(String compCode) {
        this.compCode = compCode;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getInternet_status() {
        return internet_status;
    }

    public void setInternet_status(int internet_status) {
        this.internet_status = internet_status;
    }
}
