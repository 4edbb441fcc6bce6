/*
 * Shows one row per TargetBean: a target type title, the target and getMTDSale values as text, and
 * a DonutProgress whose scale is the target and whose fill is the sale. Each getView inflates a
 * new target_progress row and fills its holder through ButterKnife.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dorvenia.dataclasses.TargetBean;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class TargetProgressAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<TargetBean> list;

    public TargetProgressAdapter(Context context, ArrayList<TargetBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call inflates and binds a fresh row.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.target_progress, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        TargetBean targetBean = list.get(position);

        // The int casts drop any fractional part before the values reach the chart.
        viewHolder.lineProgress.setMax((int) targetBean.getTarget());
        viewHolder.lineProgress.setProgress((int) targetBean.getMTDSale());
        viewHolder.tvSale.setText("" + targetBean.getMTDSale());
        viewHolder.tvTarget.setText("" + targetBean.getTarget());
        // Shows the raw values as "sale/target", for example 40/50.
        viewHolder.textProductive.setText(targetBean.getMTDSale()+"/"+targetBean.getTarget());

        // When the sale exceeds the target, the chart is forced full (100 of 100), e.g. sale 120
        // against target 100. The text still shows the raw values.
        if (targetBean.getMTDSale() > targetBean.getTarget()){
            viewHolder.lineProgress.setMax(100);
            viewHolder.lineProgress.setProgress(100);
        }
        viewHolder.tvTargetType.setText(targetBean.getTargetTypeTitle());
        return view;
    }

    static class ViewHolder {

        @BindView(R.id.tv_target_type)
        TextView tvTargetType;
        @BindView(R.id.tv_target)
        TextView tvTarget;
        @BindView(R.id.tv_sale)
        TextView tvSale;
        @BindView(R.id.donut_progress)
        DonutProgress lineProgress;
        @BindView(R.id.textProductive)
        TextView textProductive;

        ViewHolder(View view) {
            // Fills the @BindView fields through the matching ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
