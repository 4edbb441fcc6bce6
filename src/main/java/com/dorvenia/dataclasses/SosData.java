/*
 * Holds, for one visit and category, a total length and a company length, both kept as strings,
 * along with a module id and a sync status. There are two accessor pairs for the company length,
 * and both read and write the same field.
 */
package com.dorvenia.dataclasses;

public class SosData {
    private long sosVisitId;
    /**
     * A String with no access modifier, unlike the long and int ids beside it, so same-package
     * code can set it directly.
     */
    String VisitId;
    private long CategoryId;
    /**
     * Both lengths are stored as text with no numeric check, so callers must parse them before
     * comparing or dividing.
     */
    private String TotalLength;
    private String CompanyLength;
    private String categoryName;
    private int ModuleId;
    /**
     * An int status that starts at 0; nothing in this class changes it except setIsSyncup.
     */
    private int isSyncup;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getIsSyncup() {
        return isSyncup;
    }

    public void setIsSyncup(int isSyncup) {
        this.isSyncup = isSyncup;
    }

    public long getSosVisitId() {
        return sosVisitId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public void setSosVisitId(long sosVisitId) {
        this.sosVisitId = sosVisitId;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }

    public long getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(long categoryId) {
        CategoryId = categoryId;
    }

    public String getTotalLength() {
        return TotalLength;
    }

    public void setTotalLength(String totalLength) {
        TotalLength = totalLength;
    }

    /**
     * Reads the same CompanyLength field as getCompanyLength, so a write through either setter is
     * seen by both getters.
     */
    public String getUniLeverLength() {
        return CompanyLength;
    }

    public void setUniLeverLength(String uniLeverLength) {
        CompanyLength = uniLeverLength;
    }

    public String getCompanyLength() {
        return CompanyLength;
    }

    public void setCompanyLength(String companyLength) {
        CompanyLength = companyLength;
    }
}
