/*
 * Holds one flag for a visit and module: a row id, the visit id as a String, an int IsComplete
 * value and an int component type, each with a getter and setter.
 */
package com.dorvenia.dataclasses.db;

public class VisitFlagsBean {

    private int VisitFlagId;

    private int ModuleId;
    private String VisitId;
    /**
     * This is an int rather than a boolean, so any value can be stored; a new instance starts at
     * 0.
     */
    private int IsComplete;
    private int ComponentType;

    public int getVisitFlagId() {
        return VisitFlagId;
    }

    public void setVisitFlagId(int visitFlagId) {
        VisitFlagId = visitFlagId;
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

    public int getIsComplete() {
        return IsComplete;
    }

    public void setIsComplete(int isComplete) {
        IsComplete = isComplete;
    }

    public int getComponentType() {
        return ComponentType;
    }

    public void setComponentType(int componentType) {
        ComponentType = componentType;
    }
}
