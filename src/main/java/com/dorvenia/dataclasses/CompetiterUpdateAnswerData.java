/*
 * Holds one answer record for a visit: activity type, category and brand ids with their names, a
 * description, a sync flag and up to three image slots. Each slot pairs an image string, an image
 * name and an int image id, named ImageString, ImageName and imageFId for the first slot and with
 * suffixes 2 and 3 for the others. The class is Serializable and every field is a primitive or a
 * String, so the whole object can go through Java serialization.
 */
package com.dorvenia.dataclasses;

import java.io.Serializable;

public class CompetiterUpdateAnswerData implements Serializable {


    private int ActivityTypeId;
    private int CategoryId;
    private int BrandId;
    /**
     * isSyncUp is an int, and nothing here limits its range.
     */
    private int id, ModuleId,isSyncUp;
    /**
     * The ImageString fields start null, while the matching ImageName fields below start as empty
     * strings.
     */
    private String ImageString,ImageString2,ImageString3;
    /**
     * The spellings differ from slot to slot: getImageFId, getImagefId2 and getImageFId3 read
     * these three fields.
     */
    private int imageFId,imagefId2,imageFId3;
    /**
     * Has no access modifier, unlike the other fields, so it is package-private; getVisitId and
     * setVisitId are its accessors.
     */
    String VisitId;
    private String Description;
    private String ImageName="";
    private String ImageName2="";
    private String ImageName3="";

    /**
     * Names kept beside the ids; nothing here keeps them in step with BrandId, ActivityTypeId or
     * CategoryId.
     */
    private String brandName,activityName,categortName;

    public int getImageFId() {
        return imageFId;
    }

    public void setImageFId(int imageFId) {
        this.imageFId = imageFId;
    }

    public int getImagefId2() {
        return imagefId2;
    }

    public void setImagefId2(int imagefId2) {
        this.imagefId2 = imagefId2;
    }

    public int getImageFId3() {
        return imageFId3;
    }

    public void setImageFId3(int imageFId3) {
        this.imageFId3 = imageFId3;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCategortName() {
        return categortName;
    }

    public void setCategortName(String categortName) {
        this.categortName = categortName;
    }

    public int getId() {

        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getImageString() {
        return ImageString;
    }

    public void setImageString(String imageString) {
        ImageString = imageString;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getActivityTypeId() {
        return ActivityTypeId;
    }

    public void setActivityTypeId(int activityTypeId) {
        ActivityTypeId = activityTypeId;
    }

    /**
     * Reads CategoryId; this getter and its setter are named Cat_id rather than after the field.
     */
    public int getCat_id() {
        return CategoryId;
    }

    public void setCat_id(int cat_id) {
        this.CategoryId = cat_id;
    }

    public int getIsSyncUp() {
        return isSyncUp;
    }

    public void setIsSyncUp(int isSyncUp) {
        this.isSyncUp = isSyncUp;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getImageString3() {
        return ImageString3;
    }

    public void setImageString3(String imageString3) {
        ImageString3 = imageString3;
    }

    public String getImageName3() {
        return ImageName3;
    }

    public void setImageName3(String imageName3) {
        ImageName3 = imageName3;
    }

    public String getImageName2() {
        return ImageName2;
    }

    public void setImageName2(String imageName2) {
        ImageName2 = imageName2;
    }

    public String getImageString2() {
        return ImageString2;
    }

    public void setImageString2(String imageString2) {
        ImageString2 = imageString2;
    }
}
