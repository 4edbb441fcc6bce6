/*
 * Callback that receives updated totals for amount, cartons and units, as strings.
 */
package com.dorvenia.interfaces;

public interface SkuTotalPrice {
    void onPriceUpdate(String totalAmount, String totalCarton, String totalUnit);
}
