/*
 * Holds three integer figures for one store header record: the store id, the main header id and
 * the image total, read and written through plain accessors with no checks.
 */
package com.dorvenia.dataclasses;

public class TaggingStoreHeaderBean {

    /**
     * All three fields are primitives, so a new instance reports 0 for each until a setter is
     * called.
     */
    private int StoreId;
    private int MainHeaderId;
    private int TotalImages;

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public int getMainHeaderId() {
        return MainHeaderId;
    }

    public void setMainHeaderId(int mainHeaderId) {
        MainHeaderId = mainHeaderId;
    }

    public int getTotalImages() {
        return TotalImages;
    }

    public void setTotalImages(int totalImages) {
        TotalImages = totalImages;
    }


}
