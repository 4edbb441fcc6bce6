/*
 * Shows the weekly performance records as a vertical list. onCreateView inflates the layout and
 * sets up the RecyclerView with a linear layout manager, then reads the weekly rows through
 * PerformanceTableHelper and wraps them in a DashboardProgressListAdapter. The read runs on the
 * calling thread each time the view is created.
 */
package com.dorvenia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvenia.adapters.DashboardProgressListAdapter;
import com.dorvenia.databases.PerformanceTableHelper;
import com.dorvenia.dataclasses.PerformanceBean;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class WeeklyChartFragment extends Fragment {
    View view;

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;

    public WeeklyChartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_weelkly_chart_new, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Must come after the layout manager is set, because loadPerformanceData attaches the
        // adapter to recyclerView.
        loadPerformanceData();

        return view;
    }

    private void loadPerformanceData() {
        PerformanceTableHelper performanceTableHelper = new PerformanceTableHelper(getActivity());
        ArrayList<PerformanceBean> performanceBeans = performanceTableHelper.getListPerformanceWeekly();

        mAdapter = new DashboardProgressListAdapter(performanceBeans);
        recyclerView.setAdapter(mAdapter);
    }
}
