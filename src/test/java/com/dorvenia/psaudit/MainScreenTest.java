/*
 * Robolectric tests of the home screen reached through loginAndSyncDown: the GPS prompt, the
 * day-start button, the home tiles, the performance figures, the drawer entries, the profile
 * picture and the app-valid-time checks. Each test gets an AppDriver from the base class and acts
 * through view ids or visible text. It then checks views, started intents, the stored preferences
 * from prefs() or rows in db(). The text helper and the today field are shared by several of the
 * tests.
 */
package com.dorvenia.psaudit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.customclasses.AppVersionTimeChecker;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.dataclasses.AuditorSettings;
import com.dorvenia.psaudit.LoginActivityMvp.view.LoginActivityMvp;
import com.dorvenia.psaudit.VideoBroadcast.view.MoreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Matched by visible text, so it must equal the app's message character for character.
     */
    private static final String GPS_OFF = "GPS is off. Please enable GPS to continue.";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built once per test instance in the default time zone; it is the date that stored settings
     * and intent extras are compared with.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    /**
     * Casts whatever find returns to TextView, so it fits only ids of text views or their
     * subclasses such as Button.
     */
    private String text(AppDriver driver, String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    /**
     * The GPS message stays until driver.gps supplies a location. After that come the home tile,
     * the day-start label, the six drawer entries and the user's name.
     */
    @Test
    public void mainScreenShowsDrawerHomeAndDayStartAndKeepsABackup() {
        AppDriver driver = loginAndSyncDown();
        assertTrue(driver.current() instanceof MainActivity);
        assertTrue(driver.findAll(GPS_OFF));
        driver.gps(31.52, 74.35, 8);
        assertFalse(driver.findAll(GPS_OFF));
        assertTrue(driver.findAll("Merchandising stores"));
        assertEquals("Start day", text(driver, "btn_dayStart"));
        driver.openDrawer();
        assertEquals(6, ((ListView) driver.find("lv")).getCount());
        assertEquals(USER, text(driver, "userName"));
        // A fresh driver launches the app again, and only after this launch are the UserPrefs and
        // dorvenia copies expected under DorveNiaData.
        new AppDriver().launch();
        File backup = new File(Environment.getExternalStorageDirectory(), "DorveNiaData");
        assertTrue(new File(backup, "UserPrefs").isFile());
        assertTrue(new File(backup, "dorvenia").isFile());
    }

    /**
     * Three states of the stored settings are each saved through prefs() and followed by a
     * MainActivity restart: day started today, started on an older date, and day start switched
     * off.
     */
    @Test
    public void dayStartButtonFollowsTheStoredSettings() {
        AppDriver driver = loginAndSyncDown();
        AuditorSettings settings = prefs().getAuditorSettings();
        settings.setDayStarted(1);
        settings.setCurrentDate(today);
        prefs().setAuditorSettings(settings);
        Button button = (Button) driver.start(new Intent(app, MainActivity.class)).find("btn_dayStart");
        assertEquals(app.getString(R.string.txt_dayStarted), button.getText().toString());
        assertEquals(Color.parseColor("#9afd9e"), button.getCurrentTextColor());
        button.performClick();
        // The click must have started DayStartActivity with shouldShowStaticData set to true.
        Intent opened = shadowOf(app).getNextStartedActivity();
        // Called only to take the next for-result start off the shadow's record; its value is
        // ignored.
        shadowOf(app).getNextStartedActivityForResult();
        assertEquals(DayStartActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("shouldShowStaticData", false));
        // Same dayStarted flag but a currentDate other than today, so the button returns to the
        // start label in white.
        settings.setCurrentDate("2020-01-01");
        prefs().setAuditorSettings(settings);
        button = (Button) driver.start(new Intent(app, MainActivity.class)).find("btn_dayStart");
        assertEquals(app.getString(R.string.txt_dayStart), button.getText().toString());
        assertEquals(Color.WHITE, button.getCurrentTextColor());
        // With day start settings at 0 the button is hidden as GONE rather than relabelled.
        settings.setDayStartSettings(0);
        prefs().setAuditorSettings(settings);
        driver.start(new Intent(app, MainActivity.class));
        assertEquals(View.GONE, driver.current().findViewById(R.id.btn_dayStart).getVisibility());
    }

    /**
     * Moving store 1001's visit to 2020-01-01 turns it into an incomplete visit of that date,
     * while the Merchandising stores tile still counts one store for today.
     */
    @Test
    public void homeTilesOpenStoresIncompleteVisitsAndReportProblem() {
        AppDriver driver = loginAndSyncDown();
        db().execSQL("UPDATE visit SET VisitDate = '2020-01-01' WHERE StoreId = 1001");
        driver.clickText("Merchandising stores");
        assertTrue(driver.current() instanceof MainScreen);
        assertEquals(today, driver.current().getIntent().getStringExtra("incompleteVisitDate"));
        assertEquals("1", text(driver, "tv_total_store"));
        // The incomplete list then holds that single date. Choosing it reopens the store screen
        // with shouldLoadInCompleteVisit and the older date.
        driver.back().clickText("Incomplete stores");
        assertEquals(1, ((ListView) driver.find("lv_Datelist")).getCount());
        driver.select("lv_Datelist", 0);
        assertTrue(driver.current().getIntent().getBooleanExtra("shouldLoadInCompleteVisit", false));
        assertEquals("2020-01-01", driver.current().getIntent().getStringExtra("incompleteVisitDate"));
        assertEquals("1", text(driver, "tv_total_store"));
        // Recreating the incomplete screen and settling must keep it showing, as after a
        // configuration change.
        driver.back().back().clickText("Incomplete stores").current().recreate();
        driver.settle();
        assertTrue(driver.findAll("Incomplete stores"));
        // Submitting with no text keeps ReportActivity open. With text, it returns to MainActivity
        // and writes exactly one errors_log row.
        driver.clickText("Report a problem").click("btn_submit");
        assertTrue(driver.current() instanceof ReportActivity);
        driver.type("et_problem", "Printer jams").click("btn_submit");
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(1, DatabaseUtils.queryNumEntries(db(), "errors_log", "error_details = ?", new String[]{"Printer jams"}));
    }

    /**
     * After 2000 ms of idle time the screen must show 22 total days and 20 present. Absent is 2,
     * which is 22 minus 20.
     */
    @Test
    public void performanceShowsAttendanceAndWeeklyAndMonthlyFigures() {
        AppDriver driver = loginAndSyncDown();
        driver.clickText("Performance").idleFor(2000);
        assertTrue(driver.current() instanceof ActivityPerformanceNew);
        assertEquals("22", text(driver, "tvTotalDays"));
        assertEquals("20", text(driver, "tvDaysPresent"));
        assertEquals("2", text(driver, "tvDaysAbsent"));
        assertEquals("1", text(driver, "tvNonProductivity"));
        assertTrue(driver.findAll("80%") && driver.findAll("84%"));
    }

    /**
     * Drawer positions are fixed: 3 opens About, 4 logs out after Ok, and 5 opens MoreActivity.
     */
    @Test
    public void drawerOpensAboutLogsVideosAndLogsOut() {
        AppDriver driver = loginAndSyncDown();
        driver.openDrawer().select("lv", 3);
        assertTrue(driver.current() instanceof AboutActivity);
        assertEquals("Version 2.91", text(driver, "tv_appVer"));
        assertEquals(COMPANY, text(driver, "tv_company"));
        // Going back from About and then from the main screen leaves no current activity, so a new
        // driver is launched.
        driver.back().back();
        assertNull(driver.current());
        driver = new AppDriver().launch().clickText("Recent activity");
        assertTrue(driver.current() instanceof ActivityLogs);
        // Same activity name as the success log counted in MasterSyncDownTest.
        assertTrue(driver.findAll("Sync down completed successfully"));
        driver.back().openDrawer().select("lv", 5);
        assertTrue(driver.current() instanceof MoreActivity);
        driver.back().openDrawer().select("lv", 4).clickText("Ok");
        assertTrue(driver.current() instanceof LoginActivityMvp);
        assertFalse(prefs().isLoggedIn());
    }

    /**
     * A 64 by 48 JPEG written at quality 90 into the external cache acts as the picked image. It
     * is cropped, stored at the user image path, uploaded and then shown full screen.
     */
    @Test
    public void profilePictureIsPickedCroppedSavedAndShown() throws Exception {
        AppDriver driver = loginAndSyncDown();
        File picture = new File(app.getExternalCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        driver.openDrawer().click("ico_user_small").click("choose_image").pick(picture).click("btn_done");
        assertTrue(new File(prefs().getUserImagePath()).isFile());
        // Waits up to 10000 ms for the stub server to hold at least one entry under Files.
        assertTrue(driver.waitFor(() -> server.stored().getAsJsonArray("Files").size() > 0, 10000));
        driver.openDrawer().click("ico_user");
        assertTrue(driver.current() instanceof FullScreenProfileImage);
        Bitmap shown = ((BitmapDrawable) ((ImageView) driver.find("imgDisplay")).getDrawable()).getBitmap();
        // The full-screen bitmap must have been decoded from the same stored path, which the
        // shadow records.
        assertEquals(prefs().getUserImagePath(), shadowOf(shown).getCreatedFromPath());
    }

    /**
     * A valid time one day ahead (86400000 ms) keeps InvalidTimeActivity open. With the GPS
     * provider off, it asks for GPS until a location arrives.
     */
    @Test
    public void invalidTimeWaitsForTheClockAndWrongTimeShowsBothTimes() {
        AppDriver driver = login();
        prefs().setAppValidTime(CustomMethods.getAppValidTimeFormat().format(new Date(System.currentTimeMillis() + 86400000L)));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        driver.start(new Intent(app, InvalidTimeActivity.class)).idleFor(1000);
        assertTrue(driver.current() instanceof InvalidTimeActivity);
        assertTrue(driver.findAll(app.getString(R.string.txt_enable_gps)));
        assertFalse(driver.gps(31.52, 74.35, 8).findAll(app.getString(R.string.txt_enable_gps)));
        driver.click("button_update");
        // The update button's intent is the last pending external one and opens the date settings.
        assertEquals(Settings.ACTION_DATE_SETTINGS, driver.pendingExternal.get(driver.pendingExternal.size() - 1).intent.getAction());
        // A valid time one minute back (60000 ms) lets the same activity pass straight on to
        // MainActivity.
        prefs().setAppValidTime(CustomMethods.getAppValidTimeFormat().format(new Date(System.currentTimeMillis() - 60000L)));
        driver.start(new Intent(app, InvalidTimeActivity.class));
        assertTrue(driver.current() instanceof MainActivity);
        // The actualTime extra is shown with the month name from CustomMethods.getMonth, beside
        // the device's own date line.
        driver.start(new Intent(app, WrongTimeActivity.class).putExtra("actualTime", "2026-03-04 10:20:30"));
        assertTrue(text(driver, "tv_actualdate").contains(CustomMethods.getMonth("2026-03-04 10:20:30")));
        assertTrue(text(driver, "tv_devicedate").startsWith("Device date and time"));
    }

    /**
     * A time one hour (3600000 ms) back is valid and one hour ahead is not. With the past value
     * stored, a server date in 2001 leaves it unchanged and passes, while 2999 replaces it and
     * fails.
     */
    @Test
    public void appValidTimeOnlyMovesForwardAndIsValidFromThenOn() throws Exception {
        SimpleDateFormat format = CustomMethods.getAppValidTimeFormat();
        String past = format.format(new Date(System.currentTimeMillis() - 3600000L));
        assertTrue(AppVersionTimeChecker.isAppTimeValid(""));
        assertTrue(AppVersionTimeChecker.isAppTimeValid(past));
        assertFalse(AppVersionTimeChecker.isAppTimeValid(format.format(new Date(System.currentTimeMillis() + 3600000L))));
        prefs().setAppValidTime(past);
        assertTrue(new AppVersionTimeChecker("{\"Date\":\"2001-01-01 00:00:00\"}").saveAndCheckAppValidTime(prefs()));
        assertEquals(past, prefs().getAppValidTime());
        assertFalse(new AppVersionTimeChecker("{\"Date\":\"2999-01-01 00:00:00\"}").saveAndCheckAppValidTime(prefs()));
        assertTrue(prefs().getAppValidTime().startsWith("2999-01-01"));
    }
}
