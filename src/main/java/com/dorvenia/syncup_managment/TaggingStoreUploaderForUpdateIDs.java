/*
 * Sends the app's newly created stores to the server so it can return their server-side store ids.
 * The given stores are reduced to pairs of store name and app store id and serialized with Gson
 * into a JSON array. That array is posted on an AsyncTask background thread, together with the
 * company code, token and user id read from LocalStoragePreferences. On the main thread, the reply
 * is parsed as a JSON array and handed to the listener's onSuccessOfServerStoreIds. A null reply
 * or a thrown exception is reported as a connection error, and a reply that does not parse is
 * reported as a JSON parsing error and also written to the error log.
 */
package com.dorvenia.syncup_managment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.StoreRarAnswersTableHelper;
import com.dorvenia.databases.StoresRawTableHelper;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.NewStoreBean;
import com.dorvenia.dataclasses.StoresBean;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TaggingStoreUploaderForUpdateIDs {

    /**
     * Receives the outcome of the upload through onFailure, tagged
     * SYNC_TAGGING_SERVER_STORE_ID_UPDATE, or through onSuccessOfServerStoreIds; both are called
     * on the main thread from onPostExecute.
     */
    SyncUpResponceListner syncUpResponceListner;
    ArrayList<StoresBean> newStoresList;
    StoresRawTableHelper storesTableHelper;
    StoreRarAnswersTableHelper storeRarAnswersTableHelper;
    ImagesToUploadTableHelper imagesToUploadTableHelper;
    LocalStoragePreferences lsp;
    SweetAlertDialog pDialog;

    Activity activity;

    final String TAG = "StoreUploadForUpdateIDs";

    int newStoreCounter = 0;
    int totalNewStores = 0;


    public TaggingStoreUploaderForUpdateIDs(Activity activity, ArrayList<StoresBean> newStoresList,
                                            SyncUpResponceListner syncUpResponceListner) {
        // The preferences are read inside doInBackground, so the token and ids sent are the values
        // held when the request runs, not when this object is built.
        lsp = LocalStoragePreferences.getInstance(activity);
        this.activity = activity;
        this.newStoresList = newStoresList;
        this.syncUpResponceListner = syncUpResponceListner;
        storesTableHelper = new StoresRawTableHelper(activity);
        storeRarAnswersTableHelper = new StoreRarAnswersTableHelper(activity);
        imagesToUploadTableHelper = new ImagesToUploadTableHelper(activity);
    }


    /**
     * Upload all new stores (name and app store id) to server to get back their server store ids
     */
    public void uploadNewStoresToUpdateServerStoreIds() {

        Log.i(TAG, "--uploadNewStoresIdsForUpdate called");

        // Only the store name and app store id of each StoresBean are copied. An empty
        // newStoresList still produces a request whose body is the empty array "[]".
        ArrayList<NewStoreBean> nsList = new ArrayList<>();
        for (int i = 0; i < newStoresList.size(); i++) {

            NewStoreBean tmpStore = new NewStoreBean();
            tmpStore.setStoreName(newStoresList.get(i).getStoreName());
            tmpStore.setAppStoreId(newStoresList.get(i).getAppStoreId());

            nsList.add(tmpStore);
        }

        Gson gson = new Gson();
        // The JSON is built on the calling thread before the task starts, so later changes to
        // newStoresList do not affect what is sent.
        String json = gson.toJson(nsList);

        Log.i(TAG, "--JSON of new stores for ids update :" + json);


        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                String mResponse = null;
                try {
                    // The company code is passed in two argument positions of
                    // postNewStoreForIdsUpdate, alongside the token and user id.
                    mResponse = PhpConnectivity2.postNewStoreForIdsUpdate(json, lsp.getCompanyCode(), lsp.getToken(), lsp.getCompanyCode(), lsp.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Every exception type, not only I/O errors, is turned into the sentinel "IO",
                    // so onPostExecute reports any failure here as a connection error; the stack
                    // trace is only printed.
                    return "IO";
                }

                return mResponse;
            }

            @Override
            protected void onPostExecute(String responce) {
                super.onPostExecute(responce);
                Log.e(TAG, "--Tagging Store Ids for Update Responce ------:" + responce);

                // The null test comes first, so a null reply is reported as a connection error
                // rather than reaching equals.
                if (responce == null || responce.equals("IO")) {
                    syncUpResponceListner.onFailure(SyncUpHelper.SYNC_TAGGING_SERVER_STORE_ID_UPDATE, SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR, new Exception("Interconnection Error"), "Response :" + responce);
                } else {
                    try {
                        // The reply must be a top-level JSON array, for example "[{...}]". A JSON
                        // object such as an error envelope "{...}" or plain text throws
                        // JSONException and is sent to the parsing-error branch.
                        JSONArray resArray = new JSONArray(responce);
                        syncUpResponceListner.onSuccessOfServerStoreIds(resArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        syncUpResponceListner.onFailure(SyncUpHelper.SYNC_TAGGING_SERVER_STORE_ID_UPDATE, SyncUpHelper.CODE_JSON_PARSING_ERROR, e, "Response :" + responce);
                        // The listener is notified before the error is logged through
                        // CustomMethods.
                        CustomMethods.errorLog(e, "uploadNewStoresIdsForUpdate", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, activity);
                    }
                }


            }
        }.execute();
    }

    /**
     * Generate JSON for new store
     */
    private String getNewStoreJSON(StoresBean tmpStore) {

        // Serializes every field of the StoresBean, unlike the upload path above, which sends only
        // the name and app store id.
        Gson gson = new Gson();
        String json = gson.toJson(tmpStore);


        return json;
    }


}
