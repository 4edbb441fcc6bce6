/*
 * Shows monthly performance rows in a vertical RecyclerView. onCreateView inflates the layout,
 * gives the list a fixed size and a linear layout manager, and then calls loadPerformanceData.
 * That method reads the monthly list from PerformanceTableHelper and binds it through
 * DashboardProgressListAdapter. The data is loaded once each time the view is created.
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

public class MonthlyChartFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;

    private String[] myDataSet = {"", "", "", "", "", "", "", "", "", "", "", "", "", "","", "", "", "", "", "", "", "", "", "", "", "", "", ""};
    View view;
    public MonthlyChartFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_monthly_chart_new, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        // Must run after recyclerView is found, because it sets the adapter on that view.
        loadPerformanceData();

        return view;
    }

    /**
     * Creates a new table helper on each call and passes the returned list to the adapter
     * unchanged.
     */
    private void loadPerformanceData() {
        PerformanceTableHelper performanceTableHelper=new PerformanceTableHelper(getActivity());
        ArrayList<PerformanceBean> list=performanceTableHelper.getListPerformanceMonthly();
        mAdapter = new DashboardProgressListAdapter(list);
        recyclerView.setAdapter(mAdapter);
    }
}
