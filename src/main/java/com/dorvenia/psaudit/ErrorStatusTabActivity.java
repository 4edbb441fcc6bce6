/*
 * Splits the sync-up status list, passed as JSON in the "list" extra, into failed stores and
 * everything else. It then shows the two groups in a two-page tabbed pager. The split lists are
 * final locals captured by the adapter, so each page's fragment and its title count read the same
 * lists.
 */
package com.dorvenia.psaudit;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.dorvenia.dataclasses.SyncUpStatusBean;
import com.dorvenia.fragments.ErrorStatusFragment;
import com.dorvenia.psaudit.base.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** What sync up could not send: the failed visits and the failed stores, a tab each. */
public class ErrorStatusTabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_status_tab);
        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        getSupportActionBar().setTitle("Sync up errors");

        // The "list" extra is required: the loop below iterates the parsed list with no null
        // check.
        ArrayList<SyncUpStatusBean> list = new Gson().fromJson(getIntent().getStringExtra("list"),
                new TypeToken<ArrayList<SyncUpStatusBean>>() {}.getType());
        final ArrayList<SyncUpStatusBean> visits = new ArrayList<>();
        final ArrayList<SyncUpStatusBean> stores = new ArrayList<>();
        for (SyncUpStatusBean bean : list) {
            // Only FAILED_STORE goes to stores; any other status value lands under visits.
            if (bean.getErrorStatus() == SyncUpStatusBean.FAILED_STORE)
                stores.add(bean);
            else
                visits.add(bean);
        }

        ViewPager pager = findViewById(R.id.container);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Position 0 is visits and any other position is stores; getCount keeps the pager at
            // exactly two pages.
            @Override
            public Fragment getItem(int position) {
                // the fragment hands its flag to FailedStoreListAdapter, where true means visits
                return position == 0 ? new ErrorStatusFragment(true, visits) : new ErrorStatusFragment(false, stores);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles carry the counts; for example 3 failed visits and 1 failed store give
                // "Visits (3)" and "Stores (1)".
                return position == 0 ? "Visits (" + visits.size() + ")" : "Stores (" + stores.size() + ")";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
    }
}
