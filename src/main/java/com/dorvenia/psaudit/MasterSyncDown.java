/*
 * Downloads the whole master data set for the logged-in user in one request, writes it into the
 * local database one table at a time, then fetches instruction images and ends with a success
 * dialog. onCreate sends the request and builds one progress row per entry of the items_list
 * resource. The response handler copies every list from the body into fields, saves settings to
 * LocalStoragePreferences and starts insertToDatabase(0). Steps 0 to 37 run one after another:
 * each async insert's completion callback ticks row currentIndex, increments it and calls the next
 * step. onStop and onResume pause and resume that chain, and step 37 hands over to
 * startDownloadImages and downloadImage.
 */
package com.dorvenia.psaudit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ActivityLogsTableHelper;
import com.dorvenia.databases.AttendanceTableHelper;
import com.dorvenia.databases.BAQuestionsOptionsTableHelper;
import com.dorvenia.databases.BAQuestionsTableHelper;
import com.dorvenia.databases.BrandTableHelper;
import com.dorvenia.databases.CategoriesTableHelper;
import com.dorvenia.databases.ChannelsTableHelper;
import com.dorvenia.databases.CompetitorActivityTypeTableHelper;
import com.dorvenia.databases.CompetitorBrandTableHelper;
import com.dorvenia.databases.CompetitorCategoryTableHelper;
import com.dorvenia.databases.CompetitorsTableHelper;
import com.dorvenia.databases.CompetitorsVisibilityTableHelper;
import com.dorvenia.databases.ConditionalQuestionsOptionsTableHelper;
import com.dorvenia.databases.ConditionalQuestionsTableHelper;
import com.dorvenia.databases.DBListener;
import com.dorvenia.databases.InstructionsTableHelper;
import com.dorvenia.databases.LocalityTableHelper;
import com.dorvenia.databases.MerchandisingDriveTableHelper;
import com.dorvenia.databases.MerchandisingStoreTableHelper;
import com.dorvenia.databases.ModuleItemsTableHelper;
import com.dorvenia.databases.ModulePlanogramItemsTableHelper;
import com.dorvenia.databases.ModulePlanogramQuesItemsTableHelper;
import com.dorvenia.databases.ModulePropositionQuesItemsTableHelper;
import com.dorvenia.databases.ModulesTableHelper;
import com.dorvenia.databases.OptionalQuestionsItemsTableHelper;
import com.dorvenia.databases.OptionalQuestionsTableHelper;
import com.dorvenia.databases.OptionsTableHelper;
import com.dorvenia.databases.PerformanceTableHelper;
import com.dorvenia.databases.PropositionItemTableHelper;
import com.dorvenia.databases.SKUTableHelper;
import com.dorvenia.databases.SKUsChannelsTableHelper;
import com.dorvenia.databases.StoreRarQuestionsTableHelper;
import com.dorvenia.databases.StoreTaggingSummaryTableHelper;
import com.dorvenia.databases.StoresRawTableHelper;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.databases.SubLocalityTableHelper;
import com.dorvenia.databases.TargetsTableHelper;
import com.dorvenia.databases.VideoTableHelper;
import com.dorvenia.databases.VisibilityToolItemsTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.ActivityLogsBean;
import com.dorvenia.dataclasses.AttendanceBeans;
import com.dorvenia.dataclasses.AuditorSettings;
import com.dorvenia.dataclasses.BAQuestionOptions;
import com.dorvenia.dataclasses.BA_QuestionsBean;
import com.dorvenia.dataclasses.BrandBean;
import com.dorvenia.dataclasses.CompetiterAcivityTypeData;
import com.dorvenia.dataclasses.CompetitorBrandData;
import com.dorvenia.dataclasses.CompetitorCategoryData;
import com.dorvenia.dataclasses.ConditionalQuestionOptions;
import com.dorvenia.dataclasses.Conditional_QuestionsBean;
import com.dorvenia.dataclasses.DayStartData;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.ImageQuality;
import com.dorvenia.dataclasses.LocalityBean;
import com.dorvenia.dataclasses.MerchandisingDrivesData;
import com.dorvenia.dataclasses.MerchandisingStoresData;
import com.dorvenia.dataclasses.ModulePlanogramQuesItemBean;
import com.dorvenia.dataclasses.ModulePropositionQuesItemBean;
import com.dorvenia.dataclasses.OptionalQuestionsItemsBean;
import com.dorvenia.dataclasses.OptionsBean;
import com.dorvenia.dataclasses.PerformanceBean;
import com.dorvenia.dataclasses.SKUData;
import com.dorvenia.dataclasses.ServerStoreSummary;
import com.dorvenia.dataclasses.SkusChannelsData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.StoreRarQuestionsBean;
import com.dorvenia.dataclasses.StoreTaggingSummaryBean;
import com.dorvenia.dataclasses.StoresBean;
import com.dorvenia.dataclasses.SubLocalityBean;
import com.dorvenia.dataclasses.SummaryCountBean;
import com.dorvenia.dataclasses.TargetBean;
import com.dorvenia.dataclasses.VideoBroadcast;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.dataclasses.db.CompetitorsBean;
import com.dorvenia.dataclasses.db.CompetitorsVisibilityToolBean;
import com.dorvenia.dataclasses.db.DBCategoryData;
import com.dorvenia.dataclasses.db.DBChannelData;
import com.dorvenia.dataclasses.db.InstructionsData;
import com.dorvenia.dataclasses.db.ModuleItemsBean;
import com.dorvenia.dataclasses.db.ModulePlangramItemsBean;
import com.dorvenia.dataclasses.db.ModulePropositionItemsBean;
import com.dorvenia.dataclasses.db.ModulesBean;
import com.dorvenia.dataclasses.db.OptionalQuestionsBean;
import com.dorvenia.dataclasses.db.VisibilityToolItemsBean;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.dialog.SyncDownProgressDialog;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.internetcachebridge.InternetCacheBridgeInterface;
import com.dorvenia.retrofit.AllTargets;
import com.dorvenia.retrofit.ApiClient;
import com.dorvenia.retrofit.ApiInterface;
import com.dorvenia.retrofit.ServerResponceParser;
import com.dorvenia.serverconnectivity.AppSettingsParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;
import retrofit2.Response;

public class MasterSyncDown extends AppCompatActivity implements InternetCacheBridgeInterface {

    /**
     * Log tag shared by most log calls in this activity; a few image-download logs use their own
     * ad hoc tags.
     */
    final String TAG = "===SyncDown";

    @BindView(R.id.parentLinearLayout)
    LinearLayout parentLinearLayout;

    /**
     * One inflated progress row per sync step, indexed by the same number as the insertToDatabase
     * step. Every completion callback reads views[currentIndex], so items_list must supply at
     * least 38 entries (steps 0 to 37), and the array holds no more than 100.
     */
    View[] views = new View[100];
    /**
     * Assigned in onResponse and initParsers; the image-download code creates its own local
     * Handlers instead of using this one.
     */
    Handler handler;
    /**
     * Covers the network request; it is dismissed in onResponse, onFailure and successInternet, so
     * it is gone before the step rows start filling.
     */
    CustomProgressDialog pDialog;



    /**
     * Kept as a field so startDownloadImages can close a back-press confirmation that is still
     * open when the downloads begin.
     */
    CustomConfirmationDialog onBackPressDialog;
    /**
     * Each list starts empty and is replaced by the server's list in onResponse; each one is
     * written by exactly one step of insertToDatabase.
     */
    ArrayList<SKUData> skuList = new ArrayList<>();
    ArrayList<StoreData> storeList = new ArrayList<>();
    ArrayList<DBChannelData> channelList = new ArrayList<>();
    ArrayList<DBCategoryData> categoryList = new ArrayList<>();
    ArrayList<OptionalQuestionsBean> optionalQuestionsList = new ArrayList<>();
    ArrayList<OptionalQuestionsItemsBean> optionalQuestionsItemsList = new ArrayList<>();
    ArrayList<ModulesBean> modulesList = new ArrayList<>();
    ArrayList<CompetitorsBean> competitorsList = new ArrayList<>();
    ArrayList<CompetitorsVisibilityToolBean> competitorVizToolsList = new ArrayList<>();
    ArrayList<ModuleItemsBean> modulesItemsList = new ArrayList<>();
    ArrayList<ModulePlangramItemsBean> modulesPlanogramItemsList = new ArrayList<>();
    ArrayList<ModulePropositionItemsBean> modulesPrepositionItemsList = new ArrayList<>();
    ArrayList<VisibilityToolItemsBean> visibilityToolItemsBeans = new ArrayList<>();
    ArrayList<InstructionsData> instructionsList = new ArrayList<>();
    ArrayList<CompetitorCategoryData> competitorCategoryList = new ArrayList<>();
    ArrayList<CompetitorBrandData> competitorBrandList = new ArrayList<>();
    ArrayList<CompetiterAcivityTypeData> competitorActivityTypeList = new ArrayList<>();
    ArrayList<MerchandisingDrivesData> merchandisingDrivesDatasList = new ArrayList<>();
    ArrayList<MerchandisingStoresData> merchandisingStoresDatasList = new ArrayList<>();
    ArrayList<VisitsData> visitDataList = new ArrayList<>();
    ArrayList<SkusChannelsData> skusChannelsList = new ArrayList<>();
    ArrayList<LocalityBean> localityBeens = new ArrayList<>();
    ArrayList<SubLocalityBean> subLocalityBeens = new ArrayList<>();
    /**
     * Store rows written to the raw stores table by step 17.
     */
    ArrayList<StoresBean> tagingstoreDatas = new ArrayList<>();
    /**
     * Filled from the nested store questions object together with optionsList; steps 18 and 22
     * write them.
     */
    ArrayList<StoreRarQuestionsBean> storeRarQuestionsBeens = new ArrayList<>();
    ArrayList<StoreTaggingSummaryBean> storeTaggingSummaryList = new ArrayList<>();
    ArrayList<OptionsBean> optionsList = new ArrayList<>();

    ArrayList<BA_QuestionsBean> baQuestionsBeen = new ArrayList<>();
    ArrayList<BAQuestionOptions> baQuestionOptionses = new ArrayList<>();

    ArrayList<Conditional_QuestionsBean> conditionalQuestionsBeen = new ArrayList<>();
    ArrayList<ConditionalQuestionOptions> conditionalQuestionOptionses = new ArrayList<>();

    /**
     * Per-store visit summaries from the server, turned into StoreTaggingSummaryBean rows by step
     * 32.
     */
    ArrayList<ServerStoreSummary> summaryFromServerList = new ArrayList<>();
    ArrayList<ModulePropositionQuesItemBean> modulesPorpositionQuesItemsList = new ArrayList<>();
    ArrayList<ModulePlanogramQuesItemBean> modulesPlanogramQuesItemsList = new ArrayList<>();
    /**
     * Per-store target groups; step 33 flattens them into one TargetBean list.
     */
    ArrayList<AllTargets> allTargets = new ArrayList<>();
    ArrayList<BrandBean> brands = new ArrayList<>();
    ArrayList<PerformanceBean> performanceList = new ArrayList<>();
    /**
     * Holds the one attendance record from the dashboard KPIs, added in onResponse and written by
     * step 35.
     */
    ArrayList<AttendanceBeans> attendanceList = new ArrayList<>();
    ArrayList<VideoBroadcast> videoBroadcastList = new ArrayList<>();
    /**
     * Server totals read only by step 32 for the tagged and assigned store counts; onResponse puts
     * an empty bean here when none arrives.
     */
    SummaryCountBean summaryCountBean = null;
    public LocalStoragePreferences localStoragePreferences;

    /**
     * Both the next step to run and the row to mark done. It is advanced only inside completion
     * callbacks, right before the next call, so after an interruption onResume restarts at the
     * first step that has not yet started.
     */
    int currentIndex = 0;
    /**
     * Set in onStop and cleared in onResume. insertToDatabase checks it on entry, and step 37 uses
     * it to choose between starting the image downloads and finishing.
     */
    boolean isIntrupted = false;
    /**
     * Records that a step was skipped while the activity was stopped, so onResume can rerun
     * insertToDatabase(currentIndex). It stays false when no step tried to start during the stop.
     */
    boolean isInsertPending = false;
    /**
     * Instruction rows of image type read back from the database in startDownloadImages; passed to
     * compareList2 as its second argument.
     */
    ArrayList<InstructionsData> instructionSetImages;
    /**
     * Instructions whose images still have to be fetched. It is built by compareList2 and indexed
     * by downloadImage and setImageDownloadingProgress, so it must not change while downloads run.
     */
    ArrayList<InstructionsData> finalInstructionList = new ArrayList<>();

    /**
     * Image download dialog with a determinate bar; created in startDownloadImages and updated by
     * setImageDownloadingProgress.
     */
    SyncDownProgressDialog pd;
    /**
     * Built only on the successInternet path, from the raw JSON passed to initParsers.
     */
    AppSettingsParser appSettingsParser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the layout, binds the views and applies the font before the time check, because
        // the InvalidTimeActivity redirect below may end this activity at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_sync_down);
        Log.i("oncreate", "On create in SyncDown Master");

        ButterKnife.bind(this);
        new SetFont().setFontRailway(this, (ViewGroup) this.findViewById(R.id.main));
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);


        // The toolbar becomes the action bar; its home button goes through onOptionsItemSelected
        // to onBackPressed.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.syncdown));
        }

        //check time is valid or not
        CustomMethods customMethods = new CustomMethods(this);
        // The device time is checked before any network or database work. On failure
        // InvalidTimeActivity opens and this activity finishes, and the return stops the request
        // and the progress rows from being set up.
        if (!customMethods.isAppTimeValid()) {
            Intent intent = new Intent(MasterSyncDown.this, InvalidTimeActivity.class);
            startActivity(intent);
            finish();
            return;
        }


        // The progress dialog can't be cancelled or dismissed by an outside touch, so it stays up
        // until the request answers or fails.
        pDialog = new CustomProgressDialog(this);

        pDialog.setTitle("Please wait...");
        pDialog.setCancelable(false);
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        pDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        pDialog.show();

        // Preferences singleton; it supplies the token and user id for the request and receives
        // every setting from the response.
        localStoragePreferences = LocalStoragePreferences.getInstance(MasterSyncDown.this);

        ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        // A single "EveryThing" call carries the saved token and the user id as a string; all the
        // master lists below come from its one response body.
        Call<ServerResponceParser> call = apiInterface.getEverything("EveryThing", localStoragePreferences.getToken(), String.valueOf(localStoragePreferences.getUserId()));
        String urlComplete = call.request().url().toString();

        Log.i("urlComplete", urlComplete);
        // Retrofit on Android delivers enqueue callbacks on the main thread. The rest of onCreate,
        // including building the progress rows, therefore runs before onResponse, and the views
        // array is filled by the time step 0 reads it.
        call.enqueue(new retrofit2.Callback<ServerResponceParser>() {
            @Override
            public void onResponse(Call<ServerResponceParser> call, final Response<ServerResponceParser> response) {
                Log.i(TAG, "onResponse: " + response.message());
                Log.i(TAG, "onResponse: " + response.toString());
                // A missing body or missing app settings is sent through onFailure with the HTTP
                // message, so both paths end in the same connection dialog and no step runs.
                if (response.body() == null || response.body().getAppSettingsBean() == null) {
                    onFailure(call, new IllegalStateException(response.message()));
                    return;
                }

                // Each field is replaced with the list from the body; nulls are swapped for empty
                // lists further down, after the settings are saved.
                categoryList = response.body().getCategoryList();
                channelList = response.body().getChannelList();
                skuList = response.body().getSkuList();
                storeList = response.body().getStoreList();
                optionalQuestionsList = response.body().getOptionalQuestionsList();
                optionalQuestionsItemsList = response.body().getOptionalQuestionsItemsList();
                modulesList = response.body().getModulesList();
                competitorsList = response.body().getCompetitorsList();
                competitorVizToolsList = response.body().getCompetitorVizToolsList();
                modulesItemsList = response.body().getModulesItemsList();
                modulesPlanogramItemsList = response.body().getModulesPlanogramItemsList();
                modulesPrepositionItemsList = response.body().getModulesPrepositionItemsList();
                visibilityToolItemsBeans = response.body().getVisibilityToolItemsBeans();
                instructionsList = response.body().getInstructionsList();
                competitorCategoryList = response.body().getCompetitorCategoryList();
                competitorBrandList = response.body().getCompetitorBrandList();
                competitorActivityTypeList = response.body().getCompetitorActivityTypeList();
                merchandisingDrivesDatasList = response.body().getMerchandisingDrivesDatasList();
                merchandisingStoresDatasList = response.body().getMerchandisingStoresDatasList();
                visitDataList = response.body().getVisitDataList();
                skusChannelsList = response.body().getSkusChannelsList();
                localityBeens = response.body().getLocalityBeens();
                subLocalityBeens = response.body().getSubLocalityBeens();
                tagingstoreDatas = response.body().getTagingstoreDatas();
                // Store questions and their options come from one nested object, and the summary
                // list and summary counts from another; both parts are read here.
                storeRarQuestionsBeens = response.body().getStoreRarQuestionsBeens().getStoreRarQuestionsList();
                optionsList = response.body().getStoreRarQuestionsBeens().getOptionsList();
                summaryFromServerList = response.body().getStoreTaggingSummaryAndCountBean().getServerStoreSummaryArrayList();
                summaryCountBean = response.body().getStoreTaggingSummaryAndCountBean().getSummaryCountBean();
                baQuestionsBeen = response.body().getBaQuestionsBeen();
                modulesPlanogramQuesItemsList = response.body().getModulesPlanogramQuesItemsList();
                modulesPorpositionQuesItemsList = response.body().getModulesPropositionQuesItemsList();
                videoBroadcastList = response.body().getVideoBroadCast();
                allTargets = response.body().getAllTargets();
                brands = response.body().getBrandList();
                // Image quality settings from the app settings; they are saved below with
                // setImageWidthHight.
                ImageQuality imageQuality = response.body().getAppSettingsBean().getQuality();


                AuditorSettings auditorSettings = response.body().getAppSettingsBean().getAuditorSettings();
                //DownloadProfileImage
                downloadProfileImage(auditorSettings);

                DayStartData dayStartData = auditorSettings.getDayStartData();


                // The app settings are written to preferences here, before any table step runs, so
                // they are stored even if a later step fails.
                localStoragePreferences.setAuditorTracking(response.body().getAppSettingsBean().getAuditorTracking());

                baQuestionOptionses = response.body().getBaQuestionOptionses();


                localStoragePreferences.setImageWidthHight(imageQuality);


                localStoragePreferences.setAuditorSettings(auditorSettings);

                //SaveDayStartData
                localStoragePreferences.setDayStartData(dayStartData);

                Log.e(TAG, "onResponse:-- " + response.body().getAppSettingsBean().getIncompleteVisit());

                localStoragePreferences.setIncompletVisit(response.body().getAppSettingsBean().getIncompleteVisit());

                localStoragePreferences.setEnableGeoBoundarySettings(response.body().getAppSettingsBean().getEnableGeoBoundarySettings());

                //merchandiserRestriction settings
                localStoragePreferences.setMerchandiserRestriction(response.body().getAppSettingsBean().getMerchandiserRestriction());

                // When the merchandiser restriction is 0, a saved last-visited id is reset to an
                // empty string.
                if (response.body().getAppSettingsBean().getMerchandiserRestriction() == 0)
                    if (LocalStoragePreferences.getInstance(MasterSyncDown.this).getLastVisitedId() != "")
                        LocalStoragePreferences.getInstance(MasterSyncDown.this).saveLastVisitedId("");

                /*conditional questions*/
                conditionalQuestionsBeen = response.body().getConditional_questionsBeen();
                conditionalQuestionOptionses = response.body().getConditionalQuestionOptionses();

                // Inserts the single attendance record at position 0 of the list that step 35
                // writes; a fresh activity starts with the list empty, so the list then holds just
                // this record.
                attendanceList.add(0, response.body().getDashboardKPIs().getAttendance());
                performanceList = response.body().getDashboardKPIs().getPerformance();


                // Lists the server left out are replaced by empty ones, so the steps below hand
                // empty lists rather than null to their table helpers.
                if (categoryList == null)
                    categoryList = new ArrayList<>();

                if (categoryList == null)
                    categoryList = new ArrayList<>();
                if (channelList == null)
                    channelList = new ArrayList<>();
                if (skuList == null)
                    skuList = new ArrayList<>();
                if (storeList == null)
                    storeList = new ArrayList<>();
                if (optionalQuestionsList == null)
                    optionalQuestionsList = new ArrayList<>();
                if (optionalQuestionsItemsList == null)
                    optionalQuestionsItemsList = new ArrayList<>();
                if (modulesList == null)
                    modulesList = new ArrayList<>();
                if (competitorsList == null)
                    competitorsList = new ArrayList<>();
                if (competitorVizToolsList == null)
                    competitorVizToolsList = new ArrayList<>();
                if (modulesItemsList == null)
                    modulesItemsList = new ArrayList<>();
                if (modulesPlanogramItemsList == null)
                    modulesPlanogramItemsList = new ArrayList<>();
                if (modulesPrepositionItemsList == null)
                    modulesPrepositionItemsList = new ArrayList<>();
                if (visibilityToolItemsBeans == null)
                    visibilityToolItemsBeans = new ArrayList<>();
                if (instructionsList == null)
                    instructionsList = new ArrayList<>();
                if (competitorCategoryList == null)
                    competitorCategoryList = new ArrayList<>();
                if (competitorBrandList == null)
                    competitorBrandList = new ArrayList<>();
                if (competitorActivityTypeList == null)
                    competitorActivityTypeList = new ArrayList<>();
                if (merchandisingDrivesDatasList == null)
                    merchandisingDrivesDatasList = new ArrayList<>();
                if (merchandisingStoresDatasList == null)
                    merchandisingStoresDatasList = new ArrayList<>();
                if (visitDataList == null)
                    visitDataList = new ArrayList<>();
                if (skusChannelsList == null)
                    skusChannelsList = new ArrayList<>();
                if (localityBeens == null)
                    localityBeens = new ArrayList<>();
                if (subLocalityBeens == null)
                    subLocalityBeens = new ArrayList<>();
                if (tagingstoreDatas == null)
                    tagingstoreDatas = new ArrayList<>();
                if (storeRarQuestionsBeens == null)
                    storeRarQuestionsBeens = new ArrayList<>();
                if (summaryFromServerList == null)
                    summaryFromServerList = new ArrayList<>();
                // A missing count bean becomes a default instance, so step 32 can read its totals
                // without a null check.
                if (summaryCountBean == null)
                    summaryCountBean = new SummaryCountBean();
                if (allTargets == null)
                    allTargets = new ArrayList<>();
                if (brands == null)
                    brands = new ArrayList<>();
                if (attendanceList == null)
                    attendanceList = new ArrayList<>();

                if (performanceList == null)
                    performanceList = new ArrayList<>();

                if (videoBroadcastList == null)
                    videoBroadcastList = new ArrayList<>();


                // With every field in place, the wait dialog closes and the chain starts at step
                // 0; from then on each step's callback starts the next one.
                pDialog.dismiss();
                handler = new Handler();
                insertToDatabase(0);
            }

            @Override
            public void onFailure(Call<ServerResponceParser> call, Throwable t) {
                pDialog.dismiss();
                Log.i(TAG, "onFailure: " + t.toString());
                showInternetConnectionDialog();
            }
        });


        // Builds the step rows: any old rows are removed, then one row is inflated for each
        // items_list title in order, so row i lines up with step i.
        parentLinearLayout.removeAllViews();

        List<String> itemArray = Arrays.asList(getResources().getStringArray(R.array.items_list));
        for (int i = 0; i < itemArray.size(); i++) {
            views[i] = getLayoutInflater().inflate(R.layout.layout_sync_item_2, null);
            parentLinearLayout.addView(views[i]);
            initializeChildLayouts(views[i], itemArray.get(i), i);
        }
    }

    /**
     * Applies the font to a step row, shows its title and tags the title view "tv_" plus the step
     * index, for example "tv_5" for step 5.
     */
    private void initializeChildLayouts(View child, String title, int index) {
        new SetFont().setFontRailway(this, (ViewGroup) child);
        TextView tv_moduleName = (TextView) child.findViewById(R.id.moduleName);
        tv_moduleName.setTag("tv_" + index);
        tv_moduleName.setText(title);
        Log.i("====", "initializeChildLayouts: " + tv_moduleName.getTag());
    }

    /**
     * Entry point used by the InternetCacheBridgeInterface path. It clears both locality tables,
     * keeps the raw JSON in an AppSettingsParser and starts the same step chain at 0 with whatever
     * the list fields already hold.
     */
    private void initParsers(String json) {
        handler = new Handler();


        //Remove already available locality and sub locality
        SubLocalityTableHelper subLocalityTableHelper = new SubLocalityTableHelper(this);
        subLocalityTableHelper.clearTable();

        LocalityTableHelper localityTableHelper = new LocalityTableHelper(this);
        localityTableHelper.clearTable();


        appSettingsParser = new AppSettingsParser(json);

        insertToDatabase(0);
    }

    @Override
    public void connecting() {

    }

    @Override
    public void successInternet(String json) {
        Log.i(TAG, "successInternet: " + json);
        pDialog.dismiss();
        initParsers(json);
    }

    @Override
    public void successCache(String json) {

    }

    @Override
    public void fail() {
    }

    /**
     * Runs step q of the sync. Each case clears its table first if needed, then starts an async
     * insert whose completion callback marks row currentIndex done, increments currentIndex and
     * calls this method again. Callers always pass currentIndex, so q and currentIndex agree. A
     * value with no case, such as 38, does nothing.
     */
    private void insertToDatabase(final int q) {
        // While the activity is stopped the step is not started; the pending flag lets onResume
        // rerun it with the same currentIndex.
        if (isIntrupted) {
            isInsertPending = true;
            return;
        }
        Log.i(TAG, "insert Count  : " + q);
        // Any exception thrown while a step is being set up is logged through
        // CustomMethods.errorLog and shows a "Sync Down failed" dialog whose OK button finishes
        // the activity, so the chain stops at that step.
        try {
            switch (q) {
                case 0:
                    // Step 0 writes competitor categories; the order of the cases is the order the
                    // tables are filled in.
                    new CompetitorCategoryTableHelper(this).insertAsync(competitorCategoryList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            // The step's row bar jumps straight to 100 because the setProgress
                            // callback below is empty. After that the tick is shown and the index
                            // advances before the recursive call, so the next step reads the next
                            // row. Every case repeats this pattern.
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            Log.i(TAG, "competiterCategoryParser : done");
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });

                    break;
                case 1:
                    // Step 1 writes competitor brands, right after their categories.
                    new CompetitorBrandTableHelper(this).insertAsync(competitorBrandList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            Log.i(TAG, "competiterBrandParser : done");
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 2:
                    // Step 2 writes competitor activity types.
                    new CompetitorActivityTypeTableHelper(this).insertAsync(competitorActivityTypeList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            Log.i(TAG, "competiterActivityTypeParser : done");
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 3:
                    // Step 3 writes merchandising drives; step 4 then writes the stores linked to
                    // them.
                    new MerchandisingDriveTableHelper(this).insertAsync(merchandisingDrivesDatasList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 4:
                    // Step 4 writes merchandising store rows.
                    new MerchandisingStoreTableHelper(this).insertAsync(merchandisingStoresDatasList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            Log.i(TAG, "merchandisingStoreParser : done");
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 5:
                    // Step 5 writes visibility tool items.
                    new VisibilityToolItemsTableHelper(this).insertAsync(visibilityToolItemsBeans, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            Log.i(TAG, "visibilityToolItemsParser : done");
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 6:
                    // Before the new instruction rows go in, the existing image rows are updated
                    // through updateAllOldImagesStatus. deleteOldImagesData runs later, in
                    // showSyncDownCompletedDialog, so both calls bracket the whole sync.
                    InstructionsTableHelper instructionsTableHelper = new InstructionsTableHelper(this);
                    instructionsTableHelper.updateAllOldImagesStatus();
                    // Writes the server instructions; startDownloadImages later reads them back to
                    // decide which images to fetch.
                    instructionsTableHelper.insertAsync(instructionsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            Log.i(TAG, "modulePropositionItemParser : done");
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 7:
                    // Step 7 writes competitors; step 8 writes competitor visibility tools.
                    new CompetitorsTableHelper(this).insertAsync(competitorsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            Log.i(TAG, "compParser : done");
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 8:
                    new CompetitorsVisibilityTableHelper(this).insertAsync(competitorVizToolsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            Log.i(TAG, "compVizParser : done");
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 9:
                    // Steps 9 to 12 write proposition items, planogram items, module items and
                    // then modules.
                    new PropositionItemTableHelper(this).insertAsync(modulesPrepositionItemsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 10:
                    new ModulePlanogramItemsTableHelper(this).insertAsync(modulesPlanogramItemsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    // This log runs as soon as the insert has been started, not when it completes;
                    // the same holds for the logs after steps 11, 12, 13 and 22 to 37.
                    Log.i(TAG, "modulePlanogramItemsParser : done");
                    break;
                case 11:
                    new ModuleItemsTableHelper(this).insertAsync(modulesItemsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "moduleItemsParser : done");
                    break;
                case 12:
                    new ModulesTableHelper(this).insertAsync(modulesList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "modulesParser : done");
                    break;
                case 13:
                    // Steps 13 and 14 write the optional questions and then their items.
                    new OptionalQuestionsTableHelper(this).insertAsync(optionalQuestionsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "optionalQuestionsParser : done");
                    break;
                case 14:
                    new OptionalQuestionsItemsTableHelper(this).insertAsync(optionalQuestionsItemsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 15:
                    // The locality table is emptied before the async add, so the table holds only
                    // this response's localities.
                    new LocalityTableHelper(getApplicationContext()).clearTable();
                    new LocalityTableHelper(this).addAllRecordsAsync(localityBeens, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 16:
                    // The sub-localities get the same clear-then-add treatment, one step after the
                    // localities.
                    new SubLocalityTableHelper(getApplicationContext()).clearTable();
                    new SubLocalityTableHelper(this).addAllRecordsAsync(subLocalityBeens, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 17:
                    // Step 17 adds the store rows to the raw stores table without clearing it
                    // first.
                    new StoresRawTableHelper(this).addAllRecordsAsync(tagingstoreDatas, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 18:
                    // Both the store questions table and the options table are cleared here.
                    // Options are cleared again and refilled in step 22, so between these steps
                    // the options table is empty.
                    new StoreRarQuestionsTableHelper(this).clearTable();
                    new OptionsTableHelper(this).clearTable();

                    new StoreRarQuestionsTableHelper(this).addAllRecordsAsync(storeRarQuestionsBeens, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);

                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 19:
                    // Steps 19 to 21 write categories, SKU-to-channel links and visits, with no
                    // clear call before them.
                    new CategoriesTableHelper(this).insertAsync(categoryList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 20:
                    new SKUsChannelsTableHelper(this).insertAsync(skusChannelsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 21:
                    new VisitsTableHelper(this).insertAsync(visitDataList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 22:
                    // Clears and refills the options that came with the store questions.
                    new OptionsTableHelper(this).clearTable();
                    new OptionsTableHelper(this).addAllRecordsAsync(optionsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "--OptionsParser : done");
                    break;
                case 23:
                    // Steps 23 and 24 clear and refill the BA questions and then their options.
                    new BAQuestionsTableHelper(this).clear();

                    new BAQuestionsTableHelper(this).addAllRecordsAsync(baQuestionsBeen, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "--OptionsParser : done");
                    break;
                case 24:
                    new BAQuestionsOptionsTableHelper(this).clear();

                    new BAQuestionsOptionsTableHelper(this).addAllRecordsAsync(baQuestionOptionses, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "--OptionsParser : done");
                    break;
                case 25:
                    // Steps 25 to 27 write channels, SKUs and the stores to visit.
                    new ChannelsTableHelper(this).insertAsync(channelList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 26:
                    new SKUTableHelper(this).insertAsync(skuList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 27:
                    new StoresToVisitTableHelper(this).insertAsync(storeList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;


                case 28:
                    // Steps 28 and 29 clear and refill the conditional questions and then their
                    // options.
                    new ConditionalQuestionsTableHelper(this).clear();

                    new ConditionalQuestionsTableHelper(this).addAllRecordsAsync(conditionalQuestionsBeen, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "--OptionsParser : done");
                    break;
                case 29:
                    new ConditionalQuestionsOptionsTableHelper(this).clear();

                    new ConditionalQuestionsOptionsTableHelper(this).addAllRecordsAsync(conditionalQuestionOptionses, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "--OptionsParser : done");
                    break;
                case 30:

                    // Steps 30 and 31 clear and refill the planogram and proposition question
                    // items.
                    new ModulePlanogramQuesItemsTableHelper(this).clear();
                    new ModulePlanogramQuesItemsTableHelper(this).insertAsync(modulesPlanogramQuesItemsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "--OptionsParser : done");
                    break;
                case 31:
                    new ModulePropositionQuesItemsTableHelper(this).clear();
                    new ModulePropositionQuesItemsTableHelper(this).insertAsync(modulesPorpositionQuesItemsList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "--OptionsParser : done");
                    Log.i(TAG, "--OptionsParser : done");
                    break;

                case 32:
                    Log.e(TAG, "--case 22 StoreTaggingSummary called");
                    // Step 32 rebuilds the store tagging summary. It calls
                    // clearPreviousThirtyDaysRecord first, so the unsynced count read below is
                    // taken after that clear.
                    StoreTaggingSummaryTableHelper storeTaggingSummaryTableHelper2 = new StoreTaggingSummaryTableHelper(this);
                    storeTaggingSummaryTableHelper2.clearPreviousThirtyDaysRecord();
                    ArrayList<StoreTaggingSummaryBean> objects2 = new ArrayList<>();
                    int totalTagged = 0;
                    // Each server summary becomes a row marked audited 0 and synced 1. The server
                    // store id fills both the store id and the server store id, and the visit date
                    // becomes the tag date.
                    for (int i = 0; i < summaryFromServerList.size(); i++) {
                        StoreTaggingSummaryBean ob2 = new StoreTaggingSummaryBean();
                        ob2.setStoreId(summaryFromServerList.get(i).getStore_id());
                        ob2.setIsAudited(0);
                        ob2.setTagDate(summaryFromServerList.get(i).getVisit_date());
                        ob2.setStoreName(summaryFromServerList.get(i).getStoreName());
                        ob2.setIsSyncUp(1);
                        ob2.setServerStoreId(summaryFromServerList.get(i).getStore_id());
                        objects2.add(ob2);

                    }

                    // The tagged total is the server total plus local rows not yet synced up,
                    // clamped at 0. For example, a server total of 40 with 3 unsynced rows gives
                    // 43.
                    totalTagged = summaryCountBean.getTotal_tagged() + storeTaggingSummaryTableHelper2.getUnsyncedTaggedStoresCount();
                    Log.d(TAG, "--Total tagged from server --> getTotal_tagged(): " + summaryCountBean.getTotal_tagged());
                    Log.d(TAG, "--Unsynced Tagged count: " + storeTaggingSummaryTableHelper2.getUnsyncedTaggedStoresCount());
                    Log.d(TAG, "--Tagged => getTotal_tagged() + getUnsyncedTaggedStoresCount() :" + totalTagged);

                    if (totalTagged < 0)
                        totalTagged = 0;

                    Log.d(TAG, "Total tagged from server: " + summaryCountBean.getTotal_tagged());
                    Log.d(TAG, "Unsycned Tagged count: " + storeTaggingSummaryTableHelper2.getUnsyncedTaggedStoresCount());
                    localStoragePreferences.setTaggedStoresCount(totalTagged);

                    Log.d(TAG, "--getTotal_assigned :" + summaryCountBean.getTotal_assigned());
                    Log.d(TAG, "--getAssignedStoreCount :" + localStoragePreferences.getAssignedStoreCount());
                    Log.d(TAG, "--getLastTotalStoresCount :" + localStoragePreferences.getLastTotalStoresCount());
                    // The assigned count keeps local changes made since the last sync. With a
                    // server total of 50, a stored assigned count of 47 and a last total of 45,
                    // current = 50 + (47 − 45) = 52; 50 is then saved as the new last total for
                    // the next sync.
                    int current = summaryCountBean.getTotal_assigned() + (localStoragePreferences.getAssignedStoreCount() - localStoragePreferences.getLastTotalStoresCount());
                    Log.d(TAG, "--Current = getTotal_assigned() + (getAssignedStoreCount() - getLastTotalStoresCount())");
                    Log.d(TAG, "--current :" + current);
                    localStoragePreferences.setAssignedStoresCount(current);
                    localStoragePreferences.setLastTotalStoresCount(summaryCountBean.getTotal_assigned());

                    // The summary rows are added only after both counts have been saved, so the
                    // counts are stored even if the row insert fails.
                    storeTaggingSummaryTableHelper2.addAllRecordsAsync(objects2, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {

                        }
                    });
                    Log.e(TAG, "--StoreTaggingSummary done");
                    break;
                case 33:
                    // Step 33 flattens the per-store target groups and stamps each TargetBean with
                    // its group's store id, changing the beans in place. For example, two stores
                    // with 3 and 1 targets give 4 rows.
                    ArrayList<TargetBean> enterTarget = new ArrayList<>();
                    for (int i = 0; i < allTargets.size(); i++) {
                        ArrayList<TargetBean> targetBeen = allTargets.get(i).getData();
                        Log.i(TAG, "insertToDatabase: " + allTargets.get(i).getData());
                        Log.i(TAG, "insertToDatabase: " + allTargets.get(i).getStoreId());

                        for (int j = 0; j < targetBeen.size(); j++) {

                            TargetBean ob = targetBeen.get(j);
                            ob.setStoreId(allTargets.get(i).getStoreId());
                            enterTarget.add(ob);


                        }
                    }
                    TargetsTableHelper targetsTableHelper2 = new TargetsTableHelper(this);
                    // The targets table is emptied first, so it ends up holding only this
                    // response's targets.
                    targetsTableHelper2.clearTable();
                    targetsTableHelper2.addAllRecordsAsync(enterTarget, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {

                        }
                    });
                    Log.e(TAG, "--StoreTaggingSummary done");
                    break;
                case 34:

                    // Steps 34 and 35 clear and refill the dashboard performance and attendance
                    // tables.
                    new PerformanceTableHelper(this).clearTable();
                    new PerformanceTableHelper(this).addAllRecordsAsync(performanceList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "--OptionsParser : done");
                    Log.i(TAG, "--OptionsParser : done");

                    break;
                case 35:

                    new AttendanceTableHelper(this).clearTable();
                    new AttendanceTableHelper(this).addAllRecordsAsync(attendanceList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    Log.i(TAG, "--OptionsParser : done");
                    Log.i(TAG, "--OptionsParser : done");
                    break;

                case 36:
                    // Step 36 clears and refills the video broadcast table.
                    new VideoTableHelper(this).clear();

                    new VideoTableHelper(this).addAllRecordsAsync(videoBroadcastList, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            insertToDatabase(currentIndex);
                        }

                        @Override
                        public void setProgress(int count, int total) {
                        }
                    });
                    break;
                case 37:
                    // Step 37 is the last table step. After the brands are written, its callback
                    // finishes the sync bookkeeping and moves on to the image phase.
                    new BrandTableHelper(this).clear();
                    new BrandTableHelper(this).insertAsync(brands, new DBListener() {
                        @Override
                        public void onSaveComplete() {
                            NumberProgressBar numberProgressBar = views[currentIndex].findViewById(R.id.pb_loading);
                            numberProgressBar.setMax(100);
                            numberProgressBar.setProgress(100);
                            setUpView(currentIndex);
                            currentIndex++;
                            // This call passes 38, which has no case, so nothing runs. If the
                            // activity is stopped it only sets the pending flag, and the rerun
                            // from onResume with 38 again does nothing.
                            insertToDatabase(currentIndex);
                            // Announces the refreshed data with an "actionTodayVisits" broadcast
                            // and marks the sync-down as done in preferences before the image
                            // phase, so the flag is set even if image downloads are never reached.
                            MasterSyncDown.this.sendBroadcast(new Intent("actionTodayVisits"));
                            localStoragePreferences.saveIsSyncDown(true);
                            Log.e(TAG, "--Brands !onSaveComplete");
                            // The image downloads start only while the activity is in the
                            // foreground; otherwise it finishes, and the images are not fetched in
                            // this run.
                            if (!isIntrupted) {
                                Log.e(TAG, "--Brands !isIntrupted");
                                startDownloadImages();
                            } else {
                                finish();
                                Log.e(TAG, "--allTargets else");
                            }

                        }

                        @Override
                        public void setProgress(int count, int total) {

                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustomMethods.errorLog(e, "insetToDatabase", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
            final CustomAlertDialog errorDialog = new CustomAlertDialog(this);
            errorDialog.setTitle("Alert");
            errorDialog.setMessage("Sync Down failed, please try again!");
            errorDialog.setCancelable(false);
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.setActionButton("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorDialog.dismiss();
                    MasterSyncDown.this.finish();
                }
            });
            errorDialog.show();
        }
    }

    private void setUpView(int index) {
        // Shows the tick on the step's row; called once per step, after its bar is set to 100.
        ImageView ivStatus = views[index].findViewById(R.id.iv_check);
        ivStatus.setVisibility(View.VISIBLE);
        ivStatus.setImageResource(R.drawable.tick);
    }


    // getImages from server and save it in local storage download
    private void startDownloadImages() {
        // Sets up the download dialog, but it is shown only when there is something to fetch.
        pd = new SyncDownProgressDialog(MasterSyncDown.this);
        pd.setTitle("Downloading Images");
        pd.setMessage("Please wait...");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        pd.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        InstructionsTableHelper instructionsTableHelper = new InstructionsTableHelper(this);
        // Reads back every stored instruction, including the rows written in step 6, and keeps
        // those flagged FLAG_IMAGE as instructionSetImages.
        ArrayList<InstructionsData> mixedList = instructionsTableHelper.getAllInstructionSet();
        instructionSetImages = new ArrayList<>();
        for (InstructionsData ob : mixedList) {
            if (ob.getInstructionType() == InstructionManagment.FLAG_IMAGE) {
                instructionSetImages.add(ob);
            }
        }
        try {
            finalInstructionList.clear();
            // compareList2 keeps only the server instructions whose image is not already stored,
            // and it updates the paths of those that are.
            finalInstructionList = compareList2(instructionsList, instructionSetImages);
            Log.d(TAG, "final list size : " + finalInstructionList.size());
            // Closes a back-press confirmation left open so it does not cover the download or
            // completion dialog.
            if (onBackPressDialog != null && onBackPressDialog.isShowing())
                onBackPressDialog.dismiss();
            // When downloads are needed, the bar maximum is set to their count and
            // downloadImage(0) starts after a one-second delay posted on this thread's looper.
            if (finalInstructionList.size() > 0) {
                pd.setMaxProgress(finalInstructionList.size());
                pd.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadImage(0);
                    }
                }, 1000);

            } else {
                // With nothing to fetch, the sync ends straight away with the completion dialog.
                pd.dismiss();
                showSyncDownCompletedDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Handles finalInstructionList[index] and then moves to index + 1, so images are fetched
     * strictly one at a time. Each outcome (no file name, image loaded, load error, setup
     * exception) either calls this method with the next index or, after the last one, closes the
     * dialog and shows the completion dialog.
     */
    private void downloadImage(final int index) {
        // Progress shows the number of items already handled, so the first call shows 0.
        setImageDownloadingProgress(index);
        try {
            // Takes the text after the last '/'; for example "img/a b.png" gives "a b.png", while
            // a path ending in "/" gives an empty name.
            String imageName = finalInstructionList.get(index).getImagePath().substring(finalInstructionList.get(index).getImagePath().lastIndexOf('/') + 1);
            // With no file name there is nothing to download, so the row is stored as it is. A
            // video row is inserted when isVideoPathMatch is false and otherwise goes through
            // updateVideoStatus; every other type is inserted.
            if (imageName == null || imageName.equals("")) {
                Log.i("*****", "Else : ");

                final int tempIndx = index + 1;
                if (finalInstructionList.get(index).getInstructionType() == InstructionManagment.FLAG_VIDEO) {
                    InstructionsTableHelper instructionsTableHelper = new InstructionsTableHelper(this);
                    if (!instructionsTableHelper.isVideoPathMatch(finalInstructionList.get(index))) {
                        new InstructionsTableHelper(this).insert(finalInstructionList.get(index));
                    } else {
                        new InstructionsTableHelper(this).updateVideoStatus(finalInstructionList.get(index));
                    }
                } else {
                    new InstructionsTableHelper(this).insert(finalInstructionList.get(index));
                }

                if (tempIndx < finalInstructionList.size()) {
                    downloadImage(tempIndx);
                } else {
                    if (pd != null && pd.isShowing())
                        pd.dismiss();
                    showSyncDownCompletedDialog();
                }
                return;
            }
            Log.i("*****", "If : ");
            Log.i("*****", "imageName: " + imageName);

            // Reached only with a non-empty file name, so encodeURL always has a real last segment
            // to work on.
            final String encodeUrl = encodeURL(finalInstructionList.get(index).getImagePath());
            Log.i("iiiiiii", "downloadImage: endcoded url : " + encodeUrl);
            // The load runs on an AsyncTask because the blocking get() below waits for Glide to
            // finish; the listener both stores the result and starts the next index.
            new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    try {
                        Glide.with(MasterSyncDown.this).load(encodeUrl).asBitmap().listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                int tempIndx = index + 1;
                                Log.d("downloading Images -> ", " onException Ready out -> index : " + tempIndx);
                                InstructionsData instructionSetData = finalInstructionList.get(index);
                                instructionSetData.setImagePath(encodeUrl);
                                new InstructionsTableHelper(MasterSyncDown.this).insert(instructionSetData);
                                if (tempIndx < finalInstructionList.size()) {
                                    downloadImage(tempIndx);
                                    Log.d("downloading Images -> ", " onException Ready -> index : " + tempIndx);
                                } else {
                                    pd.dismiss();
                                    showSyncDownCompletedDialog();
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                try {
                                    InstructionsData instructionSetData = finalInstructionList.get(index);
                                    instructionSetData.setImagePath(encodeUrl);
                                    instructionSetData.setImage(ImageBinaryConvertor.getBase64StringFromBitmap(resource));
                                    new InstructionsTableHelper(MasterSyncDown.this).insert(instructionSetData);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                final int tempIndx = index + 1;
                                Log.d("   ", " onResource Ready out -> index : " + tempIndx);
                                if (tempIndx < finalInstructionList.size()) {
                                    downloadImage(tempIndx);
                                    Log.d("downloading Images -> ", " onResource Ready -> index : " + tempIndx);
                                } else {
                                    if (pd != null && pd.isShowing())
                                        pd.dismiss();
                                    showSyncDownCompletedDialog();
                                }
                                // Returning false leaves Glide's normal result handling in place,
                                // so the blocking get() can return.
                                return false;
                            }
                        }).into(300, 300).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                }
            }.execute();


        } catch (Exception e) {
            // Errors while preparing a download, such as a null image path or an encoding failure,
            // skip to the next index the same way a failed load does.
            e.printStackTrace();
            if (index + 1 < finalInstructionList.size()) {
                downloadImage(index + 1);
            } else {
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                showSyncDownCompletedDialog();
            }
        }
    }


    /**
     * Updates the download dialog on the UI thread with the count already handled and the matching
     * percentage.
     */
    private void setImageDownloadingProgress(final int index) {
        Log.d("downloading Images -> ", "index : " + index);
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                MasterSyncDown.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int disbursePercent = 0;
                        try {
                            // Integer percentage of items already handled: index 3 of 8 gives 300
                            // / 8 = 37%. An empty list would throw ArithmeticException, which is
                            // caught, leaving 0%.
                            disbursePercent = (index * 100) / finalInstructionList.size();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        pd.setProgress(index);
                        pd.setProgressMessage("Downloading : " + (index) + " of " + finalInstructionList.size());
                        pd.setCenterProgress(disbursePercent + "%");
                    }
                });
            }
        });
    }


    private void showSyncDownCompletedDialog() {
        // Runs the deleteOldImagesData half of the step 6 image update before the success message,
        // then sets the sync-down flag again for the paths that skip step 37's callback.
        InstructionsTableHelper instructionsTableHelper = new InstructionsTableHelper(this);
        instructionsTableHelper.deleteOldImagesData();
        localStoragePreferences.saveIsSyncDown(true);
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setTitle("Success");
        customAlertDialog.setMessage("Sync Down completed successfully!");
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;

        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setActionButton("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When OK is pressed, the activity log records the visitId extra from the
                // launching intent, the current time in milliseconds as text and the
                // completed-sync type, and then the activity finishes.
                new ActivityLogsTableHelper(MasterSyncDown.this).saveActivity(new ActivityLogsBean(MasterSyncDown.this.getIntent().getStringExtra("visitId"), System.currentTimeMillis() + "",
                        "Sync down completed successfully", ActivityLogsTableHelper.IS_SYNCDOWN_COMPLETED));
                MasterSyncDown.this.finish();
            }
        });
        customAlertDialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow asks for the same confirmation as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // Marks the chain as interrupted; a step that is already running finishes, but the next
        // one is held back until onResume.
        super.onStop();
        isIntrupted = true;
    }

    @Override
    protected void onResume() {
        // Clears the flag and, if a step was held back, reruns it at currentIndex, which the last
        // completion callback has already advanced.
        super.onResume();
        isIntrupted = false;
        if (isInsertPending) {
            isInsertPending = false;
            insertToDatabase(currentIndex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 12: when the first permission is granted, the activity is recreated,
            // which runs onCreate again and repeats the whole sync from the request.
            case 12: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MasterSyncDown.this.recreate();
                        }
                    });

                }
                break;
            }
        }
    }

    /**
     * File name of the saved profile picture, set in saveImage.
     */
    String profileImageName;

    /**
     * Fetches the auditor's profile picture in the background at 150 by 150 when a non-empty URL
     * is given. A failed load returns null, which saveImage skips, so the stored path keeps its
     * earlier value.
     */
    void downloadProfileImage(final AuditorSettings auditorSettings) {
        String url = auditorSettings.getProfilePic();
        if (url != null && !url.equals("")) {
            new AsyncTask<Bitmap, Bitmap, Bitmap>() {
                @Override
                protected Bitmap doInBackground(Bitmap... params) {
                    try {
                        return Glide.with(MasterSyncDown.this).load(auditorSettings.getProfilePic()).asBitmap().into(150, 150).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    saveImage(bitmap);
                }
            }.execute();
        }
    }


    private void saveImage(Bitmap finalBitmap) {

        // Saves under a fixed folder in external storage. mkdir creates only that last folder
        // level, and its result is not checked; a failure surfaces as an exception from the stream
        // below, which is caught.
        File myDir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles_Data");
        if (!myDir.exists()) {
            myDir.mkdir();
        }


        // One file per user id, written without an extension, so each sync overwrites the previous
        // picture for the same user.
        final String fileName = "merch_profile_" + localStoragePreferences.getUserId();
        profileImageName = fileName;
        String imagePath = fileName;
        File file = new File(myDir, imagePath);
        if (finalBitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                // Written as JPEG at quality 50; the path goes into preferences only after the
                // stream is closed without error.
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                out.flush();
                out.close();
                String savedImagePath = myDir.getPath() + "/" + imagePath;
                localStoragePreferences.saveUserImagePath(savedImagePath);
                Log.i("savedImagePath", savedImagePath);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Shown when the request fails or returns no usable body. The OK button only dismisses the
     * dialog, so the user leaves through the back key.
     */
    public void showInternetConnectionDialog() {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setTitle("Alert");
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setMessage("Please connect to the internet connection!");
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        customAlertDialog.setActionButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }


    /**
     * For each item of a, adds it once for every entry of b whose image path differs, and returns
     * a itself when b is empty. For example, a=[x], b=[x,y] gives [x]; a=[z], b=[x,y] gives [z,z].
     */
    public ArrayList<InstructionsData> compareList(ArrayList<InstructionsData> a, ArrayList<InstructionsData> b) {
        ArrayList<InstructionsData> newList = new ArrayList<>();

        if (b.size() > 0) {
            for (InstructionsData ob : a) {
                for (InstructionsData ob1 : b) {
                    if (ob.getImagePath().equals(ob1.getImagePath()))
                    {
                        Log.i("****", "------exist old : " + ob1.getImagePath());
                        Log.i("****", "------exist new : " + ob.getImagePath());

                    }
                    else {
                        Log.i("****", "not exist old : " + ob1.getImagePath());
                        Log.i("****", "not exist new : " + ob.getImagePath());

                        newList.add(ob);
                    }

                }

            }
        } else {
            newList = a;
        }
        Log.i("++++", "Final List : " + new Gson().toJson(newList));
        return newList;
    }


    /**
     * Asks the instruction table whether an image already exists for each server instruction's
     * module id and image. Existing ones have their stored path updated through updateImagePath2,
     * and the rest are returned for download; the argument b does not take part in the result.
     */
    public ArrayList<InstructionsData> compareList2(ArrayList<InstructionsData> a, ArrayList<InstructionsData> b) {
        ArrayList<InstructionsData> newList = new ArrayList<>();

        for (InstructionsData ob : a) {
            InstructionsTableHelper instructionSets = new InstructionsTableHelper(this);
            boolean isExist = instructionSets.isImageUrlExist(ob.getModuleId(), ob.getImage());
            if (isExist) {
                Log.i("****", "------exist : " + ob.getImagePath());
                instructionSets.updateImagePath2(ob, true);

            } else {
                Log.i("****", "not exist new : " + ob.getImagePath());
                newList.add(ob);
            }

        }

        Log.i("****", "Final List : " + new Gson().toJson(newList));
        return newList;
    }

    /**
     * Percent-encodes only the spaces in the last path segment and leaves the rest of the URL
     * unchanged. For example, "img/a b.png" becomes "img/a%20b.png".
     */
    public String encodeURL(String urlStr) throws UnsupportedEncodingException {
        String[] splitStr = urlStr.split("/");
        String imageFileName = splitStr[splitStr.length - 1];
        // Cuts at the last occurrence of the file name, so a file name that also appears earlier
        // in the URL still keeps the earlier part whole.
        String url = urlStr.substring(0, urlStr.lastIndexOf(imageFileName));
        url = url.concat(imageFileName.replace(" ", "%20"));
        return url;
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the user has to confirm leaving an unfinished
        // sync.
        showErrorDialog();
    }

    /**
     * Yes finishes the activity; steps already started may still call back afterwards. No only
     * closes this dialog, so the sync carries on.
     */
    public void showErrorDialog() {
        onBackPressDialog = new CustomConfirmationDialog(this);
        onBackPressDialog.setTitle("Alert");
        onBackPressDialog.setMessage(getString(R.string.sync_down_error));

        onBackPressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        onBackPressDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        onBackPressDialog.setCancelable(false);
        onBackPressDialog.setCanceledOnTouchOutside(false);
        onBackPressDialog.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressDialog.dismiss();
                MasterSyncDown.this.finish();
            }
        });

        onBackPressDialog.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressDialog.dismiss();
            }
        });
        onBackPressDialog.show();

    }


}
