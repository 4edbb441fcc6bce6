/*
 * Maps a store visit summary from JSON through Gson: the keys StoreId, VisitDate and StoreName
 * fill three fields. The accessors follow the Java field names, not the JSON keys.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class ServerStoreSummary {
    @SerializedName("StoreId")
    private int store_id;
    /**
     * Kept as a string exactly as received; no date parsing or validation is done.
     */
    @SerializedName("VisitDate")
    private String visit_date;
    @SerializedName("StoreName")
    private String storeName;

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
