/*
 * Planogram audit screen for a store visit. onCreate reads the module id, store data, channel id
 * and category filter from the intent, checks image permissions, shows the instructions and
 * toolbar, records a visit flag, then loads the channel's planogram categories through
 * POGTableHelper, writes them back and lists them with a POGRecyclerAdapter. Going back first
 * checks the module's mandatory item ids with checkIsAnswerNotAttempted. If that returns true, the
 * zero flag is set to 1 and the screen closes; otherwise a dialog asks, and confirming sets the
 * flag to 0 and finishes. When permission request 123 is granted, the activity recreates itself so
 * that onCreate runs again.
 */
package com.dorvenia.psaudit;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.adapters.POGAdapterNew;
import com.dorvenia.adapters.POGRecyclerAdapter;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.InstructionControlClass;
import com.dorvenia.databases.ModulePlanogramItemsTableHelper;
import com.dorvenia.databases.POGTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.POGData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.base.BaseActivity;

import java.util.ArrayList;

public class POGActivity extends BaseActivity {

    private StoreData storeData;
    int moduleId;
    RecyclerView pogRecyclerView;


    private POGAdapterNew pogAdapterNew;
    private String TAG = "POGActivity";
    private String chanelId;
    private ArrayList<POGData> list;
    private RecyclerView rv;
    POGRecyclerAdapter pogRecyclerAdapter;
    Handler handler;
    private boolean isPlaying = false;
    String POGCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pog);
        // Fills pogRecyclerView through the generated binding, so it must run before the list is
        // set up below.
        ButterKnife.bind(this);

        moduleId= getIntent().getIntExtra("ModuleId",0);

        Gson gson = new Gson();
        String jsonShopData = getIntent().getStringExtra("shopData");
        storeData = gson.fromJson(jsonShopData, StoreData.class);
        // The channel id is kept as a string; a missing extra becomes "0".
        chanelId = "" + getIntent().getIntExtra("channelId", 0);
        // May start a permission request; its answer arrives in onRequestPermissionsResult.
        CustomMethods.checkImagesModulePermissions(this);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.inst_cont);
        InstructionManagment instructionManagment = new InstructionManagment(this);
        linearLayout.addView(instructionManagment.getGeneratedView(moduleId,0));

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
        }
        handler = new Handler();


        // Runs after storeData is decoded, since setVisit reads getVisitId from it.
        setVisit();

        POGCategories = getIntent().getStringExtra("POGCategories");

        Log.i("POGCategories", "POGActivity onResume: "+POGCategories);

        POGTableHelper pogTableHelper = new POGTableHelper(this);

        // Categories are filtered by the channel id and by the POGCategories string from the
        // intent.
        list = pogTableHelper.getAllcategoriesbyChannelId(storeData, chanelId,POGCategories);

        // The loaded list is written back through the helper before it is shown.
        pogTableHelper.upDatePOGList(list);

        Log.i(TAG, "pogAdapterNew start: " + System.currentTimeMillis());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        pogRecyclerAdapter = new POGRecyclerAdapter(this, list, storeData, moduleId);

        pogRecyclerView.setLayoutManager(llm);
        pogRecyclerView.setItemAnimator(new DefaultItemAnimator());
        pogRecyclerView.setNestedScrollingEnabled(true);
        // A cache size of 0 keeps no off-screen rows ready to reuse, so every row scrolled back
        // into view binds again through the adapter.
        pogRecyclerView.setItemViewCacheSize(0);
        pogRecyclerView.setAdapter(pogRecyclerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        InstructionControlClass.pauseMediaPlayer();
    }



    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Writes a completion flag (isComplete 1, componentType 1) for this module, keyed by the
     * store's visit id; it runs on every onCreate, including after recreate.
     */
    private void setVisit () {
        VisitFlagsBean visitFlagsBean1 = new VisitFlagsBean();
        VisitFlagsTableHelper visitFlagsTableHelper1 = new VisitFlagsTableHelper(this);


        visitFlagsBean1.setModuleId(moduleId);
        visitFlagsBean1.setVisitId(storeData.getVisitId());
        visitFlagsBean1.setIsComplete(1);
        visitFlagsBean1.setComponentType(1);
        visitFlagsTableHelper1.insert(visitFlagsBean1);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       // Only request code 123 is handled, and only the first grant result is checked.
       if (requestCode == 123){
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                POGActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Recreating reruns onCreate, so the setup that needs the permission runs
                        // again now that it is granted.
                        POGActivity.this.recreate();
                    }
                });
            }
        }
    }

     @Override
    public void onBackPressed() {
        // get mandatory questions ids
        ModulePlanogramItemsTableHelper modulePlanogramItemsTableHelper = new ModulePlanogramItemsTableHelper(this);
        // The module's mandatory planogram item ids, which are passed to the attempt check below.
        ArrayList<String> mandatorysids = modulePlanogramItemsTableHelper.getPlanogramItemsMandatoryIds(moduleId);
        Log.d("_====+", "onBackPressed: ids : "+mandatorysids);
        POGTableHelper pogTableHelper = new POGTableHelper(this);
        // True leads to flag value 1 and a normal back; false keeps the user here and asks for
        // confirmation.
        if (pogTableHelper.checkIsAnswerNotAttempted(mandatorysids,moduleId,storeData.getVisitId())){
            VisitFlagsTableHelper visitFlagsTableHelper = new VisitFlagsTableHelper(this);
            visitFlagsTableHelper.setVisitZeroFlagByVisitId(storeData.getVisitId(),1,moduleId);
            super.onBackPressed();
        }else{
             //show  dialog to again
             showAlertDialogForMandatoryNotAttempted();
        }
    }

    /**
     * Show alert dialogue for mandatory questions not attempted
     */
    private void showAlertDialogForMandatoryNotAttempted() {
        // The dialog can't be cancelled by back or by an outside touch, so the user must choose
        // Yes or No.
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("You have not attempted mandatory questions. Are you sure ,do you want to exit without attempted? ");

        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setCanceledOnTouchOutside(false);

        mAlert.setPositiveButton("Yes", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VisitFlagsTableHelper visitFlagsTableHelper = new VisitFlagsTableHelper(POGActivity.this);
                // Yes writes flag value 0 and finishes directly, which skips the mandatory check
                // in onBackPressed.
                visitFlagsTableHelper.setVisitZeroFlagByVisitId(storeData.getVisitId(), 0, moduleId);
                mAlert.dismiss();
                POGActivity.this.finish();
            }
        });

        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog and leaves the user on the screen.
                mAlert.dismiss();
            }
        });
        mAlert.show();

    }
}
