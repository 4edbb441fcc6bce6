/*
 * Logs a user in on a background thread and prepares local storage for that user. The constructor
 * creates the table helpers and starts the task. doInBackground calls the login endpoint and
 * parses the pipe-separated reply with LoginParser. On success it either refreshes the stored
 * profile of the same user, or wipes all local tables and preferences before saving a new user.
 * onPostExecute then passes "AUTHSUCCESS", the raw server reply or null to the callback.
 */
package com.dorvenia.serverconnectivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.GpsTableHelper;
import com.dorvenia.databases.MerchandisingAnswerTableHelper;
import com.dorvenia.databases.ModulePlanogramItemsTableHelper;
import com.dorvenia.databases.PropositionItemTableHelper;
import com.dorvenia.databases.SOSTableHelper;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.databases.VisibilityAnswerTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.psaudit.LoginActivityMvp.LoginContractor;
import com.dorvenia.psaudit.LoginActivityMvp.view.LoginActivityMvp;

public class LoginAsyncTask extends AsyncTask<String, String, String> {
    int userTypeId;
    private ProgressDialog progressDialog;
    String errorType = "";
    private String sUsername = "", sPassword = "";
    private String AUTHFAIL = "AUTHFAIL", INACTIVEUSER = "INACTIVE", INTERNETFAIL = "INTERNETFAIL", AUTHSUCCESS = "AUTHSUCCESS";
    private Context context;
    private String sClientCode;
    LoginContractor.onLoginPassedCommunication onLoginPassedCallback;
    VisitsTableHelper visitTableHelper;
    StoresToVisitTableHelper storesToVisitTableHelper;
    MerchandisingAnswerTableHelper merchandisingAnswerTableHelper;
    VisibilityAnswerTableHelper visibilityAnswerTableHelper;
    ModulePlanogramItemsTableHelper modulePlanogramItemsTableHelper;
    SOSTableHelper sosTableHelper;
    PropositionItemTableHelper propositionItemTableHelper;
    GpsTableHelper gpsTableHelper;

    public LoginAsyncTask(Context context, int userTypeId, String sUsername, String sPassword, String sClientCode,
                          LoginContractor.onLoginPassedCommunication onLoginPassedCallback) {
        this.sUsername = sUsername;
        this.sPassword = sPassword;
        this.sClientCode = sClientCode;
        this.userTypeId = userTypeId;
        this.context = context;
        this.onLoginPassedCallback = onLoginPassedCallback;
        visitTableHelper = new VisitsTableHelper(this.context);
        storesToVisitTableHelper = new StoresToVisitTableHelper(this.context);
        merchandisingAnswerTableHelper = new MerchandisingAnswerTableHelper(this.context);
        visibilityAnswerTableHelper = new VisibilityAnswerTableHelper(this.context);
        modulePlanogramItemsTableHelper = new ModulePlanogramItemsTableHelper(this.context);
        sosTableHelper = new SOSTableHelper(this.context);
        propositionItemTableHelper = new PropositionItemTableHelper(this.context);
        gpsTableHelper = new GpsTableHelper(this.context);
        // execute() is called last, so every table helper already exists when doInBackground uses
        // it.
        execute("a");
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is set up so the user cannot dismiss it, either by the back button or by
        // touching outside it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Logging in....");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected String doInBackground(String... arg0) {
        String data = PhpConnectivity2.Login(userTypeId, sUsername, sPassword, sClientCode);
        // A null reply marks a network failure. The null is then returned and reaches the callback
        // unchanged.
        if (data == null) {
            errorType = INTERNETFAIL;
            Log.e("Error Type", errorType);
        }
        else {
            LoginParser loginParser = new LoginParser(data);
            // Any reply whose first pipe field is not AUTHSUCCESS skips this block and is returned
            // as received, so the callback gets the server's own text.
            if (loginParser.isAuthSuccess()) {
                LocalStoragePreferences localStoragePreferences = LocalStoragePreferences.getInstance(context);
                //This means that the account is already in lsp
                if (loginParser.getUserId() == localStoragePreferences.getUserId()) {
                    localStoragePreferences.saveUserId(loginParser.getUserId());
                    localStoragePreferences.saveFirstName(loginParser.getFirstName());
                    localStoragePreferences.saveLastName(loginParser.getLastName());
                    localStoragePreferences.saveUserName(loginParser.getUsername());
                    localStoragePreferences.saveToken(loginParser.getToken());
                    localStoragePreferences.saveIsLoggedIn(true);
                    errorType = AUTHSUCCESS;
                    Log.e("Error Type", errorType);
                }
                else {
                    // If a different user logs in, every per-user table is emptied and the store
                    // counts are zeroed. Then all preferences are cleared. The new user's profile
                    // is written only after clear() has run.
                    visibilityAnswerTableHelper.clear();
                    storesToVisitTableHelper.clear();
                    merchandisingAnswerTableHelper.clear();
                    visitTableHelper.clear();
                    modulePlanogramItemsTableHelper.clear();
                    sosTableHelper.clear();
                    propositionItemTableHelper.clear();
                    gpsTableHelper.clear();
                    localStoragePreferences.setAssignedStoresCount(0);
                    localStoragePreferences.setTaggedStoresCount(0);
                    localStoragePreferences.setLastTotalStoresCount(0);

                    localStoragePreferences.clear();

                    localStoragePreferences.saveUserId(loginParser.getUserId());
                    localStoragePreferences.saveFirstName(loginParser.getFirstName());
                    localStoragePreferences.saveLastName(loginParser.getLastName());
                    localStoragePreferences.saveUserName(loginParser.getUsername());
                    localStoragePreferences.saveToken(loginParser.getToken());
                    localStoragePreferences.saveIsLoggedIn(true);

                }
                // The reply is replaced with the plain marker, so onPostExecute can spot success
                // whatever fields followed the first one.
                data = AUTHSUCCESS;

            }
        }
        return data;
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        Log.i("LoginCheck", "" + data);
        if (AUTHSUCCESS.equals(data)) {
            ((LoginActivityMvp) context).setResults();
            onLoginPassedCallback.onLoginPassed(AUTHSUCCESS);

        } else {
            // On failure the callback receives the server's reply text, or null after a network
            // failure.
            onLoginPassedCallback.onLoginPassed(data);
        }

    }
}
