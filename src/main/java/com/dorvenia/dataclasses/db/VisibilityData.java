/*
 * Holds one visibility answer for a visit: the module, category and tool ids, the answer as an
 * int, and an int sync flag, with the accessors declared above the fields.
 */
package com.dorvenia.dataclasses.db;

public class VisibilityData {

    public int getModuleVisibiityToolId() {
        return ModuleVisibiityToolId;
    }

    public void setModuleVisibiityToolId(int moduleVisibiityToolId) {
        ModuleVisibiityToolId = moduleVisibiityToolId;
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

    public int getVisibiityToolId() {
        return VisibiityToolId;
    }

    public void setVisibiityToolId(int visibiityToolId) {
        VisibiityToolId = visibiityToolId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public int getVisibiityAnswer() {
        return VisibiityAnswer;
    }

    public void setVisibiityAnswer(int visibiityAnswer) {
        VisibiityAnswer = visibiityAnswer;
    }

    public int getIsSyncUp() {
        return isSyncUp;
    }

    public void setIsSyncUp(int isSyncUp) {
        this.isSyncUp = isSyncUp;
    }

    /**
     * The Visibiity spelling is part of each accessor name, so callers must use it as written.
     */
    private int ModuleVisibiityToolId;
    /**
     * Unlike the other fields, the visit id is a String and has package access, so code in this
     * package can read it without getVisitId.
     */
    String VisitId;
    private int CategoryId;
    private int VisibiityToolId;
    private int ModuleId;
    private int VisibiityAnswer;
    private int isSyncUp;
}
