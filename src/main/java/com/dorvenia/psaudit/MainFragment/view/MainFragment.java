/*
 * Fragment that acts as the view for a MainFragmentPresenter and shows a list of stores. onCreate
 * builds the presenter from the fragment arguments. View creation, item clicks and search text are
 * passed to the presenter. The presenter calls back into the fragment to set up the RecyclerView,
 * attach its adapter, hide the placeholder, start activities and show dialogs. While the fragment
 * is started, a broadcast receiver checks the location providers and shows a blocking dialog that
 * points to location settings unless both GPS and network location are on. On every resume the
 * stored app valid time is checked, and InvalidTimeActivity is opened if the check fails.
 */
package com.dorvenia.psaudit.MainFragment.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvenia.customclasses.AppVersionTimeChecker;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.psaudit.InvalidTimeActivity;
import com.dorvenia.psaudit.MainFragment.MainFragmentContractor;
import com.dorvenia.psaudit.MainFragment.StateMaintainer;
import com.dorvenia.psaudit.MainFragment.presenter.MainFragmentPresenter;
import com.dorvenia.psaudit.MainFragment.view.recycler.StoreRecyclerAdapter;
import com.dorvenia.psaudit.R;
import com.yarolegovich.lovelydialog.LovelyProgressDialog;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

public class MainFragment extends Fragment implements AdapterView.OnItemClickListener, MainFragmentContractor.PresenterToView {

    private static final String TAG = "MainFragment_old";

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    MainFragmentPresenter presenter;
    private StateMaintainer mStateMaintainer;
    private LovelyStandardDialog gpsDialog;
    /**
     * Static, so its value is shared by every instance: an instance created without arguments
     * passes on whatever value the last instance with arguments stored, or 0 if none did.
     */
    static int FLAG;
    boolean shouldLoadInCompleteVisit;
    String incompleteVisitDate;
    private static int position1;
    private LovelyProgressDialog progressDialog;
    private RecyclerView storesRecycler;
    private LinearLayout llPlaceHolder;
    private TextView tv;

    /**
     * Re-runs the provider check on every provider change; it is registered in onStart and
     * unregistered in onStop, so it only reacts while the fragment is started.
     */
    BroadcastReceiver broadcastReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkGPSEnabled();
        }
    };


    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param shouldLoadInCompleteVisit
     * @param incompleteVisitDate
     * @param flag
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(boolean shouldLoadInCompleteVisit, String incompleteVisitDate, int flag) {
        // The keys written here must match the ones onCreate reads; "flag" is read with a default
        // of 0.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();

        args.putBoolean(ARG_PARAM1, shouldLoadInCompleteVisit);
        args.putString(ARG_PARAM2, incompleteVisitDate);
        args.putInt("flag", flag);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keyed on this class name within the activity's fragment manager.
        mStateMaintainer = new StateMaintainer(getActivity().getSupportFragmentManager(), MainFragment.class.getName());
        // Built once and reused by showGPSDialog and hideGPSDialog; it cannot be cancelled, so it
        // stays up until the provider check passes, and its button opens the system location
        // settings.
        gpsDialog = new LovelyStandardDialog(getActivity())
                .setTopColorRes(R.color.colorDialogButton)
                .setButtonsColorRes(R.color.colorDialogButton)
                .setIcon(R.drawable.ic_warning_white_36dp)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.alert))
                .setMessage(getResources().getString(R.string.txt_enable_gps))
                .setPositiveButton("Enable GPS", v -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        // Without arguments the presenter gets false, an empty date and the current static FLAG.
        if (getArguments() != null) {
            shouldLoadInCompleteVisit = getArguments().getBoolean(ARG_PARAM1);
            incompleteVisitDate = getArguments().getString(ARG_PARAM2);
            FLAG = getArguments().getInt("flag", 0);
            presenter = new MainFragmentPresenter(this, shouldLoadInCompleteVisit, incompleteVisitDate, FLAG);
        }else {
            presenter = new MainFragmentPresenter(this, false, "", FLAG);
        }
    }


    public void checkInvalidTime() {
        // Compares the valid time saved in local preferences; when the check fails, the
        // invalid-time screen is started over this one.
        if(!AppVersionTimeChecker.isAppTimeValid(LocalStoragePreferences.getInstance(getActivityContext()).getAppValidTime())) {
            startActivity(new Intent(getActivity(), InvalidTimeActivity.class));
        }
    }

    public void showGPSDialog() {
        // The isShowing check stops repeated provider broadcasts from showing the same dialog
        // again.
        if(gpsDialog != null && !gpsDialog.isShowing()) {
            gpsDialog.show();
        }
    }

    public void hideGPSDialog() {
        if(gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
            // The progress dialog is only hidden when the GPS dialog was actually up.
            hideProgress();
        }
    }

    public void checkGPSEnabled() {
        LocationManager locationManager = (LocationManager) (getActivityContext()).getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // Both providers must be on: for example, GPS on with network off still shows the
            // dialog.
            if (isNetworkEnabled && isGPSEnabled) {
                hideGPSDialog();
            } else {
                showGPSDialog();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the location settings screen.
        checkInvalidTime();
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));

    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is expected to call back into setViews with this view.
        presenter.viewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main3, container, false);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.dispatchItemClicked(parent, view, position, id);
    }

    @Override
    public void navigateActivity(Intent intent) {
        getActivity().startActivity(intent);
    }

    @Override
    public void showAlertDialog(String title, String message) {
        // Yes/no confirmation: each button first tells the presenter which choice was made, then
        // dismisses the dialog.
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(getActivity());
        mAlert.setTitle(title);
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage(message);

        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The attributes object is changed in place to give the dialog the custom window
        // animation.
        WindowManager.LayoutParams wlp = mAlert.getWindow().getAttributes();
        wlp.windowAnimations = R.style.customDialog;
        mAlert.setCancelable(true);
        mAlert.setCanceledOnTouchOutside(true);
        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onAlertNegative();
                mAlert.dismiss();
            }
        });
        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onAlertPositive();
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    @Override
    public void setViews(View view, Bundle savedInstanceState) {
        // Needs a view inflated from fragment_main3; these fields must be set before
        // setListAdapter or hideEmptyListText is called.
        tv = (TextView) view.findViewById(R.id.tv_notAvailable);
        storesRecycler = (RecyclerView) view.findViewById(R.id.list);
        llPlaceHolder = (LinearLayout) view.findViewById(R.id.llPlaceHolder);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        storesRecycler.setLayoutManager(mLayoutManager);
        storesRecycler.setItemAnimator(new DefaultItemAnimator());

        storesRecycler.setNestedScrollingEnabled(true);
    }

    @Override
    public Activity getActivityContext() {
        return getActivity();
    }

    @Override
    public void setListAdapter(StoreRecyclerAdapter pAdapter) {
        storesRecycler.setAdapter(pAdapter);
    }

    @Override
    public void hideEmptyListText() {
        // Hides the whole placeholder layout, not just the text view.
        llPlaceHolder.setVisibility(View.GONE);
    }

    @Override
    public void showRejectedStoreDialog(String message) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
        customAlertDialog.setTitle("Rejected Visit!");
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setMessage(message);
        customAlertDialog.setActionButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }

    void setSearchListener() {

    }

    public void onSearchTextChange(String searchText) {
        // The three extra arguments are always passed as 0.
        presenter.onSearchTextChanged(searchText, 0, 0, 0);
    }

    public void showProgress(LovelyProgressDialog pProgressDialog) {
        // A new dialog is only taken and shown when none is showing; while one is up, the dialog
        // passed in is neither stored nor shown.
        if(progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = pProgressDialog;
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if(progressDialog != null) {
            // Dismisses the last stored dialog, which stays referenced afterwards.
            progressDialog.dismiss();
        }
    }

    private Toast makeToast(int duration, String pMessage) {
        return Toast.makeText(getContext(), pMessage, Toast.LENGTH_LONG);
    }

    public void showToast(Toast pToast) {
        pToast.show();
    }

    @Override
    public void dismissProgressDialog() {

    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showToast(String s, int d) {

    }
}
