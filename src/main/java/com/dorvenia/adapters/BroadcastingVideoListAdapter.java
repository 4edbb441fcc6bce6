/*
 * Binds VideoBroadcast items into cards that show the name, duration, days until expiry and a
 * mandatory or watched badge. The card colour is chosen from the two status flags. Tapping a card
 * sends the bound item to the presenter's onVideoClicked. The list is held as given, so callers
 * change it in place and then call notifyData to redraw.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.dataclasses.VideoBroadcast;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.VideoBroadcast.MVP_More;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BroadcastingVideoListAdapter extends RecyclerView.Adapter<BroadcastingVideoListAdapter.MyViewHolder> {

    private final List<VideoBroadcast> list;
    private MVP_More.ProvidedPresenterOps mPresenter;
    Context context;

    public BroadcastingVideoListAdapter(Context context, List<VideoBroadcast> list, MVP_More.ProvidedPresenterOps mPresenter) {
        this.list = list;
        this.mPresenter = mPresenter;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_video, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.textView_videoName.setText(list.get(position).getVideoName());
        // The flags are compared as the strings "1" and "0". If either is null or empty, or holds
        // any other value, no branch runs, and badge visibility and card colour stay as the
        // recycled view had them.
        if (list.get(position).getMandatory() != null && list.get(position).getVideoViewedStatus() != null
                && !list.get(position).getMandatory().isEmpty() && !list.get(position).getVideoViewedStatus().isEmpty()) {
            if (list.get(position).getMandatory().equalsIgnoreCase("1") && list.get(position).getVideoViewedStatus().equalsIgnoreCase("0")) {
                holder.txt_mandatory.setVisibility(View.VISIBLE);
                holder.txt_watched.setVisibility(View.GONE);
                holder.layout_root.setCardBackgroundColor(context.getResources().getColor(R.color.red));
            } else if (list.get(position).getMandatory().equalsIgnoreCase("1") && list.get(position).getVideoViewedStatus().equalsIgnoreCase("1")) {
                holder.txt_mandatory.setVisibility(View.GONE);
                holder.txt_watched.setTextColor(holder.watchedTextColors);
                holder.txt_watched.setBackground(holder.watchedBackground);
                holder.txt_watched.setVisibility(View.VISIBLE);
                holder.layout_root.setCardBackgroundColor(context.getResources().getColor(R.color.colorGreenNew));
            } else if (list.get(position).getMandatory().equalsIgnoreCase("0") && list.get(position).getVideoViewedStatus().equalsIgnoreCase("1")) {
                holder.txt_mandatory.setVisibility(View.GONE);
                holder.txt_watched.setTextColor(context.getResources().getColor(R.color.colorPopupText));
                holder.txt_watched.setBackground(context.getResources().getDrawable(R.drawable.drawable_grey_light));
                holder.layout_root.setCardBackgroundColor(context.getResources().getColor(R.color.colorPopupText));
                holder.txt_watched.setVisibility(View.VISIBLE);
            } else if (list.get(position).getMandatory().equalsIgnoreCase("0") && list.get(position).getVideoViewedStatus().equalsIgnoreCase("0")) {
                holder.txt_mandatory.setVisibility(View.GONE);
                holder.txt_watched.setVisibility(View.GONE);
                holder.layout_root.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
        // Any failure in this block, such as a null or unparseable end date, falls through to the
        // catch, which shows N/A.
        try {
            String endDate = list.get(position).getEndDate();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date endD = simpleDateFormat.parse(endDate);
            // Today's date comes from CustomMethods.getDateOnly and is parsed with the same
            // yyyy-MM-dd pattern as the end date. Both Dates therefore start at midnight, so the
            // time of day cannot skew the day count.
            int days = CustomMethods.getDaysDifference(simpleDateFormat.parse(CustomMethods.getDateOnly()), endD);
            // 0 shows Today, 1 shows Tomorrow, and any other value shows the number. For example,
            // 5 gives "Expires in    5 Days".
            if (days == 0) {
                holder.textView_expiresIn.setText("Expires in    Today");
            } else if (days == 1) {
                holder.textView_expiresIn.setText("Expires in    Tomorrow");
            } else {
                holder.textView_expiresIn.setText("Expires in    " + days + " Days");
            }
        }catch (Exception e){
            holder.textView_expiresIn.setText("Expires in    N/A");
            e.printStackTrace();
        }
        // Shows N/A when the duration is null or empty.
        holder.textView_duration.setText("Duration      " + ((list.get(position).getVideoDuration() != null && !list.get(position).getVideoDuration().isEmpty() ? list.get(position).getVideoDuration() : "N/A")));

        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position passed in when this holder was bound.
                mPresenter.onVideoClicked(list.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Public wrapper so holders of the adapter can force a full redraw after changing the shared
     * list.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        final ImageView iv_thumbnail;
        final TextView textView_videoName, textView_duration, textView_expiresIn, txt_mandatory, txt_watched;
        final CardView layout_root;
        final ColorStateList watchedTextColors;
        final Drawable watchedBackground;

        MyViewHolder(View itemView) {
            super(itemView);
            layout_root = (CardView)  itemView.findViewById(R.id.layout_root);
            iv_thumbnail = (ImageView) itemView.findViewById(R.id.iv_thumbnail);
            textView_videoName = (TextView) itemView.findViewById(R.id.textView_videoName);
            textView_duration = (TextView) itemView.findViewById(R.id.textView_duration);
            textView_expiresIn = (TextView) itemView.findViewById(R.id.textView_expiresIn);
            txt_mandatory = (TextView) itemView.findViewById(R.id.txt_mandatory);
            txt_watched = (TextView) itemView.findViewById(R.id.txt_watched);
            // Captured once from the freshly inflated layout, before any binding changes them.
            // This lets the mandatory-and-watched branch put back the layout's own badge look.
            watchedTextColors = txt_watched.getTextColors();
            watchedBackground = txt_watched.getBackground();
        }

    }
}
