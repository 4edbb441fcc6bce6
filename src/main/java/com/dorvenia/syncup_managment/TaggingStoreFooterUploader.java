/*
 * Sends the end-of-file marker for one tagging store, identified by the storeId string. The result
 * goes under step SYNC_TAGGING_STORE_FOOTER to the listener passed with each call. There is no
 * body to build, so the task has no onPreExecute. doInBackground posts straight away, and
 * onPostExecute reads Code and Content from the reply.
 */
package com.dorvenia.syncup_managment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TaggingStoreFooterUploader {

    Activity activity;
    LocalStoragePreferences lsp;
    String TAG="TaggingStoreFooterUplod";
    /**
     * Only the activity and stored login values are kept. The store and listener come with each
     * sendEOF call, so one instance can serve several stores.
     */
    public TaggingStoreFooterUploader(Activity activity) {
        this.activity=activity;
        this.lsp=LocalStoragePreferences.getInstance(activity);
    }
    public void sendEOF(final String storeId, final SyncUpResponceListner listner)
    {
        new AsyncTask<String,String,String>()
        {

            @Override
            protected String doInBackground(String... strings) {
                try {
                    // Runs on a worker thread. An IOException is logged through
                    // CustomMethods.errorLog and becomes the "IO" marker.
                    String response = PhpConnectivity2.postTaggingStoreEOF(storeId,lsp.getToken(),lsp.getCompanyCode(),lsp.getUserId());
                    return response;
                } catch (IOException e) {
                    e.printStackTrace();
                    CustomMethods.errorLog(e,"sendEOF",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,activity);
                    return "IO";
                }

            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.i(TAG, "--Tagging Store Footer Responce :" +s );
                if (s.equals("IO"))
                {
                    listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_FOOTER,SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR,
                            new Exception("Internet connection Error"),"Internet connection Error");
                }
                else
                {
                    try {
                        //Parsing JSON
                        JSONObject jo=new JSONObject(s);
                        // Both Code and Content must be present. If either is missing, the step is
                        // reported as CODE_JSON_PARSING_ERROR, even for Code 0.
                        int code=jo.getInt("Code");
                        String content=jo.getString("Content");
                        if (code==SyncUpHelper.CODE_SUCCESS)
                        {
                            listner.onSuccess(SyncUpHelper.SYNC_TAGGING_STORE_FOOTER);
                        }
                        else
                            listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_FOOTER,code,new Exception(content),"Invalid Response Error");
                    } catch (JSONException e)
                    {
                        listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_FOOTER,SyncUpHelper.CODE_JSON_PARSING_ERROR,
                                e,"Response : "+s);
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }
}
