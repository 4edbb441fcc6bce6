/*
 * Shows a list of failed sync-up entries, or a message text when there are none. The list and an
 * isStore flag arrive through the two-argument constructor and go to FailedStoreListAdapter once
 * the view exists. With the no-argument constructor the list stays empty.
 */
package com.dorvenia.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.adapters.FailedStoreListAdapter;
import com.dorvenia.dataclasses.SyncUpStatusBean;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class ErrorStatusFragment extends android.support.v4.app.Fragment implements AdapterView.OnItemClickListener{
    String TAG = "ErrorStatusFragment";
    ListView errorsList;
    /**
     * Starts out empty, so the size check in onViewCreated still works when the no-argument
     * constructor is used.
     */
    ArrayList<SyncUpStatusBean> list = new ArrayList<>();
    boolean isStore;

    public ErrorStatusFragment() {
    }

    @SuppressLint("ValidFragment")
    public ErrorStatusFragment(boolean isStore,ArrayList<SyncUpStatusBean> list) {
        this.isStore = isStore;
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_error_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView messageText = (TextView)view. findViewById(R.id.tv_text);
        errorsList = (ListView)view. findViewById(R.id.lv_error_status);
        errorsList.setOnItemClickListener(this);
        errorsList.setDivider(null);

        // When the list is empty nothing here changes visibility, so the message and the list view
        // keep the visibility set in the layout. Only a non-empty list hides the message and shows
        // the list.
        if(list.size()>0) {
            messageText.setVisibility(View.GONE);
            errorsList.setVisibility(View.VISIBLE);
            errorsList.setAdapter(new FailedStoreListAdapter(getActivity(),list,isStore));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
