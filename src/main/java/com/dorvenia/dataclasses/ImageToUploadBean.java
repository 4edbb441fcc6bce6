/*
 * Describes one image to upload: name, encoded content string, case string, sync flag, MD5 of the
 * file, visit id, both store ids, and module and question ids. It is built in one of three ways:
 * the seven-argument constructor, an image id alone, or empty and filled by setters. String
 * constants give case values.
 */
package com.dorvenia.dataclasses;

public class ImageToUploadBean {
	private int ImageId;
    private String ImageName;
    private String ImageBinary;
    private String ImageCase;

    private int SyncUp;
    private String ImageFileMD5;
    private String VisitId;
    private int TaggingStoreId;
    private int ServerStoreId;
    private int ModuleId;

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    private int QuestionId;

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public String getImageFileMD5() {
        return ImageFileMD5;
    }

    public void setImageFileMD5(String imageFileMD5) {
        ImageFileMD5 = imageFileMD5;
    }

    public String getVisitId() {
        return VisitId;
    }

    public void setVisitId(String visitId) {
        VisitId = visitId;
    }

    /**
     * Sets the seven listed fields only; ImageId, TaggingStoreId, ServerStoreId and QuestionId
     * stay 0 until their setters run.
     */
    public ImageToUploadBean(String ImageName, String ImageBinary, String ImageCase, int SyncUp,String imageFileMD5,String visitId,int module)
    {
        this.ImageName = ImageName;
        this.ImageBinary = ImageBinary;
        this.ImageCase = ImageCase;
        this.SyncUp = SyncUp;
        this.ImageFileMD5 = imageFileMD5;
        this.VisitId = visitId;
        this.ModuleId = module;
    }

    /**
     * Sets ImageId alone; every other field keeps its default, null for strings and 0 for ints.
     */
    public ImageToUploadBean(int imageId) {
        this.ImageId = imageId;
    }

    public ImageToUploadBean() {
    }

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public String getImageBinary() {
        return ImageBinary;
    }

    public void setImageBinary(String imageBinary) {
        ImageBinary = imageBinary;
    }

    public String getImageCase() {
        return ImageCase;
    }

    public void setImageCase(String imageCase) {
        ImageCase = imageCase;
    }

    public int getSyncUp() {
        return SyncUp;
    }

    public void setSyncUp(int syncUp) {
        SyncUp = syncUp;
    }
    public int getTaggingStoreId() {
        return TaggingStoreId;
    }

    public void setTaggingStoreId(int taggingStoreId) {
        TaggingStoreId = taggingStoreId;
    }

    /**
     * Candidate values for ImageCase, though nothing in this class checks that ImageCase holds one
     * of them. Only CASE_IMAGE_MODULE contains a slash.
     */
    public static final String CASE_IMAGE_MODULE = "module_type/images";
    public static final String CASE_STORE_TAG = "stores";
    public static final String CASE_VISIBLITY_TOOLS = "visibility_tools";
    public static final String CASE_COMPETITER_UPDATES = "competitor_updates";
    public static final String CASE_SHOP_CLOSE_IMAGE = "shop_close_images";
    public static final String CASE_MERCHANTDIZING_DRIVE = "merchandising_drives";
    public static final String CASE_BA = "ba";
    public static final String CASE_COMPLAINT = "complain";

    /**
     * Prints id, name, case, MD5, visit, both store ids and SyncUp, but never ImageBinary,
     * ModuleId or QuestionId, so the image content stays out of the text. For example, an object
     * built with id 5 alone prints ImageId=5, quoted nulls for the strings and zeros for the ids.
     */
    @Override
    public String toString() {
        return "ImageToUploadBean{" +
                "ImageId=" + ImageId +
                ", ImageName='" + ImageName + '\'' +
                ", ImageCase='" + ImageCase + '\'' +
                ", ImageFileMD5='" + ImageFileMD5 + '\'' +
                ", VisitId='" + VisitId + '\'' +
                ", TaggingStoreId=" + TaggingStoreId +
                ", ServerStoreId=" + ServerStoreId +
                ", SyncUp=" + SyncUp +
                '}';
    }

    public int getServerStoreId() {
        return ServerStoreId;
    }

    public void setServerStoreId(int serverStoreId) {
        ServerStoreId = serverStoreId;
    }

}
