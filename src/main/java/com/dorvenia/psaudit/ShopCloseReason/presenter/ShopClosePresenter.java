/*
 * Runs the shop-closure screen for one visit and sits between a view and a ShopCloseModel. The
 * constructor takes the activity context from the view. viewCreated has the view set up and pass
 * intent data, then builds and initializes the model with that visitId. getPreparedData stores the
 * visit record and the reason items and asks the view for its widgets, so setViews must run only
 * after both are set. setViews rebuilds the saved state and a radio group of reasons, and the
 * checked reason sets the takeGps and takeImagaes flags. buttonClicked takes a GPS fix or a photo
 * and, on submit, checks them against those flags before saveShopCloseData writes the visit and
 * validateVisitData decides whether the screen closes.
 */
package com.dorvenia.psaudit.ShopCloseReason.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.ResultFullIntentHelper;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.OptionalQuestionsItemsBean;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.ShopCloseReason.ShopCloseContractor;
import com.dorvenia.psaudit.ShopCloseReason.model.ShopCloseModel;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ShopClosePresenter implements ShopCloseContractor.ViewToPresenter, ShopCloseContractor.ModelToPresenter {
    private final static String TAG = "ShopClosePresenter";
    /**
     * Held weakly so the presenter does not keep the screen alive, yet every mView.get() call
     * below dereferences it directly and assumes the view still exists.
     */
    WeakReference<ShopCloseContractor.PresenterToView> mView;
    /**
     * A plain strong reference to the view's context; the casts to Activity for findViewById and
     * ResultFullIntentHelper need it to be an Activity.
     */
    Context weakContext;
    /**
     * Item id of the checked reason, read from the radio button tag: -1 is the free-text reason
     * that shows the description box, and 0 means nothing was set, which saving turns into 1.
     */
    private int ShopClosedReasonId;
    /**
     * Photo name, Base64 content and MD5, filled from the stored visit in setViews or from the
     * camera result, and written out by saveShopCloseData.
     */
    String ImageString, ImageName, imageMD5;
    Bitmap bitmap;
    ShopCloseModel model;
    String visitId;
    StoreData storeData;
    /**
     * Close-shop coordinates; the submit check treats 0.0 in either one as no fix taken.
     */
    double GpsLat, GpsLong;
    VisitsData visitData;
    ResultFullIntentHelper resultFullIntentHelper;
    /**
     * Set when a stored photo is shown or the camera returns RESULT_OK, and cleared by a cancelled
     * capture, an unfinished visit or a completed save.
     */
    boolean isImageCaptured;
    ArrayList<OptionalQuestionsItemsBean> optionalQuestionItems;
    /**
     * Copied from the checked reason's TakeImage and TakeGps values; they decide what submit
     * requires and what gets saved.
     */
    boolean takeImagaes = false, takeGps = false;
    Bitmap imgbitmap = null;

    /**
     * Reads the context at once, so the view must be alive and already attached to its activity
     * when the presenter is built.
     */
    public ShopClosePresenter(ShopCloseContractor.PresenterToView view) {
        this.mView = new WeakReference<>(view);
        this.weakContext = mView.get().getActivityContext();
        resultFullIntentHelper = new ResultFullIntentHelper((Activity) weakContext);
    }

    /**
     * visitId reaches the model only if passIntentData has run by then, so getIntentData has to
     * come before the model is created.
     */
    @Override
    public void viewCreated(Bundle bundle) {
        mView.get().setViews(bundle);
        mView.get().getIntentData();
        model = new ShopCloseModel(this, weakContext, visitId);
        model.initialize();
    }

    @Override
    public void viewPaused() {

    }

    @Override
    public void passIntentData(String visitId, StoreData storeData) {
        this.visitId = visitId;
        this.storeData = storeData;
    }

    /**
     * Restores the saved reason, coordinates and photo into the widgets, then builds one radio
     * button per reason item and ties the GPS and photo sections to the checked one.
     */
    @Override
    public void setViews(LinearLayout ll_disc, EditText et_description, LinearLayout streLoc, ImageView imgTakeStoreImage, TextView tvUploadImg, TextView txt_lat, TextView txt_lng, TextView btn_submit, RadioGroup.LayoutParams layoutParams, RadioGroup radioGroup) {

        // A saved reason of -1 shows the description box with its saved text; any other value
        // applies the model's GPS and image flags, which the checked button later in this method
        // overrides.
        if (visitData.getCloseReasonId() == -1) {
            ll_disc.setVisibility(View.VISIBLE);
            et_description.setText(visitData.getOtherCloseReason());
        } else {
            OptionalQuestionsItemsBean optionalQuestionsItemsBeans = model.getOptionalQuestions();
            if (optionalQuestionsItemsBeans.getTakeGps() == 1) {
                streLoc.setVisibility(View.VISIBLE);
                takeGps = true;
            } else {
                streLoc.setVisibility(View.GONE);
                takeGps = false;
            }
            if (optionalQuestionsItemsBeans.getTakeImage() == 1) {
                imgTakeStoreImage.setVisibility(View.VISIBLE);
                tvUploadImg.setVisibility(View.VISIBLE);
                takeImagaes = true;
            } else {
                imgTakeStoreImage.setVisibility(View.GONE);
                tvUploadImg.setVisibility(View.GONE);
                takeImagaes = false;
            }
        }
        // Restores the stored fix, so a visit whose coordinates were saved earlier passes the GPS
        // check without a new fix.
        GpsLat = visitData.getCloseShopLat();
        GpsLong = visitData.getCloseShopLng();
        txt_lat.setText("Latitude:" + visitData.getCloseShopLat());
        txt_lng.setText("Longitude:" + visitData.getCloseShopLng());


        if (visitData != null) {

            // Restores a stored photo: the name comes from the visit record, and the Base64 and
            // MD5 come from the model; a failure here only prints the stack trace.
            if (visitData.getCloseShopImage() != null && !visitData.getCloseShopImage().isEmpty()) {
                try {
                    ImageName = visitData.getCloseShopImage();
                    ImageString = model.getImageString(ImageName);
                    Log.e("==imageBirnar", "ImageBinaryPath="+visitData.getImageBinary());
                    Bitmap bi = ImageBinaryConvertor.getBitmapFromBase64String(ImageString);
                    Log.e(TAG, "onCreate: in getting and showing image from db" + ImageName);
                    imageMD5 = model.getIMageMD5(ImageName);


                    imgTakeStoreImage.setImageBitmap(bi);
                    isImageCaptured = true;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A completed visit that has a stored photo gets the green submit button.
                if (visitData.getVisitCompleted() != 0) {
                    btn_submit.setBackground(weakContext.getResources().getDrawable(R.drawable.cust_btn_green));
                }

            }
        }


        try {
            // For a visit not yet completed, the restored photo is replaced by the camera icon and
            // marked not captured, so a new photo is needed whenever one is required.
            if (visitData.getVisitCompleted() == 0) {
                imgTakeStoreImage.setImageResource(R.drawable.ico_camera_white);
                isImageCaptured = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Radio button ids are the item indices in optionalQuestionItems
        for (int i = 0; i < optionalQuestionItems.size(); i++) {
            if (visitData != null) {
                // With a saved reason, the matching item is pre-checked and records its id; for
                // example, a saved id of 7 found at index 2 gives a checked button with id 2 and
                // ShopClosedReasonId 7.
                if (visitData.getCloseReasonId() != 0) {

                    if (optionalQuestionItems.get(i).getOptionalQuestionItemId() == visitData.getCloseReasonId()) {
                        RadioButton highest = new RadioButton(weakContext);
                        // The -1 reason is labelled "Other", and any other id takes its name from
                        // the model.
                        if (visitData.getCloseReasonId() == -1) {
                            highest.setText("Other");
                        } else {
                            highest.setText(model.getOptionalQuestionItemsNameById(visitData.getCloseReasonId()));
                        }

                        highest.setId(i);
                        highest.setTextColor(Color.parseColor("#333333"));
                        highest.setChecked(true);
                        ShopClosedReasonId = optionalQuestionItems.get(i).getOptionalQuestionItemId();
                        highest.setTag(R.string.OptionalQuestionItemID, optionalQuestionItems.get(i).getOptionalQuestionItemId());
                        radioGroup.addView(highest, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                    } else {
                        RadioButton highest = new RadioButton(weakContext);
                        highest.setText(optionalQuestionItems.get(i).getText());
                        highest.setId(i);
                        highest.setTextColor(Color.parseColor("#333333"));
                        highest.setTag(R.string.OptionalQuestionItemID, optionalQuestionItems.get(i).getOptionalQuestionItemId());
                        radioGroup.addView(highest, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                    }

                } else {
                    RadioButton highest = new RadioButton(weakContext);
                    highest.setText(optionalQuestionItems.get(i).getText());

                    if (i == 0) {
                        highest.setChecked(true);
                    }
                    highest.setId(i);
                    Log.i("------", "optionalQuestionItems.get(i).getOptionalQuestionItemId() : " + optionalQuestionItems.get(i).getOptionalQuestionItemId());
                    highest.setTextColor(Color.parseColor("#333333"));

                    highest.setTag(R.string.OptionalQuestionItemID, optionalQuestionItems.get(i).getOptionalQuestionItemId());
                    radioGroup.addView(highest, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                }
            }

        }

        // If the saved reason matched no item, button id 0, the first item, is checked instead.
        if (radioGroup.getCheckedRadioButtonId() == -1 && radioGroup.getChildCount() > 0) {
            radioGroup.check(0);
        }
        RadioButton radioButton = ((Activity) weakContext).findViewById(radioGroup.getCheckedRadioButtonId());
        // The checked button id is used directly as a list index, which works only because each id
        // was set to its item's index.
        OptionalQuestionsItemsBean checkedbean = optionalQuestionItems.get(radioGroup.getCheckedRadioButtonId());
        Log.i(TAG, "onCheckedChanged: " + new Gson().toJson(checkedbean));
        if (checkedbean.getTakeGps() == 1) {
            streLoc.setVisibility(View.VISIBLE);
            takeGps = true;
        } else {
            streLoc.setVisibility(View.GONE);
            takeGps = false;
        }
        if (checkedbean.getTakeImage() == 1) {
            imgTakeStoreImage.setVisibility(View.VISIBLE);
            tvUploadImg.setVisibility(View.VISIBLE);
            takeImagaes = true;
        } else {
            imgTakeStoreImage.setVisibility(View.GONE);
            tvUploadImg.setVisibility(View.GONE);
            takeImagaes = false;
        }
        // The reason id is read from the tag and not from the index, because items keep their own
        // ids, including -1.
        ShopClosedReasonId = (int) radioButton.getTag(R.string.OptionalQuestionItemID);
        if (ShopClosedReasonId == -1) {
            ll_disc.setVisibility(View.VISIBLE);
        } else {
            ll_disc.setVisibility(View.GONE);
        }

        Log.i("-----", " CommonConstants.ShopClosedReasonId  : " + ShopClosedReasonId);
        Log.i(TAG, "onCheckedChanged: " + radioGroup.getCheckedRadioButtonId());

        // The listener is added after the initial check, so pre-checking never triggers it, which
        // is why the same flag and visibility logic is also run just above.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton1 = ((Activity) weakContext).findViewById(checkedId);
                OptionalQuestionsItemsBean checkedbean = optionalQuestionItems.get(checkedId);
                Log.i(TAG, "onCheckedChanged: " + new Gson().toJson(checkedbean));
                if (checkedbean.getTakeGps() == 1) {
                    streLoc.setVisibility(View.VISIBLE);
                    takeGps = true;
                } else {
                    streLoc.setVisibility(View.GONE);
                    takeGps = false;
                }
                if (checkedbean.getTakeImage() == 1) {
                    imgTakeStoreImage.setVisibility(View.VISIBLE);
                    tvUploadImg.setVisibility(View.VISIBLE);
                    takeImagaes = true;
                } else {
                    imgTakeStoreImage.setVisibility(View.GONE);
                    tvUploadImg.setVisibility(View.GONE);
                    takeImagaes = false;
                }

                ShopClosedReasonId = (int) radioButton1.getTag(R.string.OptionalQuestionItemID);
                if (ShopClosedReasonId == -1) {
                    ll_disc.setVisibility(View.VISIBLE);
                } else {
                    ll_disc.setVisibility(View.GONE);
                }

                Log.i("-----", " CommonConstants.ShopClosedReasonId  : " + ShopClosedReasonId);
                Log.i(TAG, "onCheckedChanged: " + checkedId);
            }
        });

    }

    @Override
    public void buttonClicked(int id) {
        switch (id) {
            case R.id.btn_cancel:
                mView.get().finishActivity();
                break;
            case R.id.btn_GPS:
                // A fix is requested only when the GPS provider is on; otherwise a dialog appears
                // whose positive answer opens location settings and whose negative answer closes
                // the screen.
                LocationManager locationManager = (LocationManager) weakContext.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    mView.get().showGpsErrorDialog();
                } else {
                    takeGPS();
                }
                break;
            case R.id.imgTakeStoreImage:
                // The photo result returns through dispatchIntentCallBack.
                resultFullIntentHelper.dispatchTakePictureIntent(0, 0, "shopCls_img");
                break;
            case R.id.btn_submit:
                // A photo is required only when takeImagaes is set, and GPS only when takeGps is
                // set, in which case both coordinates must be nonzero; for example, with takeGps
                // set, latitude 12.9 and longitude 0.0 give the "GPS not Taken" toast.
                if (isImageCaptured || !takeImagaes) {

                    if ((GpsLat != 0.0 && GpsLong != 0.0) || !takeGps) {
                        // Clears the last visited id before the visit is saved.
                        LocalStoragePreferences.getInstance(weakContext).saveLastVisitedId("");
                        saveShopCloseData();
                    } else {
                        mView.get().showToast("Shop close GPS not Taken");
                    }

                } else {
                    mView.get().showToast("Shop close image not captured");
                }
                break;
        }
    }

    /**
     * Requests one navigation-grade fix; the callback hides the progress dialog and updates the
     * coordinates only when a location arrives, so a null result keeps the previous values.
     */
    void takeGPS() {
        mView.get().showGpsProgressDialog();
        SmartLocation.with(weakContext).location().oneFix().config(LocationParams.NAVIGATION).start(new OnLocationUpdatedListener() {
            @Override
            public void onLocationUpdated(Location location) {
                mView.get().hideGpsProgressDialog();
                if (location != null) {
                    GpsLat = location.getLatitude();
                    GpsLong = location.getLongitude();
                    mView.get().setGPSView(GpsLat, GpsLong);
                }
            }
        });
    }

    @Override
    public void dispatchIntentCallBack(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled capture, marks the photo as not
        // captured, so submit asks again whenever a photo is required.
        if (resultCode == Activity.RESULT_OK) {
            isImageCaptured = true;
            try {
                imgbitmap = resultFullIntentHelper.dispatchCaptureIntentCallBack(resultCode, resultCode, data);
                ImageString = ImageBinaryConvertor.getBase64StringFromBitmap(imgbitmap);
                // The MD5 is taken from the image file at the helper's path and not from the
                // Base64 string.
                imageMD5 = CustomMethods.getMd5OfFile(resultFullIntentHelper.getImagePath());
                ImageName = resultFullIntentHelper.getImageName();
                mView.get().setImageBitmap(imgbitmap);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            isImageCaptured = false;
        }
    }

    @Override
    public void onDialogPositive() {
        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mView.get().navigateResultFullActivity(myIntent);
    }

    @Override
    public void onDialogNegative() {
        mView.get().finishActivity();
    }

    @Override
    public void getPreparedData(VisitsData visitData, ArrayList<OptionalQuestionsItemsBean> optionalQuestionItems) {
        this.visitData = visitData;
        this.optionalQuestionItems = optionalQuestionItems;
        mView.get().provideViews();
    }


    /**
     * Writes the closure: only the close reason is read back from cpSave, and everything else goes
     * to the model as separate arguments.
     */
    public void saveShopCloseData() {
        try {
            StoreData cpSave = new StoreData();
            cpSave.setImagePath(ImageName);
            Log.e(TAG, "onActivityResult: image saving in close saveShopCloseData " + ImageName);
            cpSave.setImageBinary(ImageString);
            // A reason id of 0 means none was ever set, and it is stored as reason 1.
            if (ShopClosedReasonId == 0) {
                cpSave.setCloseReason(1);

            } else {
                cpSave.setCloseReason(ShopClosedReasonId);

            }
            cpSave.setLatitude(GpsLat);
            cpSave.setLongitude(GpsLong);
            cpSave.setVisitCompleted(1);
            cpSave.setStoreId(visitData.getStoreId());
            cpSave.setShopClosed(1);

            // The old visit row is deleted before the new one is saved; any exception from here on
            // only shows its message as a toast.
            model.deleteVisitData(visitId);
            // The photo is stored only when the reason needs one; otherwise the name is blanked so
            // the visit row carries no image.
            if (takeImagaes) {
                model.saveImage(ImageName, ImageString, imageMD5);
                Log.i(TAG, "if condition :: saveShopCloseData: " + ShopClosedReasonId);

            } else {
                ImageName = "";
            }
            // Coordinates are zeroed when the reason does not need GPS, so a fix taken earlier is
            // not saved.
            if (!takeGps) {
                GpsLat = 0.0;
                GpsLong = 0.0;
            }
            // The visit time is the device's local time in yyyy-MM-dd HH:mm:ss format.
            String VisitedDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            model.saveVisitData(GpsLat, GpsLong, cpSave.getCloseReason(), ImageName, visitId, "", CustomMethods.getAppVersion(weakContext), mView.get().getDescriptionText(), VisitedDate);
            isImageCaptured = false;
            isImageCaptured = false;
            // Reset after saving, so a later submit on this presenter needs a new fix.
            GpsLat = 0.0;
            GpsLong = 0.0;
            // The screen closes only when every stored image passes validation; otherwise the
            // toast from validateVisitData stays and the screen remains open.
            if (validateVisitData(visitId)) {
                mView.get().finishActivity();
            }

        } catch (Exception e) {
            mView.get().showToast(e.getMessage());
        }


    }

    /**
     * Checks every image the model returns, not just this visit's, and returns false with a toast
     * at the first one that has a blank name, a missing binary, or a blank MD5 that cannot be
     * rebuilt.
     */
    public boolean validateVisitData(String visitId) {

        ArrayList<ImageToUploadBean> allImagesList = model.getImagesList();
        ArrayList<ImageToUploadBean> alltempFiles = new ArrayList<>();
        for (ImageToUploadBean imageToUploadBean : allImagesList) {
            Log.i(TAG, "validateVisitData: " + imageToUploadBean.toString());
            if (imageToUploadBean.getImageName().trim().isEmpty()) {
                alltempFiles.add(imageToUploadBean);
                mView.get().showToast("Please re take Image");
                return false;
            } else {
                if (imageToUploadBean.getImageBinary() != null && !imageToUploadBean.getImageBinary().trim().isEmpty()) {
                    // A blank MD5 is rebuilt from the stored binary and read back from the model;
                    // the image fails only if the reread copy still has none.
                    if (imageToUploadBean.getImageFileMD5().trim().isEmpty()) {
                        reCreateMD5OfImage(imageToUploadBean.getImageName(), imageToUploadBean.getImageBinary());
                        ImageToUploadBean updatedImage = model.getImageByName(imageToUploadBean.getImageName());
                        if (updatedImage == null || updatedImage.getImageFileMD5() == null || updatedImage.getImageFileMD5().trim().isEmpty()) {
                            alltempFiles.add(imageToUploadBean);
                            mView.get().showToast("Please re take Image");
                            return false;
                        }
                    }
                } else {
                    alltempFiles.add(imageToUploadBean);
                    mView.get().showToast("Please re take Image");
                    return false;
                }
            }

        }
        return alltempFiles.size() <= 0;
    }


    // Writes the image to a temporary file to compute its MD5, then stores the MD5 on the saved image
    public void reCreateMD5OfImage(String ImageName, String imageBinary) {
        // Decodes the stored Base64 back into a bitmap so it can be written out as a file.
        Bitmap imgbitmap = ImageBinaryConvertor.getBitmapFromBase64String(imageBinary);
        String imageMD5;
        // A temporary folder in external storage, created on first use.
        File dirfile = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
        File applicationImageFile;
        try {
            if (!dirfile.exists()) {
                dirfile.mkdir();
            }

            applicationImageFile = new File(dirfile, ImageName);
            OutputStream applicationFile = new BufferedOutputStream(
                    new FileOutputStream(applicationImageFile));
            // The MD5 is of the PNG written here, which can differ from the MD5 of the camera's
            // file for the same picture.
            imgbitmap.compress(Bitmap.CompressFormat.PNG, 100, applicationFile);
            applicationFile.close();
            imageMD5 = CustomMethods.getMd5OfFile(applicationImageFile.getAbsolutePath());
            Log.i(TAG, "reCreateMD5OfImage:-- newMD5: " + imageMD5);

            // The temporary file is removed once its MD5 is known.
            if (applicationImageFile.exists()) {
                applicationImageFile.delete();
            }

            // If no image row has this name, the update throws and is caught below, leaving the
            // MD5 blank, so validateVisitData then rejects the image.
            ImageToUploadBean itemforUpdate = model.getImageByName(ImageName);
            itemforUpdate.setImageFileMD5(imageMD5);
            model.updateImage(itemforUpdate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
