/*
 * Uploads the locally stored auditor locations to the server in the background, then empties the
 * local location table. onPreExecute reads every stored row on the UI thread. doInBackground
 * serialises the rows with AuditorLocGsonParser and posts them with the saved token and company
 * code. onPostExecute then clears the table unless the upload threw an IOException.
 */
package com.dorvenia.serverconnectivity;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.AuditorLocationTableHelper;
import com.dorvenia.dataclasses.AuditorLocationBean;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.psaudit.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

public class AsyncUpdateLoc extends AsyncTask<String, String, Boolean> {

    String errorType = "", msg = "";
    Context context;
    MyApplication app;
    Timer t;
    String imei;
    AuditorLocationTableHelper auditorLocationTableHelper;
    ArrayList<AuditorLocationBean> allLocations;
    String status;
    LocalStoragePreferences lsp;

    public AsyncUpdateLoc(Context context, Application application) {
        this.context = context;
        app = (MyApplication) application;
    }

    protected void onPreExecute() {
        super.onPreExecute();

        lsp = LocalStoragePreferences.getInstance(context);
        auditorLocationTableHelper = new AuditorLocationTableHelper(context);
        allLocations = new ArrayList<>();
        // The rows are read here, before doInBackground runs, so the background step works only on
        // this snapshot.
        allLocations = auditorLocationTableHelper.getAllLocations();
    }

    String url, value = "";

    @Override
    protected Boolean doInBackground(String... arg0) {
        try {
            // When there are no stored rows, nothing is sent and errorType stays empty, so the
            // table is still cleared afterwards.
            if (allLocations != null && allLocations.size() > 0) {
                msg = PhpConnectivity2.postAuditorLocationData(new AuditorLocGsonParser(allLocations).getAllLocationsJson(), lsp.getToken(), lsp.getCompanyCode());
            }
        } catch (IOException e) {
            // This marker makes onPostExecute keep the rows, so they remain in the table after a
            // failed upload.
            errorType = "I";
            CustomMethods.errorLog(e, "get", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
            e.printStackTrace();
        }
        return true;
    }


    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (!errorType.equals("I") && !errorType.equals("j")) {
            auditorLocationTableHelper.clearTable();
            Log.e("==", "=" + value + msg);
        }
    }


}
