/*
 * Tells the user that the installed app is out of date and offers a way to update it. onCreate
 * binds the views through ButterKnife, then shows the installed version from
 * CustomMethods.getAppVersion next to the required version taken from the "version" extra. The
 * generated binding routes the button's click to onViewClicked, which opens this package's store
 * listing.
 */
package com.dorvenia.psaudit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.customclasses.CustomMethods;

public class OldAppVersionActivity extends AppCompatActivity {
    TextView text;
    TextView tvCurrentVersion;
    TextView tvUpdatedVersion;
    TextView btnSaveAnswers;

    /**
     * First tries the market: URI for this package. If no installed app handles it, the thrown
     * ActivityNotFoundException makes it fall back to the https details page, which a browser can
     * open. Being static, it works from any Context.
     */
    public static void openAppInGooglePlay(Context context) {
        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        Log.e("===", "--package name: " + appPackageName);
        try {

            String url ="market://details?id=" + appPackageName;
            Intent thirdParty = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            thirdParty.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            context.startActivity(thirdParty);
        } catch (ActivityNotFoundException anfe) {

            String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
            Intent thirdParty = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            thirdParty.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            context.startActivity(thirdParty);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_app_version);
        // Fills text, the two version views and the button, so it must run before the setText
        // calls below.
        ButterKnife.bind(this);

        tvCurrentVersion.setText("Current App Version\n" + CustomMethods.getAppVersion(OldAppVersionActivity.this));
        // A missing "version" extra is concatenated as the text "null".
        tvUpdatedVersion.setText("Updated App Version\n" + getIntent().getStringExtra("version"));
    }

    public void onViewClicked() {
        openAppInGooglePlay(OldAppVersionActivity.this);
    }
}
