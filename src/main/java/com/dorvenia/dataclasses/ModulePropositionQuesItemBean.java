/*
 * Holds one proposition option (its proposition id and option text) read from JSON, plus an id
 * string that both constructors leave null.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModulePropositionQuesItemBean {
    /**
     * The JSON key ModulePropId differs from the field name, so renaming the field leaves the
     * payload unchanged, while editing the annotation changes it.
     */
    @SerializedName("ModulePropId")
    private String ModulePropositionId;
    @SerializedName("OptionText")
    private String OptionText;

    @Expose
    private String id;

    public ModulePropositionQuesItemBean(String modulePropositionId, String optionText) {
        ModulePropositionId = modulePropositionId;
        OptionText = optionText;
    }

    public String getModulePropositionId() {
        return ModulePropositionId;
    }

    public void setModulePropositionId(String modulePropositionId) {
        ModulePropositionId = modulePropositionId;
    }

    public String getOptionText() {
        return OptionText;
    }

    public void setOptionText(String optionText) {
        OptionText = optionText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ModulePropositionQuesItemBean() {
    }
}
