/*
 * Shows the stores to visit as a searchable list sorted by distance, and sends a tapped store into
 * its visit flow. newInstance puts a flag and a date into the arguments, and onCreate reads them
 * back. onViewCreated binds the views and creates the table helpers, and onResume uses them
 * afterwards. onResume loads stores for either the incomplete-visit date or today, sets
 * sholudBlockProcess from the auditor's day-start settings, fills in distances, sorts the list and
 * binds a new adapter. onItemClick uses that flag and the sorted list to show a start-day toast,
 * open the invalid-time screen, or open the modules list or shop-close-reason screen, sometimes
 * after a yes/no dialog.
 */
package com.dorvenia.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.dorvenia.adapters.StoresAdapter;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.MyLocation;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.OptionalQuestionsTableHelper;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.dataclasses.db.OptionalQuestionsBean;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.psaudit.InvalidTimeActivity;
import com.dorvenia.psaudit.ModulesListActivity;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.ShopCloseReason.view.ShopCloseReasonActivity;
import com.dorvenia.psaudit.UnPlannedPjpActivity;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class MainFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static final String TIME_SERVER = "pk.pool.ntp.org";
    private static final String TAG = "MainFragment";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set only in onResume. It becomes true when day-start is required (setting 1) and either the
     * day has not started (0) or the stored date differs from today. In every other case it keeps
     * its previous value.
     */
    boolean sholudBlockProcess = false;
    ArrayList<VisitsData> visitList;
    Location loc;
    /**
     * Set in onItemClick from the tapped store's composite id, handed to the adapter each time
     * onResume rebuilds it, and sent to the next screen under the "visitId" extra.
     */
    String visitID;
    SimpleDateFormat fmtOut;
    LocalStoragePreferences lsp;
    /**
     * Filled from the arguments in onCreate. When true, onResume loads stores for
     * incompleteVisitDate instead of today.
     */
    boolean shouldLoadInCompleteVisit;
    String incompleteVisitDate;
    private ListView listView;
    private StoresAdapter adp;
    private StoresToVisitTableHelper storesTableHelper;
    private LinearLayout llPlaceHolder;
    /**
     * list holds the rows in adapter order, so onItemClick can index it by the clicked position;
     * mdList holds today's MD stores used to flag matching rows.
     */
    private ArrayList<StoreData> mdList, list;
    VisitsTableHelper visitTableHelper;
    private FloatingActionButton fab;
    private EditText etSearchStores;
    /**
     * Overwritten on every scroll callback with the index of the first visible row.
     */
    private int mPreviousVisibleItem;
    private TextView tv;
    OptionalQuestionsTableHelper optionalQuestionsTableHelper;
    /**
     * Kept so that a repeated blocked tap cancels the toast still on screen instead of queuing
     * another one behind it.
     */
    Toast dayStartToast;
    private int day;

    /**
     * The constructor runs before onCreate reads the arguments, so the logged fields still hold
     * their defaults, null and false.
     */
    public MainFragment() {
        Log.i("====", incompleteVisitDate + "  MainFragment: " + incompleteVisitDate + "  " + shouldLoadInCompleteVisit);
    }
    /**
     * The values go into the arguments Bundle under ARG_PARAM1 and ARG_PARAM2 and are read back in
     * onCreate. The framework restores arguments when it re-creates the fragment.
     */
    public static MainFragment newInstance( boolean shouldLoadInCompleteVisit,String incompleteVisitDate) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1,shouldLoadInCompleteVisit);
        args.putString(ARG_PARAM2,incompleteVisitDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built through the no-arg constructor has no arguments. The fields then stay
        // false and null, and onResume loads today's stores.
        if (getArguments() != null) {
            shouldLoadInCompleteVisit = getArguments().getBoolean(ARG_PARAM1);
            incompleteVisitDate = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        java.util.Date date = new java.util.Date();
        // This local shadows the field and starts at latitude and longitude 0. The location
        // callback writes into this same object, and the distance loop and the adapter read from
        // it.
        final Location loc = new Location("");
        lsp = LocalStoragePreferences.getInstance(getContext());
        Log.i(TAG, " OnResume Called ");
        MyLocation myLocation = new MyLocation();
        myLocation.getLocation(getActivity(), new MyLocation.LocationResult() {

            @Override
            public void gotLocation(Location location) {
                if (location != null) {
                    loc.setLatitude(location.getLatitude());
                    loc.setLongitude(location.getLongitude());
                    Log.i(TAG, "gotLocation: " + location.getLatitude());
                }

            }
        });

        // Today in yyyy-MM-dd form. It is the key passed to the table helpers and is compared as a
        // string with the stored current date.
        Format formatter = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = formatter.format(date);

        Log.i("+++++", "onResume-----: " + sholudBlockProcess);
        // Both branches apply the same block rule; only the load date and the fab handling differ.
        // The incomplete-visit branch still compares the stored date with today, not with
        // incompleteVisitDate. For example, with setting 1 and day started 1, a stored date equal
        // to today gives false, and any other date gives true.
        if (shouldLoadInCompleteVisit) {
            list = storesTableHelper.getStores(incompleteVisitDate);
            if (lsp.getAuditorSettings().getDayStartSettings() == 1) {
                if (lsp.getAuditorSettings().getDayStarted() == 0) {
                    sholudBlockProcess = true;
                } else if (lsp.getAuditorSettings().getDayStarted() == 1) {

                    sholudBlockProcess = !lsp.getAuditorSettings().getCurrentDate().equals(currentDate);
                }
            }
        } else {

            // The unplanned-visit button is shown only when the setting is the string "1";
            // otherwise its visibility is left as it is.
            if(lsp.getAuditorSettings().getEnableUnPlannedVisit().equals("1"))
            {fab.setVisibility(View.VISIBLE);}

            list = storesTableHelper.getStores(currentDate);
            if (lsp.getAuditorSettings().getDayStartSettings() == 1) {
                if (lsp.getAuditorSettings().getDayStarted() == 0) {
                    sholudBlockProcess = true;
                } else if (lsp.getAuditorSettings().getDayStarted() == 1) {
                    sholudBlockProcess = !lsp.getAuditorSettings().getCurrentDate().equals(currentDate);
                }
            }
        }

        // Builds a new list with each store's distance filled in. distanceTo returns metres, so
        // 2500 m is stored as 2.5 km.
        ArrayList<StoreData> arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            StoreData storeData = list.get(i);
            Location from = new Location("source");
            from.setLatitude(loc.getLatitude());
            from.setLongitude(loc.getLongitude());
            Location to = new Location("destination");
            to.setLatitude(storeData.getLatitude());
            to.setLongitude(storeData.getLongitude());
            double distanceInKm = from.distanceTo(to);
            distanceInKm = distanceInKm / 1000;
            storeData.setDistance(distanceInKm);
            arrayList.add(storeData);
        }

        list = arrayList;

        Log.i("+++", "onResume: " + list.toString());

        // Sorts in ascending order, nearest store first. The adapter shows this order, and
        // onItemClick reads list by row position.
        Collections.sort(list, new Comparator<StoreData>() {

                   @Override
                   public int compare(StoreData s1, StoreData s2) {
                       return Double.compare(s1.getDistance(), s2.getDistance());
                   }

               }
        );
        // A new adapter is made on every resume, so coming back from a visit screen reloads the
        // stores and recomputes their distances.
        adp = new StoresAdapter(getActivity(), list, visitID, loc);
        listView.setAdapter(adp);
        listView.setOnItemClickListener(this);
        // For each shown store, any MD store with the same id is removed from mdList and the shown
        // store gets mdFlag 1. This runs after the adapter is built, so the later
        // notifyDataSetChanged redraws the rows with the flag.
        mdList = storesTableHelper.getMDStores(currentDate);
       for(int i=0;i<list.size();i++){
            for(int j=0;j< mdList.size();j++){
                if(list.get(i).getStoreId()==mdList.get(j).getStoreId()){
                    mdList.remove(j);

                    list.get(i).setMdFlag(1);
                }
            }
        }
       // The "not available" text is hidden as soon as at least one store is loaded.
       if(list.size()>0)
       tv.setVisibility(View.GONE);

        adp.notifyDataSetChanged();


    }

    /**
     * Static, so the last tapped row index is shared by every instance of this fragment.
     */
    private static int position1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // SetFont is then applied to the whole inflated tree.
        View rootView = inflater.inflate(R.layout.fragment_main, container,
                false);
        SetFont setFont = new SetFont();
        setFont.setFont(getActivity(), (ViewGroup) rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv = view.findViewById(R.id.tv_notAvailable);
        listView = view.findViewById(R.id.list);
        fab = view.findViewById(R.id.fab);
        // The helpers are created here, and onResume, which the lifecycle runs later, depends on
        // storesTableHelper already existing.
        storesTableHelper = new StoresToVisitTableHelper(getActivity());
        visitTableHelper = new VisitsTableHelper(getActivity());
        optionalQuestionsTableHelper = new OptionalQuestionsTableHelper(getActivity()); // object to get optional dialog questions from database


        etSearchStores = view.findViewById(R.id.et_searchStores);


        // The unplanned-visit screen opens only when a network is available; otherwise a
        // connect-to-internet toast is shown.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (CustomMethods.isNetworkAvailable(getContext())) {
                    Intent intent = new Intent(getContext(), UnPlannedPjpActivity.class);
                    startActivity(intent);
                } else
                    Toast.makeText(getActivity(), "" + getResources().getString(R.string.txt_connectToInternet), Toast.LENGTH_SHORT).show();
            }
        });


        etSearchStores.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                Log.e("add outlet", "--ontext change");
                // Filtering runs on the text lowercased with the default locale.
                // Clearing the box to empty sends an empty filter, which brings back the full list.
                if (cs.toString().length() > 0) {
                    adp.filter(cs.toString().toLowerCase(Locale.getDefault()));
                } else {
                    adp.filter("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                mPreviousVisibleItem = firstVisibleItem;

            }

        });
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // While blocked, every tap replaces the previous start-day toast, and nothing else
        // happens.
        if (sholudBlockProcess) {
            if (dayStartToast != null) {
                dayStartToast.cancel();
            }
            dayStartToast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.str_startDay), Toast.LENGTH_SHORT);
            dayStartToast.show();
        } else {
            // The device time is checked before any visit screen is chosen. If it fails, the
            // invalid-time screen opens instead.
            if (!CustomMethods.isAppTimeValid()) {
                startActivity(new Intent(getActivity(), InvalidTimeActivity.class));
            } else {
                position1 = i;
                final OptionalQuestionsBean optionalQuestionsBean = optionalQuestionsTableHelper.getOptionalQuestion();
                StoreData data = list.get(position1);
                visitID = data.getCompositId();
                VisitsTableHelper visitsTableHelper = new VisitsTableHelper(getActivity());
                // A visit that is completed and not marked shop-closed goes straight to the
                // modules list, skipping the optional question. Every other visit asks the
                // question if its status is 1.
                if (visitsTableHelper.isVisitCompleted(visitID) && !visitsTableHelper.isShopClosed(visitID)) {
                    Intent intent = new Intent(getActivity(), ModulesListActivity.class);
                    // The store is serialized to JSON with Gson under "shopData", next to the
                    // visit id.
                    intent.putExtra("shopData", new Gson().toJson(data));
                    intent.putExtra("visitId", visitID);
                    startActivity(intent);
                } else {
                    if (optionalQuestionsBean.getStatus() == 1) {

                        // The dialog cannot be cancelled, so the user must answer. "No" opens the
                        // shop-close-reason screen, and "Yes" opens the modules list. Each button
                        // checks the time again, because it may be pressed well after the original
                        // tap.
                        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(getActivity());
                        mAlert.setTitle("Alert");
                        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
                        mAlert.setMessage(optionalQuestionsBean.getTitle());
                        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                        mAlert.setCancelable(false);
                        mAlert.setNegativeButton("No", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlert.dismiss();
                                Intent intent = new Intent(getActivity(), ShopCloseReasonActivity.class);
                                intent.putExtra("visitId", visitID);
                                intent.putExtra("visitData", new Gson().toJson(data));
                                if (CustomMethods.isAppTimeValid()) {
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), InvalidTimeActivity.class));
                                }

                            }
                        });
                        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mAlert.dismiss();
                                Intent intent = new Intent(getActivity(), ModulesListActivity.class);
                                intent.putExtra("shopData", new Gson().toJson(data));
                                intent.putExtra("visitId", visitID);

                                Log.i("VISIT_ID", "onClick: " + visitID);
                                if (CustomMethods.isAppTimeValid()) {
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), InvalidTimeActivity.class));
                                }
                            }
                        });

                        mAlert.show();

                    } else {
                        Intent intent = new Intent(getActivity(), ModulesListActivity.class);
                        intent.putExtra("shopData", new Gson().toJson(data));
                        intent.putExtra("visitId", visitID);
                        startActivity(intent);
                    }
                }


            }

        }
    }


}
