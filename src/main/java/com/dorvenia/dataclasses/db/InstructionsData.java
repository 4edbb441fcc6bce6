/*
 * Holds one instruction tied to a module and a category: a type, text, audio, video and image
 * paths, an Image string and two id fields, mapped from JSON by Gson. All fields are
 * package-private, so same-package code can read or change them without the accessors.
 */
package com.dorvenia.dataclasses.db;

import com.google.gson.annotations.SerializedName;

public class InstructionsData {

    int InstructionsId;

    @SerializedName("ModuleId")
    int ModuleId;

    @SerializedName("CategoryId")
    int CategoryId;

    /**
     * Kept as a raw int; this class gives no meaning to its values.
     */
    @SerializedName("InstructionType")
    int InstructionType;

    @SerializedName("InstructionText")
    String InstructionText;

    @SerializedName("AudioPath")
    String AudioPath;

    @SerializedName("VideoPath")
    String VideoPath;

    @SerializedName("ImagePath")
    String ImagePath;

    /**
     * The field name has a doubled d while the JSON key has one, and the accessors keep the
     * doubled spelling.
     */
    @SerializedName("InstructionId")
    int InstructionIdd;

    /**
     * This field is unannotated, so Gson uses the key Image; it holds a separate value from
     * ImagePath.
     */
    String Image;

    public int getInstructionsId() {
        return InstructionsId;
    }

    public void setInstructionsId(int instructionsId) {
        InstructionsId = instructionsId;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public int getInstructionType() {
        return InstructionType;
    }

    public void setInstructionType(int instructionType) {
        InstructionType = instructionType;
    }

    public String getInstructionText() {
        return InstructionText;
    }

    public void setInstructionText(String instructionText) {
        InstructionText = instructionText;
    }

    public String getAudioPath() {
        return AudioPath;
    }

    public void setAudioPath(String audioPath) {
        AudioPath = audioPath;
    }

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        VideoPath = videoPath;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public int getInstructionIdd() {
        return InstructionIdd;
    }

    public void setInstructionIdd(int instructionIdd) {
        InstructionIdd = instructionIdd;
    }

    @Override
    public String toString() {
        // Lists only the first eight fields and leaves out InstructionIdd and Image. Two objects
        // that differ only in those two fields therefore print the same.
        return "InstructionsData{" +
                "InstructionsId=" + InstructionsId +
                ", ModuleId=" + ModuleId +
                ", CategoryId=" + CategoryId +
                ", InstructionType=" + InstructionType +
                ", InstructionText='" + InstructionText + '\'' +
                ", AudioPath='" + AudioPath + '\'' +
                ", VideoPath='" + VideoPath + '\'' +
                ", ImagePath='" + ImagePath + '\'' +
                '}';
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
