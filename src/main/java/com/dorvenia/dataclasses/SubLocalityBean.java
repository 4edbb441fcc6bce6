/*
 * Maps one sub-locality from JSON, giving its name, its own id and the id of the locality it sits
 * under.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class SubLocalityBean {

    @SerializedName("SubLocalityName")
    private String SubLocalityName;

    @SerializedName("SubLocalityId")
    private int SubLocalityId;

    /**
     * Absent keys leave the ids at 0 and the name null; nothing here checks that LocalityId refers
     * to an existing locality.
     */
    @SerializedName("LocalityId")
    private int LocalityId;

    public int getSubLocalityId() {
        return SubLocalityId;
    }

    public void setSubLocalityId(int subLocalityId) {
        SubLocalityId = subLocalityId;
    }

    public int getLocalityId() {
        return LocalityId;
    }

    public void setLocalityId(int localityId) {
        LocalityId = localityId;
    }

    public String getSubLocalityName() {
        return SubLocalityName;
    }

    public void setSubLocalityName(String subLocalityName) {
        SubLocalityName = subLocalityName;
    }
}
