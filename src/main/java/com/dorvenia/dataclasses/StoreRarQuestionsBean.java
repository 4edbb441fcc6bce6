/*
 * Describes one question with its id, type, caption, display order and parent fields. ParentId and
 * ParentYesNo are stored as plain ints with no reference to another question object.
 */
package com.dorvenia.dataclasses;

public class StoreRarQuestionsBean {

    /**
     * All these ints default to 0, so an unset OrderNo or ParentId reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int QuestionId,QuestionType,ParentId,ParentYesNo, OrderNo;
    private String QuestionCaption;

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public int getParentYesNo() {
        return ParentYesNo;
    }

    public void setParentYesNo(int parentYesNo) {
        ParentYesNo = parentYesNo;
    }

    /**
     * Sets only QuestionId; the type, parent fields and order stay 0 and the caption null.
     */
    public StoreRarQuestionsBean(int QuestionId) {
        this.QuestionId = QuestionId;
    }

    public StoreRarQuestionsBean() {
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int QuestionId) {
        this.QuestionId = QuestionId;
    }

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int QuestionType) {
        this.QuestionType = QuestionType;
    }

    public String getQuestionCaption() {
        return QuestionCaption;
    }

    public void setQuestionCaption(String QuestionCaption) {
        this.QuestionCaption = QuestionCaption;
    }
}
