/*
 * Posts one tagging store record to the server and reports the outcome under step
 * SYNC_TAGGING_STORE_DATA. The record is a StoresBean serialised whole by Gson. uploadStoreData
 * builds the JSON in onPreExecute through generateTaggingStoreJSON and sends it with the bean's
 * server store id in doInBackground. onPostExecute then maps the reply's Code to onSuccess or
 * onFailure. Any exception during the request is reported as an internet connection error.
 */
package com.dorvenia.syncup_managment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.StoresBean;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Class for uploading the Store Json data
 *
 */
public class TaggingStoreDataUploader{

    static final String TAG="TaggingStoreDataUploade";
    Activity activity;
    SyncUpResponceListner listner;
    LocalStoragePreferences lsp;

    public TaggingStoreDataUploader(Activity activity, SyncUpResponceListner listner) {
        this.activity=activity;
        this.listner=listner;
        lsp=LocalStoragePreferences.getInstance(activity);
    }

    /**
     * This method will upload the Store Json to server for the store
     * @param storesBean object of StoresBean which will be converted into Json
     */
    public void uploadStoreData(final StoresBean storesBean)
    {
        Log.e(TAG, "--uploadStoreData called" );
        // storesBean is dereferenced here on the calling thread, so a null bean throws before any
        // task starts.
        Log.e(TAG, "--serverStoreId: "+storesBean.getServerStoreId() );

        new AsyncTask<String,String,String>()
        {
            // Filled in onPreExecute on the calling thread and read by doInBackground on the
            // worker thread.
            String taggingStoreJson=null;

            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();

                //JSON generation
                taggingStoreJson=generateTaggingStoreJSON(storesBean);
                Log.i(TAG, "--Tagging Store Json :" +taggingStoreJson );
            }

            @Override
            protected String doInBackground(String... strings)
            {
                try
                {
                    // Unlike the other uploaders here, postStoresData takes the company code
                    // before the token. It has an empty string in the fourth position and the
                    // server store id last.
                    String responce = PhpConnectivity2.postStoresData(taggingStoreJson,lsp.getCompanyCode(),lsp.getToken(),"",lsp.getUserId(),storesBean.getServerStoreId());
                    return responce;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Catches every Exception, not only IOException, so a failure of any kind
                    // becomes the "IO" marker and is reported as a connection error.
                    return "IO";
                }
            }

            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);
                Log.i(TAG, "--Tagging Store Data Responce :" +s );
                if (s.equals("IO"))
                {
                    listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_DATA,SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR,
                            new Exception("Internet connection Error"),"Internet connection Error");
                }
                else
                {
                    try
                    {
                        //Parsing JSON
                        JSONObject jo=new JSONObject(s);
                        // Content must be present even on success. Without it, JSONException sends
                        // the step to the parsing-error path.
                        int code=jo.getInt("Code");
                        String content=jo.getString("Content");
                        // A non-zero Code goes to onFailure with the server's Content as the
                        // exception message and the fixed text "Invalid Response Error".
                        if (code==SyncUpHelper.CODE_SUCCESS)
                        {
                            listner.onSuccess(SyncUpHelper.SYNC_TAGGING_STORE_DATA);
                        }
                        else
                        {
                            //Store data error posting
                            listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_DATA,code,new Exception(content),"Invalid Response Error");
                        }
                    }
                    catch (JSONException e)
                    {
                        listner.onFailure(SyncUpHelper.SYNC_TAGGING_STORE_DATA,SyncUpHelper.CODE_JSON_PARSING_ERROR,
                                e,"Response : "+s);
                        CustomMethods.errorLog(e,"uploadStoreData",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,activity);
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * THis method will generate the storebean data into json which will be posted to server later
     * @param storesBean the object of the bean class
     * @return the json string generated
     */
    public String generateTaggingStoreJSON(StoresBean storesBean)
    {
        // Can also be called on its own. It has no side effects and returns Gson's JSON for the
        // whole bean.
        Gson gson=new Gson();
        String jsonString=gson.toJson(storesBean);
        return jsonString;
    }




}
