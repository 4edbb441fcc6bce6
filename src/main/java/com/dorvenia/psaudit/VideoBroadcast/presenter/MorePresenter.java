/*
 * Drives the video list screen: it reads videos from the model, splits them into mandatory ("1")
 * and optional ("0") entries, sorts each by expiry days and hands the joined list to a recycler
 * adapter that calls back into onVideoClicked. The view is held weakly and supplies every context,
 * and the context getters return null instead of throwing when it is gone. initializeViews must
 * run before onVideoclicked, and setModel before populateList, refershList or onDestroy. The
 * adapter field is written by both populateList and refershList, and each replaces it.
 */
package com.dorvenia.psaudit.VideoBroadcast.presenter;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvenia.adapters.BroadcastingVideoListAdapter;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.dataclasses.VideoBroadcast;
import com.dorvenia.psaudit.VideoBroadcast.MVP_More;
import com.dorvenia.psaudit.video_player.PlayerActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MorePresenter   implements MVP_More.ProvidedPresenterOps ,MVP_More.RequiredPresenterOps{

    private   static final String TAG = MorePresenter.class.getSimpleName();
    /**
     * Disposed in onDestroy; a disposed CompositeDisposable also disposes anything added to it
     * afterwards at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Held weakly so the presenter does not keep a destroyed activity or fragment alive; onDestroy
     * sets it to null and setView replaces it.
     */
    private WeakReference<MVP_More.RequiredViewOps> mView;
    private MVP_More.ProvidedModelOps mModel;
    /**
     * Set by initializeViews and read by onVideoclicked, which therefore needs initializeViews to
     * have run first.
     */
    LinearLayout  lay_warning;
    /**
     * Latest adapter built by populateList or refershList.
     */
    BroadcastingVideoListAdapter  adapter;

    public MorePresenter(MVP_More.RequiredViewOps view) {
        mView = new WeakReference<>(view);
    }

    /**
     * Throws only when onDestroy has cleared the reference itself; a view that has been collected
     * yields null instead, and callers then dereference that null.
     */
    private MVP_More.RequiredViewOps getView() throws NullPointerException{
        if (mView != null)
            return mView.get();
        else
            throw new NullPointerException("View is unavailable");
    }

    @Override
    public void setView(MVP_More.RequiredViewOps view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public void onDestroy(boolean isChangingConfig) {
        // Disposal runs before the view is dropped and the model is told, so subscriptions in the
        // composite end with the screen.
        if (compositeDisposable!=null&&!compositeDisposable.isDisposed())
        compositeDisposable.dispose();
        mView = null;
        // The model receives the same flag and drops its own references only when the destroy is
        // final; mModel must already be set or this call throws.
        mModel.onDestroy(isChangingConfig);

        if (!isChangingConfig){
            mModel = null;
        }
    }

    public void setModel(MVP_More.ProvidedModelOps mModel) {
        this.mModel = mModel;
    }

    @Override
    public void setToolbarTitle(ActionBar actionbar, int title_view, int sub_view, int logo) {

    }


    @Override
    public void onBackPressed() {

    }
    @Override
  public void initializeViews(LinearLayout  lay_warning){
        this.lay_warning=lay_warning;
  }

    @Override
    public void onVideoclicked() {
        // A click hides a visible warning; a warning that is already hidden is left as it is.
        if (lay_warning.getVisibility()==View.VISIBLE){
            lay_warning.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getAppContext() {
        try {
            return getView().getAppContext();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Context getActivityContext() {
        try {
            return getView().getActivityContext();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onVideoClicked(VideoBroadcast videoBroadcast) {
        // Opens the player only when a network is connected; otherwise a long toast asks the user
        // to connect. The activity context is fetched again for each use.
        if (CustomMethods.isNetworkConnected(getActivityContext())){
            getActivityContext().startActivity(PlayerActivity.getVideoPlayerIntent(getActivityContext(),videoBroadcast));
        }
        else
            Toast.makeText(getActivityContext(),"Please Connect to the Internet",Toast.LENGTH_LONG).show();
    }

    @Override
    public void populateList(RecyclerView video_recyclerView, ScrollView scrollView, TextView txt_noVideo) {
        List<VideoBroadcast>  videoBroadcasts=mModel.getAllVideos();

        // Entries whose flag is neither "1" nor "0" (case ignored) go into neither list and are
        // not shown. Example: A ("1", 5 days), B ("0", 2), C ("1", 1) becomes C, A, B, because
        // mandatory entries come first even when an optional one expires sooner.
        if (videoBroadcasts.size() > 0) {

            List<VideoBroadcast>  optionalBroadcasts  = new ArrayList<>();
            List<VideoBroadcast>  mandatoryBroadcasts  = new ArrayList<>();



            //adding to different list mandatory and optional
            for (int i = 0; i <videoBroadcasts.size(); i++) {
                if (videoBroadcasts.get(i).getMandatory().equalsIgnoreCase("1")){
                    mandatoryBroadcasts.add(videoBroadcasts.get(i));
                }
                else  if (videoBroadcasts.get(i).getMandatory().equalsIgnoreCase("0")){
                    optionalBroadcasts.add(videoBroadcasts.get(i));
                }
            }

            // sorting according to expiry
            Collections.sort(mandatoryBroadcasts, new Comparator<VideoBroadcast>() {
                @Override
                public int compare(VideoBroadcast s1, VideoBroadcast s2) {
                    // Expiry days are compared as integers, so 3 sorts before 10; Collections.sort
                    // is stable, so entries with equal expiry keep the model's order.
                    return Integer.valueOf(s1.getExpiryDays()).compareTo(Integer.valueOf(s2.getExpiryDays()));
                }
            });
            Collections.sort(optionalBroadcasts, new Comparator<VideoBroadcast>() {
                @Override
                public int compare(VideoBroadcast s1, VideoBroadcast s2) {
                    return Integer.valueOf(s1.getExpiryDays()).compareTo(Integer.valueOf(s2.getExpiryDays()));
                }
            });

            List<VideoBroadcast>  finalBroadcast  = new ArrayList<>();
            finalBroadcast.addAll(mandatoryBroadcasts);
            finalBroadcast.addAll(optionalBroadcasts);

            //visibility and adapter set
            scrollView.setVisibility(View.VISIBLE);
            txt_noVideo.setVisibility(View.GONE);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivityContext());
            video_recyclerView.setLayoutManager(mLayoutManager);
            video_recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Passing this lets the adapter route clicks back to the presenter; the new adapter
            // replaces any earlier one in the field.
            adapter=new BroadcastingVideoListAdapter(getActivityContext(), finalBroadcast,this);
            video_recyclerView.setAdapter(adapter);
        }
         else if (videoBroadcasts.size() <= 0){
            scrollView.setVisibility(View.GONE);
            txt_noVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean screenChange(TextView textview_proceed, LinearLayout lay_warning) {

        // When the expiry check reports true, the proceed text is hidden and the warning shown,
        // and otherwise the reverse; the returned flag tells the caller which state was applied.
        if (CustomMethods.checkForTodayToexpires(getActivityContext())){
            textview_proceed.setVisibility(View.GONE);
            lay_warning.setVisibility(View.VISIBLE);
            return true;

        }
        else {
            textview_proceed.setVisibility(View.VISIBLE);
            lay_warning.setVisibility(View.GONE);
            return false;

        }

    }

    @Override
    public void refershList(RecyclerView video_recyclerView) {
        // Nothing happens until an adapter is attached; populateList attaches none for an empty
        // list, so a list that started empty is not rebuilt here.
        if (video_recyclerView.getAdapter()!=null) {
            // The attached adapter and the stored one are notified first, then replaced below by
            // one built from a fresh read, so rows added since the last build appear.
            video_recyclerView.getAdapter().notifyDataSetChanged();
            if (adapter!=null){
                adapter.notifyData();
                Log.i("ReponseVideoRefresh", "notifyData: " );

            }
            else
                Log.i("ReponseVideoRefresh", "notifyDataElse: " );


            // Reads the model again and applies the same order as populateList; the scroll view
            // and the empty message are not touched here.
            List<VideoBroadcast>  videoBroadcasts=orderBroadcasts(mModel.getAllVideos());

                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivityContext());
                video_recyclerView.setLayoutManager(mLayoutManager);
                video_recyclerView.setItemAnimator(new DefaultItemAnimator());
                adapter = new BroadcastingVideoListAdapter(getActivityContext(), videoBroadcasts, this);
                video_recyclerView.setAdapter(adapter);

        }
    }

    // mandatory first, then optional, each sorted according to expiry
    private List<VideoBroadcast> orderBroadcasts(List<VideoBroadcast> videoBroadcasts) {
        List<VideoBroadcast> mandatory = new ArrayList<>();
        List<VideoBroadcast> optional = new ArrayList<>();
        // Same split as populateList: other flag values are dropped, and an empty input gives an
        // empty result.
        for (VideoBroadcast broadcast : videoBroadcasts) {
            if (broadcast.getMandatory().equalsIgnoreCase("1")) {
                mandatory.add(broadcast);
            } else if (broadcast.getMandatory().equalsIgnoreCase("0")) {
                optional.add(broadcast);
            }
        }
        // One comparator, used for both lists, compares expiry days as integers.
        Comparator<VideoBroadcast> byExpiry = new Comparator<VideoBroadcast>() {
            @Override
            public int compare(VideoBroadcast s1, VideoBroadcast s2) {
                return Integer.valueOf(s1.getExpiryDays()).compareTo(Integer.valueOf(s2.getExpiryDays()));
            }
        };
        Collections.sort(mandatory, byExpiry);
        Collections.sort(optional, byExpiry);
        List<VideoBroadcast> ordered = new ArrayList<>(mandatory);
        ordered.addAll(optional);
        return ordered;
    }
}
