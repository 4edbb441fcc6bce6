/*
 * Runs a foreground service that periodically takes one location fix, stores it as an
 * AuditorLocationBean row, and uploads when a network is available. onCreate posts the foreground
 * notification, derives the repeat period from saved AuditorTracking settings, and schedules a
 * TimerTask. Each tick is posted to a Handler, so the location work leaves the Timer thread. Each
 * tick checks CustomMethods.shouldTrack and location permission, then requests a single
 * SmartLocation fix. The fix callback fills the bean from the fix and preferences and records
 * whether a network was connected. onDestroy cancels the timer, which stops further ticks.
 */
package com.dorvenia.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.AuditorLocationTableHelper;
import com.dorvenia.dataclasses.AuditorLocationBean;
import com.dorvenia.dataclasses.AuditorTracking;
import com.dorvenia.psaudit.MyApplication;
import com.dorvenia.psaudit.R;
import com.dorvenia.serverconnectivity.AsyncUpdateLoc;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateLocationService extends Service {

    /**
     * Notification channel id, also used by FirebaseMsgService for its notifications.
     */
    public static final String CHANNEL_ID = "DorveNiaChannelId";
    /**
     * Milliseconds before the first tick runs.
     */
    public int DELAY = 1000;
    /**
     * Base period of one minute in milliseconds; onCreate multiplies it by the tracking interval
     * before the task is scheduled.
     */
    public int PERIOD = 60000;
    TimerTask doAsynchronousTask;
    Handler handler;
    Timer timer;
    String TAG = "UpdateLocationService";
    AuditorLocationTableHelper auditorLocationTableHelper;
    /**
     * Shared field written at every tick and again when a fix arrives, so a stored row carries the
     * fix time rather than the tick time.
     */
    String locationTimeStamp;
    Context ctx;


    @Override
    public void onCreate() {
        super.onCreate();

        // The service enters the foreground before any settings are read.
        showNotification();

        String getAuditorTracking = LocalStoragePreferences.getInstance(getApplicationContext()).getAuditorTracking();
        Gson gson = new Gson();
        AuditorTracking auditorTracking = gson.fromJson(getAuditorTracking, AuditorTracking.class);
        // A null result from Gson, meaning no tracking settings could be read, falls back to the
        // five-minute default below.
        if (auditorTracking != null) {
            // Example: an interval time of 3 gives 60000 * 3 = 180000 ms, one fix attempt every
            // three minutes; the default gives 300000 ms. PERIOD must be set before
            // timer.schedule, which takes the value at scheduling time.
            PERIOD = (PERIOD * auditorTracking.getIntervalTime());
        } else {
            PERIOD = (PERIOD * 5);
        }

        ctx = this;
        auditorLocationTableHelper = new AuditorLocationTableHelper(this);


        // Get the handler
        handler = new Handler();
        // Instantiate the Timer
        timer = new Timer();
        // Instantiate the TimerTask as anonymous class
        doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        Date dt = Calendar.getInstance().getTime();
                        locationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dt);

                        // When tracking is switched off, the tick only refreshes locationTimeStamp
                        // and stops.
                        if (!CustomMethods.shouldTrack(getApplicationContext()))
                            return;
                        if (CustomMethods.checkLocationPermissions(ctx)) {
                            // oneFix asks for a single update per tick using NAVIGATION
                            // parameters. If no fix is delivered, no row is written for that tick.
                            SmartLocation.with(getApplicationContext()).location().oneFix()
                                    .config(LocationParams.NAVIGATION).start(new OnLocationUpdatedListener() {
                                @Override
                                public void onLocationUpdated(Location location) {

                                    Date dt = Calendar.getInstance().getTime();
                                    locationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dt);

                                    AuditorLocationBean auditorLocationBean = new AuditorLocationBean();
                                    auditorLocationBean.setAppUserId(LocalStoragePreferences.getInstance(getApplicationContext()).getUserId());
                                    auditorLocationBean.setLatitude(location.getLatitude());
                                    auditorLocationBean.setLongitude(location.getLongitude());
                                    auditorLocationBean.setAccuracy(location.getAccuracy());
                                    location.setSpeed(location.getSpeed());
                                    location.setBearing(location.getBearing());
                                    auditorLocationBean.setCompCode(LocalStoragePreferences.getInstance(getApplicationContext()).getCompanyCode());
                                    auditorLocationBean.setTimeStamp(locationTimeStamp);
                                    auditorLocationBean.setCompCode(LocalStoragePreferences.getInstance(getApplicationContext()).getCompanyCode());
                                    Log.i(TAG, "-------onLocationUpdated: " + isNetworkConnected());

                                    // A row is saved in both branches. internet_status is 1 when a
                                    // network was connected at fix time and 0 otherwise.
                                    if (isNetworkConnected()) {
                                        auditorLocationBean.setInternet_status(1);
                                        auditorLocationTableHelper.addRecord(auditorLocationBean);
                                        // The upload task is started after the row is stored, and
                                        // only if CustomMethods.isNetworkAvailable also reports a
                                        // network.
                                        AsyncUpdateLoc asyncUpdateLoc = new AsyncUpdateLoc(ctx, getApplication());
                                        if (CustomMethods.isNetworkAvailable(getApplicationContext()))
                                            asyncUpdateLoc.execute("");
                                    } else {
                                        auditorLocationBean.setInternet_status(0);
                                        auditorLocationTableHelper.addRecord(auditorLocationBean);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        };
        // Schedule the task after DELAY ms, repeating every PERIOD ms
        timer.schedule(doAsynchronousTask, DELAY, PERIOD);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. Recreation runs
        // onCreate again, which schedules a fresh timer.
        return Service.START_STICKY;
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        System.out.println("--service started...in start");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Cancelling the timer discards the scheduled task. A Runnable already posted to the
        // handler may still run.
        timer.cancel();
        timer = null;
        System.out.println("--Service is Destroyed...");
    }


    public void setResult(String result) {
        // Results equal to the empty string are not logged.
        if (!result.equals("")) Log.e(TAG, "--location updated: " + result);
    }

    private void showNotification() {
        Intent notificationIntent = new Intent(this, MyApplication.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification notification =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(getString(com.wang.avi.R.string.app_name) + " is running")
                        .setSmallIcon(R.drawable.store_icon)
                        .setContentIntent(pendingIntent)
                        .build();

        // Id 1 identifies the ongoing notification that keeps this service in the foreground.
        startForeground(1, notification);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports itself connected.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();

    }
}
