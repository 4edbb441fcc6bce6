/*
 * Builds the header for one tagging store and posts it under step SYNC_TAGGING_STORE_HEADER. The
 * header links the server store id to the main header id and the number of the store's images
 * waiting to upload. The constructor fixes store, header and listener. uploadTaggingStoreHeader
 * builds the JSON in onPreExecute through generateTaggingStoreHeader and posts it in
 * doInBackground. onPostExecute maps the reply's Code to the listener.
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
import com.dorvenia.dataclasses.TaggingStoreHeaderBean;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Class For posting Tagging Store Header
 *
 */
public class TaggingStoreHeaderUploader {

    Activity activity;
    int storeId;  //Server store id
    /**
     * Main header id, placed in the JSON next to the store id.
     */
    int headerId;
    LocalStoragePreferences lsp;
    SyncUpResponceListner listner;
    String TAG="TaggingHeaderUploader";

    public TaggingStoreHeaderUploader(Activity activity, int storeId, int headerId, SyncUpResponceListner listner) {
        this.activity=activity;
        this.storeId=storeId;
        Log.e(TAG, "--server store id :"+storeId );
        this.headerId=headerId;
        this.listner=listner;
        this.lsp=LocalStoragePreferences.getInstance(activity);
    }

    /**
     * This method generates Tagging Store Header data
     */
    private String generateTaggingStoreHeader()
    {
        TaggingStoreHeaderBean tsb=new TaggingStoreHeaderBean();
        Log.e(TAG, "--server store id :"+storeId );
        tsb.setStoreId(storeId);
        tsb.setMainHeaderId(headerId);
        // The image total is counted from ImagesToUploadTableHelper by the same server store id
        // when onPreExecute runs. Images added afterwards are not reflected in this header.
        tsb.setTotalImages(new ImagesToUploadTableHelper(activity).getImagesCounttByStoreId(storeId));
        Gson gson=new Gson();
        String taggingStoreHeader=gson.toJson(tsb);
        return  taggingStoreHeader;
    }

    /**
     * This method will upload the Tagging Store Header to server
     */
    public void uploadTaggingStoreHeader()
    {
        Log.e(TAG, "--uploadTaggingStoreHeader called" );
        new AsyncTask<String,String,String>()
        {
            String taggingStoreHeaderJson=null;

            // onPreExecute runs on the thread that calls execute. The database count in
            // generateTaggingStoreHeader therefore happens there, before the request.
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                //Generate Json for request
                taggingStoreHeaderJson=generateTaggingStoreHeader();
                Log.i(TAG, "--Tagging Store Header Json :" +taggingStoreHeaderJson );
            }

            @Override
            protected String doInBackground(String... strings)
            {
                try {
                    // Runs on a worker thread. An IOException becomes the "IO" marker that
                    // onPostExecute reports as CODE_INTERNET_CNNECTION_ERROR.
                    String response = PhpConnectivity2.postTaggingStoreHeader(taggingStoreHeaderJson,lsp.getToken(),lsp.getCompanyCode(),lsp.getUserId());
                    return response;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    return "IO";
                }
            }

            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);
                Log.i(TAG, "--Tagging Store Header Responce :" +s );
                if (s.equals("IO"))
                {
                    listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_HEADER,SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR,
                            new Exception("Interconnection Error"),"Internet Connection Error");
                }
                else
                {
                    try
                    {
                        //Parsing JSON
                        JSONObject jo=new JSONObject(s);
                        // Code and Content are both required. A missing field or a non-JSON reply
                        // is logged and reported as CODE_JSON_PARSING_ERROR. A non-zero Code goes
                        // to onFailure with Content as the exception message.
                        int code=jo.getInt("Code");
                        String content=jo.getString("Content");
                        if (code==SyncUpHelper.CODE_SUCCESS)
                        {
                            listner.onSuccess(SyncUpHelper.SYNC_TAGGING_STORE_HEADER);
                        }
                        else
                            listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_HEADER,code,new Exception(content),"Response :"+s);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        CustomMethods.errorLog(e,"uploadTagginStoreHeader",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,activity);
                        listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_HEADER,SyncUpHelper.CODE_JSON_PARSING_ERROR,
                                e,"Response :"+s);
                    }
                }
            }
        }.execute();
    }
}
