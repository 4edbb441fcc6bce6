/*
 * Caches the title text and image of one category row in an expandable RecyclerView list. The
 * constructor looks them up once, so the adapter can rebind the row through getters without
 * searching the layout again.
 */
package com.dorvenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.dorvenia.psaudit.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {

    private View rootView;
    private TextView tv_title;
    private ImageView imageView;
    private int flag;

    public View getRootView() {
        return rootView;
    }

    public CategoryViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        tv_title = itemView.findViewById(R.id.tv_title);
        imageView = itemView.findViewById(R.id.iv);
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * The expandable-list library stores the row's expand state here and reads it back through
     * getExpandStateFlags; the value is kept exactly as given.
     */
    @Override
    public void setExpandStateFlags(int flags) {
        flag = flags;

    }

    @Override
    public int getExpandStateFlags() {
        return flag;
    }

}
