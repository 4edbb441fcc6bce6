/*
 * Models a store record as exchanged through Gson: identity and type, location ids and
 * coordinates, address and contact data, up to five image names, verification, audit and sync-up
 * markers, and the answers recorded for the store. Annotated fields read the named JSON key, and
 * the rest, under Gson's default naming, use the field name as their key. Every accessor stores or
 * returns the value as given, with no checks, defaults or copies.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoresBean {

    /**
     * StoreId, ServerStoreId and AppStoreId are three separate fields, and no method here copies
     * one into another.
     */
    @SerializedName("StoreId")
    private int StoreId;

    /**
     * StoreType is read from JSON, while StoreTypeId and storeTypePhysical have no annotation and
     * are separate ints; all three default to 0 independently.
     */
    @SerializedName("StoreType")
    private int StoreType;

    @SerializedName("StoreName")
    private String StoreName;

    private int StoreTypeId;

    @SerializedName("StoreAddedBy")
    private int StoreAddedBy;

    @SerializedName("StoreAddedOn")
    private String StoreAddedOn;

    @SerializedName("Latitude")
    private double Latitude;

    @SerializedName("Longitude")
    private double Longitude;


    @SerializedName("ChannelId")
    private int ChannelId;

    /**
     * VisitDate is kept as the raw string from JSON, with no parsing or format check.
     */
    @SerializedName("VisitDate")
    private String VisitDate;


    /**
     * Uses the same "SubLocalityId" key as SubLocalityBean.
     */
    @SerializedName("SubLocalityId")
    private int SubLocalityId;

    /**
     * TownId has no annotation, so its key is "TownId", the same key StoreData reads into a
     * String; here it is an int, so a JSON string that is not a number fails to parse into this
     * field.
     */
    private int TownId;

    private String Description,EmailAddress;

    @SerializedName("Address")
    private String Address;

    @SerializedName("ContactPersonName")
    private String ContactPersonName;

    @SerializedName("ContactPersonMobileNumber")
    private String ContactPersonMobileNumber;

    @SerializedName("StoreCoveredArea")
    private String StoreCoveredArea;
    /**
     * The five image names are unannotated strings, each null until set; nothing enforces that
     * they are filled in order.
     */
    private String ImageName1,ImageName2,ImageName3,ImageName4,ImageName5;
    /**
     * The JSON key "LandMark" fills NearestLandmark, so the field name differs from its key.
     */
    @SerializedName("LandMark")
    private String NearestLandmark;

    @SerializedName("Comment")
    private String Comment;

    public String getImageName3() {
        return ImageName3;
    }

    public void setImageName3(String imageName3) {
        ImageName3 = imageName3;
    }

    public String getImageName4() {
        return ImageName4;
    }

    public void setImageName4(String imageName4) {
        ImageName4 = imageName4;
    }

    public String getImageName5() {
        return ImageName5;
    }

    public void setImageName5(String imageName5) {
        ImageName5 = imageName5;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public StoresBean(int storeId) {
        this.StoreId = storeId;
    }

    /**
     * StoreVerified comes from the "StoreVerified" key and stays 0 when that key is absent.
     */
    @SerializedName("StoreVerified")
    private int StoreVerified;

    public int getStoreVerified() {
        return StoreVerified;
    }

    public void setStoreVerified(int storeVerified) {
        StoreVerified = storeVerified;
    }

    public StoresBean() {
    }

    public int getShopClosed() {
        return ShopClosed;
    }

    public void setShopClosed(int shopClosed) {
        ShopClosed = shopClosed;
    }

    /**
     * ShopClosed, Status and SyncUp have no annotation and default to 0, so an unset value looks
     * the same as an explicit 0.
     */
    private int ShopClosed;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    private int Status;

    public String getContactPersonMobileNumber() {
        return ContactPersonMobileNumber;
    }

    public void setContactPersonMobileNumber(String contactPersonMobileNumber) {
        ContactPersonMobileNumber = contactPersonMobileNumber;
    }

    private int SyncUp;

    public int getSyncUp() {
        return SyncUp;
    }

    public void setSyncUp(int syncUp) {
        SyncUp = syncUp;
    }

    public String getStoreCoveredArea() {
        return StoreCoveredArea;
    }

    public void setStoreCoveredArea(String storeCoveredArea) {
        StoreCoveredArea = storeCoveredArea;
    }

    public int getSubLocalityId() {
        return SubLocalityId;
    }

    public void setSubLocalityId(int subLocalityId) {
        SubLocalityId = subLocalityId;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public int getStoreTypeId() {
        return StoreTypeId;
    }

    public void setStoreTypeId(int storeTypeId) {
        StoreTypeId = storeTypeId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getContactPersonName() {
        return ContactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        ContactPersonName = contactPersonName;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getNearestLandmark() {
        return NearestLandmark;
    }

    public void setNearestLandmark(String nearestLandmark) {
        NearestLandmark = nearestLandmark;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }


    public String getStoreAddedOn() {
        return StoreAddedOn;
    }

    public void setStoreAddedOn(String storeAddedOn) {
        StoreAddedOn = storeAddedOn;
    }

    public int getStoreAddedBy() {
        return StoreAddedBy;
    }

    public void setStoreAddedBy(int storeAddedBy) {
        StoreAddedBy = storeAddedBy;
    }

    public int getTownId() {
        return TownId;
    }

    public void setTownId(int townId) {
        TownId = townId;
    }

    public int getStoreType() {
        return StoreType;
    }

    public void setStoreType(int storeType) {
        StoreType = storeType;
    }

    public int getStoreTypePhysical() {
        return storeTypePhysical;
    }

    public void setStoreTypePhysical(int storeTypePhysical) {
        this.storeTypePhysical = storeTypePhysical;
    }

    private int storeTypePhysical;

    public int getIsAudited() {
        return isAudited;
    }

    public void setIsAudited(int isAudited) {
        this.isAudited = isAudited;
    }

    /**
     * isAudited is unannotated and starts lower-case, so its key is "isAudited", unlike the
     * capitalised keys of most fields here.
     */
    private int isAudited;

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        VisitDate = visitDate;
    }

    /**
     * The annotation fixes the key as "RejectReason", so renaming this lower-case field does not
     * change what JSON it reads.
     */
    @SerializedName("RejectReason")
    private String rejectReason;

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this bean; it is null
     * until it is set or read from JSON.
     */
    public ArrayList<StoreRarAnswersBean> getStoreRarAnswersBeanArrayList() {
        return StoreRarAnswers;
    }

    public void setStoreRarAnswersBeanArrayList(ArrayList<StoreRarAnswersBean> storeRarAnswersBeanArrayList) {
        this.StoreRarAnswers = storeRarAnswersBeanArrayList;
    }

    /**
     * With no annotation, the JSON key is "StoreRarAnswers", taken from this field name and not
     * from the accessor names, so renaming the field changes the key.
     */
    private ArrayList<StoreRarAnswersBean> StoreRarAnswers;

    public int getServerStoreId() {
        return ServerStoreId;
    }

    public void setServerStoreId(int serverStoreId) {
        ServerStoreId = serverStoreId;
    }

    private int ServerStoreId;

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    private String AppVersion;

    public double getGPSAccuracy() {
        return GPSAccuracy;
    }

    public void setGPSAccuracy(double GPSAccuracy) {
        this.GPSAccuracy = GPSAccuracy;
    }

    /**
     * GPSAccuracy is a double set independently of Latitude and Longitude; nothing here checks it
     * against them.
     */
    private double GPSAccuracy;

    public String getImageName1() {
        return ImageName1;
    }

    public void setImageName1(String imageName1) {
        ImageName1 = imageName1;
    }

    public String getImageName2() {
        return ImageName2;
    }

    public void setImageName2(String imageName2) {
        ImageName2 = imageName2;
    }

    public int getAppStoreId() {
        return AppStoreId;
    }

    public void setAppStoreId(int appStoreId) {
        AppStoreId = appStoreId;
    }

    private int AppStoreId;
}
