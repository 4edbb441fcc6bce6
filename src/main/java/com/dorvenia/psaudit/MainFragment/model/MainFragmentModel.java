/*
 * Loads the stores to visit for today, or for a given incomplete-visit date, and sets each one's
 * distance in kilometres from the supplied location. It then sorts them nearest first, marks those
 * that also appear in the MD store list and removes those MD entries, and hands both lists to the
 * presenter. All of this runs inside the constructor, so the presenter must already be able to
 * accept getPreparedData while the model is still being built. Afterwards, the database helpers
 * created during loading answer the optional-question and visit-validity queries.
 */
package com.dorvenia.psaudit.MainFragment.model;

import android.content.Context;
import android.location.Location;

import com.dorvenia.databases.OptionalQuestionsTableHelper;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.VisitsData;
import com.dorvenia.dataclasses.db.OptionalQuestionsBean;
import com.dorvenia.psaudit.MainFragment.MainFragmentContractor;
import com.dorvenia.psaudit.MainScreen;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class MainFragmentModel implements MainFragmentContractor.PresenterToModel {
    MainFragmentContractor.ModelToPresenter presenter;
    Context context;

    private StoresToVisitTableHelper storesTableHelper;
    boolean shouldLoadInCompleteVisit;
    private ArrayList<StoreData> mdList;
    private ArrayList<StoreData> list;
    String incompleteVisitDate;
    int flag;
    Location loc;
    String visitID;
    SimpleDateFormat fmtOut;
    VisitsTableHelper visitTableHelper;
    OptionalQuestionsTableHelper optionalQuestionsTableHelper;
    ArrayList<VisitsData> visitList;

    public MainFragmentModel(MainFragmentContractor.ModelToPresenter presenter, Context context,
                             boolean shouldLoadInCompleteVisit, String incompleteVisitDate, Location loc, int flag) {
        this.presenter = presenter;
        this.context = context;
        this.shouldLoadInCompleteVisit = shouldLoadInCompleteVisit;
        this.incompleteVisitDate = incompleteVisitDate;
        this.flag = flag;
        this.loc = loc;

        // This must run before getOptionalQuestion or isVisitValid, because it creates the table
        // helpers those methods read.
        initializeData();

        MainScreen mainScreen = new MainScreen();
    }

    //    Load Data from database
    public void initializeData() {
        storesTableHelper = new StoresToVisitTableHelper(context);
        visitTableHelper = new VisitsTableHelper(context);
        optionalQuestionsTableHelper = new OptionalQuestionsTableHelper(context);
        Date date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String dateText = df.format(date);
        // An incomplete visit reloads the stores for its own date, but the MD stores further down
        // are always fetched for today's date.
        if (shouldLoadInCompleteVisit) {
            list = storesTableHelper.getStores(incompleteVisitDate, flag);
        }else list = storesTableHelper.getStores(dateText, flag);

        ArrayList myList = new ArrayList<StoreData>();
        for (int l = 0; l < list.size(); l++) {
            StoreData data = list.get(l);

            // loc must not be null, since its coordinates are read again for every store.
            Location locationA = new Location("source");
            locationA.setLatitude(loc.getLatitude());
            locationA.setLongitude(loc.getLongitude());

            Location locationB = new Location("destination");
            locationB.setLatitude(data.getLatitude());
            locationB.setLongitude(data.getLongitude());

            // distance in kilometres
            double distance = locationA.distanceTo(locationB);
            // distanceTo returns metres, so a store 2500 m away gets a distance of 2.5.
            distance /= 1000.0;
            data.setDistance(distance);
            myList.add(data);
        }
        list = myList;
        // Double.compare orders the distances ascending, so the closest store comes first; the raw
        // Comparator casts each element to StoreData.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return Double.compare(((StoreData) o1).getDistance(), ((StoreData) o2).getDistance());
            }
        });

        mdList = storesTableHelper.getMDStores(dateText);

        // flag stores that are also MD stores and drop them from the MD list
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < mdList.size(); j++) {
                if (list.get(i).getStoreId() == mdList.get(j).getStoreId()) {
                    mdList.remove(j);
                    list.get(i).setMdFlag(1);
                }
            }
        }
        // This is a synchronous call, made before the constructor returns.
        presenter.getPreparedData(list, mdList);
    }

    @Override
    public OptionalQuestionsBean getOptionalQuestion() {
        return optionalQuestionsTableHelper.getOptionalQuestion();
    }

    @Override
    public boolean isVisitValid(String time) {
        // The visit is rejected when it is not completed or when the shop is recorded as closed.
        if(!visitTableHelper.isVisitCompleted(time) || visitTableHelper.isShopClosed(time))return false;
        return true;
    }


}
