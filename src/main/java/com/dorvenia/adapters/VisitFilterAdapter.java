/*
 * Lists VisitDateFilterBean entries, one row per date, showing the date reformatted by
 * CustomMethods.parseDateToddMMyyyy and a count after the txt_total_inc_stores label. Each getView
 * inflates a fresh row_visit layout with a null parent and applies fonts through
 * SetFont.setFontRailway. convertView is not reused, which is why the lint ViewHolder warning is
 * suppressed.
 */
package com.dorvenia.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.dataclasses.VisitDateFilterBean;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class VisitFilterAdapter extends BaseAdapter {

    Context context;
    ArrayList<VisitDateFilterBean> list;

    public VisitFilterAdapter(Context context, ArrayList<VisitDateFilterBean> visitFilterBeans) {
        this.context = context;
        this.list = visitFilterBeans;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and every id is 0, so callers must use the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent means the row's root layout params from the XML are not applied.
        View newView = inflater.inflate(R.layout.row_visit, null);

        new SetFont().setFontRailway(context, (ViewGroup) newView);

        TextView tvDate = newView.findViewById(R.id.tv_date);
        TextView tvCount = newView.findViewById(R.id.tv_count);
        tvDate.setText(CustomMethods.parseDateToddMMyyyy(list.get(position).getDate()));
        // The label string, a space and the count, e.g. the label followed by " 12".
        tvCount.setText(context.getResources().getString(R.string.txt_total_inc_stores) + " " +list.get(position).getCount());


        return newView;
    }
}
