/*
 * Subclass of VisitsData that redeclares most of its fields under the same names and overrides the
 * matching accessors to read and write these copies. A VisitsDataRetro instance therefore keeps
 * the values it gets through accessors separate from the inherited fields. Its annotations use a
 * different key set with no alternates: "VisitId" alone, "CloseShopImageName" for the image,
 * "Latitude" and "Longitude", and "CheckinTime" and "CheckoutTime". The members it does not
 * redeclare, imageFId and the three rejection fields with their accessors, still come from
 * VisitsData.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class VisitsDataRetro extends VisitsData {


    /**
     * Each field here hides the same-named private field of VisitsData; because the overridden
     * accessors below use these copies, a value set through a setter on this class is not written
     * to the parent's field.
     */
    @SerializedName("AuditorId")
    private int AuditorId;

    @SerializedName("StoreId")
    private int StoreId;

    @SerializedName("VisitDate")
    private String VisitDate;

    private int SyncUp;

    /**
     * Bound to "VisitId" alone. The VisitsData field uses "CompVisitId" as its primary key and
     * takes "VisitId" only as an alternate.
     */
    @SerializedName("VisitId")
    private String VisitId;

    @SerializedName("ShopClosed")
    private int ShopClosed;


    @SerializedName("CloseReasonId")
    private int CloseReasonId;

    /**
     * Keyed "CloseShopImageName" here, where the parent's field uses "CloseShopImage".
     */
    @SerializedName("CloseShopImageName")
    private String CloseShopImage;

    /**
     * Keyed only by "Latitude" and "Longitude"; the parent's "CloseShopLat" and "CloseShopLng"
     * keys are not named here.
     */
    @SerializedName("Latitude")
    private float CloseShopLat;

    @SerializedName("Longitude")
    private float CloseShopLng;

    private String OtherCloseReason;

    @SerializedName("VisitCompleted")
    private int VisitCompleted;

    private int Visit_Id;

    @SerializedName("PJPId")
    private int PJPId;

    private int IsTerminated;

    /**
     * Only the capitalised "CheckinTime" and "CheckoutTime" keys are named; the parent writes
     * "checkInTime" and "checkOutTime".
     */
    @SerializedName("CheckinTime")
    private String checkInTime;

    @SerializedName("CheckoutTime")
    private String checkOutTime;

    @SerializedName("ModuleIds")
    private String ModuleIds;

    @Override
    public String getModuleIds() {
        return ModuleIds;
    }

    @Override
    public void setModuleIds(String moduleIds) {
        this.ModuleIds = moduleIds;
    }




    @Override
    public String getCheckInTime() {
        return checkInTime;
    }

    @Override
    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    @Override
    public String getCheckOutTime() {
        return checkOutTime;
    }

    @Override
    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }


    /**
     * Each override only changes where the value is stored: it returns or assigns this class's
     * field unchanged, with no conversion.
     */
    @Override
    public int getVisit_Id() {
        return Visit_Id;
    }

    /**
     * Has no annotation, so Gson's default key is "ImageBinary", as in the parent.
     */
    private String ImageBinary;

    @Override
    public String getImageBinary() {
        return ImageBinary;
    }

    @Override
    public void setImageBinary(String image) {
        this.ImageBinary = image;
    }

    @Override
    public void setVisit_Id(int visit_Id) {
        Visit_Id = visit_Id;
    }

    @Override
    public int getAuditorId() {
        return AuditorId;
    }

    @Override
    public void setAuditorId(int auditorId) {
        this.AuditorId = auditorId;
    }

    @Override
    public int getStoreId() {
        return StoreId;
    }

    @Override
    public void setStoreId(int storeId) {
        this.StoreId = storeId;
    }

    @Override
    public int getSyncUp() {
        return SyncUp;
    }

    @Override
    public void setSyncUp(int syncUp) {
        this.SyncUp = syncUp;
    }

    @Override
    public int getVisitCompleted() {
        return VisitCompleted;
    }

    @Override
    public void setVisitCompleted(int visitCompleted) {
        this.VisitCompleted = visitCompleted;
    }


    @Override
    public int getShopClosed() {
        return ShopClosed;
    }

    @Override
    public void setShopClosed(int shopClosed) {
        this.ShopClosed = shopClosed;
    }

    @Override
    public int getCloseReasonId() {
        return CloseReasonId;
    }

    @Override
    public void setCloseReasonId(int closeReasonId) {
        this.CloseReasonId = closeReasonId;
    }

    @Override
    public String getVisitDate() {
        return VisitDate;
    }

    @Override
    public void setVisitDate(String visitDate) {
        this.VisitDate = visitDate;
    }

    @Override
    public String getCloseShopImage() {
        return CloseShopImage;
    }

    @Override
    public void setCloseShopImage(String closeShopImage) {
        this.CloseShopImage = closeShopImage;
    }


    @Override
    public float getCloseShopLat() {
        return CloseShopLat;
    }

    @Override
    public void setCloseShopLat(float closeShopLat) {
        this.CloseShopLat = closeShopLat;
    }

    @Override
    public float getCloseShopLng() {
        return CloseShopLng;
    }

    @Override
    public void setCloseShopLng(float closeShopLng) {
        this.CloseShopLng = closeShopLng;
    }


    @Override
    public String getVisitId() {
        return VisitId;
    }

    @Override
    public void setVisitId(String visitId) {
        this.VisitId = visitId;
    }

    @Override
    public int getPJPId() {
        return PJPId;
    }

    @Override
    public void setPJPId(int PJPId) {
        this.PJPId = PJPId;
    }

    @Override
    public int getIsTerminated() {
        return IsTerminated;
    }

    @Override
    public void setIsTerminated(int IsTerminated) {
        this.IsTerminated = IsTerminated;
    }

    @SerializedName("AppVersion")
    private double AppVersion;

    @Override
    public double getAppVersion() {
        return AppVersion;
    }

    @Override
    public void setAppVersion(double AppVersion) {
        this.AppVersion = AppVersion;
    }

    /**
     * Reads this class's Visit_Id, AuditorId and StoreId, so it reflects values set through the
     * overridden setters; after setVisit_Id(5), setAuditorId(7) and setStoreId(9) it gives "Visit
     * Id : 5 AuditorId : 7Store Id : 9".
     */
    @Override
    public String toString() {
        return "Visit Id : " + Visit_Id + " AuditorId : " + AuditorId + "Store Id : " + StoreId;
    }

    @Override
    public String getOtherCloseReason() {
        return OtherCloseReason;
    }

    @Override
    public  void setOtherCloseReason(String OtherCloseReason) {
        this.OtherCloseReason = OtherCloseReason;
    }

}
