/*
 * Hosts the video list as a standalone activity: onCreate sets the layout and toolbar, builds a
 * new presenter and model pair, then binds the widgets and asks the presenter to fill the list.
 * The close text is styled grey when the expiry check reports true and blue otherwise, and tapping
 * it goes back only in the blue case. Each resume refreshes the list, restyles the close text and,
 * if the warning is showing, lets the presenter check it again.
 */
package com.dorvenia.psaudit.VideoBroadcast.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.psaudit.MainFragment.StateMaintainer;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.VideoBroadcast.MVP_More;
import com.dorvenia.psaudit.VideoBroadcast.model.MoreModel;
import com.dorvenia.psaudit.VideoBroadcast.presenter.MorePresenter;
import com.dorvenia.psaudit.base.BaseActivity;

public class MoreActivity extends BaseActivity implements MVP_More.RequiredViewOps,View.OnClickListener {
    private static final String TAG = MoreFragement.class.getSimpleName();

    private MoreFragement.OnFragmentMoreInteractionListener mListener;
    private StateMaintainer mStateMaintainer;
    private MVP_More.ProvidedPresenterOps mPresenter;
     private RecyclerView video_recyclerView;
     TextView textview_proceed,txt_close;
    LinearLayout  lay_warning;
    ScrollView  scrollView;
    TextView txt_noVideo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_more);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // setupMVP must come first, because setUpViews calls the presenter.
        setupMVP();
        setUpViews();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button; the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpViews(){
            video_recyclerView=(RecyclerView)    findViewById(R.id.video_recyclerView);
             textview_proceed=(TextView)     findViewById(R.id.textview_proceed);
            txt_close=(TextView)    findViewById(R.id.txt_close);
            txt_close.setOnClickListener(this);
            lay_warning=(LinearLayout)      findViewById(R.id.lay_warning);
            scrollView=(ScrollView)findViewById(R.id.scrollView);
            txt_noVideo=(TextView)findViewById(R.id.txt_noVideo);
            // The list is filled before the warning layout is handed to the presenter; both calls
            // need setupMVP to have set mPresenter.
            mPresenter.populateList(video_recyclerView,scrollView,txt_noVideo);
            mPresenter.initializeViews(lay_warning);
            // Same styling as in onResume; it gives the close text its starting look before the
            // first resume styles it again.
            if (CustomMethods.checkForTodayToexpires(getActivityContext())){
                txt_close.setTextColor(getActivityContext().getResources().getColor(R.color.colorPopupText));
                txt_close.setBackground(getActivityContext().getResources().getDrawable(R.drawable.drawable_grey_light));
            }
            else {
                txt_close.setTextColor(getActivityContext().getResources().getColor(R.color.white));
                txt_close.setBackground(getActivityContext().getResources().getDrawable(R.drawable.drawable_blue));
            }




    }

    /**
     * A fresh pair is built on every create and nothing is retained across configuration changes.
     * The presenter must exist before the model, because the model's constructor reads the
     * application context from the presenter, which reads it from this activity.
     */
    private void setupMVP() {

        MorePresenter presenter = new MorePresenter(this);
        MoreModel model = new MoreModel(presenter);
        presenter.setModel(model);

        this.mPresenter = presenter;

    }

    @Override
    public Context getAppContext() {
        return getApplicationContext();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("ReponseVideoRefresh", "onResume: ");

        // On the first resume this rebuilds the adapter that onCreate just set; if the list was
        // empty and no adapter was set, nothing is refreshed.
        mPresenter.refershList(video_recyclerView);
        if (CustomMethods.checkForTodayToexpires(getActivityContext())){
            txt_close.setTextColor(getActivityContext().getResources().getColor(R.color.colorPopupText));
            txt_close.setBackground(getActivityContext().getResources().getDrawable(R.drawable.drawable_grey_light));
        }
        else {
            txt_close.setTextColor(getActivityContext().getResources().getColor(R.color.white));
            txt_close.setBackground(getActivityContext().getResources().getDrawable(R.drawable.drawable_blue));
        }

        // screenChange runs again only while the warning is visible, so it can hide the warning
        // once the check no longer reports true; a hidden warning is not reopened here.
        if (lay_warning.getVisibility()==View.VISIBLE){
          mPresenter.screenChange(textview_proceed,lay_warning);
        }

    }



    @Override
    public void onClick(View v) {
            if (v.getId()== R.id.txt_close){
                // Going back is blocked while the expiry check reports true, which matches the
                // grey styling of the close text.
                if (!CustomMethods.checkForTodayToexpires(getActivityContext())){
                 onBackPressed();
                }
            }
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

}
