/*
 * Maps one KPI performance row from JSON: a KPI name, a total count, a count and an is-week value.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PerformanceBean {
    @SerializedName("KPIName")
    @Expose
    private String kPIName;
    /**
     * Boxed Integer fields stay null when the key is absent, so unboxing a getter result into an
     * int throws NullPointerException. Expose on every field keeps them mapped even when Gson runs
     * in expose-only mode.
     */
    @SerializedName("TotalCount")
    @Expose
    private Integer totalCount;
    @SerializedName("Count")
    @Expose
    private Integer count;
    @SerializedName("IsWeek")
    @Expose
    private Integer isWeek;

    public String getKPIName() {
        return kPIName;
    }

    public void setKPIName(String kPIName) {
        this.kPIName = kPIName;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getIsWeek() {
        return isWeek;
    }

    public void setIsWeek(Integer isWeek) {
        this.isWeek = isWeek;
    }
}
