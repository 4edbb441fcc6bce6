/*
 * Gson target for one store's targets, mapped from the "StoreId" and "data" JSON keys; a field
 * stays null when its key is missing.
 */
package com.dorvenia.retrofit;

import com.dorvenia.dataclasses.TargetBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The targets of one store. */
public class AllTargets {

    @SerializedName("StoreId")
    String storeId;
    @SerializedName("data")
    ArrayList<TargetBean> data;

    public String getStoreId() {
        return storeId;
    }

    public ArrayList<TargetBean> getData() {
        return data;
    }
}
