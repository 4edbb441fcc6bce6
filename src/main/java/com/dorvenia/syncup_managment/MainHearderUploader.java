/*
 * Collects device, app and local database state into a header record, posts it as a sync step, and
 * keeps the server-assigned main header id. uploadHeader builds the JSON in onPreExecute via
 * getMainHeaderData. If building fails, the listener has already been told and the task is
 * cancelled before any request. Otherwise doInBackground posts the JSON, and onPostExecute reads
 * Code, stores MainHeaderId in headerId on success and calls the listener. getHeaderId holds the
 * new id only after onSuccess(SYNC_MAIN_HEADER); before that it is null or an earlier value.
 */
package com.dorvenia.syncup_managment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.MemoryManager;
import com.dorvenia.databases.StoresRawTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.HeaderData;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Class for uploading Main Header.
 *
 */

public class MainHearderUploader {

    private static final String TAG = "MainHearderUploader";
    LocalStoragePreferences lsp;
    /**
     * Holds the last JSON built by getMainHeaderData, or null after a failed build.
     */
    String mainHeaderJson="";
    Activity activity;
    /**
     * Server main header id. It is set from the response on success, or to "0" when the reply has
     * no MainHeaderId.
     */
    String headerId;

    SyncUpResponceListner listner;
    public MainHearderUploader(Activity activity,SyncUpResponceListner listner) {
        this.activity=activity;
        this.listner=listner;
        lsp=LocalStoragePreferences.getInstance(activity);
    }

    //Header Id getter/setter
    public String getHeaderId() {
        return headerId;
    }
    public void setHeaderId(String headerId) {
        this.headerId = headerId;
    }

    /**
     * This method creates the data for posting header to server
     */
    private String getMainHeaderData(int totalCompVisits, int allVisitCount){

        // Builds the header inside one try block. Any exception from any step is logged and
        // reported to the listener as SYNC_MAIN_HEADER with CODE_JSON_PARSING_ERROR, whatever its
        // cause. It then yields null, which uploadHeader treats as a reason to cancel.
        Log.e(TAG, "--getMainHeaderData called");
        HeaderData hd=new HeaderData();

        try {

            //App Version
            hd.setAppVersion(CustomMethods.getAppVersion(activity));

            //Date time
            hd.setDateTime(CustomMethods.getCurrentDateTime("yyyy-MM-dd HH:mm:ss"));

            //Network Type
            hd.setNetworkType(CustomMethods.getNetworkType(activity));

            //Ip address
            hd.setIpAddress(CustomMethods.getLocalIpAddress(activity));

            //Auditor Id
            hd.setAuditorId(lsp.getUserId()+"");

            //phone Details
            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // Carrier name from the SIM, appended to the phone details text below.
            String carrier = telephonyManager.getSimOperatorName();

            ActivityManager actManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            actManager.getMemoryInfo(memInfo);
            // Total device RAM in bytes, used below as the second half of the RAM figure.
            long totalMemory = memInfo.totalMem;

            // Phone details form one text in this shape: "Version: <release> Api: <sdk>, Device:
            // <device>, Brand: <BRAND>, Model: <model>, CarrierName: <carrier>". The brand is
            // upper-cased.
            String s = "Version: "+ Build.VERSION.RELEASE+" Api: "+ Build.VERSION.SDK_INT;
            s += ", Device: "+ Build.DEVICE;
            s += ", Brand: "+ Build.BRAND.toUpperCase()+", Model: "+ Build.MODEL;
            s += ", CarrierName: "+carrier;
            hd.setPhoneDetails(s);

            //Visits ids
            String visitIds="";
            // All visit ids, and separately the completed visit ids, are joined with a trailing
            // comma after each, so ids 4 and 8 give "4,8,".
            for (String id:new VisitsTableHelper(activity).getAllVisitIds())
                visitIds=visitIds+id+",";

            String comp_vis="";
            for(String id: new VisitsTableHelper(activity).getCompletedVisitIds())
                comp_vis=comp_vis+id+",";

            // An empty id list is sent as "0" rather than an empty string. The same rule applies
            // to tagging store ids and completed visit ids.
            hd.setTotalVisitIds(visitIds.equals("")?"0":visitIds);

            //Tagging Store Ids
            String taggingStoreIds="";
            for (String id:new StoresRawTableHelper(activity).getAllTagginStoreIds())
                taggingStoreIds=taggingStoreIds+id+",";
            hd.setTaggingStoreIds(taggingStoreIds.equals("")?"0":taggingStoreIds);

            //Tagging Store Count
            hd.setTaggingStoreCount(""+new StoresRawTableHelper(activity).getTaggingStoresCount());

            hd.setHeaderCompletedVisitIds(comp_vis.equals("")?"0":comp_vis);

            // Memory Space
            hd.setRamMemory(new MemoryManager().formatSize(CustomMethods.getUsedMemorySize()).replace(",",".")+
                    "/"+ new MemoryManager().formatSize(totalMemory).replace(",","."));

            //Storage Space
            MemoryManager manager=new MemoryManager();
            // Storage is available/total external memory, with commas in the formatted text turned
            // into dots. It is the start counterpart of the footer's end storage status.
            String storage=manager.formatSize(manager.getAvailableExternalMemorySize()).replace(",",".")+
                    "/"+ manager.formatSize(manager.getTotalExternalMemorySize()).replace(",",".");
            hd.setStartStorageStatus(storage);
            // Sent as completed/all, so 3 and 5 give "3/5". Both numbers come from the caller of
            // uploadHeader.
            hd.setVisitsCount(totalCompVisits+"/"+allVisitCount);

            //IMEI
            String imeiNumber = CustomMethods.getIMEINumber(activity);
            // A null or empty IMEI is sent as "NO IMEI". Otherwise getIMEINumber is called a
            // second time for the stored value.
            if(imeiNumber == null || imeiNumber.isEmpty()){
                hd.setIMEI("NO IMEI");
            }else{
                hd.setIMEI(CustomMethods.getIMEINumber(activity));
            }



        }
        catch (Exception e)
        {
            Log.e(TAG, "getMainHeaderData: Exception"+e );
            CustomMethods.errorLog(e,e.getLocalizedMessage(),ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,activity);
            listner.onFailure(SyncUpHelper.SYNC_MAIN_HEADER,
                    SyncUpHelper.CODE_JSON_PARSING_ERROR,e,"EXCEPTION");
            return null;
        }

        Gson gson=new Gson();
        String mainheader_data=gson.toJson(hd);
        return mainheader_data;
    }

    /**
     * This method will post Header to server
     */
    public void uploadHeader(final int totalCompVisits, final int allVisitCount)
    {
        new AsyncTask<String,String,String>(){

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                //Data Creation
                mainHeaderJson=getMainHeaderData(totalCompVisits, allVisitCount);
                // cancel(true) before the task starts means neither doInBackground nor
                // onPostExecute runs. No request is sent, and the failure already reported by
                // getMainHeaderData is the only callback. The log line below still runs and prints
                // null.
                if (mainHeaderJson == null)
                    cancel(true);

                Log.e(TAG, "--uploaMaindHeader JSON :" +mainHeaderJson );

            }



            @Override
            protected String doInBackground(String... strings)
            {
                try {
                    // Runs on a worker thread. An IOException becomes the "IO" marker.
                    String response=PhpConnectivity2.postHeaderData(mainHeaderJson,lsp.getToken(),lsp.getCompanyCode(),lsp.getUserId());
                    return response;
                }
                catch (IOException e) {
                    e.printStackTrace();
                    return "IO";
                }
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                Log.i(TAG, "--Main Header onPostExecute Responce :" + s);
                if (s.equals("IO"))
                {
                    listner.onFailure(SyncUpHelper.SYNC_IMAGES,
                            SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR,new Exception("Interconnection Error"),"Response :"+s);
                }
                else
                {
                    try
                    {
                        //Parsing JSON
                        JSONObject jo=new JSONObject(s);
                        // Code and Content are both required. A reply missing either throws
                        // JSONException and is reported as CODE_JSON_PARSING_ERROR, even when Code
                        // is 0.
                        int code=jo.getInt("Code");
                        String content=jo.getString("Content");
                        // Any non-zero Code goes to onFailure with the server's Content text as
                        // the exception message.
                        if (code==SyncUpHelper.CODE_SUCCESS)
                        {
                            // headerId is assigned before onSuccess so the listener can already
                            // read it through getHeaderId. A success reply without MainHeaderId
                            // leaves "0".
                            headerId=jo.has("MainHeaderId")?jo.getString("MainHeaderId"):"0";
                            Log.e(TAG, "--main header id: "+headerId );
                            listner.onSuccess(SyncUpHelper.SYNC_MAIN_HEADER);
                        }
                        else
                            listner.onFailure(SyncUpHelper.SYNC_MAIN_HEADER,code,
                                    new Exception(content),"Response :"+s);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                        listner.onFailure(SyncUpHelper.SYNC_MAIN_HEADER,SyncUpHelper.CODE_JSON_PARSING_ERROR,
                                e,"Response :"+s);
                        CustomMethods.errorLog(e,e.getLocalizedMessage(),ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,activity);
                    }

                }
            }
        }.execute();
    }

}
