/*
 * Uploads locally stored error logs when WorkManager runs this worker. It goes on only if the
 * network is up and a user is logged in. It then sends the logs as JSON with the session's token,
 * company code and user id, and calls deleteErrorLog only when the server answers "0".
 */
package com.dorvenia.workers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.ErrorLogTableHelper;
import com.dorvenia.serverconnectivity.PhpConnectivity2;

import java.io.IOException;

public class ErrorLogWorker extends Worker {
    private static final String TAG = ErrorLogWorker.class.getSimpleName();
    public ErrorLogWorker(
            @NonNull Context context,
            @NonNull  WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.e(TAG, "------------ error log worker called");
        // With no network nothing is sent, and the logs stay in the table for a later run.
        if (CustomMethods.isNetworkAvailable(getApplicationContext()))
            postErrorLogsData();
        // Success is reported in every case, so WorkManager does not retry. The upload itself runs
        // on an AsyncTask and may still be in flight when this returns.
        return Result.success();
    }

    private void postErrorLogsData() {
        LocalStoragePreferences lsp = LocalStoragePreferences.getInstance(getApplicationContext());
        if (lsp.isLoggedIn()) {
            ErrorLogTableHelper errorLogTableHelper = new ErrorLogTableHelper(getApplicationContext());
            new AsyncTask<String, String, String>() {
                @Override
                protected String doInBackground(String... strings) {
                    try {
                        return PhpConnectivity2.postErrorLogs(new Gson().toJson(errorLogTableHelper.getErrorLogs()),lsp.getToken(), lsp.getCompanyCode(),lsp.getUserId());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    Log.i(TAG, "postErrorLogsData :: onPostExecute: " + s);
                    // A null answer from a failed request, or any answer other than "0", leaves
                    // the logs in place for a later run.
                    if (s != null)
                        if (s.equals("0"))
                            errorLogTableHelper.deleteErrorLog();
                }
            }.execute();
        }
    }
}
