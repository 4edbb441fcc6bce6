/*
 * Collects or edits one store record: text fields, a channel spinner, locality and sub-locality
 * spinners filled from local tables, up to five photos taken through ObeeCamera, a GPS position
 * shown on a map, and questions inflated from the local question table. Intent extras seed the
 * fields, and GPS values reach the static lat, lng and accuracy from a broadcast receiver,
 * GPSLocation and the fused provider. SELECTED_IMAGEVIEW_POSITION ties a photo tap to the camera
 * result, saveImage and the preview in onResume. On submit, onClick validates by storeType, then
 * addOrUpdateNewStore or updateExistingStore saves answers through saveDynamicData, queues images,
 * writes store and tagging-summary rows and finishes.
 */
package com.dorvenia.psaudit;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.dorvenia.adapters.StoresRawAdapter;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.GPSLocation;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.ObeeCamera;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ChannelsTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.LocalityTableHelper;
import com.dorvenia.databases.OptionsTableHelper;
import com.dorvenia.databases.StoreRarAnswersTableHelper;
import com.dorvenia.databases.StoreRarQuestionsTableHelper;
import com.dorvenia.databases.StoreTaggingSummaryTableHelper;
import com.dorvenia.databases.StoresRawTableHelper;
import com.dorvenia.databases.SubLocalityTableHelper;
import com.dorvenia.dataclasses.ChannelsBean;
import com.dorvenia.dataclasses.ConditionalQuestionOptions;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.LocalityBean;
import com.dorvenia.dataclasses.OptionsBean;
import com.dorvenia.dataclasses.StoreRarAnswersBean;
import com.dorvenia.dataclasses.StoreRarQuestionsBean;
import com.dorvenia.dataclasses.StoreTaggingSummaryBean;
import com.dorvenia.dataclasses.StoresBean;
import com.dorvenia.dataclasses.SubLocalityBean;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.fragments.StoresListFragment;
import com.dorvenia.psaudit.base.BaseActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AddNewStoreActivity extends BaseActivity
        implements View.OnClickListener, OnMapReadyCallback {

    private static final String TAG = "AddNewStoreActivity";
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_CODE_GPS = 102;
    /**
     * Static, so the value outlives this screen; init() sets it and selectedDate2 to today's date
     * in yyyy-MM-dd form using the default locale.
     */
    public static String selectedDate = "";
    public static String selectedDate2;
    /**
     * Read from an extra; updateExistingStore bumps the tagged-store count and stamps today's tag
     * date only when this is 0 and selectedVerified is also 0.
     */
    int isNewOrRejectedNewStoreIsAudited;
    /**
     * Spinner position of the chosen channel, 0 for the placeholder row; it is saved as the
     * store's physical type, so it holds a list position and not a channel id.
     */
    int selectedStoreType;
    int selectedStoreId;
    int selectedServerStoreId;
    /**
     * 1 selects the new-store path (locality spinners, addOrUpdateNewStore); any other value,
     * including the default 0, is handled as an existing store and goes to updateExistingStore.
     */
    int storeType;
    Button btnUpdateLoc;
    /**
     * Set by saveImage for slot 1 (isImage2Captured for slot 2) or by setImages when editing; both
     * must be true before either submit path proceeds. Slots 3 to 5 have no such flag and are
     * optional.
     */
    boolean isImage1Captured;
    boolean isImage2Captured;
    /**
     * From the StoreVerified extra: 2 shows the reject-reason block and keeps the original visit
     * date on update; 0 makes locality and sub-locality mandatory for a new store.
     */
    int storeVerified;
    boolean isLocalitySelected = false;
    boolean isSubLocalitySelected = false;
    /**
     * True when the screen was opened for a row picked from the list; fields, photos and spinner
     * selections are then prefilled, and addOrUpdateNewStore updates that record instead of
     * inserting a new one.
     */
    boolean lvClicked;
    /**
     * Sub-locality id from the SubLocalityId extra; used to find the locality to preselect and,
     * when editing a type-1 store, updated by the sub-locality spinner and saved.
     */
    int subLocalityIDC = 0;
    ArrayList<OptionsBean> optionsList;
    String selectedOwnerName;
    String selectedStoreName;
    private OptionsTableHelper optionsTableHelper;
    private StoreRarAnswersTableHelper storeRarAnswersTableHelper;
    EditText etStoreName, etStoreAddress, etOwnerName, etOwnerNumber, etLandMarkd, etComment;
    ArrayList<ChannelsBean> listChannel;
    Spinner spSelectStoreType;
    String rejectReason;
    TextView tvRejectReason;
    LinearLayout layoutReject;
    private Circle circle = null;
    private CustomMethods customMethod;
    View view = null;
    /**
     * These three are spinner rows found by matching a saved id; row 0 of each spinner is a
     * placeholder, so a match at list index k is stored as k + 1 and 0 means no match.
     */
    private int sublocId = 0;
    private int localId = 0;
    private int channelId = 0;
    String actionBarTitle = "Stores List";
    boolean anyThingAnswered = false;
    private GPSLocation gpsLocation;
    private ArrayList<StoresBean> list;
    private int posi;
    Marker currentMarker;
    LinearLayout instCont;
    LinearLayout prod_inf_layout;
    int moduleId;
    boolean shouldUpdate;
    String visitId;

    private static final int TYPE_SWITCH = 1;
    private static final int TYPE_EDIT_TEXT = 2;
    private static final int TYPE_DATE = 3;
    private static final int TYPE_RADIO_GROUP = 4;
    private static final int TYPE_SPINNER = 5;
    private static final int TYPE_NUMERIC_EDIT_TEXT = 6;
    private FusedLocationProviderClient fusedLocationClient;
    private static final int TYPE_CONDITIONAL_SELECTION = 7;
    private static final int TYPE_MULTISELECTION = 8;
    private static final int TYPE_IMAGE = 9;
    private static final int TYPE_MULTI_ANSWER = 10;
    ArrayList<StoreRarQuestionsBean> ba_qList;
    public final int parentQuesType = 2;
    private Intent i;

    StoresRawAdapter adp;

    ArrayList<LocalityBean> allLocality;
    ArrayList<SubLocalityBean> allSubLocality;
    /**
     * Store values passed in by the caller; the coordinates among them are copied into the static
     * lat, lng and accuracy in onResume and, when editing, in onCreate.
     */
    String selectedStoreVisitDate, selectedLandMark, selectedComment, selectedOwnerNum;
    String timeStamp;
    int selectedVerified;
    int selectedChannelID;
    double selectedStoreLat, selectedStoreLong, selectedAccuracy;
    String selectedStoreAddress;
    /**
     * Sub-locality id picked in the spinner; saved on every path except editing a store of type 1,
     * which saves subLocalityIDC instead.
     */
    int subLocalityID = 0;
    /**
     * Built at the end of onCreate and registered in onStart, so it exists before registration; it
     * copies GPS broadcasts into the static coordinates and the labels.
     */
    BroadcastReceiver broadcastReceiver;
    @BindView(R.id.tv_latitude)
    TextView tvLatitude;
    @BindView(R.id.tv_longitude)
    TextView tvLongitude;

    @BindView(R.id.tb)
    Toolbar toolbar;
    private StoresRawTableHelper storesTableHelper;
    private LocalityTableHelper localityTableHelper;
    private StoreTaggingSummaryTableHelper storeTaggingSummaryTableHelper;
    @BindView(R.id.tv_accuracy)
    TextView tv_accuracy;
    @BindView(R.id.main)
    RelativeLayout main;

    private SubLocalityTableHelper subLocalityTableHelper;

    @BindView(R.id.spSubLocality)
    Spinner spSubLocality;
    @BindView(R.id.spLocality)
    Spinner spLocality;

    @BindView(R.id.imgInsidePic)
    ImageView imgInsidePic;
    @BindView(R.id.imgOutsidePic)
    ImageView imgOutsidePic;
    @BindView(R.id.imgInsidePic1)
    ImageView imgInsidePic1;
    @BindView(R.id.imgInsidePic2)
    ImageView imgInsidePic2;
    @BindView(R.id.imgInsidePic3)
    ImageView imgInsidePic3;

    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Five photo slots: slot n pairs imageNameN, imageBinaryN, one ImageView and
     * SELECTED_IMAGEVIEW_POSITION n. Names come from extras or are generated in
     * dispatchTakePictureIntent; a binary is the string saveImage receives, and onResume decodes
     * it as Base64 for the preview.
     */
    private String imageBinary1;
    String imageBinary2, imageBinary3, imageBinary4, imageBinary5;
    String imageName1, imageName2, imageName3, imageName4, imageName5;


    @BindView(R.id.ll_dynLayout)
    LinearLayout ll_dynLayout;

    @BindView(R.id.btnContainer)
    LinearLayout btnContainer;
    private int position;
    LocalStoragePreferences lsp;
    private StoresBean storesBean;
    private ObeeCamera obeeCamera;

    /**
     * Every question view that saveDynamicData walks: top-level views from onCreate plus child
     * views added by generateConditionQuestion; child views also sit inside their parent's
     * container.
     */
    ArrayList<View> viewList;
    boolean isStoreTypeSelected;
    String imagePath;
    /**
     * One pending upload per photo saved through saveImage, in capture order; submit writes each
     * to the images table. A retaken photo adds another entry rather than replacing the earlier
     * one.
     */
    ArrayList<ImageToUploadBean> Imageslist;
    private ImagesToUploadTableHelper imagesTableHelper;

    private GoogleMap mMap;

    /**
     * Static and shared by the receiver, the map code, validation and saving; both save paths
     * reset them to 0, and 0 in any of them is treated as having no fix.
     */
    public static double lat, lng;
    public static double accuracy;

    /**
     * Set true after a successful save and false when the user backs out; addOrUpdateNewStore
     * returns it in the result intent.
     */
    boolean isShouldRefreshList;

    /**
     * ACTION_UPDATE_GPS broadcasts are received only between onStart and onStop, so a hidden
     * screen stops updating its labels.
     */
    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(broadcastReceiver, new IntentFilter("ACTION_UPDATE_GPS"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Restarts the GPS service stopped in onPause. When the caller supplied all three saved
     * coordinates, they replace the static values on every resume, before any later broadcast
     * changes them, so a store being edited gets its saved position back after the camera returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        gpsLocation.startLocationService();
        if (selectedStoreLat != 0 && selectedStoreLong != 0 && selectedAccuracy != 0) {
            lat = selectedStoreLat;
            lng = selectedStoreLong;
            accuracy = selectedAccuracy;
        }

        // Returning from the camera, onActivityResult has already run, since it precedes onResume,
        // so saveImage has filled the binary of the selected slot. The preview is decoded for that
        // slot, and the position goes back to 0 only once the slot's name is non-empty; decode
        // failures are logged, not thrown.
        if (isImageCaptured == true) {
            if (SELECTED_IMAGEVIEW_POSITION == 1) {
                try {
                    if (imageName1 != null && !imageName1.isEmpty() && imageName1 != "") {
                        Bitmap bm = ImageBinaryConvertor.getBitmapFromBase64String(imageBinary1);
                        imgInsidePic.setImageBitmap(bm);
                        SELECTED_IMAGEVIEW_POSITION = 0;
                    }
                } catch (Exception e) {
                    CustomMethods.errorLog(e, "Exception", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                }
            } else if (SELECTED_IMAGEVIEW_POSITION == 2) {
                try {
                    if (imageName2 != null && !imageName2.isEmpty() && imageName2 != "") {
                        Bitmap bm = ImageBinaryConvertor.getBitmapFromBase64String(imageBinary2);
                        imgOutsidePic.setImageBitmap(bm);
                        SELECTED_IMAGEVIEW_POSITION = 0;
                    }
                } catch (Exception e) {
                    CustomMethods.errorLog(e, "Exception", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                }
            } else if (SELECTED_IMAGEVIEW_POSITION == 3) {
                try {
                    if (imageName3 != null && !imageName3.isEmpty() && imageName3 != "") {
                        Bitmap bm = ImageBinaryConvertor.getBitmapFromBase64String(imageBinary3);
                        imgInsidePic1.setImageBitmap(bm);
                        SELECTED_IMAGEVIEW_POSITION = 0;
                    }
                } catch (Exception e) {
                    CustomMethods.errorLog(e, "Exception", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                }
            } else if (SELECTED_IMAGEVIEW_POSITION == 4) {
                try {
                    if (imageName4 != null && !imageName4.isEmpty() && imageName4 != "") {
                        Bitmap bm = ImageBinaryConvertor.getBitmapFromBase64String(imageBinary4);
                        imgInsidePic2.setImageBitmap(bm);
                        SELECTED_IMAGEVIEW_POSITION = 0;
                    }
                } catch (Exception e) {
                    CustomMethods.errorLog(e, "Exception", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                }
            } else if (SELECTED_IMAGEVIEW_POSITION == 5) {
                try {
                    if (imageName5 != null && !imageName5.isEmpty() && imageName5 != "") {
                        Bitmap bm = ImageBinaryConvertor.getBitmapFromBase64String(imageBinary5);
                        imgInsidePic3.setImageBitmap(bm);
                        SELECTED_IMAGEVIEW_POSITION = 0;
                    }
                } catch (Exception e) {
                    CustomMethods.errorLog(e, "Exception", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_store2);
        ButterKnife.bind(this);

        viewList = new ArrayList<>();
        // Fallback source for getAndSetLocation when GPSLocation has no fix.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady; until then mMap is null, which is why the
        // location code checks it before drawing.
        mapFragment.getMapAsync(this);


        // Camera helper paired with onActivityResult: takePhoto starts a capture under a given
        // name and resultPhoto hands back the compressed image.
        obeeCamera = new ObeeCamera(this, getString(R.string.file_provider_authority));

        storeType = getIntent().getIntExtra("StoreType", 0);
        selectedStoreLat = getIntent().getDoubleExtra("SelectedStoreLat", 0);
        selectedStoreLong = getIntent().getDoubleExtra("SelectedStoreLong", 0);
        selectedAccuracy = getIntent().getDoubleExtra("SelectedAccuracy", 0);
        Log.i(TAG, "selectedStoreLat: " + selectedStoreLat + " d" + selectedStoreLong);

        imageBinary1 = getIntent().getStringExtra("ImageBinary1");
        imageBinary2 = getIntent().getStringExtra("ImageBinary2");
        imageBinary3 = getIntent().getStringExtra("ImageBinary3");
        imageBinary4 = getIntent().getStringExtra("ImageBinary4");
        imageBinary5 = getIntent().getStringExtra("ImageBinary5");

        imageName1 = getIntent().getStringExtra("ImageName1");
        imageName2 = getIntent().getStringExtra("ImageName2");
        imageName3 = getIntent().getStringExtra("ImageName3");
        imageName4 = getIntent().getStringExtra("ImageName4");
        imageName5 = getIntent().getStringExtra("ImageName5");

        // The static coordinates start from the Lat and Lng extras; the editing branch below and
        // onResume may overwrite them with the saved store position.
        lat = getIntent().getDoubleExtra("Lat", 0);
        lng = getIntent().getDoubleExtra("Lng", 0);
        lvClicked = getIntent().getBooleanExtra("lvClicked", false);

        Log.i("Lat", "onStart: " + lat + " " + lng);
        // Must exist before onResume, which calls startLocationService on it.
        gpsLocation = new GPSLocation(AddNewStoreActivity.this, true);


        selectedStoreType = getIntent().getIntExtra("SelectedStoreType", 0);
        selectedVerified = getIntent().getIntExtra("SelectedVerified", 0);
        selectedStoreVisitDate = getIntent().getStringExtra("SelectedStoreVisitDate");
        isNewOrRejectedNewStoreIsAudited = getIntent().getIntExtra("IsNewOrRejectedNewStoreIsAudited", 0);
        // The default is the field itself, which is still 0 on a new instance.
        selectedServerStoreId = getIntent().getIntExtra("SelectedServerStoreId", selectedServerStoreId);

        storeVerified = getIntent().getIntExtra("StoreVerified", 0);
        isShouldRefreshList=getIntent().getBooleanExtra("IsShouldRefreshList",false);

        subLocalityIDC = getIntent().getIntExtra("SubLocalityId", 0);
        selectedChannelID = getIntent().getIntExtra("SelectedChannelID", 0);
        selectedStoreName = getIntent().getStringExtra("SelectedStoreName");
        rejectReason = getIntent().getStringExtra("RejectReason");
        selectedOwnerName = getIntent().getStringExtra("SelectedOwnerName");
        selectedOwnerNum = getIntent().getStringExtra("SelectedOwnerNum");
        selectedLandMark = getIntent().getStringExtra("SelectedLandMark");
        selectedComment = getIntent().getStringExtra("SelectedComment");
        selectedStoreId = getIntent().getIntExtra("SelectedStoreId", 0);
        selectedStoreAddress = getIntent().getStringExtra("SelectedStoreAddress");

        ChannelsTableHelper channelsTableHelper = new ChannelsTableHelper(this);
        storeTaggingSummaryTableHelper = new StoreTaggingSummaryTableHelper(this);
        StoreRarQuestionsTableHelper storeRarQuestionsTableHelper = new StoreRarQuestionsTableHelper(this);
        storeRarAnswersTableHelper = new StoreRarAnswersTableHelper(this);
        optionsTableHelper = new OptionsTableHelper(this);
        Imageslist = new ArrayList<>();
        lsp = LocalStoragePreferences.getInstance(this);
        // init() must run here: it installs the toolbar used by setActionBarTitle and creates the
        // locality, sub-locality, store and image table helpers that the spinner setup below and
        // both save paths rely on.
        init();

        SetFont setFont = new SetFont();
        setFont.setFont(AddNewStoreActivity.this,
                (ViewGroup) findViewById(R.id.parentLinearLay));

        ba_qList = storeRarQuestionsTableHelper.getAllQuestions();

        // Each question gets its own inflated copy of ba_ques_lay, filled by viewInflater and
        // tagged with its type and id under resource-id keys that saveDynamicData reads back. Only
        // these top-level views carry BA_QuestionType; child views carry BA_ChildQuestionType
        // instead.
        for (StoreRarQuestionsBean res : ba_qList) {
            View baView = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
            viewInflater(baView, res);
            Log.e(TAG, "onCreate:QT 2131886083----" + res.getQuestionType());
            baView.setTag(R.string.BA_QuestionType, res.getQuestionType());
            baView.setTag(R.string.BA_itemId, res.getQuestionId());
            viewList.add(baView);
            container.addView(baView);
        }
        customMethod = new CustomMethods(this);

        // 2 marks a rejected store, whose reason from the RejectReason extra is shown; any other
        // value hides the block.
        if (storeVerified == 2) {
            layoutReject.setVisibility(View.VISIBLE);
            tvRejectReason.setText(rejectReason);
            Log.e(TAG, "--store verified is 2");
        } else{
            layoutReject.setVisibility(View.GONE);
            Log.e(TAG, "--store verified is 1");
        }


        // Row 0 is a placeholder, so channel k of listChannel sits at row k + 1 and the listener
        // maps back with arg2 - 1. For channel ids 7 and 9 with selectedChannelID 9 the rows are
        // placeholder, name of 7, name of 9, and channelId becomes 2. A channel with a null name
        // leaves its row null.
        listChannel = channelsTableHelper.getAllChannels();
        if (listChannel != null) {
            String[] from = new String[listChannel.size() + 1];

            from[0] = "[ALL Channels]";
            for (int i = 1; i <= listChannel.size(); i++) {
                ChannelsBean temp = listChannel.get(i - 1);
                if (temp.getChannelName() != null) {
                    from[i] = temp.getChannelName();
                }
                if (selectedChannelID == temp.getChannelId()) {
                    channelId = i;
                }
            }

            ArrayAdapter<String> clsAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, from);
            spSelectStoreType.setAdapter(clsAdapter);
            // The selection is changed only on a match; otherwise the placeholder stays selected.
            if (channelId > 0) {
                spSelectStoreType.setSelection(channelId);
            }
        } else {
            String[] from = {"[NO DATA FOUND]"};
            ArrayAdapter<String> clsAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, from);
            spSelectStoreType.setAdapter(clsAdapter);
        }
        // Row 0 clears the channel, its id and isStoreTypeSelected; any other row records its
        // position and the matching channel id. The spinner reports its current selection through
        // this listener after layout, so a preselected channel also sets isStoreTypeSelected.
        spSelectStoreType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                Log.e(TAG, "--spSelectsStoreType's onItemSelected method called");
                if (arg2 > 0) {
                    Log.e(TAG, "--selected store type position is: " + arg2);
                    selectedStoreType = arg2;
                    selectedChannelID = listChannel.get(arg2 - 1).getChannelId();
                    isStoreTypeSelected = true;
                } else {
                    selectedStoreType = 0;
                    isStoreTypeSelected = false;
                    selectedChannelID = 0;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        //if loaded from listview.
        if (lvClicked) {
            // Editing a listed store: stored photos load in the background, slots 1 and 2 count as
            // captured, and the static coordinates take the saved position.
            Log.e(TAG, "--if, lvClicked is true in onCreate method");
            setImages();
            lat = selectedStoreLat;
            lng = selectedStoreLong;
            accuracy = selectedAccuracy;

            etStoreName.setText(selectedStoreName);
            etStoreAddress.setText(selectedStoreAddress);
            etOwnerName.setText(selectedOwnerName);
            etOwnerNumber.setText(selectedOwnerNum);


            tvLatitude.setText("" + lat);
            tvLongitude.setText("" + lng);
            // The pattern "##.##" keeps at most two decimals and drops trailing zeros, so 12.0
            // shows as 12 and 7.5 as 7.5.
            tv_accuracy.setText("Accurate to : " + new DecimalFormat("##.##").format(accuracy) + "m");
            // A missing landmark may arrive as null or as the text "null"; both leave the field
            // empty.
            if (selectedLandMark != null && !selectedLandMark.equals("null")) {
                etLandMarkd.setText(selectedLandMark);
            }
            etComment.setText(selectedComment);


            Log.i(TAG, "onCreate: " + storeType);

            // Type 0 is an existing store: its name is locked and the locality, sub-locality and
            // reject-reason rows are hidden; the existing-store checks in onClick do not look at
            // locality.
            if (storeType == 0) {
                setActionBarTitle("Existing Store");

                etStoreName.setEnabled(false);

                spLocality.setVisibility(View.GONE);
                spSubLocality.setVisibility(View.GONE);

                View v1 = findViewById(R.id.v_reason_for_reject);
                View v2 = findViewById(R.id.v_locality);
                View v3 = findViewById(R.id.v_sub_locality);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);

            } else {
                setActionBarTitle("Update New Store");

                etStoreName.setEnabled(true);

                spLocality.setVisibility(View.VISIBLE);
                spSubLocality.setVisibility(View.VISIBLE);
            }
        } else {
            // A fresh new store shows the locality spinners with nothing preselected and the Add
            // Store title.
            if ((storeType == 1) && !lvClicked) {
                spLocality.setVisibility(View.VISIBLE);
                spSubLocality.setVisibility(View.VISIBLE);
                setActionBarTitle("Add Store");
            }
        }

        // Editing a new store: the locality is looked up from the saved sub-locality id and
        // preselected, and the locality listener then preselects the saved sub-locality.
        if ((storeType == 1) && lvClicked == true) {
            int localityId = localityTableHelper.getLocalityId(subLocalityIDC);
            allLocality = new ArrayList<>();
            allLocality = localityTableHelper.getAllLocalities();
            if (allLocality != null) {
                String[] from = new String[allLocality.size() + 1];

                from[0] = "[Select Locality]";
                for (int i = 1; i <= allLocality.size(); i++) {
                    LocalityBean temp = allLocality.get(i - 1);
                    if (temp.getLocalityName() != null) {
                        from[i] = temp.getLocalityName();
                    }
                    if (localityId == temp.getLocalityId()) {
                        localId = i;
                    }
                }

                ArrayAdapter<String> clsAdapter = new ArrayAdapter<>(this, R.layout.spinner_row, from);
                spLocality.setAdapter(clsAdapter);
                if (localId > 0) {
                    spLocality.setSelection((localId));
                }

            } else {
                // With no localities only the sub-locality spinner gets the no-data row; the
                // locality spinner keeps no adapter.
                String[] from = {"[NO DATA FOUND]"};
                ArrayAdapter<String> clsAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, from);
                spSubLocality.setAdapter(clsAdapter);
            }
            // Picking a locality rebuilds the sub-locality spinner for it and preselects the row
            // whose id matches subLocalityIDC. localId is cleared once a locality is chosen. Row 0
            // resets the locality flag and replaces the sub-locality list with a single no-data
            // row, which the sub-locality listener sees as row 0.
            spLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    Log.e(TAG, "--spLocality's onItemSelected method called, in onCreate metohd and lvClicked is true");
                    list = new ArrayList<StoresBean>();

                    adp = new StoresRawAdapter(AddNewStoreActivity.this, 0, list);
                    adp.notifyDataSetChanged();

                    if (arg2 > 0) {
                        Log.e(TAG, "--if, position>0: " + arg2);
                        allSubLocality = new ArrayList<>();
                        localId = 0;
                        isLocalitySelected = true;
                        // The sub-localities listed are those of the locality at list index arg2 -
                        // 1, matching the placeholder offset.
                        allSubLocality = subLocalityTableHelper.getSubLocalitiesByLocalityId(allLocality.get(arg2 - 1).getLocalityId());
                        if (allSubLocality != null) {
                            String[] from = new String[allSubLocality.size() + 1];

                            from[0] = "[Select Sub-Locality]";
                            for (int i = 1; i <= allSubLocality.size(); i++) {
                                SubLocalityBean temp = allSubLocality.get(i - 1);
                                if (temp.getSubLocalityName() != null) {
                                    from[i] = temp.getSubLocalityName();
                                }
                                if (subLocalityIDC == temp.getSubLocalityId()) {
                                    sublocId = i;
                                }
                            }

                            ArrayAdapter<String> clsAdapter = new ArrayAdapter<>(AddNewStoreActivity.this,
                                    R.layout.spinner_row, from);
                            spSubLocality.setAdapter(clsAdapter);
                            if (sublocId > 0) {
                                spSubLocality.setSelection((sublocId));
                            }
                        }
                    } else {
                        isLocalitySelected = false;
                        String[] from = {"[NO DATA FOUND]"};
                        ArrayAdapter<String> clsAdapter = new ArrayAdapter<String>(AddNewStoreActivity.this, R.layout.spinner_row, from);
                        spSubLocality.setAdapter(clsAdapter);
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Here a choice updates subLocalityIDC as well as subLocalityID, because
            // addOrUpdateNewStore saves subLocalityIDC when editing a type-1 store. Row 0 clears
            // the flag and subLocalityID but leaves subLocalityIDC at its previous value.
            spSubLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    Log.e(TAG, "--spSubLocality's onItemSelected method called, in onCreate metohd and lvClicked is true");
                    if (arg2 == 0) {
                        isSubLocalitySelected = false;
                        subLocalityID = 0;
                    } else if (arg2 > 0) {
                        sublocId = 0;
                        Log.e(TAG, "--else if, position>0: " + arg2);
                        subLocalityID = allSubLocality.get(arg2 - 1).getSubLocalityId();

                        isSubLocalitySelected = true;
                        subLocalityIDC = allSubLocality.get(arg2 - 1).getSubLocalityId();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

        } else {
            // Any case other than editing a type-1 store: spinners start unselected and only
            // subLocalityID records the sub-locality choice.
            Log.e(TAG, "--else, lvClicked is false in onCreate method");
            allLocality = new ArrayList<>();
            allLocality = localityTableHelper.getAllLocalities();
            if (allLocality != null) {
                String[] from = new String[allLocality.size() + 1];

                from[0] = "[Select Locality]";
                for (int i = 1; i <= allLocality.size(); i++) {
                    LocalityBean temp = allLocality.get(i - 1);
                    if (temp.getLocalityName() != null) {
                        from[i] = temp.getLocalityName();
                    }
                }

                ArrayAdapter<String> clsAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, from);
                spLocality.setAdapter(clsAdapter);
            } else {
                String[] from = {"[NO DATA FOUND]"};
                ArrayAdapter<String> clsAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, from);
                spSubLocality.setAdapter(clsAdapter);
            }
            spLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    Log.e(TAG, "--spLocality's onItemSelected method called in onCreate when lvClicked is false");
                    list = new ArrayList<StoresBean>();

                    adp = new StoresRawAdapter(AddNewStoreActivity.this, 0, list);
                    adp.notifyDataSetChanged();

                    if (arg2 > 0) {
                        Log.e(TAG, "--locality position: " + arg2);
                        allSubLocality = new ArrayList<>();
                        isLocalitySelected = true;
                        allSubLocality = subLocalityTableHelper.getSubLocalitiesByLocalityId(allLocality.get(arg2 - 1).getLocalityId());
                        if (allSubLocality != null) {
                            String[] from = new String[allSubLocality.size() + 1];

                            from[0] = "[Select Sub-Locality]";
                            for (int i = 1; i <= allSubLocality.size(); i++) {
                                SubLocalityBean temp = allSubLocality.get(i - 1);
                                if (temp.getSubLocalityName() != null) {
                                    from[i] = temp.getSubLocalityName();
                                }
                            }

                            ArrayAdapter<String> clsAdapter = new ArrayAdapter<String>(AddNewStoreActivity.this, R.layout.spinner_row, from);
                            spSubLocality.setAdapter(clsAdapter);
                        }
                    } else {
                        isLocalitySelected = false;
                        String[] from = {"[NO DATA FOUND]"};
                        ArrayAdapter<String> clsAdapter = new ArrayAdapter<String>(AddNewStoreActivity.this, R.layout.spinner_row, from);
                        spSubLocality.setAdapter(clsAdapter);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            spSubLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                    Log.e(TAG, "--spSubLocality's onItemSelected method called in onCreate when lvClicked is false");
                    if (arg2 == 0) {
                        isSubLocalitySelected = false;
                        subLocalityID = 0;
                    } else if (arg2 > 0) {
                        Log.e(TAG, "--sub locality position: " + arg2);
                        subLocalityID = allSubLocality.get(arg2 - 1).getSubLocalityId();

                        isSubLocalitySelected = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        }

        // Each broadcast may carry lat, lng and accuracy extras; a missing extra keeps the current
        // static value. Only the labels are refreshed; the map marker stays where
        // getAndSetLocation put it.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                lat = intent.getDoubleExtra("lat", lat);
                lng = intent.getDoubleExtra("lng", lng);
                accuracy = intent.getDoubleExtra("accuracy", accuracy);
                tvLatitude.setText("" + lat);
                tvLongitude.setText("" + lng);
                tv_accuracy.setText("Accurate to : " + new DecimalFormat("##.##").format(accuracy) + "m");
            }
        };
    }

    /**
     * Builds the widget for one question from its type code. Types not listed, such as
     * TYPE_MULTI_ANSWER, get nothing filled in and leave the inflated layout as it is.
     */
    private void viewInflater(View baView, StoreRarQuestionsBean res) {
        if (res.getQuestionType() == TYPE_SWITCH) {
            generateSwitch(baView, res);
        } else if (res.getQuestionType() == TYPE_EDIT_TEXT) {
            generateTextField(baView, res);
        } else if (res.getQuestionType() == TYPE_DATE) {
            generateDateField(baView, res);
        } else if (res.getQuestionType() == TYPE_RADIO_GROUP) {
            generateRadiogroup(baView, res);
        } else if (res.getQuestionType() == TYPE_SPINNER) {
            generteSpinner(baView, res);
        } else if (res.getQuestionType() == TYPE_NUMERIC_EDIT_TEXT) {
            generateNumberField(baView, res);
        } else if (res.getQuestionType() == TYPE_CONDITIONAL_SELECTION) {
            generateConditionQuestion(baView, res);
        } else if (res.getQuestionType() == TYPE_MULTISELECTION) {
            generateMultiCheckBox(baView, res);
        } else if (res.getQuestionType() == TYPE_IMAGE) {
            generateImageView(baView, res);
        } else {
            res.getQuestionType();

        }
    }


    /**
     * A saved answer of "1", ignoring case and surrounding spaces, turns the switch on; other text
     * leaves it off, and a read error is swallowed so the question still shows.
     */
    private void generateSwitch(View baView, StoreRarQuestionsBean res) {
        ViewHolder viewHolder = new ViewHolder(baView);
        viewHolder.sw_container.setVisibility(View.VISIBLE);
        viewHolder.sw_caption.setText(res.getQuestionCaption());
        viewHolder.swBtn.setTextOn("Yes");
        viewHolder.swBtn.setTextOff("No");
        StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);
        if (answer != null) {
            try {
                boolean ans = answer.getAnswer().trim().equalsIgnoreCase("1");
                viewHolder.swBtn.setChecked(ans);
            } catch (Exception ex) {
            }
        }


        viewHolder.swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                anyThingAnswered = true;
            }
        });
    }

    private void generateTextField(View baView, StoreRarQuestionsBean res) {
        ViewHolder viewHolder = new ViewHolder(baView);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(res.getQuestionCaption());
        // Words are capitalised as typed. A saved answer is shown and its answer id kept in a tag
        // on the field.
        viewHolder.etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);
        if (answer != null) {
            viewHolder.etText.setText(answer.getAnswer());
            viewHolder.etText.setTag(R.string.ConditionalAnserId, answer.getAnsId());
        }
    }

    /**
     * Dates are entered only through the picker: the field is not focusable, so a tap opens a
     * DatePickerDialog at today's date, captured when the view was built rather than from the
     * saved answer.
     */
    private void generateDateField(View baView, StoreRarQuestionsBean res) {
        ViewHolder viewHolder = new ViewHolder(baView);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(res.getQuestionCaption());
        Calendar cal = Calendar.getInstance();
        viewHolder.etText.setHint("Tap to select date");

        StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);

        if (answer != null) {
            viewHolder.etText.setText(answer.getAnswer());
        }
        final int day = cal.get(Calendar.DAY_OF_MONTH);
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);

        viewHolder.etText.setFocusable(false);
        viewHolder.etText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int dayOfMonth) {
                        // DatePicker months are 0-based, hence the + 1: day 5 with month index 2
                        // is written as 5-3- followed by the year.
                        viewHolder.etText.setText(dayOfMonth + "-" + (selectedMonth + 1) + "-" + selectedYear);
                        Log.d("@DatePickerDialog", "Time:" + year);
                    }
                };
                DatePickerDialog dialog = new DatePickerDialog(AddNewStoreActivity.this, listener, year, month, day);
                dialog.show();
            }
        });
    }

    /**
     * Each option becomes a RadioButton tagged with its OptionsBean inside one new RadioGroup, so
     * choosing one clears the others; no saved answer is restored here.
     */
    private void generateRadiogroup(View baView, StoreRarQuestionsBean res) {
        ViewHolder viewHolder = new ViewHolder(baView);
        viewHolder.radioContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_radioCaption.setText(res.getQuestionCaption());
        ArrayList<OptionsBean> opList = optionsTableHelper.getOptionsByQuesId(res.getQuestionId());
        RadioGroup rg = new RadioGroup(this);
        for (OptionsBean optionsBean : opList) {
            RadioButton rb = new RadioButton(this);
            rb.setText(optionsBean.getOptionText());

            rb.setTag(optionsBean);
            rb.setTextColor(Color.parseColor("#333333"));
            rg.addView(rb);
        }
        viewHolder.radioholder.addView(rg);
        viewHolder.radioholder.getChildCount();
    }

    /**
     * Row 0 is a placeholder and the options with text follow. The full option list goes into the
     * spinner's tag so saveDynamicData can map row p back to option p - 1.
     */
    private void generteSpinner(View baView, StoreRarQuestionsBean res) {
        ViewHolder viewHolder = new ViewHolder(baView);
        viewHolder.sp_container.setVisibility(View.VISIBLE);
        viewHolder.sp_caption.setText(res.getQuestionCaption());
        ArrayList<OptionsBean> opList = optionsTableHelper.getOptionsByQuesId(res.getQuestionId());
        ArrayList<String> optionStrList = new ArrayList<>();
        optionStrList.add("[SELECT ANY OPTION]");
        for (OptionsBean optionsBean : opList) {
            if (optionsBean.getOptionText() != null) {
                optionStrList.add(optionsBean.getOptionText());
            }
        }
        viewHolder.spAns.setTag(opList);
        viewHolder.spAns.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, optionStrList));

        StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);

        // Restores the saved choice by finding the option whose id equals the answer's optionId;
        // option index i is row i + 1. For option ids 4, 6, 8 and a saved 6 the spinner selects
        // row 2.
        if (answer != null) {
            ArrayList<OptionsBean> selectedOptionList = optionsTableHelper.getOptionsByQuesId(res.getQuestionId());

            if (selectedOptionList != null) {
                for (int i = 0; i < selectedOptionList.size(); i++) {
                    if (selectedOptionList.get(i).getOptionId() == answer.getOptionId()) {
                        viewHolder.spAns.setSelection(i + 1);
                        break;
                    }
                }
            }
        }
    }

    private void generateNumberField(View baView, StoreRarQuestionsBean res) {
        ViewHolder viewHolder = new ViewHolder(baView);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(res.getQuestionCaption());
        // The phone input type brings up a dial pad; the number is kept and saved as text.
        viewHolder.etText.setInputType(InputType.TYPE_CLASS_PHONE);
        viewHolder.etText.setHint("Enter number here");

        StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);
        if (answer != null) {
            viewHolder.etText.setText(answer.getAnswer());
        }
        Log.i("++++", "showSavedAnswer TYPE_NUMBER: ");
    }

    /**
     * Relies on init() having installed the toolbar as the support action bar; onCreate calls
     * init() before any other title change.
     */
    public void setActionBarTitle(String title) {
        actionBarTitle = title;
        android.support.v7.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setTitle(actionBarTitle);
    }

    /**
     * Builds a yes/no switch whose child questions depend on its state. The first set is loaded
     * for the switch as built, unchecked, so with value 0; every toggle clears the container and
     * inflates the set for the new state. Child views carry BA_ChildQuestionType instead of
     * BA_QuestionType and are added to viewList as well.
     */
    private void generateConditionQuestion(View baView, final StoreRarQuestionsBean res) {
        final ViewHolder viewHolder = new ViewHolder(baView);
        viewHolder.contConditional.setVisibility(View.VISIBLE);
        viewHolder.tvConditionalquestion.setText(res.getQuestionCaption());
        StoreRarQuestionsTableHelper helper = new StoreRarQuestionsTableHelper(this);
        final ArrayList<StoreRarQuestionsBean> qList = helper.getAllChildQuestions(res.getQuestionId(), viewHolder.swCondBtn.isChecked() ? 1 : 0);
        viewHolder.childQuestionsContainer.removeAllViews();
        for (StoreRarQuestionsBean bean : qList) {
            View childView = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
            viewInflater(childView, bean);

            childView.setTag(R.string.BA_ChildQuestionType, bean.getQuestionType());
            childView.setTag(R.string.BA_itemId, bean.getQuestionId());
            childView.setTag(R.string.BA_questionParentId, bean.getParentId());
            viewList.add(childView);
            viewHolder.childQuestionsContainer.addView(childView);
        }
        viewHolder.swCondBtn.setTextOn("Yes");
        viewHolder.swCondBtn.setTextOff("No");
        // The listener is attached before the saved answer is applied below, so restoring a
        // checked answer also swaps in the children for state 1.
        viewHolder.swCondBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                viewHolder.childQuestionsContainer.removeAllViews();

                StoreRarQuestionsTableHelper qh = new StoreRarQuestionsTableHelper(AddNewStoreActivity.this);
                ArrayList<StoreRarQuestionsBean> qListL = qh.getAllChildQuestions(res.getQuestionId(), isChecked ? 1 : 0);
                if (isChecked) {
                    for (StoreRarQuestionsBean bean : qListL) {
                        View childView = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                        viewInflater(childView, bean);
                        childView.setTag(R.string.BA_ChildQuestionType, bean.getQuestionType());
                        childView.setTag(R.string.BA_itemId, bean.getQuestionId());
                        childView.setTag(R.string.BA_questionParentId, bean.getParentId());
                        viewList.add(childView);

                        viewHolder.childQuestionsContainer.addView(childView);
                    }
                } else {
                    for (StoreRarQuestionsBean bean : qListL) {
                        Log.i("=====", "onCheckedChanged: " + bean.toString());
                        View childView = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                        viewInflater(childView, bean);
                        childView.setTag(R.string.BA_ChildQuestionType, bean.getQuestionType());
                        childView.setTag(R.string.BA_itemId, bean.getQuestionId());
                        childView.setTag(R.string.BA_questionParentId, bean.getParentId());
                        viewList.add(childView);

                        viewHolder.childQuestionsContainer.addView(childView);
                    }
                }

            }
        });


        StoreRarAnswersTableHelper helper1 = new StoreRarAnswersTableHelper(this);
        StoreRarAnswersBean answer = helper1.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);
        if (answer != null) {

            // Turning the switch on here fires the listener above; a saved "1" therefore reloads
            // the child set, while an unchecked switch keeps the set already built.
            boolean ans = answer.getAnswer().trim().equalsIgnoreCase("1");
            viewHolder.swCondBtn.setChecked(ans);

        }
    }

    /**
     * Shows a camera icon; a tap starts a capture and remembers this ImageView in iv. With
     * SELECTED_IMAGEVIEW_POSITION at 0 the photo gets a random-suffixed name, and saveImage's last
     * branch draws the result into iv. Tag "1" marks that an image is present, which
     * saveDynamicData checks before saving.
     */
    private void generateImageView(View baView, StoreRarQuestionsBean res) {
        final ViewHolder viewHolder = new ViewHolder(baView);
        viewHolder.cont_image.setVisibility(View.VISIBLE);
        viewHolder.tv_imageText.setText(res.getQuestionCaption());
        viewHolder.iv_image.setImageResource(R.drawable.ico_camera_white);
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakePictureIntent();
                iv = viewHolder.iv_image;
                iv.setTag("1");

            }

        });
        Log.i("++++", "showSavedAnswer TYPE_IMAGE: ");

        StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);

        // The saved answer holds an image name; its Base64 data is read from the images table and
        // decoded for display.
        if (answer != null) {
            ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(this);
            Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(imagesToUploadTableHelper
                    .getImage(answer.getAnswer()));
            viewHolder.iv_image.setTag("1");
            viewHolder.iv_image.setImageBitmap(bitmap);

        }

    }

    /**
     * Uses the radio container to hold one CheckBox per option, each tagged with its OptionsBean.
     * A box is checked when an answer row exists for this question, store and option.
     */
    private void generateMultiCheckBox(View baView, StoreRarQuestionsBean res) {
        ViewHolder viewHolder = new ViewHolder(baView);
        viewHolder.radioContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_radioCaption.setText(res.getQuestionCaption());
        ArrayList<OptionsBean> opList = optionsTableHelper.getOptionsByQuesId(res.getQuestionId());
        for (OptionsBean optionsBean : opList) {
            CheckBox rb = new CheckBox(this);
            rb.setText(optionsBean.getOptionText());
            rb.setTag(optionsBean);
            rb.setButtonDrawable(R.drawable.cust_checkbox);

            rb.setTextColor(Color.parseColor("#333333"));

            StoreRarAnswersBean answer = storeRarAnswersTableHelper.
                    getAnswerByQuesAndOpIdAndStoreID(res.getQuestionId(), selectedStoreId, optionsBean.getOptionId());
            if (answer != null) {
                if (answer.getOptionId() == optionsBean.getOptionId()) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }

            }
            viewHolder.radioholder.addView(rb);
        }
    }

    private void showSavedChildAnswerss(StoreRarQuestionsBean res, View childView) throws Exception {

        StoreRarAnswersTableHelper storeRarAnswersTableHelper = new StoreRarAnswersTableHelper(this);
        viewList.add(childView);
        ViewHolder viewHolder = new ViewHolder(childView);

        if (res.getQuestionType() == TYPE_EDIT_TEXT) {

            StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);

            if (answer != null) {

                Log.e(TAG, "showSavedChildAnswerss: " + answer.getAnswer());

                viewHolder.etText.setText(answer.getAnswer());
                viewHolder.etText.setTag(R.string.ConditionalAnserId, answer.getAnsId());
            }
        } else if (res.getQuestionType() == TYPE_DATE) {
            StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);
            if (answer != null) {
                viewHolder.etText.setText(answer.getAnswer());
                viewHolder.etText.setTag(R.string.ConditionalAnserId, answer.getAnsId());
            }
        } else if (res.getQuestionType() == TYPE_NUMERIC_EDIT_TEXT) {
            StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);

            if (answer != null) {
                viewHolder.etText.setText(answer.getAnswer());
                viewHolder.etText.setTag(R.string.ConditionalAnserId, answer.getAnsId());
            }
        } else if (res.getQuestionType() == TYPE_SWITCH) {
            StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);

            if (answer != null) {

                boolean ans = answer.getAnswer().trim().equalsIgnoreCase("1");
                viewHolder.swBtn.setChecked(ans);
                viewHolder.swBtn.setTag(R.string.ConditionalAnserId, answer.getAnsId());
            }
        } else if (res.getQuestionType() == TYPE_SPINNER) {
            StoreRarAnswersBean answer = storeRarAnswersTableHelper.getAnswerByQuesIdAndStoreID(res.getQuestionId(), selectedStoreId);

            if (answer != null) {
                OptionsTableHelper optionsTableHelper = new OptionsTableHelper(this);
                ArrayList<OptionsBean> selectedOptionList = optionsTableHelper.getOptionsByQuesId(res.getQuestionId());

                if (selectedOptionList != null) {

                    for (int i = 0; i < selectedOptionList.size(); i++) {
                        if (selectedOptionList.get(i).getOptionId() == answer.getOptionId()) {
                            viewHolder.spAns.setSelection(i + 1);
                            viewHolder.spAns.setTag(R.string.ConditionalAnserId, answer.getAnsId());
                            break;
                        }
                    }
                }
            }
        } else if (res.getQuestionType() != 200 && res.getQuestionType() != 300) {
            res.getQuestionType();

        }
    }

    /**
     * The coordinates are read back from the labels before any case runs, so a label that does not
     * parse as a double throws here, even for a photo tap.
     */
    @Override
    public void onClick(View view) {
        lat = Double.parseDouble(tvLatitude.getText().toString());
        lng = Double.parseDouble(tvLongitude.getText().toString());
        switch (view.getId()) {
            case R.id.btnUpdateLoc:
                getAndSetLocation(mMap);
                break;
            case R.id.btn_submit:
                Log.i("AddNewStoreActivity", "save Button Click");
                // New-store checks run in order and stop at the first failure: name, address,
                // owner name and number, then landmark, a fix with non-zero accuracy, the two
                // mandatory photos with names, and finally locality and sub-locality when
                // storeVerified is 0.
                if (storeType == 1) {


                    Log.i("AddNewStoreActivity", "Lat: " + lat + " Lng: " + lng);
                    Log.e(TAG, "--store type is : 1");


                    if ((!etStoreName.getText().toString().isEmpty())
                            && (!etStoreAddress.getText().toString().isEmpty())
                            && (!etOwnerName.getText().toString().isEmpty())
                            && (!etOwnerNumber.getText().toString().isEmpty())
                    ) {

                        if (etLandMarkd.getText().toString().isEmpty()) {
                            showCustomAlertDialog("Alert", "Missing Store Landmark", "Ok");

                        } else if ((lat == 0.0) || (lng == 0.0) || (accuracy == 0.0)) {
                            showCustomAlertDialog("Alert", "Missing store's updated GPS Coordinates", "Ok");
                        } else if ((lat == 0.0) || (lng == 0.0)) {
                            showCustomAlertDialog("Alert", "Missing store's updated GPS Coordinates", "Ok");
                        } else if (!isImage1Captured || !isImage2Captured || imageName1.isEmpty() || imageName2.isEmpty()) {
                            showCustomAlertDialog("Alert", "Missing store's one or both mandatory pictures", "Ok");
                        } else if (storeVerified == 0 && (!isLocalitySelected || !isSubLocalitySelected)) {
                            showCustomAlertDialog("Alert", "Store's Locality or Sub-Locality not selected.", "Ok");
                        } else {
                            addOrUpdateNewStore();
                        }

                    } else {
                        showCustomAlertDialog("Alert", "Incompleted Field, kindly fill the fields", "Ok");
                    }

                } else {                              //store type 0
                    Log.i("AddNewStoreActivity", "store type 0  : " + storeType);

                    // Existing-store checks: both mandatory photos, owner name and a number of at
                    // least 11 characters (10 digits fail), address, landmark, channel, then a
                    // non-zero position; accuracy is not checked on this path.
                    if (!isImage1Captured || !isImage2Captured) {
                        showCustomAlertDialog("Alert", "Missing Stores's one or both mandatory pictures.", "Ok");
                    } else if (etOwnerName.getText().toString().isEmpty()
                            || etOwnerNumber.getText().toString().isEmpty()
                            || etOwnerNumber.getText().length() < 11) {
                        showCustomAlertDialog("Alert", "Missing owner's name or mobile number.", "Ok");
                    } else if (etStoreAddress.getText().toString().isEmpty()) {
                        showCustomAlertDialog("Alert", "Missing Store Address", "Ok");
                    } else if (etLandMarkd.getText().toString().isEmpty()) {
                        showCustomAlertDialog("Alert", "Missing Store Landmark", "Ok");
                    } else if (!isStoreTypeSelected) {
                        showCustomAlertDialog("Alert", "Store channel is not selected.", "Ok");
                        lat = Double.parseDouble(tvLatitude.getText().toString());
                        lng = Double.parseDouble(tvLongitude.getText().toString());

                    } else if (lat == 0.0 || lng == 0.0) {
                        showCustomAlertDialog("Alert", "Missing store's updated GPS Coordinates", "Ok");
                    } else {
                        updateExistingStore();
                    }
                }
                break;
            // Each photo tile records its slot before the capture starts, so onActivityResult,
            // saveImage and onResume know which name, binary and view to use.
            case R.id.imgInsidePic:
                SELECTED_IMAGEVIEW_POSITION = 1;
                selectImage();
                break;

            case R.id.imgOutsidePic:
                SELECTED_IMAGEVIEW_POSITION = 2;
                selectImage();

                break;
            case R.id.imgInsidePic1:
                SELECTED_IMAGEVIEW_POSITION = 3;
                selectImage();

                break;
            case R.id.imgInsidePic2:
                SELECTED_IMAGEVIEW_POSITION = 4;
                selectImage();
                break;
            case R.id.imgInsidePic3:
                SELECTED_IMAGEVIEW_POSITION = 5;
                selectImage();
                break;
            default:
                break;
        }
    }

    /**
     * Prefers the GPSLocation fix: it updates the static values, the labels and a single marker
     * (clear removes older ones) with the camera at zoom 15. Without a fix, and only when both
     * location permissions are granted, it asks the fused provider for the last known location,
     * which arrives later and may be null. The return value is the GPSLocation fix, or null when
     * the fused path was taken.
     */
    private Location getAndSetLocation(final GoogleMap mMap) {
        Location loc  = gpsLocation.getLocation();
        if(loc!=null){
            lat = loc.getLatitude();
            lng = loc.getLongitude();
            accuracy = loc.getAccuracy();
            tvLatitude.setText("" + loc.getLatitude());
            tvLongitude.setText("" + loc.getLongitude());
            if (mMap != null) {
                mMap.clear();
                currentMarker = mMap.addMarker(new MarkerOptions().
                        position(new LatLng(loc.getLatitude(), loc.getLongitude())).
                        icon(getMarkerIcon("#3498db"))
                        .title(getResources().getString(R.string.txt_your_currentLocation)));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loc.getLatitude(), loc.getLongitude()), 15));
            }
            tv_accuracy.setText("Accurate to : " +
                    new DecimalFormat("##.##").format(accuracy) + "m");
        }else{
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                  == PackageManager.PERMISSION_GRANTED &&
                  ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                          == PackageManager.PERMISSION_GRANTED)   {
              // The fused result is delivered asynchronously and, when not null, gets the same
              // static, label and marker updates as the first branch.
              fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                  @Override
                  public void onSuccess(Location location) {
                      // The last known location can be null.
                      if (location != null) {
                          lat = location.getLatitude();
                          lng = location.getLongitude();
                          accuracy = location.getAccuracy();
                          tvLatitude.setText("" + location.getLatitude());
                          tvLongitude.setText("" + location.getLongitude());
                          if (mMap != null) {
                              mMap.clear();
                              currentMarker = mMap.addMarker(new MarkerOptions().
                                      position(new LatLng(location.getLatitude(), location.getLongitude())).
                                      icon(getMarkerIcon("#3498db"))
                                      .title(getResources().getString(R.string.txt_your_currentLocation)));
                              mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                          }
                          tv_accuracy.setText("Accurate to : " +
                                  new DecimalFormat("##.##").format(accuracy) + "m");
                      }
                  }
              });
          }
        }
        return loc;
    }

    /**
     * Converts the colour string to HSV and keeps only the hue, in degrees from 0 to 360, because
     * the default marker is tinted by hue alone; saturation and brightness are dropped.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    Uri outputFileUri;

    /**
     * Names the photo image_ + milliseconds + user id + _n for slot n with no separators: at 1000
     * ms, user 42 and slot 3 the name is image_100042_3. A slot that already has a name keeps it,
     * so its stored name can differ from the file just taken. Slot 1 reads the clock again for the
     * file name, so that name can differ from the slot name by a millisecond.
     */
    private void dispatchTakePictureIntent() {

        StringBuilder imageName = new StringBuilder();
        long timeStamp = System.currentTimeMillis();
        if (SELECTED_IMAGEVIEW_POSITION == 1) {
            imageName.append("image_").append(System.currentTimeMillis()).append(lsp.getUserId()).append("_1");

            // A slot name is generated only when the slot has none; the text "null" counts as
            // none.
            if (imageName1 == null  || imageName1.equalsIgnoreCase("null") || imageName1 == ""
                    || imageName1.isEmpty()) {
                imageName1 = "image_" + timeStamp + lsp.getUserId() + "_1";
            }
            obeeCamera.takePhoto(imageName.toString());
        } else if (SELECTED_IMAGEVIEW_POSITION == 2) {
            imageName.append("image_").append(timeStamp).append(lsp.getUserId()).append("_2");
            if (imageName2 == null  || imageName2.equalsIgnoreCase("null") || imageName2 == ""
                    || imageName2.isEmpty() || imageName2.equals("")) {
                imageName2 = "image_" + timeStamp + lsp.getUserId() + "_2";
            }
            obeeCamera.takePhoto(imageName.toString());

        } else if (SELECTED_IMAGEVIEW_POSITION == 3) {
            imageName.append("image_").append(timeStamp).append(lsp.getUserId()).
                    append("_3");
            if (imageName3 == null  || imageName3.equalsIgnoreCase("null") || imageName3 == ""
                    || imageName3.isEmpty()) {
                imageName3 = "image_" + timeStamp + lsp.getUserId() + "_3";
            }
            obeeCamera.takePhoto( imageName.toString());
        } else if (SELECTED_IMAGEVIEW_POSITION == 4) {
            imageName.append("image_").append(timeStamp).append(lsp.getUserId()).
                    append("_4");
            if (imageName4 == null  || imageName4.equalsIgnoreCase("null") || imageName4 == ""
                    || imageName4.isEmpty()) {
                imageName4 = "image_" + timeStamp + lsp.getUserId() + "_4";
            }
            obeeCamera.takePhoto(imageName.toString());
        } else if (SELECTED_IMAGEVIEW_POSITION == 5) {
            imageName.append("image_").append(timeStamp).append(lsp.getUserId()).
                    append("_5");
            if (imageName5 == null  || imageName5.equalsIgnoreCase("null") || imageName5 == ""
                    || imageName5.isEmpty()) {
                imageName5 = "image_" + timeStamp + lsp.getUserId() + "_5";
            }
            obeeCamera.takePhoto( imageName.toString());
        } else {
            Log.e(TAG, "dispatchTakePictureIntent: else");
            imageName.append("image_").append(timeStamp).append(lsp.getUserId()).append(random());
            obeeCamera.takePhoto(imageName.toString());
        }

        Log.i("=====", "dispatchTakePictureIntent: " + outputFileUri);
        Log.i("=====", "dispatchTakePictureIntent:2  " + outputFileUri);

    }


    private void selectImage() {
        dispatchTakePictureIntent();
    }

    /**
     * Any RESULT_OK is handled as a camera result, whatever the request code. isImageCaptured is
     * set first so onResume refreshes the preview; ObeeCamera then compresses the photo and
     * reports back through the listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: outer");

        if (resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: CamImg");
            isImageCaptured = true;
            obeeCamera.resultPhoto(requestCode, resultCode, data, new ObeeCamera.ImageCaptureListener() {
                @Override
                public void onImageCompressed(String imagePath, byte[] compressedByteData, String imageName) {
                    // The field imagePath takes the listener's third argument, which saveImage
                    // hashes, while saveImage itself receives the first argument as the slot's
                    // binary.
                    AddNewStoreActivity.this.imagePath = imageName;
                    saveImage(imagePath);

                }

                @Override
                public void onError() {
                    Toast.makeText(AddNewStoreActivity.this, "Could not save image! Please try again", Toast.LENGTH_SHORT).show();
                }
            });

        } else if (resultCode == RESULT_CANCELED) {
            Log.e(TAG, "--RESULT_CANCELED");
            // A cancelled capture empties the current slot's name, so the next capture for that
            // slot generates a fresh one.
            cancelImage();
        }


    }

    /**
     * Position 0 has no slot name to clear, so a question image keeps whatever it showed.
     */
    private void cancelImage() {
        if (SELECTED_IMAGEVIEW_POSITION == 1) {

            imageName1 = "";
        } else if (SELECTED_IMAGEVIEW_POSITION == 2) {

            imageName2 = "";
        } else if (SELECTED_IMAGEVIEW_POSITION == 3) {

            imageName3 = "";

        } else if (SELECTED_IMAGEVIEW_POSITION == 4) {

            imageName4 = "";
        } else if (SELECTED_IMAGEVIEW_POSITION == 5) {

            imageName5 = "";
        }
    }


    /**
     * Leaving always asks for confirmation. Yes clears the slot names and finishes without setting
     * a result, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(AddNewStoreActivity.this);
        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("Are You Sure?");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                imageName1 = "";
                imageName2 = "";
                imageName3 = "";
                imageName4 = "";
                imageName5 = "";
                isShouldRefreshList=false;
                finish();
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The toolbar's up arrow goes through the same confirmation as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // Add/Update store into DB.
    private void addOrUpdateNewStore() {
        // Saves a store of type 1. It fills a StoresBean with the form values, the static
        // coordinates and the chosen channel, marks it audited, unsynced and unverified, then
        // saves question answers first; if a required answer is empty it shows a toast and returns
        // before the store, tagging-summary and image rows are written. Editing updates the store,
        // otherwise a new one is inserted with server id 0; both then clear the photo folder and
        // shared state and finish with RESULT_OK.
        Log.e(TAG, "----------addOrUpdateNewStore called-----------");
        Log.e(TAG, "----------" + lat + "-----------");
        String store = etStoreName.getText().toString();
        String storeAddress = etStoreAddress.getText().toString();
        String ownerName = etOwnerName.getText().toString();
        String ownerNumber = etOwnerNumber.getText().toString();
        String comment = etComment.getText().toString();
        String landmark = etLandMarkd.getText().toString();
        // Date only for the tagging-summary tag date; date and time for the added-on stamp and,
        // for a new store, the visit date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String currentDateTime = sdf.format(new Date());

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String currentDateTime2 = sdf2.format(new Date());

        storesBean = new StoresBean();
        storesBean.setStoreId(selectedStoreId);

        storesBean.setServerStoreId(selectedServerStoreId);
        storesBean.setComment(comment);
        storesBean.setNearestLandmark(landmark);
        storesBean.setStoreName(store);
        storesBean.setStoreVerified(0);
        storesBean.setAddress(storeAddress);
        storesBean.setContactPersonName(ownerName);
        storesBean.setContactPersonMobileNumber("" + ownerNumber);
        storesBean.setVisitDate(selectedStoreVisitDate);
        // Editing a type-1 store saves subLocalityIDC, which the editing listener keeps in step;
        // any other case saves subLocalityID.
        if (storeType == 1 && lvClicked) {
            storesBean.setSubLocalityId(subLocalityIDC);

            Log.e(TAG, "--store type is 1 and lvClicked is true and sublocality id is: " + subLocalityIDC);
        } else {
            storesBean.setSubLocalityId(subLocalityID);

            Log.e(TAG, "--store type is 1 and lvClicked is false and sublocality id is: " + subLocalityIDC);
        }
        storesBean.setImageName1(imageName1);
        storesBean.setImageName2(imageName2);
        storesBean.setImageName3(imageName3);
        storesBean.setImageName4(imageName4);
        storesBean.setImageName5(imageName5);
        Log.e(TAG, "--Store Name :" + etStoreName.getText().toString());

        Log.e(TAG, "--isAudited :" + isNewOrRejectedNewStoreIsAudited);

        // A rejected store (selectedVerified 2) uses its local id as server id and raises the
        // stored tagged-store count by one.
        if (selectedVerified == 2) {
            Log.e(TAG, "--Rejected store is new store (if)--------------------");
            storesBean.setServerStoreId(selectedStoreId);
            storesBean.setVisitDate(selectedStoreVisitDate);
            int temp = lsp.getTaggedStoreCount();
            temp = temp + 1;
            lsp.setTaggedStoresCount(temp);

        }
        storesBean.setStoreAddedBy(lsp.getUserId());
        storesBean.setStoreAddedOn(currentDateTime2);
        storesBean.setLatitude(lat);
        storesBean.setLongitude(lng);
        storesBean.setGPSAccuracy(accuracy);
        storesBean.setStoreType(storeType);
        storesBean.setSyncUp(0);
        storesBean.setIsAudited(1);
        storesBean.setStoreId(selectedStoreId);
        storesBean.setStoreTypePhysical(selectedStoreType);
        storesBean.setChannelId(selectedChannelID);
        // The app version comes from the package info; a failure is only logged and the version
        // stays unset.
        try {
            PackageInfo pInfo = null;
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            storesBean.setAppVersion(pInfo.versionName);
        } catch (Exception e) {
            CustomMethods.errorLog(e, "addOrUpdateNewStore", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
        }

        if (lvClicked == true) {
            Log.e(TAG, "--lvClicked is: " + lvClicked);
            StoreTaggingSummaryBean storeTaggingSummaryBean = new StoreTaggingSummaryBean();
            storeTaggingSummaryBean.setStoreId(selectedStoreId);
            storeTaggingSummaryBean.setIsSyncUp(0);
            storeTaggingSummaryBean.setTagDate(currentDateTime);
            storeTaggingSummaryBean.setStoreName(store);
            storeTaggingSummaryBean.setIsAudited(1);

            // Answers are saved before anything about the store, so an empty required answer
            // returns here with the store row untouched.
            boolean isAllDataSaved = saveDynamicData(viewList);

            if (!isAllDataSaved) {
                Toast.makeText(this, "Please " +
                        "Answer All question", Toast.LENGTH_SHORT).show();
                return;
            }

            storesTableHelper.setStoreEdited(selectedStoreId);
            // When updateStoreName reports a change, the tag date becomes the visit date's text
            // before its first space, such as yyyy-MM-dd out of yyyy-MM-dd HH:mm:ss; the visit
            // date must then contain a space.
            if (storeTaggingSummaryTableHelper.updateStoreName(store, selectedStoreId)) {
                storeTaggingSummaryBean.setTagDate(selectedStoreVisitDate.
                        substring(0, selectedStoreVisitDate.indexOf(" ")));
                storeTaggingSummaryBean.setServerStoreId(selectedServerStoreId);
            }
            storeTaggingSummaryTableHelper.addRecord(storeTaggingSummaryBean);
            try {
                // Pending photos go to the images table; when the store has a server id, each gets
                // the local store id as its server store id. An exception shows an error and
                // returns before the folder is cleared.
                for (ImageToUploadBean imgToUpload : Imageslist) {
                    if (selectedServerStoreId > 0) {
                        Log.e(TAG, "--image update when rejectes store is new store");
                        imgToUpload.setServerStoreId(selectedStoreId);
                        imagesTableHelper.addRecord(imgToUpload);
                    } else {
                        imagesTableHelper.addRecord(imgToUpload);
                    }
                }
                storesTableHelper.updateAddedRecords(storesBean);

            } catch (Exception e) {
                showCustomAlertDialog("Error", "Something went wrong with images", "Ok");
                return;
            }


            // After saving, every plain file in the image folder on external storage is deleted;
            // subfolders are left in place.
            File f = (new File(Environment.getExternalStorageDirectory() + "/oBeeImages"));
            File[] files = f.listFiles();
            for (File file : files) {
                if (!file.isDirectory()) {
                    boolean rslt = file.delete();
                    Log.e(TAG, "--image deleted from gallery: " + rslt);
                }
            }

            // lat, lng and accuracy are static and outlive this activity, so they and the slot
            // state are reset to keep the next store from starting with these values.
            lvClicked = false;
            Toast.makeText(getApplicationContext(), "Store Updated Successfully!", Toast.LENGTH_SHORT).show();
            isImage2Captured = false;
            isImage1Captured = false;
            isImageCaptured = false;
            lat = 0.0;
            lng = 0.0;
            accuracy = 0.0;
            imageName1 = "";
            imageBinary1 = "";
            imageName2 = "";
            imageBinary2 = "";
            imageName3 = "";
            imageBinary3 = "";
            imageName4 = "";
            imageBinary4 = "";
            imageName5 = "";
            imageBinary5 = "";

            selectedVerified = 0;
            selectedStoreVisitDate = "";
        } else {
            Log.e(TAG, "------------lvClicked is false------------------");
            // New store: the tagging summary and store both get server id 0 and the visit date is
            // now; the tagged and assigned store counts each rise by one before the insert.
            StoreTaggingSummaryBean storeTaggingSummaryBean = new StoreTaggingSummaryBean();
            storeTaggingSummaryBean.setStoreId(selectedStoreId);
            storeTaggingSummaryBean.setIsAudited(1);
            storeTaggingSummaryBean.setIsSyncUp(0);
            storeTaggingSummaryBean.setTagDate(currentDateTime);
            storeTaggingSummaryBean.setStoreName(store);
            storeTaggingSummaryBean.setServerStoreId(0);

            boolean isAllDataSaved = saveDynamicData(viewList);

            if (!isAllDataSaved) {
                Toast.makeText(this, "Please " +
                        "Answer All question", Toast.LENGTH_SHORT).show();

                return;
            }
            storesBean.setServerStoreId(0);
            storesBean.setVisitDate(currentDateTime2);
            storeTaggingSummaryTableHelper.addRecord(storeTaggingSummaryBean);
            int temp = lsp.getTaggedStoreCount();
            temp = temp + 1;
            lsp.setTaggedStoresCount(temp);
            temp = lsp.getAssignedStoreCount();
            temp = temp + 1;
            lsp.setAssignedStoresCount(temp);

            try {
                for (ImageToUploadBean imgToUpload : Imageslist) {
                    imgToUpload.setServerStoreId(0);
                    imagesTableHelper.addRecord(imgToUpload);
                }
                storesTableHelper.addNewRecord(storesBean);
            } catch (Exception e2) {
                showCustomAlertDialog("Error", "Something went wrong with images.", "Ok");
                return;
            }

            File f = (new File(Environment.getExternalStorageDirectory() + "/oBeeImages"));
            File[] files = f.listFiles();
            for (File file : files) {
                if (!file.isDirectory()) {
                    boolean rslt = file.delete();
                    Log.e(TAG, "--image deleted from gallery: " + rslt);
                }
            }

            isImage2Captured = false;
            isImage1Captured = false;
            isImageCaptured = false;
            lat = 0.0;
            lng = 0.0;
            accuracy = 0.0;
            imageName1 = "";
            imageBinary1 = "";
            imageName2 = "";
            imageBinary2 = "";
            imageName3 = "";
            imageBinary3 = "";
            imageName4 = "";
            imageBinary4 = "";
            imageName5 = "";
            imageBinary5 = "";


            selectedVerified = 0;
            selectedStoreVisitDate = "";
            Toast.makeText(getApplicationContext(), "Store Added Successfully!", Toast.LENGTH_SHORT).show();
        }
        // Returns the launching intent as the result, with the refresh flag under the key
        // isShouldRefreshList; the key read in onCreate starts with a capital I.
        isShouldRefreshList=true;
        StoresListFragment.newInstance(true);
        Intent i = getIntent();
        i.putExtra("isShouldRefreshList",isShouldRefreshList);
        setResult(RESULT_OK, i);
        finish();
    }


    //  Update Existing store when Store Tagged.
    private void updateExistingStore() {
        // Saves an existing store. Tag date: a rejected store uses the date part of its visit
        // date, a first audit (both flags 0) uses today and raises the tagged count, otherwise it
        // is set only if updateStoreName reports a change. Visit date: kept for storeVerified 2,
        // else now, and replaced by the original when updateStoreName succeeds. Answers are saved
        // first; on an empty required answer a toast is shown and nothing else is written.
        String currentDateTimeL = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        currentDateTimeL = sdf.format(new Date());
        String currentDateTime2L = "";
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        currentDateTime2L = sdf2.format(new Date());
        String currentDateTime3L = "";
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        currentDateTime3L = sdf3.format(new Date());

        storesBean = new StoresBean();
        storesBean.setStoreId(selectedStoreId);
        storesBean.setServerStoreId(selectedServerStoreId);
        storesBean.setStoreName(etStoreName.getText().toString());
        storesBean.setComment(etComment.getText().toString());
        storesBean.setNearestLandmark(etLandMarkd.getText().toString());
        storesBean.setStoreType(storeType);
        storesBean.setImageName1(imageName1);
        storesBean.setImageName2(imageName2);
        storesBean.setImageName3(imageName3);
        storesBean.setImageName4(imageName4);
        storesBean.setImageName5(imageName5);
        storesBean.setContactPersonMobileNumber(etOwnerNumber.getText().toString());
        storesBean.setContactPersonName(etOwnerName.getText().toString());
        storesBean.setAddress(etStoreAddress.getText().toString());

        StoreTaggingSummaryBean storeTaggingSummaryBean = new StoreTaggingSummaryBean();
        storeTaggingSummaryBean.setStoreId(selectedStoreId);
        storeTaggingSummaryBean.setIsSyncUp(0);
        storeTaggingSummaryBean.setIsAudited(1);
        storeTaggingSummaryBean.setStoreName(etStoreName.getText().toString());
        storeTaggingSummaryBean.setServerStoreId(selectedServerStoreId);
        Log.e(TAG, "---isAudited :" + isNewOrRejectedNewStoreIsAudited);
        Log.e(TAG, "--Store Name :" + etStoreName.getText().toString());
        // The visit date must contain a space here, since its date part is cut at the first one.
        if (selectedVerified == 2) {
            Log.e(TAG, "--rejected existing store (if)---------------------");
            int temp = lsp.getTaggedStoreCount();
            temp = temp + 1;
            lsp.setTaggedStoresCount(temp);
            storeTaggingSummaryBean.setTagDate(selectedStoreVisitDate.
                    substring(0, selectedStoreVisitDate.indexOf(" ")));

        } else if ((isNewOrRejectedNewStoreIsAudited == 0) && (selectedVerified == 0)) {
            Log.e(TAG, "--existing store (else if)");
            int temp = lsp.getTaggedStoreCount();
            temp = temp + 1;
            lsp.setTaggedStoresCount(temp);
            storeTaggingSummaryBean.setTagDate(currentDateTimeL);

        }

        storesBean.setStoreAddedBy(lsp.getUserId());
        storesBean.setLatitude(lat);
        storesBean.setLongitude(lng);
        storesBean.setGPSAccuracy(accuracy);
        storesBean.setStoreAddedOn(currentDateTime2L);

        if (storeVerified == 2) {
            storesBean.setVisitDate(selectedStoreVisitDate);
        } else {
            storesBean.setVisitDate(currentDateTime3L);
        }

        storesBean.setSyncUp(0);
        storesBean.setIsAudited(1);
        storesBean.setStoreVerified(0);
        storesBean.setStoreTypePhysical(selectedStoreType);
        storesBean.setChannelId(selectedChannelID);
        try {
            PackageInfo pInfo = null;
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            storesBean.setAppVersion(pInfo.versionName);
        } catch (Exception e) {
            CustomMethods.errorLog(e, "updateExistingStore", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
        }

        if (saveDynamicData(viewList)) {
            storesTableHelper.setStoreEdited(selectedStoreId);
            String store = etStoreName.getText().toString();
            if (storeTaggingSummaryTableHelper.updateStoreName(store, selectedStoreId)) {
                storeTaggingSummaryBean.setTagDate(selectedStoreVisitDate.
                        substring(0, selectedStoreVisitDate.indexOf(" ")));
                storesBean.setVisitDate(selectedStoreVisitDate);
            }

            Log.e(TAG, "---currentDateString :" + currentDateTimeL);
            Log.e(TAG, "--storeTaggingSummaryBean.getTagDate() :" + storeTaggingSummaryBean.getTagDate());


            Log.i(TAG, "selectedStoreId: " + selectedStoreId);

            // Photos, the tagging summary and the store update share one try; an exception shows
            // an error and returns before the folder is cleared. Each photo takes the local store
            // id as its server store id.
            try {
                for (ImageToUploadBean imgToUpload : Imageslist) {
                    imgToUpload.setServerStoreId(selectedStoreId);
                    imagesTableHelper.addRecord(imgToUpload);
                }
                storeTaggingSummaryTableHelper.addRecord(storeTaggingSummaryBean);
                storesTableHelper.updateExistingRecords(storesBean);
            } catch (Exception e) {
                e.printStackTrace();
                showCustomAlertDialog("Error", "Something went wrong with images", "Ok");
                return;
            }

            File f = (new File(Environment.getExternalStorageDirectory() + "/oBeeImages"));
            File[] files = f.listFiles();
            for (File file : files) {
                if (!file.isDirectory()) {
                    boolean rslt = file.delete();
                    Log.e(TAG, "--image deleted from gallery: " + rslt);
                }
            }

            isImage2Captured = false;
            isImage1Captured = false;
            isImageCaptured = false;
            lat = 0.0;
            lng = 0.0;
            accuracy = 0.0;
            imageName1 = "";
            imageBinary1 = "";
            imageBinary2 = "";
            imageName3 = "";
            imageBinary3 = "";
            imageName4 = "";
            imageBinary4 = "";
            imageName5 = "";
            imageBinary5 = "";

            selectedVerified = 0;
            selectedStoreVisitDate = "";
            // Unlike addOrUpdateNewStore, no result intent is set before finishing.
            isShouldRefreshList = true;
            finish();
        } else {
            Toast.makeText(this, "Please Answer All question", Toast.LENGTH_SHORT).show();
        }
    }

    //----------Save image------------------
    private void saveImage(String file) {


        // Slots 1 to 5: mark slots 1 and 2 captured (before the try, so the flag stays set even if
        // hashing fails), hash the file named by the imagePath field, keep the received string as
        // the slot binary and queue an upload bean under the slot's name with case stores. Errors
        // are logged and that bean is not queued.
        if (SELECTED_IMAGEVIEW_POSITION == 1) {
            isImage1Captured = true;
            try {
                String imageChecksum = CustomMethods.getMd5OfFile(imagePath);
                Log.e(TAG, "--imageChecksum1: " + imageChecksum);

                imageBinary1 = file;
                Imageslist.add(new ImageToUploadBean(imageName1, file, "stores",
                        0, imageChecksum, "0", 0));
            } catch (Exception e) {
                CustomMethods.errorLog(e, "saveImage pos=1", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                e.printStackTrace();
            }
        } else if (SELECTED_IMAGEVIEW_POSITION == 2) {
            isImage2Captured = true;

            try {
                String imageChecksum = CustomMethods.getMd5OfFile(imagePath);
                Log.e(TAG, "--imageChecksum2: " + imageChecksum);

                imageBinary2 = file;
                Log.i("++==", "imageBinary: " + imageBinary2);
                Log.i("++==", "SELECTED_IMAGEVIEW_POSITION: " + SELECTED_IMAGEVIEW_POSITION);
                Imageslist.add(new ImageToUploadBean(imageName2, imageBinary2, "stores",
                        0, imageChecksum, "0", 0));
            } catch (Exception e) {
                CustomMethods.errorLog(e, "saveImage pos=2", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                e.printStackTrace();
            }
        } else if (SELECTED_IMAGEVIEW_POSITION == 3) {
            try {
                String imageChecksum = CustomMethods.getMd5OfFile(imagePath);
                Log.e(TAG, "--imageChecksum3: " + imageChecksum);

                imageBinary3 = file;
                Imageslist.add(new ImageToUploadBean(imageName3, file, "stores",
                        0, imageChecksum, "0", 0));
            } catch (Exception e) {
                CustomMethods.errorLog(e, "saveImage pos=3", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                e.printStackTrace();
            }
        } else if (SELECTED_IMAGEVIEW_POSITION == 4) {
            try {
                String imageChecksum = CustomMethods.getMd5OfFile(imagePath);
                Log.e(TAG, "--imageChecksum4: " + imageChecksum);

                imageBinary4 = file;
                Imageslist.add(new ImageToUploadBean(imageName4, file, "stores",
                        0, imageChecksum, "0", 0));
            } catch (Exception e) {
                CustomMethods.errorLog(e, "saveImage pos=4", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                e.printStackTrace();
            }
        } else if (SELECTED_IMAGEVIEW_POSITION == 5) {
            try {
                String imageChecksum = CustomMethods.getMd5OfFile(imagePath);
                Log.e(TAG, "--imageChecksum5: " + imageChecksum);

                imageBinary5 = file;
                Imageslist.add(new ImageToUploadBean(imageName5, file, "stores",
                        0, imageChecksum, "0", 0));
            } catch (Exception e) {
                CustomMethods.errorLog(e, "saveImage pos=5", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
                e.printStackTrace();
            }
        } else { //for dynamic Question
            Log.e(TAG, "saveImage: Dynamically");
            Bitmap bm = ImageBinaryConvertor.getBitmapFromBase64String(file);
            iv.setImageBitmap(bm);
        }
    }

    /**
     * Installs the toolbar, wires the submit button, sets the static dates to today and creates
     * the table helpers used later; position falls back to posi, 0 when unset.
     */
    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        setActionBarTitle(actionBarTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        Button btnsubmit = (Button) findViewById(R.id.btn_submit);
        btnsubmit.setOnClickListener(this);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar cal = Calendar.getInstance();
        selectedDate = df.format(cal.getTime());
        selectedDate2 = df.format(cal.getTime());
        localityTableHelper = new LocalityTableHelper(this);
        subLocalityTableHelper = new SubLocalityTableHelper(this);
        list = new ArrayList<>();
        i = new Intent();
        position = getIntent().getIntExtra("Position", posi);
        storesTableHelper = new StoresRawTableHelper(this);
        imagesTableHelper = new ImagesToUploadTableHelper(this);

    }

    /**
     * For each slot with a non-empty name, an ImageLoader reads its Base64 data from the images
     * table off the main thread and fills the slot's view. Slots 1 and 2 count as captured as soon
     * as the load starts, not when it finishes.
     */
    private void setImages() {
        try {
            Log.i("====", "setImages: " + imageName1);
            if (imageName1 != null && !imageName1.isEmpty() && imageName1 != "") {
                new ImageLoader(imageName1, imgInsidePic).execute();
                isImage1Captured = true;
            }
            if (imageName2 != null && !imageName2.isEmpty() && imageName2 != "") {
                new ImageLoader(imageName2, imgOutsidePic).execute();
                isImage2Captured = true;
            }
            if (imageName3 != null && !imageName3.isEmpty() && imageName3 != "") {
                new ImageLoader(imageName3, imgInsidePic1).execute();
            }
            if (imageName4 != null && !imageName4.isEmpty() && imageName4 != "") {
                new ImageLoader(imageName4, imgInsidePic2).execute();
            }
            if (imageName5 != null && !imageName5.isEmpty() && imageName5 != "") {
                new ImageLoader(imageName5, imgInsidePic3).execute();
            }
        } catch (Exception e) {
            CustomMethods.errorLog(e, "saveImage", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, getApplicationContext());
            Log.e(TAG, "file not found: " + e);
        }
    }

    /**
     * Scrolling and zoom controls are off so the view stays on the marker; the first location
     * lookup runs as soon as the map is ready.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.getUiSettings().setZoomControlsEnabled(false);
        mMap.getUiSettings().setScrollGesturesEnabled(false);
        getAndSetLocation(mMap);
    }


    /**
     * Collects answers from viewList and returns false at the first empty text, date or number
     * field or spinner on its placeholder, leaving ansList unsaved. Child views have no
     * BA_QuestionType tag, get type 0 and match no branch; they are saved through their parent's
     * conditional branch. Existing answers for the store are deleted once, before the first
     * conditional question's children or, if there is none, just before the final insert.
     */
    private boolean saveDynamicData(ArrayList<View> viewList) {
        int childQuestion = 0;
        ArrayList<StoreRarAnswersBean> ansList = new ArrayList<>();

        Log.e(TAG, "saveDynamicData: " + viewList.size());
        for (View view :
                viewList) {

            ViewHolder ViewHolder = new ViewHolder(view);
            int qType = 0;
            try {


                // A missing tag makes toString throw; the catch leaves qType at 0.
                qType = Integer.parseInt((view.getTag(R.string.BA_QuestionType).toString()));
            } catch (Exception e) {
                Log.e(TAG, "saveDynamicData: " + qType);
            }
            int itemId = Integer.parseInt((view.getTag(R.string.BA_itemId).toString()));
            // Each answer row is keyed by question id and the local store id.
            StoreRarAnswersBean bean = new StoreRarAnswersBean();
            bean.setQuestionId(itemId);
            bean.setStoreId(selectedStoreId);
            Log.i("saveDynamicData", "saveDynamicData: " + qType);
            if (qType == TYPE_EDIT_TEXT) {

                String value = ViewHolder.etText.getText().toString();
                if (value.isEmpty()) {
                    return false;
                } else {
                    anyThingAnswered = true;
                    bean.setAnswer(value);
                    ansList.add(bean);
                }

            } else if (qType == TYPE_DATE) {

                String value = ViewHolder.etText.getText().toString();
                if (value.isEmpty()) {
                    return false;
                } else {
                    anyThingAnswered = true;
                    bean.setAnswer(value);
                    ansList.add(bean);
                }
            } else if (qType == TYPE_NUMERIC_EDIT_TEXT) {

                String value = ViewHolder.etText.getText().toString();
                if (value.isEmpty()) {
                    return false;
                } else {
                    anyThingAnswered = true;
                    bean.setAnswer(value);
                    ansList.add(bean);
                }
            } else if (qType == TYPE_SWITCH) {

                String value = "0";
                if (ViewHolder.swBtn.isChecked()) {
                    value = "1";
                }
                bean.setAnswer(value);
                ansList.add(bean);
            } else if (qType == TYPE_SPINNER) {

                // The option list stored by generteSpinner maps row p to option p - 1, and the
                // answer text holds the option id: row 2 of options with ids 4, 6, 8 saves 6.
                ArrayList<OptionsBean> selectedOptionList = (ArrayList<OptionsBean>) ViewHolder.spAns.getTag();
                String value = "";
                if (ViewHolder.spAns.getSelectedItem() != null &&
                        ViewHolder.spAns.getSelectedItemPosition() != 0) {


                    if (ViewHolder.spAns.getSelectedItem() != null) {
                        anyThingAnswered = true;
                        value = ViewHolder.spAns.getSelectedItem().toString();
                        bean.setAnswer("" + selectedOptionList.get(ViewHolder.spAns.getSelectedItemPosition() - 1).getOptionId());
                        bean.setOptionId(selectedOptionList.get(ViewHolder.spAns.getSelectedItemPosition() - 1).getOptionId());
                        ansList.add(bean);
                    }

                } else {
                    if (ViewHolder.spAns.getSelectedItemPosition() == 0) {
                        return false;
                    }
                    continue;
                }

            } else if (qType == TYPE_MULTISELECTION) {

                // Each checked box adds its own answer row with the option text and id; with
                // nothing checked no row is added and the question does not fail.
                String value = "";
                int count = ViewHolder.radioholder.getChildCount();
                for (int i = 0; i < count; i++) {
                    CheckBox v = (CheckBox) ViewHolder.radioholder.getChildAt(i);

                    if (v.isChecked()) {
                        anyThingAnswered = true;
                        OptionsBean optionsBean = (OptionsBean) v.getTag();
                        value += optionsBean.getOptionId() + ",";
                        StoreRarAnswersBean bean1 = new StoreRarAnswersBean();
                        bean1.setQuestionId(itemId);
                        bean1.setStoreId(selectedStoreId);
                        bean1.setAnswer(optionsBean.getOptionText());
                        bean1.setOptionId(optionsBean.getOptionId());
                        ansList.add(bean1);
                    }
                }
                if (value.endsWith(",")) {
                    value = value.substring(0, value.length() - 1);
                }
                value.isEmpty();
            } else if (qType == TYPE_CONDITIONAL_SELECTION) {
                // The first conditional question clears the store's saved answers before its
                // children are written, so their rows survive the final insert; later ones skip
                // the delete.
                childQuestion = childQuestion + 1;


                int childCount = ViewHolder.childQuestionsContainer.getChildCount();
                Log.i("Chld", "saveDynamicData: " + childCount);
                anyThingAnswered = true;
                String value = ViewHolder.swCondBtn.isChecked() ? "1" : "0";

                bean.setAnswer(value);
                ansList.add(bean);
                if (childQuestion == 1) {
                    storeRarAnswersTableHelper.deleteSingleRarAnswersByStoreId(selectedStoreId);
                }
                //saving Child Answer into DB

                ArrayList<View> childViewList = new ArrayList<>();
                for (int i = 0; i < childCount; i++) {
                    childViewList.add(ViewHolder.childQuestionsContainer.getChildAt(i));
                }
                Log.e(TAG, "Entry-Start:");
                saveDynamicChildData(childViewList);
            } else if (qType == TYPE_IMAGE) {
                // A question image is saved only when its tag is "1", meaning a photo or saved
                // image is shown. It is re-encoded to Base64, written at once as an image row
                // named Tagging_ plus milliseconds with a fixed text in place of a checksum, and
                // that file name becomes the answer.
                if (ViewHolder.iv_image.getTag() != null && ViewHolder.iv_image.getTag().toString().equals("1")) {
                    Bitmap bitmap = ((BitmapDrawable) ViewHolder.iv_image.getDrawable()).getBitmap();
                    if (bitmap != null) {
                        Log.e(TAG, "saveDynamicData:Image--Save");
                        try {
                            String encodedImage = ImageBinaryConvertor
                                    .getBase64StringFromBitmap(bitmap);

                            String fileName = "Tagging_" + System.currentTimeMillis() + ".jpg";
                            ImageToUploadBean fileBean = new ImageToUploadBean();
                            fileBean.setImageName(fileName);
                            fileBean.setImageBinary(encodedImage);
                            fileBean.setImageFileMD5("NO MD 5");
                            fileBean.setSyncUp(0);
                            Log.e(TAG, "saveDynamicData:StoreId" + selectedStoreId);
                            fileBean.setServerStoreId(selectedStoreId);
                            fileBean.setQuestionId(itemId);
                            ImagesToUploadTableHelper imagesToUploadTableHelper = new
                                    ImagesToUploadTableHelper(this);
                            imagesToUploadTableHelper.addRecord(fileBean);
                            bean.setAnswer(fileName);
                            ansList.add(bean);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }


            }
        }
        Log.e(TAG, "Test-1");
        // No conditional question ran the delete, so it happens here, just before the new answers
        // are inserted.
        if (childQuestion == 0) {
            storeRarAnswersTableHelper.deleteSingleRarAnswersByStoreId(selectedStoreId);
        }
        storeRarAnswersTableHelper.addRecord(ansList);

        Log.i("saveDynamicChildData", "saveDynamicChildData: " + ansList.size());

        return true;

    }

    /**
     * Saves the answers of one conditional question's current children in a single insert. Unlike
     * top-level questions, empty fields are skipped instead of failing, and a spinner stores the
     * option text rather than its id. parentQuesId holds the child's type, read from
     * BA_ChildQuestionType.
     */
    private void saveDynamicChildData(ArrayList<View> viewList) {
        ArrayList<StoreRarAnswersBean> childList = new ArrayList<>();

        Log.e(TAG, "Entry-1");

        for (int i = 0; i < viewList.size(); i++) {

            View v = viewList.get(i);
            ViewHolder holder = new ViewHolder(v);
            int parentQuesId = Integer.parseInt((v.getTag(R.string.BA_ChildQuestionType).toString()));
            int itemId = Integer.parseInt((v.getTag(R.string.BA_itemId).toString()));
            StoreRarAnswersBean bean = new StoreRarAnswersBean();
            bean.setQuestionId(itemId);
            bean.setStoreId(selectedStoreId);
            Log.e(TAG, "saveDynamicChildData: qT Child : " + parentQuesId);
            Log.e(TAG, "Entry-2--" + parentQuesId + "---1");
            if (parentQuesId == TYPE_EDIT_TEXT) {

                Log.e(TAG, "Entry-2--" + parentQuesId + "---1");

                Log.e(TAG, "saveDynamicChildData::::" + holder.etText.getText().toString() + "tp " + parentQuesId);

                Log.e(TAG, "saveDynamicChildData::::" + holder.etText.getText().toString() + "tp " + parentQuesId);
                Log.e(TAG, "Entry-3");
                String value = holder.etText.getText().toString();

                if (!value.isEmpty()) {
                    anyThingAnswered = true;
                    bean.setAnswer(value);
                    childList.add(bean);
                    Log.i("===", "saveDynamicData: " + value);
                }
            } else if (parentQuesId == TYPE_DATE) {

                String value = holder.etText.getText().toString();
                if (!value.isEmpty()) {
                    anyThingAnswered = true;
                    bean.setAnswer(value);
                    childList.add(bean);
                }
                Log.e(TAG, "Entry-4");
            } else if (parentQuesId == TYPE_NUMERIC_EDIT_TEXT) {

                String value = holder.etText.getText().toString();
                if (!value.isEmpty()) {
                    anyThingAnswered = true;
                    bean.setAnswer(value);
                    childList.add(bean);
                }
                Log.e(TAG, "Entry-5");
            } else if (parentQuesId == TYPE_SWITCH) {

                // A switch child always yields a row: "1" when on, "0" when off.
                String value = "1";
                if (!holder.swBtn.isChecked()) {
                    value = "0";
                }
                bean.setAnswer(value);
                childList.add(bean);
                Log.e(TAG, "Entry-6");
            } else if (parentQuesId == TYPE_SPINNER) {

                ArrayList<OptionsBean> selectedOptionList = (ArrayList<OptionsBean>) holder.spAns.getTag();
                String value = "";
                // The placeholder row, position 0, adds no answer.
                if (holder.spAns.getSelectedItemPosition() != 0 && holder.spAns.getSelectedItem() != null) {
                    anyThingAnswered = true;
                    value = holder.spAns.getSelectedItem().toString();
                    bean.setAnswer(selectedOptionList.get(holder.spAns.getSelectedItemPosition() - 1).getOptionText());
                    bean.setOptionId(selectedOptionList.get(holder.spAns.getSelectedItemPosition() - 1).getOptionId());
                    childList.add(bean);
                }
                Log.e(TAG, "Entry-7");
            } else if (parentQuesId == TYPE_MULTISELECTION) { // Multiple Choice Multiple Answers


                int count = holder.radioholder.getChildCount();
                for (int i1 = 0; i1 < count; i1++) {

                    CheckBox checkBox = (CheckBox) holder.radioholder.getChildAt(i1);

                    if (checkBox.isChecked()) {

                        OptionsBean optionsBean = (OptionsBean) checkBox.getTag();

                        StoreRarAnswersBean bean1 = new StoreRarAnswersBean();
                        bean1.setQuestionId(itemId);
                        bean1.setStoreId(selectedStoreId);

                        bean1.setAnswer(optionsBean.getOptionText());
                        bean1.setOptionId(optionsBean.getOptionId());

                        anyThingAnswered = true;
                        Log.e(TAG, "saveDynamicChildData:checkbox-id" + optionsBean.getOptionId());

                        childList.add(bean1);
                    }
                }


            } else if (parentQuesId == TYPE_IMAGE) {
                // Same image handling as the top-level branch, with the image case also set to
                // stores.
                if (holder.iv_image.getTag() != null && holder.iv_image.getTag().toString().equals("1")) {
                    Bitmap bitmap = ((BitmapDrawable) holder.iv_image.getDrawable()).getBitmap();
                    if (bitmap != null) {
                        try {
                            String encodedImage = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                            String fileName = "Tagging_" + System.currentTimeMillis() + ".jpg";
                            ImageToUploadBean fileBean = new ImageToUploadBean();
                            fileBean.setImageName(fileName);
                            fileBean.setImageBinary(encodedImage);
                            fileBean.setImageFileMD5("NO MD 5");
                            fileBean.setSyncUp(0);
                            fileBean.setImageCase("stores");
                            fileBean.setServerStoreId(selectedStoreId);
                            fileBean.setQuestionId(itemId);
                            ImagesToUploadTableHelper imagesToUploadTableHelper = new
                                    ImagesToUploadTableHelper(this);
                            imagesToUploadTableHelper.addRecord(fileBean);
                            bean.setAnswer(fileName);
                            childList.add(bean);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

        }
        Log.e(TAG, "Entry-8");
        storeRarAnswersTableHelper.addRecord(childList);
    }

    /**
     * Stops the GPS service started in onResume, so location updates run only while the screen is
     * in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        gpsLocation.stopLocationService();
    }

    /**
     * Copies a location into the static coordinates and the labels; accuracy and the map marker
     * are left unchanged.
     */
    public void refresh(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();
        tvLatitude.setText("" + lat);
        tvLongitude.setText("" + lng);
    }

    /**
     * Returns 0 to 9 lowercase letters, each 'a' plus a value from 0 to 25; nextInt(10) returning
     * 3 followed by 0, 1, 25 gives abz. An empty string is possible.
     */
    public static String random() {
        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder();
        int randomLength = generator.nextInt(10);
        char tempChar;
        for (int i = 0; i < randomLength; i++) {
            tempChar = (char) ('a' + generator.nextInt(26));
            randomStringBuilder.append(tempChar);
        }
        return randomStringBuilder.toString();
    }


    /**
     * Shows a dismissable alert whose single button only closes it; tapping outside also closes
     * it.
     */
    public void showCustomAlertDialog(String title, String titleMessage, String buttonText) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setTitle(title);
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setMessage(titleMessage);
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

    /**
     * Binds every widget of ba_ques_lay; each generator shows only the container it needs. A new
     * holder is bound on every call, and ButterKnife requires each bound id to exist in the view
     * passed in.
     */
    public static class ViewHolder {

        @BindView(R.id.mySb)
        SeekBar mySb;
        @BindView(R.id.btnPlus)
        public ImageButton btnPlus;
        @BindView(R.id.btnMinus)
        Button btnMinus;
        @BindView(R.id.etNumCount)
        public EditText etNumCount;
        @BindView(R.id.tvQuestion4)
        TextView tvQuestion4;
        @BindView(R.id.con4)
        RelativeLayout con4;
        @BindView(R.id.tvMultians)
        TextView tvMultians;


        @BindView(R.id.sw_caption)
        TextView sw_caption;
        @BindView(R.id.swBtn)
        public Switch swBtn;
        @BindView(R.id.etText)
        public EditText etText;
        @BindView(R.id.sw_container)
        RelativeLayout sw_container;
        @BindView(R.id.tv_textCaption)
        TextView tv_textCaption;
        @BindView(R.id.textContainer)
        RelativeLayout textContainer;


        @BindView(R.id.tv_radio_caption)
        TextView tv_radioCaption;

        @BindView(R.id.radioContainer)
        RelativeLayout radioContainer;

        @BindView(R.id.sp_caption)
        TextView sp_caption;
        @BindView(R.id.spAns)
        public Spinner spAns;
        @BindView(R.id.sp_container)
        RelativeLayout sp_container;
        @BindView(R.id.radioholder)
        public LinearLayout radioholder;


        @BindView(R.id.childQuestionsContainer)
        public LinearLayout childQuestionsContainer;
        @BindView(R.id.contTextViews)
        public LinearLayout contTextViews;
        @BindView(R.id.tvConditionalquestion)
        TextView tvConditionalquestion;
        @BindView(R.id.swCondBtn)
        public Switch swCondBtn;
        @BindView(R.id.contConditional)
        RelativeLayout contConditional;


        @BindView(R.id.iv_image)
        public ImageView iv_image;
        @BindView(R.id.tv_imageText)
        TextView tv_imageText;
        @BindView(R.id.cont_image)
        RelativeLayout cont_image;

        @BindView(R.id.contMultiAnswer)
        RelativeLayout contMultiAnswer;

        ViewHolder(View callview) {
            ButterKnife.bind(this, callview);
        }

    }

    /**
     * ImageView of the question whose tap started the latest capture; saveImage draws position-0
     * results into it.
     */
    ImageView iv;
    boolean isImageCaptured = false;
    /**
     * 0 for question images, 1 to 5 for the photo slots; set on a tap, read by the camera and save
     * code, and reset to 0 in onResume once a slot preview is shown.
     */
    private int SELECTED_IMAGEVIEW_POSITION = 0;

    /**
     * Loads a stored image into an ImageView in the background.
     */
    class ImageLoader extends AsyncTask {
        String imageName;
        Bitmap bm;
        ImageView iv;

        public ImageLoader(String imageName, ImageView iv) {
            this.imageName = imageName;
            this.iv = iv;
            Log.i(TAG, "ImageLoader: Calling : " + imageName);
        }

        /**
         * Runs on a background thread: reads the stored Base64 data by name and decodes it into
         * bm.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(AddNewStoreActivity.this);
            bm = ImageBinaryConvertor.getBitmapFromBase64String(imagesToUploadTableHelper.getImage(imageName));
            Log.i(TAG, "doInBackground: ");
            return null;
        }

        /**
         * Runs on the main thread, so the view can be updated here; the bitmap reference is
         * dropped afterwards.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            iv.setImageBitmap(bm);
            bm = null;
            Log.i(TAG, "onPostExecute: ");
        }
    }
}
