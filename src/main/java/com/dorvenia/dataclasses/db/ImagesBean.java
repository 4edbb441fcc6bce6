/*
 * Holds one image entry: ints for the image, server store, module, category, position and
 * imageFId; the visit id as a string; and path, binary and case strings. It also has two separate
 * sync ints. There are no Gson annotations. syncUp, storeId and imageCase have no accessors and
 * are reached only through toString or same-package code.
 */
package com.dorvenia.dataclasses.db;

public class ImagesBean {

    private int ImageId;
    /**
     * This field is separate from storeId; only ServerStoreId has a getter and setter.
     */
    private int ServerStoreId;

    private String VisitId;

    private int ModuleId;
    private String ImagePath;
    /**
     * Held as a String, which toString prints in full.
     */
    private String ImageBinary;

    private String imageCase;

    /**
     * This field is package-private with no accessor, and it is separate from isSyncUp; toString
     * prints both.
     */
    int syncUp;

    private int storeId;
    private int isSyncUp;
    private int categoryId;
    private int imagePosition;
    private int imageFId;

    public int getImageFId() {
        return imageFId;
    }

    public void setImageFId(int imageFId) {
        this.imageFId = imageFId;
    }

    public String getImageBinary() {
        return ImageBinary;
    }

    public void setImageBinary(String imageBinary) {
        ImageBinary = imageBinary;
    }

    public int getIsSyncUp() {
        return isSyncUp;
    }

    public void setIsSyncUp(int isSyncUp) {
        this.isSyncUp = isSyncUp;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public String getImagePath() {
        return ImagePath;
    }

    @Override
    public String toString() {
        // Prints ImageId, VisitId, ModuleId, ImagePath, ImageBinary, imageCase, both sync fields
        // and storeId. It leaves out ServerStoreId, categoryId, imagePosition and imageFId.
        return "ImagesBean{" +
                "ImageId=" + ImageId +
                ", VisitId='" + VisitId + '\'' +
                ", ModuleId=" + ModuleId +
                ", ImagePath='" + ImagePath + '\'' +
                ", ImageBinary='" + ImageBinary + '\'' +
                ", imageCase='" + imageCase + '\'' +
                ", syncUp=" + syncUp +
                ", isSyncUp=" + isSyncUp +
                ", storeId=" + storeId +
                '}';
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public int getServerStoreId() {
        return ServerStoreId;
    }

    public void setServerStoreId(int serverStoreId) {
        ServerStoreId = serverStoreId;
    }
}
