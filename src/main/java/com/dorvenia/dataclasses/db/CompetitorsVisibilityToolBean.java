/*
 * Holds one visibility-tool record that Gson maps from JSON: an id, a name and an unannotated
 * isSyncUp int. toString yields only the name.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class CompetitorsVisibilityToolBean {

    @SerializedName("VisibilityToolId")
    private int VisibilityToolId;

    @SerializedName("VisibilityToolName")
    private String VisibilityToolName;

    private int isSyncUp;

    public int getVisibilityToolId() {
        return VisibilityToolId;
    }

    public void setVisibilityToolId(int visibilityToolId) {
        VisibilityToolId = visibilityToolId;
    }

    public String getVisibilityToolName() {
        return VisibilityToolName;
    }

    public int getIsSyncUp() {
        return isSyncUp;
    }

    public void setIsSyncUp(int isSyncUp) {
        this.isSyncUp = isSyncUp;
    }

    public void setVisibilityToolName(String visibilityToolName) {
        VisibilityToolName = visibilityToolName;

    }

    /**
     * Returns the bare name, or null if none was set.
     */
    @Override
    public String toString() {

        return VisibilityToolName;
    }
}
