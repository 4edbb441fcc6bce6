/*
 * Reads the "TotalAssigned" and "TotalTagged" JSON keys into two counters; a missing key leaves
 * its counter at 0, and nothing here checks that tagged stays at or below assigned.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class SummaryCountBean {

    public int getTotal_assigned() {
        return total_assigned;
    }

    public void setTotal_assigned(int total_assigned) {
        this.total_assigned = total_assigned;
    }

    public int getTotal_tagged() {
        return total_tagged;
    }

    public void setTotal_tagged(int total_tagged) {
        this.total_tagged = total_tagged;
    }

    @SerializedName("TotalAssigned")
    private int total_assigned;

    @SerializedName("TotalTagged")
    private int total_tagged;




}
