/*
 * Checks whether the installed app is older than the version the server lists for the company, and
 * reports the outcome through a callback. The background step fetches the server reply. The
 * main-thread step parses it and compares both versions as decimal numbers. When the device is
 * behind, it also opens OldAppVersionActivity. The callback receives "IO" for no reply, "" when up
 * to date, "old" when outdated and "SOMETHING" for any parse or lookup error.
 */
package com.dorvenia.serverconnectivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.interfaces.FetchDataCallbackInterface;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.psaudit.OldAppVersionActivity;

import java.net.UnknownHostException;

import org.json.JSONObject;

public class GetAppVersionTask extends AsyncTask<String, String, String> {

    public final String TAG = "GetAppVersionCodeAsync";

    LocalStoragePreferences localStoragePreferences;
    private Context context;
    private FetchDataCallbackInterface callbackInterface;

    public GetAppVersionTask(Activity context, FetchDataCallbackInterface callbackInterface){
        this.context = context;
        this.callbackInterface = callbackInterface;

        localStoragePreferences = LocalStoragePreferences.getInstance(context);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... arg0) {

        // The company code is lower-cased before it is sent with the request.
        String AppVersionResp = PhpConnectivity2.getAppVersionFromServer(
                LocalStoragePreferences.getInstance(context).getCompanyCode().toLowerCase());

        if (AppVersionResp != null && !AppVersionResp.isEmpty())
            return AppVersionResp;
        // A null or empty reply becomes the "IO" marker, so onPostExecute never receives null.
        return "IO";
    }

    @Override
    protected void onPostExecute(String data) {
        super.onPostExecute(data);
        Log.e(TAG, "--Result in onPostExecute: " + data);
        if(data.equals("IO")){
            callbackInterface.fetchDataCallback("IO");
        }else{
            try {
                JSONObject respObj = new JSONObject(data);
                String appVersion = respObj.getString("AppVersion");
                // This is the server's version as a number. A value such as "1.2.3" is not a valid
                // double, so it ends in the catch block with "SOMETHING".
                double local_ver = Double.parseDouble(appVersion);
                Log.e(TAG, "--appVersion coming from server: " + appVersion);

                PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String versionName = pinfo.versionName; // current version name
                double device_ver = Double.parseDouble(versionName);
                Log.e(TAG, "--appVersion of device: " + versionName);

                // Example: server "2.5" and device "2.4" give 2.4 >= 2.5, which is false. The
                // callback then gets "old", and the update screen opens with extra "version" =
                // "2.5".
                if(device_ver >= local_ver){
                    Log.e(TAG, "--app version is equal" + appVersion + " = " + versionName);
                    callbackInterface.fetchDataCallback("");
                }else {
                    callbackInterface.fetchDataCallback("old");
                    Intent i = new Intent(context, OldAppVersionActivity.class);
                    i.putExtra("version", appVersion);
                    context.startActivity(i);
                }

            }catch (Exception e) {
                e.printStackTrace();
                // All errors except UnknownHostException are written to the error log, and the
                // callback is reached in every case.
                if (!(e instanceof UnknownHostException)) {
                    CustomMethods.errorLog(e, "get", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
                }
                callbackInterface.fetchDataCallback("SOMETHING");
            }
        }
    }

}
