/*
 * Holds attendance totals parsed by Gson: total days, days present, days absent and non-productive
 * days, each read from the JSON key named in its @SerializedName.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendanceBeans {
    @SerializedName("TotalDays")
    @Expose
    private int totalDays;
    @SerializedName("DaysPresent")
    @Expose
    private int daysPresent;
    @SerializedName("DaysAbsent")
    @Expose
    private int daysAbsent;
    @SerializedName("NonProductive")
    @Expose
    private int nonProductive;

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getDaysPresent() {
        return daysPresent;
    }

    public void setDaysPresent(int daysPresent) {
        this.daysPresent = daysPresent;
    }

    public int getDaysAbsent() {
        return daysAbsent;
    }

    public void setDaysAbsent(int daysAbsent) {
        this.daysAbsent = daysAbsent;
    }

    public int getNonProductive() {
        return nonProductive;
    }

    public void setNonProductive(int nonProductive) {
        this.nonProductive = nonProductive;
    }
}
