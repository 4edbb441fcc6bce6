/*
 * Holds one tagging summary row: an Id, a StoreId and a serverStoreId kept as separate values,
 * audit and sync-up markers, a tag count, the tag date and the store name. No annotations are
 * used, so any JSON mapping goes by field name.
 */
package com.dorvenia.dataclasses;

public class StoreTaggingSummaryBean {

    public StoreTaggingSummaryBean() {
    }

    public StoreTaggingSummaryBean(int Id) {
        this.Id = Id;
    }
    /**
     * IsSyncUp is set to 0 explicitly, which equals the int default. All fields are
     * package-private, so classes in this package can bypass the setters.
     */
    int Id, StoreId,IsAudited, TagCount, IsSyncUp=0,serverStoreId;
    String TagDate, StoreName;

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public int getStoreId() {
        return StoreId;
    }

    public int getIsAudited() {
        return IsAudited;
    }

    public void setIsAudited(int isAudited) {
        IsAudited = isAudited;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }


    public String getTagDate() {
        return TagDate;
    }

    public void setTagDate(String tagDate) {
        TagDate = tagDate;
    }

    public int getTagCount() {
        return TagCount;
    }

    public void setTagCount(int tagCount) {
        TagCount = tagCount;
    }

    public int getIsSyncUp() {
        return IsSyncUp;
    }

    public void setIsSyncUp(int isSyncUp) {
        IsSyncUp = isSyncUp;
    }

    public int getServerStoreId() {
        return serverStoreId;
    }

    public void setServerStoreId(int serverStoreId) {
        this.serverStoreId = serverStoreId;
    }
}
