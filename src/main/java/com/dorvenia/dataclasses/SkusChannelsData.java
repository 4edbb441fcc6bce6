/*
 * Maps one SKU-to-channel link, with its region, from JSON through Gson. All four ids are held as
 * strings, and the fields have no access modifier, so same-package code can reach them directly.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class SkusChannelsData {
    /**
     * Because the ids are strings, compare them as text: "7" and "07" are not equal, and sorting
     * orders "10" before "9".
     */
    @SerializedName("SKUChannelId")
    String SKUChannelId;
    @SerializedName("SKUId")
    String SKUId;
    @SerializedName("ChannelId")
    String ChannelId;
    @SerializedName("RegionId")
    String RegionId;

    public String getSKUChannelId() {
        return SKUChannelId;
    }

    public void setSKUChannelId(String SKUChannelId) {
        this.SKUChannelId = SKUChannelId;
    }

    public String getSKUId() {
        return SKUId;
    }

    public void setSKUId(String SKUId) {
        this.SKUId = SKUId;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getRegionId() {
        return RegionId;
    }

    public void setRegionId(String regionId) {
        RegionId = regionId;
    }
}
