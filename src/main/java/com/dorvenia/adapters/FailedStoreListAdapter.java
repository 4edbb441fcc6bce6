/*
 * Lists sync records that failed, each with a store name and an error description. The
 * constructor's isVisit flag picks the source of the store name. It is either the visits table
 * keyed by visit id or the raw stores table keyed by server store id, and both lookups take the
 * record's getVisitId value.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.StoresRawTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.SyncUpStatusBean;
import com.dorvenia.psaudit.R;
import com.dorvenia.syncup_managment.SyncUpHelper;

import java.util.ArrayList;

public class FailedStoreListAdapter extends BaseAdapter {


	Context context;
	ArrayList<SyncUpStatusBean> list;
	boolean isVisit;
	public FailedStoreListAdapter() {

	}

	public FailedStoreListAdapter(Context context,ArrayList<SyncUpStatusBean> list,boolean isVisit) {
		this.context=context;
		this.list=list;
		this.isVisit=isVisit;
	}

	@Override
	public int getCount() {
		return list.size();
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
		final View view_failed;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view_failed = inflater.inflate(R.layout.lay_failed_list_item, null);
		new SetFont().setFont(context, (ViewGroup) view_failed);
		TextView tv_StroreName = (TextView) view_failed.findViewById(R.id.tv_StroreName);
		TextView tv_ErrorCode= (TextView) view_failed.findViewById(R.id.tv_ErrorCode);
		TextView tv_ErrorDescription= (TextView) view_failed.findViewById(R.id.tv_ErrorDescription);
		Log.e("FailedListAdapter", "--list size :" + list.size());
		// The same getVisitId value is read as a visit id or as a server store id, depending on
		// isVisit.
		if(isVisit){
			tv_StroreName.setText("Store Name    : "+new VisitsTableHelper(context).getStoreByVisitId(list.get(position).getVisitId()));
		}
		else{
			tv_StroreName.setText("Store Name: "+new StoresRawTableHelper(context).getStoreNameByServerStoreId(list.get(position).getVisitId()));
		}
		tv_ErrorCode.setText("Error Code: " + list.get(position).getStatus());
		// The error code text is filled in but hidden, so only the description shows.
		tv_ErrorCode.setVisibility(View.GONE);
		// The status is turned into a string key for the errorDiscription lookup, and a new
		// SyncUpHelper is created for each row.
		tv_ErrorDescription.setText("Description: " + new SyncUpHelper().errorDiscription.get("" + list.get(position).getStatus()));
		return view_failed;
	}
}
