/*
 * Builds the end-of-sync footer for one main header and posts it to the server on a background
 * task. The result goes to a SyncUpResponceListner under step SYNC_MAIN_FOOTER. The constructor
 * captures the header id, the completed visit and tagging store id lists, and the stored login
 * values. uploadMainFooter serialises them through getMainFooter on the calling thread and sends
 * the JSON in doInBackground. In onPostExecute it turns the reply's Code field into an onSuccess
 * or onFailure call.
 */
package com.dorvenia.syncup_managment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.MemoryManager;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.MainFooter;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFooterUploader {

    Activity activity;
    SyncUpResponceListner listner;
    String headerId;
    /**
     * Both id lists are only read, never changed. They are read during uploadMainFooter itself,
     * because onPreExecute runs inside execute() before the method returns.
     */
    ArrayList<String> visitIdsList;
    ArrayList<String> successTaggingStoreIdsList;
    LocalStoragePreferences lsp;
    String TAG="MainFooterUploader";

    public MainFooterUploader(Activity activity, String headerId, ArrayList<String> visitIdsList, ArrayList<String> successTaggingStoreIdsList, SyncUpResponceListner listner) {
        this.activity=activity;
        this.headerId=headerId;
        this.visitIdsList=visitIdsList;
        this.successTaggingStoreIdsList=successTaggingStoreIdsList;
        this.listner=listner;
        this.lsp=LocalStoragePreferences.getInstance(activity);
    }

    /**
     * @description method for generating MainFooter into JSON
     * @return jsonString
     */
    private String getMainFooter()
    {
        MainFooter mf=new MainFooter();

        //Main Header Id
        mf.setMainHeaderId(headerId);

        //Complete Visit Ids
        String visitIds="";
        // Each id is followed by a comma, so ids 7 and 9 give "7,9,". An empty list gives an empty
        // string here, whereas the main header sends "0" for an empty list.
        for (String id:visitIdsList)
            visitIds=visitIds+id+",";
        mf.setFooterCompletedVisitIds(visitIds);

        //Tagged Store Ids
        String taggingIds="";
        for (String id:successTaggingStoreIdsList)
            taggingIds=taggingIds+id+",";
        mf.setCompletedTaggingStoreIds(taggingIds);

        //Add Counts
        mf.setCompletedVisitCount(""+visitIdsList.size());
        mf.setCompletedTaggingStoreCount(""+successTaggingStoreIdsList.size());

        //End Storage Status
        MemoryManager manager=new MemoryManager();
        // Storage is sent as available/total external memory, each formatted by MemoryManager. Any
        // comma in the formatted text is replaced by a dot, so a formatted "1,5" becomes "1.5".
        String storage=manager.formatSize(manager.getAvailableExternalMemorySize()).replace(",",".")+
                "/"+ manager.formatSize(manager.getTotalExternalMemorySize()).replace(",",".");
        mf.setEndStorageStatus(storage);


        Gson gson=new Gson();
        String json=gson.toJson(mf);
        return json;
    }

    /**
     * @description method for posting Main Footer
     *
     */
    public void uploadMainFooter()
    {
        new AsyncTask<String,String,String>()
        {
            // Written in onPreExecute and read in doInBackground. AsyncTask makes writes from
            // onPreExecute visible to the worker thread.
            String mainFooterJson=null;

            // onPreExecute runs on the thread that calls execute. The footer, including the memory
            // queries, is therefore built there before any network work starts.
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                //Generate Json Data
                mainFooterJson=getMainFooter();
            }

            @Override
            protected String doInBackground(String... strings)
            {
                try {
                    // Runs on a worker thread. Token, company code and user id are read from
                    // LocalStoragePreferences at send time.
                    String response = PhpConnectivity2.postMainFooterData(mainFooterJson,lsp.getToken(),lsp.getCompanyCode(),lsp.getUserId());
                    return response;
                }
                catch (IOException e)
                {
                    CustomMethods.errorLog(e,"uploadMainFooter",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,MainActivity.context);
                    e.printStackTrace();
                    // "IO" is a marker value that onPostExecute maps to
                    // CODE_INTERNET_CNNECTION_ERROR. The exception itself is only logged.
                    return "IO";
                }
            }

            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);
                Log.i(TAG, "uploadMainFooter Responce: " + s);

                //Response
                if(s.equals("IO"))
                {
                    listner.onFailure(SyncUpHelper.SYNC_MAIN_FOOTER,SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR,
                            new Exception("Interconnection Error"),"response:"+s);
                }
                else
                {
                    try {
                        // Only the integer Code field is read. CODE_SUCCESS (0) leads to
                        // onSuccess, and any other code is passed to onFailure unchanged. A reply
                        // that is not JSON or lacks Code lands in the catch as
                        // CODE_JSON_PARSING_ERROR.
                        JSONObject jsonObject=new JSONObject(s);
                        int code=jsonObject.getInt("Code");
                        if (code==SyncUpHelper.CODE_SUCCESS)
                        {
                            listner.onSuccess(SyncUpHelper.SYNC_MAIN_FOOTER);
                        }
                        else
                            listner.onFailure(SyncUpHelper.SYNC_MAIN_FOOTER,code,new Exception("Invalid Response Error"),"response:"+s);
                    } catch (JSONException e)
                    {
                        CustomMethods.errorLog(e,"uploadMainFooter",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,MainActivity.context);
                        e.printStackTrace();
                        listner.onFailure(SyncUpHelper.SYNC_MAIN_FOOTER,SyncUpHelper.CODE_JSON_PARSING_ERROR,e,"response:"+s);
                    }
                }

            }
        }.execute();
    }

}
