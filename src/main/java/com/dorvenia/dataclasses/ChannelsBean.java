/*
 * Represents one channel: id, type, MTGTType, name, short code and added-on and added-by values.
 * Only ChannelId and ChannelName carry @SerializedName, under the lowercase keys channelId and
 * channelName. With a default Gson, every other field uses its own name as its key.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class ChannelsBean {

    /**
     * Sets only the id, leaving the other ints at 0 and the strings null.
     */
    public ChannelsBean(int channelId) {
        ChannelId = channelId;
    }

    /**
     * Gives Gson a no-arg constructor to build instances with, so field defaults apply before JSON
     * values are set.
     */
    public ChannelsBean() {
    }
    @SerializedName("channelId")
    private int ChannelId;
    private int ChannelTypeId;
    private int MTGTType;
    @SerializedName("channelName")
    private String ChannelName;
    private String ChannelShortCode;

    private String ChannelAddedOn;
    /**
     * An int, while ChannelAddedOn beside it is text.
     */
    private int ChannelAddedBy;

    public int getChannelId() {
        return ChannelId;
    }

    public void setChannelId(int channelId) {
        ChannelId = channelId;
    }

    public int getChannelTypeId() {
        return ChannelTypeId;
    }

    public void setChannelTypeId(int channelTypeId) {
        ChannelTypeId = channelTypeId;
    }

    public int getMTGTType() {
        return MTGTType;
    }

    public void setMTGTType(int MTGTType) {
        this.MTGTType = MTGTType;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getChannelShortCode() {
        return ChannelShortCode;
    }

    public void setChannelShortCode(String channelShortCode) {
        ChannelShortCode = channelShortCode;
    }

    public String getChannelAddedOn() {
        return ChannelAddedOn;
    }

    public void setChannelAddedOn(String channelAddedOn) {
        ChannelAddedOn = channelAddedOn;
    }

    public int getChannelAddedBy() {
        return ChannelAddedBy;
    }

    public void setChannelAddedBy(int channelAddedBy) {
        ChannelAddedBy = channelAddedBy;
    }
}
