/*
 * Declares the four one-way interfaces that connect the store-list screen's view, presenter and
 * model, each named for the direction its calls travel. The view forwards lifecycle, list, search,
 * scroll and dialog events to the presenter through ViewToPresenter, and the presenter drives the
 * screen back through PresenterToView. The model answers the presenter's queries through
 * PresenterToModel and reports loaded data or failure through ModelToPresenter.
 */
package com.dorvenia.psaudit.MainFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.OptionalQuestionsBean;
import com.dorvenia.psaudit.MainFragment.view.recycler.StoreRecyclerAdapter;
import com.dorvenia.psaudit.MainFragment.view.recycler.StoreViewHolder;

import java.util.ArrayList;

public interface MainFragmentContractor {
//        Presenter -> View
        interface PresenterToView {
            void setViews(View v, Bundle savedInstance);

            void showToast(String t, int duration);

            void setListAdapter(StoreRecyclerAdapter adapter);

            void hideEmptyListText();

            void showRejectedStoreDialog(String shopName);

            Activity getActivityContext();

            void showAlertDialog(String title, String messgae);

            void dismissProgressDialog();

            void navigateActivity(Intent intent);

            void finishActivity();
        }
//        View -> Presenter
        interface ViewToPresenter {
            /**
             * Together with createViewHolder and bindViewHolder, these mirror the RecyclerView
             * adapter callbacks for item count, holder creation and binding, so the presenter can
             * supply all three.
             */
            int getStoresCount();

            StoreViewHolder createViewHolder(ViewGroup parent, int viewType);

            void bindViewHolder(StoreViewHolder holder, int position);

            void dispatchItemClicked(AdapterView<?> parent, View view, int position, long id);

            void filter(String toString);

            void onAlertPositive();

            void onAlertNegative();

            void viewCreated(View v, Bundle savedInstance);

            void viewResumed();

            void onSearchTextChanged(CharSequence s, int start, int before,
                                                      int count);

            void onListScroll(AbsListView view, int firstVisibleItem,  int visibleItemCount,
                              int totalItemCount);
        }
//        Model -> Presenter
        interface ModelToPresenter {
            /**
             * In the model shown, list arrives sorted nearest first with distances in kilometres,
             * and mdList holds the MD stores left after those matching an entry in list were
             * removed.
             */
            void getPreparedData(ArrayList<StoreData> list, ArrayList<StoreData> mdList);

            void reportDataError();
        }
//        Presenter -> Model
        interface PresenterToModel {
            OptionalQuestionsBean getOptionalQuestion();

            /**
             * The model shown returns true only when the visit is recorded as completed and the
             * shop is not marked closed.
             */
            boolean isVisitValid(String visitID);
        }

    }
