/*
 * Lists SOS rows for one visit and module. onAttach reads the module id, visit id, channel id and
 * SOS categories from the host activity's intent and creates the table helpers. onCreateView then
 * fills one list through both helpers and binds it to SosAdapter. The lifecycle runs onAttach
 * before onCreateView, and onCreateView depends on the values it sets.
 */
package com.dorvenia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvenia.adapters.SosAdapter;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.CategoriesTableHelper;
import com.dorvenia.databases.SOSTableHelper;
import com.dorvenia.dataclasses.SosData;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.SOSActivity;

import java.util.ArrayList;

public class SosFragment extends Fragment {

    private ListView lv;
    private SosAdapter sosAdapter;
    private SosData sosData;
    private String visitId;
    private SOSActivity sosAcitivity;
    private SOSTableHelper sosTableHelper;
    private CategoriesTableHelper categoriesTableHelper;
    private String chanelId;
    private String TAG = "SOSFRagement";
    int moduleId;
    String SOSCategories;

    public SosFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an SOSActivity; any other activity makes this cast throw
        // ClassCastException.
        sosAcitivity = (SOSActivity) activity;
        sosData = new SosData();
        // A missing "ModuleId" extra gives 0, and a missing "visitId" gives null.
        moduleId = activity.getIntent().getIntExtra("ModuleId", 0);
        visitId = activity.getIntent().getStringExtra("visitId");
        // The channel id arrives as an int extra (default 0) and is turned into a string for the
        // category query, so a missing extra becomes "0".
        chanelId = activity.getIntent().getIntExtra("channelId", 0) + "";
        sosData.setVisitId(visitId);

        SOSCategories=activity.getIntent().getStringExtra("SOSCategories");
        sosTableHelper = new SOSTableHelper(getActivity());
        categoriesTableHelper = new CategoriesTableHelper(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_sos, container, false);
        lv = (ListView) rootView.findViewById(R.id.sos_list);
        // A raw list that both helpers fill in place. The channel's categories are added first,
        // and getSos receives the list after that step.
        ArrayList list = new ArrayList();
        categoriesTableHelper.getAllChannelCategories(list, chanelId, SOSCategories);
        sosTableHelper.getSos(list, visitId, moduleId);
        Log.e(TAG, list.size() + "");
        sosAdapter = new SosAdapter(getActivity(), list, visitId, moduleId);
        lv.setAdapter(sosAdapter);
        SetFont setFont = new SetFont();
        setFont.setFont(getActivity(), (ViewGroup) rootView);
        return rootView;
    }
}
