/*
 * Shows one KPI per row with its name, raw count, completion percentage and a progress bar. The
 * bar animates from empty up to that percentage. The percentage is count times 100 divided by
 * totalCount in integer arithmetic, and a totalCount of zero or less is shown as 0%.
 */
package com.dorvenia.adapters;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvenia.dataclasses.PerformanceBean;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class DashboardProgressListAdapter extends RecyclerView.Adapter<DashboardProgressListAdapter.MyViewHolder> {

    ArrayList<PerformanceBean> performanceList;


    public DashboardProgressListAdapter(ArrayList<PerformanceBean> performanceList) {
        this.performanceList = performanceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_progress_item_layout_new, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        PerformanceBean performanceBean = performanceList.get(position);
        holder.tvName.setText(performanceBean.getKPIName());

        // Guards the division: a total of zero or below skips it and shows 0%.
        if (performanceBean.getTotalCount() > 0) {

            // Multiplying before dividing keeps the precision that count/total would lose to 0.
            // Integer division still truncates: a count of 3 out of 8 gives 300/8 = 37.
            int percentCompleted = (performanceBean.getCount() * 100) / performanceBean.getTotalCount();


            holder.tvPercent.setText(percentCompleted + "%");

            holder.tvCount.setText(performanceBean.getCount() + "");
            holder.progressBar.setMax(100);
            // The progress is set directly first, then the animator below restarts it from 0 and
            // ends at the same value.
            holder.progressBar.setProgress(percentCompleted);

            startAnimation(holder.progressBar, percentCompleted);
        } else {
            holder.tvPercent.setText("0%");
            holder.progressBar.setMax(100);
            holder.progressBar.setProgress(0);
            holder.tvCount.setText(performanceBean.getCount() + "");
            startAnimation(holder.progressBar, 0);
        }

    }

    @Override
    public int getItemCount() {
        return performanceList.size();
    }


    private void startAnimation(ProgressBar progressBar, int progress) {
        // The "progress" property is driven through the bar's setProgress setter. Each bind starts
        // a new animation, so the animation replays when a row scrolls back into view.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, progress); // animate from 0 towards the given progress value
        animation.setDuration(1500); //in milliseconds
        animation.setInterpolator(new LinearInterpolator());
        animation.start();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName, tvPercent, tvCount;
        public ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvPercent = (TextView) view.findViewById(R.id.tvPercent);
            tvCount = (TextView) view.findViewById(R.id.tvCount);
        }
    }
}
