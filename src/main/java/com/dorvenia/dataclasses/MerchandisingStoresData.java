/*
 * Links a store to a merchandising drive by their ids, one object per pairing, as read from JSON
 * with Gson.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

/**
 * "MerchandisingStoreId":1,
 * "MerchandisingDriveId":2,
 * "StoreId":1
 */

public class MerchandisingStoresData {
    @SerializedName("MerchandisingStoreId")
    private int MerchandisingStoreId;

    public int getMerchandisingStoreId() {
        return MerchandisingStoreId;
    }

    public void setMerchandisingStoreId(int merchandisingStoreId) {
        MerchandisingStoreId = merchandisingStoreId;
    }

    public int getMerchandisingDriveId() {
        return MerchandisingDriveId;
    }

    public void setMerchandisingDriveId(int merchandisingDriveId) {
        MerchandisingDriveId = merchandisingDriveId;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int storeId) {
        StoreId = storeId;
    }
    @SerializedName("MerchandisingDriveId")
    private int MerchandisingDriveId;
    /**
     * Has no SerializedName, so Gson uses the field name StoreId as the key unless a naming policy
     * changes it; when the key is absent, the field stays 0.
     */
    private int StoreId;
}
