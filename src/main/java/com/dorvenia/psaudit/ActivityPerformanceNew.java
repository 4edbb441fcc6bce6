/*
 * Shows the totals from the first stored attendance record as four counters that count up from
 * zero. Below them is a two-page swiper of weekly and monthly chart fragments with a dot
 * indicator. onCreate binds the views through ButterKnife, builds the pager, then loads and
 * animates the numbers, and the back image closes the screen.
 */
package com.dorvenia.psaudit;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.databases.AttendanceTableHelper;
import com.dorvenia.dataclasses.AttendanceBeans;
import com.dorvenia.fragments.MonthlyChartFragment;
import com.dorvenia.fragments.WeeklyChartFragment;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.ArrayList;
import java.util.List;

public class ActivityPerformanceNew extends AppCompatActivity {

    // Bound by ActivityPerformanceNew_ViewBinding
    TextView tvTotalDays;
    TextView tvDaysPresent;
    TextView tvDaysAbsent;
    TextView tvNonProductivity;
    ImageView ivBack;

    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    SpringDotsIndicator indicator;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance_new);

        // ButterKnife.bind finds the generated ActivityPerformanceNew_ViewBinding and fills the
        // four counters and ivBack. It has to run before loadAttendanceData and the ivBack calls
        // below, which would otherwise hit null fields.
        ButterKnife.bind(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        setupViewPager(viewPager);

        // Raised above its siblings in the parent so it stays drawn on top of the other views and
        // gets touches first.
        ivBack.bringToFront();
        loadAttendanceData();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadAttendanceData(){
        AttendanceTableHelper attendanceTableHelper = new AttendanceTableHelper(this);
        // Only the first row of the attendance list is used, so the list must hold at least one
        // entry or get(0) fails.
        AttendanceBeans attendanceBeans = attendanceTableHelper.getListAttendance().get(0);

        animateTextView(0, attendanceBeans.getTotalDays(), tvTotalDays);
        animateTextView(0, attendanceBeans.getDaysPresent(), tvDaysPresent);
        animateTextView(0, attendanceBeans.getDaysAbsent(), tvDaysAbsent);
        animateTextView(0, attendanceBeans.getNonProductive(), tvNonProductivity);
    }

    private void setupViewPager(ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new WeeklyChartFragment(), "WeeklyChartFragment");
        viewPagerAdapter.addFragment(new MonthlyChartFragment(), "MonthlyChartFragment");

        indicator = (SpringDotsIndicator) findViewById(R.id.indicator);
        // The adapter is set before the indicator is attached so the indicator can read the page
        // count, two here, when it builds its dots.
        viewPager.setAdapter(viewPagerAdapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * Holds the pages in insertion order: position 0 is the weekly chart and position 1 the
     * monthly one. The title list grows in step with them, but getPageTitle returns null for every
     * position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }
    }

    /**
     * Counts the text from initialValue to finalValue over 1500 ms, writing each intermediate
     * Integer as text. For example, 0 to 20 ends with "20" shown, and a final value of 0 leaves
     * "0".
     */
    public void animateTextView(int initialValue, int finalValue, TextView textView) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textView.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }
}
