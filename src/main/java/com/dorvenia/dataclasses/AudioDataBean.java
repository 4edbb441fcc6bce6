/*
 * Carries one audio recording's id, name and file path, plus the visit and module it belongs to.
 * The fields are package-visible, and the setters store values without any checks.
 */
package com.dorvenia.dataclasses;

public class AudioDataBean {
    String id;
    String name;
    int ModuleId;
    String VisitId;
    String path;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
