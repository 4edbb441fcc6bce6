/*
 * Hosts the signed-in main screen: it sends users who are not logged in to the login screen, backs
 * up the app database and preferences to external storage, and swaps content fragments into one
 * container. The static currentFragment and the shouldLoadInCompleteVisit flag are set by
 * onDrawerItemClick and read by onBackPressed to choose where Back goes. A receiver registered
 * between onStart and onStop and the check in onResume both show a blocking dialog while GPS or
 * network location is off. onResume also sets up the day-start button, whose click handler relies
 * on the date that onResume stores.
 */
package com.dorvenia.psaudit;

import ak.andro.kumaraakash86.akuniversalhelper.Alerts.AKSnackFunctions;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.DataRecovery;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.MemoryManager;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.dataclasses.AuditorSettings;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.fragments.HomeFragment;
import com.dorvenia.fragments.MainDrawerFragment;
import com.dorvenia.fragments.MainFragment;
import com.dorvenia.fragments.StoreTaggingFragment;
import com.dorvenia.psaudit.LoginActivityMvp.view.LoginActivityMvp;
import com.dorvenia.psaudit.base.BaseActivity;
import com.dorvenia.services.UpdateLocationService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends BaseActivity {
    static final int REQUEST_CODE_GPS = 1022;
    private static final String TAG = "MainActivity";
    /**
     * Holds the application context, not the activity, and is assigned in each onCreate.
     */
    public static Context context;
    /**
     * Static, so its value is shared by every instance; it records the position last passed to
     * onDrawerItemClick.
     */
    public static int currentFragment = 0;
    public static int lastDrawerItem;
    ArrayList<Integer> fragmentIndex;
    Button btnDayStart;
    /**
     * Today's date as yyyy-MM-dd text, refreshed on each onResume and compared with the saved
     * day-start date.
     */
    String date;
    TextView mTitle;
    /**
     * Set from the boolean given to onDrawerItemClick; onBackPressed uses it to return to the
     * position-6 screen before going home.
     */
    boolean shouldLoadInCompleteVisit;
    String incompleteVisitDate = "";
    private DrawerLayout drawerLayout;
    private String actionbarTitle = "Home";
    private MainDrawerFragment drawerFragment;
    private MainActionbarDrawerToggle drawerToggle;
    private LocalStoragePreferences lsp;
    private CustomAlertDialog gpsDialog;
    private boolean isGpsDialogShowing;
    /**
     * Created in onCreate, so it already exists when onStart registers it.
     */
    private BroadcastReceiver broadcastReceiver;

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for location provider changes so the GPS dialog can appear or close while the
        // screen is visible.
        registerReceiver(broadcastReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver runs only while the activity is
        // started.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //setFont
        new SetFont().setFont(this, (ViewGroup) findViewById(R.id.main));
        MemoryManager m = new MemoryManager();
        Log.i(TAG, "getAvailableExternalMemorySize: " + m.formatSize(m.getAvailableExternalMemorySize()));
        // Integer division by 1024 twice, so a size of 3221225472 logs as 3072.
        Log.i(TAG, "getAvailableExternalMemorySize: " + m.getAvailableExternalMemorySize() / 1024 / 1024);
        context = getApplicationContext();
        lsp = LocalStoragePreferences.getInstance(this);
        fragmentIndex = new ArrayList<>();

        // An empty saved language leaves the device locale in place; otherwise the default locale
        // and resource configuration switch to it for later string lookups.
        if (!(LocalStoragePreferences.getInstance(this).getLanguageLocal().isEmpty())) {
            Locale locale = new Locale(LocalStoragePreferences.getInstance(this).getLanguageLocal());
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        // Failures while clearing the folder are logged and do not stop startup.
        try {
            emptyFolder();
        } catch (Exception e) {
            CustomMethods.errorLog(e, "onCreate", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
            e.printStackTrace();
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                // The dialog shows when either provider is off; it closes only when both are on.
                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    showGPSDialog();
                } else {
                    hideGPSDialog();
                }
            }
        };
        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        drawerFragment = (MainDrawerFragment) (getSupportFragmentManager().findFragmentById(R.id.fragment_drawer));
        // Must run before onPostCreate, which calls syncState on the toggle created here.
        setDrawerLayout();

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // When not logged in, checkForLogin has already started the login screen and finished this
        // one, so the backup and the home fragment are skipped.
        if (checkForLogin()) {
            copyDBToSdcard();
            onDrawerItemClick(0, shouldLoadInCompleteVisit, "");
        }
        Log.e(TAG, "token present: " + (lsp.getToken() != null));

        refreshDashboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the screen on for as long as the window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Log.i(TAG, "onResume: ");
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            showGPSDialog();
        } else {
            hideGPSDialog();
        }
        // The button is hidden when there are no auditor settings or when their day-start setting
        // is 0; onViewClicked depends on this, because it reads the settings without a null check.
        if (lsp.getAuditorSettings() != null) {
            if (lsp.getAuditorSettings().getDayStartSettings() == 0) {
                btnDayStart.setVisibility(View.GONE);
            } else {
                btnDayStart.setVisibility(View.VISIBLE);
            }
        } else {
            btnDayStart.setVisibility(View.GONE);
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dateTemp = new Date();
        date = dateFormat.format(dateTemp);
        if (lsp.getAuditorSettings() != null) {
            // A day started on an earlier date shows the start label again; only a start dated
            // today shows the started label, in a different text colour.
            if (lsp.getAuditorSettings().getDayStarted() == 0) {
                btnDayStart.setTextColor(Color.parseColor("#ffffff"));
                btnDayStart.setText(getResources().getString(R.string.txt_dayStart));
            } else if (lsp.getAuditorSettings().getDayStarted() == 1) {
                if (lsp.getAuditorSettings().getCurrentDate().equals(date)) {
                    btnDayStart.setTextColor(Color.parseColor("#9afd9e"));
                    btnDayStart.setText(getResources().getString(R.string.txt_dayStarted));
                } else {
                    btnDayStart.setTextColor(Color.parseColor("#ffffff"));
                    btnDayStart.setText(getResources().getString(R.string.txt_dayStart));
                }
            }
        }
        showDebugDBAddressLogToast(this);

        // This logs the user out if the login flag was cleared while the activity was in the
        // background.
        if (!checkIfLoggedIn()) {
            onLogout();
        }
        // The location service is asked to start only when every permission is granted and the
        // service is not already running.
        if (CustomMethods.checkAllPermissions(MainActivity.this)) {
            if (!isMyServiceRunning(UpdateLocationService.class)) {
                new CustomMethods(MainActivity.this).getLocation(false);
                Intent intent = new Intent();
                intent.setAction("START_LOCATION_SERVICE");
                sendBroadcast(intent);
            }
        }
    }

    private boolean checkIfLoggedIn() {
        Log.e("", "--lsp.isLoggedIn() = " + lsp.isLoggedIn());
        if (lsp.isLoggedIn()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares the given class name with the class of each service that ActivityManager reports as
     * running.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void setDrawerLayout() {
        //set Drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle's constructor reads drawerLayout, so the assignment above has to come first.
        drawerToggle = new MainActionbarDrawerToggle(this);
        drawerLayout.setDrawerListener(drawerToggle);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns false if the toggle has not been created yet.
        if (drawerToggle == null) {
            return false;
        }

        // The toggle consumes the home button tap and opens or closes the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when logged in; otherwise it launches login without animation, finishes this
     * activity and returns false.
     */
    private boolean checkForLogin() {
        if (!lsp.isLoggedIn()) {
            Intent i = new Intent(MainActivity.this, LoginActivityMvp.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(i);
            finish();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes the saved preferences and then a byte copy of the database into one folder on
     * external storage. An IOException from any of these steps shows a storage dialog whose Cancel
     * closes the activity; any other exception is logged and shown as a toast.
     */
    private void copyDBToSdcard() {
        try {
            File sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "DorveNiaData");
            if (!sd.exists()) {
                sd.mkdir();
            }
            new DataRecovery(MainActivity.this).saveSharedPreferencesToFile(new File(sd, "UserPrefs"));

            // If the folder cannot be written, only the preferences file is attempted and the
            // database copy is skipped.
            if (sd.canWrite()) {
                File currentDB = getDatabasePath("dorvenia_db");
                File backupDB = new File(sd, "dorvenia");

                if (currentDB.exists()) {
                    FileInputStream in = new FileInputStream(currentDB);
                    try {
                        FileOutputStream out = new FileOutputStream(backupDB);
                        try {
                            FileChannel src = in.getChannel();
                            FileChannel dst = out.getChannel();
                            // Copies the whole file in one channel transfer, starting at offset 0;
                            // closing each stream in its finally block also closes its channel.
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                }
            }
        } catch (IOException e) {

            final CustomConfirmationDialog customConfirmationDialog = new CustomConfirmationDialog(MainActivity.this);

            customConfirmationDialog.setTitle("Out of Storage");
            customConfirmationDialog.setMessage("Your device is out of space please free some space");
            customConfirmationDialog.setCancelable(false);
            customConfirmationDialog.setCanceledOnTouchOutside(false);
            customConfirmationDialog.setPositiveButton("Setting", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    startActivity(intent);
                }
            });
            customConfirmationDialog.setNegativeButton("Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            customConfirmationDialog.show();

        } catch (Exception e) {
            CustomMethods.errorLog(e, "copyDBToSDCard", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
            Toast.makeText(MainActivity.this, "error copying database", Toast.LENGTH_LONG).show();
        }
    }

    public void setActionbarTitle(String title) {
        this.actionbarTitle = title;
    }

    /**
     * Only positions 0, 5 and 6 replace the content; any other position still updates
     * currentFragment and the stored date but shows nothing new. The date string is passed only to
     * the position-5 fragment.
     */
    public void onDrawerItemClick(int position, boolean b, String date) {
        currentFragment = position;
        this.incompleteVisitDate = date;
        if (position == 0) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_act_main, HomeFragment.getInstance(b)).commit();
            shouldLoadInCompleteVisit = b;
            // Only the home position closes the drawer.
            hideDrawer();
        }
        if (position == 5) {
            MainFragment fragment = MainFragment.newInstance(b, date);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_act_main, fragment).commit();
            shouldLoadInCompleteVisit = b;
        }
        if (position == 6) {
            // The screen is built with the flag's previous value, before the line below stores the
            // new b.
            VisitDateFilterScreen visitDateFilterScreen = new VisitDateFilterScreen(shouldLoadInCompleteVisit);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_act_main, visitDateFilterScreen).commit();
            shouldLoadInCompleteVisit = b;
        }
    }

    public void hideDrawer() {
        try {
            drawerLayout.closeDrawer(GravityCompat.START);
        } catch (NullPointerException e) {
            CustomMethods.errorLog(e, "hideDrawer", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
        }
    }

    /**
     * Clears the login flag, the saved profile picture and the last visited id before going to the
     * login screen, so a later onCreate sends the user to login again.
     */
    public void onLogout() {
        lsp.saveIsLoggedIn(false);
        AuditorSettings auditorSettings = lsp.getAuditorSettings();
        if (auditorSettings != null) {
            auditorSettings.setProfilePic("");
            lsp.setAuditorSettings(auditorSettings);
        }
        LocalStoragePreferences.getInstance(this).saveLastVisitedId("");
        Intent loginIntent = new Intent(MainActivity.this, LoginActivityMvp.class);
        startActivity(loginIntent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the GPS dialog before the activity's window is torn down.
        hideGPSDialog();
        super.onDestroy();
    }

    /**
     * Invoked from the day-start button binding. With no day started, or a day started on another
     * date, it opens the day-start screen only when a network is available and otherwise shows a
     * snackbar. A day started today opens the same screen in read-only mode, with the saved data
     * passed as JSON. Any other day-started value does nothing.
     */
    public void onViewClicked() {
        if (lsp.getAuditorSettings().getDayStarted() == 0) {
            if (CustomMethods.isNetworkAvailable(this)) {
                startActivity(new Intent(MainActivity.this, DayStartActivity.class));
            } else {
                AKSnackFunctions.ShowSnackbar(MainActivity.this, getResources().getString(R.string.txt_dayStr_NoInterNet), AKSnackFunctions.SnackType.Alert);
            }
        } else if (lsp.getAuditorSettings().getDayStarted() == 1) {
            if (lsp.getAuditorSettings().getCurrentDate().equals(date)) {
                Intent intent = new Intent(MainActivity.this, DayStartActivity.class);
                intent.putExtra("shouldShowStaticData", true);
                Log.i(TAG, "onViewClicked : " + (new Gson().toJson(lsp.getDayStartData())));
                intent.putExtra("datStartdata", (new Gson().toJson(lsp.getDayStartData())));
                startActivity(intent);
            } else {
                if (CustomMethods.isNetworkAvailable(this)) {
                    startActivity(new Intent(MainActivity.this, DayStartActivity.class));
                } else {
                    AKSnackFunctions.ShowSnackbar(MainActivity.this, getResources().getString(R.string.txt_dayStr_NoInterNet), AKSnackFunctions.SnackType.Alert);
                }
            }
        }
    }

    /**
     * Back steps down in this order: position 2 goes home; position 3 reloads the store tagging
     * fragment without changing currentFragment; any other non-home position with the flag set
     * goes to position 6 and clears the flag; other non-home positions go home; only home finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        if (currentFragment == 2) {
            onDrawerItemClick(0, shouldLoadInCompleteVisit, "");
            return;
        } else if (currentFragment == 3) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_act_main, new StoreTaggingFragment(), "").commit();
            return;
        } else if ((currentFragment != 0) && shouldLoadInCompleteVisit) {
            onDrawerItemClick(6, shouldLoadInCompleteVisit, "");
            shouldLoadInCompleteVisit = false;
            return;
        }

        if (currentFragment != 0) {
            onDrawerItemClick(0, shouldLoadInCompleteVisit, "");
        } else {
            Log.i("+++++", "Close : " + shouldLoadInCompleteVisit);
            finish();
        }
    }

    public void refreshDashboard() {

    }

    public static void showDebugDBAddressLogToast(Context context) {
    }

    /**
     * Deletes each entry directly inside the folder; File.delete fails on a subdirectory that is
     * not empty, so such a subdirectory and its contents stay.
     */
    private void emptyFolder() {
        File pdf = new File(Environment.getExternalStorageDirectory() + "/" + "DorveNiaFiles");
        if (pdf.exists() && (pdf.listFiles() != null)) {
            for (File file : pdf.listFiles()) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // When the first permission in the result is granted, recreate is queued on the UI
            // thread, and the location request and service start still run before that.
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recreate();
                        }
                    });
                    new CustomMethods(MainActivity.this).getLocation(false);
                    if (!isMyServiceRunning(UpdateLocationService.class)) {
                        Intent intent = new Intent();
                        intent.setAction("START_LOCATION_SERVICE");
                        sendBroadcast(intent);
                    }
                }
                break;
        }
    }

    public void showGPSDialog() {
        // A new dialog is built only when none is showing, so repeated calls from the receiver and
        // onResume do not stack dialogs.
        if (gpsDialog == null || !gpsDialog.isShowing()) {
            gpsDialog = new CustomAlertDialog(MainActivity.this);
            gpsDialog.setTitle(getResources().getString(R.string.alert));
            gpsDialog.setMessage(getResources().getString(R.string.txt_enable_gps));
            gpsDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            gpsDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
            // The dialog cannot be dismissed by the user; it closes only through hideGPSDialog
            // once both providers are on.
            gpsDialog.setCancelable(false);
            gpsDialog.setCanceledOnTouchOutside(false);
            gpsDialog.setActionButton("Enable GPS", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 42425);
                }
            });
            gpsDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created.
     */
    public void hideGPSDialog() {
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
    }

    /**
     * Connects the drawer to the toolbar's home icon and sets the same title whether the drawer
     * opens or closes; opening also refreshes the drawer fragment's list.
     */
    private class MainActionbarDrawerToggle extends ActionBarDrawerToggle {

        @SuppressWarnings("deprecation")
        public MainActionbarDrawerToggle(Activity mActivity) {
            super(mActivity, drawerLayout, (Toolbar) findViewById(R.id.tb), R.string.DorveNia, R.string.DorveNia);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getResources().getString(R.string.DorveNia));
            }
            drawerFragment.refreshList();
            invalidateOptionsMenu();
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(getResources().getString(R.string.DorveNia));
            }
            invalidateOptionsMenu();
        }
    }

}
