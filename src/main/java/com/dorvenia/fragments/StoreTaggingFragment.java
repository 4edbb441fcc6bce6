/*
 * Builds the store-tagging dashboard: daily progress against a fixed target of 30, tagged stores
 * against assigned stores, and the rejected-store count. Three text views lead to
 * StoresListFragment. onCreateView deletes terminated stores before reading any count. Each click
 * swaps StoresListFragment into the main content frame with StoreType and StoreVerified arguments,
 * and two of them first check an auditor permission. onResume sets MainActivity.currentFragment to
 * 2.
 */
package com.dorvenia.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.StoreTaggingSummaryTableHelper;
import com.dorvenia.databases.StoresRawTableHelper;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.psaudit.R;

public class StoreTaggingFragment extends Fragment {
    String TAG ="StoreTaggingFragment";
    private StoresRawTableHelper storesTableHelper;
    private StoreTaggingSummaryTableHelper storeTaggingSummaryTableHelper;
    private ProgressBar progressDaily, progressTotal;
    private TextView add_new,existing,tvTotalProgress,tvDailyProgress,tvRejectCount,tvRejectedStores;
    /**
     * Assigned inside the click listeners just before being put into the arguments of the
     * StoresListFragment being opened.
     */
    int storeType, storeVerified =0;
    LocalStoragePreferences lsp;

public StoreTaggingFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        int progress=0;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_watch, container, false);

        new SetFont().setFont(getActivity(), (ViewGroup) view.findViewById(R.id.main));

        add_new= (TextView) view.findViewById(R.id.add_new);
        existing= (TextView) view.findViewById(R.id.existing);
        tvRejectedStores= (TextView) view.findViewById(R.id.tvRejectedOutlets);
        storesTableHelper = new StoresRawTableHelper(getActivity());
        storeTaggingSummaryTableHelper = new StoreTaggingSummaryTableHelper(getActivity());
        tvDailyProgress=(TextView)view.findViewById(R.id.tvDailyProgress);
        tvTotalProgress=(TextView)view.findViewById(R.id.tvTotalProgress);
        tvRejectCount = (TextView) view.findViewById(R.id.tvRejectCount);

        progressDaily=(ProgressBar)view.findViewById(R.id.progressDaily);
        progressTotal=(ProgressBar)view.findViewById(R.id.progressTotal);
        lsp = LocalStoragePreferences.getInstance(getActivity());
        // Runs before the counts below so that terminated stores are deleted first.
        storesTableHelper.deleteTerminatedStores();//delete terminated stores
        int todaysRejectedCount = storesTableHelper.getTodaysRejectedCount();
        int todaysAuditedOutletsCount = storeTaggingSummaryTableHelper.getTodaysAuditedStoresCount();
         // Today's audited count minus today's rejected count, floored at 0. For example, 12
         // audited and 3 rejected gives 9, while 2 audited and 5 rejected gives -3, which becomes
         // 0.
         progress = todaysAuditedOutletsCount - todaysRejectedCount;
        if(progress < 0)
            progress = 0;
        Log.d(TAG,"Tagged Today: "+ todaysAuditedOutletsCount + "\n Today Rejected: "+ todaysRejectedCount);
        Log.e("StoreTaggingFragment", "--Todays Audited Stores Count: " + progress);
        int assignedStoresCount=lsp.getAssignedStoreCount();
        int taggedStoresCount=lsp.getTaggedStoreCount();

        // The daily target is fixed at 30. ProgressBar clamps to its max, so 35 fills the bar
        // while the text still reads "35 of 30".
        progressDaily.setMax(30);
        progressDaily.setProgress(progress>=0?progress:0);
        // The total bar scales to the assigned count from preferences; for example, 40 tagged of
        // 50 assigned fills 80%.
        progressTotal.setMax(assignedStoresCount);
        progressTotal.setProgress(taggedStoresCount);

        tvDailyProgress.setText(progress+ " of 30 "+getActivity().getResources().getString(R.string.txt_store_audited));
        tvTotalProgress.setText(taggedStoresCount+ " of "+assignedStoresCount);
        tvRejectCount.setText(getResources().getString(R.string.txt_total_rejected_stores)+storesTableHelper.getRejectedStoresCount());
        // Both labels turn red when at least one rejected store exists. With none, they are black
        // and dark gray.
        if(storesTableHelper.getRejectedStoresCount()>0){
            tvRejectedStores.setTextColor(Color.RED);
            tvRejectCount.setTextColor(Color.RED);
        }
        else{
            tvRejectedStores.setTextColor(Color.BLACK);
            tvRejectCount.setTextColor(Color.DKGRAY);
        }

        add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding stores needs canAddNewStores equal to 1. On success, StoreType 1 is
                // passed to the list and the drawer item is set to 3.
                if(lsp.getAuditorSettings().getCanAddNewStores()==1){
                    Log.e("","--add new clicked");

                    Bundle args= new Bundle();
                    StoresListFragment storesListFragment = StoresListFragment.newInstance(false);
                    MainActivity.lastDrawerItem=3;
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame_act_main, storesListFragment,"")
                            .commit();
                    storeVerified =0;
                    storeType =1;
                    args.putInt("StoreType", storeType);
                    args.putInt("StoreVerified", storeVerified);
                    storesListFragment.setArguments(args);

                }
                else {
                    Toast.makeText(getActivity(), "You can not tag new Store", Toast.LENGTH_SHORT).show();
                }

            }
        });

        existing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tagging existing stores needs canTagExisitingStores equal to 1. On success,
                // StoreType 0 is passed and currentFragment is set to 3.
                if(lsp.getAuditorSettings().getCanTagExisitingStores()==1){
                    MainActivity.currentFragment=3;
                    Bundle args= new Bundle();
                    StoresListFragment storesListFragment = StoresListFragment.newInstance(false);
                    StoreTaggingFragment storeTaggingFragment = new StoreTaggingFragment();
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.content_frame_act_main, storesListFragment,"")
                            .commit();
                    storeVerified =0;
                    storeType =0;
                    args.putInt("StoreType", storeType);
                    args.putInt("StoreVerified", storeType);
                    storesListFragment.setArguments(args);
                }
                else {
                    Toast.makeText(getActivity(), "You can not tag Existing Store", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvRejectedStores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rejected-stores list has no permission check. It opens with StoreVerified 2
                // and StoreType 0.
                Bundle args= new Bundle();
                StoresListFragment storesListFragment = StoresListFragment.newInstance(false);
                MainActivity.lastDrawerItem=3;
                StoreTaggingFragment storeTaggingFragment = new StoreTaggingFragment();
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.content_frame_act_main, storesListFragment,"")
                        .commit();
                storeVerified =2;
                storeType =0;
                args.putInt("StoreType", storeType);
                args.putInt("StoreVerified", storeVerified);
                storesListFragment.setArguments(args);

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so coming back here restores 2 after the existing-stores click had
        // set it to 3.
        MainActivity.currentFragment=2;

    }
}
