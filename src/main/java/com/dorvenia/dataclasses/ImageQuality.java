/*
 * Gson fills three ints from the Width, Height and Quality keys. Width and height can only be
 * read, while quality can also be changed after parsing.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class ImageQuality {

    @SerializedName("Width")
    private int width;

    @SerializedName("Height")
    private int height;

    @SerializedName("Quality")
    private int quality;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }
}
