/*
 * Maps an app settings JSON object through Gson @SerializedName keys: three int switches plus
 * nested ImageQuality, AuditorSettings and AuditorTracking objects, each with a getter and setter.
 * A key missing from the JSON leaves its int at 0 and its nested object null, so callers of the
 * nested getters must handle null.
 */
package com.dorvenia.dataclasses;

import com.google.gson.annotations.SerializedName;

public class AppSettingsBean {
    @SerializedName("MerchandiserRestriction")
    int MerchandiserRestriction;
    /**
     * The value = form works the same as the plain form, and the key is still
     * EnableGeoBoundarySettings.
     */
    @SerializedName(value = "EnableGeoBoundarySettings")
    int EnableGeoBoundarySettings;
    @SerializedName("AllowIncompleteVisit")
    int AllowIncompleteVisit;
    @SerializedName("ImageQuality")
    ImageQuality quality;

    @SerializedName("AuditorSettings")
    AuditorSettings auditorSettings;

    @SerializedName("AuditorTracking")
    private AuditorTracking auditorTracking;

    public ImageQuality getQuality() {
        return quality;
    }

    public void setQuality(ImageQuality quality) {
        this.quality = quality;
    }

    public AuditorSettings getAuditorSettings() {
        return auditorSettings;
    }

    public void setAuditorSettings(AuditorSettings auditorSettings) {
        this.auditorSettings = auditorSettings;
    }

    public AuditorTracking getAuditorTracking() {
        return auditorTracking;
    }

    public void setAuditorTracking(AuditorTracking auditorTracking) {
        this.auditorTracking = auditorTracking;
    }

    public int getMerchandiserRestriction() {
        return MerchandiserRestriction;
    }

    public void setMerchandiserRestriction(int merchandiserRestriction) {
        MerchandiserRestriction = merchandiserRestriction;
    }

    public int getEnableGeoBoundarySettings() {
        return EnableGeoBoundarySettings;
    }

    public void setEnableGeoBoundarySettings(int enableGeoBoundarySettings) {
        EnableGeoBoundarySettings = enableGeoBoundarySettings;
    }

    /**
     * Reads the field filled from the AllowIncompleteVisit key; this getter and its setter drop
     * the Allow prefix from their names.
     */
    public int getIncompleteVisit() {
        return AllowIncompleteVisit;
    }

    public void setIncompleteVisit(int allowIncompleteVisit) {
        AllowIncompleteVisit = allowIncompleteVisit;
    }
}
