/*
 * Records one answer to a BA question for a visit, with Gson keys that differ from several of the
 * field names.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class BA_AnswerBean {
       /**
        * These fields have no annotation, so a default Gson uses visitId, baAnswer and id as their
        * keys. Note that id is text, not a number.
        */
       String visitId,baAnswer,id;
    /**
     * Read and written under BAQuestionId, the key that BA_QuestionsBean uses for its question id,
     * although the accessors call it bAItemId.
     */
    @SerializedName("BAQuestionId")
      int bAItemId;

      /**
       * A long stored under the GroupId key, although the field and its accessors are named
       * customerId.
       */
      @SerializedName("GroupId")
      long customerId;

    @SerializedName("timestamp")
    String timeStamp;

    @SerializedName("ParentId")
    int parentId;

    @SerializedName("OptionId")
    int optionId;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBaAnswer() {
        return baAnswer;
    }

    public void setBaAnswer(String baAnswer) {
        this.baAnswer = baAnswer;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public int getbAItemId() {
        return bAItemId;
    }

    public void setbAItemId(int bAItemId) {
        this.bAItemId = bAItemId;
    }
}
