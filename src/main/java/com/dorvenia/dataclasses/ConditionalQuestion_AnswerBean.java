/*
 * Records one answer to a conditional question for a visit, together with the chosen option, a
 * parent link, a module and a timestamp string.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class ConditionalQuestion_AnswerBean {
       /**
        * Unannotated, so a default Gson uses visitId, conditionalAnswer and id as the keys.
        */
       String visitId,conditionalAnswer,id;
    /**
     * Serialised under ConditionalQuestionId; the accessors spell it condtionalItemId.
     */
    @SerializedName("ConditionalQuestionId")
      int condtionalItemId;
      /**
       * Unannotated, so its key is moduleId, not the ModuleId key that the question beans use.
       */
      int moduleId;

    @SerializedName("OptionId")
      int optionId;

    @SerializedName("timestamp")
    String timeStamp;

    @SerializedName("ParentId")
    int parentId;


    public String getConditionalAnswer() {
        return conditionalAnswer;
    }

    public void setConditionalAnswer(String conditionalAnswer) {
        this.conditionalAnswer = conditionalAnswer;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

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


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public int getCondtionalItemId() {
        return condtionalItemId;
    }

    public void setCondtionalItemId(int condtionalItemId) {
        this.condtionalItemId = condtionalItemId;
    }

    /**
     * Returns only the answer text, so anything that prints the bean through toString shows just
     * that text. While the answer is unset, String.valueOf on the bean gives null.
     */
    @Override
    public String toString() {
        return conditionalAnswer;
    }
}
