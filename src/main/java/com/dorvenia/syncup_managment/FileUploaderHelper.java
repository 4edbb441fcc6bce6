/*
 * Uploads files to the company's "sync/" endpoint as multipart POSTs using AsyncHttpClient. The
 * three-argument constructor loads a visit's complaint attachments and uploads them one at a time.
 * Each success response advances the shared count and starts the next upload. The listener gets
 * onSuccess once all files are sent, or onFailure at the first problem, which ends the chain.
 * uploadUserImage sends a single profile image and only logs the outcome.
 */
package com.dorvenia.syncup_managment;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.ComplainTableHelper;
import com.dorvenia.dataclasses.db.ComplainBean;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONObject;

public class FileUploaderHelper {


    Context context;
    String visitId;
    LocalStoragePreferences lsp;
    /**
     * Attachments of the visit, loaded once in the three-argument constructor.
     */
    ArrayList<ComplainBean> complains;
    AsyncHttpClient client;

    SyncUpResponceListner listner;
    /**
     * Index into complains of the file being uploaded; it only moves forward after a success
     * response.
     */
    int count = 0;

    /**
     * Sets only context and preferences; complains and listner stay unset, so with this
     * constructor only uploadUserImage applies.
     */
    public FileUploaderHelper(Context context){
        this.context = context;
        this.lsp = LocalStoragePreferences.getInstance(context);
    }

    public FileUploaderHelper(Context context, String visitId, SyncUpResponceListner listner){
        this.visitId = visitId;
        this.listner = listner;
        this.context = context;
        lsp = LocalStoragePreferences.getInstance(context);
        // Uploading starts from inside the constructor; creating the helper begins the network
        // work, and there is no separate start call.
        complains = new ComplainTableHelper(context).getAllComplainFilesByVisitID(visitId);

        if(complains.size() > 0){
            uploadComplainFiles(complains.get(count));
        }else{
            // With no attachments, the stage is reported as successful before the constructor
            // returns.
            listner.onSuccess(SyncUpHelper.SYNC_COMPLAINT_FILES);
        }
    }

    private void uploadComplainFiles(ComplainBean complain) {
        String url = PhpConnectivity2.getDomain(lsp.getCompanyCode()) + "sync/";

         String fullPath = complain.getAttachment();
        File file = new File(fullPath);

        RequestParams params = new RequestParams();
        // Form fields sent with the file. "type" is "UF" for both upload methods, and "cn" names
        // the category: "complain" here, "visibility_tools" for the profile image.
        params.put("in", complain.getAttachment_name());
        params.put("aui", lsp.getUserId());
        params.put("cn", "complain");
        params.put("vi", visitId);
        params.put("token", lsp.getToken());
        params.put("type", "UF");

        try {
            // RequestParams throws FileNotFoundException for a file it cannot find. The stage then
            // fails at once with the path as detail, and no request is sent.
            params.put("fileToUpload", file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listner.onFailure(SyncUpHelper.SYNC_COMPLAINT_FILES, SyncUpHelper.CODE_JSON_PARSING_ERROR, e, "File :" + fullPath);
            return;
        }

        Log.i("==========", "uploadComplainFiles: " + url);

        client = new AsyncHttpClient();
        client.setTimeout(10 * 60 * 1000); // 10 minutes
        client.post(url, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    Log.i("uploadComplainFiles", "onSuccess: " + response.toString());

                    // The response must carry an integer "Code" and a string "Content". A missing
                    // key throws, and the catch below reports it as a parsing failure.
                    int code = response.getInt("Code");
                    String content = response.getString("Content");

                    if (code == SyncUpHelper.CODE_SUCCESS) {
                        // Example: with 3 attachments, successes move count from 0 to 1, 2 and 3,
                        // and reaching 3 reports onSuccess. A non-success Code while count is 1
                        // instead reports that Code with Content as the exception message, and the
                        // third file is never sent.
                        count++;
                        if (count < complains.size()) {
                            uploadComplainFiles(complains.get(count));
                        } else {
                            listner.onSuccess(SyncUpHelper.SYNC_COMPLAINT_FILES);
                        }

                    } else {
                        listner.onFailure(SyncUpHelper.SYNC_COMPLAINT_FILES, code, new Exception(content), "Response :" + response.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listner.onFailure(SyncUpHelper.SYNC_COMPLAINT_FILES, SyncUpHelper.CODE_JSON_PARSING_ERROR, e, "Response :" + response.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                Log.i("=========", "onFailure: " + responseString + " throwable: " + throwable.getMessage());
                // Both failure overloads report the same connection error code with an empty
                // detail, whatever the HTTP status.
                listner.onFailure(SyncUpHelper.SYNC_COMPLAINT_FILES, SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR, new Exception("Interconnection Error"), "");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                Log.i("=========", "onFailure: " + errorResponse + " throwable: " + throwable);
                listner.onFailure(SyncUpHelper.SYNC_COMPLAINT_FILES, SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR, new Exception("Interconnection Error"), "");
            }
        });

    }

    /**
     * Sends the profile image as "merch_profile_<userId>.jpg" under visit id -1. No listener is
     * notified: the result is only logged, and a missing file returns silently.
     */
    public  void uploadUserImage(String filePath){
        String url = PhpConnectivity2.getDomain(lsp.getCompanyCode()) + "sync/";
        File file = new File(filePath);

        RequestParams params = new RequestParams();
        params.put("in", "merch_profile_" + lsp.getUserId() + ".jpg");
        params.put("aui", lsp.getUserId());
        params.put("cn", "visibility_tools");
        params.put("vi", -1);
        params.put("token", lsp.getToken());
        params.put("type", "UF");

        try {
            params.put("fileToUpload", file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        Log.i("==========", "uploadUserImageFiles: " + url);

        // A new client replaces the field on each upload.
        client = new AsyncHttpClient();
        client.setTimeout(10 * 60 * 1000); // 10 minutes
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.i("userimagesucces", "done");
                if (responseBody != null)
                    Log.i("userimagessucces",new String(responseBody));
                else
                    Log.i("userimagessucces","null response");


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                if (responseBody != null)
                    Log.i("userimagesfailure",new String(responseBody));

                Log.i("userimagesfailure", error.getMessage());

            }
        });

    }
}
