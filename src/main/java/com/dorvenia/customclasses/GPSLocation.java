/*
 * Obtains a GPS fix accurate enough for the current task and sends it out as an
 * "ACTION_UPDATE_GPS" broadcast. startLocationService subscribes to continuous updates and keeps
 * the most accurate fix seen so far in bestLocation. getLocation either returns that fix at once,
 * or shows a countdown dialog and has TimerRunnable call runTimer once a second. runTimer stops on
 * the first fix that passes isLocationValid; otherwise, when the countdown ends, showGPSFailDialog
 * offers retries and, past MAX_RETRY, a relocation prompt or the last known location. getLocation
 * can only succeed after startLocationService has delivered a good enough fix, and
 * stopLocationService ends the updates and the pending tick.
 */
package com.dorvenia.customclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvenia.dataclasses.AuditorTracking;
import com.dorvenia.dataclasses.LocationBean;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.psaudit.AddNewStoreActivity;
import com.dorvenia.psaudit.R;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationGooglePlayServicesWithFallbackProvider;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GPSLocation {

    /**
     * Only the two-argument constructor assigns this; with the one-argument constructor it stays
     * null.
     */
    LocalStoragePreferences lsp;
    private final int INTERVAL = 1000; //1 sec
    /**
     * Counts the ticks in the current countdown. It starts at 1 on first use but at 0 after any
     * reset, so the first wait lasts 15 ticks and later waits last 16.
     */
    private int location_delay = 1;
    private int max_retry_time = 15;
    /**
     * Counts the getLocation calls that had to wait. A timeout below MAX_RETRY does not clear it,
     * so it keeps growing across Retry presses until resetCounters runs.
     */
    private int tries = 0;
    /**
     * Seconds shown in the dialog, decremented once per tick alongside location_delay.
     */
    private int countDownTime = 15;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds this object, and runTimer runs on that thread.
     */
    private Handler handler = new Handler();
    private TimerRunnable timerRunnable;
    private CustomProgressDialog pd;
    private Activity activity;
    /**
     * Holds the most accurate fix reported so far, meaning the smallest accuracy radius.
     * resetCounters does not clear it, so a later getLocation can return it immediately.
     */
    private Location bestLocation;
    private boolean isOrderBooking = false;
    /**
     * Largest accuracy radius, in metres, that isLocationValid accepts; it stays at 30 with the
     * one-argument constructor.
     */
    private int max_accuracy = 30;
    private int total_attempts = 1;
    /**
     * When true, every improvement to bestLocation is broadcast as it arrives, not only the fix
     * finally accepted.
     */
    private boolean sendLocation = false;
    /**
     * Timeouts allowed before giving up: the second timeout relaxes the accuracy limit, and the
     * third ends the cycle.
     */
    private final static int MAX_RETRY = 2;
    private static final String TAG = GPSLocation.class.getSimpleName();
    private static final int REQUEST_CODE_GPS = 102;

    public GPSLocation(Activity activity) {
        this.activity = activity;
        timerRunnable = new TimerRunnable(this);
        sendLocation = false;
    }

    /**
     * Reads the tagging accuracy limit from the stored AuditorTracking JSON, falling back to 50
     * metres when the value is zero or less. The stored JSON must parse to an object, because at
     * is used without a null check.
     */
    public GPSLocation(Activity activity, boolean sendLocation) {
        this.activity = activity;
        timerRunnable = new TimerRunnable(this);
        this.sendLocation = sendLocation;
        lsp = LocalStoragePreferences.getInstance(activity);
        Gson gson = new Gson();
        AuditorTracking at = gson.fromJson(lsp.getAuditorTracking(), AuditorTracking.class);

        if (at.getTaggingGPSAccuracy() > 0) {
            max_accuracy = at.getTaggingGPSAccuracy();
        } else {
            max_accuracy = 50;
        }


    }

    /**
     * Sends lat, lng and accuracy as double extras. It also restores total_attempts to 1, so any
     * later failure count starts afresh.
     */
    private void broadcastLocation(double lat, double lng, double accuracy, int status) {
        Intent intent = new Intent();
        intent.setAction("ACTION_UPDATE_GPS");
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("accuracy", accuracy);
        activity.sendBroadcast(intent);

        if (total_attempts != 1) {
            total_attempts = 1;
        }
    }


    /**
     * Returns bestLocation straight away when it already passes isLocationValid. Otherwise it
     * shows the countdown dialog, starts the per-second tick and returns null, so callers must
     * handle null and wait for the broadcast from runTimer or a fallback path.
     */
    public Location getLocation() {
        // A new dialog is built on every call, so pd always refers to the latest countdown.
        pd = new CustomProgressDialog(activity);
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.setTitle("Getting Current Location");
        pd.setMessage("00:" + countDownTime);
        pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        pd.getWindow().getAttributes().windowAnimations = R.style.customDialog;

        if (isLocationValid(bestLocation)) {
            broadcastLocation(bestLocation.getLatitude(), bestLocation.getLongitude(), bestLocation.getAccuracy(), 1);
            return bestLocation;
        }
        tries++;
        pd.show();
        // The first tick runs one INTERVAL later, and runTimer re-posts itself until it succeeds
        // or times out.
        handler.postDelayed(timerRunnable, INTERVAL);
        return null;
    }

    /**
     * Runs after a countdown expires. Trace: the first timeout, with tries at 1, shows the Retry
     * warning. Retry makes tries 2, and that timeout doubles max_accuracy (for example 50 to 100)
     * before warning again. Retry again makes tries 3, whose timeout resets the counters and ends
     * the cycle.
     */
    private void showGPSFailDialog() {
        if (tries > MAX_RETRY) {
            Log.d(TAG, "MAX retries reached!");
            resetCounters();
            // With no fix at all, store tagging asks the user to move, while order booking falls
            // back to the device's last known location.
            if (bestLocation == null) {
                resetCounters();
                total_attempts++;
                if (!isOrderBooking) {
                    showPhysicalLocationChangeDialog();
                } else {
                    useLastKnownLocation();
                }
            } else if (!isOrderBooking) {
                showPhysicalLocationChangeDialog();
            } else {
                // Order booking accepts the best fix gathered so far, whatever its accuracy.
                broadcastLocation(bestLocation.getLatitude(), bestLocation.getLongitude(), bestLocation.getAccuracy(), 3);
            }
        } else {
            // Below the limit only the countdown is rewound; tries is kept so that the next Retry
            // counts toward MAX_RETRY.
            countDownTime = max_retry_time;
            location_delay = 0;
            handler.removeCallbacks(timerRunnable);

            if (tries == MAX_RETRY) {
                Log.d(TAG,"--tries are 2 condition--");
                if (!isOrderBooking) {
                    Log.d(TAG,"--This is Store Tagging--");
                    // Store tagging widens the accepted radius on the second timeout.
                    // resetCounters does not undo this, so the looser limit stays for the life of
                    // this object.
                    max_accuracy = max_accuracy * 2;
                    Log.d(TAG,"--max_accuracy after double:"+max_accuracy);
                }
            }

            CustomConfirmationDialog mAlert = new CustomConfirmationDialog(activity);
            mAlert.setTitle("Warning!");
            mAlert.setIcon(android.R.drawable.ic_dialog_alert);
            mAlert.setMessage("Could not find GPS coordinates, Please try again");
            mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
            mAlert.setCancelable(false);
            mAlert.setPositiveButton("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlert.dismiss();
                    // Retry reruns getLocation, which increments tries again.
                    getLocation();
                }
            });
            mAlert.setNegativeButton("No", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlert.dismiss();
                }
            });
            mAlert.show();
        }
    }

    /**
     * Shown once the retries are used up. Retry starts a fresh cycle with tries at 0, and No
     * leaves everything stopped.
     */
    private void showPhysicalLocationChangeDialog() {
        CustomConfirmationDialog mAlert = new CustomConfirmationDialog(activity);
        mAlert.setTitle("Location not found!");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("Unable to find your location! Please change your physical location and try again.");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                getLocation();
            }
        });
        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });
        mAlert.show();


    }

    /**
     * Replaces bestLocation with the provider's cached fix and broadcasts it without checking
     * isLocationValid. If there is no cached fix, the user is asked to move instead.
     */
    private void useLastKnownLocation() {
        bestLocation = SmartLocation.with(activity).location()
                .config(LocationParams.BEST_EFFORT)
                .getLastLocation();
        if (bestLocation != null) {
            Log.d(TAG, bestLocation.getLatitude() + "\n" + bestLocation.getLongitude() + "\n" + bestLocation.getAccuracy());
            broadcastLocation(bestLocation.getLatitude(), bestLocation.getLongitude(), bestLocation.getAccuracy(), 5);
        } else {
            showPhysicalLocationChangeDialog();
        }
    }

    /**
     * Runs one countdown tick on the handler thread. On success it stores the coordinates in
     * AddNewStoreActivity's static lat and lng, stops the countdown and broadcasts the fix.
     */
    private void runTimer() {
        Log.d(TAG, "--timer running location_delay:"+location_delay);
        if (isLocationValid(bestLocation)) {
            Log.d(TAG, "Yeah! Got accurate location.");
            Log.d(TAG, bestLocation.getLatitude() + "\n" + bestLocation.getLongitude());
            AddNewStoreActivity.lat = bestLocation.getLatitude();
            AddNewStoreActivity.lng = bestLocation.getLongitude();
            resetCounters();
            broadcastLocation(bestLocation.getLatitude(), bestLocation.getLongitude(), bestLocation.getAccuracy(), 2);
        } else {
            // Example after a reset: each tick raises location_delay from 1 up to 16 while the
            // dialog counts down 14, 13 and so on. At 16 it exceeds max_retry_time of 15 and the
            // failure path runs.
            location_delay++;
            countDownTime--;
            formatCountDownText();

            if (location_delay > max_retry_time) {
                pd.dismiss();
                showGPSFailDialog();
            } else {
                handler.postDelayed(timerRunnable, INTERVAL);
            }
        }
    }

    /**
     * Pads single-digit seconds with a zero, so 9 shows as "00:09" and 12 as "00:12". The text is
     * changed through runOnUiThread because the dialog belongs to the UI thread.
     */
    private void formatCountDownText() {
        if (countDownTime < 10) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setMessage("00:0" + countDownTime);
                        }
                    });
                }
            });

            Log.d("location_counter", "Location Count Down: 00:0" + countDownTime);
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pd.setMessage("00:" + countDownTime);
                        }
                    });
                }
            });

            Log.d("location_counter", "Location  CountDown : 00:" + countDownTime);
        }
    }

    /**
     * Rewinds the countdown, clears tries, cancels any pending tick and closes a showing dialog.
     * bestLocation and max_accuracy are left unchanged.
     */
    private void resetCounters() {
        countDownTime = max_retry_time;
        location_delay = 0;
        tries = 0;
        handler.removeCallbacks(timerRunnable);
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        Log.d(TAG, "Resetting counters...");
    }

    /**
     * Resets the countdown length to 15 seconds and, if a countdown dialog is already showing,
     * restarts its tick so that only one tick is pending. With GPS enabled it subscribes to
     * continuous navigation-grade updates. Otherwise it opens the location settings screen with
     * REQUEST_CODE_GPS, so the calling activity receives the result.
     */
    @SuppressLint("MissingPermission")
    public void startLocationService() {

        max_retry_time = 15;
        countDownTime = 15;
        if (pd != null && pd.isShowing()) {
            handler.removeCallbacks(timerRunnable);
            handler.postDelayed(timerRunnable, INTERVAL);
        }
        LocationManager lmanager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (lmanager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Log.d(TAG, "Starting location service....");
            LocationGooglePlayServicesWithFallbackProvider provider = new LocationGooglePlayServicesWithFallbackProvider(activity.getApplicationContext());

            SmartLocation smartLocation = SmartLocation.with(activity.getApplicationContext());
            smartLocation.location(provider)
                    .continuous()
                    .config(LocationParams.NAVIGATION)
                    .start(location -> {
                        Log.d(TAG, "Number of tries: " + tries);
                        // A smaller accuracy value means a tighter fix, so only improvements
                        // replace bestLocation and later, worse fixes are ignored.
                        if (bestLocation == null || bestLocation.getAccuracy() > location.getAccuracy()) {
                            bestLocation = location;
                            if (sendLocation) {
                                Log.d(TAG, "Best location updated: " + location.getAccuracy() + " meter accuracy");
                                broadcastLocation(bestLocation.getLatitude(), bestLocation.getLongitude(),
                                        bestLocation.getAccuracy(), 1);
                            }
                        }
                        Log.d(TAG,"--accuracy :"+location.getAccuracy());
                        Log.d(TAG,"--location_delay :"+location_delay);
                        Log.d(TAG, location.getLatitude() + "\n" + location.getLongitude());
                    });
        } else {
            Toast.makeText(activity, "GPS Disabled, kindly enable to get the location.", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            activity.startActivityForResult(intent, REQUEST_CODE_GPS);
        }

    }

    /**
     * Stops the updates and the pending tick but leaves any countdown dialog open.
     */
    public void stopLocationService() {
        SmartLocation smartLocation = SmartLocation.with(activity.getApplicationContext());
        smartLocation.location().stop();
        handler.removeCallbacks(timerRunnable);
        Log.d(TAG, "Stopping Location service...");
    }

    /**
     * A latitude or longitude of exactly 0 counts as no fix. The accuracy check is strict: with
     * max_accuracy at 30, a 30 m fix fails and a 29.9 m fix passes.
     */
    private boolean isLocationValid(Location location) {
        return location != null && location.getLatitude() != 0 && location.getLongitude() != 0 &&
                location.getAccuracy() < max_accuracy;
    }

    /**
     * Chooses between the live fix and a stored LocationBean. A stored entry more than 2 minutes
     * old is ignored; otherwise the smaller accuracy wins, with ties going to the live fix.
     * Example: a live 40 m fix against a stored 25 m fix taken 1 minute ago picks the stored one,
     * with status 4.
     */
    private void findAndBroadcastBestLocation(Location location, LocationBean alb) {
        try {
            int status;
            // This local shadows the bestLocation field, which stays unchanged.
            LocationBean bestLocation = new LocationBean();
            Log.d(TAG, "Auditor Location Time: " + alb.getTime());
            SimpleDateFormat sdfc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date nowD = Calendar.getInstance().getTime();
            String now = sdfc.format(nowD);
            Log.d(TAG, "Current Time: " + now);
            // The stored time must match yyyy-MM-dd HH:mm:ss. If it does not parse, the error is
            // only printed and nothing is broadcast.
            Date then = sdfc.parse(alb.getTime());
            long diff = nowD.getTime() - then.getTime();
            Log.d(TAG, "Difference: " + diff);
            if (diff > 2 * 60 * 1000) {//if older than 2 minutes
                bestLocation.setLatitude(location.getLatitude());
                bestLocation.setLongitude(location.getLongitude());
                bestLocation.setAccuracy(location.getAccuracy());
                bestLocation.setTime(now);
                status = 3;
            } else {
                if (location.getAccuracy() > alb.getAccuracy()) {
                    bestLocation = alb;
                    status = 4;
                } else {
                    bestLocation.setLatitude(location.getLatitude());
                    bestLocation.setLongitude(location.getLongitude());
                    bestLocation.setAccuracy(location.getAccuracy());
                    bestLocation.setTime(now);
                    status = 3;
                }
            }
            Log.d(TAG, "Using the best location among last auditor location and current inaccurate location!");
            Log.d(TAG, bestLocation.toString());
            broadcastLocation(bestLocation.getLatitude(), bestLocation.getLongitude(), bestLocation.getAccuracy(), status);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean isLocationEnabled() {
        LocationManager service = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return true;

    }

    /**
     * Configures and shows the dialog only if it is not already visible, so repeated calls do not
     * stack it. Enable GPS opens the location settings, and No finishes the activity.
     */
    public void showGPSEnableDialog(LovelyStandardDialog enableGpsDialog) {
        final WeakReference<LovelyStandardDialog> dialog = new WeakReference<>(enableGpsDialog);
        if (dialog.get() != null && !dialog.get().isShowing()) {
            dialog.get()
                    .setTopColorRes(R.color.colorWarningDialog)
                    .setButtonsColorRes(R.color.colorDialogButton)
                    .setIcon(R.drawable.ic_warning_white_36dp)
                    .setTitle("Warning!")
                    .setMessage("GPS location service is disabled. Kindly enable to proceed.")
                    .setCancelable(false)
                    .setPositiveButton("Enable GPS", v ->  {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivityForResult(intent, REQUEST_CODE_GPS);
                    })
                    .setNegativeButton("No", v -> activity.finish());
            dialog.get().show();
        }
    }

    /**
     * Posted to handler every INTERVAL, and each run is one countdown tick handed to runTimer. It
     * keeps a strong reference to its GPSLocation while posted.
     */
    private static class TimerRunnable implements Runnable {
        private GPSLocation gpsLocation;

        TimerRunnable(GPSLocation gpsLocation) {
            this.gpsLocation = gpsLocation;
        }

        @Override
        public void run() {
            gpsLocation.runTimer();
        }
    }
}
