/*
 * Holds one store as the app models it: identity, position, address and contact details parsed
 * from JSON through Gson, plus visit, rejection and per-module flag state that other code fills
 * through the setters. Fields annotated with SerializedName take the named JSON key; unannotated
 * ones, under Gson's default naming, are keyed by the field name itself, so renaming such a field
 * changes the key it reads and writes. Every member is a plain accessor pair with no checks, so
 * null strings and zero numbers pass through unchanged.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class StoreData {
    @SerializedName("StoreClassificationName")
    private String StoreClassificationName;

    /**
     * RejectedVisitId, RejectedDate and RejectedReason carry no annotation, so JSON keys must
     * match these capitalised names exactly; a missing key leaves 0 or null.
     */
    private int RejectedVisitId;
    private String RejectedDate,RejectedReason;
    private String ModuleId;


    @SerializedName("StoreId")
    private int storeId;

    @SerializedName("StoreName")
    private String storeName;

    @SerializedName("Latitude")
    private double latitude;

    @SerializedName("Longitude")
    private double longitude;

    @SerializedName("ChannelId")
    private int channelId;

    /**
     * visitId is a String here, while StoreDataUpload keeps it as an int, so moving a value
     * between the two needs a parse or format step.
     */
    private String visitId;

    /**
     * The JSON key "Location" fills locality and "SubLocation" fills subLocality, so these field
     * names do not match their keys.
     */
    @SerializedName("Location")
    private String locality;

    @SerializedName("SubLocation")
    private String subLocality;

    @SerializedName("LandMark")
    private String landmark;

    @SerializedName("Address")
    private String address;

    @SerializedName("ContactPersonName")
    private String contactPersonName;

    @SerializedName("ContactPersonMobileNumber")
    private String contactPersonNumber;

    private String channelName;

    /**
     * The key "TownId" lands in a String; Gson reads a JSON number here as its text, so 17 becomes
     * "17".
     */
    @SerializedName("TownId")
    private String town;

    /**
     * distance has no annotation, and nothing in this class derives it from latitude and
     * longitude; it holds only what setDistance or a matching "distance" key supplies.
     */
    private double distance;

    /**
     * These are per-instance, non-final fields, so each object carries its own copy, Gson writes
     * them into any serialized output, and code may overwrite them. Their values 1 and 2 equal
     * StoreDataUpload.NOT_STARTED and TERMINATED.
     */
    public int NOT_STARTED=1;
    public int TERMINATED = 2;

    private String assignedDate,regionId;

    /**
     * The six module flags are plain ints with no range enforced, and all start at 0 on a new
     * object.
     */
    private int gpsFlag,imageFlag,osaFlag,sosFlag,pogFlag,propFlag;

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
     * status is filled from the "Status" key; when that key is absent it stays 0, the value of
     * StoreDataUpload.COMPLETE, so a missing key cannot be told apart from that value.
     */
    @SerializedName("Status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * These carry no annotation, so JSON keys must match pjpFlag, mdFlag, isTerminated,
     * VisitCompleted and ShopClosed exactly; all default to 0.
     */
    private int pjpFlag,mdFlag,isTerminated,VisitCompleted,ShopClosed;

    private String visitDate;

    public String getModuleId() {
        return ModuleId;
    }

    public void setModuleId(String moduleId) {
        ModuleId = moduleId;
    }

    public int getPjpFlag() {
        return pjpFlag;
    }

    public void setPjpFlag(int pjpFlag) {
        this.pjpFlag = pjpFlag;
    }

    /**
     * Gson uses this no-argument constructor when it builds objects from JSON, so field
     * initialisers such as PJPId = 0 run before the JSON values are assigned.
     */
    public StoreData() {
    }

    /**
     * Only storeId is set; every other field keeps its default.
     */
    public StoreData(int storeId) {
        this.storeId = storeId;
    }

    public String getAssignedDate() {
        return assignedDate;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setAssignedDate(String assignedDate) {
        this.assignedDate = assignedDate;
    }

    /**
     * ImageBinary and ImagePath are independent strings; nothing here keeps them consistent with
     * each other.
     */
    private String ImageBinary;

    public String getImageBinary() {
        return ImageBinary;
    }

    public void setImageBinary(String imageBinary) {
        ImageBinary = imageBinary;
    }

    private String ImagePath;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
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

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getSubLocality() {
        return subLocality;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public String getContactPersonNumber() {
        return contactPersonNumber;
    }

    public void setContactPersonNumber(String contactPersonNumber) {
        this.contactPersonNumber = contactPersonNumber;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public int getCloseReason() {
        return CloseReason;
    }

    public void setCloseReason(int closeReason) {
        CloseReason = closeReason;
    }

    private int CloseReason;

    public String getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    public int getVisitCompleted() {
        return VisitCompleted;
    }

    public void setVisitCompleted(int visitCompleted) {
        VisitCompleted = visitCompleted;
    }

    public int getShopClosed() {
        return ShopClosed;
    }

    public void setShopClosed(int shopClosed) {
        ShopClosed = shopClosed;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public String getCompositId() {
        return compositId;
    }

    public void setCompositId(String compositId) {
        this.compositId = compositId;
    }

    /**
     * compositId is never derived from other fields here; it holds only what setCompositId stores.
     */
    private String compositId;

    public int getMdFlag() {
        return mdFlag;
    }

    public void setMdFlag(int mdFlag) {
        this.mdFlag = mdFlag;
    }

    public int getIsTerminated() {
        return isTerminated;
    }

    public void setIsTerminated(int isTerminated) {
        this.isTerminated = isTerminated;
    }

    /**
     * Fills just the four display fields; ids, coordinates and flags stay 0 and the other strings
     * null, so storeId reads 0 until it is set.
     */
    public StoreData(String storeName, String contactPersonNumber, String landmark, String address) {
        this.storeName = storeName;
        this.contactPersonNumber = contactPersonNumber;
        this.landmark = landmark;
        this.address = address;
    }

    public int getPJPId() {
        return PJPId;
    }

    public void setPJPId(int PJPId) {
        this.PJPId = PJPId;
    }

    /**
     * PJPId starts at 0 explicitly, which matches the int default.
     */
    private int PJPId =0;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getStoreClassificationName() {
        return StoreClassificationName;
    }

    public void setStoreClassificationName(String storeClassificationName) {
        StoreClassificationName = storeClassificationName;
    }

    public int getRejectedVisitId() {
        return RejectedVisitId;
    }

    public void setRejectedVisitId(int rejectedVisitId) {
        RejectedVisitId = rejectedVisitId;
    }

    public String getRejectedDate() {
        return RejectedDate;
    }

    public void setRejectedDate(String rejectedDate) {
        RejectedDate = rejectedDate;
    }

    public String getRejectedReason() {
        return RejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        RejectedReason = rejectedReason;
    }
}
