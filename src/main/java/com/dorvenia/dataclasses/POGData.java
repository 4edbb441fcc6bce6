/*
 * Holds one planogram answer for a visit: planogram, category and module-planogram ids, module and
 * visit ids, category name, an answer string and a sync flag. It also holds four boolean checks
 * and a list of ModulePlangramItemsBean. No field carries a JSON annotation, and the accessors do
 * no checks.
 */
package com.dorvenia.dataclasses;

import com.dorvenia.dataclasses.db.ModulePlangramItemsBean;

import java.util.ArrayList;

public class POGData {
    private int PlanogramsId;
    private int CategoryId;
    private int ModulePlanogramId;

    public int getModulePlanogramId() {
        return ModulePlanogramId;
    }

    public void setModulePlanogramId(int modulePlanogramId) {
        ModulePlanogramId = modulePlanogramId;
    }

    public int getIsSyncUp() {
        return isSyncUp;
    }

    public void setIsSyncUp(int isSyncUp) {
        this.isSyncUp = isSyncUp;
    }

    /**
     * An int rather than a boolean; nothing here limits its values.
     */
    private int isSyncUp;

    public ArrayList<ModulePlangramItemsBean> getModulePlangramItemsBeen() {
        return modulePlangramItemsBeen;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * the getter. Until this setter runs, the getter returns null.
     */
    public void setModulePlangramItemsBeen(ArrayList<ModulePlangramItemsBean> modulePlangramItemsBeen) {
        this.modulePlangramItemsBeen = modulePlangramItemsBeen;
    }

    private ArrayList<ModulePlangramItemsBean> modulePlangramItemsBeen;

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public String getPOGAnswer() {
        return POGAnswer;
    }

    public void setPOGAnswer(String POGAnswer) {
        this.POGAnswer = POGAnswer;

    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }

    private  String VisitId;
    private String CategoryName;

    public int getPlanogramsId() {
        return PlanogramsId;
    }

    public void setPlanogramsId(int planogramsId) {
        PlanogramsId = planogramsId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public boolean isBrandSeq() {
        return BrandSeq;
    }

    public void setBrandSeq(boolean brandSeq) {
        BrandSeq = brandSeq;
    }

    public boolean isColorSeq() {
        return ColorSeq;
    }

    public void setColorSeq(boolean colorSeq) {
        ColorSeq = colorSeq;
    }

    public boolean isFormat() {
        return Format;
    }

    public void setFormat(boolean format) {
        Format = format;
    }

    public boolean isHotspot() {
        return Hotspot;
    }

    public void setHotspot(boolean hotspot) {
        Hotspot = hotspot;
    }

    /**
     * All four default to false, so an object from either constructor reports every check as unset
     * until the setters run.
     */
    private boolean BrandSeq , ColorSeq, Format, Hotspot;

    private int ModuleId;
    private  String POGAnswer;

    public POGData() {
    }

    /**
     * Sets PlanogramsId only; for example, new POGData(7) has ModuleId 0, VisitId null and a null
     * item list.
     */
    public POGData(int planogramsId) {
        PlanogramsId = planogramsId;
    }
}
