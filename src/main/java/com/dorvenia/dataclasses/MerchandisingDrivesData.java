/*
 * Maps one merchandising drive record to and from JSON with Gson. The record holds ids for drive,
 * category, brand, channel and region, start and end dates, details text, a picture path and a
 * drive name. The Javadoc above shows a sample payload, and every field uses a SerializedName key
 * equal to its own name. toString prints all ten fields in declaration order.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

/**
 * "MerchandisingDriveId":1,
 * CategoryId : 1,
 * BrandId : 2
 * ChannelId : 3
 * RegionId : 4
 * ActivityStartDate : 24/02/2017
 * "ActivityEndDate":"14/01/2016",
 * "ActivityDetails":"Script",
 * "PicOfSuccessPath":"scripts",
 * "MerchandisingDriveName":"2WKN"
 */

public class MerchandisingDrivesData {
    public int getMerchandisingDriveId() {
        return MerchandisingDriveId;
    }

    public void setMerchandisingDriveId(int merchandisingDriveId) {
        MerchandisingDriveId = merchandisingDriveId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public int getRegionId() {
        return RegionId;
    }

    public void setRegionId(int regionId) {
        RegionId = regionId;
    }

    /**
     * Dates stay as the raw strings sent, such as 24/02/2017 in the sample; nothing parses them or
     * compares start with end.
     */
    public String getActivityStartDate() {
        return ActivityStartDate;
    }

    public void setActivityStartDate(String activityStartDate) {
        ActivityStartDate = activityStartDate;
    }

    public String getActivityEndDate() {
        return ActivityEndDate;
    }

    public void setActivityEndDate(String activityEndDate) {
        ActivityEndDate = activityEndDate;
    }

    public String getActivityDetails() {
        return ActivityDetails;
    }

    public void setActivityDetails(String activityDetails) {
        ActivityDetails = activityDetails;
    }

    /**
     * Holds the path string as received; no file or URL check is done here.
     */
    public String getPicOfSuccessPath() {
        return PicOfSuccessPath;
    }

    public void setPicOfSuccessPath(String picOfSuccessPath) {
        PicOfSuccessPath = picOfSuccessPath;
    }

    public String getMerchandisingDriveName() {
        return MerchandisingDriveName;
    }

    public void setMerchandisingDriveName(String merchandisingDriveName) {
        MerchandisingDriveName = merchandisingDriveName;
    }
    /**
     * An absent int key leaves these at 0, so a zero id cannot be told apart from a missing one.
     */
    @SerializedName("MerchandisingDriveId")
    private int MerchandisingDriveId;
    @SerializedName("CategoryId")
    private int CategoryId;
    @SerializedName("BrandId")
    private int BrandId;
    @SerializedName("ChannelId")
    private int ChannelId;
    @SerializedName("RegionId")
    private int RegionId;

    /**
     * Quotes each string field, so a null one prints as 'null' in quotes. For drive 1 named 2WKN,
     * the output starts MerchandisingDrivesData{MerchandisingDriveId=1 and ends
     * MerchandisingDriveName='2WKN'}.
     */
    @Override
    public String toString() {
        return "MerchandisingDrivesData{" +
                "MerchandisingDriveId=" + MerchandisingDriveId +
                ", CategoryId=" + CategoryId +
                ", BrandId=" + BrandId +
                ", ChannelId=" + ChannelId +
                ", RegionId=" + RegionId +
                ", ActivityStartDate='" + ActivityStartDate + '\'' +
                ", ActivityEndDate='" + ActivityEndDate + '\'' +
                ", ActivityDetails='" + ActivityDetails + '\'' +
                ", PicOfSuccessPath='" + PicOfSuccessPath + '\'' +
                ", MerchandisingDriveName='" + MerchandisingDriveName + '\'' +
                '}';
    }




    /**
     * The blank lines between annotation and field are legal Java; each annotation still applies
     * to the next field.
     */
    @SerializedName("ActivityStartDate")

    private String ActivityStartDate;
    @SerializedName("ActivityEndDate")

    private String ActivityEndDate;
    @SerializedName("ActivityDetails")

    private String ActivityDetails;
    @SerializedName("PicOfSuccessPath")

    private String PicOfSuccessPath;
    @SerializedName("MerchandisingDriveName")
    private String MerchandisingDriveName;
}
