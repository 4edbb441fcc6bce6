/*
 * Carries one image slot: its position, category name, image file path and an integer image id.
 * The position is fixed at construction, while the category, path and id can be replaced later
 * through setters.
 */
package com.dorvenia.dataclasses;

public class ImageLayoutBean {
    /**
     * Set only by the constructor, since no setter exists for it.
     */
    private int position;
    private String categoryName;
    private String imagePath;
    private int imageFId;

    public ImageLayoutBean(int position, String categoryName, String imagePath, int imageFId) {
        this.position = position;
        this.categoryName = categoryName;
        this.imagePath = imagePath;
        this.imageFId = imageFId;
    }

    public int getPosition() {
        return position;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getImageFId() {
        return imageFId;
    }

    public void setImageFId(int imageFId) {
        this.imageFId = imageFId;
    }
}
