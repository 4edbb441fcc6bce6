/*
 * Describes one video broadcast entry: its ids, name, description, type, code, mandatory flag,
 * link, dates, supervisor and auditor ids, duration, expiry days and two status strings. It is
 * filled either by the fifteen-argument constructor or by the no-arg constructor followed by
 * setters. Values are stored as given with no parsing or validation, so dates, duration and the
 * mandatory flag stay raw strings. The auditor id is exposed under the app user name: the
 * constructor's appUserId parameter and getAppUserId/setAppUserId all use the AuditorId field.
 */
package com.dorvenia.dataclasses;

public class VideoBroadcast {
    /**
     * Id is a boxed Long, so it is null after the no-arg constructor until setId is called;
     * VideoId is a separate string key.
     */
    private Long Id;
    private String VideoId;
    /**
     * Eleven string fields declared together; each starts as null.
     */
    private String VideoName,VideoDescription,BroadCastType,VideoCode,Mandatory,VideoLink,StartDate,EndDate,SupervisorId,AuditorId,VideoDuration;
    /**
     * ExpiryDays is a primitive and reads 0 when never set.
     */
    private  int ExpiryDays;
    private String VideoViewedStatus;

    public String getVideoLastStatus() {
        return VideoLastStatus;
    }

    public void setVideoLastStatus(String videoLastStatus) {
        VideoLastStatus = videoLastStatus;
    }

    /**
     * Kept apart from VideoViewedStatus; the constructor fills the two from its last two
     * arguments.
     */
    private String  VideoLastStatus;

    /**
     * Parameters go to the fields of the same meaning, except that broadcastType fills
     * BroadCastType and appUserId fills AuditorId.
     */
    public VideoBroadcast(Long id, String videoId, String videoName, String videoDescription, String broadcastType, String videoCode, String mandatory, String videoLink, String startDate, String supervisorId, String appUserId, String videoDuration, int expiryDays, String videoViewedStatus, String videoLastStatus) {
        Id = id;
        VideoId = videoId;
        VideoName = videoName;
        VideoDescription = videoDescription;
        BroadCastType = broadcastType;
            VideoCode = videoCode;
        Mandatory = mandatory;
        VideoLink = videoLink;
        StartDate = startDate;
        EndDate = EndDate;
        SupervisorId = supervisorId;
        AuditorId = appUserId;
        VideoDuration = videoDuration;
        ExpiryDays = expiryDays;
        VideoViewedStatus = videoViewedStatus;
        VideoLastStatus=videoLastStatus;
    }

    /**
     * Leaves every reference field null and ExpiryDays 0, for callers that fill the object through
     * setters.
     */
    public VideoBroadcast() {

    }

    public Long getId() {
        return Id;
    }

    public void setId(Long id) {
        Id = id;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName= videoName;
    }


    public String getVideoDescription() {
        return VideoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        VideoDescription = videoDescription;
    }

    /**
     * Reads the field spelled BroadCastType; the accessor name and the field name differ only in
     * letter case.
     */
    public String getBroadcastType() {
        return BroadCastType;
    }

    public void setBroadcastType(String broadcastType) {
        BroadCastType = broadcastType;
    }

    public String getVideoCode() {
        return VideoCode;
    }

    public void setVideoCode(String videoCode) {
        VideoCode = videoCode;
    }

    public String getMandatory() {
        return Mandatory;
    }

    public void setMandatory(String mandatory) {
        Mandatory = mandatory;
    }

    public String getVideoLink() {
        return VideoLink;
    }


    public void setVideoLink(String videoLink) {
        VideoLink = videoLink;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getSupervisorId() {
        return SupervisorId;
    }

    public void setSupervisorId(String supervisorId) {
        SupervisorId = supervisorId;
    }

    /**
     * Returns AuditorId, so in this class the app user id and the auditor id are one value.
     */
    public String getAppUserId() {
        return AuditorId;
    }

    public void setAppUserId(String appUserId) {
        AuditorId = appUserId;
    }

    public String getVideoDuration() {
        return VideoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        VideoDuration = videoDuration;
    }

    public int getExpiryDays() {
        return ExpiryDays;
    }

    public void setExpiryDays(int expiryDays) {
        ExpiryDays = expiryDays;
    }



    public String getVideoViewedStatus() {
        return VideoViewedStatus;
    }

    public void setVideoViewedStatus(String videoViewedStatus) {
        VideoViewedStatus = videoViewedStatus;
    }
}
