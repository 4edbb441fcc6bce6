/*
 * Lists visit dates with their counts inside the host MainActivity and opens MainScreen for the
 * date the user taps. Rows come from the stores-to-visit table queried with today's date and are
 * shown in the reverse of the order the table returns. A tap sends shouldLoadInCompleteVisit as
 * true along with that row's date.
 */
package com.dorvenia.psaudit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvenia.adapters.VisitFilterAdapter;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.dataclasses.VisitDateFilterBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class VisitDateFilterScreen extends Fragment {
    ListView lv_Datelist;
    MainActivity mainActivity;
    ArrayList<VisitDateFilterBean> list;
    boolean shouldLoadInCompleteVisit;
    public VisitDateFilterScreen() {
    }

    /**
     * The flag given here can be read through getShouldLoadInCompleteVisit, and any row tap sets
     * it to true.
     */
    public VisitDateFilterScreen(boolean shouldLoadInCompleteVisit) {
       this.shouldLoadInCompleteVisit=shouldLoadInCompleteVisit;
    }

    public boolean getShouldLoadInCompleteVisit(){
        return shouldLoadInCompleteVisit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The table query receives today's date in yyyy-MM-dd form, taken in the device's default
        // time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        View view = inflater.inflate(R.layout.activity_visit_date_filter_screen, container, false);
        lv_Datelist = view.findViewById(R.id.lv_Datelist);
        StoresToVisitTableHelper visitTableHelper = new StoresToVisitTableHelper(getActivity());
        list = visitTableHelper.getStoresDateAndCount(date);
        lv_Datelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                shouldLoadInCompleteVisit=true;
                // The reverse below changes this same list in place and the lookup runs only at
                // tap time, so list.get(i) is the row shown at position i.
                String incompleteVisitDate= list.get(i).getDate();
                Intent intent = new Intent(getContext(), MainScreen.class);
                intent.putExtra("shouldLoadInCompleteVisit",shouldLoadInCompleteVisit);
                intent.putExtra("incompleteVisitDate",incompleteVisitDate);
                startActivity(intent);
            }
        });

        Collections.reverse(list);
        VisitFilterAdapter visitFilterAdapter = new VisitFilterAdapter(getActivity(), list);
        lv_Datelist.setAdapter(visitFilterAdapter);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host other than MainActivity fails here with a ClassCastException.
        mainActivity = (MainActivity) activity;
    }
}
