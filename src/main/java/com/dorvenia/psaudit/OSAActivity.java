/*
 * Shows an expandable list of SKU categories for one audit module during a store visit. onCreate
 * reads the store data (JSON decoded with Gson), visit id, module id and a category filter from
 * the launching intent, then mounts the module's instruction view and the toolbar. init loads the
 * categories through OtherHelper, writes them into the OSA table and shows them through an
 * OSARecycleAdapter wrapped by a RecyclerViewExpandableItemManager. setVisit then records a
 * completed-module visit flag. init needs storeData, OSACategories, visitId and moduleId to be
 * filled first, so the order of steps in onCreate matters.
 */
package com.dorvenia.psaudit;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.dorvenia.adapters.OSARecycleAdapter;
import com.dorvenia.customclasses.InstructionControlClass;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.OSATableHelper;
import com.dorvenia.databases.OtherHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.SKUCategoryData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.base.BaseActivity;

import java.util.ArrayList;

public class OSAActivity extends BaseActivity {
    private static final String TAG = "OSAActivity";
    /**
     * Bundle key that init reads when it rebuilds the expandable manager's group state.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";

    private StoreData storeData;
    int moduleId;
    /**
     * OSACategories is passed as-is to OtherHelper to choose which categories load; visitId is
     * passed to the adapter.
     */
    String OSACategories,visitId;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter wrapperAdb;
    private RecyclerViewExpandableItemManager manager;
    private OSARecycleAdapter osaAdapter;
    private ArrayList<SKUCategoryData> list;
    private VisitFlagsBean visitFlagsBean;
    private VisitFlagsTableHelper visitFlagsTableHelper;

    /**
     * Reused buffer for search matches, emptied at the start of every search.
     */
    private ArrayList<SKUCategoryData> searchList = new ArrayList<>();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osa);

        SetFont setFont = new SetFont();
        setFont.setFont(this, (ViewGroup) findViewById(R.id.main));

        Gson gson = new Gson();
        String jsonShopData = getIntent().getStringExtra("shopData");
        // Later calls such as getCompositId dereference storeData, so the "shopData" extra must
        // hold valid JSON for StoreData.
        storeData = gson.fromJson(jsonShopData, StoreData.class);
        visitId = getIntent().getStringExtra("visitId");
        // A missing "ModuleId" extra gives 0, and that 0 then keys the instruction view, the OSA
        // rows and the visit flag.
        moduleId = getIntent().getIntExtra("ModuleId", 0);

        OSACategories = getIntent().getStringExtra("OSACategories");

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.inst_cont);
        InstructionManagment instructionManagment = new InstructionManagment(this);
        // The second argument 0 is passed the same way in every getGeneratedView call shown here.
        linearLayout.addView(instructionManagment.getGeneratedView(moduleId, 0));

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
        }

        // Must come after the intent extras are read, because init uses storeData, OSACategories,
        // visitId and moduleId.
        init(savedInstanceState);

        setVisit();

    }


    private void init(Bundle savedInstanceState) {

        // With no saved state (first launch) the manager is built from null and starts with its
        // default expansion state.
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        manager = new RecyclerViewExpandableItemManager(eimSavedState);
        OtherHelper otherHelper = new OtherHelper(this, storeData);

        list = otherHelper.getAllSKUCategoryData(OSACategories);

        OSATableHelper osaTableHelper = new OSATableHelper(this);
        // Category rows are written for this store and module before the adapter is built over the
        // same list.
        osaTableHelper.insert(list, storeData, moduleId, 0);
        Log.i("VISIT_ID", "init: " + visitId);
        osaAdapter = new OSARecycleAdapter(this, list, storeData, visitId, moduleId, 0);
        // The RecyclerView must get this wrapper, not osaAdapter itself, so the manager can turn
        // flat positions into group and child positions.
        wrapperAdb = manager.createWrappedAdapter(osaAdapter);

        // Sets up a completion flag (isComplete 1, componentType 1) keyed by the store's composite
        // id; the row that actually gets written comes from setVisit.
        visitFlagsBean = new VisitFlagsBean();
        visitFlagsTableHelper = new VisitFlagsTableHelper(this);
        visitFlagsBean.setModuleId(moduleId);
        visitFlagsBean.setVisitId(storeData.getCompositId());
        visitFlagsBean.setIsComplete(1);
        visitFlagsBean.setComponentType(1);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrapperAdb);  // requires *wrapped* adapter
        // Lets child views inside rows, such as input fields, take focus before the list itself
        // does.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        manager.attachRecyclerView(recyclerView);
        osaAdapter.setManager(manager);
    }


    /**
     * Shows the categories whose name matches the search text, or all categories if none match.
     */
    private void searchByCategoryName(String search) {
        // Matching is whole-name equality that ignores case, not a substring match: "milk" matches
        // "Milk" but not "Milk Powder". With an empty list nothing is reloaded.
        searchList.clear();
        if (list.size() > 0) {
            for (SKUCategoryData skuc : list) {
                if (skuc.getCategoryName().equalsIgnoreCase(search)) {
                    searchList.add(skuc);
                    Log.d("+-+-", "searchByCategoryName: search key "+search +" matched Name : "+skuc.getCategoryName());
                }
            }
            // When nothing matches, the full list is shown again instead of an empty screen.
            if (searchList.size() > 0) {
                loadList(searchList);
            } else {
                loadList(list);
            }
        }
    }

    /**
     * Load list items
     *
     * @param list
     */
    private void loadList(ArrayList<SKUCategoryData> list) {
        Log.d("+-+-", "loadList: size : " + list.size());
        // Builds a fresh adapter over the given list with the same store, visit and module, and
        // hands it the shared expandable manager.
        manager.release();
        manager = new RecyclerViewExpandableItemManager(null);
        osaAdapter = new OSARecycleAdapter(this, list, storeData, visitId, moduleId, 0);
        wrapperAdb = manager.createWrappedAdapter(osaAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrapperAdb);
        manager.attachRecyclerView(recyclerView);
        osaAdapter.setManager(manager);
        // Both the wrapper and the inner adapter are told that their data changed so that the rows
        // redraw.
        wrapperAdb.notifyDataSetChanged();
        osaAdapter.notifyDataSetChanged();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Stops any instruction audio or video when the screen leaves the foreground.
        InstructionControlClass.pauseMediaPlayer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow takes the same path as the hardware back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }






    /**
     * Writes a visit-flag row marking this module complete (isComplete 1, componentType 1) under
     * the store's composite id; it runs on every onCreate, including recreations.
     */
    private void setVisit () {
        VisitFlagsBean visitFlagsBean1 = new VisitFlagsBean();
        VisitFlagsTableHelper visitFlagsTableHelper1 = new VisitFlagsTableHelper(this);


        visitFlagsBean1.setModuleId(moduleId);
        visitFlagsBean1.setVisitId(storeData.getCompositId());
        visitFlagsBean1.setIsComplete(1);
        visitFlagsBean1.setComponentType(1);
        visitFlagsTableHelper1.insert(visitFlagsBean1);
    }



}
