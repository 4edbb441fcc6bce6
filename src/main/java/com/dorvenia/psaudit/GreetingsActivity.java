/*
 * Builds a greeting screen from intent extras: the instructions generated for the module id, and a
 * line naming the store's contact person and store. Tapping Done writes a completed visit-flag row
 * for this module and visit, then closes. Media started by the instructions is paused whenever the
 * screen leaves the foreground.
 */
package com.dorvenia.psaudit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvenia.customclasses.InstructionControlClass;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.base.BaseActivity;

/** Shows the module's greeting instructions for the store; Done marks the module complete for the visit. */
public class GreetingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greetings);
        new SetFont().setFont(this, (ViewGroup) findViewById(R.id.main));
        // The extra key is "ModuleId" with a capital M; when the extra is absent, 0 is used.
        final int moduleId = getIntent().getIntExtra("ModuleId", 0);
        final String visitId = getIntent().getStringExtra("visitId");
        // The shopData extra is required, because storeData is dereferenced below without a null
        // check.
        StoreData storeData = new Gson().fromJson(getIntent().getStringExtra("shopData"), StoreData.class);

        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
        }
        ((LinearLayout) findViewById(R.id.inst_cont)).addView(new InstructionManagment(this).getGeneratedView(moduleId, 0));

        // A missing contact name becomes an empty string rather than "null"; a contact "Manager"
        // at store "Central" gives "Greet Manager at Central", and no contact gives "Greet at
        // Central".
        String person = storeData.getContactPersonName() == null ? "" : " " + storeData.getContactPersonName();
        ((TextView) findViewById(R.id.tv_greeting)).setText("Greet" + person + " at " + storeData.getStoreName());

        findViewById(R.id.btn_done).setOnClickListener(view -> {
            // The flag row is written only on Done; leaving by Back or the up arrow records
            // nothing.
            VisitFlagsBean bean = new VisitFlagsBean();
            bean.setModuleId(moduleId);
            bean.setVisitId(visitId);
            bean.setIsComplete(1);
            bean.setComponentType(1);
            new VisitFlagsTableHelper(this).insert(bean);
            finish();
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops instruction audio or video from playing on after the screen is covered or closed.
        InstructionControlClass.pauseMediaPlayer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back, so the module is not marked done.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
