/*
 * Holds one optional question read from JSON by Gson, where each field is filled from the key in
 * its SerializedName annotation, so renaming a Java field leaves the JSON mapping intact.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class OptionalQuestionsBean {
    @SerializedName("OptionalQuestionId")
    private int OptionalQuestionId;
    @SerializedName("Title")
    private String Title;
    /**
     * The JSON key here is upper-case STATUS, unlike the other keys, which match their field
     * names.
     */
    @SerializedName("STATUS")
    private int Status;
    @SerializedName("TakeImage")
    private int TakeImage;

    public OptionalQuestionsBean() {
    }

    /**
     * Only the id is set; Title stays null and the int fields stay 0 until their setters run.
     */
    public OptionalQuestionsBean( int OptionalQuestionId) {
        this.OptionalQuestionId = OptionalQuestionId;
    }

    public int getOptionalQuestionId() {
        return OptionalQuestionId;
    }

    public void setOptionalQuestionId(int optionalQuestionId) {
        OptionalQuestionId = optionalQuestionId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getTakeImage() {
        return TakeImage;
    }

    public void setTakeImage(int takeImage) {
        TakeImage = takeImage;
    }
}
