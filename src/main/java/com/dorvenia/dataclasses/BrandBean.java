/*
 * Holds one brand read from JSON: id, name, added-on and added-by values. All four are strings,
 * stored under keys that match their field names.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class BrandBean {
    /**
     * BrandId is a String, so a numeric JSON id arrives as its text, and any comparison against it
     * is a text comparison.
     */
    @SerializedName("BrandId")
   private String BrandId;
   @SerializedName("BrandName")
   private String BrandName;
   @SerializedName("BrandAddedOn")
   private String BrandAddedOn;
   @SerializedName("BrandAddedBy")
   private String BrandAddedBy;

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandAddedOn() {
        return BrandAddedOn;
    }

    public void setBrandAddedOn(String brandAddedOn) {
        BrandAddedOn = brandAddedOn;
    }

    public String getBrandAddedBy() {
        return BrandAddedBy;
    }

    public void setBrandAddedBy(String brandAddedBy) {
        BrandAddedBy = brandAddedBy;
    }
}
