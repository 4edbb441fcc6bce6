/*
 * Sets up process-wide services when the app starts. Crash reporting is started in
 * attachBaseContext, silently and through a custom sender factory, so it is active before onCreate
 * runs. onCreate enqueues ErrorLogWorker to repeat every 30 minutes, creates the notification
 * channel and then starts UpdateLocationService as a foreground service.
 */
package com.dorvenia.psaudit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.dorvenia.services.UpdateLocationService;
import com.dorvenia.workers.ErrorLogWorker;

import java.util.concurrent.TimeUnit;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        mailTo = "crash.reports@mail.example",
        mode = ReportingInteractionMode.SILENT,
        reportSenderFactoryClasses = { YourOwnSenderfactory.class })
public class MyApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Starting reporting here, before onCreate, lets crashes during the rest of application
        // startup be reported too.
        ACRA.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Repeats ErrorLogWorker once per 30-minute period, which is above the 15-minute minimum
        // interval WorkManager allows for periodic work.
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(ErrorLogWorker.class,
                30, TimeUnit.MINUTES)
                .build();
        if (WorkManager.getInstance() != null) {
            WorkManager.getInstance().enqueue(periodicWorkRequest);
        }
        createNotificationChannel();


            // Called after the channel is created so the channel already exists when the service
            // starts; ContextCompat uses startForegroundService on API 26 and later and plain
            // startService below.
            ContextCompat.startForegroundService(this, new Intent(this, UpdateLocationService.class));

    }


    private void createNotificationChannel() {
        // Notification channels exist only from API 26; on older versions nothing is created.
        if (Build.VERSION.SDK_INT >= 26) {

            String NOTIFICATION_CHANNEL_ID = "DorveNiaChannelId";
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);

            // The name shown in system settings is the app name followed by "is running".
            String channelName = getString(R.string.app_name) + " is running";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    channelName,NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.TRANSPARENT);
            // Secret visibility hides this channel's notifications on a secure lock screen.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            notificationManager.createNotificationChannel(notificationChannel);

        }
    }
}
