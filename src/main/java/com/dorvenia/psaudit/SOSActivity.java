/*
 * Shows a module's generated instructions above an SOS fragment. It records the module complete
 * for the visit as soon as the screen is created, with no Done step. Instruction media is paused
 * whenever the screen leaves the foreground.
 */
package com.dorvenia.psaudit;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.dorvenia.customclasses.InstructionControlClass;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.fragments.SosFragment;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.base.BaseActivity;

public class SOSActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sos);
        // The key is "ModuleId"; 0 is used when it is absent, and that value also goes into the
        // instructions lookup and the flag row.
        int moduleId = getIntent().getIntExtra("ModuleId", 0);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.inst_cont);
        linearLayout.addView(new InstructionManagment(this).getGeneratedView(moduleId, 0));

        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
        }

        // On recreation the fragment manager restores the earlier SosFragment; adding another here
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.sos_container, new SosFragment()).commit();
        }

        // This runs on every onCreate, recreation included, so insert is called again each time
        // the activity is rebuilt.
        VisitFlagsBean visitFlagsBean = new VisitFlagsBean();
        visitFlagsBean.setModuleId(moduleId);
        visitFlagsBean.setVisitId(getIntent().getStringExtra("visitId"));
        visitFlagsBean.setIsComplete(1);
        visitFlagsBean.setComponentType(1);
        new VisitFlagsTableHelper(this).insert(visitFlagsBean);
    }

    @Override
    protected void onPause() {
        super.onPause();
        InstructionControlClass.pauseMediaPlayer();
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
