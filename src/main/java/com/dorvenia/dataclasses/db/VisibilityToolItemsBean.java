/*
 * Holds one question of a visibility tool within a module: the tool and item ids, a question type,
 * an order number and the question text, reached through getters and setters declared before the
 * fields.
 */
package com.dorvenia.dataclasses.db;

public class VisibilityToolItemsBean {

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public int getModuleVisibiityToolId() {
        return ModuleVisibiityToolId;
    }

    public void setModuleVisibiityToolId(int moduleVisibiityToolId) {
        ModuleVisibiityToolId = moduleVisibiityToolId;
    }

    public int getModuleItemId() {
        return ModuleItemId;
    }

    public void setModuleItemId(int moduleItemId) {
        ModuleItemId = moduleItemId;
    }

    public int getQuestionType() {
        return QuestionType;
    }

    public void setQuestionType(int questionType) {
        QuestionType = questionType;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    private int ModuleVisibiityToolId;
    private int ModuleItemId;
    private int ModuleId;

    /**
     * The type is kept as an int, so what each value means is decided by the callers.
     */
    private int QuestionType;
    /**
     * The order number is stored as given; nothing here sorts by it, so callers order items
     * themselves.
     */
    private int OrderNo;
    private String Question;
}
