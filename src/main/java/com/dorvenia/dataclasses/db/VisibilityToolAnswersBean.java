/*
 * Holds one answer to a visibility tool for a visit, module and competitor, together with an
 * image's name, its content as a String and two further ids, imageFId and
 * visibilityToolIDPrimaryKey.
 */
package com.dorvenia.dataclasses.db;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances be written with Java object serialization; every field
 * is a String or an int, so the whole object is written along with it.
 */
public class VisibilityToolAnswersBean implements Serializable {

    private String visitId;
    private int ModuleId;
    private int CompetitorId;
    private int VisibilityToolId;
    private int imageFId;
    /**
     * The image content is kept as a String, which getImageString and setImageString pass through
     * unchanged.
     */
    private String ImageString;
    private String ImageName;
    /**
     * This key is a separate field from VisibilityToolId, so a record can carry both values.
     */
    private int visibilityToolIDPrimaryKey;

    public int getImageFId() {
        return imageFId;
    }

    public void setImageFId(int imageFId) {
        this.imageFId = imageFId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public int getCompetitorId() {
        return CompetitorId;
    }

    public void setCompetitorId(int competitorId) {
        CompetitorId = competitorId;
    }

    public int getVisibilityToolId() {
        return VisibilityToolId;
    }

    public String getImageString() {
        return ImageString;
    }

    public void setImageString(String imageString) {
        ImageString = imageString;
    }

    public void setVisibilityToolId(int visibilityToolId) {
        VisibilityToolId = visibilityToolId;
    }

    public int getVisibilityToolIDPrimaryKey() {
        return visibilityToolIDPrimaryKey;
    }

    public void setVisibilityToolIDPrimaryKey(int visibilityToolIDPrimaryKey) {
        this.visibilityToolIDPrimaryKey = visibilityToolIDPrimaryKey;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }
}
