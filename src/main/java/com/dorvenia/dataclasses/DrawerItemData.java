/*
 * Carries one drawer entry's image resource id, title and colour resource id, all fixed by the
 * constructor because the class has no setters.
 */
package com.dorvenia.dataclasses;

public class DrawerItemData {
    private int imageResourceId;
    private String title;
    private int colorResourceId;

    public DrawerItemData(int imageResourceId, String title, int colorResourceId) {
        this.imageResourceId = imageResourceId;
        this.title = title;
        this.colorResourceId = colorResourceId;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public String getTitle() {
        return title;
    }
}
