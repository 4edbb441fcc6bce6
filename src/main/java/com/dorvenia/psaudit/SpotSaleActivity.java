/*
 * Runs the spot-sale entry screen for one store visit: the store arrives as JSON along with the
 * visit id, module id and a category filter, and the SKU brand rows for that filter are loaded
 * through OtherHelper into an expandable list. SpotSaleAdapter2 is wrapped by a
 * RecyclerViewExpandableItemManager and gets this activity as its SkuTotalPrice listener, so edits
 * in the list call onPriceUpdate to refresh the bill, carton and unit totals. Those totals are
 * first filled from saved answers in SpotSaleAnswerTableHelper. Each creation also records the
 * module as complete in the visit flags table.
 */
package com.dorvenia.psaudit;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.dorvenia.adapters.SpotSaleAdapter2;
import com.dorvenia.databases.OtherHelper;
import com.dorvenia.databases.SpotSaleAnswerTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.SKUBrandData;
import com.dorvenia.dataclasses.SpotSaleAnswerBean;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.interfaces.SkuTotalPrice;

import java.util.ArrayList;

public class SpotSaleActivity extends AppCompatActivity implements SkuTotalPrice {

    /**
     * Bundle key under which init looks for the expandable manager's saved expansion state.
     */
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    private RecyclerView recyclerView;

    private StoreData storeData;
    private SpotSaleAdapter2 adb;
    private RecyclerViewExpandableItemManager manager;
    private RecyclerView.Adapter wrapperAdb;
    private ArrayList<SKUBrandData> list;
    private VisitFlagsBean visitFlagsBean;
    private VisitFlagsTableHelper visitFlagsTableHelper;

    String visitId;
    String SpotSaleCategories ;
    String TAG="SpotSaleActivity";
    ArrayList<SpotSaleAnswerBean> listSpotSale;
    int moduleId;
    TextView tvTotalAmount;
    TextView tvCarton;
    TextView tvUnit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_sale);
        ButterKnife.bind(this);
        Gson gson = new Gson();
        // The store travels as a Gson JSON string; its composite id, not visitId, keys the visit
        // flag rows.
        storeData=gson.fromJson(getIntent().getStringExtra("shopData"),StoreData.class);
        visitId = getIntent().getStringExtra("visitId");
        // Defaults to 0 when the extra is absent; the same id picks the instruction view, the flag
        // row and the saved answer totals.
        moduleId = getIntent().getIntExtra("ModuleId",0);
        // The extra key is read exactly as spelled, and the value is the filter handed to
        // getAllSKUBrandDataForSpotSale.
        SpotSaleCategories =getIntent().getStringExtra("SpoteSaleCategories");
        Log.i("+++",moduleId+" -- "+SpotSaleCategories);
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.inst_cont);
        InstructionManagment instructionManagment=new InstructionManagment(this);
        View vw = instructionManagment.getGeneratedView(moduleId,0);
        mainLayout.addView(vw);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
        }
        // init runs before setVisit, so the list and totals are set up before the completion flag
        // is written; both run again whenever the activity is recreated.
        init(savedInstanceState);
        setVisit();
    }

    private void setVisit() {
        // Builds a fresh flag row (module id, store composite id, complete 1, component type 1)
        // and inserts it through its own helper.
        VisitFlagsBean beanvisitFlagsBean = new VisitFlagsBean();
        VisitFlagsTableHelper visitFlagsTableHelper = new VisitFlagsTableHelper(this);
        beanvisitFlagsBean.setModuleId(moduleId);
        beanvisitFlagsBean.setVisitId(storeData.getCompositId());
        beanvisitFlagsBean.setIsComplete(1);
        beanvisitFlagsBean.setComponentType(1);
        visitFlagsTableHelper.insert(beanvisitFlagsBean);
    }

    private void init(Bundle savedInstanceState) {


        // A saved state exists only when the activity is being recreated; otherwise the manager
        // starts from null with no groups restored.
        final Parcelable eimSavedState = (savedInstanceState != null) ? savedInstanceState.getParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER) : null;
        manager = new RecyclerViewExpandableItemManager(eimSavedState);

        OtherHelper oh = new OtherHelper(this,storeData);
        list = oh.getAllSKUBrandDataForSpotSale(SpotSaleCategories);

        Log.i("VISIT_ID","init: "+visitId);
        Log.i(TAG,"init: "+list.size());
        listSpotSale = new ArrayList<>();

        // The activity is passed both as the context and, last, as the SkuTotalPrice callback that
        // reports new totals.
        adb = new SpotSaleAdapter2(this, list, storeData, visitId, moduleId, this);
        // The RecyclerView must get this wrapped adapter, not adb itself, so the manager can map
        // group and child positions.
        wrapperAdb = manager.createWrappedAdapter(adb);

        visitFlagsBean = new VisitFlagsBean();
        visitFlagsTableHelper = new VisitFlagsTableHelper(this);

        visitFlagsBean.setModuleId(moduleId);
        visitFlagsBean.setVisitId(storeData.getCompositId());
        visitFlagsBean.setIsComplete(1);
        visitFlagsBean.setComponentType(1);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(wrapperAdb);
        // FOCUS_AFTER_DESCENDANTS lets views inside the rows take focus before the RecyclerView
        // itself does.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // The manager is attached after the adapter is set, and the adapter is then handed the
        // same manager.
        manager.attachRecyclerView(recyclerView);
        adb.setManager(manager);

        // Initial totals come from answers already stored for this module id (as a string) and
        // visitId; these TextViews are set by the ButterKnife bind in onCreate, so init has to run
        // after it.
        tvTotalAmount.setText("Total Bill: "+new SpotSaleAnswerTableHelper(this).getAllTargetAmount(""+moduleId,visitId)+"/-");
        tvCarton.setText(""+new SpotSaleAnswerTableHelper(this).getAllCartons(""+moduleId,visitId));
        tvUnit.setText(""+new SpotSaleAnswerTableHelper(this).getAllUnits(""+moduleId,visitId));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (manager != null) {
            outState.putParcelable(SAVED_STATE_EXPANDABLE_ITEM_MANAGER, manager.getSavedState());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        Log.i("+++", "------------: "+new Gson().toJson(listSpotSale));
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPriceUpdate(String totalAmount, String totalCarton, String totalUnit) {
        tvTotalAmount.setText("Total Bill: "+totalAmount+"/-");
        tvCarton.setText(totalCarton);
        tvUnit.setText(totalUnit);
    }
}
