/*
 * Holds the auditor tracking settings: a must-track flag, an interval, a tagging GPS accuracy
 * value, and day start and end times kept as strings. JSON keys are matched by field name.
 */
package com.dorvenia.dataclasses;

public class AuditorTracking {

    int MustTrackAuditor, IntervalTime, TaggingGPSAccuracy;
    /**
     * Both times stay as raw text, and nothing here parses or checks their format.
     */
    String DayStartTime, DayEndTime;

    public int getTaggingGPSAccuracy() {
        return TaggingGPSAccuracy;
    }

    public void setTaggingGPSAccuracy(int taggingGPSAccuracy) {
        TaggingGPSAccuracy = taggingGPSAccuracy;
    }

    public int getMustTrackAuditor() {
        return MustTrackAuditor;
    }

    public void setMustTrackAuditor(int mustTrackAuditor) {
        MustTrackAuditor = mustTrackAuditor;
    }

    public String getDayStartTime() {
        return DayStartTime;
    }

    public void setDayStartTime(String dayStartTime) {
        DayStartTime = dayStartTime;
    }

    public String getDayEndTime() {
        return DayEndTime;
    }

    public void setDayEndTime(String dayEndTime) {
        DayEndTime = dayEndTime;
    }

    public int getIntervalTime() {
        return IntervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        IntervalTime = intervalTime;
    }
}
