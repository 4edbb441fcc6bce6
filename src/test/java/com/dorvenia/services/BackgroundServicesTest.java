/*
 * Checks the background side of the app without driving screens: location tracking through the
 * sticky location service, the rule for when tracking runs, error logs sent by the WorkManager
 * worker, crash capture, and push message and token handling. Tracking tests rewrite the saved
 * tracking hours, restart the service as the system would, and keep feeding fixes until the server
 * or a table shows the expected state. The other tests call the app's static helpers or start its
 * services with Intents and then read the notification manager, shared preferences or the
 * errors_log table.
 */
package com.dorvenia.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.AuditorTracking;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.psaudit.AppDriver;
import com.dorvenia.psaudit.AppTestBase;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.workers.ErrorLogWorker;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundServicesTest extends AppTestBase {

    /**
     * The Robolectric application, used as Context for services, WorkManager and the helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Tracking hours around the clock, then the sticky service as the system creates it again after the process ended, and fixes. */
    private boolean track(AppDriver driver, java.util.function.BooleanSupplier until) {
        // Hours of 0:00:00 to 23:59:59 put any time of day inside the tracking window. Services
        // are stopped before the explicit start so that this start plays the system's re-creation.
        AuditorTracking tracking = new Gson().fromJson(prefs().getAuditorTracking(), AuditorTracking.class);
        tracking.setDayStartTime("0:00:00");
        tracking.setDayEndTime("23:59:59");
        prefs().setAuditorTracking(tracking);
        AppDriver.stopServices();
        app.startService(new Intent(app, UpdateLocationService.class));
        // A fix is fed on every poll, until the condition holds or 20 s pass.
        return driver.waitFor(() -> {
            driver.gps(31.52, 74.35, 8);
            return until.getAsBoolean();
        }, 20000);
    }

    @Test
    public void trackingStoresAFixAndPostsIt() {
        AppDriver driver = loginAndSyncDown();
        assertTrue(track(driver, () -> server.stored().getAsJsonArray("Locations").size() > 0));
        JsonArray posted = server.stored().getAsJsonArray("Locations").get(0).getAsJsonObject().getAsJsonArray("Data");
        assertEquals(31.52, posted.get(0).getAsJsonObject().get("Latitude").getAsDouble(), 1e-6);
        // Once posted, the fix's auditorLoc row is deleted, within 5 s.
        assertTrue(driver.waitFor(() -> count("auditorLoc") == 0, 5000));
    }

    @Test
    public void aFixThatCannotBePostedIsKept() {
        AppDriver driver = loginAndSyncDown();
        server.stop();
        // With the server down, the failed post shows up as an errors_log row with details 'get',
        // and its fix stays as the single auditorLoc row.
        assertTrue(track(driver, () -> DatabaseUtils.queryNumEntries(db(), "errors_log", "error_details = 'get'", null) > 0));
        assertEquals(1, count("auditorLoc"));
    }

    private AuditorTracking tracking(int must, String start, String end) {
        AuditorTracking tracking = new AuditorTracking();
        tracking.setMustTrackAuditor(must);
        tracking.setDayStartTime(start);
        tracking.setDayEndTime(end);
        return tracking;
    }

    @Test
    public void trackingOnlyWhenRequiredAndWithinTheHours() {
        // The times are two minutes ahead of and behind now; at 10:00:00 they are "10:02:00" and
        // "9:58:00", in the same unpadded H:mm:ss form as "0:00:00".
        String later = new SimpleDateFormat("H:mm:ss").format(new Date(System.currentTimeMillis() + 120000L));
        String before = new SimpleDateFormat("H:mm:ss").format(new Date(System.currentTimeMillis() - 120000L));
        // Without saved tracking settings, tracking is off.
        assertFalse(CustomMethods.shouldTrack(app));
        prefs().setAuditorTracking(tracking(1, "0:00:00", "23:59:59"));
        assertTrue(CustomMethods.shouldTrack(app));
        prefs().setAuditorTracking(tracking(0, "0:00:00", "23:59:59"));
        assertFalse(CustomMethods.shouldTrack(app));
        prefs().setAuditorTracking(tracking(1, later, "23:59:59"));
        // A window starting two minutes from now, or one that ended two minutes ago, leaves now
        // outside it even with tracking required.
        assertFalse(CustomMethods.shouldTrack(app));
        prefs().setAuditorTracking(tracking(1, "0:00:00", before));
        assertFalse(CustomMethods.shouldTrack(app));
    }

    @Test
    public void storedErrorsReachTheServerThroughTheWorker() throws Exception {
        AppDriver driver = login();
        // Login alone schedules work tagged with the worker's class name.
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag(ErrorLogWorker.class.getName()).get().isEmpty());
        CustomMethods.errorLog(new IllegalStateException("broken"), "checkSomething", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, app);
        assertEquals(1, count("errors_log"));
        OneTimeWorkRequest request = OneTimeWorkRequest.from(ErrorLogWorker.class);
        WorkManager.getInstance(app).enqueue(request);
        // The worker empties errors_log within 20 s, finishes SUCCEEDED, and the server's first
        // log carries the method name and message.
        assertTrue(driver.waitFor(() -> count("errors_log") == 0, 20000));
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState());
        String sent = server.stored().getAsJsonArray("ErrorLogs").get(0).toString();
        assertTrue(sent.contains("checkSomething") && sent.contains("broken"));
    }

    @Test
    public void crashReachesTheErrorLog() {
        AppDriver driver = login();
        // An uncaught exception on a plain thread must end up in errors_log as a "Fatal Error" row
        // whose content holds the message.
        new Thread(() -> {
            throw new IllegalStateException("boom");
        }).start();
        assertTrue(driver.waitFor(() -> count("errors_log") > 0, 20000));
        android.database.Cursor row = db().rawQuery("SELECT error_details, error_content FROM errors_log", null);
        row.moveToFirst();
        assertEquals("Fatal Error", row.getString(0));
        assertTrue(row.getString(1).contains("boom"));
        row.close();
    }

    @Test
    public void pushMessageBecomesANotificationAndTheTokenIsKept() {
        // No login: the services are started straight from their Firebase action Intents, and
        // settle runs them.
        AppDriver driver = new AppDriver();
        app.startService(new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, FirebaseMsgService.class)
                .putExtra("detail", "New stores assigned"));
        app.startService(new Intent("com.google.firebase.messaging.NEW_TOKEN").setClass(app, MyAndroidFirebaseInstanceIdService.class)
                .putExtra("token", "tok-1"));
        driver.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must have a registered channel, show the message's detail
        // text and open MainActivity; the new token is kept under FCMId.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals("New stores assigned", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("tok-1", app.getSharedPreferences(LocalStoragePreferences.PREFS_NAME, Context.MODE_PRIVATE).getString("FCMId", ""));
    }
}
