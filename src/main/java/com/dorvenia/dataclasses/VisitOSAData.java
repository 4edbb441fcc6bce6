/*
 * Holds one SKU's availability entry for a visit: visitOSAId, SKU id, visit id, module id, a
 * count, an availability flag, an expand flag and a sync flag. A new object starts unavailable and
 * collapsed. Availability can be set through either setAvailable or setIsAvailable, and both write
 * the same field.
 */
package com.dorvenia.dataclasses;

public class VisitOSAData {


    /**
     * Can be given to the one-argument constructor or set later; the no-arg constructor leaves it
     * 0.
     */
    private int visitOSAId;
    private int  SKUId;
    String VisitId;
    private boolean SKUAvailable=false;
    private boolean expand=false;
    private int SKUcount;
    private int ModuleId;

    public int getSKUcount() {
        return SKUcount;
    }

    public void setSKUcount(int SKUcount) {
        this.SKUcount = SKUcount;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    /**
     * isSyncup is an int, not a boolean, and reads 0 until set.
     */
    private int isSyncup;

    public int getVisitOSAId() {
        return visitOSAId;
    }

    public void setVisitOSAId(int visitOSAId) {
        this.visitOSAId = visitOSAId;
    }


    public VisitOSAData(int visitOSAId){
        this.visitOSAId=visitOSAId;
    }
    public VisitOSAData(){}

    /**
     * getSkuId and setSkuId map to the field SKUId.
     */
    public int getSkuId() {
        return SKUId;
    }

    public void setSkuId(int skuId) {
        this.SKUId = skuId;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }
    public boolean isAvailable() {
        return SKUAvailable;
    }

    public void setAvailable(boolean SKUAvailable) {
        this.SKUAvailable = SKUAvailable;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getIsSyncup() {
        return isSyncup;
    }

    public void setIsSyncup(int isSyncup) {
        this.isSyncup = isSyncup;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.SKUAvailable = isAvailable;
    }

}
