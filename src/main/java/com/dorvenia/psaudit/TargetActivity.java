/*
 * Shows a store's targets: the store id and name come from the intent, the TargetBean list for
 * that id is read from TargetsTableHelper, and creatTable shows it both as a TargetProgressAdapter
 * grid and as a table of remaining units. The tb, tvShopName and toolbar fields are filled by the
 * ButterKnife bind, while grid is looked up by hand.
 */
package com.dorvenia.psaudit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.adapters.TargetProgressAdapter;
import com.dorvenia.databases.TargetsTableHelper;
import com.dorvenia.dataclasses.TargetBean;
import com.dorvenia.psaudit.base.BaseActivity;

import java.util.ArrayList;

public class TargetActivity extends BaseActivity {

    TableLayout tb;
    TextView tvShopName;
    int StoreId;
    String StoreName = "";
    GridView grid;
    ArrayList<TargetBean> targetList;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_target);
        ButterKnife.bind(this);
        grid = (GridView) findViewById(R.id.grid);
        // A missing StoreId extra gives 0, which is then used as the lookup id.
        StoreId = getIntent().getIntExtra("StoreId", 0);
        StoreName = getIntent().getStringExtra("StoreName");
        targetList = new TargetsTableHelper(this).getListTargetById(StoreId);

        // This local toolbar becomes the action bar; the bound toolbar field is not used here.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("");
        }

        tvShopName.setText(StoreName);
        creatTable();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void creatTable() {

        grid.setAdapter(new TargetProgressAdapter(TargetActivity.this, targetList));
        // Clearing the table first means calling creatTable again rebuilds the header and rows
        // instead of appending duplicates.
        tb.removeAllViews();
        View v = LayoutInflater.from(TargetActivity.this).inflate(R.layout.title_target, null, false);
        tb.addView(v);
        // Starts false, so the first data row is white, the second lightColor, and so on
        // alternating.
        boolean isEven = false;
        for (int i = 0; i < targetList.size(); i++) {
            TargetBean bean = targetList.get(i);
            View v1 = LayoutInflater.from(TargetActivity.this).inflate(R.layout.table_target, null, false);
            TextView tvType = (TextView) v1.findViewById(R.id.target_type);
            TextView unit = (TextView) v1.findViewById(R.id.unit_left);
            tvType.setText("" + bean.getTargetTypeTitle());
            // Remaining units are target minus MTD sale, e.g. target 50 and sale 30 show 20; a
            // sale of 60 would give -10, which the check below replaces with 0.
            unit.setText("" + (bean.getTarget() - bean.getMTDSale()));

            if (bean.getMTDSale() > bean.getTarget()) {
                unit.setText("0");
            }

            if (isEven) {
                v1.setBackgroundColor(getResources().getColor(R.color.lightColor));
                isEven = false;
            } else {
                v1.setBackgroundColor(getResources().getColor(R.color.white));
                isEven = true;
            }

            tb.addView(v1);
        }
    }

}
