/*
 * Uploads the header of one visit: its main header id, its visit id and the number of images
 * queued for upload for that visit. The header is built and posted inside an AsyncTask's
 * background step, using the token, company code and user id from LocalStoragePreferences. The
 * server reply is read as a JSON object whose integer "Code" decides whether the listener gets
 * onSuccess or onFailure, both tagged SYNC_VISIT_HEADER.
 */
package com.dorvenia.syncup_managment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.VisitHeaderBean;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitHeaderUploader {


    LocalStoragePreferences lsp;
    SyncUpResponceListner listner;
    Activity activity;
    String visitId;
    String headerId;

    /**
     * Only stores the ids and listener; nothing is read from the database until uploadVisitHeader
     * runs.
     */
    public VisitHeaderUploader(Activity activity, String visitId, String headerId, SyncUpResponceListner listner) {
        this.activity = activity;
        this.visitId = visitId;
        this.headerId = headerId;
        this.listner = listner;
        lsp = LocalStoragePreferences.getInstance(activity);
    }

    /**
     * Builds the header JSON. It is called from doInBackground, so the image-count query runs off
     * the main thread.
     */
    private String generateVisitHeader() {

        VisitHeaderBean visitHeaderBean = new VisitHeaderBean();
        visitHeaderBean.setMainHeaderId(headerId);
        visitHeaderBean.setVisitId(visitId);
        ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(activity);
        // Counts the rows in the images-to-upload table for this visit and sends the count as a
        // string; for example, a count of 3 becomes "3".
        int imgCount = imagesToUploadTableHelper.getImagesContByVisitId(visitId);
        visitHeaderBean.setTotalImages("" + imgCount);
        // The MD5 field is always sent as the literal "---".
        visitHeaderBean.setVisitDataMD5("---");

        Log.i("--", "--visit header to send" + new Gson().toJson(visitHeaderBean));
        return new Gson().toJson(visitHeaderBean);
    }

    public void uploadVisitHeader() {

        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                String mResponse = null;
                try {
                    // The header is generated at send time, so the image count reflects the table
                    // as it is when the request runs.
                    mResponse = PhpConnectivity2.postVisitHeaderData(generateVisitHeader(), lsp.getToken(), lsp.getCompanyCode(), lsp.getUserId());
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException is mapped to the sentinel "IO"; any other exception thrown
                    // by the post or by generateVisitHeader is not caught here.
                    return "IO";

                }
                return mResponse;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                Log.i("----", "uploadVisitHeader::onPostExecute: " + result);
                if (result.equals("IO")) {
                    listner.onFailure(SyncUpHelper.SYNC_VISIT_HEADER, SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR, new Exception("Interconnection Error"), "Internet Connection Error");
                } else {
                    try {
                        // Expects a reply such as {"Code": n, "Content": "..."}. If either key is
                        // missing or "Code" is not numeric, JSONException sends control to the
                        // parsing-error branch.
                        JSONObject serverResponse = new JSONObject(result);
                        int code = serverResponse.getInt("Code");
                        String msg = serverResponse.getString("Content");

                        if (code == SyncUpHelper.CODE_SUCCESS) {
                            listner.onSuccess(SyncUpHelper.SYNC_VISIT_HEADER);
                        } else {
                            // A non-success code is forwarded unchanged as the failure code, with
                            // the server's "Content" text as the exception message and the raw
                            // reply attached.
                            listner.onFailure(SyncUpHelper.SYNC_VISIT_HEADER, code, new Exception(msg), "Response :" + result);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The error is written to the error log before the listener is told about
                        // the parsing failure.
                        CustomMethods.errorLog(e, e.getLocalizedMessage(), ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, activity);
                        listner.onFailure(SyncUpHelper.SYNC_VISIT_HEADER, SyncUpHelper.CODE_JSON_PARSING_ERROR, e, "Response :" + result);
                    }
                }
            }
        }.execute();

    }


}
