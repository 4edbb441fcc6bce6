/*
 * Represents one option of a conditional question, keyed by ConditionalQOptionId and tied to its
 * question through ConditionalQuestionId. Conditional_QuestionsBean and
 * ConditionalQuestion_AnswerBean use that same key.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class ConditionalQuestionOptions {

    @SerializedName("ConditionalQuestionId")
    int ConditionalQuestionId;

    @SerializedName("ConditionalQOptionId")
    int ConditionalQOptionId;

    /**
     * Uses the same OptionText key as BAQuestionOptions, and is null when the key is absent.
     */
    @SerializedName("OptionText")
    String OptionText;

    public int getConditionalQOptionId() {
        return ConditionalQOptionId;
    }

    public void setConditionalQOptionId(int conditionalQOptionId) {
        ConditionalQOptionId = conditionalQOptionId;
    }

    public int getConditionalQuestionId() {
        return ConditionalQuestionId;
    }

    public void setConditionalQuestionId(int conditionalQuestionId) {
        ConditionalQuestionId = conditionalQuestionId;
    }

    public String getOptionText() {
        return OptionText;
    }

    public void setOptionText(String optionText) {
        OptionText = optionText;
    }
}
