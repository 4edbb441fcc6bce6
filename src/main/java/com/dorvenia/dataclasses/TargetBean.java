/*
 * Carries one target record for a store: a target type's id, title and app id, plus a Target
 * amount and an MTDSale amount. Gson's @SerializedName binds TargetTypeId, TargetTypeTitle, Target
 * and MTDSale to JSON keys of the same spelling. StoreId and TargetTypeAppId have no annotation,
 * so Gson's default naming uses their field names as keys.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class TargetBean {

    /**
     * TargetTypeId is kept as a string, unlike the int TargetTypeAppId; nothing in this class
     * converts between them.
     */
    @SerializedName("TargetTypeId")
    private String TargetTypeId;

    private String StoreId;

    public String getTargetTypeTitle() {
        return TargetTypeTitle;
    }

    public void setTargetTypeTitle(String targetTypeTitle) {
        TargetTypeTitle = targetTypeTitle;
    }

    @SerializedName("TargetTypeTitle")
    private String TargetTypeTitle;

    private int TargetTypeAppId;

    /**
     * Both amounts are doubles, so a key absent from the JSON leaves 0.0 rather than null.
     */
    @SerializedName("Target")
    private double Target;

    @SerializedName("MTDSale")
    private double MTDSale;

    public int getTargetTypeAppId() {
        return TargetTypeAppId;
    }

    public void setTargetTypeAppId(int targetTypeAppId) {
        TargetTypeAppId = targetTypeAppId;
    }

    public String getTargetTypeId() {
        return TargetTypeId;
    }

    public void setTargetTypeId(String targetTypeId) {
        TargetTypeId = targetTypeId;
    }


    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public double getTarget() {
        return Target;
    }

    public void setTarget(double target) {
        Target = target;
    }

    public double getMTDSale() {
        return MTDSale;
    }

    public void setMTDSale(double MTDSale) {
        this.MTDSale = MTDSale;
    }

}
