/*
 * Carries the upload payload for one store visit: position, visit date, last image, close reason,
 * status and the six module flags. The store id is fixed at construction because no no-argument
 * constructor exists, and the remaining fields stay at 0 or null until their setters run.
 */
package com.dorvenia.dataclasses;

public class StoreDataUpload {
    /**
     * Status codes for the status field; COMPLETE is 0, so a new object reads as COMPLETE until
     * setStatus is called.
     */
    public static final int COMPLETE = 0;
    public static final int NOT_STARTED = 1;
    public static final int TERMINATED = 2;

    private int storeId, channelId, closeReason;
    private double latitude, longitude;
    private String visitDate, lastImage;
    /**
     * visitId is an int here but a String in StoreData and SyncUpStatusBean, so values must be
     * converted when passed between them.
     */
    private int status, gpsFlag,imageFlag,osaFlag,sosFlag,pogFlag,propFlag,visitId;

    public int getGpsFlag() {
        return gpsFlag;
    }

    public void setGpsFlag(int gpsFlag) {
        this.gpsFlag = gpsFlag;
    }

    public int getImageFlag() {
        return imageFlag;
    }

    public void setImageFlag(int imageFlag) {
        this.imageFlag = imageFlag;
    }

    public int getOsaFlag() {
        return osaFlag;
    }

    public void setOsaFlag(int osaFlag) {
        this.osaFlag = osaFlag;
    }

    public int getSosFlag() {
        return sosFlag;
    }

    public void setSosFlag(int sosFlag) {
        this.sosFlag = sosFlag;
    }

    public int getPogFlag() {
        return pogFlag;
    }

    public void setPogFlag(int pogFlag) {
        this.pogFlag = pogFlag;
    }

    public int getPropFlag() {
        return propFlag;
    }

    public void setPropFlag(int propFlag) {
        this.propFlag = propFlag;
    }

    /**
     * The other fields keep their defaults: status 0, which reads as COMPLETE, coordinates 0.0,
     * and visitDate and lastImage null.
     */
    public StoreDataUpload(int storeId) {
        this.storeId = storeId;
    }


    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public int getCloseReason() {
        return closeReason;
    }

    public void setCloseReason(int closeReason) {
        this.closeReason = closeReason;
    }

    public String getLastImage() {
        return lastImage;
    }

    public void setLastImage(String lastImage) {
        this.lastImage = lastImage;
    }

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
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

    public int getStatus() {
        return status;
    }

    /**
     * setStatus accepts any int; nothing restricts it to COMPLETE, NOT_STARTED or TERMINATED.
     */
    public void setStatus(int status) {
        this.status = status;
    }


}
