/*
 * Caches the read-only views of one spot-sale SKU row in an expandable RecyclerView list: the SKU
 * name, the carton and unit values and the total price. The constructor looks each one up once by
 * id, and the adapter reads them through getters. The expandable-list library keeps the row's
 * expand state in the flag field.
 */
package com.dorvenia.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.dorvenia.psaudit.R;

public class SpotSaleSkuViewHolder2 extends RecyclerView.ViewHolder implements ExpandableItemViewHolder {
    private TextView tvSku;
    private TextView carton, unit, tv_total_price;
    private View rootView;
    private int flag;

    public SpotSaleSkuViewHolder2(View itemView) {
        super(itemView);
        tvSku = itemView.findViewById(R.id.tv_sku_name);
        carton = itemView.findViewById(R.id.tv_carton);
        unit = itemView.findViewById(R.id.tv_unit);
        tv_total_price = itemView.findViewById(R.id.tv_total_price);
        rootView = itemView;
    }

    public TextView getTvSku() {
        return tvSku;
    }

    /**
     * Setters replace only the cached reference; the view found in the row layout is not removed
     * or changed.
     */
    public void setTvSku(TextView tvSku) {
        this.tvSku = tvSku;
    }

    public TextView getCarton() {
        return carton;
    }

    public void setCarton(TextView carton) {
        this.carton = carton;
    }

    public TextView getUnit() {
        return unit;
    }

    public void setUnit(TextView unit) {
        this.unit = unit;
    }

    public TextView getTv_total_price() {
        return tv_total_price;
    }

    public void setTv_total_price(TextView tv_total_price) {
        this.tv_total_price = tv_total_price;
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
