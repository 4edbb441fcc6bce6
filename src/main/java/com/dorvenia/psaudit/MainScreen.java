/*
 * Drives the store-visit dashboard. It shows store counts for four visit types from
 * StoresToVisitTableHelper: 1 total, 2 incomplete, 3 complete and 4 terminate. It pages between
 * four MainFragment lists in a ViewPager and sends search text to the fragment on the current
 * page. onCreate binds views, reads the intent extras through setViews, then builds the four
 * fragments; onResume re-runs setViews to refresh counts and the adapter, then styles the
 * day-start button from the stored auditor settings. selectedTab, written on page changes, is the
 * state the search listener reads, and every tab handler leaves exactly one of the four indicator
 * views visible, matching the page.
 */
package com.dorvenia.psaudit;

import ak.andro.kumaraakash86.akuniversalhelper.Alerts.AKSnackFunctions;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.Gson;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.StoresToVisitTableHelper;
import com.dorvenia.psaudit.MainFragment.view.MainFragment;
import com.dorvenia.psaudit.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainScreen extends BaseActivity {

    FloatingActionButton fab;
    /**
     * The arrays below each hold four entries indexed by page position 0 to 3, in the same order
     * as the pages added in setViews: Total, Incomplete, Complete, Terminate.
     */
    String[] tabTitle = {"Total", "Incomplete", "Complete", "Terminate"};
    /**
     * setViews replaces this with the stored counts for types 1 to 4, so index i holds the count
     * for type i + 1.
     */
    int[] unreadCount = {0, 0, 0, 0};
    int[] color = {Color.parseColor("#3498db"), Color.parseColor("#c1bdbd"), Color.parseColor("#66bd66"), Color.parseColor("#f08176")};
    int[] tabicons = {R.drawable.ico_brifecase, R.drawable.ico_brifecase, R.drawable.ico_brifecase, R.drawable.ico_brifecase};
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    MaterialSearchView searchView;
    /**
     * The ll_ headers are tappable and jump the pager to their page; the tv_ labels show the
     * counts.
     */
    LinearLayout ll_complete, ll_total, ll_incomplete, ll_terminate;
    TextView tv_complet, tv_incomplete, tv_terminate, tv_total;
    /**
     * Filled from the "incompleteVisitDate" intent extra in setViews and null when that extra is
     * absent; passed both to the count queries and to every fragment.
     */
    String incompleteVisitDate;
    /**
     * Fragment One to Four is created with type 1 to 4 and sits at page 0 to 3.
     */
    MainFragment mainFragmentOne, mainFragmentTwo, mainFragmentThree, mainFragmentFour;
    /**
     * Read from the intent extra with default false; when true, onCreate leaves the
     * unplanned-visit button as the layout declares it.
     */
    boolean shouldLoadInCompleteVisit;
    TabLayout tabLayout;

    /**
     * Position of the current page, 0 to 3; written by onPageSelected, reset to 0 when setViews
     * sets a new adapter, and read by the search listener to pick the target fragment.
     */
    int selectedTab = 0;
    /**
     * The indicator views and the day-start button are filled by ButterKnife.bind in onCreate, so
     * they are null before that call.
     */
    @BindView(R.id.v_total)
    View vTotal;
    @BindView(R.id.v_incomplete)
    View vIncomplete;
    @BindView(R.id.v_complete)
    View vComplete;
    @BindView(R.id.v_reject)
    View vReject;
    /**
     * Clicks on it go to onViewClicked.
     */
    @BindView(R.id.btn_dayStart)
    Button btnDayStart;

    /**
     * Today's date as yyyy-MM-dd, reset on every resume; onViewClicked compares it as a string
     * with the stored current date, so both must use this format.
     */
    String date;
    LocalStoragePreferences lsp;

    /**
     * Refreshes the screen each time it comes to the front: setViews re-queries the counts and
     * rebuilds the adapter, then the day-start button is styled. With no auditor settings, or a
     * dayStarted value other than 0 or 1, the button keeps its previous text and colour.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Fetched again here as well as in onCreate.
        lsp = LocalStoragePreferences.getInstance(this);
        setViews();
        // SimpleDateFormat uses the default locale and time zone, so "today" follows the device
        // clock.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        date = df.format(new Date());

        if (lsp.getAuditorSettings() != null) {
            // dayStarted 0 means no day has been started: plain white start label.
            if (lsp.getAuditorSettings().getDayStarted() == 0) {
                btnDayStart.setTextColor(Color.parseColor("#ffffff"));
                btnDayStart.setText(getResources().getString(R.string.txt_dayStart));
            } else if (lsp.getAuditorSettings().getDayStarted() == 1) {
                // A started day counts only when its stored date equals today; a flag left from
                // another date shows the white start label again.
                if (lsp.getAuditorSettings().getCurrentDate().equals(date)) {
                    btnDayStart.setTextColor(Color.parseColor("#9afd9e"));
                    btnDayStart.setText(getResources().getString(R.string.txt_dayStarted));
                } else {
                    btnDayStart.setTextColor(Color.parseColor("#ffffff"));
                    btnDayStart.setText(getResources().getString(R.string.txt_dayStart));
                }
            }
        }

    }

    /**
     * Order matters here. ButterKnife.bind must run before setViews, because setViews touches the
     * bound indicator views. setViews must run before the fragments are made, because it fills
     * incompleteVisitDate, which newInstance receives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);
        ButterKnife.bind(this);
        // Applies the app font to every view under main_content.
        new SetFont().setFont(this, (ViewGroup) findViewById(R.id.main_content));

        lsp = LocalStoragePreferences.getInstance(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // The home arrow is handled in onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        setViews();

        // Reads the same extra that setViews has just read, so the value does not change.
        shouldLoadInCompleteVisit = getIntent().getBooleanExtra("shouldLoadInCompleteVisit", false);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        // An unplanned visit needs the network; without it only a toast is shown.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomMethods.isNetworkAvailable(MainScreen.this)) {
                    startActivity(new Intent(MainScreen.this, UnPlannedPjpActivity.class));
                } else {
                    Toast.makeText(MainScreen.this, "" + getResources().getString(R.string.txt_connectToInternet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // When loading an incomplete visit the button is left untouched. Otherwise it shows, with
        // slide animations, only when EnableUnPlannedVisit equals "1".
        if (!shouldLoadInCompleteVisit) {
            if (lsp.getAuditorSettings() != null && lsp.getAuditorSettings().getEnableUnPlannedVisit().equals("1")) {
                fab.setVisibility(View.VISIBLE);
                fab.setShowAnimation(AnimationUtils.loadAnimation(this, R.anim.show_from_bottom));
                fab.setHideAnimation(AnimationUtils.loadAnimation(this, R.anim.hide_to_bottom));
            } else {
                fab.setVisibility(View.GONE);
            }
        }

        // Each fragment gets the same flag and date plus its type 1 to 4, the same type numbers
        // setViews uses for the counts.
        mainFragmentOne = MainFragment.newInstance(shouldLoadInCompleteVisit, incompleteVisitDate, 1);
        mainFragmentTwo = MainFragment.newInstance(shouldLoadInCompleteVisit, incompleteVisitDate, 2);
        mainFragmentThree = MainFragment.newInstance(shouldLoadInCompleteVisit, incompleteVisitDate, 3);
        mainFragmentFour = MainFragment.newInstance(shouldLoadInCompleteVisit, incompleteVisitDate, 4);
        // Relies on searchView, which setViews has already looked up.
        setSearchListener();


    }

    /**
     * Looks up the plain views and reloads the extras and counts. It then builds a new
     * SectionsPagerAdapter holding the four fragments, sets it on the pager, resets the indicators
     * to Total, and wires the page listener and header clicks. It runs on both create and resume,
     * so each call replaces the adapter and the listeners rather than stacking them;
     * setOnPageChangeListener keeps a single listener.
     */
    public void setViews() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        ll_complete = (LinearLayout) findViewById(R.id.ll_complete);
        ll_total = (LinearLayout) findViewById(R.id.ll_total);
        ll_incomplete = (LinearLayout) findViewById(R.id.ll_uncomplete);
        ll_terminate = (LinearLayout) findViewById(R.id.ll_reject);
        tv_complet = (TextView) findViewById(R.id.tv_complete_store);
        tv_incomplete = (TextView) findViewById(R.id.tv_uncomplete_store);
        tv_terminate = (TextView) findViewById(R.id.tv_rejected_store);
        tv_total = (TextView) findViewById(R.id.tv_total_store);

        incompleteVisitDate = getIntent().getStringExtra("incompleteVisitDate");
        shouldLoadInCompleteVisit = getIntent().getBooleanExtra("shouldLoadInCompleteVisit", false);

        // One count per type, index i for type i + 1; each call makes its own
        // StoresToVisitTableHelper.
        unreadCount = new int[]{new StoresToVisitTableHelper(this).getCountInStore(incompleteVisitDate, 1), new StoresToVisitTableHelper(this).getCountInStore(incompleteVisitDate, 2), new StoresToVisitTableHelper(this).getCountInStore(incompleteVisitDate, 3), new StoresToVisitTableHelper(this).getCountInStore(incompleteVisitDate, 4)};
        Log.i("MainScreen", "onCreate MainScreen: " + incompleteVisitDate + " -- " + shouldLoadInCompleteVisit);

        // Create the adapter that will return a fragment for each of the four
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // The header labels read the same types: total from 1, terminate from 4, incomplete from 2
        // and complete from 3, each shown as a decimal string.
        tv_total.setText("" + new StoresToVisitTableHelper(this).getCountInStore(incompleteVisitDate, 1));
        tv_terminate.setText("" + new StoresToVisitTableHelper(this).getCountInStore(incompleteVisitDate, 4));
        tv_incomplete.setText("" + new StoresToVisitTableHelper(this).getCountInStore(incompleteVisitDate, 2));
        tv_complet.setText("" + new StoresToVisitTableHelper(this).getCountInStore(incompleteVisitDate, 3));

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);

        // The adding order fixes the page positions: Total 0, Incomplete 1, Complete 2, Terminate
        // 3.
        mSectionsPagerAdapter.addFragment(mainFragmentOne, "Total");
        mSectionsPagerAdapter.addFragment(mainFragmentTwo, "Incomplete");
        mSectionsPagerAdapter.addFragment(mainFragmentThree, "Complete");
        mSectionsPagerAdapter.addFragment(mainFragmentFour, "Terminate");

        mViewPager.setAdapter(mSectionsPagerAdapter);

        // A freshly set adapter starts on Total, so the indicators and selectedTab are reset to
        // match.
        selectedTab = 0;
        vTotal.setVisibility(View.VISIBLE);
        vIncomplete.setVisibility(View.GONE);
        vComplete.setVisibility(View.GONE);
        vReject.setVisibility(View.GONE);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("+++", "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.i("+++", " onPageSelected: " + position);
                selectedTab = position;
                switch (position) {
                    case 0:
                        vTotal.setVisibility(View.VISIBLE);
                        vIncomplete.setVisibility(View.GONE);
                        vComplete.setVisibility(View.GONE);
                        vReject.setVisibility(View.GONE);
                        break;
                    case 1:
                        vTotal.setVisibility(View.GONE);
                        vIncomplete.setVisibility(View.VISIBLE);
                        vComplete.setVisibility(View.GONE);
                        vReject.setVisibility(View.GONE);
                        break;
                    case 2:
                        vTotal.setVisibility(View.GONE);
                        vIncomplete.setVisibility(View.GONE);
                        vComplete.setVisibility(View.VISIBLE);
                        vReject.setVisibility(View.GONE);
                        break;
                    case 3:
                        vTotal.setVisibility(View.GONE);
                        vIncomplete.setVisibility(View.GONE);
                        vComplete.setVisibility(View.GONE);
                        vReject.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.i("+++", " onPageScrollStateChanged: " + state);
            }
        });

        // Each header tap shows its own indicator and moves the pager; when the page actually
        // changes, onPageSelected then updates selectedTab as well.
        ll_total.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vTotal.setVisibility(View.VISIBLE);
                vIncomplete.setVisibility(View.GONE);
                vComplete.setVisibility(View.GONE);
                vReject.setVisibility(View.GONE);
                mViewPager.setCurrentItem(0);
            }
        });
        ll_incomplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vTotal.setVisibility(View.GONE);
                vIncomplete.setVisibility(View.VISIBLE);
                vComplete.setVisibility(View.GONE);
                vReject.setVisibility(View.GONE);
                mViewPager.setCurrentItem(1);
            }
        });
        ll_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vTotal.setVisibility(View.GONE);
                vIncomplete.setVisibility(View.GONE);
                vComplete.setVisibility(View.VISIBLE);
                vReject.setVisibility(View.GONE);
                mViewPager.setCurrentItem(2);
            }
        });
        ll_terminate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vTotal.setVisibility(View.GONE);
                vIncomplete.setVisibility(View.GONE);
                vComplete.setVisibility(View.GONE);
                vReject.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(3);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Hands the search action item to the search view so the search opens from the action bar.
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Home closes the screen; the call still falls through to the superclass.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Submitting and typing behave the same: the text goes to onSearchTextChange of the fragment
     * at selectedTab. For example, selectedTab 1 sends it to mainFragmentTwo (Incomplete).
     * Returning true marks the event as handled.
     */
    void setSearchListener() {
        searchView.setCursorDrawable(R.drawable.cursor_color);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                switch (selectedTab) {
                    case 0:
                        mainFragmentOne.onSearchTextChange(query);
                        break;
                    case 1:
                        mainFragmentTwo.onSearchTextChange(query);
                        break;
                    case 2:
                        mainFragmentThree.onSearchTextChange(query);
                        break;
                    case 3:
                        mainFragmentFour.onSearchTextChange(query);
                        break;
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                switch (selectedTab) {
                    case 0:
                        mainFragmentOne.onSearchTextChange(newText);
                        break;
                    case 1:
                        mainFragmentTwo.onSearchTextChange(newText);
                        break;
                    case 2:
                        mainFragmentThree.onSearchTextChange(newText);
                        break;
                    case 3:
                        mainFragmentFour.onSearchTextChange(newText);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; only a further press leaves the screen.
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else
            super.onBackPressed();
    }

    /**
     * Takes one of three paths by the stored dayStarted flag. With 0 it starts a new day, which
     * needs network and location permission. With 1 and today's date it reopens DayStartActivity
     * with shouldShowStaticData true and the saved day-start data. With 1 and another date it
     * starts a new day, which needs only network. Any other flag value does nothing.
     */
    @OnClick(R.id.btn_dayStart)
    public void onViewClicked() {

        if (lsp.getAuditorSettings() == null) {
            return;
        }
        if (lsp.getAuditorSettings().getDayStarted() == 0) {
            if (CustomMethods.isNetworkAvailable(this)) {
                // When the permission check returns false, nothing is launched from here.
                if(CustomMethods.checkLocationPermissions(this)) {
                    startActivity(new Intent(this, DayStartActivity.class));
                }
            } else {
                AKSnackFunctions.ShowSnackbar(this, getResources().getString(R.string.txt_dayStr_NoInterNet), AKSnackFunctions.SnackType.Alert);
            }
        } else if (lsp.getAuditorSettings().getDayStarted() == 1) {
            if (lsp.getAuditorSettings().getCurrentDate().equals(date)) {
                Intent intent = new Intent(this, DayStartActivity.class);
                intent.putExtra("shouldShowStaticData", true);
                Log.i("+++", "onViewClicked : " + new Gson().toJson(lsp.getDayStartData()));
                // The saved day-start data is serialised with Gson and passed as a string extra
                // under "datStartdata".
                intent.putExtra("datStartdata", new Gson().toJson(lsp.getDayStartData()));
                startActivity(intent);
            } else {
                if (CustomMethods.isNetworkAvailable(this))
                    startActivity(new Intent(this, DayStartActivity.class));
                else
                    AKSnackFunctions.ShowSnackbar(this, getResources().getString(R.string.txt_dayStr_NoInterNet), AKSnackFunctions.SnackType.Alert);
            }
        }

    }



    /*
    *
    * Adapter
    *
    * */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The two lists run in parallel: the fragment and title at index i belong to page i, and
         * addFragment is the only place that adds to them, always to both.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the stored instance instead of creating one; FragmentPagerAdapter calls getItem
         * only for positions whose fragment the fragment manager does not yet hold.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return mFragmentList.get(position);
        }

        /**
         * Keeps the activity's fragment fields on the instance the pager actually shows, which
         * after recreation is the one the fragment manager restored.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MainFragment fragment = (MainFragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    mainFragmentOne = fragment;
                    break;
                case 1:
                    mainFragmentTwo = fragment;
                    break;
                case 2:
                    mainFragmentThree = fragment;
                    break;
                case 3:
                    mainFragmentFour = fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Equals the number of addFragment calls, four in setViews.
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to count -
            // 1.
            return mFragmentTitleList.get(position);
        }

    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The empty public constructor lets the framework recreate the fragment; the section
         * number is kept in the arguments, which are restored with it.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Kept in the arguments bundle rather than a field, so it survives recreation.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main_screen, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.section_label);
            // getArguments is set only through newInstance, so the fragment must be created that
            // way; the number is formatted with the section_format string.
            textView.setText(getString(R.string.section_format, getArguments().getInt(ARG_SECTION_NUMBER)));
            return rootView;
        }

    }
}
