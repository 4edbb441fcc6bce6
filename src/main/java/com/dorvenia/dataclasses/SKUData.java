/*
 * Holds one SKU with its category and brand ids, ordering, name, dates, prices and barcode, mapped
 * to JSON through Gson. SKUBrandData and SKUCategoryData keep lists of these objects, but nothing
 * keeps brandId or categoryId in step with the group an instance has been added to. The
 * availability flag is separate state that lives alongside the mapped fields.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class SKUData {
    @SerializedName("SKUId")
    private int skuId;
    @SerializedName("CategoryId")
    private int categoryId;
    @SerializedName("BrandId")
    private int brandId;
    @SerializedName("SKUAddedBy")
    private int skuAddedBy;
    @SerializedName("SKUOrder")
    private int skuOrder;
    @SerializedName("SKUName")
    private String skuName;
    /**
     * The dates are kept as plain strings, so no date parsing or format check happens here.
     */
    @SerializedName("SKUAddedOn")
    private String skuAddedOn;
    @SerializedName("SKUEffectiveDate")
    private String SKUEffectiveDate;
    /**
     * The prices are strings as well, so callers must parse them before doing arithmetic; empty or
     * non-numeric text is stored as given.
     */
    @SerializedName("PackPrice")
    private String PackPrice;
    @SerializedName("CartonPrice")
    private String CartonPrice;
    @SerializedName("Barcode")
    private String Barcode;
    private boolean isAvailable;

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getPackPrice() {
        return PackPrice;
    }

    public void setPackPrice(String packPrice) {
        PackPrice = packPrice;
    }

    public String getCartonPrice() {
        return CartonPrice;
    }

    public void setCartonPrice(String cartonPrice) {
        CartonPrice = cartonPrice;
    }

    public String getSKUEffectiveDate() {
        return SKUEffectiveDate;
    }

    public void setSKUEffectiveDate(String SKUEffectiveDate) {
        this.SKUEffectiveDate = SKUEffectiveDate;
    }

    /**
     * The only constructor, so code that builds one directly must supply skuId. Every other field
     * stays 0, null or false until set.
     */
    public SKUData(int skuId)
    {
        this.skuId=skuId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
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

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }
}
