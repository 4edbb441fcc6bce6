/*
 * Supplies a fixed number of identical audio-recording rows to a list or grid, and each row is
 * inflated fresh from the layout. Tapping a row's mic area hides it and shows that row's play
 * area. The switch exists only in that inflated view, so it is not kept when the row is rebuilt.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvenia.psaudit.R;

public class AudioRecordingAdapter extends BaseAdapter
{
    /**
     * Row count that getCount returns. Only the two-argument constructor sets it.
     */
    int nums;

    private Context mContext;
    public AudioRecordingAdapter(Context context, int num)
    {
        mContext = context;
        nums=num;

    }
    @Override
    public int getCount() {
        return nums;
    }


    @Override
    public Object getItem(int i) {
        // No data object backs a row, so this always returns null.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Leaves nums at 0, so an adapter built this way reports no rows.
     */
    public AudioRecordingAdapter(Context context)
    {               mContext = context;  }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View gridView;

        gridView = inflater.inflate(R.layout.audio_rec_lay, null);

        LinearLayout mic_layout = (LinearLayout) gridView.findViewById(R.id.mic_layout);
        final RelativeLayout play_layout = (RelativeLayout) gridView.findViewById(R.id.play_layout);

        // The clicked view is mic_layout itself, so it hides itself. play_layout is captured from
        // the same inflated row, so only that row changes.
        mic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                view.setVisibility(View.GONE);
                play_layout.setVisibility(View.VISIBLE);
            }
        });


        return gridView;
    }
}
