/*
 * Holds one item of an optional question: its own id, the id of the question it belongs to, and a
 * text and value pair, all reached through plain getters and setters.
 */
package com.dorvenia.dataclasses.db;

public class OptionalQuestionsItemsBean {
    private int OptionalQuestionItemId;
    private int OptionalQuestionId;
    private String Text;
    private String Value;

    public OptionalQuestionsItemsBean() {
    }

    /**
     * Only the item id is set; the question id stays 0 and Text and Value stay null.
     */
    public OptionalQuestionsItemsBean( int OptionalQuestionItemId) {
        this.OptionalQuestionItemId = OptionalQuestionItemId;
    }

    public int getOptionalQuestionItemId() {
        return OptionalQuestionItemId;
    }

    public void setOptionalQuestionItemId(int optionalQuestionItemId) {
        OptionalQuestionItemId = optionalQuestionItemId;
    }

    public int getOptionalQuestionId() {
        return OptionalQuestionId;
    }

    public void setOptionalQuestionId(int optionalQuestionId) {
        OptionalQuestionId = optionalQuestionId;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
