/*
 * Plain holder of the ints skuId, categoryId, brandId, skuAddedBy and skuOrder, plus the strings
 * skuName and skuAddedOn. It has no Gson annotations, so any JSON keys match the field names.
 */
package com.dorvenia.dataclasses.db;

public class DBSkuData {

    private int skuId;

    private int categoryId;

    private int brandId;

    private int skuAddedBy;

    private int skuOrder;

    private String skuName;

    /**
     * Stored as a plain string; nothing in this class parses or checks its format.
     */
    private String skuAddedOn;

    /**
     * The arguments follow the field declaration order. All seven are stored as given with no
     * checks, so null strings are kept.
     */
    public DBSkuData(int skuId, int categoryId, int brandId, int skuAddedBy, int skuOrder, String skuName, String skuAddedOn) {
        this.skuId = skuId;
        this.categoryId = categoryId;
        this.brandId = brandId;
        this.skuAddedBy = skuAddedBy;
        this.skuOrder = skuOrder;
        this.skuName = skuName;
        this.skuAddedOn = skuAddedOn;
    }

    /**
     * Needed because declaring the seven-argument constructor removes Java's implicit no-argument
     * one. It leaves the ints at 0 and the strings null.
     */
    public DBSkuData() {

    }

    public int getSkuAddedBy() {
        return skuAddedBy;
    }

    public void setSkuAddedBy(int skuAddedBy) {
        this.skuAddedBy = skuAddedBy;
    }

    public int getSkuOrder() {
        return skuOrder;
    }

    public void setSkuOrder(int skuOrder) {
        this.skuOrder = skuOrder;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuAddedOn() {
        return skuAddedOn;
    }

    public void setSkuAddedOn(String skuAddedOn) {
        this.skuAddedOn = skuAddedOn;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

}
