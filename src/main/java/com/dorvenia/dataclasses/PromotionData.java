/*
 * Holds one promotion's id, name, category id and a yes/no flag as plain fields. Each of the two
 * constructors fills only part of the object, and the setters supply the rest.
 */
package com.dorvenia.dataclasses;

public class PromotionData {
    private int promotionId;
    private String promotionName;
    /**
     * Starts true, so an object built with only an id reports true from isYes() until
     * setYes(false) is called.
     */
    private boolean isYes=true;
    private int categoryId;

    public PromotionData(int promotionId)
    {
        this.promotionId=promotionId;
    }

    /**
     * Leaves promotionId and categoryId at 0; callers that need them must set them afterwards.
     */
    public PromotionData(String promotionName, boolean isYes)
    {
        this.promotionName=promotionName;
        this.isYes=isYes;
    }


    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public boolean isYes() {
        return isYes;
    }

    public void setYes(boolean yes) {
        isYes = yes;
    }
}
