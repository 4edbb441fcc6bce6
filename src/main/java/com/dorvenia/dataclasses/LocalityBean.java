/*
 * Maps a locality record (its id, name and owning town id) to and from JSON under the
 * SerializedName keys. Absent keys leave the ints at 0 and the name null.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class LocalityBean {
    @SerializedName("LocalityId")
    private int LocalityId;
    public int getLocalityId() {
        return LocalityId;
    }

    public void setLocalityId(int localityId) {
        LocalityId = localityId;
    }

    public int getTownId() {
        return TownId;
    }

    public void setTownId(int townId) {
        TownId = townId;
    }

    public String getLocalityName() {
        return LocalityName;
    }

    public void setLocalityName(String localityName) {
        LocalityName = localityName;
    }

    @SerializedName("LocalityName")
    private String LocalityName;

    @SerializedName("TownId")
    private int TownId;

}
