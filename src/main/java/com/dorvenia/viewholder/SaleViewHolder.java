/*
 * Holds the views of one sale row (a title, add and subtract buttons, a count field and a delete
 * button) as public fields that the adapter reads directly. They are filled once, when the holder
 * is created.
 */
package com.dorvenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.psaudit.R;

public class SaleViewHolder extends RecyclerView.ViewHolder {
    public TextView tv_title;
    public ImageView btn_add;
    public ImageView btn_sub;
    public EditText et_count;
    public ImageView btn_delete;

    public SaleViewHolder(View itemView) {
        super(itemView);
        setupViews(itemView);

    }

    private void setupViews(View itemView) {
        tv_title = itemView.findViewById(R.id.tv_title);
        btn_add = itemView.findViewById(R.id.btn_add);
        btn_sub = itemView.findViewById(R.id.btn_sub);
        et_count = itemView.findViewById(R.id.et_count);
        btn_delete = itemView.findViewById(R.id.btn_delete);
    }
}
