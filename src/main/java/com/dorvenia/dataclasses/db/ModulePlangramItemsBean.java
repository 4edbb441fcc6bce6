/*
 * Holds one question row for a module item and a category as read by Gson. It has the question
 * text, a type id, four option strings, an int IsMandatory and an order number. Each JSON key
 * matches its field's spelling. The class has no toString, so logs show the default object form.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class ModulePlangramItemsBean {

    @SerializedName("ModulePlanogramId")
    private int ModulePlanogramId;

    @SerializedName("ModuleId")
    private int ModuleId;

    @SerializedName("ModuleItemId")
    private int ModuleItemId;

    @SerializedName("CategoryId")
    private int CategoryId;

    @SerializedName("Question")
    private String Question;

    @SerializedName("QuestionTypeId")
    private int QuestionTypeId;

    /**
     * There are four fixed option slots; any option missing from the JSON stays null.
     */
    @SerializedName("Option1")
    private String Option1;

    @SerializedName("Option2")
    private String Option2;

    @SerializedName("Option3")
    private String Option3;

    @SerializedName("Option4")
    private String Option4;

    /**
     * An int, not a boolean, so checks compare it with a number; this class gives no meaning to
     * its values.
     */
    @SerializedName("IsMandatory")
    private int IsMandatory;

    /**
     * Package-private, unlike the other fields, so same-package code can set it directly.
     */
    @SerializedName("OrderNo")
    int OrderNo;

    public int getIsMandatory() {
        return IsMandatory;
    }

    public void setIsMandatory(int isMandatory) {
        IsMandatory = isMandatory;
    }

    public int getQuestionTypeId() {
        return QuestionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        QuestionTypeId = questionTypeId;
    }

    public String getOption1() {
        return Option1;
    }

    public void setOption1(String option1) {
        Option1 = option1;
    }

    public String getOption2() {
        return Option2;
    }

    public void setOption2(String option2) {
        Option2 = option2;
    }

    public String getOption3() {
        return Option3;
    }

    public void setOption3(String option3) {
        Option3 = option3;
    }

    public String getOption4() {
        return Option4;
    }

    public void setOption4(String option4) {
        Option4 = option4;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    /**
     * Sets only ModulePlanogramId; the other ints stay at 0 and the strings null.
     */
    public ModulePlangramItemsBean(int modulePlanogramId) {
        ModulePlanogramId = modulePlanogramId;

    }

    public int getModulePlanogramId() {
        return ModulePlanogramId;
    }

    public void setModulePlanogramId(int modulePlanogramId) {
        ModulePlanogramId = modulePlanogramId;
    }

    /**
     * Needed because the one-argument constructor removes Java's implicit default one; Gson uses
     * it when building instances.
     */
    public ModulePlangramItemsBean() {
    }

    public int getModuleItemId() {
        return ModuleItemId;
    }

    public void setModuleItemId(int moduleItemId) {
        ModuleItemId = moduleItemId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }
}
