/*
 * Drives the home screen: it inflates the layout, binds four icon text views through ButterKnife,
 * applies fonts and sends taps on its tiles to other screens. Taps on the merchandising, report,
 * incomplete-stores and performance tiles go through onClick, while recent activity and store
 * management have their own anonymous listeners. The shouldLoadInCompleteVisit flag comes from the
 * bundle built by getInstance. onAttach keeps a MainActivity reference that is used for drawer
 * navigation and toasts. The performance and attendance table helpers, created in onCreateView,
 * supply the data that decides whether the performance screen opens.
 */
package com.dorvenia.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorvenia.adapters.HomeAdapter;
import com.dorvenia.customclasses.AppVersionTimeChecker;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ActivityLogsTableHelper;
import com.dorvenia.databases.AttendanceTableHelper;
import com.dorvenia.databases.PerformanceTableHelper;
import com.dorvenia.dataclasses.ActivityLogsBean;
import com.dorvenia.psaudit.ActivityLogs;
import com.dorvenia.psaudit.ActivityPerformanceNew;
import com.dorvenia.psaudit.InvalidTimeActivity;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.psaudit.MainScreen;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.ReportActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class HomeFragment extends android.support.v4.app.Fragment implements View.OnClickListener {


    private static final String ARG_PARAM1 = "param1";
    /**
     * Both strings are formatted once, when the fragment object is created, and not at the moment
     * they are read.
     */
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    String datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    Unbinder unbinder;
    @BindView(R.id.ico_mercStore)
    TextView icoMercStore;
    @BindView(R.id.ico_rem_store)
    TextView icoRemStore;
    @BindView(R.id.ico_inc_stores)
    TextView icoIncStores;
    @BindView(R.id.ico_rep_problem)
    TextView icoRepProblem;
    LinearLayout ll_recentActivity;
    LinearLayout ll_merchandisingStore;
    LinearLayout ll_reportProblem;
    LinearLayout ll_showInCompleteSTores;
    LinearLayout tv_store_management;
    LinearLayout ll_performance;
    LocalStoragePreferences lsp;
    BroadcastReceiver broadcastReceiver;
    PerformanceTableHelper performanceTableHelper;
    AttendanceTableHelper attendanceTableHelper;
    /**
     * Read from the arguments in onCreate, and set back to false when the merchandising tile is
     * tapped.
     */
    boolean shouldLoadInCompleteVisit;
    private HomeAdapter homeAdapter;
    private ActivityLogsTableHelper activityLogsTableHelper;
    private MainActivity mainActivity;


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the flag under ARG_PARAM1 so that onCreate can read it back. If there are no
     * arguments, the flag stays false.
     */
    public static HomeFragment getInstance(boolean shouldLoadInCompleteVisit) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, shouldLoadInCompleteVisit);
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            shouldLoadInCompleteVisit = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_home, container, false);
        // Fills the four @BindView icon fields, which must be set before the setTypeface calls
        // further down.
        ButterKnife.bind(this, view);
        SetFont setFont = new SetFont();
        setFont.setFontRailway(getActivity(), (RelativeLayout) view);
        // Loads the icon font from assets; it is applied to the four bound icon views below.
        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "font/fontawesome-webfont.ttf");
        ll_recentActivity = (LinearLayout) view.findViewById(R.id.ll_recentActivity);
        ll_merchandisingStore = (LinearLayout) view.findViewById(R.id.ll_merchandisingStore);
        ll_reportProblem = (LinearLayout) view.findViewById(R.id.ll_reportProblem);
        ll_showInCompleteSTores = (LinearLayout) view.findViewById(R.id.ll_showInCompleteSTores);
        tv_store_management = (LinearLayout) view.findViewById(R.id.tv_store_management);
        ll_performance = (LinearLayout) view.findViewById(R.id.ll_performance);
        ll_recentActivity.setOnClickListener(this);
        ll_merchandisingStore.setOnClickListener(this);
        ll_reportProblem.setOnClickListener(this);
        ll_showInCompleteSTores.setOnClickListener(this);
        ll_performance.setOnClickListener(this);
        // A second listener replaces the fragment as this view's listener, so this tile opens
        // ActivityLogs and never reaches the switch in onClick.
        ll_recentActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), ActivityLogs.class));
            }
        });

        performanceTableHelper = new PerformanceTableHelper(getActivity());
        attendanceTableHelper = new AttendanceTableHelper(getActivity());


        lsp = LocalStoragePreferences.getInstance(getActivity());


        icoIncStores.setTypeface(myFont);
        icoMercStore.setTypeface(myFont);
        icoRemStore.setTypeface(myFont);
        icoRepProblem.setTypeface(myFont);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        tv_store_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the main content frame for StoreTaggingFragment and records index 2 in
                // MainActivity's static currentFragment. The bundle carries IsShouldRefreshList as
                // false.
                Fragment fragment = new StoreTaggingFragment();
                Bundle data = new Bundle();//Use bundle to pass data
                data.putBoolean("IsShouldRefreshList", false);//put string, int, etc in bundle with a key value
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame_act_main, fragment, "");
                transaction.commit();
                fragment.setArguments(data);
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.frag_main_stores_tagging));
                MainActivity.currentFragment = 2;
            }
        });
        // The Unbinder kept here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Because of this cast the fragment can only attach to a MainActivity; any other host
        // throws a ClassCastException.
        mainActivity = ((MainActivity) activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_merchandisingStore:
                shouldLoadInCompleteVisit = false;
                Intent intent = new Intent(getActivity(), MainScreen.class);
                intent.putExtra("shouldLoadInCompleteVisit", shouldLoadInCompleteVisit);
                // Sends today's date as yyyy-MM-dd text under incompleteVisitDate, together with
                // the flag, which is now false.
                intent.putExtra("incompleteVisitDate", CustomMethods.getCurrentDateTime("yyyy-MM-dd"));
                MainActivity.currentFragment = 2;
                startActivity(intent);
                break;



            case R.id.ll_reportProblem:
                startActivity(new Intent(getActivity(), ReportActivity.class));
                break;

            case R.id.ll_showInCompleteSTores:
                Log.e("onClick: ", "showInCompleteSTores " + lsp.getIncompletVisit());
                // The stored incomplete-visit value works as a switch: 0 shows a toast, 1 opens
                // drawer item 6 through MainActivity, and any other value does nothing.
                if (lsp.getIncompletVisit() == 0) {
                    Toast.makeText(getActivity(), "Not Allowed", Toast.LENGTH_SHORT).show();
                } else if (lsp.getIncompletVisit() == 1)
                    mainActivity.onDrawerItemClick(6, shouldLoadInCompleteVisit,"");
                break;
            case R.id.ll_performance:
                // The toast shows only when there are no performance rows and the first attendance
                // record has zero total, absent, non-productive and present days. If any
                // performance row exists, && stops early and the attendance list is never read. In
                // every other case ActivityPerformanceNew opens.
                if (!(performanceTableHelper.getListPerformance().size() > 0) && attendanceTableHelper.getListAttendance().get(0).getTotalDays() == 0
                        && attendanceTableHelper.getListAttendance().get(0).getDaysAbsent() == 0 && attendanceTableHelper.getListAttendance().get(0).getNonProductive() == 0
                        && attendanceTableHelper.getListAttendance().get(0).getDaysPresent() == 0) {
                    Toast.makeText(mainActivity, "KPI's performance data not found", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent2 = new Intent(getActivity(), ActivityPerformanceNew.class);
                    getActivity().startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the recent activity log each time the fragment resumes, and sets the action bar
        // title back to the app name.
        activityLogsTableHelper = new ActivityLogsTableHelper(getActivity());
        ArrayList<ActivityLogsBean> activityLogRecent = activityLogsTableHelper.getActivityLogRecent();
        homeAdapter = new HomeAdapter(getActivity(), activityLogRecent);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.DorveNia));
    }

    public void checkInvalidTime() {
        // Reads the stored valid-time value, and if AppVersionTimeChecker rejects it, starts
        // InvalidTimeActivity. CLEAR_TASK together with NEW_TASK replaces the whole task, so Back
        // cannot return here.
        boolean isTimeValid = AppVersionTimeChecker.isAppTimeValid(LocalStoragePreferences.getInstance(getContext()).getAppValidTime());
        if (!isTimeValid) {
            Intent intent = new Intent(getActivity(), InvalidTimeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound icon fields to null so that the fragment no longer holds the destroyed
        // view tree.
        unbinder.unbind();
    }

}
