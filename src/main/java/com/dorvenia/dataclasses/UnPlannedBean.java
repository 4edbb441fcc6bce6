/*
 * Holds a store's id, name and code as strings, and prints as its name alone.
 */
package com.dorvenia.dataclasses;

public class UnPlannedBean {
    private String StoreId;
    private String StoreName;
    private String StoreCode;

    public String getStoreId() {
        return StoreId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    /**
     * Returns only StoreName, so anything that renders the object through toString shows the store
     * name; it returns null while no name is set.
     */
    @Override
    public String toString() {
        return StoreName;
    }
}
