package com.dorvenia.customclasses;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's valid time: the latest server time the app has seen. A device clock set back
 * before it makes the app's time invalid.
 */
public class AppVersionTimeChecker {

    private final String appVersionResponse;

    public AppVersionTimeChecker(String appVersionResponse) {
        this.appVersionResponse = appVersionResponse;
    }

    /** Stores the server time of a type=AppVersion reply when it is newer, and tells if the app's time is valid. */
    public boolean saveAndCheckAppValidTime(LocalStoragePreferences lsp) throws Exception {
        String date = new JSONObject(appVersionResponse).getString("Date");
        Date serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date);
        if (shouldUpdateAppValidTime(lsp.getAppValidTime(), serverTime))
            lsp.setAppValidTime(CustomMethods.getAppValidTimeFormat().format(serverTime));
        return isAppTimeValid(lsp.getAppValidTime());
    }

    public static boolean isAppTimeValid(String appValidTime) {
        if (appValidTime == null || appValidTime.isEmpty())
            return true;
        try {
            return !new Date().before(CustomMethods.getAppValidTimeFormat().parse(appValidTime));
        } catch (ParseException e) {
            return true;
        }
    }

    public static boolean shouldUpdateAppValidTime(String currentAppValidTime, Date newDate) {
        if (currentAppValidTime == null || currentAppValidTime.isEmpty())
            return true;
        try {
            return newDate.after(CustomMethods.getAppValidTimeFormat().parse(currentAppValidTime));
        } catch (ParseException e) {
            return true;
        }
    }
}
