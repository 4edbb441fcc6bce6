/*
 * Top-level dashboard response: Gson fills an attendance object from the Attendance key and a list
 * of performance entries from Performance. Either field stays null when its key is absent from the
 * JSON.
 */
package com.dorvenia.dataclasses.db;

import com.dorvenia.dataclasses.AttendanceBeans;
import com.dorvenia.dataclasses.PerformanceBean;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DashboardKpisBeans {
    @SerializedName("Attendance")
    @Expose
    private AttendanceBeans attendance;
    @SerializedName("Performance")
    @Expose
    private ArrayList<PerformanceBean> performance;

    public AttendanceBeans getAttendance() {
        return attendance;
    }

    public ArrayList<PerformanceBean> getPerformance() {
        return performance;
    }
}
