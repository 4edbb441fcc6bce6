/*
 * Lists the competitor-update answers already saved for one visit and module, and opens
 * CompetitorUpdates either to edit a tapped answer or, from the floating button, to add a new one.
 * onCreate reads visitId and ModuleId from the launching intent, records a completed visit-flag
 * row for that module, and sets up the toolbar, the list listeners and the instruction view.
 * onResume then reloads the answers from the database every time the screen comes back, so edits
 * made in CompetitorUpdates appear. The list field is shared: onResume replaces it, and the
 * item-click listener indexes it by position.
 */
package com.dorvenia.psaudit;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.dorvenia.adapters.CompetitorAnswerAdapter;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.InstructionControlClass;
import com.dorvenia.databases.CompetitorUpdateAnswerTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.CompetiterUpdateAnswerData;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.base.BaseActivity;

import java.util.ArrayList;

public class CompetitorShowAnswers extends BaseActivity implements View.OnClickListener {
    ListView lv_answers;
    FloatingActionButton fab;
    Toolbar tb;
    TextView tv_hint;
    /**
     * visitId and moduleId are passed unchanged to every CompetitorUpdates launch and every answer
     * query.
     */
    String visitId;
    int moduleId;
    ArrayList<CompetiterUpdateAnswerData> list;
    /**
     * mPreviousVisibleItem - first visible item position seen on the previous scroll event
     */
    private int mPreviousVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitor_show_answers);
        // Fills lv_answers, fab, tb and tv_hint and hooks the fab click to onClick through the
        // generated binding; these fields are null before this call.
        ButterKnife.bind(this);

        visitId = getIntent().getStringExtra("visitId");
        // Falls back to 0 when the launching intent carries no ModuleId.
        moduleId = getIntent().getIntExtra("ModuleId", 0);
        VisitFlagsBean visitFlagsBean = new VisitFlagsBean();
        list = new ArrayList<>();
        VisitFlagsTableHelper visitFlagsTableHelper = new VisitFlagsTableHelper(this);
        visitFlagsBean.setModuleId(moduleId);
        visitFlagsBean.setVisitId(visitId);
        visitFlagsBean.setIsComplete(1);
        visitFlagsBean.setComponentType(1);
        // Runs on every onCreate, including the one after recreate() following a permission grant,
        // so this insert happens again each time.
        visitFlagsTableHelper.insert(visitFlagsBean);
        CustomMethods.checkImagesModulePermissions(this);
        setSupportActionBar(tb);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
        }
        // Hidden without animation here, then animated in by the delayed runnable below.
        fab.hide(false);
        lv_answers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CompetitorShowAnswers.this, CompetitorUpdates.class);
                // isUpdte set to 1 together with the tapped compAns record tells CompetitorUpdates
                // to edit that answer, while the fab launch in onClick sends neither.
                intent.putExtra("isUpdte", 1);
                intent.putExtra("visitId", visitId);
                intent.putExtra("ModuleId", moduleId);
                Log.i("ModuleId","CompetitorShowAnswer  "+moduleId);
                // position indexes the list most recently loaded in onResume, which is the same
                // list the current adapter shows.
                intent.putExtra("compAns", list.get(position));
                startActivity(intent);
            }
        });
        lv_answers.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // hide the FAB when scrolling down, show it when scrolling up
                if (firstVisibleItem > mPreviousVisibleItem) {
                    fab.hide(true);
                } else if (firstVisibleItem < mPreviousVisibleItem) {
                    fab.show(true);
                }
                // Example: going from first item 0 to 3 hides the button, and going back to 2
                // shows it; repeated callbacks with an unchanged value do nothing.
                mPreviousVisibleItem = firstVisibleItem;
            }
        });

        // 300 ms after onCreate the button is animated in, replacing the instant hide above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fab.show(true);
            }
        }, 300);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.inst_cont);
        // Appends the instruction view generated for this module to the inst_cont container.
        linearLayout.addView(new InstructionManagment(this).getGeneratedView(moduleId,0));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home acts like the back key, but the call still falls through to the superclass
            // result.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
super.onResume();
        // Reloaded on every resume so that answers added or edited in CompetitorUpdates appear; a
        // fresh adapter is built each time.
        list = (new CompetitorUpdateAnswerTableHelper(this)).getAllRecords(visitId, moduleId);
        CompetitorAnswerAdapter adapter = new CompetitorAnswerAdapter(this, list);
        // The hint is only hidden here, when at least one saved record exists.
        if (list.size() > 0) {
            tv_hint.setVisibility(View.GONE);
        }
        lv_answers.setAdapter(adapter);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses any instruction audio when the screen leaves the foreground.
        InstructionControlClass.pauseMediaPlayer();
    }

    @Override
    public void onClick(View v) {
        // Only the fab is routed here by the generated binding; any other id is ignored.
        if (v.getId() == R.id.fab) {
            Intent intent = new Intent(this, CompetitorUpdates.class);
            intent.putExtra("visitId", visitId);
            intent.putExtra("ModuleId", moduleId);
            Log.i("ModuleId","CompetitorShowAnswer  "+moduleId);
            startActivity(intent);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 123 is handled: if the first result is granted, the activity recreates
            // itself so onCreate runs again with the permission in place.
            case 123: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recreate();
                        }
                    });

                }
            }
            break;
        }
    }
}
