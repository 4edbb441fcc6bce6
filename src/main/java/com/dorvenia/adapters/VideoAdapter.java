/*
 * Shows an array of Bitmaps as 110 by 110 pixel center-cropped ImageViews, building a new
 * ImageView on every getView call.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class VideoAdapter extends BaseAdapter {
    private Context mContext;
    private Bitmap[] mThumbId;

    public VideoAdapter(Context context, Bitmap[] mThumbId) {
        this.mContext = context;
        this.mThumbId = mThumbId;
    }
    /**
     * Only the two-argument constructor supplies the array that getCount, getItem and getView
     * read.
     */
    public VideoAdapter(Context c) {
        mContext = c;
    }

    @Override
    public int getCount() {
        return mThumbId.length;
    }

    @Override
    public Object getItem(int position) {
        return mThumbId[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageBitmap(mThumbId[position]);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // AbsListView.LayoutParams are used because the parent is a list-type view; the 110 values
        // are pixels.
        imageView.setLayoutParams(new AbsListView.LayoutParams(110, 110));
        return imageView;
    }

}
