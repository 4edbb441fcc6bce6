/*
 * Holds one latitude, longitude and accuracy reading, as doubles, tied to a visit and a module. It
 * also carries an image name, an imageFId int and an isSyncup int. There are no Gson annotations,
 * and toString prints every field except imageFId.
 */
package com.dorvenia.dataclasses.db;

public class GpsBean {

    private int GPSId;
    /**
     * VisitId is a String here while ModuleId is an int. VisitId and GPSImageName are
     * package-private, so classes in this package can set them without the setters.
     */
    String VisitId;
    private int ModuleId;
    /**
     * The doubles default to 0.0, so an unset reading cannot be told apart from a point at 0.0,
     * 0.0 with accuracy 0.0.
     */
    private double Latitude;
    private double Longitude;
    private double Accuracy;
    String GPSImageName;
    private int isSyncup;
    private int imageFId;

    public String getGPSImageName() {
        return GPSImageName;
    }

    public void setGPSImageName(String GPSImageName) {
        this.GPSImageName = GPSImageName;
    }

    public int getIsSyncup() {
        return isSyncup;
    }

    public void setIsSyncup(int isSyncup) {
        this.isSyncup = isSyncup;
    }

    public int getGPSId() {
        return GPSId;
    }

    public void setGPSId(int GPSId) {
        this.GPSId = GPSId;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getAccuracy() {
        return Accuracy;
    }

    public void setAccuracy(double accuracy) {
        Accuracy = accuracy;
    }

    public int getImageFId() {
        return imageFId;
    }

    public void setImageFId(int imageFId) {
        this.imageFId = imageFId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a missing VisitId shows as
        // VisitId='null'.
        return "GpsBean{" +
                "GPSId=" + GPSId +
                ", ModuleId=" + ModuleId +
                ", isSyncup=" + isSyncup +
                ", Latitude=" + Latitude +
                ", Longitude=" + Longitude +
                ", Accuracy=" + Accuracy +
                ", VisitId='" + VisitId + '\'' +
                ", GPSImageName='" + GPSImageName + '\'' +
                '}';
    }
}
