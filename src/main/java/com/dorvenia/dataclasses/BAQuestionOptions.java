/*
 * Represents one option of a BA question, keyed by BAQOptionId and tied to its question through
 * BAQuestionId. BA_QuestionsBean and BA_AnswerBean use that same JSON key.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class BAQuestionOptions {

    @SerializedName("BAQuestionId")
    int BAQuestionId;

    @SerializedName("BAQOptionId")
    int BAQOptionId;

    /**
     * Null when the JSON has no OptionText key.
     */
    @SerializedName("OptionText")
    String OptionText;

    public int getBAQOptionId() {
        return BAQOptionId;
    }

    public void setBAQOptionId(int BAQOptionId) {
        this.BAQOptionId = BAQOptionId;
    }

    public int getBAQuestionId() {
        return BAQuestionId;
    }

    public void setBAQuestionId(int BAQuestionId) {
        this.BAQuestionId = BAQuestionId;
    }

    public String getOptionText() {
        return OptionText;
    }

    public void setOptionText(String optionText) {
        OptionText = optionText;
    }
}
