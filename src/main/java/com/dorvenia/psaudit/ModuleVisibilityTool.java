/*
 * Lists the visibility-tool answers stored for one module within one visit and lets the user add,
 * edit or delete them. onCreate reads the module and visit ids from the launching intent, sets up
 * the toolbar, the answer helper and the row tap handler, shows the module's instructions and
 * inserts a completion flag for this visit and module. onResume reloads the list from the answer
 * table each time the screen returns, so changes made in AddVisiblityTool_new show up on return. A
 * row tap opens a dialog whose Update button starts that editor with the tapped row and whose
 * Delete button removes the row and reloads.
 */
package com.dorvenia.psaudit;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.adapters.VisibilityToolAdapter;
import com.dorvenia.databases.CompetitorsTableHelper;
import com.dorvenia.databases.CompetitorsVisibilityTableHelper;
import com.dorvenia.databases.VisibilityAnswerTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.db.CompetitorsBean;
import com.dorvenia.dataclasses.db.CompetitorsVisibilityToolBean;
import com.dorvenia.dataclasses.db.VisibilityToolAnswersBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.base.BaseActivity;

import java.util.ArrayList;

public class ModuleVisibilityTool extends BaseActivity implements View.OnClickListener {
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_SELECT_FROM_GALLERY = 2;
    /**
     * Visit identifier from the visitId extra; used with moduleId to query answers and passed on
     * to the editor.
     */
    String visitId;
    private final String TAG = "ModuleVisibilityTool";
    ArrayList<VisibilityToolAnswersBean> list;
    ArrayList<CompetitorsBean> competitorsList;
    ArrayList<CompetitorsVisibilityToolBean> visToolsList;
    CompetitorsTableHelper competitorsTableHelper;
    VisibilityAnswerTableHelper visibilityAnswerTableHelper;
    CompetitorsVisibilityTableHelper competitorsVisibilityTableHelper;
public VisibilityToolAnswersBean  visibilityToolAnswersBean;
    /**
     * Module id from the ModuleId extra, 0 when the extra is absent.
     */
    int moduleId;
    public ImageView iv_visibility;

    public VisibilityToolAdapter visibilityToolAdapter;
    ListView lv_visibility;
    Button button_addVTitem;

    TextView textViewFirst;
    Spinner spinnerFirst;
    TextView textViewSecond;
    Spinner spinnerSecond;

    Dialog dialog;
    Dialog indialog;
    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG,"onstop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this call is the first load of the list as
        // well as the refresh after the editor closes.
        updateList();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_visibility_tool);
        // Binding has to follow setContentView because it searches the window's decor view;
        // lv_visibility and button_addVTitem are null until it runs.
        ButterKnife.bind(this);
        moduleId = getIntent().getIntExtra("ModuleId",0);
        Log.i("ModuleId","ModuleVisiblity: "+moduleId);
        android.support.v7.widget.Toolbar toolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        visitId=getIntent().getStringExtra("visitId");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
        }
        // Must be created here, before the first onResume, because updateList calls this helper.
        visibilityAnswerTableHelper =new VisibilityAnswerTableHelper(getApplicationContext());

        lv_visibility.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // Key of the tapped row, captured when the dialog opens and sent with the Update
                // intent.
                final int VisibilityToolIDPrimaryKey =list.get(position).getVisibilityToolIDPrimaryKey();
                final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(ModuleVisibilityTool.this);

                mAlert.setTitle("Warning!");
                mAlert.setIcon(android.R.drawable.ic_dialog_alert);
                mAlert.setMessage("Update or delete this visibility tool?");
                mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                mAlert.setCancelable(false);

                mAlert.setPositiveButton("Update", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlert.dismiss();
                        Intent intent = new Intent(getApplicationContext(),AddVisiblityTool_new.class);

                        // Keeps the tapped row in vBean and sends it as an extra; putExtra only
                        // accepts it because the row type is serializable or parcelable.
                        vBean = list.get(position);
                        intent.putExtra("visitId", visitId);
                        intent.putExtra("ModuleId", moduleId);
                        intent.putExtra("vBean", vBean);
                        intent.putExtra("VisibilityToolIDPrimaryKey",VisibilityToolIDPrimaryKey);
                        startActivity(intent);
                    }
                });

                mAlert.setNegativeButton("Delete", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlert.dismiss();
                        // Deletes by the key of the row at this position, then updateList builds a
                        // fresh list and adapter so the row disappears.
                        visibilityAnswerTableHelper.deleteRecord(list.get(position).getVisibilityToolIDPrimaryKey());
                        updateList();
                    }
                });
                mAlert.show();



                    }
        });

        LinearLayout ll = (LinearLayout) findViewById(R.id.inst_cont);
        ll.addView(new InstructionManagment(this).getGeneratedView(moduleId,0));
        // Writes a flag row for this visit and module with completion 1 and component type 1 every
        // time onCreate runs, including when the activity is recreated.
        VisitFlagsBean bean = new VisitFlagsBean();
        VisitFlagsTableHelper visitFlagsTableHelpe = new VisitFlagsTableHelper(getApplicationContext());
        bean.setModuleId(moduleId);
        bean.setVisitId(visitId);
        bean.setIsComplete(1);
        bean.setComponentType(1);
        visitFlagsTableHelpe.insert(bean);

    }




    /**
     * Replaces list with the helper's rows for the current module and visit; when the helper
     * returns null the list view keeps its previous adapter and list stays null until a later load
     * succeeds.
     */
    private void updateList() {
        list = new ArrayList<VisibilityToolAnswersBean>();
        list = visibilityAnswerTableHelper.getRecord(moduleId,visitId);
        if(list!=null){
            visibilityToolAdapter = new VisibilityToolAdapter(getApplicationContext(),list);
            lv_visibility.setAdapter(visibilityToolAdapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow acts like the back key; the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View view) {
        // Clears vBean before opening the editor so no row from an earlier Update stays here; the
        // editor gets only the module and visit ids, with no row or key, which is how it starts a
        // new item.
        if(view.getId()== R.id.button_addVTitem){
         vBean=null;
            Intent intent = new Intent(this, AddVisiblityTool_new.class);
            intent.putExtra("ModuleId", moduleId);
            intent.putExtra("visitId", visitId);
            startActivity(intent);
        }
    }
    private boolean  IS_COMPETITOR_SELECTED = false;
    private boolean  IS_VISTOOL_SELECTED = false;
    /**
     * Row last chosen for Update; null while adding a new item.
     */
    VisibilityToolAnswersBean vBean =null;

}
