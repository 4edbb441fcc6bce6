/*
 * Holds five strings: a video id, that video's viewed status and last status, and a supervisor id
 * and an auditor id. These match same-named fields of VideoBroadcast. Here the auditor id is
 * reached through getAuditorId, whereas VideoBroadcast uses getAppUserId. Values are stored as
 * given with no checks.
 */
package com.dorvenia.dataclasses;

public class VideoBroadcastUploaderBean {
    private  String VideoId;
    private String VideoViewedStatus ;
    private String VideoLastStatus;
    private String SupervisorId;
    private String AuditorId;

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getSupervisorId() {
        return SupervisorId;
    }

    public void setSupervisorId(String supervisorId) {
        SupervisorId = supervisorId;
    }

    public String getAuditorId() {
        return AuditorId;
    }

    public void setAuditorId(String auditorId) {
        AuditorId = auditorId;
    }

    public String getVideoViewedStatus() {
        return VideoViewedStatus;
    }

    public void setVideoViewedStatus(String videoViewedStatus) {
        VideoViewedStatus = videoViewedStatus;
    }

    public String getVideoLastStatus() {
        return VideoLastStatus;
    }

    public void setVideoLastStatus(String videoLastStatus) {
        VideoLastStatus = videoLastStatus;
    }
}
