/*
 * Models one store visit that Gson maps to and from JSON. It carries auditor, store and PJP ids,
 * the visit date, check-in and check-out times, close-shop details, completion, termination and
 * sync flags, module ids, the app version and rejection details. Several @SerializedName entries
 * have alternates, so Gson reads either spelling but writes only the primary name. Fields without
 * the annotation fall back to their Java names under Gson's default naming. VisitsDataRetro
 * extends this class and redirects most of these accessors to its own fields.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class VisitsData {
    @SerializedName("AuditorId")
    private int AuditorId;

    @SerializedName("StoreId")
    private int StoreId;

    @SerializedName("VisitDate")
    private String VisitDate;

    private int SyncUp;

    /**
     * Example: both {"VisitId":"V1"} and {"CompVisitId":"V1"} set this field to "V1", and
     * serializing writes it back under "CompVisitId".
     */
    @SerializedName(value = "CompVisitId", alternate = "VisitId")
    private String VisitId;

    /**
     * ShopClosed is an int flag rather than a boolean; the values it takes come from callers and
     * are not limited here.
     */
    @SerializedName("ShopClosed")
    private int ShopClosed;



    @SerializedName("CloseReasonId")
    private int CloseReasonId;

    @SerializedName("CloseShopImage")
    private String CloseShopImage;

    /**
     * Coordinates are floats that accept either the CloseShop key or the plain Latitude or
     * Longitude key; they stay 0.0 when neither key is present.
     */
    @SerializedName(value = "CloseShopLat", alternate = "Latitude")
    private float CloseShopLat;

    @SerializedName(value = "CloseShopLng", alternate = "Longitude")
    private float CloseShopLng;

    private String OtherCloseReason;

    @SerializedName("VisitCompleted")
    private int VisitCompleted;

    /**
     * Visit_Id is an int kept apart from the string VisitId, and it is the one toString prints.
     */
    private int Visit_Id;

    @SerializedName("PJPId")
    private int PJPId;

    private int IsTerminated;

    /**
     * The primary and alternate keys differ only in case: "checkInTime" is written, and
     * "CheckinTime" is also accepted on read.
     */
    @SerializedName(value = "checkInTime", alternate = "CheckinTime")
    private String checkInTime;

    @SerializedName(value = "checkOutTime", alternate = "CheckoutTime")
    private String checkOutTime;

    /**
     * ModuleIds is one string, not a list; any splitting is left to the caller.
     */
    @SerializedName("ModuleIds")
    private String ModuleIds;

    @SerializedName("AppVersion")
    private double AppVersion;

    @SerializedName("RejectedReason")
    private String RejectedReason;

    @SerializedName("RejectedDate")
    private String RejectedDate;

    /**
     * VisitsDataRetro does not override the accessors for the three rejection fields or imageFId,
     * so on a VisitsDataRetro instance these methods still use the fields declared here.
     */
    @SerializedName("RejectedVisitId")
    private int RejectedVisitId;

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

    public int getImageFId() {
        return imageFId;
    }

    public void setImageFId(int imageFId) {
        this.imageFId = imageFId;
    }

    private int imageFId;


    public String getModuleIds() {
        return ModuleIds;
    }

    public void setModuleIds(String moduleIds) {
        this.ModuleIds = moduleIds;
    }


    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }


    public int getVisit_Id() {
        return Visit_Id;
    }

    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    /**
     * No annotation, so Gson's default key is "ImageBinary"; the image content is held as a string
     * exactly as set.
     */
    private String ImageBinary;

    public String getImageBinary() {
        return ImageBinary;
    }

    public void setImageBinary(String image) {
        this.ImageBinary = image;
    }

    public int getAuditorId() {
        return AuditorId;
    }

    public void setAuditorId(int auditorId) {
        this.AuditorId = auditorId;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        this.StoreId = storeId;
    }

    public int getSyncUp() {
        return SyncUp;
    }

    public void setSyncUp(int syncUp) {
        this.SyncUp = syncUp;
    }

    public int getVisitCompleted() {
        return VisitCompleted;
    }

    public void setVisitCompleted(int visitCompleted) {
        this.VisitCompleted = visitCompleted;
    }


    public int getShopClosed() {
        return ShopClosed;
    }

    public void setShopClosed(int shopClosed) {
        this.ShopClosed = shopClosed;
    }

    public int getCloseReasonId() {
        return CloseReasonId;
    }

    public void setCloseReasonId(int closeReasonId) {
        this.CloseReasonId = closeReasonId;
    }

    public String getVisitDate() {
        return VisitDate;
    }

    public void setVisitDate(String visitDate) {
        this.VisitDate = visitDate;
    }

    public String getCloseShopImage() {
        return CloseShopImage;
    }

    public void setCloseShopImage(String closeShopImage) {
        this.CloseShopImage = closeShopImage;
    }


    public float getCloseShopLat() {
        return CloseShopLat;
    }

    public void setCloseShopLat(float closeShopLat) {
        this.CloseShopLat = closeShopLat;
    }

    public float getCloseShopLng() {
        return CloseShopLng;
    }

    public void setCloseShopLng(float closeShopLng) {
        this.CloseShopLng = closeShopLng;
    }


    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        this.VisitId = visitId;
    }

    public int getPJPId() {
        return PJPId;
    }

    public void setPJPId(int PJPId) {
        this.PJPId = PJPId;
    }

    public int getIsTerminated() {
        return IsTerminated;
    }

    public void setIsTerminated(int IsTerminated) {
        this.IsTerminated = IsTerminated;
    }

    public double getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(double AppVersion) {
        this.AppVersion = AppVersion;
    }

    /**
     * Builds the text from Visit_Id, AuditorId and StoreId; for visit 3, auditor 12 and store 40
     * it reads "Visit Id : 3 AuditorId : 12Store Id : 40".
     */
    @Override
    public String toString() {
        return "Visit Id : " + Visit_Id + " AuditorId : " + AuditorId + "Store Id : " + StoreId;
    }

    public String getOtherCloseReason() {
        return OtherCloseReason;
    }

    public  void setOtherCloseReason(String OtherCloseReason) {
        this.OtherCloseReason = OtherCloseReason;
    }
}
