/*
 * Category row that Gson fills from the CategoryId and CategoryName keys. The empty constructor
 * leaves id 0 and name null until setters or parsing fill them, while the other constructor sets
 * both at once.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class DBCategoryData {

    @SerializedName("CategoryId")
    private int categoryId;

    @SerializedName("CategoryName")
    private String categoryName;

    public DBCategoryData() {
    }

    public DBCategoryData(int categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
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
}
