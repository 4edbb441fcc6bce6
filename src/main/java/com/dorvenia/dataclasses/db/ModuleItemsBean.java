/*
 * Holds the per-item settings of a module as Gson reads them. These are counts of images, audio
 * and video, a GPSImage int, and several category fields kept as raw strings. Each @SerializedName
 * matches its field's spelling, so renaming a field does not change its JSON key. One of the two
 * constructors sets only the item id.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class ModuleItemsBean {

    @SerializedName("ModuleItemId")
    private int ModuleItemId;

    @SerializedName("ModuleId")
    private int ModuleId;

    /**
     * The three counts are plain ints with no range check; a key missing from the JSON leaves the
     * count at 0.
     */
    @SerializedName("CountImage")
    private int CountImage;

    @SerializedName("CountAudio")
    private int CountAudio;

    @SerializedName("CountVideo")
    private int CountVideo;

    /**
     * The five category fields and CategoryImages are kept exactly as received. Nothing in this
     * class splits or parses them, so their format is decided wherever they are read.
     */
    @SerializedName("OSACategories")
    private String OSACategories;

    @SerializedName("SOSCategories")
    private String SOSCategories;

    @SerializedName("PlanogramCategories")
    private String PlanogramCategories;

    @SerializedName("SpotSaleCategories")
    private String SpotSaleCategories;

    @SerializedName("PropositionCategories")
    private String PropositionCategories;

    @SerializedName("CategoryImages")
    private String CategoryImages;

    /**
     * An int, not a boolean; this class attaches no meaning to particular values.
     */
    @SerializedName("GPSImage")
    private int GPSImage;

    public String getSpotSaleCategories() {
        return SpotSaleCategories;
    }

    public void setSpotSaleCategories(String spotSaleCategories) {
        SpotSaleCategories = spotSaleCategories;
    }

    public int getGPSImage() {
        return GPSImage;
    }

    public void setGPSImage(int GPSImage) {
        this.GPSImage = GPSImage;
    }

    /**
     * Sets only ModuleItemId, leaving the other ints at 0 and the strings null.
     */
    public ModuleItemsBean(int moduleItemId) {
        ModuleItemId = moduleItemId;

    }

    /**
     * Required because the one-argument constructor removes Java's implicit default constructor;
     * Gson uses a no-argument constructor when one exists.
     */
    public ModuleItemsBean() {
    }

    public int getModuleItemId() {
        return ModuleItemId;
    }

    public void setModuleItemId(int moduleItemId) {
        ModuleItemId = moduleItemId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public int getCountImage() {
        return CountImage;
    }

    public void setCountImage(int countImage) {
        CountImage = countImage;
    }

    public int getCountAudio() {
        return CountAudio;
    }

    public void setCountAudio(int countAudio) {
        CountAudio = countAudio;
    }

    public int getCountVideo() {
        return CountVideo;
    }

    public void setCountVideo(int countVideo) {
        CountVideo = countVideo;
    }

    public String getOSACategories() {
        return OSACategories;
    }

    public void setOSACategories(String OSACategories) {
        this.OSACategories = OSACategories;
    }

    public String getSOSCategories() {
        return SOSCategories;
    }

    public void setSOSCategories(String SOSCategories) {
        this.SOSCategories = SOSCategories;
    }

    public String getPlanogramCategories() {
        return PlanogramCategories;
    }

    public void setPlanogramCategories(String planogramCategories) {
        PlanogramCategories = planogramCategories;
    }

    public String getPropositionCategories() {
        return PropositionCategories;
    }

    public void setPropositionCategories(String propositionCategories) {
        PropositionCategories = propositionCategories;
    }

    @Override
    public String toString() {
        // Leaves out SpotSaleCategories and CategoryImages, so log output does not show them.
        return "ModuleItemsBean{" +
                "ModuleItemId=" + ModuleItemId +
                ", ModuleId=" + ModuleId +
                ", CountImage=" + CountImage +
                ", CountAudio=" + CountAudio +
                ", CountVideo=" + CountVideo +
                ", OSACategories='" + OSACategories + '\'' +
                ", SOSCategories='" + SOSCategories + '\'' +
                ", PlanogramCategories='" + PlanogramCategories + '\'' +
                ", PropositionCategories='" + PropositionCategories + '\'' +
                ", GPSImage=" + GPSImage +
                '}';
    }

    public String getCategoryImages() {
        return CategoryImages;
    }

    public void setCategoryImages(String categoryImages) {
        CategoryImages = categoryImages;
    }
}
