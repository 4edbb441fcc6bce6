/*
 * Holds one proposition record for a visit: ids tying it to a category, module and module
 * proposition, two int status fields, a free-text answer, a list of ModulePropositionItemsBean and
 * a set of independent boolean flags. Every setter stores its argument as given, with no checks
 * and no effect on any other field. Nothing here ties the boolean flags to the answer string or to
 * the item list; any such rule lives in the code that fills and reads these objects.
 */
package com.dorvenia.dataclasses;

import com.dorvenia.dataclasses.db.ModulePropositionItemsBean;

import java.util.ArrayList;

public class PropositionData {
    private int propositionId;
    private int CategoryId;
    private int ModuleId;
    /**
     * Kept as int rather than boolean; a new object starts at 0, and the setter accepts any int
     * without range checks.
     */
    private int isDataMendatory;
    /**
     * Starts at 0 and changes only through setIsSyncUp; nothing in this class updates it when
     * other fields change.
     */
    private int isSyncUp;
    private int ModulePropId;
    /**
     * VisitId and PropositionAnswer have no access modifier, so code in the same package can write
     * them directly without going through the setters.
     */
    String VisitId;
    String PropositionAnswer;
    /**
     * This flag and every boolean flag below it starts false. Each has its own getter and setter
     * and is never read by the other fields' methods.
     */
    private boolean shelfStrip;
    private boolean shelfBranding;
    private boolean shelfTalker;
    private boolean noodlesRack;
    private boolean bbmCabinet;
    private boolean bbmBreadTrays;
    private boolean bbmWindows;
    private boolean hdr;
    private boolean sunsilk;
    private boolean clear;
    private boolean lbs;
    private boolean dove;
    private boolean vaseline;
    private boolean pondsFaceWash;
    private boolean pondsWhiteBeauty;
    private boolean pondsPremium;
    private boolean fairNLovely;

    /**
     * Null until setModulePropositionItemsBeen is called, because neither constructor creates a
     * list; check for null before iterating.
     */
    ArrayList<ModulePropositionItemsBean> modulePropositionItemsBeen;

    /**
     * Leaves every field at its default: ints 0, strings and the item list null, flags false.
     */
    public PropositionData() {

    }

    /**
     * Sets only propositionId; every other field keeps the same defaults as the no-argument
     * constructor.
     */
    public PropositionData(int propositionId)
    {
        this.propositionId=propositionId;
    }


    public int getIsDataMendatory() {
        return isDataMendatory;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public int getIsSyncUp() {
        return isSyncUp;
    }

    public void setIsSyncUp(int isSyncUp) {
        this.isSyncUp = isSyncUp;
    }

    public int getModulePropId() {
        return ModulePropId;
    }

    public void setModulePropId(int modulePropId) {
        ModulePropId = modulePropId;
    }

    public String getPropositionAnswer() {
        return PropositionAnswer;
    }

    public void setPropositionAnswer(String propositionAnswer) {
        PropositionAnswer = propositionAnswer;
    }

    public int getPropositionId() {
        return propositionId;
    }

    public void setPropositionId(int propositionId) {
        this.propositionId = propositionId;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this object.
     */
    public ArrayList<ModulePropositionItemsBean> getModulePropositionItemsBeen() {
        return modulePropositionItemsBeen;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setModulePropositionItemsBeen(ArrayList<ModulePropositionItemsBean> modulePropositionItemsBeen) {
        this.modulePropositionItemsBeen = modulePropositionItemsBeen;
    }

    public void setIsDataMendatory(int isDataMendatory) {
        this.isDataMendatory = isDataMendatory;
    }

    public boolean isShelfStrip() {
        return shelfStrip;
    }

    public void setShelfStrip(boolean shelfStrip) {
        this.shelfStrip = shelfStrip;
    }

    public boolean isShelfBranding() {
        return shelfBranding;
    }

    public void setShelfBranding(boolean shelfBranding) {
        this.shelfBranding = shelfBranding;
    }

    public boolean isShelfTalker() {
        return shelfTalker;
    }

    public void setShelfTalker(boolean shelfTalker) {
        this.shelfTalker = shelfTalker;
    }

    public boolean isNoodlesRack() {
        return noodlesRack;
    }

    public void setNoodlesRack(boolean noodlesRack) {
        this.noodlesRack = noodlesRack;
    }

    public boolean isBbmCabinet() {
        return bbmCabinet;
    }

    public void setBbmCabinet(boolean bbmCabinet) {
        this.bbmCabinet = bbmCabinet;
    }

    public boolean isBbmBreadTrays() {
        return bbmBreadTrays;
    }

    public void setBbmBreadTrays(boolean bbmBreadTrays) {
        this.bbmBreadTrays = bbmBreadTrays;
    }

    public boolean isBbmWindows() {
        return bbmWindows;
    }

    public void setBbmWindows(boolean bbmWindows) {
        this.bbmWindows = bbmWindows;
    }

    public boolean isHdr() {
        return hdr;
    }

    public void setHdr(boolean hdr) {
        this.hdr = hdr;
    }

    public boolean isSunsilk() {
        return sunsilk;
    }

    public void setSunsilk(boolean sunsilk) {
        this.sunsilk = sunsilk;
    }

    public boolean isClear() {
        return clear;
    }

    public void setClear(boolean clear) {
        this.clear = clear;
    }

    public boolean isLbs() {
        return lbs;
    }

    public void setLbs(boolean lbs) {
        this.lbs = lbs;
    }

    public boolean isDove() {
        return dove;
    }

    public void setDove(boolean dove) {
        this.dove = dove;
    }

    public boolean isVaseline() {
        return vaseline;
    }

    public void setVaseline(boolean vaseline) {
        this.vaseline = vaseline;
    }

    public boolean isPondsFaceWash() {
        return pondsFaceWash;
    }

    public void setPondsFaceWash(boolean pondsFaceWash) {
        this.pondsFaceWash = pondsFaceWash;
    }

    public boolean isPondsWhiteBeauty() {
        return pondsWhiteBeauty;
    }

    public void setPondsWhiteBeauty(boolean pondsWhiteBeauty) {
        this.pondsWhiteBeauty = pondsWhiteBeauty;
    }

    public boolean isPondsPremium() {
        return pondsPremium;
    }

    public void setPondsPremium(boolean pondsPremium) {
        this.pondsPremium = pondsPremium;
    }

    public boolean isFairNLovely() {
        return fairNLovely;
    }

    public void setFairNLovely(boolean fairNLovely) {
        this.fairNLovely = fairNLovely;
    }
}
