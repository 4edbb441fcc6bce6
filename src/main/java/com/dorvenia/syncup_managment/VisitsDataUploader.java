/*
 * Gathers everything recorded locally for one visit into a single JSON document and posts it to
 * the server in one request. The constructor calls prepareVisitData, which reads the visit record
 * and the configured modules. For each module type id, it queries the matching answer table by
 * visit id and stores the list in one map under a fixed section key; Gson then serializes the map
 * once into completeVisitJson. A visit marked shop-closed skips the module loop, so only visit
 * flags, merchandising answers and the visit record are included. uploadVisitData later posts the
 * cached JSON on an AsyncTask and reports the server's "Code" to the listener under
 * SYNC_VISIT_DATE.
 */
package com.dorvenia.syncup_managment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.BAAnswerTableHelper;
import com.dorvenia.databases.CompetitorUpdateAnswerTableHelper;
import com.dorvenia.databases.ComplainTableHelper;
import com.dorvenia.databases.ConditionalAnswerTableHelper;
import com.dorvenia.databases.GpsTableHelper;
import com.dorvenia.databases.ImagesTableHelper;
import com.dorvenia.databases.MerchandisingAnswerTableHelper;
import com.dorvenia.databases.ModulesTableHelper;
import com.dorvenia.databases.OSATableHelper;
import com.dorvenia.databases.POGTableHelper;
import com.dorvenia.databases.PropositionTableHelper;
import com.dorvenia.databases.QuestionSALEAnswerHelper;
import com.dorvenia.databases.SOSTableHelper;
import com.dorvenia.databases.SpotSaleAnswerTableHelper;
import com.dorvenia.databases.VisibilityAnswerTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.BA_AnswerBean;
import com.dorvenia.dataclasses.CompetiterUpdateAnswerData;
import com.dorvenia.dataclasses.ConditionalQuestion_AnswerBean;
import com.dorvenia.dataclasses.MerchandisingAnswers;
import com.dorvenia.dataclasses.POGData;
import com.dorvenia.dataclasses.PropositionData;
import com.dorvenia.dataclasses.QuestionSaleAnsBean;
import com.dorvenia.dataclasses.SosData;
import com.dorvenia.dataclasses.SpotSaleAnswerBean;
import com.dorvenia.dataclasses.VisitOSAData;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.dataclasses.db.ComplainBean;
import com.dorvenia.dataclasses.db.GpsBean;
import com.dorvenia.dataclasses.db.ImagesBean;
import com.dorvenia.dataclasses.db.ModulesBean;
import com.dorvenia.dataclasses.db.VisibilityToolAnswersBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Json Generator for final visit data sync up to server
 */
public class VisitsDataUploader {


    static final String TAG = "VisitHeaderUploader";
    SyncUpResponceListner listner;
    VisitsData visitData;
    ArrayList<ModulesBean> modulesList;
    Activity activity;
    String visitId;
    LocalStoragePreferences lsp;
    /**
     * Maps section keys such as "GPS_Data" or "Visit_Data" to lists or beans, and Gson turns it
     * into one JSON object with those keys. The map is created once in the constructor and never
     * cleared, so a later call to prepareVisitData keeps keys from earlier calls unless it
     * overwrites them.
     */
    HashMap<String, Object> toSyncUpList;
    /**
     * The payload that uploadVisitData sends, as it stands at the time of the call. It is set at
     * the end of prepareVisitData or replaced through setCompleteVisitJson.
     */
    private String completeVisitJson;

    boolean isShopClosed = false;


    public VisitsDataUploader(Activity activity, String visitId, SyncUpResponceListner listner) {
        this.activity = activity;
        this.visitId = visitId;
        this.listner = listner;
        toSyncUpList = new HashMap<>();
        lsp = LocalStoragePreferences.getInstance(activity);
        // All the database reads and the JSON serialization run synchronously here, on whatever
        // thread constructs the object.
        prepareVisitData(visitId);
    }


    public void prepareVisitData(String visitId) {
        // Updated first because every private getter below queries its table by this field.
        this.visitId = visitId;
        VisitsTableHelper visitsTableHelper = new VisitsTableHelper(activity);
        // The visit must exist in the visits table, because visitData is dereferenced without a
        // check on the next lookups.
        visitData = visitsTableHelper.getVisitByVisitId(visitId);

        //get modules list from local db

        ModulesTableHelper mth = new ModulesTableHelper(activity);
        modulesList = mth.getAllModules();


        VisitFlagsTableHelper visitFlagsTableHelper = new VisitFlagsTableHelper(activity);
        // Flags are looked up by the id stored in the loaded visit record rather than by the
        // method argument.
        ArrayList<VisitFlagsBean> visitFlagsList = visitFlagsTableHelper.getVisitFlagsByVisitId(visitData.getVisitId());

        // Only a stored value of exactly 1 counts as closed; any other value lets the module data
        // be collected.
        isShopClosed = visitData.getShopClosed() == 1;

        if (!isShopClosed) {

            for (int i = 0; i < modulesList.size(); i++) {

                ModulesBean tmpBean = modulesList.get(i);
                Log.i(TAG, "moduleDatageter: Module id : " + modulesList.get(i).getModuleId() + " Module Type Id : " + tmpBean.getModuleTypeId());
                // Each listed type id fills one key. Type ids without a case, such as 3 or 4, add
                // nothing, and two modules with the same type simply query the same table again
                // and overwrite the same key.
                switch (tmpBean.getModuleTypeId()) {

                    case 1:
                        toSyncUpList.put("GPS_Data", getGPSData());
                        break;

                    case 2:
                        toSyncUpList.put("Photos_Data", getPhotosData());
                        break;

                    case 5:
                        toSyncUpList.put("OSA_Data", getOnShelfAvailablity());
                        break;

                    case 6:
                        toSyncUpList.put("SOS_Data", getSOSData());
                        break;
                    case 7:
                        toSyncUpList.put("Planogram_Data", getPlanogramData());
                        break;

                    case 8:
                        toSyncUpList.put("Proposition_Data", getPropositionData());
                        break;

                    case 11:
                        toSyncUpList.put("VTools_Data", getVisiblityToolsData());
                        break;

                    case 12:
                        toSyncUpList.put("CU_Data", getCompetitorsUpdatesData());
                        break;


                    case 13:
                        toSyncUpList.put("BA_Answers", getBaAnswers());
                        break;
                    case 14:
                        toSyncUpList.put("Complain_Data", getComplainsData());
                        break;
                    case 15:
                        toSyncUpList.put("Conditional_Answers", getConditionalAnswers());
                        break;

                    case 17:
                        toSyncUpList.put("Spot_Sale_Data", getAllSpotSale());
                        break;

                }
                // This sits outside the switch, so "Sale_Answer_Data" is re-queried on every
                // iteration and is present for any open visit with at least one module. For
                // example, five modules mean five queries but one key.
                toSyncUpList.put("Sale_Answer_Data", getAllSaleAnswer());
            }
        }

        // Flags are added even for a closed shop, but only when at least one exists, so an empty
        // list leaves out the key entirely.
        if (visitFlagsList.size() > 0) {
            toSyncUpList.put("VFlags_Data", visitFlagsList);
        }


        // Queried whatever the modules or shop state are, and added only when the list is
        // non-empty.
        ArrayList<MerchandisingAnswers> merchandisingAList = getMerchantdisingAnswers();
        if (merchandisingAList.size() > 0) {
            toSyncUpList.put("MD_Data", merchandisingAList);
        }


        // The visit record itself is always part of the payload, including for a closed shop.
        toSyncUpList.put("Visit_Data", visitData);

        Gson gson = new Gson();
        // HashMap has no fixed order, so the order of the section keys in the JSON is not fixed.
        completeVisitJson = gson.toJson(toSyncUpList);


        Log.i(TAG, "prepareVisitData: " + completeVisitJson);


    }

    private ArrayList<QuestionSaleAnsBean> getAllSaleAnswer() {
        QuestionSALEAnswerHelper saleAnswerHelper = new QuestionSALEAnswerHelper(activity);
        // Like the other table getters below, this reads by the visitId field, not by a parameter,
        // so it depends on prepareVisitData having set it first.
        return saleAnswerHelper.getSaleDataByVisitId(visitId);
    }


    public String getCompleteVisitJson() {
        return completeVisitJson;
    }

    /**
     * Replaces the payload sent by uploadVisitData without touching toSyncUpList.
     */
    public void setCompleteVisitJson(String completeVisitJson) {
        this.completeVisitJson = completeVisitJson;
    }

    public String getVisitId() {
        return visitId;
    }

    /**
     * Changes the id sent with the upload and used by the getters, but does not rebuild
     * completeVisitJson. prepareVisitData must be run again for the payload to match the new id.
     */
    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }


    private ArrayList<GpsBean> getGPSData() {
        GpsTableHelper gpsTableHelper = new GpsTableHelper(activity);
        ArrayList<GpsBean> gpsBeanArrayList = gpsTableHelper.getGPSByVisitID(visitId);

        Log.i(TAG, "uploadGPSData: ");


        return gpsBeanArrayList;
    }

    private ArrayList<ImagesBean> getPhotosData() {
        ImagesTableHelper imagesTableHelper = new ImagesTableHelper(activity);
        ArrayList<ImagesBean> imagesBeanArrayList = imagesTableHelper.getAllImagesByVisitId(visitId);

        Log.i(TAG, "getPhotosData: ");

        return imagesBeanArrayList;
    }


    private ArrayList<BA_AnswerBean> getBaAnswers() {


        BAAnswerTableHelper baAnswerTableHelper = new BAAnswerTableHelper(activity);

        ArrayList<BA_AnswerBean> answersList = baAnswerTableHelper.getAnswersByVisitId(visitId);

        Log.i(TAG, "getPhotosData: ");

        return answersList;
    }

    private ArrayList<ConditionalQuestion_AnswerBean> getConditionalAnswers() {


        ConditionalAnswerTableHelper conditionalHelper = new ConditionalAnswerTableHelper(activity);

        ArrayList<ConditionalQuestion_AnswerBean> answersList = conditionalHelper.getAnswersByVisitId(visitId);

        Log.i(TAG, "getPhotosData: ");

        return answersList;
    }

    private ArrayList<SpotSaleAnswerBean> getAllSpotSale() {
        SpotSaleAnswerTableHelper ssTableHelper = new SpotSaleAnswerTableHelper(activity);
        ArrayList<SpotSaleAnswerBean> listSpotSale = new ArrayList<>();
        // Loads every spot-sale answer and keeps those whose visit id, turned into text, equals
        // visitId exactly. For example, 42 matches "42" but not "042".
        for (SpotSaleAnswerBean answer : ssTableHelper.getSpotSaleAnswer())
            if (String.valueOf(answer.getVisitId()).equals(visitId))
                listSpotSale.add(answer);
        return listSpotSale;

    }


    private ArrayList<VisitOSAData> getOnShelfAvailablity() {

        OSATableHelper osaData = new OSATableHelper(activity);

        // Uses a dedicated sync-up query on the OSA table, not a plain lookup by visit id like the
        // other getters.
        ArrayList<VisitOSAData> osaDataList = osaData.getAllOSADataForSyncUp(visitId);


        Log.i(TAG, "getOnShelfAvailablity: ");


        return osaDataList;
    }

    private ArrayList<SosData> getSOSData() {

        SOSTableHelper sosDataTableHelper = new SOSTableHelper(activity);

        ArrayList<SosData> sosDataList = sosDataTableHelper.getAllSOSByVisitId(visitId);

        Log.i(TAG, "getSOSData: ");


        return sosDataList;
    }

    private ArrayList<POGData> getPlanogramData() {
        POGTableHelper pogTableHelper = new POGTableHelper(activity);
        ArrayList<POGData> pogDataList = pogTableHelper.getAllPOGVisitId(visitId);


        Log.i(TAG, "getPlanogramData: ");


        return pogDataList;
    }

    private ArrayList<PropositionData> getPropositionData() {
        PropositionTableHelper propositionTableHelper = new PropositionTableHelper(activity);
        ArrayList<PropositionData> propositionDataList = propositionTableHelper.getAllPropositionVisitId(visitId);

        Log.i(TAG, "getPropositionData: ");


        return propositionDataList;
    }

    private ArrayList<VisibilityToolAnswersBean> getVisiblityToolsData() {

        VisibilityAnswerTableHelper visibilityAnswerTableHelper = new VisibilityAnswerTableHelper(activity);

        ArrayList<VisibilityToolAnswersBean> visibilityAnswersList = visibilityAnswerTableHelper.geVisibiltyAnswerDatabyVisitId(visitId);


        Log.i(TAG, "getVisiblityToolsData: ");


        return visibilityAnswersList;
    }


    /**
     * Public, unlike the other getters, and also used directly by prepareVisitData to decide
     * whether "MD_Data" is added.
     */
    public ArrayList<MerchandisingAnswers> getMerchantdisingAnswers() {

        MerchandisingAnswerTableHelper merchandisingAnswerTableHelper = new MerchandisingAnswerTableHelper(activity);

        ArrayList<MerchandisingAnswers> merchandisingAnswer = merchandisingAnswerTableHelper.getRecordByVisitId(visitId);


        Log.i(TAG, "getMerchantdisingAnswers: ");


        return merchandisingAnswer;
    }


    private ArrayList<CompetiterUpdateAnswerData> getCompetitorsUpdatesData() {

        CompetitorUpdateAnswerTableHelper competitorUpdateAnswerTableHelper = new CompetitorUpdateAnswerTableHelper(activity);

        ArrayList<CompetiterUpdateAnswerData> competitorUpdateAnswerList = competitorUpdateAnswerTableHelper.getRecordByVisitId(visitId);

        Log.i(TAG, "getCompetitorsUpdatesData: ");


        return competitorUpdateAnswerList;
    }


    private ArrayList<ComplainBean> getComplainsData() {

        // The complaint table is read by visit id and the list is stored under "Complain_Data".
        ComplainTableHelper competitorUpdateAnswerTableHelper = new ComplainTableHelper(activity);

        ArrayList<ComplainBean> competitorUpdateAnswerList = competitorUpdateAnswerTableHelper.getAllComplainsByVisitID(visitId);

        Log.i(TAG, "getCompetitorsUpdatesData: ");


        return competitorUpdateAnswerList;
    }


    /**
     * Sends whatever completeVisitJson holds when this is called, so any setCompleteVisitJson or
     * prepareVisitData call must finish first.
     */
    public void uploadVisitData() {

        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                String mResponse = null;
                try {
                    // The visit id is passed separately from the JSON body, and it reflects the
                    // current field, which setVisitId may have changed.
                    mResponse = PhpConnectivity2.postMasterSyncUp(completeVisitJson, lsp.getToken(), lsp.getCompanyCode(), lsp.getUserId(), visitId);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only IOException becomes the sentinel "IO"; other exceptions from the post
                    // are not caught here.
                    return "IO";

                }
                return mResponse;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result.equals("IO")) {
                    listner.onFailure(SyncUpHelper.SYNC_VISIT_DATE, SyncUpHelper.CODE_INTERNET_CNNECTION_ERROR, new Exception("Interconnection Error"), "Internet connection Error");
                } else {
                    try {
                        Log.i("VisitHeaderUploader", "startAsyncTask()::onPostExecute: " + result);
                        // Expects the same {"Code": n, "Content": "..."} shape as the header
                        // upload; a missing key or non-JSON text goes to the parsing-error branch.
                        JSONObject serverResponse = new JSONObject(result);
                        int code = serverResponse.getInt("Code");
                        String msg = serverResponse.getString("Content");

                        if (code == SyncUpHelper.CODE_SUCCESS) {
                            listner.onSuccess(SyncUpHelper.SYNC_VISIT_DATE);
                        } else {
                            // The server's "Content" text is read but not passed on: a failure
                            // carries the fixed message "Invalid Response Error", the server code
                            // and the raw reply.
                            listner.onFailure(SyncUpHelper.SYNC_VISIT_DATE, code, new Exception("Invalid Response Error"), "Response :" + result);
                        }

                    } catch (JSONException e) {
                        // A parsing failure here only notifies the listener; nothing is written
                        // through CustomMethods.errorLog.
                        listner.onFailure(SyncUpHelper.SYNC_VISIT_DATE, SyncUpHelper.CODE_JSON_PARSING_ERROR, e, "Response :" + result);
                        e.printStackTrace();
                    }
                }
            }
        }.execute();


    }


}
