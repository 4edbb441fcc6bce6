/*
 * Holds one answer to a store question: the store and question ids, a chosen option id and a
 * free-text answer. StoresBean keeps a list of these for each store.
 */
package com.dorvenia.dataclasses;

public class StoreRarAnswersBean {

    private int AnsId,StoreId,QuestionId,OptionId;
    private String Answer;

    /**
     * Sets only AnsId; StoreId, QuestionId and OptionId stay 0 and Answer stays null until set.
     */
    public StoreRarAnswersBean(int AnsId) {
        this.AnsId = AnsId;
    }

    public StoreRarAnswersBean() {
    }

    public int getOptionId() {
        return OptionId;
    }

    public void setOptionId(int optionId) {
        OptionId = optionId;
    }

    public int getAnsId() {
        return AnsId;
    }

    public int getStoreId() {
        return StoreId;
    }

    public void setStoreId(int StoreId) {
        this.StoreId = StoreId;
    }

    public void setAnsId(int AnsId) {
        this.AnsId = AnsId;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int QuestionId) {
        this.QuestionId = QuestionId;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }
}
