/*
 * Holds one spot-sale line for a visit: SKU, brand and module ids, quantities in units and
 * cartons, unit and carton prices, and a total. Every value is set on its own, and no method
 * computes one field from another.
 */
package com.dorvenia.dataclasses;

public class SpotSaleAnswerBean {
    /**
     * Stays 0 until setSpotSaleId is called, because there is no constructor that takes it.
     */
    private int SpotSaleId;
    private int VisitId;
    private int SKUId;
    private int ModuleId;
    private int BrandId;
    private int QuantityUnits;
    private int QuantityCartons;
    /**
     * The prices and the total are doubles, so arithmetic on them can show binary rounding; for
     * example, 0.1 + 0.2 gives 0.30000000000000004. Round before displaying or comparing.
     */
    private double UnitPrice;
    private double CartonPrice;
    /**
     * Not derived from the quantities or prices, so changing any of them leaves TotalAmount as it
     * was until setTotalAmount is called again.
     */
    private double TotalAmount;

    public int getSpotSaleId() {
        return SpotSaleId;
    }

    public void setSpotSaleId(int spotSaleId) {
        SpotSaleId = spotSaleId;
    }

    public int getVisitId() {
        return VisitId;
    }

    public void setVisitId(int visitId) {
        VisitId = visitId;
    }

    public int getSKUId() {
        return SKUId;
    }

    public void setSKUId(int SKUId) {
        this.SKUId = SKUId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public int getBrandId() {
        return BrandId;
    }

    public void setBrandId(int brandId) {
        BrandId = brandId;
    }

    public int getQuantityUnits() {
        return QuantityUnits;
    }

    public void setQuantityUnits(int quantityUnits) {
        QuantityUnits = quantityUnits;
    }

    public int getQuantityCartons() {
        return QuantityCartons;
    }

    public void setQuantityCartons(int quantityCartons) {
        QuantityCartons = quantityCartons;
    }

    public double getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(double unitPrice) {
        UnitPrice = unitPrice;
    }

    public double getCartonPrice() {
        return CartonPrice;
    }

    public void setCartonPrice(double cartonPrice) {
        CartonPrice = cartonPrice;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }
}
