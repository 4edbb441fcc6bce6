/*
 * Uploads audit data to a remote HTTP "sync/" endpoint and returns the server's replies as
 * strings. Each public method builds a URL from getDomain(clientCode), a "type=" query parameter
 * and usually a token and auditor id. It then POSTs a URL-encoded UTF-8 form through a fresh
 * DefaultHttpClient and returns the body. Many uploads add an "md5Key" field holding a
 * 32-character lowercase hex MD5 of the payload, made by getMD5_String or getMD5. noToken removes
 * the token from URLs before they are logged. Login, submitCompanyCode, getAppVersionFromServer
 * and postNewStoreForIdsUpdate catch failures and return null, while the other post methods
 * declare IOException and pass it to their callers.
 */
package com.dorvenia.serverconnectivity;

import android.app.Activity;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LogMaker;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.psaudit.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Holds only static methods and constants and has no instance state, so calls share nothing except
 * these constants and the "psaudit.server" system property that getDomain reads.
 */
public class PhpConnectivity2 {
    /**
     * Log tag used by nearly every log call here; postAuditorLocationData and the end of getDomain
     * log under other tags.
     */
    private static final String TAG = "phpConnectivity";

    public static final String DOMAIN =".retail-sync.example";
    /**
     * A complete host with no client-code prefix; getDomain uses it on its own when a "stage"
     * suffix is present.
     */
    public static final String STAGE_DOMAIN ="stage.retail-sync.example";
    public static final String TEMP ="SyncDev";
    static public final String INTERNETFAIL = "internetfail";

    /**
     * Shared reader for Login and submitCompanyCode. It POSTs the given pairs and reads the whole
     * body as UTF-8 text. Unlike the post methods, it does not trim the result, and every line,
     * the last included, ends with "\n". On an encoding or I/O failure it reports the exception
     * through CustomMethods.errorLog with MainActivity.context and returns null.
     */
    private static String getStringFromUrl(String url, BasicNameValuePair... form){
        String response = null;
        HttpClient httpClient = new DefaultHttpClient();
        try{
            HttpPost httpPost = new HttpPost(url);
            // The entity is set only when at least one pair is passed, so a call with no pairs
            // sends a POST with no body.
            if (form.length > 0)
                httpPost.setEntity(new UrlEncodedFormEntity(Arrays.asList(form), "UTF-8"));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream is = httpEntity.getContent();
            // The 8-character buffer only sets the read chunk size; the bytes are decoded as UTF-8
            // no matter what charset the response declares.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while((line=reader.readLine()) != null){
                // readLine drops "\r\n" or "\n", and this line appends "\n", so a reply "OK\r\n"
                // comes back as "OK\n". Callers that compare the result must trim it or allow for
                // the newline.
                sb.append(line+"\n");
            }
            // The stream is closed only on the success path; on an exception the finally block's
            // shutdown releases the connection instead.
            is.close();
            response = sb.toString();
        }catch(UnsupportedEncodingException e){
            CustomMethods.errorLog(e,"getStringFromUrl",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
            Log.e(TAG, e.toString());
        }catch(IOException e){
            CustomMethods.errorLog(e,"getStringFromUrl",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,MainActivity.context);
            Log.e(TAG, e.toString());
        }finally{
            // Each call creates its own client, so shutting down its connection manager here frees
            // that call's connections and reuses nothing across calls.
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }

    /**
     * URL-encodes the client code and uses the encoded value both to choose the server in
     * getDomain and as the "c" query parameter. The username and password go in the form body as
     * "u" and "p", not in the URL. The raw reply is returned untrimmed, with its trailing newline,
     * or null on failure.
     */
    public static String Login(int aid, String username, String password,String clientcode ) {
        String ans = null;
        try {
            // URLEncoder leaves "_" unchanged, so a suffix such as "_dev" still reaches getDomain
            // intact after encoding.
            clientcode = URLEncoder.encode(clientcode,"UTF-8");
            String url =getDomain(clientcode)+ "sync/?type=Login"+"&c="+clientcode;
            Log.e(TAG, url);
            ans = getStringFromUrl(url, new BasicNameValuePair("u", username), new BasicNameValuePair("p", password));
            Log.e(TAG, "" + ans);
            Log.e(TAG, "" + ans);
        } catch (UnsupportedEncodingException e) {
            CustomMethods.errorLog(e,"Login",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,MainActivity.context);
        }
        return ans;
    }

    /**
     * Sends the encoded company code only in the query string; with no form pairs,
     * getStringFromUrl POSTs an empty body. The reply keeps its trailing newline.
     */
    public static String submitCompanyCode(String companyCode) {
        String ans = null;
        try {
            companyCode = URLEncoder.encode(companyCode,"UTF-8");
            String url =getDomain(companyCode) +"sync/?type=CompanyCode"+"&companycode=" +companyCode;
            Log.e(TAG, url);
            ans = getStringFromUrl(url);
            Log.e(TAG, "" + ans);
            Log.e(TAG, "" + ans);
        } catch (UnsupportedEncodingException e) {
            CustomMethods.errorLog(e, "submitCompanyCode", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
        }
        return ans;
    }

    /**
     * Sends a store code as form field "sid" to type VisitGenerate. The vType argument goes into
     * the "aui" query parameter. The result is the trimmed body, or null when the response has no
     * entity. A network failure propagates as IOException.
     */
    public static String postStoreCode(String stoCode,String token, String clientCode,int vType) throws IOException {
        Log.i(TAG, "postImageData: "+stoCode);
        String url =getDomain(clientCode) + "sync/?type=VisitGenerate&token="+token+"&aui="+vType;
        // The logged URL is rebuilt here without the token rather than passed through noToken, so
        // it leaves out the token value.
        Log.e(TAG, "--sync up url images ->>>> "+getDomain(clientCode) + "sync/?type=VisitGenerate&aui="+vType);
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        // The capacity 2 is only a sizing hint for the raw list, which holds one pair here.
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("sid", stoCode));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        // A missing entity is the only way this method returns null without throwing; both
        // branches return resData.
        if (entity != null) {
            // EntityUtils decodes with the charset the response declares, or the library default
            // when none is declared. trim() removes surrounding whitespace, including a final
            // newline.
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Searches stores by name: the name goes in form field "sn" to type SearchStore, with vType
     * again sent as "aui".
     */
    public static String postStoreSearch(String stoName,String token, String clientCode,int vType) throws IOException {
        Log.i(TAG, "postImageData: "+stoName);
        String url =getDomain(clientCode) + "sync/?type=SearchStore&token="+token+"&aui="+vType;
        // noToken cuts "token=<value>&" out of the URL, so "...type=SearchStore&token=t1&aui=2" is
        // logged as "...type=SearchStore&aui=2".
        Log.e(TAG, "--sync up url images ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("sn", stoName));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Uploads image metadata text as field "images" together with its MD5 hex, so the receiver can
     * compare the digest with the data it got. aid is sent as "aid" in the query.
     */
    public static String postImageData(String imageData, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postImageData: "+imageData);
        String url =getDomain(clientCode) + "sync/?type=NEW_ImagesData&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url images ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("images", imageData));
        // getMD5_String hashes the platform-default bytes of the string, which on Android are
        // UTF-8, the same charset the form entity below uses.
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(imageData)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Same upload pattern for planogram data: field "pog" plus its digest, to type
     * NEW_SyncPlanogram.
     */
    public static String postPOGData(String pogData, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postPOGData: "+pogData);
        String url = getDomain(clientCode) + "sync/?type=NEW_SyncPlanogram&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url planogram ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("pog", pogData));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(pogData)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }
    /**
     * Store upload that adds the sync counter as the "si" query parameter. The client code used
     * for getDomain comes from localSyncPath. The digest is made with getMD5, whose output matches
     * getMD5_String for the same input. This overload differs from the five-argument one only by
     * the trailing int.
     */
    public static String postStoresData(String ts, String localSyncPath, String token, String cameraPath, int aid,int SyncCounter) throws IOException {
        Log.i(TAG, "postStoresData called");
        String url =getDomain(localSyncPath)+"sync/?type=NEW_SyncStores"+"&token=" + token+"&aid="+aid+"&si="+SyncCounter;
        Log.i(TAG, "--TaggingStoresData URL: "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = null;
        httpPost = new HttpPost(url);
        // The digest covers only the "json" payload; the query parameters are not part of it.
        String md5 = getMD5(ts);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("json", ts));
        nameValuePairs.add(new BasicNameValuePair("md5Key", md5));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        // Logged only when the response carries no entity, just before null is returned.
        Log.e(TAG, "No Response");
        return resData;
    }

    /**
     * GPS upload: field "gps" plus its digest, to type NEW_SyncGPS.
     */
    public static String postGPSData(String gpsData, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postGPSData: "+gpsData);
        String url = getDomain(clientCode)+"sync/?type=NEW_SyncGPS&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url gps ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("gps", gpsData));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(gpsData)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * OSA upload that asks for a gzip-compressed reply and, when the server sends one,
     * decompresses it before reading the text.
     */
    public static String postOSAData(String osaData, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postOSAData: "+osaData);
        String url =getDomain(clientCode)+ "sync/?type=NEW_SyncOSA&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url osa ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        // The header only allows compression; the server may still answer uncompressed, which the
        // check below handles.
        httpPost.addHeader("Accept-Encoding","gzip");
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("osa", osaData));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(osaData)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        // Decompresses only when all three hold: an entity exists, it has a Content-Encoding
        // header, and that header equals "gzip" ignoring case. Any other reply is read as it is.
        if (entity != null && entity.getContentEncoding() != null && "gzip".equalsIgnoreCase(entity.getContentEncoding().getValue())) {
            // Length -1 marks the decompressed size as unknown; the GZIP stream wraps the original
            // content stream and inflates it while EntityUtils reads.
            InputStreamEntity unzipped = new InputStreamEntity(new GZIPInputStream(entity.getContent()), -1);
            // Copying the Content-Type keeps its charset, so EntityUtils.toString decodes the
            // decompressed text the same way it would the plain body.
            unzipped.setContentType(entity.getContentType());
            entity = unzipped;
        }
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * SOS upload: field "sos" plus its digest, to type NEW_SyncSOS.
     */
    public static String postSOSData(String sosData, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postSOSData: "+sosData);
        String url = getDomain(clientCode)+"sync/?type=NEW_SyncSOS&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url sos ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("sos", sosData));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(sosData)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Sends master sync data with the visit id as field "vi". The "md5Key" digest covers the
     * mastersync payload only, not the visit id.
     */
    public static String postMasterSyncUp(String mastersync, String token, String clientCode,int aid ,String VisitID) throws IOException {
        Log.i(TAG, "postMasterSyncUp: "+mastersync);
        String url = getDomain(clientCode)+"sync/?type=MasterSyncUp&token="+token+"&aid="+aid;
        Log.e(TAG, "--postMasterSyncUp ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("mastersync", mastersync));
        nameValuePairs.add(new BasicNameValuePair("vi", VisitID));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(mastersync)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Uploads collected error log text as field "elogs" with its digest, to type ErrorLogs.
     */
    public static String postErrorLogs(String logData, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postErrorLogs: "+logData);
        String url = getDomain(clientCode)+"sync/?type=ErrorLogs&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url postErrorLogs ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("elogs", logData));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(logData)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Marks the end of a visit's upload by sending only the visit id "vi", with no digest, to type
     * EOF.
     */
    public static String postEOF(String vi, String token, String clientCode,int aid) throws IOException {
        String url = getDomain(clientCode)+"sync/?type=EOF&token="+token+"&aid="+aid;
        Log.e(TAG, "--postEOF ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("vi", vi));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Sends header JSON as field "header" to type Main_Header, without an md5Key.
     */
    public static String postHeaderData(String headerJson, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postHeaderData: "+headerJson);
        String url = getDomain(clientCode)+"sync/?type=Main_Header&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url headerJson ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("header", headerJson));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Sends visit header JSON as field "visitheader" to type Visit_Header, without an md5Key; its
     * log lines reuse the header labels.
     */
    public static String postVisitHeaderData(String visitHeaderJson, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postHeaderData: "+visitHeaderJson);
        String url = getDomain(clientCode)+"sync/?type=Visit_Header&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url headerJson ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("visitheader", visitHeaderJson));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Visit upload: field "visits" plus its digest, to type NEW_SyncVisits.
     */
    public static String postVisitsData(String visits, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postVisitsData: "+visits);
        String url = getDomain(clientCode)+"sync/?type=NEW_SyncVisits&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url visits ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("visits", visits));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(visits)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Sends answers as field "md_answer" with their digest to type NEW_SyncMDAnswers.
     */
    public static String postMerchantDriveAnswers(String mdAnswer, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postMerchantDriveAnswers: "+mdAnswer);
        String url = getDomain(clientCode)+"sync/?type=NEW_SyncMDAnswers&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url merchant drives ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("md_answer", mdAnswer));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(mdAnswer)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Visit-flag upload: field "visit_flags" plus digest. The trimmed reply is logged before it is
     * returned.
     */
    public static String postVisitFlags(String visitFlags, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "--postVisitFlags: "+visitFlags);
        String url = getDomain(clientCode)+"sync/?type=NEW_SyncVisitFlags&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url visit flags ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("visit_flags", visitFlags));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(visitFlags)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            Log.e(TAG,"Response visitData: "+resData);
            return resData;
        }
        Log.e(TAG, "No Response");
        return resData;
    }

    /**
     * Posts to the same type NEW_SyncStores with the same "json" field as postStoresData, but
     * without the "si" counter. It computes the digest with getMD5_String.
     */
    public static String postTaggingStores(String stores, String token, String clientCode, int aid) throws IOException {
        String url = getDomain(clientCode)+"sync/?type=NEW_SyncStores&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up postTaggingStores  url ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("json", stores));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(stores)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            Log.e(TAG,"Response store tagging: "+resData);
            return resData;
        }
        Log.e(TAG, "No Response");
        return resData;
    }

    /**
     * Audio upload: field "audios" plus digest, to type New_AudioData. Its log messages reuse the
     * store-tagging labels.
     */
    public static String postAudioData(String audios, String token, String clientCode, int aid) throws IOException {
        Log.i(TAG, "postAudioData: "+audios);
        String url = getDomain(clientCode)+"sync/?type=New_AudioData&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up postTaggingStores  url ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("audios", audios));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(audios)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            Log.e(TAG,"Response store tagging: "+resData);
            return resData;
        }
        Log.e(TAG, "No Response");
        return resData;
    }

    /**
     * Video upload: field "videos" plus digest, to type New_VideoData, with the same logging as
     * postAudioData.
     */
    public static String postVideoData(String videos, String token, String clientCode, int aid) throws IOException {
        Log.i(TAG, "postVideoData: "+videos);
        String url = getDomain(clientCode)+"sync/?type=New_VideoData&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up postTaggingStores  url ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("videos", videos));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(videos)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            Log.e(TAG,"Response store tagging: "+resData);
            return resData;
        }
        Log.e(TAG, "No Response");
        return resData;
    }

    /**
     * Competitor updates go as field "competitor_updates" with their digest to type NEW_SyncCU.
     */
    public static String postCompetitorAnsUpdate(String ansUpdate, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postCompetitorAnsUpdate: "+ansUpdate);
        String url = getDomain(clientCode)+"sync/?type=NEW_SyncCU&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url competitor updates ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("competitor_updates", ansUpdate));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(ansUpdate)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Proposition upload: field "proposition" plus digest, to type NEW_SyncProposition.
     */
    public static String postPropositionData(String propositionData, String token, String clientCode,int aid) throws IOException {
        Log.i(TAG, "postPropositionData: "+propositionData);
        String url = getDomain(clientCode)+"sync/?type=NEW_SyncProposition&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url proposition ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("proposition", propositionData));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(propositionData)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Sends visibility-tool answers to type SyncUpEveryThing. It takes no auditor id, so the URL
     * ends with the token.
     */
    public static String postVisibiltyAnsData(String visibiltyToolsAnsjson, String token, String clientCode) throws IOException {
        String url = getDomain(clientCode)+"sync/?type=SyncUpEveryThing&token="+token;
        // With the token last, noToken matches "token=<value>" with no "&" after it and leaves the
        // preceding "&": "...type=SyncUpEveryThing&token=t1" is logged as
        // "...type=SyncUpEveryThing&".
        Log.e(TAG, "postURL: "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("visibilitytoolsanswers", visibiltyToolsAnsjson));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(visibiltyToolsAnsjson)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            Log.e(TAG,"Response: "+resData);
            return resData;
        }
        Log.e(TAG, "No Response");
        return resData;
    }

    /**
     * Sends location JSON as field "locationnew" to type UpdateLocationNew, with no digest and no
     * auditor id.
     */
    public static String postAuditorLocationData(String locationjson, String token, String clientCode) throws IOException {
        String url = getDomain(clientCode)+"sync/?type=UpdateLocationNew&token="+token;
        // Logs the raw location JSON under the tag "==" instead of TAG.
        Log.e("==","==json"+locationjson);
        Log.e(TAG, "postURL: "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("locationnew", locationjson));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            Log.e(TAG,"Response: "+resData);
            return resData;
        }
        Log.e(TAG, "No Response");
        return resData;
    }

    /**
     * Visibility-tool answers as field "jsonVAns" plus digest, to type NEW_SyncVToolsAns with an
     * auditor id, unlike postVisibiltyAnsData.
     */
    public static String postVisibilityToolsAns(String visibilityJson, String token, String clientCode, int aid) throws IOException {
        Log.i(TAG, "postVisibilityToolsAns: "+visibilityJson);
        String url = getDomain(clientCode) + "sync/?type=NEW_SyncVToolsAns&token="+token+"&aid="+aid;
        Log.i(TAG, "postVisibilityToolsAns: "+visibilityJson);
        Log.e(TAG, "--sync up url proposition ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("jsonVAns", visibilityJson));
        nameValuePairs.add(new BasicNameValuePair("md5Key", getMD5_String(visibilityJson)));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Overload of the store upload without the sync counter. Same type, field and getMD5 digest as
     * the six-argument version, but no "si" in the query. The full payload is logged twice before
     * sending.
     */
    public static String postStoresData(String ts, String localSyncPath, String token, String cameraPath, int aid) throws IOException {
        Log.i(TAG, "postStoresData: "+ts);
        String url =getDomain(localSyncPath)+ "sync/?type=NEW_SyncStores&token="+token+"&aid="+aid;
        Log.i(TAG, "postStoresData: "+ts);
        Log.e(TAG, "postURL: "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        String md5 = getMD5(ts);
        List nameValuePairs = new ArrayList(2);
        nameValuePairs.add(new BasicNameValuePair("json", ts));
        nameValuePairs.add(new BasicNameValuePair("md5Key", md5));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;

        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            Log.e(TAG,"Stores Response: "+resData);
            return resData;
        }
        Log.e(TAG, "No Response");
        return resData;
    }

    /**
     * Returns the MD5 of the string's platform-default bytes as 32 lowercase hex characters. It
     * returns null only if the MD5 algorithm is unavailable; a null argument throws
     * NullPointerException at getBytes.
     */
    private static String getMD5(String txt){
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            byte[] buffer = txt.getBytes();
            md.update(buffer);
            byte[] digest = md.digest();

            String hexStr = "";
            for (int i = 0; i < digest.length; i++) {
                // Adding 0x100 forces a three-digit hex number whose leading "1" is then dropped,
                // keeping any leading zero: byte 0x0a gives 10+256=266, "10a", then "0a". The "&
                // 0xff" keeps negative bytes in 0..255 first.
                hexStr +=  Integer.toString( ( digest[i] & 0xff ) + 0x100, 16).substring( 1 );
            }
            return hexStr;
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Removes every "token=" up to and including the next "&", for logging only.
     * "...type=X&token=abc&aid=5" becomes "...type=X&aid=5". The URL actually sent still carries
     * the token.
     */
    private static String noToken(String url){
        return url.replaceAll("token=[^&]*&?", "");
    }

    /**
     * Gives the same 32-character lowercase hex MD5 as getMD5 by writing each byte as its high
     * then low nibble. It returns null only when MD5 is unavailable.
     */
    private static String getMD5_String(String str){
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");


            digest.reset();
            byte[] buffer = str.getBytes();
            digest.update(buffer);
            // The array allocated here is replaced by the 16-byte digest on the next line, so
            // md5hash.length is 16 and the builder below holds 32 characters.
            byte[] md5hash = new byte[32];
            md5hash = digest.digest();

            StringBuilder hexMd5hash = new StringBuilder(md5hash.length * 2);
            for (byte aMd5hash : md5hash) {
                // The byte is widened to int before masking, so for 0xa7 the high part is (0xa7 &
                // 0xf0) >> 4 = 10, giving 'a', and the low part is 7, giving '7'.
                hexMd5hash.append(Character.forDigit((aMd5hash & 0xf0) >> 4, 16));
                hexMd5hash.append(Character.forDigit((aMd5hash & 0xf), 16));
            }
            return hexMd5hash.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAppVersionFromServer(String clientCode) {
        String companycode = devServerConnect(clientCode);
        String url =getDomain(clientCode)+ "sync/?type=AppVersion"+"&clientcode=" +companycode ;
        Log.e(TAG, "--URL: "+url);
        String ans=null;
        HttpClient httpClient = new DefaultHttpClient();
        try{
            HttpPost httpPost = new HttpPost(url);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            InputStream is = httpEntity.getContent();
            // ISO-8859-1 maps each byte to one character, so decoding cannot fail on any byte
            // sequence, but multi-byte UTF-8 text would come back as several characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while((line=reader.readLine()) != null){
                sb.append(line+"\n");
            }
            is.close();
            ans = sb.toString();
        }catch(UnsupportedEncodingException e){
            CustomMethods.errorLog(e,"getAppVersionFromServer",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,MainActivity.context);
            e.printStackTrace();
        }catch(ClientProtocolException e){
            CustomMethods.errorLog(e,"getAppVersionFromServer",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,MainActivity.context);
            e.printStackTrace();
        }catch(IOException e){
            CustomMethods.errorLog(e,"getAppVersionFromServer",ErrorLogBean.TYPE_ERROR,ErrorLogBean.APPLICATION_ERROR,MainActivity.context);
            e.printStackTrace();
        }finally{
            // Runs on success and on each caught exception, releasing this call's connections.
            httpClient.getConnectionManager().shutdown();
        }
        return ans;
    }

    /**
     * Uploads one stored image. The image name from the bean is used to load the image data from
     * the local ImagesToUploadTableHelper table, which is sent as "bn" with the name, case, visit
     * id and auditor id. The md5Key comes from the bean's recorded file digest, not from hashing
     * "bn" here. aid appears both in the query and as the "auditorid" field.
     */
    public static String postImagesToUpload(Activity act, ImageToUploadBean bean, String token, String clientCode, int aid) throws IOException {
        Log.i(TAG, "postImagesToUpiad: "+bean);
        String url =getDomain(clientCode)+ "sync/?type=UI&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url postImagesToUpiad ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        // Capacity 1 is only a hint; the list grows to six pairs.
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("in", bean.getImageName()));
        ImagesToUploadTableHelper imgUplodTblHlpr = new ImagesToUploadTableHelper(act);
        // A fresh table helper is built from the activity on each call. The image data is looked
        // up by name, so the bean's name must match a row stored there.
        String image = imgUplodTblHlpr.getImage(bean.getImageName());
        nameValuePairs.add(new BasicNameValuePair("cn", bean.getImageCase()));
        nameValuePairs.add(new BasicNameValuePair("vi", bean.getVisitId()));
        nameValuePairs.add(new BasicNameValuePair("auditorid", aid + ""));
        nameValuePairs.add(new BasicNameValuePair("bn", image));
        nameValuePairs.add(new BasicNameValuePair("md5Key", bean.getImageFileMD5()));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Footer JSON as field "footer" to type Main_Footer, with no digest.
     */
    public static String postMainFooterData(String footerJson, String token, String clientCode, int aid) throws IOException {
        Log.i(TAG, "postMainFooterData: "+footerJson);
        String url =getDomain(clientCode)+ "sync/?type=Main_Footer&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url postMainFooterData ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("footer", footerJson));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Tagging-store counterpart of postImagesToUpload. It sends the tagging store id as "si"
     * instead of a visit id, to type Tagging_UI. Before sending, it passes the loaded image data
     * and its name to LogMaker.makeLogFile. The md5Key again comes from the bean.
     */
    public static String postTaggingStoreImages(Activity act, ImageToUploadBean bean, String token, String clientCode, int aid) throws IOException {
        Log.e(TAG,"postTaggingStoreImages called: ");
        Log.e(TAG,"ImageToUploadBean :"+bean);
        String url = getDomain(clientCode) + "sync/?type=Tagging_UI&token="+token+"&aid="+aid;
        Log.e(TAG, "--sync up url postImagesToUpiad ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("in", bean.getImageName()));

        nameValuePairs.add(new BasicNameValuePair("cn", bean.getImageCase()));
        // Appending "" turns the tagging store id into the string form field.
        nameValuePairs.add(new BasicNameValuePair("si",bean.getTaggingStoreId()+""));
        nameValuePairs.add(new BasicNameValuePair("auditorid", aid + ""));
        ImagesToUploadTableHelper imgUplodTblHlpr = new ImagesToUploadTableHelper(act);
        String image = imgUplodTblHlpr.getImage(bean.getImageName());
        nameValuePairs.add(new BasicNameValuePair("bn", image));
        LogMaker logger = new LogMaker(act);
        logger.makeLogFile(image,bean.getImageName());
        Log.e(TAG, "--md5Key :"+bean.getImageFileMD5());
        nameValuePairs.add(new BasicNameValuePair("md5Key", bean.getImageFileMD5()));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        String resData = null;
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Sends new-store JSON as field "gns" to type GNS. Unlike the throwing post methods, it
     * catches encoding and I/O failures itself. It returns null both for a missing entity and for
     * a failure, so callers cannot tell the two apart.
     */
    public static String postNewStoreForIdsUpdate(String jsonObj,String localSyncPath, String token, String clientCode,int aid) {
        Log.e(TAG,"--postNewStoreForIdsUpdate called");
        String url = getDomain(clientCode) + "sync/?type=GNS&token="+token+"&aid="+aid;
        Log.i(TAG, "--URL new store ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        String resData = null;
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("gns", jsonObj));
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                resData = EntityUtils.toString(entity).trim();
            }
            return resData;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ends a tagging-store upload. The auditorId argument is sent as form field "si", while aid
     * goes in the query.
     */
    public static String postTaggingStoreEOF(String auditorId,String token,String clientCode , int aid) throws IOException {
        String url = getDomain(clientCode) + "sync/?type=Tagging_EOF&token="+token+"&aid="+aid;
        Log.i(TAG, "--URL Tagging Store EOF ->>>> "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        String resData = null;
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("si", auditorId));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    /**
     * Tagging header JSON as field "taggingheader" to type Tagging_Header, without a digest.
     */
    public static String postTaggingStoreHeader(String jsonObj,String token,String clientCode,int aid) throws IOException {
        Log.e(TAG,"postTaggingStoreHeader called: ");
        String url = getDomain(clientCode) + "sync/?type=Tagging_Header&token="+token+"&aid="+aid;
        Log.i(TAG, "--postTaggingStoreHeader URL: "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        String resData = null;
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("taggingheader", jsonObj));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }



    /**
     * Day-start JSON as field "startday" to type DayStart. Here aid is sent under the query name
     * "aui", not "aid".
     */
    public static String postDayStart(String jsonObj, String token, String clientCode, int aid) throws IOException {
        Log.e(TAG,"postDayStart called: ");
        String url = getDomain(clientCode) + "sync/?type=DayStart&token="+token+"&aui="+aid;
        Log.i(TAG, "--postDayStart URL: "+noToken(url));
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        String resData = null;
        List nameValuePairs = new ArrayList(1);
        nameValuePairs.add(new BasicNameValuePair("startday", jsonObj));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        HttpResponse response = httpClient.execute(httpPost);
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            resData = EntityUtils.toString(entity).trim();
            return resData;
        }
        return resData;
    }

    // For codes like "<code>_dev", "<code>_ptc" or "<code>_stage", returns the part before the server marker
    public static String devServerConnect(String clientCode){
        // Scans every underscore-separated segment, so a later marker overrides an earlier one:
        // "a_dev_b_ptc" gives "b". A marker in the first position has no segment before it and
        // changes nothing, so "dev" or "dev_abc" come back as given.
        List<String> items = Arrays.asList(clientCode.split("_"));
        for(int i=0;i<items.size();i++){
            if(items.get(i).equals("dev")){
                // The m >= 0 guard keeps items.get(i-1) from reading index -1 when the marker is
                // the first segment.
                int m=i-1;
                if(m>=0)
                    clientCode = items.get(i-1);
            }else if(items.get(i).equals("ptc")){
                int m=i-1;
                if(m>=0)
                    clientCode = items.get(i-1);
            }else if(items.get(i).equals("stage")){
                int m=i-1;
                if(m>=0)
                    clientCode = items.get(i-1);
            }
        }
        // A code with no underscore or no marker is returned exactly as passed.
        return clientCode;
    }
    // Builds the base app URL; a "_dev", "_ptc" or "_stage" suffix in the client code selects that server
    public static String getDomain(String clientCode){
        Log.i(TAG, "getDomain: ");
        // -Dpsaudit.server=http://127.0.0.1:PORT/app/ points every request at a server of this machine
        String server = System.getProperty("psaudit.server");
        // The property value is returned unchanged and callers append "sync/..." straight after
        // it, so it needs its own trailing slash.
        if (server != null)
            return server;
        // Starts as the whole client code and is replaced by the segment before each marker found;
        // the final branch below uses clientCode rather than code.
        String code = clientCode;
        // When the system property is unset, a null client code throws NullPointerException here.
        List<String> items = Arrays.asList(clientCode.split("_"));
        boolean isDevServer = false;
        boolean isPtcServer = false;
        boolean is_stage_server = false;
        for(int i=0;i<items.size();i++){
            if(items.get(i).equals("dev")){
                Log.i(TAG, "getDomain: "+(items.get(i).equals("dev")));
                int m=i-1;
                if(m>=0){
                    code = items.get(i-1);
                    Log.i(TAG, "getDomain code: "+code);
                    isDevServer = true;
                }
            }else if(items.get(i).equals("ptc")){
                Log.i(TAG, "getDomain: "+(items.get(i).equals("ptc")));
                int m=i-1;
                if(m>=0){
                    code = items.get(i-1);
                    Log.i(TAG, "getDomain code: "+code);
                    isPtcServer = true;
                }
            }else if(items.get(i).equals("stage")){
                Log.i(TAG, "getDomain: "+(items.get(i).equals("stage")));
                int m=i-1;
                if(m>=0){
                    code = items.get(i-1);
                    Log.i(TAG, "getDomain code: "+code);
                    is_stage_server = true;
                }
            }else{
                Log.i(TAG, "getDomain: "+(items.get(i).equals("dev")));
            }
        }
        Log.i(TAG, "getDomain: length "+items.size());
        String domainValue = null;
        // Precedence is dev, then ptc, then stage, then the plain host; the first flag set picks
        // the URL.
        if(isDevServer){
            domainValue = "https://" + code + DOMAIN+"/"+TEMP+"/app/";
        }else if(isPtcServer){
            domainValue = "https://" + code + DOMAIN+"/ptc/app/";
        }else if(is_stage_server){
            // The stage URL ignores the client code completely, so every "_stage" code goes to the
            // same host.
            domainValue = "https://" + STAGE_DOMAIN+"/app/";
        }else{
            domainValue = "https://" + clientCode + DOMAIN+"/app/";
        }
        Log.i("getDomainUrl", domainValue);
        return domainValue;
    }
}
