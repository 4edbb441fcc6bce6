/*
 * Uploads the images queued for one visit or one store and reports the outcome to a
 * SyncUpResponceListner. startUploadImages loads the queued rows for id according to imageType. An
 * AsyncTask then posts them one by one through PhpConnectivity2, reporting progress after each.
 * The background loop returns one of three things: the last server response, the first non-success
 * response, or "IO" after a network error. onPostExecute maps that string to onSuccess or
 * onFailure for the SYNC_IMAGES or SYNC_TAGGING_STORE_IMAGES stage.
 */
package com.dorvenia.syncup_managment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadHelper {


    Activity activity;
    String id;  // visit_id or store_id
    ArrayList<ImageToUploadBean> imageList;
    LocalStoragePreferences lsp;
    SyncUpResponceListner listner;
    /**
     * imageType is compared against these two values. Each value selects the table query, the
     * upload call and the stage reported to the listener.
     */
    final String VISIT_IMAGES_TO_UPLOAD = "visit";
    final String STORE_IMAGES_TO_UPLOAD = "store";
    String imageType;
    String TAG = "ImageUploadHelper";

    public ImageUploadHelper(Activity activity, String id, SyncUpResponceListner listner, String imageType) {
        this.activity = activity;
        this.id = id;
        this.lsp = LocalStoragePreferences.getInstance(activity);
        this.listner = listner;
        this.imageType = imageType;
    }


    public String getId() {
        return id;
    }

    /**
     * A new id only affects later calls to startUploadImages, which read it when loading rows.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void startUploadImages() {

        Log.e(TAG, "startUploadImages called: id : " + getId());
        if (imageType.equals(VISIT_IMAGES_TO_UPLOAD)) {
            imageList = new ImagesToUploadTableHelper(activity).getImagesByVisitId(getId());
            // Reports 0 of the total first, so the listener knows the image count before any
            // upload begins.
            listner.imageProgress(0, imageList.size(), "visit");
        } else if (imageType.equals(STORE_IMAGES_TO_UPLOAD)) {
            imageList = new ImagesToUploadTableHelper(activity).getImagesByStoreId(getId());
            listner.imageProgress(0, imageList.size(), "store");
        }

        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... strings) {

                // Starts empty, so with no queued images the loop never runs and onPostExecute
                // receives "".
                String tagResponse = "";
                for (int i = 0; i < imageList.size(); i++) {
                    try {

                        if (imageType.equals(VISIT_IMAGES_TO_UPLOAD)) {
                            tagResponse = PhpConnectivity2.postImagesToUpload(activity, imageList.get(i), lsp.getToken(), lsp.getCompanyCode(), lsp.getUserId());
                            Log.i(TAG, "--Response Visit Store Images :i :" + i + " " + tagResponse);
                            // imageProgress is called from doInBackground, so these progress calls
                            // reach the listener on the worker thread, not the UI thread.
                            listner.imageProgress(i + 1, imageList.size(), "visit");

                        } else if (imageType.equals(STORE_IMAGES_TO_UPLOAD)) {
                            tagResponse = PhpConnectivity2.postTaggingStoreImages(activity, imageList.get(i), lsp.getToken(), lsp.getCompanyCode(), lsp.getUserId());
                            listner.imageProgress(i + 1, imageList.size(), "store");
                            Log.i(TAG, "--Responce Tagging Store Images :i :" + i + " " + tagResponse);
                        }

                        JSONObject jsonObject = new JSONObject(tagResponse);
                        int Code = jsonObject.getInt("Code");

                        // The loop stops at the first response whose Code is not the success code
                        // and returns it, so later images are not sent.
                        if (Code != SyncUpHelper.CODE_SUCCESS) return tagResponse;


                    } catch (IOException io) {
                        CustomMethods.errorLog(io, "startUploadImages", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
                        io.printStackTrace();
                        // "IO" is a marker that onPostExecute turns into a connection error.
                        return "IO";
                    } catch (JSONException e) {
                        CustomMethods.errorLog(e, "startUploadImages", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
                        e.printStackTrace();
                        // Non-JSON text is returned as it is. onPostExecute fails to parse it
                        // again and reports CODE_JSON_PARSING_ERROR.
                        return tagResponse;
                    }
                }
                return tagResponse;
            }

            @Override
            protected void onPostExecute(String response) {
                super.onPostExecute(response);

                Log.i(TAG, "onPostExecute: " + response);
                if (response.equals("IO")) {
                    if (imageType.equals(VISIT_IMAGES_TO_UPLOAD)) {
                        listner.onFailure(SyncUpHelper.SYNC_IMAGES, SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR, new Exception("Interconnection Error"), "response:" + response);
                    } else if (imageType.equals(STORE_IMAGES_TO_UPLOAD)) {
                        listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_IMAGES, SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR, new Exception("Interconnection Error"), "response:" + response);
                    }
                } else if (response.isEmpty()) {
                    // An empty result only arises when no images were queued. It counts as
                    // success, and an error log entry is also written.
                    if (imageType.equals(VISIT_IMAGES_TO_UPLOAD)) {
                        listner.onSuccess(SyncUpHelper.SYNC_IMAGES);
                    } else if (imageType.equals(STORE_IMAGES_TO_UPLOAD)) {
                        listner.onSuccess(SyncUpHelper.SYNC_TAGGING_STORE_IMAGES);
                    }
                    CustomMethods.errorLog(null, "No image found Exception", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, activity);
                } else {
                    // Example: three images where the second returns a non-success Code. Progress
                    // reached 2 of 3, that response arrives here, and onFailure carries its Code
                    // with "Invalid Response Error".
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int Code = jsonObject.getInt("Code");
                        if (Code == SyncUpHelper.CODE_SUCCESS) {
                            if (imageType.equals(VISIT_IMAGES_TO_UPLOAD)) {
                                listner.onSuccess(SyncUpHelper.SYNC_IMAGES);
                            } else if (imageType.equals(STORE_IMAGES_TO_UPLOAD)) {
                                listner.onSuccess(SyncUpHelper.SYNC_TAGGING_STORE_IMAGES);
                            }
                        } else {
                            if (imageType.equals(VISIT_IMAGES_TO_UPLOAD)) {
                                listner.onFailure(SyncUpHelper.SYNC_IMAGES, Code, new Exception("Invalid Response Error"), "response:" + response);
                            } else if (imageType.equals(STORE_IMAGES_TO_UPLOAD)) {
                                listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_IMAGES, Code, new Exception("Invalid Response Error"), "response:" + response);
                            }
                        }
                    } catch (JSONException e) {
                        CustomMethods.errorLog(e, "startUploadImages", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
                        e.printStackTrace();
                        if (imageType.equals(VISIT_IMAGES_TO_UPLOAD)) {
                            listner.onFailure(SyncUpHelper.SYNC_IMAGES, SyncUpHelper.CODE_JSON_PARSING_ERROR, e, "response:" + response);
                        } else if (imageType.equals(STORE_IMAGES_TO_UPLOAD)) {
                            listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_IMAGES, SyncUpHelper.CODE_JSON_PARSING_ERROR, e, "response:" + response);
                        }
                    }
                }
            }
        };
        task.execute();
    }
}
