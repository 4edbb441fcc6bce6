/*
 * Holds one competitor record that Gson reads and writes. The id and name map to JSON keys spelled
 * like the fields, and toString returns only the name.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class CompetitorsBean {

    @SerializedName("CompetitorId")
    private int CompetitorId;

    @SerializedName("CompetitorName")
    private String CompetitorName;

    private int isSyncUp;

    public int getCompetitorId() {
        return CompetitorId;
    }

    public void setCompetitorId(int competitorId) {
        CompetitorId = competitorId;
    }

    public String getCompetitorName() {
        return CompetitorName;
    }

    public void setCompetitorName(String competitorName) {
        CompetitorName = competitorName;
    }

    public int getIsSyncUp() {
        return isSyncUp;
    }

    public void setIsSyncUp(int isSyncUp) {
        this.isSyncUp = isSyncUp;
    }

    /**
     * Gives the bare name, which is null until a name is set.
     */
    @Override
    public String toString() {
        return CompetitorName;
    }
}
