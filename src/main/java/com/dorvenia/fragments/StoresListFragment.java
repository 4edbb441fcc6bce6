/*
 * Shows stores read from a local table in a list, narrowed by a locality spinner, a sub-locality
 * spinner that depends on it, and a search box. Tapping a row opens AddNewStoreActivity with that
 * store's fields as extras. When storeType is 1, a floating button opens the same activity for a
 * new store. onViewCreated creates the views and table helpers that refreshList and onResume later
 * use, so it must run first. The list, adapter and selected spinner positions and IDs live in
 * fields, so onResume can rebuild the same filter after returning from the activity.
 */
package com.dorvenia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.dorvenia.adapters.StoresRawAdapter;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.LocalityTableHelper;
import com.dorvenia.databases.StoresRawTableHelper;
import com.dorvenia.databases.SubLocalityTableHelper;
import com.dorvenia.dataclasses.LocalityBean;
import com.dorvenia.dataclasses.StoresBean;
import com.dorvenia.dataclasses.SubLocalityBean;
import com.dorvenia.psaudit.AddNewStoreActivity;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;
import java.util.Locale;

public class StoresListFragment extends Fragment implements AdapterView.OnItemClickListener {
    String TAG = "StoresListFragment";
    private ListView listView;
    private TextView tv;
    private FloatingActionButton fab;
    /**
     * Stores currently shown; its indices match the list rows, so the click handler uses
     * list.get(i) for the tapped row. Each filter change replaces it together with adp.
     */
    private ArrayList<StoresBean> list;
    private StoresRawTableHelper StoresRawTableHelper;

    /**
     * Both spinners put "[ALL]" at position 0 and then one name per bean, so the bean for spinner
     * position p is at index p - 1.
     */
    private Spinner spSubLocality, spLocality;
    /**
     * Labels that show the chosen spinner text and open their spinner when tapped.
     */
    private TextView tvLocalitySpClick, tvSubLocalitySpClick;
    private EditText etSearchStores;
    /**
     * Localities that have at least one store in the list loaded when the view was created, in the
     * order the table helper returns them.
     */
    ArrayList<LocalityBean> allLocality ;
    /**
     * Stays null until a locality other than "[ALL]" is picked; after that it holds the
     * sub-localities of that locality's stores.
     */
    ArrayList<SubLocalityBean> allSubLocality ;
    private LocalityTableHelper localityTableHelper;
    private SubLocalityTableHelper subLocalityTableHelper;
    StoresRawAdapter adp;
    /**
     * First visible row from the previous scroll callback; comparing against it tells scroll
     * direction for the floating button.
     */
    private int mPreviousVisibleItem;

    private ImagesToUploadTableHelper imagesTableHelper;
    /**
     * IDs of the last picked locality and sub-locality; onResume and the sub-locality "[ALL]" case
     * query with them.
     */
    int selectedLocalityID = 0;
    int selectedSubLocalityID = 0;
    /**
     * Spinner positions of the current filter, where 0 means "[ALL]"; onResume branches on them to
     * restore the view.
     */
    int selectedLocalityPosition = 0;
    int selectedSubLocalityPosition = 0;
    String commaSeparatedSubLocalityIds = "";
    /**
     * Both are read from the fragment arguments; a storeVerified of 2 makes every store query pass
     * true, and any other value passes false.
     */
    int storeType,storeVerified;
    private static final String ARG_PARAM1 = "param1";

    /**
     * Set from arguments in onCreate and onResume, and from a result extra in onActivityResult; it
     * is forwarded to AddNewStoreActivity.
     */
    boolean isShouldRefreshList;
    int selectedStoreId;
    String imageBinary1,imageBinary2;
    /**
     * True when AddNewStoreActivity is opened from a list row and false when it is opened from the
     * floating button.
     */
    boolean lvClicked;
    double selectedStoreLat,selectedStoreLong,accuracy;
    int  selectedChannelID;




    public StoresListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment StoresListFragment.
     */
    public static StoresListFragment newInstance(boolean param1 ) {
        StoresListFragment fragment = new StoresListFragment();
        Bundle args = new Bundle();
        // Only this boolean is stored; onResume and onViewCreated also read "StoreType",
        // "StoreVerified" and "IsShouldRefreshList", which a caller must add to the arguments
        // itself, since Bundle returns 0 or false for absent keys.
        args.putBoolean(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here, but onViewCreated and onResume call getArguments() without
        // a null check.
        if (getArguments() != null) {
            isShouldRefreshList = getArguments().getBoolean(ARG_PARAM1);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on listView and StoresRawTableHelper, which are created in onViewCreated; that
        // callback runs before onResume.
        refreshList();

        MainActivity.currentFragment = 3;
        storeType = getArguments().getInt("StoreType");
        storeVerified = getArguments().getInt("StoreVerified");
        // Rereading the arguments restores storeType, which a row click overwrites with the tapped
        // store's type.
        isShouldRefreshList =getArguments().getBoolean("IsShouldRefreshList");
        Log.e(TAG, "**onResume Called");
        Log.i("===", "onViewCreated: "+storeType);
        Log.i("===", "isshould: "+storeType);
        Log.i("===", "isShouldRefreshList: "+isShouldRefreshList);

        // Rebuilds the list to match the filter left in the spinners. For example, locality
        // position 2 with sub-locality position 0 queries by selectedLocalityID, and a nonzero
        // sub-locality position queries by selectedSubLocalityID.
        if (selectedLocalityPosition == 0 ) {

                list = new ArrayList<StoresBean>();
                if (storeVerified==2){
                    list = StoresRawTableHelper.getAllStores(storeType, true);
                }else {
                    list = StoresRawTableHelper.getAllStores(storeType, false);
                }
            // An empty result leaves the adapter that refreshList just set, which came from the
            // same all-stores query.
            if(list.size()>0){
                adp = new StoresRawAdapter(getActivity(), 0, list);
                listView.setAdapter(adp);
                adp.notifyDataSetChanged();
            }
            Log.e(TAG, "** if(CommonConstants.isShouldRefreshList) if(CommonConstants.selectedLocalityPosition == 0) called");
        } else {
            // Puts the spinner back on the remembered entry before the list is rebuilt for that
            // locality.
            spLocality.setSelection(selectedLocalityPosition);
            if (selectedSubLocalityPosition == 0) {
                Log.e(TAG, "**else, if(CommonConstants.selectedLocalityPosition == 0) called");
                    list = new ArrayList<StoresBean>();
                    if (storeVerified==2){
                        list = StoresRawTableHelper.getStoresByLocality(selectedLocalityID, storeType, true);
                    }else {
                        list = StoresRawTableHelper.getStoresByLocality(selectedLocalityID, storeType, false);
                    }

                adp = new StoresRawAdapter(getActivity(), 0, list);
                listView.setAdapter(adp);
                adp.notifyDataSetChanged();
            } else {
                spSubLocality.setSelection(selectedSubLocalityPosition);
                Log.e(TAG, "**else else CommonConstants.selectedSubLocalityPosition called");

                    list = new ArrayList<StoresBean>();
                    if (storeVerified==2){
                        list = StoresRawTableHelper.getSubLocalityStores(storeType, selectedSubLocalityID, true);
                    }else {
                        list = StoresRawTableHelper.getSubLocalityStores(storeType, selectedSubLocalityID, false);
                    }
                adp = new StoresRawAdapter(getActivity(), 0, list);
                listView.setAdapter(adp);
                adp.notifyDataSetChanged();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment on the back stack keeps its fields while its view is destroyed, so adp can
        // still exist from an earlier view.
        if (adp != null) {
            adp   .notifyDataSetChanged();
        }

        Log.i(TAG, "+++++: ");

        View view = inflater.inflate(R.layout.fragment_add_outlet, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv = (TextView) view.findViewById(R.id.tv_notAvailable);
        // Writes a fixed value to a static field of MainActivity; nothing else in this class reads
        // it.
        MainActivity.lastDrawerItem = 24;

        if (adp != null) {
            adp   .notifyDataSetChanged();
        }
        // Read again here because refreshList at the end of this method builds its query from
        // these values.
        storeType = getArguments().getInt("StoreType");
        storeVerified = getArguments().getInt("StoreVerified");
        Log.i("===", "onViewCreated: "+storeType);
        tvLocalitySpClick = (TextView) view.findViewById(R.id.tvLocalitySpClick);
        tvSubLocalitySpClick = (TextView) view.findViewById(R.id.tvSubLocalitySpClick);
        // A tap on the label opens the spinner's dropdown, as though the spinner itself was
        // tapped.
        tvLocalitySpClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spLocality.performClick();
            }
        });
        tvSubLocalitySpClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spSubLocality.performClick();
            }
        });
        listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Reads everything from the store at the tapped row, so list must still match
                    // the rows the adapter shows.
                    int subLocalityId = list.get(i).getSubLocalityId();
                    lvClicked=true;

                    // Overwrites the fragment's storeType field with this store's type, so later
                    // spinner queries use it until onResume rereads the arguments.
                    storeType = list.get(i).getStoreType();
                    String rejectReason=list.get(i).getRejectReason();
                    selectedStoreId = list.get(i).getStoreId();
                    String selectedStoreName = list.get(i).getStoreName();
                    String selectedStoreAddress = list.get(i).getAddress();
                    String selectedOwnerName = list.get(i).getContactPersonName();
                    String selectedOwnerNum = list.get(i).getContactPersonMobileNumber();
                     selectedStoreLat = list.get(i).getLatitude();
                     selectedStoreLong = list.get(i).getLongitude();
                    accuracy= list.get(i).getGPSAccuracy();
                    String selectedComment = list.get(i).getComment();
                    String selectedLandMark = list.get(i).getNearestLandmark();
                    String selectedVisitDate = list.get(i).getVisitDate();
                    int verified = list.get(i).getStoreVerified();
                    int isNewOrRejectedNewStoreIsAudited = list.get(i).getIsAudited();
                    Log.e(TAG,"--isNewOrRejectedNewStoreIsAudited :" +isNewOrRejectedNewStoreIsAudited);
                    int selectedServerStoreId = list.get(i).getServerStoreId();
                    Log.e(TAG,"----selectedServerStoreId :" +selectedServerStoreId);
                    String imageName1 = list.get(i).getImageName1();
                    String imageName2 = list.get(i).getImageName2();
                    String imageName3 = list.get(i).getImageName3();
                    String imageName4 = list.get(i).getImageName4();
                    String imageName5 = list.get(i).getImageName5();
                    // Each image name is looked up in the images table; the result decides below
                    // whether that name is sent on.
                    imageBinary1 = imagesTableHelper.getImage(imageName1);
                    imageBinary2 = imagesTableHelper.getImage(imageName2);
                    String imageBinary3 = imagesTableHelper.getImage(imageName3);
                    String imageBinary4 = imagesTableHelper.getImage(imageName4);
                    String imageBinary5 = imagesTableHelper.getImage(imageName5);
                    double lat = list.get(i).getLatitude();
                    double lng = list.get(i).getLongitude();
                     selectedChannelID = list.get(i).getChannelId();
                    int selectedStoreType = list.get(i).getStoreTypePhysical();


                    // An image with no stored data, where the lookup gives null, the text "null"
                    // or an empty string, has its name cleared to "". The activity then receives
                    // no name for a picture that cannot be shown.
                    if (imageBinary1 == null || imageBinary1.equals("null") || imageBinary1.isEmpty()) {
                        imageName1="";
                    }
                    if (imageBinary2 == null || imageBinary2.equals("null") || imageBinary2.isEmpty()) {
                        imageName2="";
                    }
                    if (imageBinary3 == null || imageBinary3.equals("null") || imageBinary3.isEmpty()) {
                        imageName3="";
                    }
                    if (imageBinary4 == null || imageBinary4.equals("null") || imageBinary4.isEmpty()) {
                        imageName4="";
                    }
                    if (imageBinary5 == null || imageBinary5.equals("null") || imageBinary5.isEmpty()) {
                        imageName5="";
                    }

                    // Text fields that are null or hold the literal text "null" are sent as "", so
                    // the activity's inputs start blank.
                    if (selectedOwnerName==null ||selectedOwnerName.equals("null") ) {
                        selectedOwnerName ="";
                    }
                    if (selectedOwnerNum==null || selectedOwnerNum.equals("null") ) {
                        selectedOwnerNum ="";
                    }
                    if (selectedStoreAddress==null || selectedStoreAddress.equals("null") ) {
                        selectedStoreAddress ="";
                    }
                    if (selectedLandMark==null || selectedLandMark.equals("null") ) {
                        selectedLandMark ="";
                    }
                    if (selectedComment==null || selectedComment.equals("null") ) {
                        selectedComment ="";
                    }




                    // The extras carry the full store record.
                    // "SelectedStoreLat"/"SelectedStoreLong" and "Lat"/"Lng" hold the same
                    // coordinates.
                    Intent in = new Intent(getActivity(), AddNewStoreActivity.class);
                    in.putExtra("SubLocalityId",subLocalityId);
                    in.putExtra("SelectedChannelID", selectedChannelID);
                    in.putExtra("RejectReason", rejectReason);
                    in.putExtra("SelectedStoreName", selectedStoreName);
                    in.putExtra("SelectedStoreAddress", selectedStoreAddress);
                    in.putExtra("SelectedOwnerName", selectedOwnerName);
                    in.putExtra("SelectedOwnerNum", selectedOwnerNum);
                    in.putExtra("SelectedStoreLat", selectedStoreLat);
                    in.putExtra("SelectedStoreLong", selectedStoreLong);
                    in.putExtra("SelectedAccuracy", accuracy);
                    in.putExtra("SelectedLandMark", selectedLandMark);
                    in.putExtra("SelectedComment", selectedComment);
                    in.putExtra("StoreType", storeType);
                    in.putExtra("SelectedStoreId", selectedStoreId);
                    in.putExtra("ImageName1", imageName1);
                    in.putExtra("ImageName2", imageName2);
                    in.putExtra("ImageName3", imageName3);
                    in.putExtra("ImageName4", imageName4);
                    in.putExtra("ImageName5", imageName5);
                    in.putExtra("SelectedStoreType", selectedStoreType);
                    in.putExtra("SelectedStoreVisitDate", selectedVisitDate);
                    in.putExtra("SelectedVerified", verified);
                    in.putExtra("StoreVerified", storeVerified);
                    in.putExtra("SelectedServerStoreId", selectedServerStoreId);
                    in.putExtra("IsNewOrRejectedNewStoreIsAudited", isNewOrRejectedNewStoreIsAudited);
                    in.putExtra("IsShouldRefreshList", isShouldRefreshList);
                    in.putExtra("lvClicked", lvClicked);
                    in.putExtra("Lat", lat);
                    in.putExtra("Lng", lng);
                    startActivity(in);
                } catch (Exception e) {
                    // Any exception while reading the row or building the intent is shown as a
                    // long toast with its message, and no activity is opened.
                    Toast.makeText(getActivity(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        // Removes the separator lines between rows.
        listView.setDivider(null);

        // Created before refreshList below, which queries through it.
        StoresRawTableHelper = new StoresRawTableHelper(getActivity());

        spSubLocality = (Spinner) view.findViewById(R.id.spSubLocality);
        spLocality = (Spinner) view.findViewById(R.id.spLocality);
        imagesTableHelper = new ImagesToUploadTableHelper(getActivity());
        // An empty list first, so refreshLocalitySpinner sees a valid list even before the query
        // result is assigned.
        list = new ArrayList<StoresBean>();

        // Fills list before refreshLocalitySpinner, which builds the locality choices from these
        // stores.
        refreshList();
        Log.e(TAG, "**onCreate called");

        localityTableHelper = new LocalityTableHelper(getActivity());
        subLocalityTableHelper = new SubLocalityTableHelper(getActivity());
        // The helpers above must exist first, since this method queries localities through
        // localityTableHelper.
        refreshLocalitySpinner();

        spLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // "[ALL]" clears both positions, reloads every store of this type, and resets the
                // sub-locality spinner to a single entry.
                if (position == 0) {
                    selectedLocalityPosition = 0;
                    selectedSubLocalityPosition = 0;
                    tvLocalitySpClick.setText("All");
                    list = new ArrayList<>();
                    if (storeVerified==2){
                        list = StoresRawTableHelper.getAllStores(storeType, true);
                    }else {
                        list = StoresRawTableHelper.getAllStores(storeType, false);
                    }
                    adp = new StoresRawAdapter(getActivity(), 0, list);
                    listView.setAdapter(adp);
                    adp.notifyDataSetChanged();

                    // allSubLocality is non-null once any locality has been picked, so it then
                    // offers "[All]"; before that it shows "[NO DATA FOUND]".
                    if (allSubLocality != null) {
                        String[] est = new String[1];
                        est[0] = "[All]";
                        ArrayAdapter<String> localityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, est);
                        spSubLocality.setAdapter(localityAdapter);
                    }
                    else{
                        String[] est = new String[1];
                        est[0] = "[NO DATA FOUND]";

                        ArrayAdapter<String> localityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, est);
                        spSubLocality.setAdapter(localityAdapter);
                    }
                } else {
                    tvLocalitySpClick.setText(spLocality.getItemAtPosition(position).toString());
                    // Position 0 is "[ALL]", so position 3 maps to allLocality.get(2).
                    selectedLocalityID = allLocality.get(position - 1).getLocalityId();
                    list = new ArrayList<>();
                    if (storeVerified==2){
                        list = StoresRawTableHelper.getStoresByLocality(allLocality.get(position - 1).getLocalityId(), storeType, true);
                    }else {
                        list  =StoresRawTableHelper.getStoresByLocality(allLocality.get(position - 1).getLocalityId(), storeType, false);
                    }
                    adp = new StoresRawAdapter(getActivity(), 0, list);
                    listView.setAdapter(adp);
                    adp.notifyDataSetChanged();
                    allSubLocality = new ArrayList<>();
                    selectedLocalityPosition = position;
                    selectedSubLocalityPosition = 0;
                    // Collects the sub-locality ID of every store in this locality. Stores in
                    // sub-localities 4, 7 and 4 give "4,7,4," and then "4,7,4" once the trailing
                    // comma is cut.
                    String commaSepreatedSubLocalityIds = "";
                    for (int i = 0; i < list.size(); i++) {
                        commaSepreatedSubLocalityIds += list.get(i).getSubLocalityId();
                        commaSepreatedSubLocalityIds += ",";
                    }
                    // An empty locality leaves the string empty, so the spinner gets the single
                    // "[NO DATA FOUND]" entry.
                    if (commaSepreatedSubLocalityIds.length() > 0) {
                        commaSepreatedSubLocalityIds = commaSepreatedSubLocalityIds.substring(0, commaSepreatedSubLocalityIds.length() - 1);
                        // IDs can repeat in the string when several stores share a sub-locality;
                        // the helper is given them as they are.
                        allSubLocality = subLocalityTableHelper.getSubLocalitiesByStoresSubLocalityIds(commaSepreatedSubLocalityIds);
                        // If the helper returns null, the sub-locality spinner keeps its earlier
                        // adapter.
                        if (allSubLocality != null) {
                            String[] est = new String[allSubLocality.size() + 1];
                            est[0] = "[ALL]";
                            for (int i = 1; i <= allSubLocality.size(); i++) {
                                est[i] = allSubLocality.get(i - 1).getSubLocalityName();
                            }
                            ArrayAdapter<String> localityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, est);
                            spSubLocality.setAdapter(localityAdapter);
                        }
                    } else {
                        String[] est = new String[1];
                        est[0] = "[NO DATA FOUND]";

                        ArrayAdapter<String> localityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, est);
                        spSubLocality.setAdapter(localityAdapter);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        etSearchStores = (EditText) view.findViewById(R.id.et_searchStores);
        // The sub-locality spinner's choices are set by the locality listener above, so its
        // positions always refer to the current allSubLocality.
        spSubLocality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    selectedSubLocalityPosition = 0;
                    tvSubLocalitySpClick.setText("All");
                    // "[ALL]" here means every store of the chosen locality, or every store of
                    // this type when the locality is also "[ALL]".
                    if (selectedLocalityPosition == 0) {
                        list = new ArrayList<>();
                        if (storeVerified==2){
                            list = StoresRawTableHelper.getAllStores(storeType, true);
                        }else {
                            list = StoresRawTableHelper.getAllStores(storeType, false);
                        }
                        Log.e("=stres", "==s" + list.size());
                        adp = new StoresRawAdapter(getActivity(), 0, list);
                        listView.setAdapter(adp);
                        adp.notifyDataSetChanged();
                    } else {
                        // Uses the remembered locality ID instead of a position, since only the
                        // locality listener maps positions to IDs.
                        if (storeVerified==2){
                            list  =StoresRawTableHelper.getStoresByLocality(selectedLocalityID, storeType, true);
                        }else {
                            list  =StoresRawTableHelper.getStoresByLocality(selectedLocalityID, storeType, false);
                        }
                        adp = new StoresRawAdapter(getActivity(), 0, list);
                        listView.setAdapter(adp);
                        adp.notifyDataSetChanged();
                    }
                } else if (position > 0) {
                    tvSubLocalitySpClick.setText(spSubLocality.getItemAtPosition(position).toString());
                    selectedSubLocalityPosition = position;
                    list = new ArrayList<StoresBean>();
                    if (storeVerified==2){
                        // Same offset as the locality spinner: position 1 selects
                        // allSubLocality.get(0).
                        list = StoresRawTableHelper.getSubLocalityStores(storeType, allSubLocality.get(position - 1).getSubLocalityId(), true);
                    }else {
                        list = StoresRawTableHelper.getSubLocalityStores(storeType, allSubLocality.get(position - 1).getSubLocalityId(), false);
                    }

                    Log.e("=stres", "==s" + list.size());
                    // Remembered so onResume can reload this sub-locality without reading the
                    // spinner.
                    selectedSubLocalityID = allSubLocality.get(position - 1).getSubLocalityId();
                    adp = new StoresRawAdapter(getActivity(), 0, list);
                    listView.setAdapter(adp);
                    adp.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        etSearchStores.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s,
                                      int start,
                                      int before,
                                      int count) {
                Log.e("add outlet", "--ontext change");
                // Non-empty text is lowercased with the default locale before it goes to the
                // adapter's filter; an empty box passes "".
                if (s.toString().length() > 0) {
                    adp.filter(s.toString().toLowerCase(Locale.getDefault()));
                } else {
                    adp.filter("");
                }
            }

            public void beforeTextChanged(CharSequence s,
                                          int start,
                                          int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });

        // The floating button, its scroll behaviour and its delayed entrance are set up only when
        // storeType is 1.
        if (storeType == 1) {
            fab = (FloatingActionButton) view.findViewById(R.id.fab);
            // Hidden without animation at first, so it can appear later with the show animation.
            fab.hide(false);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("", "--fab clicked");

                    // The new store's local ID is one more than the last inserted ID; a last ID of
                    // 41 gives 42.
                    int id1 = StoresRawTableHelper.getLastInsertedID();
                    selectedStoreId = id1 + 1;
                    // Clears the values a previous row click left in these fields; this path sends
                    // only a few extras and zero coordinates.
                    lvClicked=false;
                    selectedStoreLat = 0;
                    selectedStoreLong = 0;
                    accuracy = 0;
                     selectedChannelID = 0;


                    Intent in = new Intent(getActivity(), AddNewStoreActivity.class);
                    in.putExtra("StoreType", storeType);
                    in.putExtra("SelectedStoreId", selectedStoreId);
                    in.putExtra("IsShouldRefreshList", isShouldRefreshList);
                    in.putExtra("Lat",0.0);
                    in.putExtra("Lng", 0.0);
                    in.putExtra("lvClicked", lvClicked);
                    startActivity(in);
                }
            });



            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Scrolling down, where the first visible row goes from 5 to 6, hides the
                    // button. Scrolling up, from 6 to 4, shows it. An unchanged row leaves it as
                    // it is.
                    if (firstVisibleItem > mPreviousVisibleItem) {
                        fab.hide(true);
                    } else if (firstVisibleItem < mPreviousVisibleItem) {
                        fab.show(true);
                    }
                    mPreviousVisibleItem = firstVisibleItem;
                }
            });

            // After 300 ms the button slides in, and the show and hide animations used by the
            // scroll listener are set.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached during the delay; without an activity
                    // the animations cannot be loaded, so the callback stops.
                    if (getActivity() == null) {
                        return;
                    }
                    fab.show(true);
                    fab.setShowAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.show_from_bottom));
                    fab.setHideAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.hide_to_bottom));
                }
            }, 300);

        }
    }

    /**
     * Replaces list and the adapter with every store of the current storeType, using the
     * storeVerified flag. It must not be called before onViewCreated has created listView and the
     * table helper.
     */
    public void refreshList() {

        if (storeVerified==2){
            list = StoresRawTableHelper.getAllStores(storeType, true);
        }else {
            list = StoresRawTableHelper.getAllStores(storeType, false);
        }
        adp = new StoresRawAdapter(getActivity(), 0, list);
        listView.setAdapter(adp);
        adp.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Toast.makeText(getActivity(), "Onclick", Toast.LENGTH_SHORT).show();
    }

    private void refreshLocalitySpinner() {
        Log.e("StoresListFragement", "**refreshLocalitySpinner() method Called");
        Log.e("StoresListFragement", "**List Size: " + list.size());
        // Rebuilt from the current list on each call. Stores in sub-localities 3 and 5 give "3,5,"
        // and then "3,5".
        commaSeparatedSubLocalityIds = "";
        for (int i = 0; i < list.size(); i++) {
            commaSeparatedSubLocalityIds += list.get(i).getSubLocalityId();
            commaSeparatedSubLocalityIds += ",";
        }
        Log.e("StoresListFragement", "**commaSeparatedSubLocalityIds Length: " + commaSeparatedSubLocalityIds.length());
        // With no stores the string stays empty and the locality spinner gets no adapter.
        if (commaSeparatedSubLocalityIds.length() > 0) {
            commaSeparatedSubLocalityIds = commaSeparatedSubLocalityIds.substring(0, commaSeparatedSubLocalityIds.length() - 1);
            Log.e("StoresListFragement", "**commaSeparatedSubLocalityIds: " + commaSeparatedSubLocalityIds);
            allLocality= new ArrayList<>();
            allLocality = localityTableHelper.getLocalityListFromSubLocalityIds(commaSeparatedSubLocalityIds);
            Log.e("StoresListFragement", "**AllLocalitySize :" + allLocality.size());
            // A non-null result gives "[ALL]" plus one name per locality; a null result gives the
            // single "[NO DATA FOUND]" entry.
            if (allLocality != null) {
                String[] est = new String[allLocality.size()+1];
                est[0] = "[ALL]";
                for (int i = 1; i <=allLocality.size(); i++) {
                    LocalityBean temp = allLocality.get(i-1);
                    Log.e("StoresListFragement", "**getLocalityName: " + temp.getLocalityName());
                    est[i] = temp.getLocalityName();
                }
                ArrayAdapter<String> localityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, est);
                spLocality.setAdapter(localityAdapter);
            }
            else{
                String[] est = new String[1];
                est[0] = "[NO DATA FOUND]";
                ArrayAdapter<String> localityAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_row, est);
                spLocality.setAdapter(localityAdapter);
            }
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only request code 1 with RESULT_OK updates isShouldRefreshList; a missing extra
            // reads as false. Any exception here is logged and ignored.
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    isShouldRefreshList = data.getBooleanExtra("isShouldRefreshList", false);
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "onActivityResult: " + e.toString());
        }
    }

    /**
     * Shows a toast that the caller has already built.
     */
    public void showToast(Toast toast){
        toast.show();
    }



}
