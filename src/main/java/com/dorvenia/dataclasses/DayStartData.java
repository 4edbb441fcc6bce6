/*
 * Holds the record of an auditor's day start: auditor id, latitude, longitude, accuracy, origin
 * date-time, origin id and location name. It is nested inside AuditorSettings.
 */
package com.dorvenia.dataclasses;

public class DayStartData {

    /**
     * Every value here is a String, the coordinates included, so callers must parse Latitude,
     * Logitude and Accuracy before doing any arithmetic. With a default Gson the keys are these
     * field names, Logitude included.
     */
    private String AuditorId, Latitude, Logitude, Accuracy, OriginDateTime, OriginId, LocationName;

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getOriginId() {
        return OriginId;
    }

    public void setOriginId(String originId) {
        OriginId = originId;
    }

    public String getAuditorId() {
        return AuditorId;
    }

    public void setAuditorId(String auditorId) {
        AuditorId = auditorId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLogitude() {
        return Logitude;
    }

    public void setLogitude(String logitude) {
        Logitude = logitude;
    }

    public String getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(String accuracy) {
        Accuracy = accuracy;
    }

    public String getOriginDateTime() {
        return OriginDateTime;
    }

    public void setOriginDateTime(String originDateTime) {
        OriginDateTime = originDateTime;
    }
}
