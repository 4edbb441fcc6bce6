/*
 * Runs the shop-close screen as a passive view for ShopClosePresenter. onCreate binds the layout
 * through ShopCloseReasonActivity_ViewBinding, creates the presenter with this activity and passes
 * the saved state to presenter.viewCreated. The activity exposes the PresenterToView callbacks,
 * which read intent extras, hand widgets over, show or hide the GPS dialogs and print coordinates.
 * Every button click and activity result goes straight back to the presenter, so this class holds
 * no screen logic of its own.
 */
package com.dorvenia.psaudit.ShopCloseReason.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.ShopCloseReason.ShopCloseContractor;
import com.dorvenia.psaudit.ShopCloseReason.presenter.ShopClosePresenter;

public class ShopCloseReasonActivity extends AppCompatActivity implements ShopCloseContractor.PresenterToView {

    // Bound by ShopCloseReasonActivity_ViewBinding
    RadioGroup rgShopCloseReasons;
    TextView btn_submit;
    TextView btn_gps;
    TextView btn_cancel;

    ImageView imgTakeStoreImage;
    TextView tvLatitude;
    TextView tvLongitude;
    TextView tvUploadImg;
    EditText tv_disc;
    LinearLayout streLoc;
    LinearLayout ll_disc;
    TextView tvLatitudeIcon;
    TextView tvLongitudeIcon;

    /**
     * Passed to the presenter together with rgShopCloseReasons in provideViews.
     */
    RadioGroup.LayoutParams rgLayoutParams;
    ShopClosePresenter presenter;
    CustomProgressDialog customProgressDialog;
    /**
     * Dismissed in onDestroy if it is showing.
     */
    ProgressDialog pd;
    Bitmap bitmap;
    String ImageString, visitId;
    String ImageName;
    Uri outputFileUri;
    boolean isImageCaptured;
    double GpsLong, GpsLat;
    /**
     * Holds only the most recent error dialog, because showGpsErrorDialog builds a new one on each
     * call.
     */
    CustomConfirmationDialog gpsErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_close_reason);
        // Must come after setContentView, because the binding searches the window's decor view and
        // fails on any required view it cannot find.
        ButterKnife.bind(this);
        presenter = new ShopClosePresenter(this);
        presenter.viewCreated(savedInstanceState);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered, including request code 1022 from
        // navigateResultFullActivity, so the presenter must check requestCode itself.
        presenter.dispatchIntentCallBack(requestCode, resultCode, data);
    }

    @Override
    public void setViews(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.tb_act_reason);

        // The title and up arrow are set only when the layout has a toolbar, since
        // getSupportActionBar would have nothing to return otherwise.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("Shop close");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Both coordinate icons are glyph strings from R.string.ico_coordinates and only render as
        // icons in this asset font.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        tvLatitudeIcon.setTypeface(typeface);
        tvLatitudeIcon.setText(getResources().getString(R.string.ico_coordinates));

        tvLongitudeIcon.setTypeface(typeface);
        tvLongitudeIcon.setText(getResources().getString(R.string.ico_coordinates));
    }

    @Override
    public void setInstructionSet() {

    }

    @Override
    public void getIntentData() {
        visitId = getIntent().getStringExtra("visitId");
        String shdata = getIntent().getStringExtra("visitData");
        // Gson returns null for a null string, so a missing "visitData" extra reaches
        // passIntentData as a null StoreData.
        StoreData storeData = new Gson().fromJson(shdata, StoreData.class);
        presenter.passIntentData(visitId, storeData);
    }

    @Override
    public void provideViews() {
        // Hands the presenter its own references to the widgets, so it can fill the reason radio
        // group and show or hide sections directly.
        presenter.setViews(ll_disc, tv_disc, streLoc, imgTakeStoreImage, tvUploadImg, tvLatitude, tvLongitude, btn_submit, rgLayoutParams, rgShopCloseReasons);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imgTakeStoreImage.setImageBitmap(bitmap);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getDescriptionText() {
        // Returns the raw text, which is an empty string when nothing was typed.
        return tv_disc.getText().toString();
    }

    @Override
    public void hideGpsProgressDialog() {
        if (customProgressDialog != null)
            if (customProgressDialog.isShowing()) {
                // Dismissal is posted to the UI thread so the presenter can call this from a
                // location callback off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        customProgressDialog.dismiss();
                    }
                });
            }
    }

    @Override
    public void hideGpsErrorDialog() {
        if (gpsErrorDialog != null && gpsErrorDialog.isShowing()) {
            gpsErrorDialog.dismiss();
        }
    }

    @Override
    public void showGpsErrorDialog() {
        gpsErrorDialog = new CustomConfirmationDialog(this);
        gpsErrorDialog.setTitle("Warning");
        gpsErrorDialog.setIcon(android.R.drawable.ic_dialog_alert);
        gpsErrorDialog.setMessage("GPS location service is disabled. Kindly enable to proceed.");
        gpsErrorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        gpsErrorDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        // Not cancelable, so the user must choose Ok or No and the presenter always hears one of
        // them.
        gpsErrorDialog.setCancelable(false);
        gpsErrorDialog.setPositiveButton("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is told before the dialog closes.
                presenter.onDialogPositive();
                gpsErrorDialog.dismiss();
            }
        });

        gpsErrorDialog.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDialogNegative();

                gpsErrorDialog.dismiss();
            }
        });
        gpsErrorDialog.show();
    }

    @Override
    public void showGpsProgressDialog() {
        // A fresh, non-cancelable dialog each time, stored so hideGpsProgressDialog can dismiss
        // this exact instance.
        customProgressDialog = new CustomProgressDialog(this);
        customProgressDialog.setCanceledOnTouchOutside(false);
        customProgressDialog.setCancelable(false);
        customProgressDialog.setMessage("Getting GPS Coordinates please wait.");
        customProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customProgressDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        customProgressDialog.show();
    }

    @Override
    public void setGPSView(double GpsLat, double GpsLong) {
        // Runs on the UI thread. For example, lat 12.5 and long 77.25 give "Latitude:12.5" and
        // "Longitude:77.25".
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvLatitude.setText("Latitude:" + GpsLat);
                tvLongitude.setText("Longitude:" + GpsLong);
            }
        });
    }

    @Override
    public void navigateResultFullActivity(Intent intent) {
        // The result comes back through onActivityResult with request code 1022.
        startActivityForResult(intent, 1022);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    public void onClick(View view) {
        // Shared by the submit, GPS, cancel and image views through the binding, so the presenter
        // tells them apart by view id.
        presenter.buttonClicked(view.getId());
    }

    @Override
    protected void onDestroy() {
        // Dialogs still showing are dismissed so their windows do not outlive the activity.
        super.onDestroy();
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        if (gpsErrorDialog != null && gpsErrorDialog.isShowing()) {
            gpsErrorDialog.dismiss();
        }
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow enabled in setViews behaves like the system back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
