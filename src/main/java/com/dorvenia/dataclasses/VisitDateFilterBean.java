/*
 * Pairs a date with a count, both stored as strings exactly as set, with no parsing or checks on
 * either.
 */
package com.dorvenia.dataclasses;

public class VisitDateFilterBean {
    private String count;
    private String date;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
