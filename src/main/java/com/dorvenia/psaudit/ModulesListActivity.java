/*
 * Shows the audit modules and merchandising drives for one store visit, times the visit, and
 * records its check-in, check-out and completion. The store comes in as Gson JSON in the
 * "shopData" extra and the visit id in "visitId". onCreate parses the store and sets up the
 * screen. onStart either starts the timer service or shows the stored time. onResume rebuilds one
 * button per active module and per merchandising drive, and ticks those already flagged done. A
 * click opens the screen for the button's module type; the two completion flags set in onResume
 * gate check-out and the visit-complete update made in onResume, onPause and check-out.
 */
package com.dorvenia.psaudit;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.DataRecovery;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.MemoryManager;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ActivityLogsTableHelper;
import com.dorvenia.databases.BAAnswerTableHelper;
import com.dorvenia.databases.GpsTableHelper;
import com.dorvenia.databases.LogsTableHelper;
import com.dorvenia.databases.MerchandisingDriveTableHelper;
import com.dorvenia.databases.MerchandisingStoreTableHelper;
import com.dorvenia.databases.ModuleItemsTableHelper;
import com.dorvenia.databases.ModulesTableHelper;
import com.dorvenia.databases.OtherHelper;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.databases.TargetsTableHelper;
import com.dorvenia.databases.TimeDatabaseHalper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.ActivityLogsBean;
import com.dorvenia.dataclasses.BA_AnswerBean;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.MerchandisingDrivesData;
import com.dorvenia.dataclasses.MerchandisingStoresData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.dataclasses.db.GpsBean;
import com.dorvenia.dataclasses.db.ModuleItemsBean;
import com.dorvenia.dataclasses.db.ModulesBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.psaudit.ComplainActivity.view.ComplainActivity;
import com.dorvenia.psaudit.base.BaseActivity;
import com.dorvenia.services.TimerTrackingService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A single activity serves as both the store's module menu and its visit controller. It implements
 * View.OnClickListener so that every module button built in onResume, and the bound header
 * buttons, route through one onClick switch.
 */
@SuppressWarnings("ALL")
public class ModulesListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ModulesListActivity";
    private static int counter = 1;
    public static final String TIME_SERVER = "pk.pool.ntp.org";

    @BindView(R.id.ll)
    LinearLayout layout;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.btn_okay)
    Button btn_Okay;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.ll_target_achievement)
    LinearLayout ll_target_achievement;

    @BindView(R.id.btn_terminate)
    TextView btn_terminate;
    @BindView(R.id.btn_btnCheckOut)
    TextView btn_btnCheckOut;
    @BindView(R.id.btn_target_achievement)
    TextView btn_target_achievement;

    /**
     * Rebuilt on every onResume, because the module list is re-read there.
     */
    private ModulesTableHelper modulesTableHelper;
    /**
     * Holds the store's modules as read in onResume; the constructor's empty list is replaced
     * before it is ever iterated.
     */
    private ArrayList<ModulesBean> mlist;
    /**
     * Holds the category configuration of the last clicked module. It is overwritten by each click
     * that looks one up, and a null value there means the module cannot be opened.
     */
    private ModuleItemsBean moduleItemsBean;
    ModuleItemsTableHelper moduleItemsTableHelper;
    private StoreData storeData;
    LinearLayout.LayoutParams layoutParam;
    /**
     * Read from the "visitId" extra in onStart. It is used for the timer, the visit flags and
     * completion, while the intents sent to module screens carry storeData.getVisitId().
     */
    String visitId;
    private StoresToVisitTableHelper storeTableHelper;

    /**
     * Holds the id of the last clicked module or merchandising drive, taken from the button tag.
     * It is also used in the error log when starting the screen fails.
     */
    int moduleId;
    VisitsData visitsData;
    VisitsTableHelper visitsTableHelper;
    private GpsTableHelper gpsTableHelper;
    private GpsBean gpsBean;
    private VisitFlagsBean visitFlagsBean;
    VisitFlagsTableHelper visitFlagsTableHelper;
    /**
     * Shared between clicks. The proposition case sets it only when categories are present, so
     * otherwise it keeps whatever an earlier click stored.
     */
    String PROCategories = "";


    //**********TIMER***********
    String TIMER_INTENT = "com.custom.timerTick";
    /**
     * Elapsed visit seconds, taken from the timer broadcast or from the time database once the
     * visit is completed.
     */
    int timeInSeconds = 0;

    /**
     * onClick clears this before leaving for a module screen so the timer service keeps running in
     * the background. onResume sets it back to true, so a plain stop of this screen stops the
     * service.
     */
    boolean shouldStopService = true;
    /**
     * Tracks registration because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered. A completed visit never registers it.
     */
    boolean isTimeReceiverRegistered = false;
    /**
     * Receives the timer ticks broadcast on TIMER_INTENT while the visit is still open, and
     * rewrites the clock text on each tick.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "seconds" extra falls back to 0, which shows "00 : 00 : 00".
            timeInSeconds = (int) intent.getLongExtra("seconds", 0);
            int[] time = splitToComponentTimes(BigDecimal.valueOf(timeInSeconds));
            tv_timer.setText(String.format("%1$02d : %2$02d : %3$02d", time[0], time[1], time[2]));
        }
    };
    /**
     * Both are recomputed on each onResume. A section that does not apply to the store (its flag
     * is not 1) counts as complete.
     */
    boolean areModulesComplete = false, areMerchantDrivesComplete = false;

    public ModulesListActivity() {
        mlist = new ArrayList<>();

    }

    /**
     * Splits a second count into hours, minutes and seconds by whole division. For example, 3725
     * gives 3725/3600 = 1 hour, leaving 125, then 125/60 = 2 minutes, leaving 5 seconds, so the
     * result is {1, 2, 5}.
     */
    public static int[] splitToComponentTimes(BigDecimal biggy) {
        long longVal = biggy.longValue();
        // The cast applies to longVal before the division, so the arithmetic is done in int.
        int hours = (int) longVal / 3600;
        int remainder = (int) longVal - hours * 3600;
        int mins = remainder / 60;
        remainder = remainder - mins * 60;
        int secs = remainder;

        int[] ints = {hours, mins, secs};
        return ints;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ButterKnife.bind(this);

        new SetFont().setFont(this, (ViewGroup) findViewById(R.id.main));

        MemoryManager memory = new MemoryManager();
        // Converts the available external bytes to whole megabytes by integer division, so
        // anything under 1 MB reads as 0.
        long currentMemory = memory.getAvailableExternalMemorySize() / 1048576; // 1 MB = 1048576 bytes)

        Log.i(TAG, "-- currentMemory: " + currentMemory);
        // Under 20 MB the warning is shown. onCreate still carries on with the setup below, and
        // only the Cancel button finishes the activity.
        if (currentMemory < 20) {

            final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(ModulesListActivity.this);
            mAlert.setTitle("Out Of Storage");
            mAlert.setIcon(android.R.drawable.ic_dialog_alert);
            mAlert.setMessage("Your device is out of space please free some space");
            mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
            // Not cancelable, so the user must pick Settings or Cancel to dismiss it.
            mAlert.setCancelable(false);

            mAlert.setPositiveButton("Settings", new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    mAlert.dismiss();
                    // Navigate To Storage Settings Screen
                    Intent intent = new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    startActivity(intent);
                }
            });

            mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mAlert.dismiss();
                    finish();
                }
            });
            mAlert.show();

        }


        this.setSupportActionBar((Toolbar) findViewById(R.id.tb));
        // Every later step needs the parsed store, so a missing or malformed "shopData" extra
        // breaks the screen from here on.
        storeData = new Gson().fromJson(getIntent().getStringExtra("shopData"), StoreData.class);
        storeTableHelper = new StoresToVisitTableHelper(this);

        visitsData = new VisitsTableHelper(this).getVisitByVisitId(storeData.getStoreId() + "");
        moduleItemsTableHelper = new ModuleItemsTableHelper(this);
        visitFlagsTableHelper = new VisitFlagsTableHelper(this);
        visitsTableHelper = new VisitsTableHelper(this);
        tv_shopName.setText(storeData.getStoreName());
        this.gpsTableHelper = new GpsTableHelper(this);


        this.gpsBean = new GpsBean();
        this.visitFlagsBean = new VisitFlagsBean();
        // The target-achievement section stays hidden unless the targets table returns a positive
        // value for this store.
        if (new TargetsTableHelper(this).getTargetById(storeData.getStoreId()) > 0) {
            ll_target_achievement.setVisibility(View.VISIBLE);
        }

        // Stamps the store's visit date each time the screen is created, before any module is
        // opened.
        storeTableHelper.updateVisitDate(storeData.getStoreId());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(" ");
        }

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(date);

    }


    @Override
    protected void onStart() {
        super.onStart();

        // The visit id is read here, not in onCreate, and is re-read on every start from the same
        // launching intent.
        visitId = getIntent().getStringExtra("visitId");
        Log.i(TAG, "getBaAnswers: " + new Gson().toJson(getBaAnswers(visitId)));


        // For an open visit, the visit id is saved for the timer before startService is called, so
        // it is already stored when the service starts. The receiver then shows the live count.
        if (!new VisitsTableHelper(ModulesListActivity.this).isVisitCompleted(visitId)) {
            Intent intent = new Intent(this, TimerTrackingService.class);
            LocalStoragePreferences.getInstance(ModulesListActivity.this).saveVisitIdForTimer(visitId);
            startService(intent);
            registerReceiver(timeReceiver, new IntentFilter(TIMER_INTENT));
            isTimeReceiverRegistered = true;
        } else {
            // For a completed visit no service runs, and the stored total is formatted the same
            // way the receiver does it. For example, 3725 seconds gives 5 seconds, (3725/60)%60 =
            // 2 minutes and 1 hour, shown as "01 : 02 : 05".
            timeInSeconds = (int) new TimeDatabaseHalper(ModulesListActivity.this).getTime(visitId);
            int seconds = timeInSeconds % 60;
            int minutes = (timeInSeconds / 60) % 60;
            int hours = timeInSeconds / 3600;
            String time = String.format("%1$02d : %2$02d : %3$02d", hours, minutes, seconds);
            tv_timer.setText(time);
        }
    }

    /**
     * Used only to log the visit's stored answers as JSON when the screen starts.
     */
    private ArrayList<BA_AnswerBean> getBaAnswers(String visitId1) {
        Log.i(TAG, "getPhotosData: ");
        return new BAAnswerTableHelper(this).getAnswersByVisitId(visitId1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is always dropped when the screen stops, but the service is stopped only
        // when no module screen was opened from here.
        if (isTimeReceiverRegistered) {
            unregisterReceiver(timeReceiver);
            isTimeReceiverRegistered = false;
        }
        if (shouldStopService) {
            stopService(new Intent(this, TimerTrackingService.class));
        }
    }


    @Override
    protected void onResume() {

        super.onResume();

        // Re-armed on every return, so only a click that leaves for another screen keeps the timer
        // service alive past onStop.
        shouldStopService = true;
        // Backs up the database and preferences to external storage each time the screen comes to
        // the front.
        copyDBToSdcard();
        modulesTableHelper = new ModulesTableHelper(this);
        mlist = new ArrayList<ModulesBean>();
        mlist = modulesTableHelper.getAllModulesByModuleIds(String.valueOf(storeData.getModuleId()));
        // Clears the old buttons first, since both loops below append to the same container and
        // would otherwise duplicate buttons on every resume.
        layout.removeAllViews();

        // The module section is built only when the store's PJP flag is 1. Otherwise the modules
        // count as done and no module buttons appear.
        if (storeData.getPjpFlag() == 1) {


            // coumtPOG counts modules with status 1, and countCheckPog counts those with a done
            // flag of type 1 for this visit. For example, 3 active modules with 2 flagged give 3
            // != 2, so areModulesComplete is false; an empty list gives 0 == 0, which is true.
            int coumtPOG = 0, countCheckPog = 0;
            if (mlist.size() != 0) {
                for (int i = 0; i < mlist.size(); i++) {
                    // Modules whose status is not 1 are neither counted nor shown.
                    if (mlist.get(i).getStatus() != 1)
                        continue;

                    coumtPOG++;
                    if (visitFlagsTableHelper.getAllVisitFlagsData(visitId, mlist.get(i).getModuleId(), 1)) {
                        countCheckPog++;
                    }

                }
            }

            if (coumtPOG == countCheckPog) {
                areModulesComplete = true;
            } else {
                areModulesComplete = false;
            }
            Log.e(TAG, "--green check count in mlist = " + coumtPOG);
            Log.e(TAG, "--green check areMoudulesComplete in mlist = " + areModulesComplete);

            if (mlist.size() > 0) {
                for (int i = 0; i < mlist.size(); i++) {

                    if (mlist.get(i).getStatus() == 1) {
                        // The icon font is loaded from assets for every active module, and both
                        // the icon and the check mark use it.
                        Typeface fontIcon = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");

                        LinearLayout button2 = (LinearLayout) getLayoutInflater().inflate(R.layout.container_button, null, false);

                        new SetFont().setFont(this, button2);
                        final Button btn = button2.findViewById(R.id.btn);

                        TextView tv_ico = button2.findViewById(R.id.tv_ico);
                        TextView tv_check = button2.findViewById(R.id.tv_check);
                        tv_ico.setTypeface(fontIcon);
                        tv_check.setTypeface(fontIcon);

                        // The module type id chooses the icon glyph. Types with no branch here,
                        // such as 10 or 16, still get a button, but its text and icon stay as
                        // inflated from the layout.
                        if (mlist.get(i).getModuleTypeId() == 1) {
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());
                            btn.setText(mlist.get(i).getModuleName());
                            tv_ico.setText(getResources().getString(R.string.ico_location));

                        } else if (mlist.get(i).getModuleTypeId() == 2) {
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());
                            btn.setText(mlist.get(i).getModuleName());
                            tv_ico.setText(getResources().getString(R.string.ico_camera));

                        } else if (mlist.get(i).getModuleTypeId() == 3) {
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());
                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_mic));

                        } else if (mlist.get(i).getModuleTypeId() == 4) {
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());
                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_video));

                        } else if (mlist.get(i).getModuleTypeId() == 5) {

                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_osa));
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());

                        } else if (mlist.get(i).getModuleTypeId() == 6) {

                            getResources().getDrawable(R.drawable.ic_menu_today);
                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_shareofself));

                        } else if (mlist.get(i).getModuleTypeId() == 7) {

                            // Only types 7 and 8 get the gallery-access tag, and the type 8 click
                            // handler casts that tag to int.
                            btn.setTag(R.string.module_IsGalleryAccess, mlist.get(i).getIsGalleryAccess());
                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_planogram));

                        } else if (mlist.get(i).getModuleTypeId() == 8) {

                            btn.setTag(R.string.module_IsGalleryAccess, mlist.get(i).getIsGalleryAccess());
                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_proposition));
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());

                        } else if (mlist.get(i).getModuleTypeId() == 9) {

                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_greeting));
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());

                        } else if (mlist.get(i).getModuleTypeId() == 11) {

                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_eye));
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());

                        } else if (mlist.get(i).getModuleTypeId() == 12) {

                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_competitor));
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());

                        } else if (mlist.get(i).getModuleTypeId() == 13) {

                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_ba));
                            Log.i("+++", "onResume: " + mlist.get(i).getModuleName());

                        } else if (mlist.get(i).getModuleTypeId() == 14) {

                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_competitor));

                        } else if (mlist.get(i).getModuleTypeId() == 15) {
                            btn.setText(mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_competitor));
                        } else if (mlist.get(i).getModuleTypeId() == 17) {

                            btn.setText("" + mlist.get(i).getModuleName());

                            tv_ico.setText(getResources().getString(R.string.ico_truck2));

                        }


                        // The view id is set to the module type id so onClick can switch on it,
                        // and the module id travels in the tag. Because of this, two modules of
                        // the same type share a view id but keep distinct tags.
                        btn.setId(mlist.get(i).getModuleTypeId());
                        btn.setTag(R.string.module_id, mlist.get(i).getModuleId());
                        btn.setOnClickListener(this);
                        layout.addView(button2);


                        Log.e(TAG, "--moduleId " + mlist.get(i).getModuleId());
                        Log.e(TAG, "--visitId " + storeData.getVisitId());

                        // A module with a done flag gets a visible check mark, and an activity-log
                        // entry is saved for it. That entry is written again on every onResume for
                        // as long as the flag stays set.
                        if (visitFlagsTableHelper.getAllVisitFlagsData(visitId, mlist.get(i).getModuleId(), 1)) {
                            tv_check.setVisibility(View.VISIBLE);
                            ActivityLogsBean activityLogsBean = new ActivityLogsBean(visitId, "" + System.currentTimeMillis(), (mlist.get(i).getModuleName() + ", " + storeData.getStoreName()), ActivityLogsTableHelper.IS_MODULE_COMPLETED);
                            ActivityLogsTableHelper activityLogsTableHelper = new ActivityLogsTableHelper(this);
                            activityLogsTableHelper.saveActivity(activityLogsBean);
                        } else {
                            // INVISIBLE rather than GONE, so rows keep the same width whether or
                            // not they are checked.
                            tv_check.setVisibility(View.INVISIBLE);
                        }

                    }
                }
            } else {
                // Shown when the PJP flag is set but the store has no modules. In that case both
                // counts are 0, so areModulesComplete is already true.
                Toast.makeText(getApplication(), "Please Add Modules ", Toast.LENGTH_LONG).show();
            }
        } else {
            areModulesComplete = true;


        }


        //**************************Merchandising Driver*************************
        MerchandisingStoreTableHelper merchandisingStoreTableHelper = new MerchandisingStoreTableHelper(this);
        ArrayList<MerchandisingStoresData> alMechandisingDrivesStore = new ArrayList<>();
        // The store's drive records are fetched even when the MD flag is off, but they are used
        // only inside the branch below.
        alMechandisingDrivesStore = merchandisingStoreTableHelper.getRecordsByStoreId(storeData.getStoreId());
        if (storeData.getMdFlag() == 1) {


            // Every drive record for the store counts, and one is done when a type 2 flag exists
            // for its drive id. With no records, 0 == 0 makes the drives complete.
            int countMD = 0, checkCountMD = 0;


            if (alMechandisingDrivesStore.size() != 0) {

                for (int i = 0; i < alMechandisingDrivesStore.size(); i++) {

                    countMD++;

                    if (visitFlagsTableHelper.getAllVisitFlagsData(visitId, alMechandisingDrivesStore.get(i).getMerchandisingDriveId(), 2)) {
                        checkCountMD++;
                    }

                }
            }

            if (countMD == checkCountMD) {
                areMerchantDrivesComplete = true;
            } else {
                areMerchantDrivesComplete = false;

            }

            Typeface fontIcon = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
            for (int i = 0; i < alMechandisingDrivesStore.size(); i++) {

                // Each record's drive id is looked up in the drive table for its display name. The
                // returned object is used directly, so a drive id missing from that table fails
                // here.
                MerchandisingDriveTableHelper merchandisingDriveTableHelper = new MerchandisingDriveTableHelper(this);

                LinearLayout button2 = (LinearLayout) getLayoutInflater().inflate(R.layout.container_button, null, false);

                MerchandisingDrivesData merchatDrivesData = merchandisingDriveTableHelper.getRecordsMerchatDriveId(alMechandisingDrivesStore.get(i).getMerchandisingDriveId());
                Log.i("==========", "onResume: " + merchatDrivesData.toString());


                Button btn = button2.findViewById(R.id.btn);

                TextView tv_ico = button2.findViewById(R.id.tv_ico);
                TextView tv_check = button2.findViewById(R.id.tv_check);
                tv_ico.setTypeface(fontIcon);
                // Unlike module buttons, drive buttons render their label in the icon font too.
                btn.setTypeface(fontIcon);
                tv_check.setTypeface(fontIcon);


                btn.setText(merchatDrivesData.getMerchandisingDriveName());

                tv_ico.setText(getResources().getString(R.string.ico_mer_drive));

                btn.setTag(R.string.module_id, alMechandisingDrivesStore.get(i).getMerchandisingDriveId());
                // A per-drive listener is used instead of the shared onClick, since drive buttons
                // keep their inflated id. It captures this iteration's drive data and does not
                // clear shouldStopService.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.e(TAG, "--visit id in storeActivity= " + visitId);
                        moduleId = (int) v.getTag(R.string.module_id);
                        Intent intent = new Intent(ModulesListActivity.this, AddMerchandisingDrives.class);
                        intent.putExtra("merchatDriveId", merchatDrivesData.getMerchandisingDriveId());
                        intent.putExtra("visitId", storeData.getVisitId());
                        intent.putExtra("ModuleId", moduleId);
                        Log.i("VISIT_ID", "onClick: " + storeData.getVisitId());
                        startActivity(intent);
                    }
                });

                if (visitFlagsTableHelper.getAllVisitFlagsData(visitId, alMechandisingDrivesStore.get(i).getMerchandisingDriveId(), 2)) {
                    tv_check.setVisibility(View.VISIBLE);
                } else {
                    tv_check.setVisibility(View.INVISIBLE);
                }
                layout.addView(button2);
            }
        } else {
            areMerchantDrivesComplete = true;
        }

        // The visit is marked complete only after it has a checkout time and both sections are
        // done. onPause repeats the same check.
        if (areMerchantDrivesComplete && areModulesComplete
                && visitsTableHelper.getVisitByVisitId(visitId).getCheckOutTime() != null) {
            visitsTableHelper.setVisitComplete(visitId, CustomMethods.getAppVersion(this));
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through onBackPressed, so the back log and the service stop run, and
                // then the event is still passed to super.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;

        // The value holds the view's class name and is used only for logging.
        String MODULE = view.getClass().getName();
        Log.i(TAG, "onClick: Id: " + view.getId() + " Name: " + MODULE);

        // Cleared for every click, including check-out, terminate and okay, and not only the
        // module buttons.
        shouldStopService = false;


        switch (view.getId()) {

            case R.id.btn_target_achievement:
                intent = new Intent(ModulesListActivity.this, TargetActivity.class);
                intent.putExtra("StoreId", storeData.getStoreId());
                intent.putExtra("StoreName", storeData.getStoreName());
                startActivity(intent);
                intent = null;
                break;

            case R.id.btn_btnCheckOut:
                // In merchandiser restriction mode (value 1) check-out asks for confirmation
                // first, because the dialog warns that the store cannot be entered again.
                if (LocalStoragePreferences.getInstance(this).getMerchandiserRestriction() == 1) {
                    showRestrictionModeCheckOutDialog();
                } else {
                    checkout();
                }

                break;


            case R.id.btn_okay:
                onBackPressed();
                break;

            case R.id.btn_terminate:
                final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(ModulesListActivity.this);
                mAlert.setTitle("Terminate");
                mAlert.setIcon(android.R.drawable.ic_dialog_alert);
                mAlert.setMessage("Are you sure?");
                mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                mAlert.setCancelable(false);
                mAlert.setNegativeButton("No", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        mAlert.dismiss();
                    }
                });
                // Yes wipes this visit's answers, visit row, shop-closed state and flags by the
                // store's composite id, then clears the last-visited id and closes the screen.
                // getThis() is used because inside the listener this refers to the listener
                // itself.
                mAlert.setPositiveButton("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mAlert.dismiss();
                        OtherHelper otherHelper = new OtherHelper(ModulesListActivity.this, storeData);
                        otherHelper.terminateAnswers(storeData.getCompositId());

                        VisitsTableHelper terminateVisitTableHelper = new VisitsTableHelper(ModulesListActivity.this);
                        terminateVisitTableHelper.terminateRowInVisits(storeData.getCompositId());

                        VisitsTableHelper shop_terminate = new VisitsTableHelper(ModulesListActivity.this);
                        shop_terminate.TerminateShopClosed(storeData.getCompositId());

                        visitFlagsTableHelper.terminateVisitFalge(storeData.getCompositId());
                        LocalStoragePreferences.getInstance(ModulesListActivity.this).saveLastVisitedId("");
                        getThis().finish();
                    }


                });

                mAlert.show();
                break;

            // The numeric cases match the module type ids that onResume set as button ids. Each
            // one stamps the check-in time before anything else, so the first module opened
            // records the check-in.
            case 5:
                saveCheckInTime();
                intent = new Intent(ModulesListActivity.this, OSAActivity.class);
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("moduleName", ((Button) view).getText());
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "onClick: " + moduleId);
                // The store's OSA flags are updated before the configuration check, so they stay
                // changed even when the module turns out to be unconfigured.
                storeTableHelper.updateOSAFlags(storeData);

                ModuleItemsBean moduleItembean = moduleItemsTableHelper.getModulesItems(moduleId);
                moduleItemsBean = moduleItembean;
                // An unconfigured module shows a dialog and returns, so no screen opens, and the
                // service-stop flag stays cleared until the next onResume.
                if (moduleItemsBean == null) {
                    showCustomAlertDialog("Alert", "This module is not configured correctly please contact your supervisor.", "Ok");
                    return;
                }
                String osaCategories = moduleItemsBean.getOSACategories();
                intent.putExtra("OSACategories", osaCategories);
                break;

            case 6:
                saveCheckInTime();
                moduleId = (int) view.getTag(R.string.module_id);
                intent = new Intent(ModulesListActivity.this, SOSActivity.class);
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("channelId", storeData.getChannelId());
                intent.putExtra("vizId", storeData.getVisitId());
                intent.putExtra("ModuleId", moduleId);
                intent.putExtra("moduleName", ((Button) view).getText());

                storeTableHelper.updateSOSFlags(storeData);


                ModuleItemsBean moduleItemBean = moduleItemsTableHelper.getModulesItems(moduleId);
                moduleItemsBean = moduleItemBean;
                String sosCategories = "";
                // Any exception while reading categories is logged and swallowed, and the screen
                // still opens with an empty category string.
                try {


                    if (moduleItemsBean == null) {
                        showCustomAlertDialog("Alert", "This module us not configured correctly please contact ...", "Ok");
                        return;
                    }

                    if (moduleItemsBean.getSOSCategories() != null && !moduleItemsBean.getSOSCategories().isEmpty()) {

                        sosCategories = moduleItemsBean.getSOSCategories();
                        Log.e("SOS-catagories", moduleItemsBean.getSOSCategories());
                    }
                } catch (Exception e) {
                    CustomMethods.errorLog(e, "sendEOF", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this);
                    e.printStackTrace();
                }
                intent.putExtra("SOSCategories", sosCategories);

                break;


            case 7:
                saveCheckInTime();
                moduleId = (int) view.getTag(R.string.module_id);
                intent = new Intent(ModulesListActivity.this, POGActivity.class);
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                intent.putExtra("channelId", storeData.getChannelId());
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "onClick: " + moduleId);
                intent.putExtra("moduleName", ((Button) view).getText());


                storeTableHelper.updatePOGFlags(storeData);
                ModuleItemsBean pogItemsBean = moduleItemsTableHelper.getModulesItems(moduleId);
                this.moduleItemsBean = pogItemsBean;

                if (moduleItemsBean == null) {
                    showCustomAlertDialog("Alert", "this module is not configured correctly please contact your supervisor", "Ok");
                    return;
                }

                String categories = "";
                // Null and empty category values both become "" before being passed on.
                categories = moduleItemsBean.getPlanogramCategories() != null && !moduleItemsBean.getPlanogramCategories().isEmpty() ? moduleItemsBean.getPlanogramCategories() : categories;
                intent.putExtra("POGCategories", categories);


                break;


            case 8:
                saveCheckInTime();
                moduleId = (int) view.getTag(R.string.module_id);
                // Relies on the tag set for type 8 buttons in onResume; a missing tag would fail
                // on the cast to int.
                int isGalleryEnables = (int) view.getTag(R.string.module_IsGalleryAccess);
                intent = new Intent(ModulesListActivity.this, PropositionActivity.class);
                intent.putExtra("moduleName", ((Button) view).getText());
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("isGalleryAccess", isGalleryEnables);
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "onClick: " + moduleId);
                storeTableHelper.updatePROPFlags(storeData);

                ModuleItemsBean moduleItemBean1 = moduleItemsTableHelper.getModulesItems(moduleId);
                moduleItemsBean = moduleItemBean1;

                try {


                    if (moduleItemsBean == null) {
                        showCustomAlertDialog("Alert", "this module is not configured correctly please contact your supervisor", "Ok");
                        return;
                    }

                    // The "PROCategories" extra is added only when categories are present.
                    // Otherwise the receiving screen gets no such extra.
                    if (moduleItemsBean.getPropositionCategories() != null && !moduleItemsBean.getPropositionCategories().isEmpty()) {

                        PROCategories = moduleItemsBean.getPropositionCategories();
                        intent.putExtra("PROCategories", PROCategories);
                    }


                } catch (Exception e) {
                    CustomMethods.errorLog(e, "sendEOF", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this);
                    e.printStackTrace();
                }

                break;

            case 9:
                saveCheckInTime();
                intent = new Intent(ModulesListActivity.this, GreetingsActivity.class);
                intent.putExtra("moduleName", ((Button) view).getText());
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "onClick: " + moduleId);
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));

                break;
            case 10:
                saveCheckInTime();
                // No screen is opened for this module; the intent is only filled and then discarded
                intent = new Intent();
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                intent.putExtra("moduleName", ((Button) view).getText());
                intent.putExtra("visitId", storeData.getVisitId());
                moduleId = (int) view.getTag(R.string.module_id);
                this.moduleItemsBean = moduleItemsTableHelper.getModulesItems(moduleId);

                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "onClick: " + moduleId);
                if (moduleItemsBean == null) {
                    showCustomAlertDialog("Alert", "This module is not configured correctly please contact your supervisor", "Ok");
                    return;
                }


                // Overwrites the shared PROCategories field. Nothing in this case reads it
                // afterwards.
                PROCategories = "1,2,6,8";

                intent = null;
                break;
            case 2:
                saveCheckInTime();
                intent = new Intent(ModulesListActivity.this, ImagesActivity.class);
                intent.putExtra("moduleName", ((Button) view).getText());
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "onClick: " + moduleId);

                break;

            case 12:
                saveCheckInTime();
                intent = new Intent(ModulesListActivity.this, CompetitorShowAnswers.class);
                intent.putExtra("moduleName", ((Button) view).getText());
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "ModuleListActivity " + moduleId);
                Log.i("VISIT_ID", "onClick: " + storeData.getVisitId());


                break;
            case 13:
                //BA
                saveCheckInTime();
                moduleId = (int) view.getTag(R.string.module_id);
                intent = new Intent(ModulesListActivity.this, ShowBAActivity.class);
                intent.putExtra("moduleName", ((Button) view).getText());
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("ModuleId", moduleId);
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                Log.i("ModuleId", "ModuleListActivity " + moduleId);
                Log.i("VISIT_ID", "onClick: " + storeData.getVisitId());
                break;
            case 17:
                saveCheckInTime();
                intent = new Intent(ModulesListActivity.this, SpotSaleActivity.class);
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("moduleName", ((Button) view).getText());
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "onClick: " + moduleId);
                ModuleItemsBean moduleItemsBean1 = moduleItemsTableHelper.getModulesItems(moduleId);
                this.moduleItemsBean = moduleItemsBean1;

                if (moduleItemsBean == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // This case uses a plain framework dialog for the unconfigured message, unlike
                    // the custom dialog the other cases use.
                    builder.setPositiveButton("OK", null);
                    builder.setMessage("This module is not configured correctly please contact your supervisor");
                    builder.create().show();
                    return;
                }

                // Passed on as returned, with no null or empty check, unlike the other category
                // cases.
                String SpoteSaleCategories = moduleItemsBean.getSpotSaleCategories();
                intent.putExtra("SpoteSaleCategories", SpoteSaleCategories);
                Log.i(TAG, "onClick: " + SpoteSaleCategories);

                break;

            case 3:
                saveCheckInTime();
                moduleId = (int) view.getTag(R.string.module_id);
                intent = new Intent(ModulesListActivity.this, AudioRecordingActivity.class);
                intent.putExtra("moduleName", ((Button) view).getText());
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "onClick: " + moduleId);
                intent.putExtra("visitId", storeData.getVisitId());
                Log.i("VISIT_ID", "onClick: " + storeData.getVisitId());
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                break;
            case 1:
                saveCheckInTime();
                moduleId = (int) view.getTag(R.string.module_id);
                intent = new Intent(ModulesListActivity.this, CheckInActivity.class);
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("ModuleId", moduleId);
                intent.putExtra("Latitude", storeData.getLatitude());
                intent.putExtra("Longitude", storeData.getLongitude());

                // Pulls the geofence radius and geofence switch from the module record. A module
                // id missing from the table would fail on the record access below.
                ModulesBean modulesBean = new ModulesTableHelper(this).getModuleByModuleId(moduleId + "");

                intent.putExtra("Accuracy", modulesBean.getBoundaryFenceInMeter());
                intent.putExtra("EnableGeoFence", modulesBean.getEnableGeoBoundary());

                intent.putExtra("moduleName", ((Button) view).getText());
                Log.i("ModuleId", "onClick: " + moduleId);
                Log.i("VISIT_ID", "onClick: " + storeData.getVisitId());


                break;
            case 14:
                saveCheckInTime();
                intent = new Intent(ModulesListActivity.this, ComplainActivity.class);
                intent.putExtra("moduleName", ((Button) view).getText());
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("ModuleId", moduleId);

                Log.i("ModuleId", "onClick: " + moduleId);
                Log.i("ModuleName", "onClick: " + ((Button) view).getText());
                Log.i("ModuleData", "onClick: " + storeData.getVisitId());
                Log.i("ModuleShopData", "onClick: " + getIntent().getStringExtra("shopData"));

                break;
            case 15:
                saveCheckInTime();
                intent = new Intent(ModulesListActivity.this, AddConditional.class);
                intent.putExtra("moduleName", ((Button) view).getText());
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("ModuleId", moduleId);
                // Tells the screen whether this module already has a done flag of type 1, so it
                // can update its answers instead of adding new ones. The lookup uses
                // storeData.getVisitId().
                if (visitFlagsTableHelper.getAllVisitFlagsData(storeData.getVisitId(), moduleId, 1)) {
                    intent.putExtra("shouldUpdate", true);
                } else {
                    intent.putExtra("shouldUpdate", false);
                }

                Log.i("ModuleId", "onClick: " + moduleId);
                Log.i("ModuleName", "onClick: " + ((Button) view).getText());
                Log.i("ModuleData", "onClick: " + storeData.getVisitId());
                Log.i("ModuleShopData", "onClick: " + getIntent().getStringExtra("shopData"));

                break;
            case 4:
                saveCheckInTime();
                moduleId = (int) view.getTag(R.string.module_id);
                intent = new Intent(ModulesListActivity.this, VideoMakingActivity.class);
                intent.putExtra("moduleName", ((Button) view).getText());
                moduleId = (int) view.getTag(R.string.module_id);
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "onClick: " + moduleId);
                intent.putExtra("visitId", storeData.getVisitId());
                Log.i("VISIT_ID", "onClick: " + storeData.getVisitId());
                intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                break;
            case 11:
                saveCheckInTime();
                moduleId = (int) view.getTag(R.string.module_id);
                intent = new Intent(ModulesListActivity.this, ModuleVisibilityTool.class);
                intent.putExtra("visitId", storeData.getVisitId());
                intent.putExtra("moduleName", ((Button) view).getText());
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId", "ModuleListActivity: " + moduleId);
                break;

        }

        // Cases that only show a dialog, or that null the intent, leave nothing to start. A module
        // screen opens only when the app's time check passes; otherwise the invalid-time screen
        // opens.
        if (intent != null) {
            try {

                if (CustomMethods.isAppTimeValid()) {
                    startActivity(intent);
                } else startActivity(new Intent(ModulesListActivity.this, InvalidTimeActivity.class));

            } catch (NullPointerException npe) {
                CustomMethods.errorLog(npe, "onClick moduleTypeId: " + view.getId() + " ModuleId: " + moduleId, ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this);
            }
        }
    }

    /**
     * Used when restriction mode is off. With both sections done it writes the current time as
     * check-out in "yyyy-MM-dd HH:mm:ss" format, clears the shop-closed state, marks the visit
     * complete and leaves the screen.
     */
    private void checkout() {
        if (areMerchantDrivesComplete && areModulesComplete) {
            Calendar calendar = Calendar.getInstance();
            Date dateInCalender = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String checkOuttime = sdf.format(dateInCalender);

            // The visit is re-read first so the update writes the check-out time onto its latest
            // stored values.
            visitsData = new VisitsTableHelper(ModulesListActivity.this).getVisitByVisitId(storeData.getVisitId());
            visitsData.setCheckOutTime(checkOuttime);
            new VisitsTableHelper(ModulesListActivity.this).updateRecord(visitsData);

            new VisitsTableHelper(ModulesListActivity.this).clearShopClosed(visitsData.getVisitId(), visitsData.getCloseShopImage());

            new VisitsTableHelper(ModulesListActivity.this).setVisitComplete(visitId, CustomMethods.getAppVersion(this));

            onBackPressed();
        } else {
            Toast.makeText(ModulesListActivity.this, getResources().getString(R.string.txt_comp_allodules), Toast.LENGTH_SHORT).show();
        }

        // The last-visited id is cleared whether or not the check-out happened.
        LocalStoragePreferences.getInstance(ModulesListActivity.this).saveLastVisitedId("");
    }

    /**
     * The restriction-mode form of checkout. The user must accept or cancel, since the dialog can
     * be closed neither by back nor by an outside touch.
     */
    private void showRestrictionModeCheckOutDialog() {
        CustomConfirmationDialog alertDialog = new CustomConfirmationDialog(ModulesListActivity.this);
        alertDialog.setTitle("Alert");
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setMessage("Are you sure you want to checkout ? \n " +
                "You will not be able to access the store again.");
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.setPositiveButton("Accept", view -> {

            alertDialog.dismiss();


            // Same steps as checkout, except that the last-visited id is cleared only when the
            // check-out succeeds. An incomplete visit keeps it and shows the same toast.
            if (areMerchantDrivesComplete && areModulesComplete) {
                Calendar calendar = Calendar.getInstance();
                Date dateInCalender = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String checkOuttime = sdf.format(dateInCalender);

                visitsData = new VisitsTableHelper(ModulesListActivity.this).getVisitByVisitId(storeData.getVisitId());
                visitsData.setCheckOutTime(checkOuttime);
                new VisitsTableHelper(ModulesListActivity.this).updateRecord(visitsData);

                new VisitsTableHelper(ModulesListActivity.this).clearShopClosed(visitsData.getVisitId(), visitsData.getCloseShopImage());

                // Inside the lambda this is still the activity, so it can be passed to
                // getAppVersion directly.
                new VisitsTableHelper(ModulesListActivity.this).setVisitComplete(visitId, CustomMethods.getAppVersion(this));

                LocalStoragePreferences.getInstance(ModulesListActivity.this).saveLastVisitedId("");
                onBackPressed();
            } else {
                Toast.makeText(ModulesListActivity.this, getResources().getString(R.string.txt_comp_allodules), Toast.LENGTH_SHORT).show();
            }


        });
        alertDialog.setNegativeButton("Cancel", view -> alertDialog.dismiss());


        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Calls super first, then logs the back action against the store id and always stops the
        // timer service, whatever the value of shouldStopService.
        super.onBackPressed();
        LogsTableHelper logsTableHelper = new LogsTableHelper(this);
        logsTableHelper.addAction("Back pressed from store: ID " + storeData.getStoreId());

        stopService(new Intent(this, TimerTrackingService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Re-runs the completion check from onResume. A check-out made on this screen is then
        // saved as complete even if onResume does not run again.
        if (areMerchantDrivesComplete && areModulesComplete
                && new VisitsTableHelper(this).getVisitByVisitId(visitId).getCheckOutTime() != null) {
            new VisitsTableHelper(ModulesListActivity.this).setVisitComplete(visitId, CustomMethods.getAppVersion(this));
        }
    }

    /**
     * Copies the app database file and a dump of its shared preferences into a folder on external
     * storage. It is called on every onResume.
     */
    private void copyDBToSdcard() {
        try {
            // Combined with the data directory below, this forms a path under that directory
            // ending in this app's databases/dorvenia_db.
            final String inFileInAssets = "/data/" + getPackageName() + "/databases/dorvenia_db";
            File sd = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath(), "DorveNiaData");

            // mkdir creates only this one folder, so it fails if the external storage root itself
            // is missing.
            if (!sd.exists())
                sd.mkdir();

            File data = Environment.getDataDirectory();

            File prefsPath = new File(sd, "UserPrefs");
            // The preferences are written before the writability check, so they are attempted even
            // when the database copy is skipped.
            new DataRecovery(this).saveSharedPreferencesToFile(prefsPath);

            if (sd.canWrite()) {
                String currentDBPath = inFileInAssets;
                String backupDBPath = "dorvenia";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                // A missing database file is skipped silently. The nested finally blocks close
                // both channels even if the transfer throws.
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    try {
                        FileChannel dst = new FileOutputStream(backupDB).getChannel();
                        try {
                            dst.transferFrom(src, 0, src.size());
                        } finally {
                            dst.close();
                        }
                    } finally {
                        src.close();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(ModulesListActivity.this);
            mAlert.setTitle("Out Of Storage");
            mAlert.setIcon(android.R.drawable.ic_dialog_alert);
            mAlert.setMessage("Your device is out of space please free some space?");
            mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
            mAlert.setCancelable(false);

            mAlert.setPositiveButton("Setting", new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    mAlert.dismiss();
                    // Navigate To Storage Settings Screen
                    Intent intent = new Intent(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    startActivity(intent);
                }
            });

            mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mAlert.dismiss();
                    finish();
                }
            });
            mAlert.show();
        } catch (Exception e) {

            e.printStackTrace();
            CustomMethods.errorLog(e, "copyDBToSDCard", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
        }
    }

    public ModulesListActivity getThis() {
        return this;
    }

    /**
     * Reads the visit by the intent's visit id. In restriction mode, an unfinished visit is saved
     * as the last visited one, and the check-in time is written only once, while it is still null.
     */
    public void saveCheckInTime() {
        VisitsData visitsData = visitsTableHelper.getVisitByVisitId(visitId);
        String checkInTime = visitsData.getCheckInTime();

        // Both conditions must hold: the visit is not completed, and merchandiser restriction is
        // 1.
        if (visitsData.getVisitCompleted() != 1 && LocalStoragePreferences.getInstance(this).getMerchandiserRestriction() == 1) {
            LocalStoragePreferences.getInstance(this).saveLastVisitedId(visitId);
        }

        if (checkInTime == null) {
            Calendar calendar = Calendar.getInstance();
            Date dateInCalender = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Despite the variable's name, the value is the current time, stored as the check-in
            // time in "yyyy-MM-dd HH:mm:ss" format.
            String checkOuttime = sdf.format(dateInCalender);

            visitsData.setCheckInTime(checkOuttime);
            visitsTableHelper.updateRecord(visitsData);
        }
    }

    /**
     * A one-button message dialog that can be dismissed by its button, back or an outside touch.
     * The module cases use it to report a missing configuration.
     */
    public void showCustomAlertDialog(String title, String message, String buttonText) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setTitle(title);
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setMessage(message);
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        customAlertDialog.setActionButton(buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });

        customAlertDialog.show();
    }
}
