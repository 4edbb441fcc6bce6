/*
 * Caches the views of one spot-sale SKU row in an expandable RecyclerView list: the SKU name, a
 * type spinner, and quantity and price fields. The constructor looks each view up once by id, and
 * getters hand them to the adapter. The expandable-list library stores the row's expand state
 * through the flag methods.
 */
package com.dorvenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.dorvenia.psaudit.R;

public class SpotSaleSkuViewHolder extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
    private TextView tvSku;
    private Spinner spType;
    /**
     * Quantity and price are typed as TextView, so their getters return TextView even though the
     * setters only accept EditText; callers need a cast to use EditText methods.
     */
    private TextView editQuantity, editPrice;
    private View rootView;
    private int flag;

    public SpotSaleSkuViewHolder(View itemView) {
        super(itemView);
        tvSku = itemView.findViewById(R.id.tv_sku_name);
        spType = itemView.findViewById(R.id.sp_type);
        editQuantity = itemView.findViewById(R.id.edit_quantity);
        editPrice = itemView.findViewById(R.id.edit_price);
        rootView = itemView;
    }

    public TextView getTvSku() {
        return tvSku;
    }

    public void setTvSku(TextView tvSku) {
        this.tvSku = tvSku;
    }

    public Spinner getSpType() {
        return spType;
    }

    public void setSpType(Spinner spType) {
        this.spType = spType;
    }

    public TextView getEditQuantity() {
        return editQuantity;
    }

    public void setEditQuantity(EditText editQuantity) {
        this.editQuantity = editQuantity;
    }

    public TextView getEditPrice() {
        return editPrice;
    }

    public void setEditPrice(EditText editPrice) {
        this.editPrice = editPrice;
    }

    @Override
    public void setExpandStateFlags(int flags) {
        flag = flags;
    }

    @Override
    public int getExpandStateFlags() {
        return flag;
    }
}
