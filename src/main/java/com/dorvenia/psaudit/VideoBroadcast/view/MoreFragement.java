/*
 * Shows the same video list inside a fragment, inflating the layout and wiring a presenter and
 * model in onCreateView. The pair is stored in a StateMaintainer registered under a tag on the
 * fragment manager, and when it is reused the existing presenter attaches the new fragment through
 * setView. The host may implement OnFragmentMoreInteractionListener to be told when the fragment
 * starts, and may call callingMethod to have the presenter apply the warning state and report it.
 * Resume refreshes the list and restyles the close text in the same way as the activity.
 */
package com.dorvenia.psaudit.VideoBroadcast.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MoreFragement extends Fragment implements MVP_More.RequiredViewOps,View.OnClickListener {
    private static final String TAG = MoreFragement.class.getSimpleName();

    private OnFragmentMoreInteractionListener mListener;
    private StateMaintainer mStateMaintainer;
    private MVP_More.ProvidedPresenterOps mPresenter;
     private RecyclerView video_recyclerView;
     TextView textview_proceed,txt_close;
    LinearLayout  lay_warning;
    ScrollView  scrollView;
    TextView txt_noVideo;



    public static MoreFragement newInstance() {
        MoreFragement fragment = new MoreFragement();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        ButterKnife.bind(this,view);
        // setupMVP must run before setUpViews, which calls the presenter; both run after onAttach,
        // so getContext is available.
        setupMVP();
        setUpViews(view);
        return view;
    }
    private void setUpViews(View view){
            video_recyclerView=(RecyclerView)    view.findViewById(R.id.video_recyclerView);
             textview_proceed=(TextView)     view.findViewById(R.id.textview_proceed);
            txt_close=(TextView)    view.findViewById(R.id.txt_close);
            lay_warning=(LinearLayout)      view.findViewById(R.id.lay_warning);
            scrollView=(ScrollView)view.findViewById(R.id.scrollView);
            txt_noVideo=(TextView)view.findViewById(R.id.txt_noVideo);
            mPresenter.populateList(video_recyclerView,scrollView,txt_noVideo);
            mPresenter.initializeViews(lay_warning);
        if (CustomMethods.checkForTodayToexpires(getActivityContext())){
            txt_close.setTextColor(getActivityContext().getResources().getColor(R.color.colorPopupText));
            txt_close.setBackground(getActivityContext().getResources().getDrawable(R.drawable.drawable_grey_light));
        }
        else {
            txt_close.setTextColor(getActivityContext().getResources().getColor(R.color.white));
            txt_close.setBackground(getActivityContext().getResources().getDrawable(R.drawable.drawable_blue));
        }
            txt_close.setOnClickListener(this);

    }

    private void setupMVP() {
        // The tag is a constant for the class, so every instance of this fragment passes the same
        // tag.
        mStateMaintainer = new StateMaintainer(this.getFragmentManager(), (TAG + "_retainer"));
        // a new presenter is built on the first start or after recreation, otherwise the retained one is reused
        if (mStateMaintainer.firstTimeIn() || mStateMaintainer.wasRecreated()) {

            MorePresenter presenter = new MorePresenter(this);
            MoreModel model = new MoreModel(presenter);
            presenter.setModel(model);

            // Both objects are stored so that a later setupMVP can fetch the presenter back
            // instead of rebuilding it.
            mStateMaintainer.put(presenter);
            mStateMaintainer.put(model);

            this.mPresenter = presenter;
        } else {
            // The retained presenter is looked up by this class's full name and given this
            // fragment as its view, replacing its weak reference to the old one.
            this.mPresenter = (MVP_More.ProvidedPresenterOps) mStateMaintainer.get(MoreFragement.class.getName());
            mPresenter.setView(this);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface is only logged, because the exception is thrown and caught
        // right here; mListener then stays null and onStart skips the callback.
        if (context instanceof OnFragmentMoreInteractionListener) {
            mListener = (OnFragmentMoreInteractionListener)context;
        }
        else {
            try {
                throw new RuntimeException(context.toString() + " must implement OnFragmentMoreDeliverymanInteractionListener");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the callback is not sent to a detached host.
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null){
            mListener.onFragmentMoreScreenVisible();
        }
    }

    @Override
    public void onDestroy() {
        // Passes true, so the model keeps its presenter and helper and the presenter keeps the
        // model; only the view reference and the disposables are released. With no activity
        // attached, the presenter is not told at all.
        if (getActivity() != null)
            mPresenter.onDestroy(true);
        super.onDestroy();
    }

    @Override
    public Context getAppContext() {
        // getContext returns null while the fragment is not attached, and this call then throws.
        return getContext().getApplicationContext();
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    @Override
    public void onClick(View v) {
            if (v.getId()== R.id.txt_close){
                if (!CustomMethods.checkForTodayToexpires(getActivityContext())){

                }
            }
    }

    public boolean callingMethod(){
        // Lets the host ask the presenter to apply the warning state; true means the warning is
        // now shown and the proceed text hidden.
        return mPresenter.screenChange(textview_proceed,lay_warning);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only if an adapter is already attached, as refershList requires.
        mPresenter.refershList(video_recyclerView);
        if (CustomMethods.checkForTodayToexpires(getActivityContext())){
            txt_close.setTextColor(getActivityContext().getResources().getColor(R.color.colorPopupText));
            txt_close.setBackground(getActivityContext().getResources().getDrawable(R.drawable.drawable_grey_light));
        }
        else {
            txt_close.setTextColor(getActivityContext().getResources().getColor(R.color.white));
            txt_close.setBackground(getActivityContext().getResources().getDrawable(R.drawable.drawable_blue));
        }

        // The check runs again only while the warning shows, so the warning can be hidden once the
        // check reports false.
        if (lay_warning.getVisibility()==View.VISIBLE){
          mPresenter.screenChange(textview_proceed,lay_warning);
        }

    }


    /**
     * Implemented by the host to learn from onStart that this screen has become visible.
     */
    public interface OnFragmentMoreInteractionListener {
        void onFragmentMoreScreenVisible();
      }


}
