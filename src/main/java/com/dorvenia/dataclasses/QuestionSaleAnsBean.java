/*
 * Holds one answer row that links a SKU, with its name, code and quantity, to a question, visit,
 * module and customer. It has only the default constructor, so every field is filled through
 * setters, and none of them validates its input.
 */
package com.dorvenia.dataclasses;

public class QuestionSaleAnsBean {
    private int Id;
    /**
     * Held as long, unlike the other ids, so customer ids above the int range of 2147483647 still
     * fit.
     */
    private long BACustomerId;
    private int SKUId;
    private String SKUName;
    private String SKUCode;
    /**
     * Starts at 1 rather than 0, so a row built without calling setSKUQuantity counts as one unit.
     * The setter still accepts 0 or negative values unchecked.
     */
    private int SKUQuantity =1;
    private int QuestionId;
    private int VisitId;
    private int ModuleId;

    public long getBACustomerId() {
        return BACustomerId;
    }

    public void setBACustomerId(long BACustomerId) {
        this.BACustomerId = BACustomerId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSKUId() {
        return SKUId;
    }

    public void setSKUId(int SKUId) {
        this.SKUId = SKUId;
    }

    public String getSKUName() {
        return SKUName;
    }

    public void setSKUName(String SKUName) {
        this.SKUName = SKUName;
    }

    public String getSKUCode() {
        return SKUCode;
    }

    public void setSKUCode(String SKUCode) {
        this.SKUCode = SKUCode;
    }

    public int getSKUQuantity() {
        return SKUQuantity;
    }

    public void setSKUQuantity(int SKUQuantity) {
        this.SKUQuantity = SKUQuantity;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public int getVisitId() {
        return VisitId;
    }

    public void setVisitId(int visitId) {
        VisitId = visitId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }
}
