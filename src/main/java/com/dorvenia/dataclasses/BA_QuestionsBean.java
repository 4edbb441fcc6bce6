/*
 * Describes one BA question read from JSON: id, display order, type code, title, module, parent
 * link and a mandatory flag. The TYPE_ constants, 1 to 12, give names to QuestionTypeId codes.
 * toJson writes the bean back out under the same @SerializedName keys.
 */
package com.dorvenia.dataclasses;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class BA_QuestionsBean {

    // Text type
    public static final int TYPE_TEXT = 1;
    // Drop down type
    public static final int TYPE_DROPDOWN = 2;
    // Switch type
    public static final int TYPE_SWITCH = 3;
    // Date type
    public static final int TYPE_DATE = 4;
    // Number type
    public static final int TYPE_NUMBER = 5;
    // Multi Select type
    public static final int TYPE_MULTI_SELECT = 6;
    // Image type
    public static final int TYPE_IMAGE = 7;

    /**
     * Static, so Gson leaves this constant and every other TYPE_ constant out of toJson output.
     */
    public static final int TYPE_CONDITIONAL_YESNO = 8;
    // Multi answer type
    public static final int TYPE_MULTIANSER = 9;
    // Barcode type
    public static final int TYPE_BARCODE = 10;
    // Signature type
    public static final int TYPE_SIGNATURE = 11;

    // Sales type
    public static final int TYPE_SALE = 12;

    @SerializedName("BAQuestionId")
    private int BAQuestionId;

    @SerializedName("OrderNo")
    private int OrderNo;

    @SerializedName("QuestionTypeId")
    private int QuestionTypeId;

    @SerializedName("QuestionTitle")
    private String QuestionTitle;

    @SerializedName("ModuleId")
    private int ModuleId;

    /**
     * ParentId and ParentYesNo are plain ints, so a question whose JSON omits them gets 0.
     */
    @SerializedName("ParentId")
    private int ParentId;

    @SerializedName("ParentYesNo")
    private int ParentYesNo;

    /**
     * An int flag, not a boolean, so the JSON must send a number here; a JSON true or false will
     * not parse into it.
     */
    @SerializedName("IsMandatory")
    private int IsMandatory;

    public int getIsMandatory() {
        return IsMandatory;
    }

    public void setIsMandatory(int isMandatory) {
        IsMandatory = isMandatory;
    }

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

    public int getBAQuestionId() {
        return BAQuestionId;
    }

    public void setBAQuestionId(int BAQuestionId) {
        this.BAQuestionId = BAQuestionId;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int orderNo) {
        OrderNo = orderNo;
    }

    public int getQuestionTypeId() {
        return QuestionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        QuestionTypeId = questionTypeId;
    }

    public String getQuestionTitle() {
        return QuestionTitle;
    }

    public void setQuestionTitle(String questionTitle) {
        QuestionTitle = questionTitle;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    /**
     * Lists every instance field except IsMandatory and quotes the title; a null title prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "BA_QuestionsBean{" +
                "BAQuestionId=" + BAQuestionId +
                ", OrderNo=" + OrderNo +
                ", QuestionTypeId=" + QuestionTypeId +
                ", QuestionTitle='" + QuestionTitle + '\'' +
                ", ModuleId=" + ModuleId +
                ", ParentId=" + ParentId +
                ", ParentYesNo=" + ParentYesNo +
                '}';
    }

    public String toJson(){
        Gson gson=new Gson();
        return gson.toJson(this);
    }
}
