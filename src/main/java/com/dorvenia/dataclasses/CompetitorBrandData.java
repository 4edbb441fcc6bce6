/*
 * Holds one brand as Gson reads it from JSON, where the BrandId, BrandName and CategoryId keys
 * fill id, name and catId, with a getter and setter for each.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class CompetitorBrandData {

    @SerializedName("BrandId")
    private int id;

    @SerializedName("BrandName")
    private String name;

    /**
     * Links the brand to a category through its numeric id; the value is only stored here and no
     * lookup is made.
     */
    @SerializedName("CategoryId")
    private int catId;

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

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }
}
