/*
 * Builds navigation drawer rows, each with an icon and title from DrawerItemData. A new row is
 * inflated for every position, and the row at selectedPosition is tinted. setSelected changes that
 * index and redraws the list so the highlight moves.
 */
package com.dorvenia.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.dataclasses.DrawerItemData;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class DrawerItemArrayAdapter extends ArrayAdapter<DrawerItemData> {

	private String TAG = DrawerItemArrayAdapter.class.getSimpleName();
	private ArrayList<DrawerItemData> list;
	private Activity context;
	private LocalStoragePreferences lsp;
	
	public DrawerItemArrayAdapter(Activity context, ArrayList<DrawerItemData> list) {
		super(context, 0, list);
		this.context = context;
		this.list = list;
		lsp = LocalStoragePreferences.getInstance(this.context);
	}
	/**
	 * Defaults to 0, so the first row is highlighted until setSelected is called.
	 */
	private int selectedPosition=0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on each call, so unselected rows keep the layout's background and
		// need no reset.
		View rowView=(LayoutInflater.from(context)).inflate(R.layout.eachview_drawer_item, parent, false);
		new SetFont().setFontRailway(context, (ViewGroup) rowView);
		ImageView iv = (ImageView) rowView.findViewById(R.id.iv);
		TextView tv_title = (TextView) rowView.findViewById(R.id.tv_title);

		DrawerItemData d = list.get(position);

			iv.setImageResource(d.getImageResourceId());

		tv_title.setText(d.getTitle());
		if(position==selectedPosition){

			rowView.setBackgroundColor(context.getResources().getColor(R.color.selected_item2_color));
		}

		return rowView;
	}

	/**
	 * Any int is accepted. A value that matches no row leaves every row unhighlighted.
	 */
	public void setSelected(int position){
		this.selectedPosition=position;
		notifyDataSetChanged();
	}
}
