/*
 * Runs the check-in step of a store visit: the user takes a GPS reading, which may be checked
 * against a geofence around the store, and possibly a photo, then both are saved to local tables
 * and the module is marked complete. onCreate reads the visit, module and geofence extras, loads
 * the module settings and any GPS row saved earlier, and requests the map; onResume starts the
 * location service once permissions are held. takeGPS fills the shared gpsBean and redraws the
 * marker and accuracy circle, and the camera result fills imageName, imagePath and imageString.
 * The OK handler reads all of these and writes the image upload row, then the GPS row, then the
 * visit flag, in that order. OK succeeds only after a GPS reading has been taken, and also a photo
 * when the module marks the image as mandatory.
 */
package com.dorvenia.psaudit;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.FileUtil;
import com.dorvenia.customclasses.GPSLocation;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.ImageIssueException;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.GpsTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.ModuleItemsTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.dataclasses.db.GpsBean;
import com.dorvenia.dataclasses.db.ModuleItemsBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.base.BaseActivity;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class CheckInActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Request code passed to startActivityForResult and matched in onActivityResult to recognise
     * the camera result.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static String TAG = "CheckInActivity";
    Uri outputFileUri;
    ImageView iv_image;
    /**
     * Accuracy is the allowed geofence radius in meters, compared with the haversine distance from
     * StoreLat/StoreLng; it stays 0 unless the geofence is enabled and an accuracy extra is
     * supplied, and 0 turns the check off.
     */
    double Accuracy,StoreLat, StoreLng;
    /**
     * Parsed from the EnableGeoFence extra; any value above 0 enables the distance check in
     * takeGPS.
     */
    int EnableAccuracy;
    String visitId, imagePath;

    TextView btnCancle, btn_ok, btn_TakeGPS, tv_lat, tv_lng, tvLatitudeIcon, tvLongitudeIcon;
    TextView tvAccuracy;
    LinearLayout image_cont;
    GpsTableHelper gpsTableHelper;
    /**
     * The one GPS record being built: takeGPS writes coordinates into it, getSavedData may replace
     * it with the stored row, and the OK handler adds the ids and inserts it.
     */
    GpsBean gpsBean;
    int moduleId;
    VisitFlagsBean visitFlagsBean;
    ModuleItemsBean moduleItemsBean;
    VisitFlagsTableHelper visitFlagsTableHelper;
    ModuleItemsTableHelper moduleItemsTableHelper;
    VisitsData visitsData;
    int id;
    /**
     * True when the module item's GPSImage flag is 1; it shows the photo tile and makes OK refuse
     * to save without a photo.
     */
    boolean isImageMandetory = false;
    /**
     * imageName is the name saved with the GPS row and the upload record, empty until a photo is
     * taken or restored; imageString holds the photo as Base64 for the upload table.
     */
    String imageName = "", imageString = "";

    CustomProgressDialog progressDialog;
    /**
     * Only one accuracy circle and one marker are kept on the map; each redraw removes the
     * previous one first.
     */
    private Circle circle = null;
    /**
     * Name generated for the newest capture; onActivityResult reconciles it with imageName.
     */
    String imgName;
    private GoogleMap mMap;
    Marker currentMarker;
    boolean shouldUpdate = false;
    private GPSLocation gpsLocation;

    @Override
    protected void onResume() {
        // The location service is started here rather than in onCreate so that it starts again on
        // every return to the screen, and only once the check-in permissions are held; a later
        // grant recreates the activity and comes back through this path.
        super.onResume();
        if (CustomMethods.checkCheckInModulePermissions(this)) {
            gpsLocation.startLocationService();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        ButterKnife.bind(this);

        gpsLocation = new GPSLocation(this, true);

        SetFont setFont = new SetFont();
        setFont.setFont(this, (ViewGroup) findViewById(R.id.main));

        visitId = getIntent().getStringExtra("visitId");
        moduleId = getIntent().getIntExtra("ModuleId", 0);

        // Both extras arrive as strings and an empty string leaves the field at 0; Accuracy is
        // parsed only when the geofence flag is above 0, so a disabled geofence always keeps
        // Accuracy at 0.
        String mAccuracy = getIntent().getStringExtra("Accuracy");
        String mEnableAccuracy = getIntent().getStringExtra("EnableGeoFence");
        if(mEnableAccuracy.length() > 0){
            EnableAccuracy = Integer.parseInt(mEnableAccuracy);
            if(EnableAccuracy > 0){
                if(mAccuracy.length() > 0){
                    Accuracy = Double.parseDouble(mAccuracy);
                }
            }
        }
        // Store coordinates default to 0 when absent; they are the centre point for the geofence
        // distance.
        StoreLat = getIntent().getDoubleExtra("Latitude", 0);
        StoreLng = getIntent().getDoubleExtra("Longitude", 0);

        Log.i(TAG, "Accuracy: "+Accuracy+" -- EnableAccuracy: "+EnableAccuracy);

        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
        }

        LinearLayout inst_cont = findViewById(R.id.inst_cont);
        InstructionManagment im = new InstructionManagment(this);
        // Instructions for this module are generated into the container above the form.
        inst_cont.addView(im.getGeneratedView(moduleId, 0));

        moduleItemsTableHelper = new ModuleItemsTableHelper(this);
        moduleItemsBean = moduleItemsTableHelper.getModulesItems(moduleId);
        gpsBean = new GpsBean();

        iv_image=findViewById(R.id.iv_image);

        tv_lat=findViewById(R.id.tv_lat);
        tv_lng=findViewById(R.id.tv_lng);
        tvLatitudeIcon = findViewById(R.id.tvLatitudeIcon);
        tvLongitudeIcon = findViewById(R.id.tvLongitudeIcon);

        // The coordinate icons are glyphs drawn with the bundled Font Awesome font, so the icon
        // strings are rendered with it.
        Typeface iconStr = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        tvLatitudeIcon.setTypeface(iconStr);
        tvLatitudeIcon.setText(getResources().getString(R.string.ico_coordinates));
        tvLongitudeIcon.setTypeface(iconStr);
        tvLongitudeIcon.setText(getResources().getString(R.string.ico_coordinates));

        isImageMandetory = (moduleItemsBean.getGPSImage() == 1);

        Log.e(TAG, "--isImageMandetory : " + isImageMandetory);

        gpsTableHelper = new GpsTableHelper(CheckInActivity.this);
        visitFlagsBean = new VisitFlagsBean();
        visitFlagsTableHelper = new VisitFlagsTableHelper(this);

        if (isImageMandetory) {
            image_cont.setVisibility(View.VISIBLE);
        }

        // The map arrives asynchronously in onMapReady, while getSavedData runs within onCreate,
        // so gpsBean holds any saved row by the time the map draws it.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Must run after gpsTableHelper and the views are set up, since it reads the table and
        // writes the coordinate labels.
        getSavedData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow acts as back and leaves without saving.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the current location from gpsLocation and, when it passes the optional geofence,
     * stores it in gpsBean and shows it; with GPS off it asks the user to turn it on instead. A
     * null location does nothing, so the user must tap again once the service has one.
     */
    private void takeGPS() {
        LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Cancel finishes the activity, since check-in cannot go on without GPS; Enable GPS opens
        // the system location settings and the reading is taken on a later tap.
        if (!gps_enabled) {
            final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
            mAlert.setTitle("Alert");
            mAlert.setIcon(android.R.drawable.ic_dialog_alert);
            mAlert.setMessage("GPS location service is disabled. kindly enable to proceed");

            mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //for animation
            mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
            mAlert.setCancelable(false);
            mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlert.dismiss();
                    finish();
                }
            });
            mAlert.setPositiveButton("Enable GPS", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlert.dismiss();
                    Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(settingsIntent);
                }
            });
            mAlert.show();
            return;
        } else {
            Location loaction = gpsLocation.getLocation();
            if (loaction != null) {
                // The geofence applies only when the visit enables it, a positive radius was given
                // and the global geo-boundary setting is 1; otherwise any reading is accepted.
                if(EnableAccuracy > 0 && Accuracy > 0 && LocalStoragePreferences.getInstance(this).getEnableGeoBoundarySettings() == 1) {
                    // This local holds the distance in meters from the store to the reading; e.g.
                    // a reading 0.001 degrees of latitude north of the store gives about 111 m,
                    // accepted when Accuracy is 150 and rejected when it is 100.
                    double accuracy = distance(StoreLat, StoreLng, loaction.getLatitude(), loaction.getLongitude());
                    Log.i(TAG, accuracy+" onLocationUpdated: "+StoreLat+" "+StoreLng+" "+loaction.getLatitude()+" "+loaction.getLongitude());
                    if (accuracy <= Accuracy) {
                        gpsBean.setLatitude(loaction.getLatitude());
                        gpsBean.setLongitude(loaction.getLongitude());
                        gpsBean.setAccuracy(loaction.getAccuracy());

                        tv_lat.setText("Latitude: " + loaction.getLatitude());
                        tv_lng.setText("Longitude: " + loaction.getLongitude());
                        tvAccuracy.setText("Accuracy: " + new DecimalFormat("##.##").format(loaction.getAccuracy()));
                    } else {
                        // Outside the fence gpsBean keeps whatever coordinates it held, so a first
                        // reading outside the fence leaves OK blocked; the marker and circle below
                        // still move to show where the user is.
                        showErrorDialog(Accuracy+"", accuracy+"");
                    }

                    if (mMap != null) {
                        if (currentMarker != null)
                            currentMarker.remove();
                        currentMarker = mMap.addMarker(new MarkerOptions()
                                .position(new LatLng(loaction.getLatitude(), loaction.getLongitude()))
                                .icon(getMarkerIcon("#3498db"))
                                .title(getResources().getString(R.string.txt_your_currentLocation)));

                        LatLng latlng = new LatLng(loaction.getLatitude(), loaction.getLongitude());
                        drawCircle(latlng, loaction.getAccuracy());

                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loaction.getLatitude(), loaction.getLongitude()), 16f));
                    }
                } else {
                    // Without the geofence the reading is accepted as it is.
                    gpsBean.setLatitude(loaction.getLatitude());
                    gpsBean.setLongitude(loaction.getLongitude());
                    gpsBean.setAccuracy(loaction.getAccuracy());
                    tv_lat.setText("Latitude: " + loaction.getLatitude());
                    tv_lng.setText("Longitude: " + loaction.getLongitude());
                    tvAccuracy.setText("Accuracy: " + new DecimalFormat("##.##").format(loaction.getAccuracy()));
                    if (mMap != null) {
                        LatLng latlng = new LatLng(loaction.getLatitude(), loaction.getLongitude());
                        drawCircle(latlng, loaction.getAccuracy());

                        if (currentMarker != null)
                            currentMarker.remove();
                        currentMarker = mMap.addMarker(new MarkerOptions()
                                .position(new LatLng(loaction.getLatitude(), loaction.getLongitude()))
                                .icon(getMarkerIcon("#3498db"))
                                .title(getResources().getString(R.string.txt_your_currentLocation)));

                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(loaction.getLatitude(), loaction.getLongitude()), 16f));
                    }
                }
            }
        }
    }

    /**
     * Builds a file name under DorveNiaFiles on external storage and asks a camera app to write
     * the full-size photo there; the name is checkIn, the user id, an underscore, the module id,
     * an underscore and the current millis, e.g. user 7 and module 3 give a name starting
     * checkIn7_3_, with no extension.
     */
    private void dispatchTakePictureIntent() {

        imgName = "checkIn" + LocalStoragePreferences.getInstance(this).getUserId() + "_" + moduleId + "_" + System.currentTimeMillis();

        File direct = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");

        if (!direct.exists()) {
            direct.mkdir(); //directory is created;
        }
        File file = new File(direct, imgName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(CheckInActivity.this, getString(R.string.file_provider_authority), file);
            imagePath = file.getAbsolutePath();
        } else {
            outputFileUri = Uri.fromFile(file);
            imagePath = file.getAbsolutePath();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        // If no camera app resolves the intent nothing is launched, but outputFileUri and
        // imagePath have already been set.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }

        Log.d("choose picture dialog", "--outputfile uri..." + outputFileUri);
    }

    /**
     * Creates an empty, uniquely named .png in DorveNiaFiles; createTempFile puts generated
     * characters between the name prefix and the suffix, and throws IllegalArgumentException for a
     * prefix shorter than three characters.
     */
    private File createImageFile(String name) throws IOException {

        File direct = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");

        if (!direct.exists()) {
            direct.mkdir(); //directory is created;
        }
        File image = File.createTempFile(name, ".png", direct);

        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves the preview, the name and the Base64 string as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (resultCode == RESULT_OK) {

                    try {

                        if (outputFileUri != null) {
                            // Once a name exists, from an earlier capture or a restored record,
                            // every retake reuses it, so the GPS row and the upload record keep
                            // pointing at one image name; the first capture adopts the generated
                            // imgName.
                            if (!imageName.trim().isEmpty()) {
                                imgName = imageName;
                            } else {
                                imageName = imgName;
                            }

                            Log.e(TAG, "--output file uri: " + outputFileUri);
                            // The file is resolved from the content or file URI so that the
                            // compressed bitmap can overwrite the camera's full-size output at
                            // imagePath.
                            File f = FileUtil.from(CheckInActivity.this, outputFileUri);
                            imagePath = f.getPath();
                            File direct = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");

                            if (!direct.exists()) {
                                direct.mkdir(); //directory is created;
                            }
                            // The compressed bitmap is shown in the preview, written back as PNG
                            // and Base64 encoded for the upload table; PNG is lossless, so the
                            // quality argument 100 has no effect.
                            Bitmap zelorybitmap = CustomMethods.getZeloryCompressBitmap(CheckInActivity.this, imagePath);
                            iv_image.setImageBitmap(zelorybitmap);

                            File file = new File(imagePath);
                            OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                            zelorybitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                            os.close();
                            try {
                                imageString = ImageBinaryConvertor.getBase64StringFromBitmap(zelorybitmap);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        imageName = "";
                        imageString = "";
                        showImageFailedDialog("Image Error", "Image could not be saved, please take it again", "Ok");
                    }
                }
            }
        }
    }

    /**
     * Returns the URI's own path when the resolver gives no cursor; otherwise it reads the first
     * row, taking DISPLAY_NAME from Android N on, which is a file name rather than a full path, or
     * the DATA column on older releases.
     */
    public String getRealPathFromURI(Uri contentURI) {
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            try {
                return contentURI.getPath();
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            return null;
        } else {
            cursor.moveToFirst();
            int idx;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            } else {
                idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            }

            String string = cursor.getString(idx);
            cursor.close();
            return string;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_TakeGPS:
                if (CustomMethods.checkCheckInModulePermissions(this)) {
                    takeGPS();
                }

                break;
            case R.id.image_cont:
                if (CustomMethods.checkCheckInModulePermissions(this))
                    dispatchTakePictureIntent();
                break;
            case R.id.btnCancle:
                onBackPressed();
                break;
            case R.id.btn_ok:
                // Mandatory-photo path: a photo name must exist before the coordinates are
                // checked.
                if (isImageMandetory) {
                    if (!imageName.trim().isEmpty()) {
                        // A latitude or longitude of exactly 0 counts as no reading, so the 0
                        // defaults of a new GpsBean always fail here.
                        if (gpsBean.getLatitude() == 0.0 || gpsBean.getLongitude() == 0.0) {
                            Log.e(TAG, "onClick:gps take 1");
                            Toast.makeText(CheckInActivity.this, getResources().getString(R.string.txt_pls_take_GPS), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        gpsBean.setModuleId(moduleId);

                        gpsBean.setGPSImageName(imageName);
                        gpsBean.setVisitId(visitId);
                        gpsBean.setIsSyncup(0);
                        try {
                            // A fresh record stores the new upload row id, narrowed to int, as
                            // ImageFId; a restored record already has one, and a further upload
                            // row is added without changing the link. An ImageIssueException
                            // thrown while building or adding the record stops the save before the
                            // GPS row is written.
                            if (gpsBean.getImageFId() == 0) {
                                gpsBean.setImageFId((int) new ImagesToUploadTableHelper(CheckInActivity.this).addRecord(new ImageToUploadBean(imageName, imageString, "module_type/images", 0, CustomMethods.getMd5OfFile(imagePath), visitId, moduleId)));
                            } else {
                                new ImagesToUploadTableHelper(CheckInActivity.this).addRecord(new ImageToUploadBean(imageName, imageString, "module_type/images", 0, CustomMethods.getMd5OfFile(imagePath), visitId, moduleId));
                            }
                        } catch (ImageIssueException e) {
                            e.printStackTrace();
                            showCustomAlertDialog("Image Error", e.getMessage(), "Ok");
                            return;
                        }

                        Log.i(TAG, "onClick: btn_ok: gpsBean = " + gpsBean.toString());

                        // Only a positive row id counts as success; then the visit flag marks this
                        // module complete with IsComplete 1 and ComponentType 1, and the screen
                        // closes.
                        long result = gpsTableHelper.insert(gpsBean);
                        Log.e(TAG, "onClick: result " + result);

                        if (result > 0) {
                            visitFlagsBean.setModuleId(moduleId);
                            visitFlagsBean.setVisitId(visitId);
                            visitFlagsBean.setIsComplete(1);
                            visitFlagsBean.setComponentType(1);
                            visitFlagsTableHelper.insert(visitFlagsBean);
                            onBackPressed();
                        }
                    } else {
                        Toast.makeText(CheckInActivity.this, getResources().getString(R.string.txt_pls_shop_facia), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (gpsBean.getLatitude() == 0.0 || gpsBean.getLongitude() == 0.0) {
                        Log.e(TAG, "onClick:gps take 2");
                        Toast.makeText(CheckInActivity.this, getResources().getString(R.string.txt_pls_take_GPS), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    gpsBean.setModuleId(moduleId);

                    gpsBean.setGPSImageName(imageName);
                    gpsBean.setVisitId(visitId);
                    gpsBean.setIsSyncup(0);

                    Log.i(TAG, "onClick: btn_ok: gpsBean = " + gpsBean.toString());
                    try {
                        if (gpsBean.getImageFId() == 0 && imagePath != null && !imageName.isEmpty()) {
                            gpsBean.setImageFId((int) new ImagesToUploadTableHelper(CheckInActivity.this).addRecord(new ImageToUploadBean(imageName, imageString, "module_type/images", 0, CustomMethods.getMd5OfFile(imagePath), visitId, moduleId)));
                        } else if(imagePath != null && !imageName.isEmpty()){
                            new ImagesToUploadTableHelper(CheckInActivity.this).addRecord(new ImageToUploadBean(imageName, imageString, "module_type/images", 0, CustomMethods.getMd5OfFile(imagePath), visitId, moduleId));
                        }
                    } catch (ImageIssueException e) {
                        e.printStackTrace();
                        showCustomAlertDialog("Image Error", e.getMessage(), "Ok");
                        return;
                    }

                    long result = gpsTableHelper.insert(gpsBean);

                    Log.e(TAG, "onClick: result " + result);

                    if (result > 0) {
                        visitFlagsBean.setModuleId(moduleId);
                        visitFlagsBean.setVisitId(visitId);
                        visitFlagsBean.setIsComplete(1);
                        visitFlagsBean.setComponentType(1);
                        visitFlagsTableHelper.insert(visitFlagsBean);
                        onBackPressed();
                    } else {
                        Toast.makeText(CheckInActivity.this, "Some Error Occur Tyr Again", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }


    }

    /**
     * Restores a GPS row already stored for this visit and module, so reopening the screen shows
     * the earlier reading and photo and OK saves again from them. With a mandatory photo the image
     * is looked up by the stored name and decoded from Base64; otherwise it is shown only when
     * ImageFId is nonzero and finds an upload row. With no saved row gpsBean stays the empty bean
     * made in onCreate.
     */
    private void getSavedData() {
        Log.e(TAG, "--getSavedData called");
        GpsBean savedGPSBean = gpsTableHelper.getSavedGPSByVisitID(visitId, moduleId);
        if (savedGPSBean != null) {
            gpsBean = savedGPSBean;
            shouldUpdate = true;
            if (isImageMandetory) {
                ImageToUploadBean imageToUploadBean = new ImagesToUploadTableHelper(this).getImageByImageId(gpsBean.getImageFId());
                Log.i(TAG, "getSavedData: " + imageToUploadBean.getImageId());
                imageString = new ImagesToUploadTableHelper(this).getImage(gpsBean.getGPSImageName());
                Log.e(TAG, "--iamgeString : " + imageString);
                imageName = gpsBean.getGPSImageName();
                Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(imageString);
                iv_image.setImageBitmap(bitmap);
            } else if (new ImagesToUploadTableHelper(this).getImageByImageId(gpsBean.getImageFId()) != null) {
                if (gpsBean.getImageFId() != 0) {
                    Log.e(TAG, "getSavedData: ImageFId " + gpsBean.getImageFId());
                    ImageToUploadBean imageToUploadBean = new ImagesToUploadTableHelper(this).getImageByImageId(gpsBean.getImageFId());
                    Log.i(TAG, "getSavedData: " + imageToUploadBean.getImageId());
                    imageString = new ImagesToUploadTableHelper(this).getImage(gpsBean.getGPSImageName());
                    Log.e(TAG, "--iamgeString : " + imageString);
                    imageName = gpsBean.getGPSImageName();

                    if (imageString != null) {
                        Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(imageString);
                        iv_image.setImageBitmap(bitmap);
                    }
                }

            }
            // Coordinates and accuracy are shown from the restored row; the map draws them later
            // in onMapReady.
            tv_lat.setText("Latitude: " + gpsBean.getLatitude());
            tv_lng.setText("Longitude: " + gpsBean.getLongitude());
            tvAccuracy.setText("Accuracy: " + new DecimalFormat("##.##").format(gpsBean.getAccuracy()));
        } else {
            shouldUpdate = false;
        }
        Log.e(TAG, "--gb: not if running ");
    }


    /**
     * Shows a non-cancellable alert listing the allowed radius first and the measured distance
     * second, both in meters as raw number strings.
     */
    public void showErrorDialog(String actualDistance, String currentDistance){
        LovelyStandardDialog lovelyStandardDialog = new LovelyStandardDialog(this);
        lovelyStandardDialog.setTopColorRes(R.color.colorDialogButton)
                .setButtonsColorRes(R.color.colorDialogButton)
                .setIcon(R.drawable.ic_warning_white_36dp)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.alert))
                .setMessage(getResources().getString(R.string.geo_fence_error)+"\n Allowed Distance to Shop:\n"+actualDistance+"\nCurrent Distance to Shop:\n"+currentDistance)
                .setNegativeButton("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }

    /**
     * Great-circle distance in meters by the haversine formula on a sphere of radius 6371000 m.
     * Example: two points 0.001 degrees of latitude apart on one meridian give latDiff about
     * 1.745e-5 rad, a about 7.6e-11 and c about 1.745e-5, so about 111.2 m. The result is narrowed
     * to float.
     */
    public static float distance(double lat_a, double lng_a, double lat_b, double lng_b) {
        double earthRadius = 6371000.0; //meters

        double latDiff = Math.toRadians(lat_b - lat_a);
        double lngDiff = Math.toRadians(lng_b - lng_a);
        double a = Math.sin(latDiff / 2) * Math.sin(latDiff /2) +
                Math.cos(Math.toRadians(lat_a)) * Math.cos(Math.toRadians(lat_b)) *
                        Math.sin(lngDiff /2) * Math.sin(lngDiff /2);
        // Using atan2 of sqrt(a) and sqrt(1-a) keeps the angle accurate for very small separations
        // as well as near-opposite points.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        float distance = (float) (earthRadius * c);

        return distance;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        if(gpsBean.getLatitude() != 0 && gpsBean.getLongitude() != 0){
            if (currentMarker != null)
                currentMarker.remove();
            currentMarker = mMap.addMarker(new MarkerOptions()
                    .icon(getMarkerIcon("#3498db"))
                    .position(new LatLng(gpsBean.getLatitude(), gpsBean.getLongitude()))
                    .title(getResources().getString(R.string.txt_your_currentLocation)));

            LatLng latlng = new LatLng(gpsBean.getLatitude(), gpsBean.getLongitude());

            drawCircle(latlng, gpsBean.getAccuracy());

            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(gpsBean.getLatitude(), gpsBean.getLongitude()), 16f));
        }
    }

    /**
     * Default markers take only a hue, so the colour is converted to HSV and only the hue is kept;
     * #3498db gives about 204 degrees, a blue, and its saturation and brightness are dropped.
     */
    public BitmapDescriptor getMarkerIcon(String color) {
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(color), hsv);
        return BitmapDescriptorFactory.defaultMarker(hsv[0]);
    }

    /**
     * The radius is the reading's accuracy in meters, so the filled circle shows the uncertainty
     * around the marker; stroke width 0 leaves only the fill visible.
     */
    private void drawCircle(LatLng latLng, double radius) {
        if (circle != null) {
            circle.remove();
        }
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.fillColor(getResources().getColor(R.color.cirletransparent));
        circleOptions.strokeColor(getResources().getColor(R.color.highlightColor));
        circleOptions.strokeWidth(0);
        circleOptions.center(latLng);
        circleOptions.radius(radius);
        circle = mMap.addCircle(circleOptions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 123, a grant of the first permission recreates the activity, so
        // onCreate and onResume run again with location access.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recreate();
                    }
                });
            }
        }
    }

    /**
     * Cancellable one-button alert, used for image save errors; the button only dismisses it.
     */
    public void showCustomAlertDialog(String title, String message, String buttonText) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setTitle(title);
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setMessage(message);
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //for animation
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
     * Resets the preview to the camera icon, then shows a non-cancellable alert that the user must
     * close with its button.
     */
    public void showImageFailedDialog(String title, String message, String buttonText){
        iv_image.setImageDrawable(getResources().getDrawable(R.drawable.ico_camera_white));
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setTitle(title);
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setMessage(message);
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //for animation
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
