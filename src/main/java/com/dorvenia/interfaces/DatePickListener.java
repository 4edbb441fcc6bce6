/*
 * Callback that receives a picked date as a purpose label plus two string forms.
 */
package com.dorvenia.interfaces;

public interface DatePickListener {
    void onDatePicked(String datePickingFor, String storeDate, String modifiedDate);
}
