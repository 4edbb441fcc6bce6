/*
 * Lists the stored activity log in a ListView under a toolbar whose back arrow finishes the
 * screen. The rows come from ActivityLogsTableHelper and are shown through HomeAdapter.
 */
package com.dorvenia.psaudit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.dorvenia.adapters.HomeAdapter;
import com.dorvenia.databases.ActivityLogsTableHelper;
import com.dorvenia.psaudit.base.BaseActivity;

public class ActivityLogs extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);
        Toolbar tb = (Toolbar) findViewById(R.id.tb);
        tb.setTitle("Activity logs");
        tb.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        tb.setNavigationOnClickListener(v -> finish());
        ListView list = (ListView) findViewById(R.id.list);
        // The not-available text takes the list's place whenever the adapter holds no rows.
        list.setEmptyView(findViewById(R.id.tv_notAvailable));
        list.setAdapter(new HomeAdapter(this, new ActivityLogsTableHelper(this).getActivityLog()));
    }
}
