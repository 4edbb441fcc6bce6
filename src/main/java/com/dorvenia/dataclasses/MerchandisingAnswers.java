/*
 * Holds one merchandising image answer for a visit: drive id, visit id, image name, order and an
 * image id. No annotations rename the fields, so serializers use the field names as they stand.
 * The base64 image and its MD5 are transient, so Java serialization, and Gson by default, leave
 * them out and they stay in memory only.
 */
package com.dorvenia.dataclasses;

public class MerchandisingAnswers {
    private int MerchandisingDriveId;
    private String VisitId;
    private String ImageName;
    private int ImageOrder;
    private int imageFId;
    private transient String imageBase64;
    private transient String imageFileMD5;

    /**
     * Exposes MerchandisingDriveId under the shorter accessor name mId.
     */
    public int getmId() {
        return MerchandisingDriveId;
    }

    public void setmId(int mId) {
        MerchandisingDriveId = mId;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public int getImageOrder() {
        return ImageOrder;
    }

    public void setImageOrder(int imageOrder) {
        ImageOrder = imageOrder;
    }

    public int getImageFId() {
        return imageFId;
    }

    public void setImageFId(int imageFId) {
        this.imageFId = imageFId;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public String getImageFileMD5() {
        return imageFileMD5;
    }

    public void setImageFileMD5(String imageFileMD5) {
        this.imageFileMD5 = imageFileMD5;
    }
}
