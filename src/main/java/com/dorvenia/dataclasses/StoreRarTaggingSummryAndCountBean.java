/*
 * Gson target for a response that pairs a "Count" object, read into SummaryCountBean, with a
 * "Summary" array, read into a list of ServerStoreSummary.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreRarTaggingSummryAndCountBean {

    @SerializedName("Count")
    SummaryCountBean summaryCountBean;

    /**
     * If the "Summary" key is missing, this list stays null; the getter returns this same list
     * rather than a copy.
     */
    @SerializedName("Summary")
    ArrayList<ServerStoreSummary> serverStoreSummaryArrayList;

    public ArrayList<ServerStoreSummary> getServerStoreSummaryArrayList() {
        return serverStoreSummaryArrayList;
    }

    public void setServerStoreSummaryArrayList(ArrayList<ServerStoreSummary> serverStoreSummaryArrayList) {
        this.serverStoreSummaryArrayList = serverStoreSummaryArrayList;
    }

    public SummaryCountBean getSummaryCountBean() {
        return summaryCountBean;
    }

    public void setSummaryCountBean(SummaryCountBean summaryCountBean) {
        this.summaryCountBean = summaryCountBean;
    }
}
