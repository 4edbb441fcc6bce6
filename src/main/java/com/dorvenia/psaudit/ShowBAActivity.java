/*
 * Lists the BA customers of a visit and module that already have saved answers, and opens
 * AddBAAnswers to edit one of them or add another. The list is rebuilt in onResume, so it reflects
 * answers saved on the screen just closed. The same pass sets the module's done flag from whether
 * any customer qualified. Row positions index the list field, which onResume fills in the same
 * order as the adapter's names.
 */
package com.dorvenia.psaudit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvenia.databases.BAAnswerTableHelper;
import com.dorvenia.databases.BACustomerTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.BaCustomerBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.base.BaseActivity;

import java.util.ArrayList;

/**
 * The visit's BA customers (those with saved answers); a row opens AddBAAnswers in update mode,
 * the button a new customer. The module counts as done while at least one customer is saved.
 */
public class ShowBAActivity extends BaseActivity {
    ListView lv_customers;
    TextView tv_hint;
    String visitId;
    int moduleId;
    /**
     * Holds only the customers with saved answers, in display order. Row clicks index straight
     * into it, so it and the adapter's names must always be built together.
     */
    ArrayList<BaCustomerBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ba);
        visitId = getIntent().getStringExtra("visitId");
        moduleId = getIntent().getIntExtra("ModuleId", 0);
        Toolbar tb = findViewById(R.id.tb);
        tb.setTitle(getIntent().getStringExtra("moduleName"));
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv_customers = findViewById(R.id.lv_customers);
        tv_hint = findViewById(R.id.tv_hint);
        ((LinearLayout) findViewById(R.id.inst_cont)).addView(new InstructionManagment(this).getGeneratedView(moduleId, 0));

        lv_customers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shouldUpdate true together with customerId tells AddBAAnswers which saved
                // customer to edit.
                Intent intent = answersIntent(true);
                intent.putExtra("customerId", list.get(position).getId());
                startActivity(intent);
            }
        });
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(answersIntent(false));
            }
        });
    }

    /**
     * Forwards the extras this screen received, so AddBAAnswers works on the same visit, module,
     * title and store; shouldUpdate selects edit or new.
     */
    private Intent answersIntent(boolean shouldUpdate) {
        Intent intent = new Intent(this, AddBAAnswers.class);
        intent.putExtra("visitId", visitId);
        intent.putExtra("ModuleId", moduleId);
        intent.putExtra("moduleName", getIntent().getStringExtra("moduleName"));
        intent.putExtra("shopData", getIntent().getStringExtra("shopData"));
        intent.putExtra("shouldUpdate", shouldUpdate);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so that repeated resumes do not append the same customers again.
        list.clear();
        // The helper takes the module id as a string, hence the concatenation with "".
        ArrayList<BaCustomerBean> customers = new BACustomerTableHelper(this).getAllCustomersByVisitId(visitId, moduleId + "");
        BAAnswerTableHelper answers = new BAAnswerTableHelper(this);
        ArrayList<String> names = new ArrayList<>();
        // A null result from the helper leaves both lists empty, which shows the hint and passes
        // false below.
        if (customers != null) {
            for (BaCustomerBean customer : customers) {
                // Customers with no stored answer are left out, and the numbering skips them: if
                // answers exist only for the first and third of three customers, the rows read
                // "Customer 1" and "Customer 2".
                if (answers.isRecordExist(customer.getId())) {
                    list.add(customer);
                    names.add("Customer " + list.size());
                }
            }
        }
        // A fresh adapter on each resume, since names is rebuilt every time.
        lv_customers.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The hint is visible only when no customer qualifies.
        tv_hint.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);

        // Runs on every resume, so the flag argument follows the current state: true once at least
        // one customer has answers, false while none do.
        new VisitFlagsTableHelper(this).setModuleDone(visitId, moduleId, 1, !list.isEmpty());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
