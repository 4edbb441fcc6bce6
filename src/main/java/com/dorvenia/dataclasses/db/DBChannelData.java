/*
 * Channel row that Gson reads from the channelId, channelName, MTGTType and AllowedChannels keys.
 * Id, name and MTGTType have getters and setters, while allowedChannels can only be read, so it
 * keeps whatever parsing put there, or 0.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class DBChannelData {

    @SerializedName("channelId")
    private int channelId;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("MTGTType")
    private int MTGTType;

    @SerializedName("AllowedChannels")
    private int allowedChannels;

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getMTGTType() {
        return MTGTType;
    }

    public void setMTGTType(int MTGTType) {
        this.MTGTType = MTGTType;
    }

    public int getAllowedChannels() {
        return allowedChannels;
    }
}
