/*
 * Lets the user build a list of SKUs for one question and customer during a visit and save it
 * locally. The store data arrives as JSON in the intent and supplies the channel, region and visit
 * id used for lookups and for every answer bean. SKUs enter selectedList from a multi-select
 * dialog over the catalog or from scanned barcodes delivered by local broadcast, and both paths
 * filter duplicates against that list. The adapter shows the list and reports back through
 * showOrHidePlaceHolder. After confirmation, submitting inserts the adapter's list into the answer
 * table.
 */
package com.dorvenia.psaudit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.abdeveloper.library.MultiSelectDialog;
import com.abdeveloper.library.MultiSelectModel;
import com.google.gson.Gson;
import com.dorvenia.adapters.SaleAdapter;
import com.dorvenia.databases.QuestionSALEAnswerHelper;
import com.dorvenia.databases.SKUTableHelper;
import com.dorvenia.dataclasses.QuestionSaleAnsBean;
import com.dorvenia.dataclasses.SKUData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dialog.CustomConfirmationDialog;

import java.util.ArrayList;

public class BASaleActivity extends AppCompatActivity implements SaleAdapter.SkuCountItemCallBacks {

    SaleAdapter adapter;
    int QuestionId;
    long CustomerId;

    int moduleId;

    ImageView ivSearch;
    EditText etSearch;
    ImageView ivBarcode;
    boolean isSearch = true;

    TextView tv_no_record;

    /**
     * Handed to the adapter in onCreate; every add here is followed by notifyDataSetChanged so the
     * list view reflects it.
     */
    ArrayList<QuestionSaleAnsBean> selectedList = new ArrayList<>();

    RecyclerView recyclerView;

    /**
     * Parsed from the shopData extra; every lookup and bean below dereferences it, so onCreate
     * must run first.
     */
    private StoreData storeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basale);
        // Binding fills recyclerView, tv_no_record and the click targets, so it must come before
        // the setLayoutManager call below.
        ButterKnife.bind(this);
        Gson gson = new Gson();
        storeData = gson.fromJson(getIntent().getStringExtra("shopData"), StoreData.class);

        QuestionId = getIntent().getIntExtra("QuestionId", 0);
        CustomerId = getIntent().getLongExtra("CustomerId", 0);
        moduleId = getIntent().getIntExtra("ModuleId", 0);

        Log.i("+++", "onCreate: " + CustomerId + "  ---  " + getIntent().getIntExtra("CustomerId", 0) + " ++ " + QuestionId);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        adapter = new SaleAdapter(this, selectedList, this);
        recyclerView.setAdapter(adapter);

        // Registered here and unregistered in onDestroy, so the receiver never outlives the
        // activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("bar_code_scanner_for_pos"));

    }

    /**
     * Package-private click entry, called from the view binding for the search icon, the barcode
     * icon and the submit button.
     */
    void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivSearch:
                showSpinner();
                break;
            case R.id.ivBarcode:
                isSearch = true;
                startScan();
                break;
            case R.id.btn_submit:


                showConfirmationDialog();
        }
    }

    /**
     * Builds the submit confirmation: Yes saves the list, No only dismisses the dialog.
     */
    private void showConfirmationDialog() {

        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);

        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("After submitting, data will not be edited. Do you want to submit?");

        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);


        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // save the selected SKUs in the local database

                if (adapter.getSkuList().size() > 0) {
                    // Each bean is inserted through a new helper instance, one insert per SKU.
                    for (QuestionSaleAnsBean querstion : adapter.getSkuList()) {
                        QuestionSALEAnswerHelper questionBAAnswerHelper = new QuestionSALEAnswerHelper(BASaleActivity.this);
                        questionBAAnswerHelper.insert(querstion);
                    }

                    Log.d("+++---000", "onSubmit: " + new Gson().toJson(adapter.getSkuList()));

                    // ivSale is a static view on AddBAAnswers and may be null, hence the check
                    // before showing it.
                    if (AddBAAnswers.ivSale != null) {
                        AddBAAnswers.ivSale.setVisibility(View.VISIBLE);
                    }

                    BASaleActivity.this.finish();
                } else {
                    Toast.makeText(BASaleActivity.this, "Please add at least one SKU!", Toast.LENGTH_SHORT).show();
                }
                mAlert.dismiss();
            }
        });

        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });

        mAlert.show();


    }


    /**
     * Offers only catalog SKUs that are not already selected. Example: with SKU 5 selected and the
     * catalog for this channel and region holding 4, 5 and 6, the dialog lists 4 and 6 and allows
     * 1 or 2 selections.
     */
    public void showSpinner() {

        Log.i("++++", "showSpinner: " + storeData.getChannelId() + "" + storeData.getRegionId());
        SKUTableHelper skuTableHelper = new SKUTableHelper(BASaleActivity.this);
        // The region id is passed as a string here, while the barcode lookup passes the channel id
        // as a string instead.
        ArrayList<SKUData> skuList = skuTableHelper.getAllSKU(storeData.getChannelId(), storeData.getRegionId() + "");


        ArrayList<MultiSelectModel> multiSelectModels = new ArrayList<>();

        Log.i("+++", "showSpinner: " + skuList.size());
        for (int i = 0; i < skuList.size(); i++) {

            if (isNotDuplicateSku(skuList.get(i).getSkuId()))
                multiSelectModels.add(new MultiSelectModel(skuList.get(i).getSkuId(), skuList.get(i).getSkuName()));

        }

        ArrayList<Integer> preselectedIds = new ArrayList<>();

        MultiSelectDialog lskus1 = new MultiSelectDialog()
                .title("Search Sku")
                .titleSize(20)

                .positiveText("Done")
                .negativeText("Cancel")
                .setMinSelectionLimit(1)
                .setMaxSelectionLimit(multiSelectModels.size())
                .preSelectIDsList(preselectedIds)
                .multiSelectList(multiSelectModels)
                .onSubmit(new MultiSelectDialog.SubmitCallbackListener() {
                    @Override
                    public void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString) {


                        // selectedIds and selectedNames are read at the same index, so they are
                        // treated as parallel lists. Unlike barcode adds, these beans get no
                        // quantity here.
                        for (int i = 0; i < selectedIds.size(); i++) {

                            QuestionSaleAnsBean questionSaleAnsBean = new QuestionSaleAnsBean();
                            questionSaleAnsBean.setModuleId(moduleId);
                            // Integer.parseInt throws NumberFormatException if the visit id string
                            // is not a plain integer.
                            questionSaleAnsBean.setVisitId(Integer.parseInt(storeData.getVisitId()));
                            questionSaleAnsBean.setSKUId(selectedIds.get(i));
                            questionSaleAnsBean.setSKUName(selectedNames.get(i));
                            questionSaleAnsBean.setQuestionId(QuestionId);
                            questionSaleAnsBean.setBACustomerId(CustomerId);

                            selectedList.add(questionSaleAnsBean);
                        }

                        adapter.notifyDataSetChanged();

                        // The placeholder text shows only while the list is empty.
                        if (selectedList.size() > 0) {
                            tv_no_record.setVisibility(View.GONE);

                        } else {
                            tv_no_record.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d("+++", "Dialog cancelled");
                    }
                });

        lskus1.show(getSupportFragmentManager(), "multiSelectDialog");


    }

    /**
     * Linear scan of selectedList by SKU id that returns false on the first match; the dialog
     * filter and the barcode path both use it.
     */
    private boolean isNotDuplicateSku(int skuId) {
        for (QuestionSaleAnsBean bean : selectedList) {
            if (bean.getSKUId() == skuId) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only launches the scanner; any result arrives later through the receiver below, not through
     * this call.
     */
    private void startScan() {
        startActivity(new Intent(BASaleActivity.this, BarCodeScannerActivity.class));
    }

    @Override
    public void showOrHidePlaceHolder(boolean isEmpty) {

        if (isEmpty) {
            tv_no_record.setVisibility(View.VISIBLE);
        } else {
            tv_no_record.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Handles "bar_code_scanner_for_pos" broadcasts and passes the "sku_bar_code" extra on unless
     * it is the empty string.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && !"".equals(intent.getStringExtra("sku_bar_code"))) {
                addSkuByBarCode(intent.getStringExtra("sku_bar_code"));
            }
        }
    };

    /**
     * Looks up the barcode for the store's channel and region and adds the first match with
     * quantity 1. An unknown barcode shows a toast, and an already selected SKU is ignored
     * silently. The placeholder is refreshed in every case.
     */
    private void addSkuByBarCode(String barcode) {

        if (new SKUTableHelper(BASaleActivity.this).getSkuByBarCode(barcode, storeData.getChannelId() + "", storeData.getRegionId()).size() > 0) {
            SKUData sku = new SKUTableHelper(BASaleActivity.this).getSkuByBarCode(barcode, storeData.getChannelId() + "", storeData.getRegionId()).get(0);


            if (isNotDuplicateSku(sku.getSkuId())) {
                QuestionSaleAnsBean questionSaleAnsBean = new QuestionSaleAnsBean();
                questionSaleAnsBean.setModuleId(moduleId);
                questionSaleAnsBean.setVisitId(Integer.parseInt(storeData.getVisitId()));
                questionSaleAnsBean.setSKUId(sku.getSkuId());
                questionSaleAnsBean.setSKUName(sku.getSkuName());
                questionSaleAnsBean.setQuestionId(QuestionId);
                questionSaleAnsBean.setBACustomerId(CustomerId);
                questionSaleAnsBean.setSKUQuantity(1);

                selectedList.add(questionSaleAnsBean);
                adapter.notifyDataSetChanged();
            }


        } else {
            Toast.makeText(this, "SKU doesn't exist", Toast.LENGTH_SHORT).show();
        }

        if (selectedList.size() > 0) {
            tv_no_record.setVisibility(View.GONE);
        } else {
            tv_no_record.setVisibility(View.VISIBLE);
        }

    }
}
