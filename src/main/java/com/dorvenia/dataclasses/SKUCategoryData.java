/*
 * Groups SKUData entries under one category, with an expand flag that starts false. It mirrors
 * SKUBrandData but can only be built with a category id. Its list exists from construction, so
 * adding and counting work at once.
 */
package com.dorvenia.dataclasses;

import java.util.ArrayList;

public class SKUCategoryData {
    private int categoryId;
    private String categoryName;
    private boolean categoryExpand=false;
    private ArrayList<SKUData> SKUList = new ArrayList<SKUData>();

    /**
     * The only constructor, so every instance has a category id. The name stays null until
     * setCategoryName is called.
     */
    public SKUCategoryData(int categoryId)
    {
        this.categoryId=categoryId;
    }


    public boolean isCategoryExpand() {
        return categoryExpand;
    }

    public void setCategoryExpand(boolean categoryExpand) {
        this.categoryExpand = categoryExpand;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the live list, not a copy, so callers that modify it change what countSKU reports.
     */
    public ArrayList<SKUData> getSKUList() {
        return SKUList;
    }

    public void setSKUList(ArrayList<SKUData> SKUList) {
        this.SKUList = SKUList;
    }

    public SKUData getSKUData(int i)
    {
        return SKUList.get(i);
    }

    /**
     * Appends with no duplicate check: adding the same SKU twice stores it twice, and countSKU
     * then counts it twice.
     */
    public void addSKU(SKUData skuData)
    {
        SKUList.add(skuData);
    }

    public int countSKU()
    {
        return SKUList.size();
    }
}
