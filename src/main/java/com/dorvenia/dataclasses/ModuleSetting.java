/*
 * Maps per-module settings from JSON: a module id, a geo-boundary setting and a custom value, the
 * last two kept as strings.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class ModuleSetting {
    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public String getEnableGeoBoundary() {
        return EnableGeoBoundary;
    }

    public void setEnableGeoBoundary(String enableGeoBoundary) {
        EnableGeoBoundary = enableGeoBoundary;
    }

    public String getCustomValue() {
        return CustomValue;
    }

    public void setCustomValue(String customValue) {
        CustomValue = customValue;
    }

    @SerializedName("ModuleId")
    private int ModuleId;
    /**
     * Stored as text, not boolean; nothing here converts it, so callers decide which strings mean
     * enabled.
     */
    @SerializedName("EnableGeoBoundary")
    private String EnableGeoBoundary;
    @SerializedName("CustomValue")
    private String CustomValue;

}
