/*
 * Declares the contracts of a screen that lists broadcast videos, split into view, presenter and
 * model roles. The view supplies contexts. The presenter takes widgets from the view and fills
 * them. The model returns the stored videos, which the presenter sorts and shows.
 */
package com.dorvenia.psaudit.VideoBroadcast;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvenia.dataclasses.VideoBroadcast;

import java.util.List;

public interface MVP_More {
    interface RequiredViewOps{

        Context getAppContext();
        Context getActivityContext();
    }
    interface ProvidedPresenterOps{

       void setView(RequiredViewOps view);
        void onDestroy(boolean isChangingConfig);

        void setToolbarTitle(ActionBar actionbar, int title_view, int sub_view, int logo);

        void onBackPressed();

        void initializeViews(LinearLayout  lay_warning);

        void onVideoclicked();
        void onVideoClicked(VideoBroadcast videoBroadcast);
        /**
         * Implementations fill the recycler view from the model, or show the placeholder text and
         * hide the scroll view when there are no videos.
         */
        void populateList(RecyclerView video_recyclerView,ScrollView scrollView, TextView txt_noVideo);
        boolean screenChange(TextView textview_proceed, LinearLayout lay_warning);

        void refershList(RecyclerView video_recyclerView);
    }
    interface RequiredPresenterOps{

        Context getAppContext();
        Context getActivityContext();
    }
    interface ProvidedModelOps{
        void onDestroy(boolean isChangingConfig);
        List<VideoBroadcast> getAllVideos();
    }
}
