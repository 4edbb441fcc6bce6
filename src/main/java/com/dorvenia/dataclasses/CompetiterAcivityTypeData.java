/*
 * Holds one activity type as Gson maps it from JSON: the ActivityTypeId key fills the numeric id
 * and the ActivityType key fills the name.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class CompetiterAcivityTypeData {

    @SerializedName("ActivityTypeId")
    private int id;

    @SerializedName("ActivityType")
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
