/*
 * Wraps one private SharedPreferences file holding the signed-in user's profile, sync state, store
 * counts, visit markers and settings objects. getInstance hands out a single instance per
 * application context. Primitive values go through small put helpers, while settings objects are
 * stored as Gson JSON strings and parsed back on read. Every write uses apply, so it is queued
 * rather than finished when the call returns. Reading a missing key gives a default: an empty
 * string, 0, false, or null for objects, and true for the first-run flag.
 */
package com.dorvenia.customclasses;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvenia.dataclasses.AuditorSettings;
import com.dorvenia.dataclasses.AuditorTracking;
import com.dorvenia.dataclasses.DayStartData;
import com.dorvenia.dataclasses.ImageQuality;
import com.google.gson.Gson;

/**
 * The app's settings, all in one preferences file (DataRecovery backs it up and restores it).
 */
public class LocalStoragePreferences {

    /**
     * Changing this name would point the app at a new, empty file and leave earlier saved values
     * behind in the old one.
     */
    public static final String PREFS_NAME = "DorveNiaPrefs";

    /**
     * These key strings are what sits on disk, spelling included; renaming one leaves values
     * stored under the old key unreachable.
     */
    private static final String COMPANY_CODE = "CompanyCode";
    private static final String IMAGE_PATH = "ImagePath";
    private static final String LANGUAGE_LOCAL = "LanguageLocal";
    private static final String FIRST_RUN = "FirstRun";
    private static final String LOGGED_IN = "LoggedIn";
    private static final String TOKEN = "Token";
    private static final String USER_ID = "UserId";
    private static final String FIRST_NAME = "FirstName";
    private static final String LAST_NAME = "LastName";
    private static final String USER_NAME = "UserName";
    private static final String FULL_NAME = "FullName";
    private static final String CONTACT_NUMBER = "ContactNumber";
    private static final String CNIC = "CNIC";
    private static final String AUDITOR_SETTINGS = "AuditorSettings";
    private static final String AUDITOR_TRACKING = "AuditorTracking";
    private static final String DAY_START_DATA = "DayStartData";
    private static final String IMAGE_QUALITY = "ImageQuality";
    private static final String LAST_VISITED_ID = "LastVisitedId";
    private static final String INCOMPLETE_VISIT = "IncompletVisit";
    private static final String GEO_BOUNDARY = "EnableGeoBoundarySettings";
    private static final String MERCHANDISER_RESTRICTION = "MerchandiserRestriction";
    private static final String SYNC_DOWN = "SyncDown";
    private static final String TAGGED_STORES = "TaggedStoresCount";
    private static final String ASSIGNED_STORES = "AssignedStoresCount";
    private static final String LAST_TOTAL_STORES = "LastTotalStoresCount";
    private static final String USER_IMAGE_PATH = "UserImagePath";
    private static final String APP_VALID_TIME = "AppValidTime";
    private static final String GLOBAL_SERVER_TIME = "GlobalServerTime";
    private static final String VISIT_ID_FOR_TIMER = "VisitIdForTimer";
    private static final String FCM_ID = "FCMId";

    /**
     * The cached instance, replaced whenever a caller's application context differs from the one
     * it holds.
     */
    private static LocalStoragePreferences instance;
    private final Context appContext;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private LocalStoragePreferences(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so two threads cannot both build an instance; the check compares application
     * contexts by identity.
     */
    public static synchronized LocalStoragePreferences getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new LocalStoragePreferences(context);
        }
        return instance;
    }

    private String getString(String key) {
        // A missing key reads as "", never null.
        return prefs.getString(key, "");
    }

    private void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private <T> T getObject(String key, Class<T> type) {
        // A null default tells a missing key apart from stored JSON, so an object never saved
        // comes back as null.
        String json = prefs.getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void putObject(String key, Object value) {
        // Goes through putString. Saving null stores Gson's text null, which reads back as a null
        // object.
        putString(key, gson.toJson(value));
    }

    /** Forgets the user's data; the company, its logo, the language and the app's valid time stay. */
    public void clear() {
        // Removals are gathered from a snapshot of the current keys and then applied in one edit.
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            // Five keys survive: company code, image path, language, the first-run flag and the
            // app valid time. For example, after clear isLoggedIn reads false and getToken reads
            // "".
            if (!key.equals(COMPANY_CODE) && !key.equals(IMAGE_PATH) && !key.equals(LANGUAGE_LOCAL)
                    && !key.equals(FIRST_RUN) && !key.equals(APP_VALID_TIME)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public String getCompanyCode() { return getString(COMPANY_CODE); }
    public void saveCompanyCode(String companyCode) { putString(COMPANY_CODE, companyCode); }

    public String getImagePath() { return getString(IMAGE_PATH); }
    public void saveImagePath(String imagePath) { putString(IMAGE_PATH, imagePath); }

    public String getLanguageLocal() { return getString(LANGUAGE_LOCAL); }
    public void setLanguageLocal(String language) { putString(LANGUAGE_LOCAL, language); }

    /**
     * Defaults to true, so a fresh install reads as a first run until setFirstRun(false) is
     * called.
     */
    public boolean isFirstRun() { return prefs.getBoolean(FIRST_RUN, true); }
    public void setFirstRun(boolean firstRun) { putBoolean(FIRST_RUN, firstRun); }

    /**
     * False when never saved, or after clear.
     */
    public boolean isLoggedIn() { return prefs.getBoolean(LOGGED_IN, false); }
    public void saveIsLoggedIn(boolean loggedIn) { putBoolean(LOGGED_IN, loggedIn); }

    public String getToken() { return getString(TOKEN); }
    public void saveToken(String token) { putString(TOKEN, token); }

    /**
     * 0 when no user id is stored.
     */
    public int getUserId() { return prefs.getInt(USER_ID, 0); }
    public void saveUserId(int userId) { putInt(USER_ID, userId); }

    public void saveFirstName(String firstName) { putString(FIRST_NAME, firstName); }
    public void saveLastName(String lastName) { putString(LAST_NAME, lastName); }

    public String getUserName() { return getString(USER_NAME); }
    public void saveUserName(String userName) { putString(USER_NAME, userName); }

    public void saveFullName(String fullName) { putString(FULL_NAME, fullName); }
    public void saveContactNumber(String contactNumber) { putString(CONTACT_NUMBER, contactNumber); }
    public void saveCNIC(String cnic) { putString(CNIC, cnic); }

    public AuditorSettings getAuditorSettings() { return getObject(AUDITOR_SETTINGS, AuditorSettings.class); }
    public void setAuditorSettings(AuditorSettings auditorSettings) { putObject(AUDITOR_SETTINGS, auditorSettings); }

    /** The tracking settings as JSON: callers parse it into AuditorTracking themselves. */
    public String getAuditorTracking() { return getString(AUDITOR_TRACKING); }
    /**
     * Stored as JSON like the other objects, but the getter above returns that raw string, or ""
     * when nothing is set.
     */
    public void setAuditorTracking(AuditorTracking auditorTracking) { putObject(AUDITOR_TRACKING, auditorTracking); }

    public DayStartData getDayStartData() { return getObject(DAY_START_DATA, DayStartData.class); }
    public void setDayStartData(DayStartData dayStartData) { putObject(DAY_START_DATA, dayStartData); }

    /**
     * Read and written under the ImageQuality key; null until it is first set.
     */
    public ImageQuality getImageWidthHeight() { return getObject(IMAGE_QUALITY, ImageQuality.class); }
    public void setImageWidthHight(ImageQuality imageQuality) { putObject(IMAGE_QUALITY, imageQuality); }

    public String getLastVisitedId() { return getString(LAST_VISITED_ID); }
    public void saveLastVisitedId(String visitId) { putString(LAST_VISITED_ID, visitId); }

    public int getIncompletVisit() { return prefs.getInt(INCOMPLETE_VISIT, 0); }
    public void setIncompletVisit(int incompleteVisit) { putInt(INCOMPLETE_VISIT, incompleteVisit); }

    /**
     * Kept as an int rather than a boolean, and 0 when unset.
     */
    public int getEnableGeoBoundarySettings() { return prefs.getInt(GEO_BOUNDARY, 0); }
    public void setEnableGeoBoundarySettings(int enable) { putInt(GEO_BOUNDARY, enable); }

    public int getMerchandiserRestriction() { return prefs.getInt(MERCHANDISER_RESTRICTION, 0); }
    public void setMerchandiserRestriction(int restriction) { putInt(MERCHANDISER_RESTRICTION, restriction); }

    public boolean isSyncDown() { return prefs.getBoolean(SYNC_DOWN, false); }
    public void saveIsSyncDown(boolean syncDown) { putBoolean(SYNC_DOWN, syncDown); }

    /**
     * The store counts each default to 0 and are removed by clear.
     */
    public int getTaggedStoreCount() { return prefs.getInt(TAGGED_STORES, 0); }
    public void setTaggedStoresCount(int count) { putInt(TAGGED_STORES, count); }

    public int getAssignedStoreCount() { return prefs.getInt(ASSIGNED_STORES, 0); }
    public void setAssignedStoresCount(int count) { putInt(ASSIGNED_STORES, count); }

    public int getLastTotalStoresCount() { return prefs.getInt(LAST_TOTAL_STORES, 0); }
    public void setLastTotalStoresCount(int count) { putInt(LAST_TOTAL_STORES, count); }

    public String getUserImagePath() { return getString(USER_IMAGE_PATH); }
    public void saveUserImagePath(String path) { putString(USER_IMAGE_PATH, path); }

    /**
     * Kept by clear. AppVersionTimeChecker reads this value to compare it with the device clock
     * and stores newer server times here.
     */
    public String getAppValidTime() { return getString(APP_VALID_TIME); }
    public void setAppValidTime(String appValidTime) { putString(APP_VALID_TIME, appValidTime); }

    public String getGlobalServerTime() { return getString(GLOBAL_SERVER_TIME); }
    public void setGlobalServerTime(String serverTime) { putString(GLOBAL_SERVER_TIME, serverTime); }

    /** The server's date that came with the auditor settings of the last sync down. */
    public String getServerDate() {
        // "" when no auditor settings are stored; otherwise whatever server date the stored
        // settings carry.
        AuditorSettings settings = getAuditorSettings();
        return settings == null ? "" : settings.getServerDate();
    }

    public void saveVisitIdForTimer(String visitId) { putString(VISIT_ID_FOR_TIMER, visitId); }
    public String getVisitIdForTimer() { return getString(VISIT_ID_FOR_TIMER); }

    /**
     * Saved under its own key and removed by clear like the other user data.
     */
    public void setFCMId(String fcmId) { putString(FCM_ID, fcmId); }
}
