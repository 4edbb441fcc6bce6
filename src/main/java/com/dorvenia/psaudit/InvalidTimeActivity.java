/*
 * Keeps the user on a blocking screen until the app's stored valid time passes a check, then opens
 * MainActivity in a fresh task. Each time the screen resumes, it checks the stored time. If that
 * time is invalid, it gets a new time from the server when a network is connected, or otherwise
 * from one GPS fix. It then stores that time in LocalStoragePreferences and checks again.
 * Separately, a non-cancelable dialog asks for location to be enabled while either the GPS or the
 * network provider is off. A providers-changed receiver, registered from onStart to onStop, keeps
 * that dialog in step with the settings.
 */
package com.dorvenia.psaudit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.dorvenia.customclasses.AppVersionTimeChecker;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.serverconnectivity.PhpConnectivity2;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;
import io.nlopez.smartlocation.location.providers.LocationManagerProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class InvalidTimeActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = InvalidTimeActivity.class.getSimpleName();

    private Button button_update;
    private LovelyStandardDialog gpsDialog;
    private ProgressRelativeLayout progressActivity;

    /**
     * Re-runs the provider check whenever location providers change, so the GPS dialog closes by
     * itself once the user turns both providers on in settings.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkGPSEnabled();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invalid_time);
        setupViews();
    }

    private void setupViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        button_update = findViewById(R.id.button_update);
        button_update.setOnClickListener(this);

        progressActivity = findViewById(R.id.progressActivity);

        // The dialog cannot be cancelled, so only checkGPSEnabled can dismiss it, and only after
        // both providers are on. Its button just opens the location settings screen.
        gpsDialog = new LovelyStandardDialog(this)
                .setTopColorRes(R.color.colorDialogButton)
                .setButtonsColorRes(R.color.colorDialogButton)
                .setIcon(R.drawable.ic_warning_white_36dp)
                .setCancelable(false)
                .setTitle(getString(R.string.alert))
                .setMessage(getString(R.string.txt_enable_gps))
                .setPositiveButton("Enable GPS", v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }

    public Context getAppContext() {
        return getApplicationContext();
    }

    public void showToast(Toast toast) {
        toast.show();
    }

    public void onAppTimeStillInvalid() {
        findActualTime();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop; unregistering a receiver that was never registered
        // throws IllegalArgumentException, so the two must stay in matching lifecycle callbacks.
        registerReceiver(broadcastReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a still-showing dialog so its window is not left attached to an activity being
        // destroyed.
        hideGPSDialog();
        hideProgress();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.button_update) {
            onButtonUpdateClicked(this);
        }
    }

    public void showProgress() {
    }

    public void hideProgress() {
    }

    public void showGPSDialog() {
        // The isShowing guards make show and hide safe to call repeatedly, which matters because
        // every resume and every provider broadcast calls one of them.
        if(gpsDialog != null && !gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    public void hideGPSDialog() {
        if(gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
            hideProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The time check runs first. If the time is valid it starts MainActivity, but the GPS
        // check below still runs for this instance.
        checkInvalidTime();
        checkGPSEnabled();
    }

    public void checkGPSEnabled() {
        LocationManager locationManager = (LocationManager)getAppContext().getSystemService(Context.LOCATION_SERVICE);
        if(locationManager != null) {
            // The dialog shows if either provider is off; only both enabled hides it. If no
            // LocationManager is returned, neither branch runs.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                showGPSDialog();
            } else { //Both GPS and network provider is enabled
                hideGPSDialog();
            }
        }
    }

    /**
     * Prefers the server as the time source and uses a GPS fix only when no network connection is
     * reported.
     */
    public void findActualTime() {
        //If network is available, then use that
        if (CustomMethods.isNetworkConnected(getAppContext())) {
            checkAppVersionAndTime();
        }
        else {
            //Use GPS to get time
            checkGPSTime();
        }
    }

    private void checkAppVersionAndTime() {
        final LocalStoragePreferences preferences = LocalStoragePreferences.getInstance(getAppContext());

        // Checks connectivity again because it may drop after findActualTime's check; in that case
        // only the error toast appears.
        if(CustomMethods.isNetworkConnected(getAppContext())) {
            // The URL host comes from the company code and the query carries the derived client
            // code, while the raw company code also goes in the POST body.
            String clientcode = PhpConnectivity2.devServerConnect(preferences.getCompanyCode());
            String appVersionUrl = PhpConnectivity2.getDomain(preferences.getCompanyCode()) + "sync/?type=AppVersion&clientcode=" + clientcode;
            Log.d(TAG, "Check App Version URL: " + appVersionUrl);

            showProgress();

            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("type", "AppVersion");
            paramsMap.put("companycode", preferences.getCompanyCode());

            //Get current server version of the app.
            AndroidNetworking.post(appVersionUrl)
                    .addBodyParameter(paramsMap)
                    .setTag(TAG)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "Response: " + response);
                            // Any exception while parsing or saving the response is reported as a
                            // network error, leaving the user on this screen to retry.
                            try {
                                //If Everything on the Latest version then proceed to MainActivity
                                AppVersionTimeChecker appVersionTimeChecker = new AppVersionTimeChecker(response);
                                boolean appTimeIsValid = appVersionTimeChecker.saveAndCheckAppValidTime(preferences);

                                //Since everything is OK, hide progress
                                hideProgress();

                                // The server time is only acted on when the checker reports it
                                // valid; otherwise nothing further happens until the next resume.
                                if (appTimeIsValid) {
                                    Intent intent = new Intent(InvalidTimeActivity.this, MainActivity.class);
                                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back
                                    // from MainActivity cannot return to this screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            } catch (Exception e) { //Network issues
                                showToast(makeToast(3, getActivityContext().getString(R.string.error_network_connection)));
                                hideProgress();
                            }
                        }
                        @Override
                        public void onError(ANError error) {
                            // Request failures leave the stored valid time unchanged and only show
                            // the network error toast.
                            hideProgress();
                            showToast(makeToast(3, getActivityContext().getString(R.string.error_network_connection)));
                        }
                    });
        }
        else {
            showToast(makeToast(3, getActivityContext().getString(R.string.error_network_connection)));
        }
    }

    private void checkGPSTime() {
        // Progress is hidden up front because the location callback may arrive much later or not
        // at all.
        hideProgress();

        final LocalStoragePreferences preferences = LocalStoragePreferences.getInstance(getAppContext());

        // oneFix delivers a single location and then stops updates, so the callback runs at most
        // once per call.
        SmartLocation.with(getActivityContext()).location(new LocationManagerProvider())
                .config(LocationParams.NAVIGATION)
                .oneFix()
                .start(location -> {
                    // The fix's timestamp is formatted and parsed back only to pick the instant at
                    // which the zone offset is measured.
                    Date date = new Date(location.getTime());

                    SimpleDateFormat simpleDateFormat = CustomMethods.getAppValidTimeFormat();
                    TimeZone defaultTimeZone = TimeZone.getDefault();
                    simpleDateFormat.setTimeZone(defaultTimeZone);

                    String currentAppFormattedTime = CustomMethods.getAppValidTimeFormat().format(date);
                    try {
                        //Add timezone part
                        Date currentAppDate = simpleDateFormat.parse(currentAppFormattedTime);
                        // getOffset includes daylight saving, so the offset is the one in effect
                        // at that instant, in milliseconds.
                        int offsetFromUtc = defaultTimeZone.getOffset(currentAppDate.getTime());

                        Date locationDate = new Date();
                        // The time compared is the device clock at this moment minus the zone
                        // offset; for a zone at UTC+3 the offset is 10,800,000 ms, so 12:00 local
                        // becomes 09:00.
                        long locationTime = locationDate.getTime() - offsetFromUtc;
                        locationDate = new Date(locationTime);

                        // The stored time is overwritten only when the checker says the new date
                        // should replace it.
                        boolean shouldUpdateAppValidTime = AppVersionTimeChecker.shouldUpdateAppValidTime(preferences.getAppValidTime(), locationDate);

                        if (shouldUpdateAppValidTime) {
                            String locationTimeString = CustomMethods.getAppValidTimeFormat().format(locationDate);
                            Log.d(TAG, "Got location and Time from GPS: " + locationTimeString);

                            String currentAppTimeString = preferences.getAppValidTime();
                            Log.d(TAG, "App valid time is: " + currentAppTimeString);

                            //Save app valid time to local device storage
                            preferences.setAppValidTime(locationTimeString);

                            Log.d(TAG, "App Valid Time updated!");

                            //Since finally app is having valid time, hide progress
                            hideProgress();

                            //Check if saved time is valid
                            boolean appTimeIsValid = AppVersionTimeChecker.isAppTimeValid(preferences.getAppValidTime());
                            // The newly saved string is checked again; if it still fails, the user
                            // stays here until the next resume.
                            if (appTimeIsValid) {
                                Intent intent = new Intent(InvalidTimeActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        }

                        //Hide progress
                        hideProgress();
                    }
                    catch (ParseException ex) {
                        // A parse failure is only logged, so the screen stays as it is with no
                        // message to the user.
                        Log.e(TAG, ex.getMessage());
                    }
                });
    }

    private Toast makeToast(int flag, String text) {
        return Toast.makeText(this, text, Toast.LENGTH_LONG);
    }

    public static void onButtonUpdateClicked(Activity activity) {
        // Opens the system date and time settings; coming back to this activity fires onResume,
        // which re-runs checkInvalidTime with the stored time.
        Intent i = new Intent(Settings.ACTION_DATE_SETTINGS);
        activity.startActivityForResult(i, 0);
    }

    public void checkInvalidTime() {
        // Validity is judged only from the string saved in preferences.
        boolean appTimeIsValid = AppVersionTimeChecker.isAppTimeValid(LocalStoragePreferences.getInstance(getAppContext()).getAppValidTime());

        if (appTimeIsValid) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            // While the stored time stays invalid, every resume starts a new server or GPS lookup.
            onAppTimeStillInvalid();
        }
    }

    /**
     * Returns the activity itself rather than the application context, for toasts, string lookups
     * and the location request, which are tied to this screen.
     */
    public Context getActivityContext() {
        return InvalidTimeActivity.this;
    }

}
