/*
 * Holds one module definition as Gson reads it. It has an id, name, status, order number, type id,
 * the added-on and added-by values, a geo-boundary setting with a fence value, and a
 * gallery-access int. It also has chanelIds, a string with no @SerializedName.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class ModulesBean {

    @SerializedName("ModuleId")
    private int ModuleId;

    @SerializedName("ModuleName")
    private String ModuleName;

    @SerializedName("Status")
    private int Status;

    @SerializedName("OrderNo")
    private int OrderNo;

    /**
     * Kept as a string with no format check.
     */
    @SerializedName("ModuleAddedOn")
    private String ModuleAddedOn;

    @SerializedName("ModuleAddedBy")
    private int ModuleAddedBy;

    @SerializedName("ModuleTypeId")
    private int ModuleTypeId;

    /**
     * Both geo-boundary values are strings rather than a boolean and a number. Nothing here
     * converts them, and a missing key leaves them null.
     */
    @SerializedName("EnableGeoBoundary")
    private String EnableGeoBoundary;

    @SerializedName("BoundaryFenceInMeter")
    private String BoundaryFenceInMeter;

    /**
     * An int, while EnableGeoBoundary is a string; this class gives no meaning to the values of
     * either.
     */
    @SerializedName("IsGalleryAccess")
    private int IsGalleryAccess;

    public int getIsGalleryAccess() {
        return IsGalleryAccess;
    }

    public void setIsGalleryAccess(int isGalleryAccess) {
        IsGalleryAccess = isGalleryAccess;
    }

    public String getEnableGeoBoundary() {
        return EnableGeoBoundary;
    }

    public void setEnableGeoBoundary(String enableGeoBoundary) {
        EnableGeoBoundary = enableGeoBoundary;
    }

    public String getBoundaryFenceInMeter() {
        return BoundaryFenceInMeter;
    }

    public void setBoundaryFenceInMeter(String boundaryFenceInMeter) {
        BoundaryFenceInMeter = boundaryFenceInMeter;
    }

    private String chanelIds;

    public String getChanelIds() {
        return chanelIds;
    }

    public void setChanelIds(String chanelIds) {
        this.chanelIds = chanelIds;
    }

    /**
     * Sets only ModuleId; the other ints stay at 0 and the strings null.
     */
    public ModulesBean(int moduleId) {
        ModuleId = moduleId;
    }

    /**
     * Needed because the one-argument constructor removes Java's implicit default constructor.
     */
    public ModulesBean() {
    }

    public int getModuleTypeId() {
        return ModuleTypeId;
    }

    public void setModuleTypeId(int moduleTypeId) {
        ModuleTypeId = moduleTypeId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public String getModuleName() {
        return ModuleName;
    }

    public void setModuleName(String moduleName) {
        ModuleName = moduleName;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }

    public String getModuleAddedOn() {
        return ModuleAddedOn;
    }

    public void setModuleAddedOn(String moduleAddedOn) {
        ModuleAddedOn = moduleAddedOn;
    }

    public int getModuleAddedBy() {
        return ModuleAddedBy;
    }

    public void setModuleAddedBy(int moduleAddedBy) {
        ModuleAddedBy = moduleAddedBy;
    }
}
