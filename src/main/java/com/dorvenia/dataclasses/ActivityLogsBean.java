/*
 * Holds one activity log row: an int id, the visit it belongs to, a date-time text, an activity
 * name and an int flag, all read and written through plain getters and setters.
 */
package com.dorvenia.dataclasses;

public class ActivityLogsBean {
    private int ActivityLogId;
    private String visitId,DateNTime,ActivityName;
    public int LogFlag;

    /**
     * Sets only the id, so visitId, DateNTime and ActivityName stay null and LogFlag stays 0.
     */
    public ActivityLogsBean(int activityLogId) {
        this.ActivityLogId = activityLogId;
    }


    /**
     * Leaves ActivityLogId at 0. The LogFlag parameter shadows the field of the same name, so the
     * field must be assigned through this.LogFlag.
     */
    public ActivityLogsBean(String visitId, String dateNTime, String activityName,int LogFlag) {
        this.visitId = visitId;
        DateNTime = dateNTime;
        ActivityName = activityName;
        this.LogFlag=LogFlag;
    }

    public ActivityLogsBean() {
    }

    public int getActivityLogId() {
        return ActivityLogId;
    }

    public void setActivityLogId(int activityLogId) {
        ActivityLogId = activityLogId;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getDateNTime() {
        return DateNTime;
    }

    public void setDateNTime(String dateNTime) {
        DateNTime = dateNTime;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public int getLogFlag() {
        return LogFlag;
    }

    public void setLogFlag(int logFlag) {
        LogFlag = logFlag;
    }
}
