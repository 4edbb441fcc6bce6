/*
 * Caches the views of one SKU row in an expandable RecyclerView list: the title, an availability
 * switch, a count field with add and subtract buttons, a container layout and a second editable
 * field. The constructor finds every view once by id, and the adapter then reads them through
 * getters. The expandable-list library keeps the row's expand state in the flag field.
 */
package com.dorvenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.dorvenia.psaudit.R;

public class SKUViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {

    private TextView tv_title;
    private EditText tv;

    private Switch s_availability;
    private int flag;
    private View rootView;
    private EditText et_count;
    private ImageView btn_add;
    private ImageView btn_sub;

    public ImageView getBtn_sub() {
        return btn_sub;
    }

    /**
     * Setters here swap only the cached reference; the view already in the row layout stays where
     * it is, so later binds act on whatever view was passed in.
     */
    public void setBtn_sub(ImageView btn_sub) {
        this.btn_sub = btn_sub;
    }

    public ImageView getBtn_add() {
        return btn_add;
    }

    public void setBtn_add(ImageView btn_add) {
        this.btn_add = btn_add;
    }


    LinearLayout cont;

    public LinearLayout getCont() {
        return cont;
    }

    public void setCont(LinearLayout cont) {
        this.cont = cont;
    }





    public EditText getEt_count() {
        return et_count;
    }

    public void setEt_count(EditText et_count) {
        this.et_count = et_count;
    }

    public SKUViewHolder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        s_availability = itemView.findViewById(R.id.s_availability);
        // The view with id textView1 is cast to EditText by the field type, so the layout must
        // declare an EditText there or this assignment fails at runtime.
        tv = itemView.findViewById(R.id.textView1);
        et_count = itemView.findViewById(R.id.et_count);
        cont = itemView.findViewById(R.id.cont);
        btn_add = itemView.findViewById(R.id.btn_add);
        btn_sub = itemView.findViewById(R.id.btn_sub);
        rootView = itemView;
    }

    public Switch getS_availability() {
        return s_availability;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public EditText getTv() {
        return tv;
    }

    @Override
    public void setExpandStateFlags(int flags) {
        flag = flags;

    }

    @Override
    public int getExpandStateFlags() {
        return flag;
    }

    public View getRootView() {
        return rootView;
    }

}
