/*
 * Groups SKUData entries under one brand, with an expand flag that starts false. The list is
 * created when the object is built, so addSKU, getSKUData and countSKU work on a new object
 * without a prior setSKUList call.
 */
package com.dorvenia.dataclasses;

import java.util.ArrayList;

public class SKUBrandData {
    private int BrandId;
    private String BrandName;
    private boolean BrandExpand=false;
    private ArrayList<SKUData> SKUList = new ArrayList<SKUData>();

    public boolean isBrandExpand() {
        return BrandExpand;
    }

    public void setBrandExpand(boolean brandExpand) {
        BrandExpand = brandExpand;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public ArrayList<SKUData> getSKUList() {
        return SKUList;
    }

    /**
     * Replaces the list by reference; passing null makes getSKUData, addSKU and countSKU throw
     * NullPointerException.
     */
    public void setSKUList(ArrayList<SKUData> SKUList) {
        this.SKUList = SKUList;
    }

    /**
     * Uses ArrayList.get, so i must lie in 0 to countSKU()-1, or IndexOutOfBoundsException is
     * thrown.
     */
    public SKUData getSKUData(int i)
    {
        return SKUList.get(i);
    }

    public void addSKU(SKUData skuData)
    {
        SKUList.add(skuData);
    }

    public int countSKU()
    {
        return SKUList.size();
    }
}
