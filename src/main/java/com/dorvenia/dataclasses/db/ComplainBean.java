/*
 * Holds one complaint: its text, an attached media path, the media type, and the visit and module
 * it belongs to, each mapped to a JSON key by Gson. Setting the attachment through setAttachment
 * or the full constructor also derives fileName, the last part of the path. The two stay in step
 * only when the attachment is set through those routes.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class ComplainBean {

    @SerializedName("ComplainText")
    private String description;

    @SerializedName("Media")
    private String attachment;

    @SerializedName("MediaType")
    private int attachment_type;

    @SerializedName("VisitId")
    private int visit_id;

    @SerializedName("ModuleId")
    private int module_id;

    private int complain_ID;



    @SerializedName("MediaPath")
    String attachment_name;

    public String getAttachment_name() {
        return attachment_name;
    }

    public void setAttachment_name(String attachment_name) {
        this.attachment_name = attachment_name;
    }

    public String getFileName() {
        return fileName;
    }

    // Keeps only the last segment of a slash-separated path
    public void setFileName(String attachment) {
        // String.split drops trailing empty parts. So "a/b/c.jpg" gives c.jpg, "photo.jpg" has one
        // part and stays whole, and "dir/" yields one part and stays "dir/". A null argument
        // throws NullPointerException.
        String split[] = attachment.split("/");

        if (split.length < 2) {
            fileName = attachment;
        } else {
            fileName = split[split.length - 1];
        }
    }

    /**
     * This field is unannotated, so Gson keys it as fileName.
     */
    String fileName;

    public int getComplain_ID() {
        return complain_ID;
    }

    public void setComplain_ID(int complain_ID) {
        this.complain_ID = complain_ID;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
        // Unlike the constructor, this passes the value to setFileName with no null check, so the
        // argument must not be null.
        setFileName(attachment);
    }

    public int getVisit_id() {
        return visit_id;
    }

    public void setVisit_id(int visit_id) {
        this.visit_id = visit_id;
    }

    public int getModule_id() {
        return module_id;
    }

    public void setModule_id(int module_id) {
        this.module_id = module_id;
    }

    public int getAttachment_type() {
        return attachment_type;
    }

    public void setAttachment_type(int attachment_type) {
        this.attachment_type = attachment_type;
    }

    /**
     * The parameter order differs from the field order: the id comes first, and attachmentName
     * follows attachment_type. fileName stays null when attachment is null.
     */
    public ComplainBean(int complain_ID,String description, String attachment, int attachment_type,String attachmentName,
                        int visit_id, int module_id) {
        this.description = description;
        this.attachment = attachment;
        if (attachment != null) {
            setFileName(attachment);
        }
        this.attachment_type = attachment_type;
        this.visit_id = visit_id;
        this.module_id = module_id;
        this.complain_ID = complain_ID;
        this.attachment_name=attachmentName;
    }

    public ComplainBean() {
    }
}
