/*
 * Counts a visit's open time in seconds on the main thread's handler, resuming from the count
 * saved for the visit id held in preferences. Each tick adds one, saves the total, broadcasts it,
 * then schedules the next tick. A new start command cancels the pending tick before reloading, so
 * one chain runs at a time.
 */
package com.dorvenia.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.TimeDatabaseHalper;

/** Counts the seconds a visit stays open, keeps them in the VisitTimer table and broadcasts each tick (com.custom.timerTick). */
public class TimerTrackingService extends Service {

    private final Handler handler = new Handler();
    private String visitId;
    private long seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Saved on every tick, so a stop or restart loses at most the second in progress.
            seconds++;
            new TimeDatabaseHalper(TimerTrackingService.this).saveTime(visitId, seconds);
            sendBroadcast(new Intent("com.custom.timerTick").putExtra("seconds", seconds));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this removal, a second start would add a second chain and the count would rise
        // by two each second.
        handler.removeCallbacks(tick);
        visitId = LocalStoragePreferences.getInstance(this).getVisitIdForTimer();
        seconds = new TimeDatabaseHalper(this).getTime(visitId);
        handler.postDelayed(tick, 1000);
        // Not sticky, so a killed process does not bring the service back by itself; the saved
        // count lets the next start resume from it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Ends the chain; without this the handler would keep posting ticks after the service is
        // destroyed.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
