/*
 * Lets the user search stores on the server and turn one of them into an unplanned visit stored
 * locally. onViewClicked sends the search text with the token, company code and user id from
 * LocalStoragePreferences, parses the returned array into listUnlpanned behind a placeholder at
 * index 0, fills the spinner and opens it. Picking a real entry asks for confirmation, then posts
 * that store's id; a SUCCESS reply's Data object becomes a VisitsData row and a StoreData row in
 * the local tables and the screen closes, while FAIL shows the server's message. Spinner positions
 * index listUnlpanned directly.
 */
package com.dorvenia.psaudit;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.UnPlannedBean;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.dialog.CustomProgressDialog;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnPlannedPjpActivity extends AppCompatActivity {

    Spinner spSearchStores;
    EditText etSearchStores;
    TextView btnSearch;
    ListView list;
    FloatingActionButton fab;
    TextView tvNotAvailable;
    /**
     * Rebuilt by every search; when parsing gets that far, index 0 holds a placeholder with no
     * store id and real stores start at 1.
     */
    List<UnPlannedBean> listUnlpanned;
    /**
     * Holds the last toast shown so a new message can cancel it instead of queuing behind it.
     */
    Toast t;
    LocalStoragePreferences lsp;
    boolean loadSpinner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_planned_pjp);
        ButterKnife.bind(this);
        // Supplies the token, company code and user id sent with both server calls.
        lsp = LocalStoragePreferences.getInstance(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }



        spSearchStores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

             @Override
             public void onItemSelected(AdapterView<?> parent, View arg1, int i, long arg3) {
                // Network is checked first; offline, only the connect-to-internet toast is shown.
                if (CustomMethods.isNetworkAvailable(UnPlannedPjpActivity.this)) {
                    if (i != 0) {
                        // Position i indexes listUnlpanned directly because the spinner adapter
                        // was built on this same list.
                        final UnPlannedBean unPlannedBean = listUnlpanned.get(i);
                        final CustomConfirmationDialog standardDialog = new CustomConfirmationDialog(UnPlannedPjpActivity.this);
                        standardDialog.setIcon(R.drawable.ic_warning_white_36dp);
                        standardDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        standardDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                        standardDialog.setNegativeButton("No", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                standardDialog.dismiss();
                            }
                        });
                        standardDialog.setPositiveButton("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The response field is written on the background thread and read
                                // in onPostExecute, which runs on the UI thread after
                                // doInBackground returns.
                                new AsyncTask() {
                                    String response = "";
                                    CustomProgressDialog pd;

                                    @Override
                                    protected void onPreExecute() {
                                        super.onPreExecute();
                                        // The progress dialog is created and shown on the UI
                                        // thread before the request starts and is dismissed in
                                        // onPostExecute.
                                        pd = new CustomProgressDialog(UnPlannedPjpActivity.this);
                                        pd.setMessage("Please Wait..");
                                        pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                        pd.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                                        pd.show();
                                    }

                                    @Override
                                    protected Object doInBackground(Object[] params) {
                                        try {
                                            Log.i("+++", "StoreId: " + unPlannedBean.getStoreId());
                                            // An IOException is only printed, leaving response as
                                            // the empty string.
                                            response = PhpConnectivity2.postStoreCode(unPlannedBean.getStoreId(), lsp.getToken(), lsp.getCompanyCode(), lsp.getUserId());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Object o) {
                                        super.onPostExecute(o);
                                        Log.i("+++", "onPostExecute: " + response);
                                        try {
                                            // The reply must be a JSON object whose response key
                                            // is FAIL or SUCCESS; any other value only dismisses
                                            // the progress dialog.
                                            JSONObject jsonObject = new JSONObject(response);
                                            String msg = jsonObject.getString("response");
                                            // On FAIL the text under the message key is shown in
                                            // an alert that offers only Ok.
                                            if (msg.equals("FAIL")) {
                                                String message = jsonObject.getString("message");
                                                final CustomAlertDialog confim = new CustomAlertDialog(UnPlannedPjpActivity.this);
                                                confim.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                                confim.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                                                confim.setMessage(message);
                                                confim.setTitle("Alert");
                                                confim.setActionButton("Ok", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        confim.dismiss();
                                                    }
                                                });
                                                confim.show();
                                            } else if (msg.equals("SUCCESS")) {

                                                // Every Data field is read as a string and parsed
                                                // where a number is needed, e.g. StoreId "42"
                                                // becomes 42; a missing key or non-numeric text
                                                // throws, and the catch below then skips both
                                                // inserts and the close.
                                                JSONObject jsonObjData = jsonObject.getJSONObject("Data");

                                                VisitsData visitsData = new VisitsData();
                                                visitsData.setPJPId(Integer.parseInt(jsonObjData.getString("PJPId")));
                                                visitsData.setVisitId(jsonObjData.getString("VisitId"));
                                                visitsData.setModuleIds(jsonObjData.getString("ModuleIds"));
                                                // StoreId is parsed for the visit row here and again
                                                // for the store row, so both rows carry the same id.
                                                visitsData.setStoreId(Integer.parseInt(jsonObjData.getString("StoreId")));
                                                visitsData.setVisitCompleted(Integer.parseInt(jsonObjData.getString("VisitCompleted")));
                                                visitsData.setVisitDate(jsonObjData.getString("VisitDate"));
                                                visitsData.setRejectedVisitId(Integer.parseInt(jsonObjData.getString("RejectedVisitId")));

                                                StoreData storeData = new StoreData();
                                                storeData.setStoreId(Integer.parseInt(jsonObjData.getString("StoreId")));
                                                storeData.setStoreName(jsonObjData.getString("StoreName"));
                                                storeData.setChannelId(Integer.parseInt(jsonObjData.getString("ChannelId")));
                                                storeData.setLocality(jsonObjData.getString("Location"));
                                                storeData.setSubLocality(jsonObjData.getString("SubLocation"));
                                                storeData.setLandmark(jsonObjData.getString("Landmark"));
                                                storeData.setAddress(jsonObjData.getString("Address"));
                                                storeData.setContactPersonName(jsonObjData.getString("ContactPersonName"));
                                                storeData.setContactPersonNumber(jsonObjData.getString("ContactPersonMobileNumber"));
                                                // The TownId value goes through setTown as a string,
                                                // unparsed.
                                                storeData.setTown(jsonObjData.getString("TownId"));
                                                storeData.setLatitude(Double.parseDouble(jsonObjData.getString("Latitude")));
                                                storeData.setLongitude(Double.parseDouble(jsonObjData.getString("Longitude")));
                                                storeData.setStatus(Integer.parseInt(jsonObjData.getString("Status")));
                                                storeData.setRegionId(jsonObjData.getString("RegionId"));


                                                Log.i("+++", "onPostExecute: " + new Gson().toJson(visitsData));
                                                // The visit row is inserted before the store row,
                                                // and only after every field above parsed; then the
                                                // toast is shown and onBackPressed leaves the
                                                // screen.
                                                new VisitsTableHelper(UnPlannedPjpActivity.this).insert(visitsData);
                                                new StoresToVisitTableHelper(UnPlannedPjpActivity.this).insert(storeData);
                                                Toast.makeText(UnPlannedPjpActivity.this, "Visit successfully generated !", Toast.LENGTH_SHORT).show();
                                                onBackPressed();
                                            }
                                            pd.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            pd.dismiss();
                                            Toast.makeText(UnPlannedPjpActivity.this, "Unable to add visit, please try again", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }.execute();
                            }
                        });
                        // The dialog is titled with the selected store's name and shown only after
                        // both buttons are wired.
                        standardDialog.setTitle("" + unPlannedBean.getStoreName());
                        standardDialog.setMessage(getResources().getString(R.string.confirm_visit_add_to_store));
                        standardDialog.show();
                    } else {
                        // Position 0 is the placeholder, so selecting it only logs.
                        Log.i("+++", "i>0: ");
                    }
                } else {
                    // Cancels any previous toast before showing the new one, the same pattern used
                    // in onViewClicked.
                    if (t != null) {
                        t.cancel();
                    }
                    t = Toast.makeText(UnPlannedPjpActivity.this, "" + getResources().getString(R.string.txt_connectToInternet), Toast.LENGTH_SHORT);
                    t.show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts a store search for the text in etSearchStores; it needs network and a non-empty
     * query, otherwise it shows a toast and sends nothing.
     */
    public void onViewClicked() {

        final String query = etSearchStores.getText().toString();
        if (CustomMethods.isNetworkAvailable(this)) {
            if (query.length() > 0) {
                // The list is replaced on the UI thread before the task starts and filled in the
                // background; onPostExecute reads it only after doInBackground has returned.
                listUnlpanned = new ArrayList<>();
                loadSpinner = false;
                new AsyncTask() {
                    CustomProgressDialog pd;
                    String response = "";
                    boolean failed;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        pd = new CustomProgressDialog(UnPlannedPjpActivity.this);
                        pd.setTitle("Loading...");
                        pd.setMessage("Please Wait");
                        // Not cancelable, so the user waits for the search to finish before acting
                        // again.
                        pd.setCancelable(false);
                        pd.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        pd.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                        pd.show();
                    }

                    @Override
                    protected Object doInBackground(Object[] params) {
                        try {
                            response = PhpConnectivity2.postStoreSearch(query, lsp.getToken(), lsp.getCompanyCode(), lsp.getUserId());

                            // The reply must be a JSON array; if the request or parsing throws,
                            // the exception is printed and whatever was already added stays in the
                            // list.
                            JSONArray storeCodeAr = new JSONArray(response);
                            // The placeholder goes in first: Select Store when results exist, No
                            // Store Found otherwise, e.g. an empty array leaves a one-item list
                            // holding only No Store Found.
                            if (storeCodeAr.length() > 0) {
                                UnPlannedBean bean = new UnPlannedBean();
                                bean.setStoreName("Select Store");
                                listUnlpanned.add(bean);
                            } else {
                                UnPlannedBean bean = new UnPlannedBean();
                                bean.setStoreName("No Store Found");
                                listUnlpanned.add(bean);
                            }

                            // Each entry needs StoreCode, StoreId and StoreName; StoreId is kept
                            // as text and later sent unchanged to postStoreCode.
                            for (int i = 0; i < storeCodeAr.length(); i++) {
                                JSONObject jsonObject = storeCodeAr.getJSONObject(i);
                                UnPlannedBean bean = new UnPlannedBean();
                                bean.setStoreCode(jsonObject.getString("StoreCode"));
                                bean.setStoreId(jsonObject.getString("StoreId"));
                                bean.setStoreName(jsonObject.getString("StoreName"));

                                listUnlpanned.add(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            failed = true;
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Object o) {
                        super.onPostExecute(o);
                        // ArrayAdapter shows each UnPlannedBean by its toString() text,
                        // placeholder included at position 0.
                        ArrayAdapter adb = new ArrayAdapter(UnPlannedPjpActivity.this, android.R.layout.simple_spinner_dropdown_item, listUnlpanned);
                        spSearchStores.setAdapter(adb);
                        // performClick opens the dropdown at once, so the results appear without
                        // another tap.
                        if (failed) {
                            if (t != null) {
                                t.cancel();
                            }
                            t = Toast.makeText(UnPlannedPjpActivity.this, "Unable to search stores, please try again", Toast.LENGTH_SHORT);
                            t.show();
                        } else {
                            spSearchStores.performClick();
                        }
                        pd.dismiss();
                        Log.i("+++", "onPostExecute:  " + response);
                    }
                }.execute();
            } else {
                // Empty query: only a prompt toast, replacing any previous one.
                if (t != null) {
                    t.cancel();
                }
                t = Toast.makeText(this, "Please Search Store", Toast.LENGTH_SHORT);
                t.show();
            }
        } else {
            if (t != null) {
                t.cancel();
            }
            t = Toast.makeText(this, "" + getResources().getString(R.string.txt_connectToInternet), Toast.LENGTH_SHORT);
            t.show();
        }
    }
}
