/*
 * Lets an auditor start the working day. Once the map is ready, it either shows a start that was
 * recorded earlier and passed in as JSON, or takes one location fix, marks it with an accuracy
 * circle, asks the server for the date and looks up a place name, and fills a DayStartData bean
 * from those callbacks. Pressing start day checks for today's visits, a network connection and a
 * valid device date. It then posts the bean on a background thread, and on code 0 it saves the
 * bean, the day-started flag and the current date in local preferences. onResume checks the app's
 * allowed time against the server, and when GPS is off a dialog either opens location settings or
 * closes the screen.
 */
package com.dorvenia.psaudit;

import ak.andro.kumaraakash86.akuniversalhelper.Alerts.AKSnackFunctions;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.dorvenia.customclasses.AppVersionTimeChecker;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.dataclasses.AuditorSettings;
import com.dorvenia.dataclasses.DayStartData;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import cz.msebera.android.httpclient.Header;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.io.IOException;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayStartActivity extends AppCompatActivity implements OnMapReadyCallback {

    LinearLayout cont;
    View div;
    RelativeLayout main;
    /**
     * Read from the intent in onCreate. When true, the screen only displays the stored start and
     * never requests a location fix, shows pd or opens the GPS dialog.
     */
    boolean shouldShowStaticData ;
    ImageView icoLocation;
    TextView tvLocName;
    TextView tvTime,tvAccuracy;
    /**
     * The earlier day start, deserialized from the "datStartdata" extra; it is only set in display
     * mode, and onMapReady parses its latitude and longitude strings as doubles.
     */
    DayStartData dayStartOriginBean;
    ImageView icoTime;
    ImageButton btnRefresh;
    Button btnStartDay;
    private GoogleMap mMap;
    /**
     * pd covers the location and place name lookups and can be cancelled; pdPost covers the day
     * start upload and cannot be dismissed by the user.
     */
    ProgressDialog pd,pdPost;
    /**
     * Keeps repeated GPS checks from stacking dialogs; showGPSDialog sets it and the dialog's
     * buttons clear it.
     */
    boolean isDialogShowing = false;
    /**
     * Created in onMapReady and filled piece by piece by separate asynchronous callbacks
     * (location, server date, place name), so any field whose callback has not returned yet is
     * still empty at upload time.
     */
    DayStartData bean = null;
    /**
     * The map's only accuracy circle; drawCircle removes it before adding a new one.
     */
    private Circle circle = null;
    private String TAG = "DayStartActivity";
    LocalStoragePreferences lsp;
    public static final String TIME_SERVER = "pk.pool.ntp.org";
    /**
     * The only current-location marker; each new fix removes the previous marker first.
     */
    Marker currentMarker;
    /**
     * Request code passed when location settings are opened from the GPS dialog.
     */
    static final int REQUEST_CODE_GPS = 1022;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_start);
        // A grant that arrives later is handled in onRequestPermissionsResult, which recreates the
        // activity.
        CustomMethods.checkLocationPermissions(this);

        // Must run before btnRefresh and btnStartDay are used below, since this class never looks
        // them up another way.
        ButterKnife.bind(this);
        pdPost = new ProgressDialog(this);
        pdPost.setMessage("Please wait...");
        pdPost.setCancelable(false);
        pd = new ProgressDialog(this);
        pd.setMessage("Please wait...");
        SetFont setFont = new SetFont();
        // Applies the app's font to every view under the root layout.
        setFont.setFont(DayStartActivity.this, (ViewGroup) findViewById(R.id.main));

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null){
            (getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            (getSupportActionBar()).setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.txt_start_day));
        }

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady runs once the map has loaded, and all location work starts there rather than
        // here.
        mapFragment.getMapAsync(this);

        shouldShowStaticData = getIntent().getBooleanExtra("shouldShowStaticData",false);
        // In display mode the refresh control is hidden, and the button text and title change only
        // when the stored start has a time.
        if (shouldShowStaticData){
            btnRefresh.setVisibility(View.GONE);
            Gson gson = new Gson();
             dayStartOriginBean = gson.fromJson(getIntent().getStringExtra("datStartdata"),DayStartData.class);
             if (dayStartOriginBean.getOriginDateTime() != null){
                 String month = CustomMethods.getMonth(dayStartOriginBean.getOriginDateTime());
                 btnStartDay.setText("Started at "+month);
                 getSupportActionBar().setTitle("Day Started");
             }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (CustomMethods.isNetworkConnected(this)){
            // Runs on every return to the screen, so coming back from location settings also
            // rechecks the app time.
            checkAppTime();
        }

    }

    public void checkAppTime()
    {

        final LocalStoragePreferences lsp = LocalStoragePreferences.getInstance(this);
        // A stored company code is required because it selects the server domain; with an empty
        // code no request is sent.
        if (!lsp.getCompanyCode().equals("") && lsp.getCompanyCode().length()>0 && CustomMethods.isNetworkConnected(this))
        {
            String clientCode = PhpConnectivity2.devServerConnect(lsp.getCompanyCode());
            String url = PhpConnectivity2.getDomain(lsp.getCompanyCode()) + "sync/?type=AppVersion&clientcode="+clientCode;

            Log.d(TAG,"Check App Version URL: "+url);

            AndroidNetworking.post(url)
                    .setTag(TAG)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG,"Response: "+response);
                            try {
                                AppVersionTimeChecker versionChecker = new AppVersionTimeChecker(response);
                                boolean validTime = versionChecker.saveAndCheckAppValidTime(lsp);
                                if (!validTime) {
                                    Intent intent = new Intent(DayStartActivity.this, InvalidTimeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            }catch (Exception ex){
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // A network error only shows a toast; the screen stays usable.
                            showToast(makeToast(3,getString(R.string.error_network_connection)));
                        }
                    });

        }
    }

    /**
     * Always builds a LENGTH_LONG toast; the duration argument has no effect on it.
     */
    private Toast makeToast(int duration, String stringMsg)
    {

        return  Toast.makeText(this, stringMsg, Toast.LENGTH_LONG);
    }

    public void showToast(Toast message)
    {
        message.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Makes the toolbar's up arrow behave like the back button.
            case android.R.id.home:
                this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called once the map is available. Shows either the stored day start location
     * or requests a single location fix and fills the day start data from it.
     */

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // A new bean replaces any earlier one each time the map becomes ready, so its location
        // fields come only from the fix below.
        bean  = new DayStartData();


        // Shows pd when GPS is on and the screen is not in display mode, or the GPS dialog when
        // GPS is off; getLocationName later dismisses pd.
        checkGPS();

        if (shouldShowStaticData){
            // DayStartData stores coordinates as strings, so they are parsed back here; a
            // non-numeric value throws NumberFormatException.
            LatLng sydney = new LatLng(Double.parseDouble(dayStartOriginBean.getLatitude()), Double.parseDouble(dayStartOriginBean.getLogitude()));
            mMap.addMarker(new MarkerOptions().position(sydney).title("Your Current location"));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16));
            tvAccuracy.setText("Accuracy "+dayStartOriginBean.getAccuracy());
            tvLocName.setText(dayStartOriginBean.getLocationName());
        }else {
            checkGPS();
            SmartLocation smartLocation = SmartLocation.with(getApplicationContext());
            // oneFix delivers a single update using navigation-grade location settings and then
            // stops; later refreshes go through onViewClicked.
            smartLocation.location()
                    .oneFix()
                    .config(LocationParams.NAVIGATION)
                    .start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            LatLng sydney = new LatLng(location.getLatitude(), location.getLongitude());

                            if (currentMarker != null)
                                currentMarker.remove();

                            currentMarker = mMap.addMarker(new MarkerOptions().position(sydney).title("Your Current location"));
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16));

                            // The server date and the place name are requested only after a fix
                            // arrives, so their callbacks fill bean after the coordinates below.
                            getDataFromServer();

                            // Passed as "lat,lng", for example "28.6,77.2", which getLocationName
                            // appends to the geocoding query.
                            getLocationName(sydney.latitude + "," + sydney.longitude);

                            tvAccuracy.setText("Accuracy "+location.getAccuracy());

                            // The radius is the fix's accuracy in metres, so an accuracy of 25.0
                            // draws a 25 m circle around the marker.
                            drawCircle(sydney, location.getAccuracy());

                            // All values are stored as strings, and the auditor id is the saved
                            // user id.
                            bean.setAccuracy(""+location.getAccuracy());
                            bean.setLatitude(""+location.getLatitude());
                            bean.setLogitude(""+location.getLongitude());
                            bean.setAuditorId(""+ LocalStoragePreferences.getInstance(DayStartActivity.this).getUserId());
                        }
                    });
        }
    }

    public void getDataFromServer() {



        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");

        // 600000 ms is ten minutes.
        int timeOut = 600000;
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(timeOut);

        int userId = LocalStoragePreferences.getInstance(this).getUserId();
        String token = LocalStoragePreferences.getInstance(this).getToken();
        String url = PhpConnectivity2.getDomain(LocalStoragePreferences.getInstance(this).getCompanyCode()) + "sync/?type=ServerDate&token=" + token + "&aui=" + userId;
        Log.i("url",url.replace(token, ""));

        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody) {
                // The body must be JSON with a non-empty "Date" string. That string becomes the
                // global server time, the displayed time and the bean's origin time, and it is
                // stored before isValidDate is asked. If isValidDate fails, WrongTimeActivity
                // opens with the server time as actualTime. A null body does nothing.
                if (responseBody != null) {
                    String jsonString = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String date = jsonObject.getString("Date");
                        Log.i("+++", "onSuccess: "+date);
                        if (date != null && !date.equals("")) {
                            LocalStoragePreferences.getInstance(DayStartActivity.this).setGlobalServerTime(date);
                            tvTime.setText(date);
                            bean.setOriginDateTime(date);
                            if (!CustomMethods.isValidDate(DayStartActivity.this)){
                                Intent intent = new Intent(DayStartActivity.this,WrongTimeActivity.class);
                                intent.putExtra("actualTime",date);
                                startActivity(intent);
                            }

                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing "Date" key leads to the error dialog, whose
                        // buttons both close the screen.
                        e.printStackTrace();
                        showTimerErrorDialog();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Any HTTP failure also ends in the error dialog that closes the screen.
                showTimerErrorDialog();
            }
        });

    }

    /**
     * Reverse-geocodes a "lat,lng" string through the Google Geocoding web service and uses the
     * first result's formatted_address as the place name for both the label and bean.
     */
    public void getLocationName(String latLng) {

        int timeOut = 600000;
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(timeOut);

        if (latLng != null) {
            String server = System.getProperty("psaudit.server");
            String url = (server != null ? server + "geocode/json" : "https://maps.googleapis.com/maps/api/geocode/json") + "?sensor=false&language=en&latlng=" + latLng;

            client.get(
                    url, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);

                            try {
                                // Only status "OK" reads the first result; any other status keeps
                                // the previous place name. pd is dismissed either way, but an
                                // exception during parsing skips the dismiss.
                                if (response.getString("status").equals("OK")) {
                                    JSONArray str = response.getJSONArray("results");
                                    JSONObject formattedAddress = str.getJSONObject(0);
                                    String place = formattedAddress.getString("formatted_address");
                                    tvLocName.setText(place);
                                    bean.setLocationName(place);
                                }
                                pd.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            pd.dismiss();
                        }

                    });
        }else {
            // With a null argument nothing is requested and only the progress dialog is closed.
            pd.dismiss();
        }
    }

    /**
     * With a stroke width of 0 only the fill is drawn, and removing the old circle first keeps a
     * single circle on the map.
     */
    private void drawCircle(LatLng point, double radius) {

        if (circle != null)
            circle.remove();

        // Instantiating CircleOptions to draw a circle around the marker
        CircleOptions circleOptions = new CircleOptions();
        // Fill color of the circle
        circleOptions.fillColor(getResources().getColor(R.color.cirletransparent));
        // Border color of the circle
        circleOptions.strokeColor(getResources().getColor(R.color.highlightColor));
        // Border width of the circle
        circleOptions.strokeWidth(0);
        circleOptions.center(point);
        circleOptions.radius(radius);
        // Adding the circle to the GoogleMap
        circle = mMap.addCircle(circleOptions);
    }

    /**
     * Takes a new fix and refreshes the marker, server time, place name and accuracy circle.
     * Like onMapReady, it writes the new coordinates and accuracy into bean; the server time and
     * place name callbacks update the rest of bean.
     */
    public void onViewClicked() {

        // Goes ahead only when checkLocationPermissions returns true; otherwise this call does
        // nothing.
        if (CustomMethods.checkLocationPermissions(this)){
            checkGPS();
            SmartLocation smartLocation = SmartLocation.with(getApplicationContext());
            smartLocation.location()
                    .oneFix()
                    .config(LocationParams.NAVIGATION)
                    .start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            LatLng sydney = new LatLng(location.getLatitude(), location.getLongitude());
                            if (currentMarker != null)
                                currentMarker.remove();

                            currentMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(getResources().getString(R.string.txt_your_currentLocation)));
                            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 16));

                            getDataFromServer();

                            getLocationName(sydney.latitude + "," + sydney.longitude);

                            tvAccuracy.setText("Accuracy " + location.getAccuracy());

                            drawCircle(sydney, location.getAccuracy());

                            bean.setAccuracy(""+location.getAccuracy());
                            bean.setLatitude(""+location.getLatitude());
                            bean.setLogitude(""+location.getLongitude());
                        }
                    });
        }



    }

    public void btn_startDay() {
        // At least one visit must be stored for today's "yyyy-MM-dd" date; with none, only a toast
        // is shown.
        if (new StoresToVisitTableHelper(this).getVisitAndCountByDate(CustomMethods.getCurrentDateTime("yyyy-MM-dd")) > 0){
            lsp = LocalStoragePreferences.getInstance(this);
                // In display mode the day has already started, so only a success snackbar appears.
                if (shouldShowStaticData){
                    AKSnackFunctions.ShowSnackbar(this,getResources().getString(R.string.txt_dayStr_alreadyDayStarted), AKSnackFunctions.SnackType.Success);;
                }else {
                    if (CustomMethods.isNetworkAvailable(this)){
                        // bean is created in onMapReady, so null means the map was never ready. A
                        // non-null bean can still lack coordinates or a time if their callbacks
                        // have not arrived.
                        if (bean != null) {
                            if (CustomMethods.isValidDate(this)){
                                // The POST runs in doInBackground off the UI thread, and the reply
                                // is handled on the UI thread in onPostExecute.
                                new AsyncTask<String, String, String>() {
                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        pdPost.show();
                                    }

                                    @Override
                                    protected String doInBackground(String... p) {
                                        String response = "";
                                        try {
                                            // An IOException leaves the response as an empty
                                            // string, which fails JSON parsing in onPostExecute,
                                            // where it is only logged.
                                            response = PhpConnectivity2.postDayStart(new Gson().toJson(bean), lsp.getToken(), lsp.getCompanyCode(), lsp.getUserId());
                                            Log.i("+++", "doInBackground: ");
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        return response;
                                    }

                                    @Override
                                    protected void onPostExecute(String s) {
                                        super.onPostExecute(s);

                                        try {
                                            Log.i("=====", "onPostExecute: " + s);
                                            JSONObject jsonObject = new JSONObject(s);
                                            int code = jsonObject.getInt("Code");
                                            // Code 0 means the start was accepted. The bean is
                                            // saved, and the auditor settings get dayStarted 1 and
                                            // the text before the first space of the origin time,
                                            // so a yyyy-MM-dd HH:mm:ss value gives its yyyy-MM-dd
                                            // part. The screen then finishes.
                                            if (code == 0) {
                                                lsp.setDayStartData(bean);
                                                AuditorSettings auditorSettings = lsp.getAuditorSettings();
                                                auditorSettings.setDayStarted(1);
                                                String data = bean.getOriginDateTime();
                                                String[] dates = data.split(" ");
                                                Log.i("+++++","Current Date: "+dates[0]);
                                                auditorSettings.setCurrentDate(dates[0]);
                                                lsp.setAuditorSettings(auditorSettings);
                                                pdPost.dismiss();
                                                finish();
                                            } else {
                                                // Any other code closes pdPost and shows a retry
                                                // toast, leaving the screen open.
                                                if (pdPost.isShowing())
                                                    pdPost.dismiss();
                                                Toast.makeText(DayStartActivity.this, "Something went wrong please try again!", Toast.LENGTH_SHORT).show();
                                            }

                                            String msg = jsonObject.getString("Content");

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (pdPost.isShowing()) {
                                                pdPost.dismiss();
                                                Toast.makeText(DayStartActivity.this, "Something went wrong please try again!", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                }.execute();
                            }else {
                                // Sends the user to WrongTimeActivity with the server time when
                                // one was received; otherwise only a toast is shown.
                                if (bean.getOriginDateTime() != null && bean.getOriginDateTime().length() > 0){
                                    Intent intent = new Intent(DayStartActivity.this,WrongTimeActivity.class);
                                    intent.putExtra("actualTime",bean.getOriginDateTime());
                                    startActivity(intent);
                                }else {
                                    Toast.makeText(this, "Date Not Getting", Toast.LENGTH_LONG).show();
                                }

                            }
                        }else {
                            AKSnackFunctions.ShowSnackbar(this,getResources().getString(R.string.txt_dayStr_coordinate), AKSnackFunctions.SnackType.Alert);;
                        }
                    }else {
                        AKSnackFunctions.ShowSnackbar(this,getResources().getString(R.string.txt_dayStr_NoInterNet), AKSnackFunctions.SnackType.Alert);;
                    }
                }
        }else {
            Toast.makeText(this, "No Visits found for today!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Looks only at the GPS provider, so network-based location being on does not count. When GPS
     * is off, any open pd is closed before the dialog appears.
     */
    private void checkGPS() {
        Log.e("checkGps called","");
        Context context = getApplicationContext();
        LocationManager lm = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (pd.isShowing()){
                pd.dismiss();
            }
            showGPSDialog();
        }else {
            if (!shouldShowStaticData)
                pd.show();
        }
    }

    void showGPSDialog(){
        // Shown only when no GPS dialog is already up and the screen is not in display mode.
        // Enable opens system location settings with REQUEST_CODE_GPS and shows pd; Cancel
        // finishes the activity.
        if (!isDialogShowing && !shouldShowStaticData) {
            final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
            mAlert.setTitle("Warning!");
            mAlert.setIcon(android.R.drawable.ic_dialog_alert);
            mAlert.setMessage("GPS location service is disabled. Kindly enable to proceed.");
            mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
            // Not cancelable, so the user must press one of the two buttons.
            mAlert.setCancelable(false);
            mAlert.setPositiveButton("Enable GPS", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlert.dismiss();
                    Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
                    DayStartActivity.this.startActivityForResult(myIntent, REQUEST_CODE_GPS);
                    isDialogShowing = false;
                    pd.show();
                }
            });
            mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAlert.dismiss();
                    isDialogShowing = false;
                    DayStartActivity.this.finish();
                }
            });

            mAlert.show();
        }
        // Set true even when the dialog was skipped, and reset only by the dialog's buttons.
        isDialogShowing = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes pd and pdPost so they are not left attached to a destroyed window.
        if (pd.isShowing()){
            pd.dismiss();
        }
        if (pdPost.isShowing()){
            pdPost.dismiss();
        }
    }

    void showTimerErrorDialog(){
        // Both buttons dismiss the dialog and finish the screen, so a failed server time lookup
        // always ends this day start attempt.
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
        mAlert.setTitle("Error");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("Connection Failed!. Please check your internet connection");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Ok", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                DayStartActivity.this.finish();
            }
        });
        mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                DayStartActivity.this.finish();
            }
        });

        mAlert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 123 is handled. When its first result is granted, the activity is
        // recreated on the UI thread, so onCreate and the map setup run again with the permission;
        // a denial does nothing.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recreate();
                        }
                    });

                }
                return;
            }
        }
    }


}
