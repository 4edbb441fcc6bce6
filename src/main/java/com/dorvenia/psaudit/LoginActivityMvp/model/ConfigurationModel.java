/*
 * Fetches a company's logo in two stages. downloadLogo posts the company code to the server's sync
 * endpoint; when the reply text is a URL, downloadCompLogo loads that image through Glide on a
 * background thread and writes it as a PNG under external storage. Each stage reports to the one
 * LogoDownloadCallback given to the constructor. downloadLogo sets the companyCode field, and
 * downloadCompLogo later reads it to name the file.
 */
package com.dorvenia.psaudit.LoginActivityMvp.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class ConfigurationModel {



   /**
    * Holds the code exactly as passed to downloadLogo, before spaces are escaped, so a code "A B"
    * gives the file name image_A B.png.
    */
   java.lang.String companyCode;
    Context context;

    LogoDownloadCallback logoDownloadCallback;

    public ConfigurationModel(Context context, LogoDownloadCallback logoDownloadCallback) {
        this.context = context;
        this.logoDownloadCallback = logoDownloadCallback;
    }

    public void downloadLogo(String companyCode) {

        logoDownloadCallback.downloadingStarted();
        AsyncHttpClient client = new AsyncHttpClient();
        this.companyCode=companyCode;
            RequestParams param=new RequestParams();
        // The posted companycode value comes from the unescaped code, while the domain lookup
        // below receives the copy in which each space has become %20.
        String realpass = PhpConnectivity2.devServerConnect(companyCode);
               companyCode = companyCode.replace(" ","%20");
        param.put("type", "CompanyCode");
        param.put("companycode", realpass);

        String url = PhpConnectivity2.getDomain(companyCode)+"sync/";
        Log.i("-------","downloadLogo: "+url+"  "+param.toString());
        client.post(url, param, new TextHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Log.i("----", "onSuccess: " + response);
                // The reply is treated as a logo URL only if it begins with "http"; otherwise any
                // reply containing "Invalid" counts as a wrong organization, and all other text is
                // passed on as the failure message.
                if (response.startsWith("http"))
                {
                    logoDownloadCallback.onRequestSuccess();
                    downloadCompLogo(response);
                }
                else {
                    if (response.contains("Invalid"))
                        logoDownloadCallback.onInvalidOrganization(response);
                    else {
                        logoDownloadCallback.onLogoFailed(response);
                    }
                }
            }

                // Every transport or HTTP failure surfaces as the same connection error message;
                // the status code is not inspected.
                @Override
                public void onFailure(int statusCode, Header[] headers, String response, Throwable t) {
                    logoDownloadCallback.onLogoFailed("Internet Connection Error!");
                    Log.i("----", "onFailure: "+t.getMessage());
                }

        });


        }

    public void downloadCompLogo(final String url) {

        new AsyncTask<Bitmap,Bitmap,Bitmap>() {

            @Override
            protected Bitmap doInBackground(Bitmap... bitmaps) {
                try {
                    Log.i("+++++++", "doInBackground: "+url);
                    // Blocks this worker thread until Glide delivers a 200 by 200 bitmap; an
                    // interruption or a load failure falls through to return null, which
                    // onPostExecute reports as a failed download.
                    Bitmap bitmap=Glide.with(context).load(url).asBitmap().into(200,200).get();
                    return bitmap;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                if (bitmap != null) {
                    try {

                        File myDir = new File(Environment.getExternalStorageDirectory(), "/.CompanyLogos");

                        if (!myDir.exists()) {
                            myDir.mkdir();
                        }
                        String filename = "image" + "_" + companyCode + ".png";

                        // The stream is closed in the finally block even if compression throws; an
                        // IOException from opening, writing or closing lands in the catch below.
                        FileOutputStream out = new FileOutputStream(myDir.getAbsoluteFile() + "/" + filename);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
                        } finally {
                            out.close();
                        }


                        // Success is reported first with a fixed message, then the saved local
                        // path and the remote URL it came from are handed over.
                        logoDownloadCallback.onLogoSuccess("Configurations Saved Successfully!");
                        logoDownloadCallback.onDownloadCompleted(myDir.getAbsoluteFile() + "/" + filename,url);



                    } catch (IOException e) {
                        e.printStackTrace();
                        logoDownloadCallback.onLogoFailed("Logo Download failed, Please Try Again");
                    }

                } else {
                    logoDownloadCallback.onLogoFailed("Logo Download failed, Please Try Again");
                }
            }
        }.execute();
    }


    /**
     * Hooks in call order: downloadingStarted, then onRequestSuccess, onInvalidOrganization or
     * onLogoFailed. After onRequestSuccess, either onLogoSuccess followed by onDownloadCompleted,
     * or onLogoFailed.
     */
    public interface LogoDownloadCallback{

        public void onLogoSuccess(String successMsg);
        public void onLogoFailed(String failureMsg);
        public void onRequestSuccess();
        public void onInvalidOrganization(String orgMismatch);
        public void onDownloadCompleted(String downloadPath,String remoteLogoPath);
        public void downloadingStarted();
    }
}
