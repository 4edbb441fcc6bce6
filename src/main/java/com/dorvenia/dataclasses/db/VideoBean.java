/*
 * Holds one video record: its id, the visit and module it was taken for, the file path and an
 * integer isSyncUp flag, with no logic beyond getters and setters.
 */
package com.dorvenia.dataclasses.db;

public class VideoBean {
    public VideoBean() {
    }

    /**
     * Only VideoId is set; the other int fields start at 0 and VideoPath at null.
     */
    public VideoBean( int VideoId) {
        this.VideoId = VideoId;
    }

    private int VideoId;
    private int VisitId;
    private int  ModuleId;
    private String VideoPath;



    private int isSyncUp;

    public int getVideoId() {
        return VideoId;
    }

    public void setVideoId(int videoId) {
        VideoId = videoId;
    }

    public int getVisitId() {
        return VisitId;
    }

    public void setVisitId(int visitId) {
        VisitId = visitId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public int getIsSyncUp() {
        return isSyncUp;
    }

    public void setIsSyncUp(int isSyncUp) {
        this.isSyncUp = isSyncUp;
    }
}
