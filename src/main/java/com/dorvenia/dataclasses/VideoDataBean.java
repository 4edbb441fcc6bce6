/*
 * Holds a video's module id, name, id, visit id and path, with setters that store each value
 * unchanged.
 */
package com.dorvenia.dataclasses;

public class VideoDataBean {
    /**
     * These fields are package-private, so classes in this package can read or write them directly
     * without the accessors.
     */
    int ModuleId;
    String name;
    String videoId;
    String VisitId;
    String VideoPath;

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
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

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * getVideoName and setVideoName use the field called name; there is no VideoName field.
     */
    public String getVideoName() {
        return name;
    }

    public void setVideoName(String name) {
        this.name = name;
    }




}
