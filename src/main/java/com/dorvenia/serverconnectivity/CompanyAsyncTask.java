/*
 * Sends a client company code to the server in the background and hands the raw server reply to a
 * callback on the main thread.
 */
package com.dorvenia.serverconnectivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dorvenia.interfaces.FetchDataCallbackInterface;

public class CompanyAsyncTask extends AsyncTask<String, String, String> {

    private ProgressDialog progressDialog;
    String errorType = "";
    private String sUsername = "", sPassword = "";
    private String AUTHFAIL = "AUTHFAIL", INTERNETFAIL = "INTERNETFAIL", AUTHSUCCESS = "AUTHSUCCESS";
    private Context context;
    private String sClientCode;
    FetchDataCallbackInterface callback;

    public CompanyAsyncTask(Context context, String sClientCode, FetchDataCallbackInterface callback) {
        this.sClientCode = sClientCode;
        this.context = context;
        // Construction starts the task at once, so callers must not call execute() again, because
        // an AsyncTask instance can run only once.
        execute("a");
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {
        return PhpConnectivity2.submitCompanyCode(sClientCode);
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        // The reply is passed on exactly as submitCompanyCode returned it, with no checks.
        callback.fetchDataCallback(data);
    }
}
