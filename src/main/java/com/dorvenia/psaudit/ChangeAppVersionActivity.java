/*
 * Screen with one button that opens this app's store listing; the view binding routes the button's
 * click to onClick.
 */
package com.dorvenia.psaudit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

public class ChangeAppVersionActivity extends AppCompatActivity {

    Button playStore;
    /**
     * Public log tag, also used by the static helper below.
     */
    public static String TAG = "ChangeAppVActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_app_version);
        ButterKnife.bind(this);
    }

    /**
     * Builds a market: URI from the running package name and starts a view intent for it. If no
     * activity handles that scheme, the ActivityNotFoundException branch opens the https store
     * page for the same package instead.
     */
    public static void openAppInGooglePlay(Context context) {
        final String appPackageName = context.getPackageName();
        Log.e(TAG, "--package name: " + appPackageName);
        try {
            String url = "market://details?id=" + appPackageName;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            context.startActivity(i);

        } catch (ActivityNotFoundException anfe) {
            String Url = "https://play.google.com/store/apps/details?id="
                    + appPackageName;
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(Url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            context.startActivity(i);
        }
    }

    public void onClick(View view) {
        openAppInGooglePlay(this);
    }
}
