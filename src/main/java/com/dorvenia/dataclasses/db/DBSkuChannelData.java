/*
 * Plain holder of three int ids (channelSKUId, channelId and skuId) with no Gson annotations.
 */
package com.dorvenia.dataclasses.db;

public class DBSkuChannelData {

    private int channelSKUId;



    private int channelId;

    private int skuId;


    /**
     * Returns channelSKUId, the field that setChannelSKUId writes, even though the getter and
     * setter names differ.
     */
    public int getSkuChannelId() {
        return channelSKUId;
    }

    public void setChannelSKUId(int channelSKUId) {
        this.channelSKUId = channelSKUId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }


}
