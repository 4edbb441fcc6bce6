/*
 * Links one record id to a visit id and a module id; it has only fields with getters and setters,
 * and no checks.
 */
package com.dorvenia.dataclasses;

public class BaCustomerBean {
    private int id;
    private int ModuleId;
    private String VisitId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }
}
