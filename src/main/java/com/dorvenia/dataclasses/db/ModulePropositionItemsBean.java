/*
 * Holds one proposition question for a module item and a category as Gson reads it: the question
 * text, a type id, four option strings, an int IsMandatory and an order number. It also has
 * propositionAnswer, the only field marked @Expose and the only one without @SerializedName. No
 * constructor is declared, so only Java's implicit default one exists.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModulePropositionItemsBean {

    @SerializedName("ModulePropId")
    private int ModulePropId;

    @SerializedName("ModuleId")
    private int ModuleId;

    @SerializedName("ModuleItemId")
    private int ModuleItemId;

    /**
     * The field and its accessors use the spelling CatagoryId, but the JSON key is CategoryId.
     */
    @SerializedName("CategoryId")
    private int CatagoryId;

    @SerializedName("Question")
    private String Question;

    @SerializedName("QuestionTypeId")
    private int QuestionTypeId;

    /**
     * Any option slot left out of the JSON stays null.
     */
    @SerializedName("Option1")
    private String Option1;

    @SerializedName("Option2")
    private String Option2;

    @SerializedName("Option3")
    private String Option3;

    @SerializedName("Option4")
    private String Option4;

    @Expose
    private String propositionAnswer;

    /**
     * IsMandatory and OrderNo are package-private, unlike the other fields.
     */
    @SerializedName("IsMandatory")
    int IsMandatory;

    @SerializedName("OrderNo")
    int OrderNo;

    public String getPropositionAnswer() {
        return propositionAnswer;
    }

    public void setPropositionAnswer(String propositionAnswer) {
        this.propositionAnswer = propositionAnswer;
    }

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

    public int getModulePropId() {
        return ModulePropId;
    }

    public void setModulePropId(int modulePropId) {
        ModulePropId = modulePropId;
    }

    public int getModuleItemId() {
        return ModuleItemId;
    }

    public void setModuleItemId(int moduleItemId) {
        ModuleItemId = moduleItemId;
    }

    public int getCatagoryId() {
        return CatagoryId;
    }

    public void setCatagoryId(int catagoryId) {
        CatagoryId = catagoryId;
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
}
