/*
 * Shows an about screen with a toolbar whose back arrow finishes the activity, the app version
 * prefixed with "Version", and the user name and company code read from the preferences wrapper.
 */
package com.dorvenia.psaudit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.psaudit.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        Toolbar tb = (Toolbar) findViewById(R.id.tb);
        tb.setTitle(R.string.about);
        tb.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        tb.setNavigationOnClickListener(v -> finish());
        // One LocalStoragePreferences instance is fetched here and reused for both the user name
        // and the company code lines below.
        LocalStoragePreferences lsp = LocalStoragePreferences.getInstance(this);
        ((TextView) findViewById(R.id.tv_appVer)).setText("Version " + CustomMethods.getAppVersion(this));
        ((TextView) findViewById(R.id.userName)).setText(lsp.getUserName());
        ((TextView) findViewById(R.id.tv_company)).setText(lsp.getCompanyCode());
    }
}
