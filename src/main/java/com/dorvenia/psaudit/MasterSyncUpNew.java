/*
 * Runs the device's whole sync-up as one chain of asynchronous uploads, with this activity acting
 * as the listener that every uploader reports back to. It first sends any locally created stores
 * to the server to get their server store ids, then a main header, then each pending visit
 * (header, images, optional complaint files, data, EOF), then each tagging store (header, images,
 * data, footer), and finally a main footer. Each onSuccess or onFailure call uses its "from" code
 * to pick the next upload. Progress is tracked in shared index, flag and result-list fields. The
 * run ends on an error list screen or a summary dialog, and collected error logs are then posted.
 */
package com.dorvenia.psaudit;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.customclasses.SyncUpDialog;
import com.dorvenia.databases.ActivityLogsTableHelper;
import com.dorvenia.databases.AudioToUploadTableHelper;
import com.dorvenia.databases.BAAnswerTableHelper;
import com.dorvenia.databases.BACustomerTableHelper;
import com.dorvenia.databases.ComplainTableHelper;
import com.dorvenia.databases.ConditionalAnswerTableHelper;
import com.dorvenia.databases.ErrorLogTableHelper;
import com.dorvenia.databases.GpsTableHelper;
import com.dorvenia.databases.ImagesTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.MerchandisingAnswerTableHelper;
import com.dorvenia.databases.OSATableHelper;
import com.dorvenia.databases.POGTableHelper;
import com.dorvenia.databases.PropositionTableHelper;
import com.dorvenia.databases.QuestionSALEAnswerHelper;
import com.dorvenia.databases.SOSTableHelper;
import com.dorvenia.databases.SpotSaleAnswerTableHelper;
import com.dorvenia.databases.StoreRarAnswersTableHelper;
import com.dorvenia.databases.StoreTaggingSummaryTableHelper;
import com.dorvenia.databases.StoresRawTableHelper;
import com.dorvenia.databases.VideosToUploadTableHelper;
import com.dorvenia.databases.VisibilityAnswerTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.ActivityLogsBean;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.StoresBean;
import com.dorvenia.dataclasses.SyncUpStatusBean;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.serverconnectivity.PhpConnectivity2;
import com.dorvenia.syncup_managment.FileUploaderHelper;
import com.dorvenia.syncup_managment.ImageUploadHelper;
import com.dorvenia.syncup_managment.MainFooterUploader;
import com.dorvenia.syncup_managment.MainHearderUploader;
import com.dorvenia.syncup_managment.SyncUpHelper;
import com.dorvenia.syncup_managment.SyncUpResponceListner;
import com.dorvenia.syncup_managment.TaggingStoreDataUploader;
import com.dorvenia.syncup_managment.TaggingStoreFooterUploader;
import com.dorvenia.syncup_managment.TaggingStoreHeaderUploader;
import com.dorvenia.syncup_managment.TaggingStoreUploaderForUpdateIDs;
import com.dorvenia.syncup_managment.VisitHeaderUploader;
import com.dorvenia.syncup_managment.VisitsDataUploader;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the SyncUpResponceListner for every uploader it creates and the
 * AnimationListener for its panel animations. All progress state lives in its fields and is
 * changed only inside these callbacks.
 */
public class MasterSyncUpNew extends AppCompatActivity implements SyncUpResponceListner, Animation.AnimationListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_visits_title)
    TextView tvVisitsTitle;
    @BindView(R.id.pb_current_store)
    ProgressBar pbCurrentStoreData;
    @BindView(R.id.tv_current_store_progress)
    TextView tvCurrentStoreProgress;
    @BindView(R.id.tv_main_store_title)
    TextView tvMainStoreTitle;
    @BindView(R.id.pb_main_store)
    ProgressBar pbMainStore;
    @BindView(R.id.tv_main_store_progress)
    TextView tvMainStoreProgress;
    @BindView(R.id.tv_current_visit_title)
    TextView tvCurrentVisitTitle;
    @BindView(R.id.pb_current_visit)
    ProgressBar pbCurrentVisitData;
    @BindView(R.id.tv_current_visit_progress)
    TextView tvCurrentVisitProgress;
    @BindView(R.id.pb_visits)
    ProgressBar pbVisits;
    @BindView(R.id.tv_visit_progress)
    TextView tvVisitProgress;
    @BindView(R.id.tv_images_title)
    TextView tvImageAndVisitTitle;
    @BindView(R.id.pb_images_in_visit)
    ProgressBar pbImagesAndVisitData;
    @BindView(R.id.tv_images_progress)
    TextView tvIamgesProgressOfVisit;
    @BindView(R.id.container_visits_sync_up)
    RelativeLayout container_visits;
    @BindView(R.id.container_stores_sync_up)
    RelativeLayout container_Stores;
    @BindView(R.id.tv_images_title_store)
    TextView tvImagesAndStoreTitle;
    @BindView(R.id.pb_images_in_store)
    ProgressBar pbImagesAndStore;
    @BindView(R.id.tv_images_progress_store)
    TextView tvImagesProgressOfStore;

    /**
     * Visits and stores each have their own slide-left instance, so onAnimationEnd can tell which
     * panel has finished leaving by comparing the Animation reference.
     */
    Animation slideUpVisitsAnimation, slideUpTaggingStoresAnimation;
    Animation slideLeftVisitAnimation, slideLeftTaggingStoresAnimation;
    Animation fadeOutAnimatioinAVL;
    AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Filled from StoresRawTableHelper.getStoresForSyncUp only after any server store id update
     * has finished, so every entry already carries its server store id.
     */
    ArrayList<StoresBean> taggingStoresList;
    VisitHeaderUploader visitHeaderUploader;
    VisitsDataUploader visitsManager;
    /**
     * One entry is added for each visit or store that fails. A non-empty list at the end sends the
     * user to ErrorStatusTabActivity instead of showing the summary dialog.
     */
    ArrayList<SyncUpStatusBean> syncUpStatusList;
    /**
     * Holds the same object as this. It is assigned in onCreate before any tagging-store uploader
     * is built, because those uploaders are handed this field rather than this.
     */
    SyncUpResponceListner syncUpResponceListner;

    VisitsTableHelper visitsTableHelper;
    /**
     * These hold the ids of visits and tagging stores the server accepted, including ones it
     * reports as already synced. Both lists are passed to MainFooterUploader.
     */
    ArrayList<String> successVisitIdsList, successTaggingStoreIdsList;
    int totalNewStores = 0;
    /**
     * Stores created on the device that still need a server store id. onSuccessOfServerStoreIds
     * matches the server's answer to this list by position.
     */
    ArrayList<StoresBean> newStoresList;
    StoresRawTableHelper storesRawTableHelper;
    ImagesToUploadTableHelper imagesToUploadTableHelper;
    StoreRarAnswersTableHelper storeRarAnswersTableHelper;

    CustomProgressDialog pDialog;

    ArrayList<VisitsData> visitsDataList;
    ImageUploadHelper imageUploadHelper;
    /**
     * Tags passed to ImageUploadHelper and echoed back through imageProgress. They decide whether
     * the visit progress bar or the store progress bar moves.
     */
    final String VISIT_IMAGES_TO_UPLOAD = "visit", STORE_IMAGES_TO_UPLOAD = "store";

    /**
     * This pair names the phase in progress: visits while hasVisitData is set, tagging stores
     * while hasTaggingStoreData is set. onFailure uses it to know which item to record as failed,
     * and moveToNextVisit uses it to know what to advance.
     */
    public boolean hasVisitData = false, hasTaggingStoreData = false;
    String TAG = "MasterSyncUpNew";


    /**
     * visitIndex points at the visit being uploaded. The two flags are handed to SyncUpDialog:
     * each starts at -1, becomes 1 after any successful item, 0 when the main header fails, and 3
     * when that section had nothing to sync.
     */
    int visitIndex = 0, visitSyncUpFlag = -1, storesFlag = -1;
    /**
     * Index into taggingStoresList of the store being uploaded. It only ever increases, in the
     * store footer branch and in moveToNextVisit.
     */
    int taggingStoreCounter = 0;
    /**
     * Kept as a field so the header id can be read from it once the SYNC_MAIN_HEADER success comes
     * back.
     */
    MainHearderUploader mhu;
    /**
     * The id returned for the main header, used in every visit header and main footer. It is
     * parsed with Integer.parseInt for store headers, so it must be numeric text.
     */
    String headerId;
    /**
     * Set only when the user confirms cancelling. Uploads already running are not stopped; their
     * later callbacks return at once in onSuccess and onFailure.
     */
    boolean isIntrupted = false;
    LocalStoragePreferences lsp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_sync_up_new);
        ButterKnife.bind(this);
        new SetFont().setFontRailway(this, (ViewGroup) findViewById(R.id.main));
        syncUpStatusList = new ArrayList<>();
        successVisitIdsList = new ArrayList<>();
        successTaggingStoreIdsList = new ArrayList<>();

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Sync-up");
        }

        // Also starts the profile image upload, independently of the main chain.
        init();

        // Every animation reports back to this activity so onAnimationEnd can hide panels or the
        // loader once a transition finishes.
        slideUpVisitsAnimation.setAnimationListener(this);
        slideUpTaggingStoresAnimation.setAnimationListener(this);
        slideLeftVisitAnimation.setAnimationListener(this);
        slideLeftTaggingStoresAnimation.setAnimationListener(this);
        fadeOutAnimatioinAVL.setAnimationListener(this);

        visitsDataList = new ArrayList<>();
        visitsTableHelper = new VisitsTableHelper(MasterSyncUpNew.this);
        storesRawTableHelper = new StoresRawTableHelper(MasterSyncUpNew.this);
        storeRarAnswersTableHelper = new StoreRarAnswersTableHelper(MasterSyncUpNew.this);
        imagesToUploadTableHelper = new ImagesToUploadTableHelper(MasterSyncUpNew.this);
        // This snapshot of visits is read once. Later visit indexes refer to this list even though
        // the rows are deleted from the database as each visit finishes.
        visitsDataList = visitsTableHelper.getAllRecordsForSyncUp();
        Log.e(TAG, "--visit size: " + visitsDataList.size());

        // Positions in this list must line up with the server response handled in
        // onSuccessOfServerStoreIds.
        newStoresList = storesRawTableHelper.getAllNewStoresNameAndAppStoreIds();
        totalNewStores = newStoresList.size();
        Log.e(TAG, "total new stores for server_store_id update: " + totalNewStores);

        // upload updated server store ids
        syncUpResponceListner = this;
        // Stores without a server id must be registered first, because tagging uploads, image rows
        // and summary updates all use the server store id. Only when there are none does the chain
        // start straight from the main header.
        if (totalNewStores > 0) {
            TaggingStoreUploaderForUpdateIDs storesUploaderForUpdate =
                    new TaggingStoreUploaderForUpdateIDs(this, newStoresList, this);
            storesUploaderForUpdate.uploadNewStoresToUpdateServerStoreIds();
        } else {
            // store tagging data upload
            taggingStoresList = storesRawTableHelper.getStoresForSyncUp();
            // main header upload
            mhu = new MainHearderUploader(MasterSyncUpNew.this, this);
            // Sends the number of visits queued for this run together with the total visit count
            // from the table. Its result arrives as SYNC_MAIN_HEADER.
            mhu.uploadHeader(visitsDataList.size(), visitsTableHelper.getTotalVisitCount());
        }
    }

    /**
     * Loads the same slide-up resource twice and the same slide-left resource twice, so visits and
     * stores get separate Animation objects that onAnimationEnd can tell apart.
     */
    private void init() {
        lsp = LocalStoragePreferences.getInstance(this);
        slideUpVisitsAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_visit_tagging);
        slideUpTaggingStoresAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_visit_tagging);
        slideLeftVisitAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_visits_tagging);
        slideLeftTaggingStoresAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_left_visits_tagging);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.pb);
        fadeOutAnimatioinAVL = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_animation);

        // Runs on every opening of this screen and does not feed into the sync chain or its
        // callbacks.
        uploadProfileImage();
    }

    /**
     * Looks for a file named "merch_profile_" plus the user id in the app's folder on external
     * storage. It uploads the file only if it exists; otherwise it just logs.
     */
    public void uploadProfileImage() {


        String profile_image_name = "merch_profile_" + lsp.getUserId();
        File file = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles_Data");

        File checkImage = new File(file, profile_image_name);
        if (checkImage.exists()) {
            new FileUploaderHelper(this).uploadUserImage(file.getPath() + "/" + profile_image_name);
        } else {
            Log.i("userimage", "No Updated Image");

        }
    }

    /**
     * The toolbar home button goes through onBackPressed, so it also asks for confirmation before
     * leaving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Always asks before leaving. Choosing "No" only closes the dialog, and the sync chain keeps
     * running.
     */
    @Override
    public void onBackPressed() {
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
        mAlert.setTitle("Are you sure?");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("Sync-Up is in progress, are you really want to cancel");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                // Set before finish so that callbacks still in flight are ignored instead of
                // updating a closing screen or starting more uploads.
                isIntrupted = true;
                MasterSyncUpNew.this.finish();
            }
        });
        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    /**
     * Receives the server's id assignments for locally created stores. It rewrites local records
     * in the background, then moves the chain on through onSuccess or onFailure with
     * SYNC_TAGGING_SERVER_STORE_ID_UPDATE.
     */
    @Override
    public void onSuccessOfServerStoreIds(final JSONArray array) {

        // The dialog is created in onPreExecute on the UI thread and dismissed in onPostExecute,
        // so it covers the whole database rewrite.
        new AsyncTask<Void, Void, JSONException>() {
            @Override
            protected void onPreExecute() {
                pDialog = new CustomProgressDialog(MasterSyncUpNew.this);
                pDialog.setTitle("Preparing to sync-up");
                pDialog.setMessage("Please wait...");
                pDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                pDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                pDialog.show();
            }

            @Override
            protected JSONException doInBackground(Void... params) {
                try {
                    // Entry i of the response is applied to newStoresList.get(i). The response
                    // must list the stores in the same order and must not have more entries than
                    // the local list.
                    for (int i = 0; i < array.length(); i++) {
                        Log.e(TAG, "--loop :" + i);
                        JSONObject jsonObject = array.getJSONObject(i);
                        String appStoreId = jsonObject.getString("AppStoreId");
                        String storeName = jsonObject.getString("StoreName");
                        String serverStoreId = jsonObject.getString("ServerStoreId");
                        // For each store, the new server id is written to the raw store row, its
                        // RAR answers and its pending image rows. The first JSON error stops the
                        // loop, so stores before it stay updated and later ones do not.
                        storesRawTableHelper.updateNewStoreId(appStoreId, serverStoreId, newStoresList.get(i));
                        storeRarAnswersTableHelper.updateServerStoreIdOfStoreRarAnswersTable(serverStoreId, newStoresList.get(i).getStoreId());
                        // Re-keys the pending image rows of this store so the later store image
                        // upload, which is looked up by server store id, can find them.
                        updateImagesServerStoreId(serverStoreId,i);
                        storeRarAnswersTableHelper.getAnswerByServerStoreId(serverStoreId,
                                newStoresList.get(i).getStoreId());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CustomMethods.errorLog(e, "uploadNewStoresIdsForUpdate", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MasterSyncUpNew.this);
                    return e;
                }
                return null;
            }

            @Override
            protected void onPostExecute(JSONException result) {
                super.onPostExecute(result);
                pDialog.dismiss();
                if (result != null)
                    onFailure(SyncUpHelper.SYNC_TAGGING_SERVER_STORE_ID_UPDATE, SyncUpHelper.CODE_JSON_PARSING_ERROR, result, "Response :");
                else
                    onSuccess(SyncUpHelper.SYNC_TAGGING_SERVER_STORE_ID_UPDATE);

            }
        }.execute();
    }

    /**
     * This is the central state machine. Each uploader reports its step through "from", and each
     * branch starts exactly one next upload. The next callback then continues the chain, so the
     * steps always run one at a time.
     */
    @Override
    public void onSuccess(int from) {
        Log.e(TAG, "--onSuccess called");
        // After the user cancels, no further uploads are started.
        if (isIntrupted) {
            return;
        }

        // Store ids are now on the server, so the tagging store list is read only now, picking up
        // the updated server ids, before the main header is sent.
        if (from == SyncUpHelper.SYNC_TAGGING_SERVER_STORE_ID_UPDATE) {
             /*store tagging data upload*/
            taggingStoresList = storesRawTableHelper.getStoresForSyncUp();
            mhu = new MainHearderUploader(MasterSyncUpNew.this, this);
            mhu.uploadHeader(visitsDataList.size(), visitsTableHelper.getTotalVisitCount());

        } else if (from == SyncUpHelper.SYNC_MAIN_HEADER) {
            // Every visit and store upload after this point uses this header id.
            headerId = mhu.getHeaderId();
            // Visits go first. The visits panel slides up and the upload starts at visitIndex 0.
            // With 3 visits the bar shows "0/3" until the first visit's data is accepted.
            if (visitsDataList.size() != 0) {
                hasVisitData = true;
                tvTitle.setVisibility(View.VISIBLE);
                container_visits.setVisibility(View.VISIBLE);
                tvTitle.setText("Merchandizing Stores");
                container_visits.startAnimation(slideUpVisitsAnimation);

                tvVisitsTitle.setText(new VisitsTableHelper(MasterSyncUpNew.this).getStoreByVisitId(visitsDataList.get(visitIndex).getVisitId()));
                tvVisitProgress.setText(visitIndex + "/" + visitsDataList.size());
                pbVisits.setMax(visitsDataList.size());
                pbVisits.setProgress(visitIndex);
                visitHeaderUploader = new VisitHeaderUploader(MasterSyncUpNew.this, visitsDataList.get(visitIndex).getVisitId() + "", headerId, this);
                visitHeaderUploader.uploadVisitHeader();
            } else {
                // With no visits, the visit flag is set to 3 and the chain jumps straight to the
                // first tagging store, or to the main footer when there are no stores either.
                visitSyncUpFlag = 3;
                if (taggingStoresList.size() > 0) {
                    tvTitle.setVisibility(View.VISIBLE);
                    container_Stores.setVisibility(View.VISIBLE);
                    tvTitle.setText("Tagging Stores");
                    container_Stores.startAnimation(slideUpVisitsAnimation);
                    hasTaggingStoreData = true;
                    Log.i("+++", "---+++== onSuccess: " + taggingStoresList.get(taggingStoreCounter).getStoreName());

                    tvMainStoreTitle.setText(taggingStoresList.get(taggingStoreCounter).getStoreName());
                    tvMainStoreProgress.setText(taggingStoreCounter + "/" + taggingStoresList.size());
                    pbMainStore.setMax(taggingStoresList.size());
                    pbMainStore.setProgress(taggingStoreCounter);
                    int server_storeId = taggingStoresList.get(taggingStoreCounter).getServerStoreId();
                    // The store header carries the store's server id and the numeric main header
                    // id. Its success comes back as SYNC_TAGGING_STORE_HEADER.
                    TaggingStoreHeaderUploader headerUploader = new TaggingStoreHeaderUploader(MasterSyncUpNew.this, server_storeId, Integer.parseInt(headerId), syncUpResponceListner);
                    headerUploader.uploadTaggingStoreHeader();
                } else {
                    // Neither section has data, so storesFlag is also 3. The main footer is sent
                    // with both success lists empty.
                    storesFlag = 3;
                    MainFooterUploader mfu = new MainFooterUploader(MasterSyncUpNew.this, headerId, successVisitIdsList, successTaggingStoreIdsList, this);
                    mfu.uploadMainFooter();
                }
            }


        } else if (from == SyncUpHelper.SYNC_VISIT_HEADER) {
            // Once the visit header is accepted, the visit's images go next. ImageUploadHelper
            // reports progress through imageProgress with the "visit" tag and finishes with
            // SYNC_IMAGES.
            imageUploadHelper = new ImageUploadHelper(MasterSyncUpNew.this, visitsDataList.get(visitIndex).getVisitId(), this, VISIT_IMAGES_TO_UPLOAD);
            imageUploadHelper.startUploadImages();

            tvCurrentVisitTitle.setText("Visit Data");
            tvCurrentVisitProgress.setText("0/1");
            pbCurrentVisitData.setMax(1);
            pbCurrentVisitData.setProgress(0);

        } else if (from == SyncUpHelper.SYNC_IMAGES) {
            // Complaint files are uploaded only when the complaint table has a record for this
            // visit. Otherwise the chain goes straight to the visit data.
            if (new ComplainTableHelper(MasterSyncUpNew.this).isRecordExist(visitsDataList.get(visitIndex).getVisitId())) {
                // The helper is only constructed here. The visit data upload is left to the
                // SYNC_COMPLAINT_FILES branch below.
                new FileUploaderHelper(MasterSyncUpNew.this, visitsDataList.get(visitIndex).getVisitId(), this);
            } else {
                visitsManager = new VisitsDataUploader(MasterSyncUpNew.this, visitsDataList.get(visitIndex).getVisitId(), this);
                visitsManager.uploadVisitData();
            }

        } else if (from == SyncUpHelper.SYNC_COMPLAINT_FILES) {
            // Complaint files are done, so the same visit data upload runs as in the no-complaint
            // path.
            visitsManager = new VisitsDataUploader(MasterSyncUpNew.this, visitsDataList.get(visitIndex).getVisitId(), this);
            visitsManager.uploadVisitData();
        } else if (from == SyncUpHelper.SYNC_VISIT_DATE) {
            // The visit's data was accepted. It is counted as a success before its local rows are
            // removed, so the main footer lists it even if the EOF step later fails.
            visitSyncUpFlag = 1;
            successVisitIdsList.add(visitsDataList.get(visitIndex).getVisitId());

            pbCurrentVisitData.setMax(1);
            pbCurrentVisitData.setProgress(1);
            tvCurrentVisitProgress.setText("1/1");
            Log.i("++++", "Start Upload Visit: " + new VisitsTableHelper(MasterSyncUpNew.this).getStoreByVisitId(visitsDataList.get(visitIndex).getVisitId()));
            // The activity log entry takes its visit id from the launching Intent's "visitId"
            // extra, not from the visit just uploaded. The message text names the store of the
            // current visit.
            new ActivityLogsTableHelper(MasterSyncUpNew.this).saveActivity(new ActivityLogsBean(getIntent().getStringExtra("visitId"), System.currentTimeMillis() + "", new VisitsTableHelper(MasterSyncUpNew.this).getStoreByVisitId(visitsDataList.get(visitIndex).getVisitId()) + " Visit Succesfully Synced Up", ActivityLogsTableHelper.IS_SYNCUP_COMPLETED));

            tvVisitsTitle.setText(new VisitsTableHelper(MasterSyncUpNew.this).getStoreByVisitId(visitsDataList.get(visitIndex).getVisitId()));
            tvVisitProgress.setText((visitIndex + 1) + "/" + visitsDataList.size());
            pbVisits.setMax(visitsDataList.size());
            pbVisits.setProgress(visitIndex + 1);
            // Clears all local rows for the visit and then posts its EOF. The EOF result returns
            // as SYNC_VISIT_FOOTER, which advances to the next visit.
            deleteVisitData(visitsDataList.get(visitIndex).getVisitId());
        } else if (from == SyncUpHelper.SYNC_VISIT_FOOTER) {
            // Advances past the finished visit. For example, with 3 visits, finishing index 2
            // makes visitIndex 3, which fails the size check and leaves the visit phase.
            visitIndex = visitIndex + 1;
            if (visitsDataList.size() > visitIndex) {
                tvVisitsTitle.setText(new VisitsTableHelper(MasterSyncUpNew.this).getStoreByVisitId(visitsDataList.get(visitIndex).getVisitId()));
                tvVisitProgress.setText(visitIndex + "/" + visitsDataList.size());
                pbVisits.setMax(visitsDataList.size());
                pbVisits.setProgress(visitIndex);
                visitHeaderUploader = new VisitHeaderUploader(MasterSyncUpNew.this, visitsDataList.get(visitIndex).getVisitId() + "", headerId, this);
                visitHeaderUploader.uploadVisitHeader();
            } else {
                // When the visits are done and stores exist, the visits panel slides out.
                // onAnimationEnd then slides the stores panel in while the first store header is
                // already uploading.
                if (taggingStoresList.size() > 0) {
                    container_visits.startAnimation(slideLeftVisitAnimation);
                    Log.i("+++", "onSuccess End: ");
                    hasVisitData = false;
                    hasTaggingStoreData = true;
                    Log.i("+++", "----- onSuccess: " + taggingStoresList.get(taggingStoreCounter).getStoreName());
                    tvMainStoreTitle.setText(taggingStoresList.get(taggingStoreCounter).getStoreName());
                    tvMainStoreProgress.setText(taggingStoreCounter + "/" + taggingStoresList.size());
                    pbMainStore.setMax(taggingStoresList.size());
                    pbMainStore.setProgress(taggingStoreCounter);
                    int server_storeId = taggingStoresList.get(taggingStoreCounter).getServerStoreId();
                    TaggingStoreHeaderUploader headerUploader = new TaggingStoreHeaderUploader(MasterSyncUpNew.this, server_storeId, Integer.parseInt(headerId), syncUpResponceListner);
                    headerUploader.uploadTaggingStoreHeader();
                } else {
                    container_visits.startAnimation(slideLeftVisitAnimation);
                    Log.i("+++", "onSuccess End: ");
                    storesFlag = 3;
                    hasVisitData = false;
                    MainFooterUploader mfu = new MainFooterUploader(MasterSyncUpNew.this, headerId, successVisitIdsList, successTaggingStoreIdsList, this);
                    mfu.uploadMainFooter();
                }
            }

        } else if (from == SyncUpHelper.SYNC_TAGGING_STORE_HEADER) {
            // Resets the per-store data bar to 0 of 1. It reaches 1 only when
            // SYNC_TAGGING_STORE_DATA succeeds.
            pbCurrentStoreData.setMax(1);
            pbCurrentStoreData.setProgress(0);
            Log.i("+++", "Stor Tage : ");
            tvCurrentStoreProgress.setText("0/1");
            // Store images are looked up by server store id, the same key that
            // updateImagesServerStoreId wrote for newly created stores.
            imageUploadHelper = new ImageUploadHelper(MasterSyncUpNew.this, taggingStoresList.get(taggingStoreCounter).getServerStoreId() + "", this, STORE_IMAGES_TO_UPLOAD);
            imageUploadHelper.startUploadImages();

        } else if (from == SyncUpHelper.SYNC_TAGGING_STORE_IMAGES) {
            // The whole StoresBean is handed over. Its success comes back as
            // SYNC_TAGGING_STORE_DATA.
            TaggingStoreDataUploader dataUploader = new TaggingStoreDataUploader(MasterSyncUpNew.this, this);
            dataUploader.uploadStoreData(taggingStoresList.get(taggingStoreCounter));
        } else if (from == SyncUpHelper.SYNC_TAGGING_STORE_DATA) {
            // Counted as a success as soon as the data is accepted, before the footer is sent.
            successTaggingStoreIdsList.add(taggingStoresList.get(taggingStoreCounter).getServerStoreId() + "");
            storesFlag = 1;
            new ActivityLogsTableHelper(MasterSyncUpNew.this).saveActivity(new ActivityLogsBean(getIntent().getStringExtra("visitId"), System.currentTimeMillis() + "", taggingStoresList.get(taggingStoreCounter).getStoreName() + " Tagging Data Succesfully Synced Up", ActivityLogsTableHelper.IS_SYNCUP_COMPLETED));
            pbCurrentStoreData.setMax(1);
            pbCurrentStoreData.setProgress(1);
            tvCurrentStoreProgress.setText("1/1");
            pbMainStore.setMax(taggingStoresList.size());
            pbMainStore.setProgress(taggingStoreCounter + 1);
            tvMainStoreProgress.setText((taggingStoreCounter + 1) + "/" + taggingStoresList.size());

          /*log entry of stores uploaded*/
            Log.e(TAG, "onSuccess: " + taggingStoresList.get(taggingStoreCounter).getVisitDate());
            // Keeps the visit date text up to its first space, so the value must contain a space.
            // That prefix and the store name together select the summary row marked as synced.
            String date = taggingStoresList.get(taggingStoreCounter).getVisitDate().substring(0, taggingStoresList.get(taggingStoreCounter).getVisitDate().indexOf(" "));
            String str_store_code = taggingStoresList.get(taggingStoreCounter).getStoreName();
            StoreTaggingSummaryTableHelper summaryTableHelper = new StoreTaggingSummaryTableHelper(MasterSyncUpNew.this);
            // The summary row is marked synced and given the server store id before the local
            // store data is deleted.
            summaryTableHelper.markAsSynced(str_store_code, date);
            summaryTableHelper.updateServerStoreId(str_store_code, date, taggingStoresList.get(taggingStoreCounter).getServerStoreId());

            lsp.setLastTotalStoresCount(lsp.getAssignedStoreCount());

         /* delete images to upload for this store after upload*/
            ImagesToUploadTableHelper uploadTableHelper = new ImagesToUploadTableHelper(MasterSyncUpNew.this);
            // Pending images, the raw store row and its RAR answers are all removed right after
            // the data upload, before the footer's result is known.
            uploadTableHelper.deleteImageByStoreId(taggingStoresList.get(taggingStoreCounter).getServerStoreId() + "");

         /*delete store data*/
            storesRawTableHelper.deleteSingleStoreByServerStoreId(taggingStoresList.get(taggingStoreCounter).getServerStoreId());
            StoreRarAnswersTableHelper storeRarAnswersTableHelper = new StoreRarAnswersTableHelper(MasterSyncUpNew.this);
            storeRarAnswersTableHelper.deleteSingleRarAnswersByStoreId(taggingStoresList.get(taggingStoreCounter).getStoreId());

        /*uploading footer*/
            TaggingStoreFooterUploader footerUploader = new TaggingStoreFooterUploader(MasterSyncUpNew.this);
            // The footer's result comes back as SYNC_TAGGING_STORE_FOOTER, which moves to the next
            // store.
            footerUploader.sendEOF(taggingStoresList.get(taggingStoreCounter).getServerStoreId() + "", syncUpResponceListner);

        } else if (from == SyncUpHelper.SYNC_TAGGING_STORE_FOOTER) {
            Log.i("+++", "onSuccess: ");
            // With 2 stores, finishing index 1 makes the counter 2, which equals the size. The
            // stores panel then slides out and the main footer is sent.
            taggingStoreCounter = taggingStoreCounter + 1;
            if (taggingStoresList.size() == taggingStoreCounter) {
                container_Stores.startAnimation(slideLeftTaggingStoresAnimation);
                uploadMainFooter();
            } else {
                Log.i("+++", "---+++ onSuccess: " + taggingStoresList.get(taggingStoreCounter).getStoreName());

                tvMainStoreTitle.setText(taggingStoresList.get(taggingStoreCounter).getStoreName());
                TaggingStoreHeaderUploader headerUploader = new TaggingStoreHeaderUploader(MasterSyncUpNew.this, taggingStoresList.get(taggingStoreCounter).getServerStoreId(), Integer.parseInt(headerId), syncUpResponceListner);
                headerUploader.uploadTaggingStoreHeader();
            }
        } else if (from == SyncUpHelper.SYNC_MAIN_FOOTER) {
            // Failures recorded during the run take priority: the list is serialized with Gson
            // into the "list" extra and this screen closes. Only a run without failures shows the
            // summary dialog and fades out the loader.
            if (syncUpStatusList.size() > 0) {
                Intent intent = new Intent(MasterSyncUpNew.this, ErrorStatusTabActivity.class);
                intent.putExtra("list", new Gson().toJson(syncUpStatusList));
                startActivity(intent);
                finish();
            } else {
                avLoadingIndicatorView.startAnimation(fadeOutAnimatioinAVL);
                new SyncUpDialog(MasterSyncUpNew.this, visitSyncUpFlag, storesFlag).show();
            }
            // Error logs are posted whichever way the run ended.
            postErrorLogsData();
        }
    }


    /**
     * Each failure is first recorded against the current visit or store, based on the phase flags.
     * The branches below then decide whether to stop, show a result, treat the item as done, or
     * skip to the next item.
     */
    @Override
    public void onFailure(int from, int errCode, Exception e, String cursor) {

        if (isIntrupted) {
            return;
        }

        // -102: internet connection error, not logged
        if (errCode != SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR) {
            CustomMethods.errorLog(e, cursor, ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, this);
        }

        // Only the phase in progress is blamed. Failures of the main header or footer while
        // neither flag is set add nothing to the list.
        if (hasVisitData) {
            syncUpStatusList.add(new SyncUpStatusBean(visitsDataList.get(visitIndex).getVisitId(), errCode, SyncUpStatusBean.FAILED_VISIT));


        } else if (hasTaggingStoreData) {
            syncUpStatusList.add(new SyncUpStatusBean(taggingStoresList.get(taggingStoreCounter).getServerStoreId() + "", errCode, SyncUpStatusBean.FAILED_STORE));
        }


        // If the store id update fails for any reason other than the connection, the run ends on
        // the error list screen before anything else is uploaded.
        if (from == SyncUpHelper.SYNC_TAGGING_SERVER_STORE_ID_UPDATE && errCode != SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR) {
            Intent intent = new Intent(MasterSyncUpNew.this, ErrorStatusTabActivity.class);
            intent.putExtra("list", new Gson().toJson(syncUpStatusList));
            startActivity(intent);
            finish();
        } else if (errCode == SyncUpHelper.CODE_JSON_PARSING_ERROR) {
            // A main header parse failure sets both flags to 0 before the list or dialog, so the
            // summary shows that nothing was synced.
            if (from == SyncUpHelper.SYNC_MAIN_HEADER) {
                Log.i(TAG, "onFailure: ");
                visitSyncUpFlag = 0;
                storesFlag = 0;
                Log.i(TAG, "onFailure: ");
                showListORDialog();
                postErrorLogsData();
            } else if (from == SyncUpHelper.SYNC_MAIN_FOOTER) {
                showListORDialog();
                postErrorLogsData();
            } else {
                moveToNextVisit();
            }
        } else if (from == SyncUpHelper.SYNC_MAIN_HEADER) {
            // Any other main header failure also zeroes both flags. It shows the summary dialog
            // directly without checking syncUpStatusList.
            visitSyncUpFlag = 0;
            storesFlag = 0;
            new SyncUpDialog(MasterSyncUpNew.this, visitSyncUpFlag, storesFlag).show();
            postErrorLogsData();
        } else {
            // The server already has this visit. When the visit header reports it, the visit is
            // handled like a success: it is counted, its local rows are removed and its EOF is
            // sent, which continues the chain.
            if (errCode == SyncUpHelper.CODE_VISIT_ALRDY_SYNCD) {
                if (from == SyncUpHelper.SYNC_VISIT_HEADER) {
                    visitSyncUpFlag = 1;

                    successVisitIdsList.add(visitsDataList.get(visitIndex).getVisitId());

                    deleteVisitData(visitsDataList.get(visitIndex).getVisitId());
                }
            } else if (errCode == SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR) {
                // A lost connection stops the chain at this point. Only a dialog is shown, and no
                // next upload or main footer is started.
                showConnectionLostDialog();
            } else if (errCode == SyncUpHelper.CODE_IMAGE_COUNT_NOT_MATCHED) {
                // When the image count does not match, this visit or store is skipped and the
                // chain moves on.
                moveToNextVisit();
            } else if (errCode == SyncUpHelper.CODE_STORE_ALREADY_SYNCED) {
                if (from == SyncUpHelper.SYNC_TAGGING_STORE_HEADER) {
                    // The store is already on the server, so the run counts it as synced and
                    // clears its local image rows, raw row and RAR answers, as in the data success
                    // branch.
                    storesFlag = 1;
                    successTaggingStoreIdsList.add(taggingStoresList.get(taggingStoreCounter).getServerStoreId() + "");

            /* delete images to upload for this store after upload*/
                    ImagesToUploadTableHelper uploadTableHelper = new ImagesToUploadTableHelper(MasterSyncUpNew.this);
                    uploadTableHelper.deleteImageByStoreId(taggingStoresList.get(taggingStoreCounter).getServerStoreId() + "");

                    storesRawTableHelper.deleteSingleStoreByServerStoreId(taggingStoresList.get(taggingStoreCounter).getServerStoreId());
                    StoreRarAnswersTableHelper storeRarAnswersTableHelper = new StoreRarAnswersTableHelper(MasterSyncUpNew.this);
                    storeRarAnswersTableHelper.deleteSingleRarAnswersByStoreId(taggingStoresList.get(taggingStoreCounter).getStoreId());

                    // taggingStoresList is never empty while a store header is being processed, so
                    // this always advances through moveToNextVisit. That call sends the main
                    // footer after the last store.
                    if (taggingStoresList.size() > 0) {
                        moveToNextVisit();
                    } else {
                        MainFooterUploader mfu = new MainFooterUploader(MasterSyncUpNew.this, headerId, successVisitIdsList, successTaggingStoreIdsList, this);
                        mfu.uploadMainFooter();
                    }
                }
            } else if (from == SyncUpHelper.SYNC_MAIN_FOOTER) {
                // A main footer failure of any other code still closes the run with the list or
                // dialog and posts the logs.
                showListORDialog();
                postErrorLogsData();
            } else {
                // For any other code the current item stays unsynced, recorded in
                // syncUpStatusList, and the chain moves on.
                moveToNextVisit();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Its only button just closes it, and
     * no retry is started.
     */
    private void showConnectionLostDialog() {
        final CustomAlertDialog mAlert = new CustomAlertDialog(MasterSyncUpNew.this);
        mAlert.setTitle("Connection Lost");
        mAlert.setMessage("Sync-up failed due to Internet lost");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setCanceledOnTouchOutside(false);
        mAlert.setActionButton("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }


    /**
     * Image uploads may report from a background thread, so the UI updates are posted with
     * runOnUiThread. Tags other than "visit" and "store" are ignored.
     */
    @Override
    public void imageProgress(final int current, final int maxLenth, final String iamgesTo) {
        Log.e(TAG, "--imageProgress called:" + current);
        if (iamgesTo.equals(VISIT_IMAGES_TO_UPLOAD)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "--imageProgress Visits: " + current + " of " + maxLenth);
                    tvImageAndVisitTitle.setText("Images");
                    pbImagesAndVisitData.setMax(maxLenth);
                    pbImagesAndVisitData.setProgress(current);
                    tvIamgesProgressOfVisit.setText(current + "/" + maxLenth);
                }
            });
        } else if (iamgesTo.equals(STORE_IMAGES_TO_UPLOAD)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "--imageProgress of Store Tagging : " + current + " of " + maxLenth);
                    tvImagesAndStoreTitle.setText("Images");
                    pbImagesAndStore.setMax(maxLenth);
                    pbImagesAndStore.setProgress(current);
                    tvImagesProgressOfStore.setText(current + "/" + maxLenth);
                }
            });
        }
    }


    /**
     * Skips the current item after a failure. It advances whichever phase is active, moves from
     * visits to stores when the visits run out, and falls through to the main footer when nothing
     * is left.
     */
    private void moveToNextVisit() {
        Log.e(TAG, "--moveToNextVisit called");
        // With 3 visits and a failure at index 2, visitIndex becomes 3. The visit phase then ends,
        // and the first tagging store starts, or the footer is sent.
        if (hasVisitData) {
            visitIndex = visitIndex + 1;
            if (visitsDataList.size() > visitIndex) {
                tvVisitsTitle.setText(new VisitsTableHelper(MasterSyncUpNew.this).getStoreByVisitId(visitsDataList.get(visitIndex).getVisitId()));
                tvVisitProgress.setText(visitIndex + "/" + visitsDataList.size());
                pbVisits.setMax(visitsDataList.size());
                pbVisits.setProgress(visitIndex);
                visitHeaderUploader = new VisitHeaderUploader(MasterSyncUpNew.this, visitsDataList.get(visitIndex).getVisitId() + "", headerId, this);
                visitHeaderUploader.uploadVisitHeader();
            } else {
                hasVisitData = false;
                // This switch to stores starts the store header without playing the panel slide
                // animation used in the SYNC_VISIT_FOOTER branch.
                if (taggingStoresList.size() > 0) {
                    hasTaggingStoreData = true;
                    Log.i("+++", "===--- onSuccess: " + taggingStoresList.get(taggingStoreCounter).getStoreName());
                    tvMainStoreTitle.setText(taggingStoresList.get(taggingStoreCounter).getStoreName());
                    tvMainStoreProgress.setText(taggingStoreCounter + "/" + taggingStoresList.size());
                    pbMainStore.setMax(taggingStoresList.size());
                    pbMainStore.setProgress(taggingStoreCounter);
                    int server_storeId = taggingStoresList.get(taggingStoreCounter).getServerStoreId();
                    TaggingStoreHeaderUploader headerUploader = new TaggingStoreHeaderUploader(MasterSyncUpNew.this, server_storeId, Integer.parseInt(headerId), syncUpResponceListner);
                    headerUploader.uploadTaggingStoreHeader();
                } else {
                    uploadMainFooter();
                }
            }
        } else if (hasTaggingStoreData) {
            // After the last store fails, the counter equals the list size and the main footer is
            // sent.
            taggingStoreCounter = taggingStoreCounter + 1;
            if (taggingStoresList.size() > taggingStoreCounter) {
                tvMainStoreTitle.setText(taggingStoresList.get(taggingStoreCounter).getStoreName());
                tvMainStoreProgress.setText(taggingStoreCounter + "/" + taggingStoresList.size());
                pbMainStore.setMax(taggingStoresList.size());
                pbMainStore.setProgress(taggingStoreCounter);
                int server_store_id = taggingStoresList.get(taggingStoreCounter).getServerStoreId();
                TaggingStoreHeaderUploader headerUploader = new TaggingStoreHeaderUploader(MasterSyncUpNew.this, server_store_id, Integer.parseInt(headerId), syncUpResponceListner);
                headerUploader.uploadTaggingStoreHeader();
            } else {
                uploadMainFooter();
            }
        } else {
            // Reached when neither phase flag is set, for example after a failure outside any
            // visit or store step.
            uploadMainFooter();
        }
    }

    /**
     * Both phase flags are cleared first so that a main footer failure is not recorded against the
     * last visit or store.
     */
    private void uploadMainFooter() {
        hasVisitData = false;
        hasTaggingStoreData = false;
        MainFooterUploader mfu = new MainFooterUploader(MasterSyncUpNew.this, headerId, successVisitIdsList, successTaggingStoreIdsList, this);
        mfu.uploadMainFooter();
    }

    /**
     * Used to end the run. Any recorded failure opens ErrorStatusTabActivity with the
     * Gson-serialized list; otherwise the summary dialog shows both flags.
     */
    private void showListORDialog() {
        if (syncUpStatusList.size() > 0) {
            Intent intent = new Intent(MasterSyncUpNew.this, ErrorStatusTabActivity.class);
            intent.putExtra("list", new Gson().toJson(syncUpStatusList));
            startActivity(intent);
            finish();
        } else {
            new SyncUpDialog(MasterSyncUpNew.this, visitSyncUpFlag, storesFlag).show();
        }
    }

    /**
     * Removes every local row tied to the visit across the image, media, GPS, answer, flag and
     * visit tables, then posts the visit's EOF.
     */
    private void deleteVisitData(String visitId) {

        ImagesToUploadTableHelper tableHelper = new ImagesToUploadTableHelper(MasterSyncUpNew.this);
        tableHelper.deleteImageByVisitId(visitId);

        new GpsTableHelper(MasterSyncUpNew.this).clearByVisitId(visitId);

        new AudioToUploadTableHelper(MasterSyncUpNew.this).deleteAudioByVisitId(visitId);

        new VideosToUploadTableHelper(MasterSyncUpNew.this).deletevideoByVisitId(visitId);

        new OSATableHelper(MasterSyncUpNew.this).deleteByVIsitId(visitId);
        new SOSTableHelper(MasterSyncUpNew.this).deleteByVisitId(visitId);
        new POGTableHelper(MasterSyncUpNew.this).clearByVisitId(visitId);
        new PropositionTableHelper(MasterSyncUpNew.this).clearByVisitId(visitId);
        new VisibilityAnswerTableHelper(MasterSyncUpNew.this).clearByVisitId(visitId);
        new MerchandisingAnswerTableHelper(MasterSyncUpNew.this).clearByVisitId(visitId);
        new VisitFlagsTableHelper(MasterSyncUpNew.this).deleteByVisitId(visitId);
        new ImagesTableHelper(MasterSyncUpNew.this).deleteByVisitId(visitId);
        new VisitsTableHelper(MasterSyncUpNew.this).deleteByVIsitId(visitId);
        new BAAnswerTableHelper(MasterSyncUpNew.this).deleteByVisitId(visitId);
        new BACustomerTableHelper(MasterSyncUpNew.this).deleteByVisitId(visitId);
        new ConditionalAnswerTableHelper(MasterSyncUpNew.this).deleteByVisitId(visitId);
        new QuestionSALEAnswerHelper(MasterSyncUpNew.this).deleteByVisitId(visitId);
        new SpotSaleAnswerTableHelper(MasterSyncUpNew.this).deleteByVisitId(visitId);

        // The EOF is posted only after the local rows are deleted, so a failed EOF does not bring
        // them back. Its result drives the chain as SYNC_VISIT_FOOTER.
        sendEOF(visitId, MasterSyncUpNew.this);
    }

    /*send eof*/
    private void sendEOF(final String VisitId, final SyncUpResponceListner listner) {
        // The network call runs in doInBackground and the listener is called in onPostExecute, so
        // the chain continues on the UI thread.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                String result = null;
                try {
                    result = PhpConnectivity2.postEOF(VisitId, lsp.getToken(),
                            lsp.getCompanyCode(),
                            lsp.getUserId());
                } catch (IOException e) {
                    e.printStackTrace();
                    CustomMethods.errorLog(e, "sendEOF", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MasterSyncUpNew.this);
                    // "IO" marks a network failure for onPostExecute, which turns it into a
                    // connection error. A connection error leaves the chain stopped at the
                    // connection-lost dialog.
                    return "IO";
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i(TAG, "sendEOF::onPostExecute: " + result);
                if (result.equals("IO")) {
                    listner.onFailure(SyncUpHelper.SYNC_VISIT_FOOTER, SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR, new Exception("Internet connection Error"),
                            "Internet connection Error");
                } else {
                    try {
                        // The reply is expected as JSON with an integer "Code" and a string
                        // "Content". "Content" becomes the exception message when the code is not
                        // CODE_SUCCESS.
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("Code");
                        String msg = jsonObject.getString("Content");
                        // Only CODE_SUCCESS advances to the next visit. Any other code goes to
                        // onFailure, where the already-synced and image-mismatch codes are handled
                        // and other codes skip ahead.
                        if (status == SyncUpHelper.CODE_SUCCESS) {
                            listner.onSuccess(SyncUpHelper.SYNC_VISIT_FOOTER);
                        } else {
                            listner.onFailure(SyncUpHelper.SYNC_VISIT_FOOTER, status, new Exception(msg), "Invalid Response Error");
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed is reported with SYNC_IMAGES and a parsing
                        // error code. onFailure routes that to moveToNextVisit.
                        listner.onFailure(SyncUpHelper.SYNC_IMAGES, SyncUpHelper.CODE_JSON_PARSING_ERROR, e, "Response : " + result);
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }


    /**
     * Sends every stored error log as one Gson JSON array. It runs at the end of a run and does
     * not affect the sync chain.
     */
    private void postErrorLogsData() {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                String result = null;
                try {
                    // Any exception is caught here and leaves result as null, so the logs stay in
                    // the table for a later attempt.
                    result = PhpConnectivity2.postErrorLogs(new Gson().toJson(new ErrorLogTableHelper(MasterSyncUpNew.this).getErrorLogs()),
                            lsp.getToken(),
                            lsp.getCompanyCode(),
                            lsp.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i(TAG, "postErrorLogsData :: onPostExecute: " + result);
                // Any non-null reply deletes the local error logs; the reply's content is not
                // checked.
                if (result != null) {
                    new ErrorLogTableHelper(MasterSyncUpNew.this).deleteErrorLog();
                }
            }
        }.execute();
    }


    @Override
    public void onAnimationStart(Animation animation) {
        Log.i(TAG, "onAnimationStart  --- : ");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The visits panel is hidden only after its slide-out ends. The stores panel slides in
        // only if tagging stores exist; otherwise the section title is hidden too.
        if (animation == slideLeftVisitAnimation) {
            container_visits.setVisibility(View.GONE);
            if (taggingStoresList.size() > 0) {
                tvTitle.setVisibility(View.VISIBLE);
                container_Stores.setVisibility(View.VISIBLE);
                tvTitle.setText("Tagging Stores");
                container_Stores.startAnimation(slideUpTaggingStoresAnimation);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
        } else if (animation == slideLeftTaggingStoresAnimation) {
            // After the last store the stores panel and the title are removed. The run's result
            // then appears as the error list screen or the summary dialog.
            container_Stores.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        } else if (animation == fadeOutAnimatioinAVL) {
            // The loader fades out only on the summary dialog path of the SYNC_MAIN_FOOTER
            // success, and is hidden once the fade ends.
            avLoadingIndicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * No animation here repeats, so nothing is done.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Each of the store's five image name slots that is not null re-keys the matching pending
     * upload row to the server store id. Null slots are skipped.
     */
    private void updateImagesServerStoreId(String serverStoreId, int i) {
        Log.e(TAG, "--updateImagesServerStoreId called--");
        // Index i refers to the same store in newStoresList as the response entry being applied in
        // onSuccessOfServerStoreIds.
        if (newStoresList.get(i).getImageName1() != null) {
            imagesToUploadTableHelper.updateStoreIdOfImagesToUploadTable(serverStoreId, newStoresList.get(i).getImageName1());
        }
        if (newStoresList.get(i).getImageName2() != null) {
            imagesToUploadTableHelper.updateStoreIdOfImagesToUploadTable(serverStoreId, newStoresList.get(i).getImageName2());
        }
        if (newStoresList.get(i).getImageName3() != null) {
            imagesToUploadTableHelper.updateStoreIdOfImagesToUploadTable(serverStoreId, newStoresList.get(i).getImageName3());
        }
        if (newStoresList.get(i).getImageName4() != null) {
            imagesToUploadTableHelper.updateStoreIdOfImagesToUploadTable(serverStoreId, newStoresList.get(i).getImageName4());
        }
        if (newStoresList.get(i).getImageName5() != null) {
            imagesToUploadTableHelper.updateStoreIdOfImagesToUploadTable(serverStoreId, newStoresList.get(i).getImageName5());
        }
    }
}
