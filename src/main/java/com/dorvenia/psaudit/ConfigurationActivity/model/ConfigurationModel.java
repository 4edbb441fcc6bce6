/*
 * Turns a typed company code into a logo image saved on external storage, reporting each stage
 * through LogoDownloadCallback. downloadLogo posts the code to a sync endpoint. A reply starting
 * with "http" is treated as the logo URL and handed to downloadCompLogo, and any other reply text
 * becomes the failure message. downloadCompLogo fetches the image with Glide off the main thread,
 * then writes it and reports back on the main thread. The companyCode field set by downloadLogo is
 * read later when naming the file, so downloadLogo must run before downloadCompLogo.
 */
package com.dorvenia.psaudit.ConfigurationActivity.model;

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
     * Set by the last downloadLogo call, with its original spaces, and used as the suffix of the
     * saved file name.
     */
    String companyCode;
    Context context;
    LogoDownloadCallback logoDownloadCallback;

    public ConfigurationModel(Context context, LogoDownloadCallback logoDownloadCallback) {
        this.context = context;
        this.logoDownloadCallback = logoDownloadCallback;
    }

    public void downloadLogo(String companyCode) {
        // Fires before any network work so the view can create its progress dialog, which later
        // success or failure callbacks dismiss.
        logoDownloadCallback.downloadingStarted();
        AsyncHttpClient client = new AsyncHttpClient();
        this.companyCode = companyCode;
        RequestParams requestParams = new RequestParams();


        // Spaces become %20, so "ab cd" is sent and passed to the domain lookup as "ab%20cd";
        // other characters are left as they are.
        String company = companyCode.replace(" ", "%20");


        requestParams.put("type", "CompanyCode");
        requestParams.put("companycode", company);

        String phpDomain = PhpConnectivity2.getDomain(company) + "sync/";

        Log.i("-------", "downloadLogo: " + phpDomain + "  " + requestParams.toString());


        client.post(phpDomain, requestParams, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("----", "onSuccess: " + responseString);
                // The server answers with plain text: a URL means success, and anything else is
                // passed on as the error message.
                if (responseString.startsWith("http")) {
                    logoDownloadCallback.onRequestSuccess();
                    downloadCompLogo(responseString);
                } else {
                    logoDownloadCallback.onLogoFailed(responseString);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // Every network or HTTP error maps to one fixed message; the throwable's detail
                // only goes to the log.
                logoDownloadCallback.onLogoFailed("Internet Connection Error!");
                Log.i("----", "onFailure: " + throwable.getMessage());
            }
        });

    }

    public void downloadCompLogo(String url) {
        // Glide's get() blocks, so the fetch runs in doInBackground; onPostExecute runs on the
        // main thread, where the callbacks update the UI.
        new AsyncTask<Bitmap, Bitmap, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Bitmap... bitmaps) {
                try {
                    // Requests a 200 by 200 bitmap; an interruption or load failure is logged and
                    // returns null, which onPostExecute reports as a failed download.
                    return Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .into(200, 200)
                            .get();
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

                        // Uses a dot-prefixed folder at the storage root and creates it on first
                        // use; if the stream cannot be opened or closed, the IOException branch
                        // reports failure.
                        File f = new File(Environment.getExternalStorageDirectory() + "/.CompanyLogos");
                        if (!f.exists()) {
                            f.mkdir();
                        }
                        // With code "abc" the file is image_abc.png in that folder, and a later
                        // download for the same code overwrites it.
                        String filename = "image_" + companyCode + ".png";
                        FileOutputStream out = new FileOutputStream(f.getAbsoluteFile() + "/" + filename);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                        // Success is reported before the path because the view's onLogoSuccess
                        // dismisses the dialog, while onDownloadCompleted leaves the screen.
                        logoDownloadCallback.onLogoSuccess("Configurations Saved Successfully!");
                        logoDownloadCallback.onDownloadCompleted(f.getAbsoluteFile() + "/" + filename);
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
     * Stages arrive in this order: downloadingStarted, then onRequestSuccess when a URL comes
     * back, then either onLogoSuccess followed by onDownloadCompleted, or onLogoFailed at any
     * point after the start.
     */
    public interface LogoDownloadCallback {
        void onLogoSuccess(String message);

        void onLogoFailed(String message);

        void onRequestSuccess();
        void downloadingStarted();

        void onDownloadCompleted(String path);
    }
}
