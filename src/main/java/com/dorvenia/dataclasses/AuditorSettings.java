/*
 * Carries the auditor settings nested under AppSettingsBean: store permissions, day-start state,
 * dates, a profile picture string and a DayStartData object. No field here has @SerializedName, so
 * a default Gson matches JSON keys to the field names exactly as written; serverDate is lowercase
 * while the other keys are capitalised.
 */
package com.dorvenia.dataclasses;

public class AuditorSettings {

    /**
     * Plain ints, so a key absent from the JSON reads back as 0.
     */
    private int CanAddNewStores, CanTagExisitingStores, DayStarted;
    private String CurrentDate;
    private String ProfilePic;
    /**
     * Stays null when the JSON has no DayStartData key, so getDayStartData can return null.
     */
    private com.dorvenia.dataclasses.DayStartData DayStartData;
    private int DayStartSettings;
    private String serverDate;
    /**
     * Held as a String, unlike the int flags, and Gson's string handling also stores a JSON number
     * or boolean here as its text.
     */
    private String EnableUnPlannedVisit;

    public String getEnableUnPlannedVisit() {
        return EnableUnPlannedVisit;
    }

    public void setEnableUnPlannedVisit(String enableUnPlannedVisit) {
        EnableUnPlannedVisit = enableUnPlannedVisit;
    }

    public String getServerDate() {
        return serverDate;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public int getDayStartSettings() {
        return DayStartSettings;
    }

    public void setDayStartSettings(int dayStartSettings) {
        DayStartSettings = dayStartSettings;
    }

    public String getProfilePic() {
        return ProfilePic;
    }

    public void setProfilePic(String profilePic) {
        ProfilePic = profilePic;
    }

    public int getCanAddNewStores() {
        return CanAddNewStores;
    }

    public void setCanAddNewStores(int canAddNewStores) {
        CanAddNewStores = canAddNewStores;
    }

    public int getCanTagExisitingStores() {
        return CanTagExisitingStores;
    }

    public void setCanTagExisitingStores(int canTagExisitingStores) {
        CanTagExisitingStores = canTagExisitingStores;
    }

    public String getCurrentDate() {
        return CurrentDate;
    }

    public void setCurrentDate(String currentDate) {
        CurrentDate = currentDate;
    }

    public int getDayStarted() {
        return DayStarted;
    }

    public void setDayStarted(int dayStarted) {
        DayStarted = dayStarted;
    }

    public DayStartData getDayStartData() {
        return DayStartData;
    }

    public void setDayStartData(DayStartData dayStartData) {
        DayStartData = dayStartData;
    }
}
