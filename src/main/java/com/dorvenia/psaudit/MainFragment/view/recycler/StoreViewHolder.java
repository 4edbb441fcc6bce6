/*
 * Holds the views of one store-list row. The constructor looks up each child view by id once, and
 * the presenter's bind code then fills these public fields for every position. Each id must exist
 * in the row layout with the view type used in the cast: a missing id leaves its field null, and a
 * wrong view type throws a ClassCastException when the holder is created.
 */
package com.dorvenia.psaudit.MainFragment.view.recycler;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvenia.psaudit.R;

public class StoreViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_StoreName;
    public TextView tv_owner;
    public TextView tv_contactNum;
    public TextView tv_store_serial;
    public TextView tv_subLocality;
    public TextView tv_landMark;
    public TextView tv_address;
    public TextView tv_distance;
    public TextView tv_channelName;
    public TextView tv_classificationName;
    public CardView mainCard;
    public LinearLayout ll_call;
    /**
     * Three image views declared together: an image, a corner marker and a rejected-visit icon.
     */
    public ImageView iv_img2, corner_triangle, visit_rejected_ico;
    public LinearLayout ll_location;
    public TextView tvstore_info;
    public RelativeLayout frameLt;

    /**
     * Does all lookups right away, so a holder is ready to bind as soon as the adapter creates it.
     */
    public StoreViewHolder(View itemView) {
        super(itemView);

        setupViews(itemView);
    }

    /**
     * Searches only this row's item view, so rows recycled by the RecyclerView never share views.
     */
    private void setupViews(View itemView) {
        frameLt = (RelativeLayout) itemView.findViewById(R.id.frameLt);
        iv_img2 = (ImageView) itemView.findViewById(R.id.iv_img2);
        visit_rejected_ico = (ImageView) itemView.findViewById(R.id.visit_rejected_ico);

        tv_StoreName = (TextView) itemView
                .findViewById(R.id.tv_stname);

        tv_owner = (TextView) itemView.findViewById(R.id.tv_owner);
        tv_contactNum = (TextView) itemView.findViewById(R.id.tv_contactNum);
        tv_store_serial = (TextView) itemView.findViewById(R.id.store_serial_num);
        tv_subLocality = (TextView) itemView.findViewById(R.id.tv_subLocality);
        tv_landMark = (TextView) itemView.findViewById(R.id.tv_landMark);
        tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
        ll_call = (LinearLayout) itemView.findViewById(R.id.ll_call);
        ll_location = (LinearLayout) itemView.findViewById(R.id.ll_location);
        tv_channelName = (TextView) itemView.findViewById(R.id.tv_channelname);
        mainCard = (CardView) itemView.findViewById(R.id.card_view);
        corner_triangle = (ImageView) itemView.findViewById(R.id.corner_triangle);
        tvstore_info = (TextView) itemView.findViewById(R.id.store_info);
        tv_classificationName = (TextView) itemView.findViewById(R.id.tv_classification);
    }

}
