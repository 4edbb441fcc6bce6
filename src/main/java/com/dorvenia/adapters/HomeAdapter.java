/*
 * Shows activity log entries, each with an icon glyph, a description and a formatted time. All
 * three are drawn in the Font Awesome typeface, so the icon strings render as symbols. The icon
 * and its colour depend on the entry's log flag. The time is stored as a string of epoch
 * milliseconds.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvenia.dataclasses.ActivityLogsBean;
import com.dorvenia.psaudit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter{
	ArrayList<ActivityLogsBean> activityLogsList;
	Context context;
	
	public HomeAdapter(Context context,ArrayList<ActivityLogsBean> activityLogsList) {
		this.context=context;
		this.activityLogsList=activityLogsList;
	}

	@Override
	public int getCount() {
		return activityLogsList.size();
	}

	@Override
	public Object getItem(int position) {
		 return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View log_view;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		log_view = inflater.inflate(R.layout.log_single_item, null);
		// The font is loaded from assets on every getView call and applied to all three text
		// views.
		Typeface fontAwesome=Typeface.createFromAsset(context.getAssets(), "font/fontawesome-webfont.ttf");
		TextView tv_log=(TextView)log_view.findViewById(R.id.tv_log);
		TextView tv_Time=(TextView)log_view.findViewById(R.id.tv_time);
		TextView tv_Ico=(TextView)log_view.findViewById(R.id.ico);
		tv_log.setTypeface(fontAwesome);
		tv_Time.setTypeface(fontAwesome);
		tv_Ico.setTypeface(fontAwesome);
		// The pattern gives the abbreviated weekday, day, abbreviated month, year and 24-hour
		// time.
		SimpleDateFormat dateFormat=new SimpleDateFormat("E, dd MMM yyyy HH:mm");
		//ToDO : check exception if cant find valid date string when set..
		String actDate=dateFormat.format(Long.parseLong(activityLogsList.get(position).getDateNTime()));
 
		// Flags 0, 1, 3 and 4 get one colour and flag 2 gets another. Any other flag leaves the
		// icon as the layout inflated it.
		if (activityLogsList.get(position).getLogFlag() == 0) {
			tv_Ico.setText(context.getResources().getString(R.string.ico_check));
			tv_Ico.setTextColor(Color.parseColor("#2ecc71"));
		} else if (activityLogsList.get(position).getLogFlag() == 1) {
			tv_Ico.setText(context.getResources().getString(R.string.ico_ok));
			tv_Ico.setTextColor(Color.parseColor("#2ecc71"));
		} else if (activityLogsList.get(position).getLogFlag() == 2) {
			tv_Ico.setText(context.getResources().getString(R.string.ico_terminate));
			tv_Ico.setTextColor(Color.parseColor("#e74c3c"));
		} else if (activityLogsList.get(position).getLogFlag() == 4) {
			tv_Ico.setText(context.getResources().getString(R.string.ico_syncdown));
			tv_Ico.setTextColor(Color.parseColor("#2ecc71"));
		}

		else if (activityLogsList.get(position).getLogFlag() == 3) {
			tv_Ico.setText(context.getResources().getString(R.string.ico_syncup));
			tv_Ico.setTextColor(Color.parseColor("#2ecc71"));
		}
		tv_log.setText(activityLogsList.get(position).getActivityName());
		tv_Time.setText(actDate);
		return log_view;
	}

}
