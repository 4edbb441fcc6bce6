/*
 * Holds one planogram option: its planogram id and option text, bound to JSON keys, plus an id
 * string set separately.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * ModulePlanogramId : 1
 * OptionText : Down
 */

public class ModulePlanogramQuesItemBean {
    /**
     * Kept as a String though the sample shows a number, because Gson's string adapter reads a
     * JSON number as its text, so 1 becomes "1".
     */
    @SerializedName("ModulePlanogramId")
    private String ModulePlanogramId;
    @SerializedName("OptionText")
    private String OptionText;

    /**
     * Expose matters only when Gson is built to drop unexposed fields; otherwise this field is
     * mapped under the key id.
     */
    @Expose
    private String id;
    public String getModulePlanogramId() {
        return ModulePlanogramId;
    }

    public ModulePlanogramQuesItemBean(String modulePlanogramId, String optionText) {
        ModulePlanogramId = modulePlanogramId;
        OptionText = optionText;
    }

    public void setModulePlanogramId(String ModulePlanogramId) {
        this.ModulePlanogramId = ModulePlanogramId;
    }

    public String getOptionText() {
        return OptionText;
    }

    public void setOptionText(String OptionText) {
        this.OptionText = OptionText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ModulePlanogramQuesItemBean() {
    }
}
