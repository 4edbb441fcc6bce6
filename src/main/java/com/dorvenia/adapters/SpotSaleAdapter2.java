/*
 * Shows brands as expandable groups with their SKUs as child rows, where the user enters sold
 * units and cartons for the current visit and module. Group rows toggle expansion through the item
 * manager, and a tap that expands a group first collapses the others. Each child row opens a 0–999
 * number picker for units or for cartons. It prices both quantities from the SKU's pack and carton
 * prices, saves the row through SpotSaleAnswerTableHelper and reports the recomputed visit totals
 * to the SkuTotalPrice callback. setManager must be called before any group is bound, because
 * group binding uses the manager.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.dorvenia.databases.SpotSaleAnswerTableHelper;
import com.dorvenia.dataclasses.SKUBrandData;
import com.dorvenia.dataclasses.SKUData;
import com.dorvenia.dataclasses.SpotSaleAnswerBean;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.interfaces.SkuTotalPrice;
import com.dorvenia.psaudit.R;
import com.dorvenia.viewholder.CategoryViewHolder;
import com.dorvenia.viewholder.SpotSaleSkuViewHolder2;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public class SpotSaleAdapter2 extends AbstractExpandableItemAdapter<CategoryViewHolder,SpotSaleSkuViewHolder2> implements NumberPicker.OnValueChangeListener {
    private static final String TAG = "SpotSaleRecycleAdapter2";
    /**
     * Brand groups in display order; each brand's SKUs are its children, and each brand's
     * isBrandExpand flag decides which icon its group row shows.
     */
    private final ArrayList<SKUBrandData> list;
    int SKU_Count = 0;
    private Context context;
    private SpotSaleAnswerTableHelper spotSaleAnswerTableHelper;
    /**
     * Assigned through setManager after construction and used in group binding and click handling,
     * so it must be set before rows bind.
     */
    private RecyclerViewExpandableItemManager manager;
    private StoreData storeData;
    /**
     * Parsed with Integer.parseInt each time a child row binds, so it must hold a decimal integer
     * or binding throws NumberFormatException.
     */
    String visitId;
    int moduleId;
    /**
     * Receives the total amount, carton and unit aggregates after every save from either picker.
     */
    SkuTotalPrice skuTotalPrice;

    public SpotSaleAdapter2(Context context, ArrayList<SKUBrandData> list, StoreData storeData, String visitId, int moduleId, SkuTotalPrice skuTotalPrice) {
        this.list = list;

        spotSaleAnswerTableHelper = new SpotSaleAnswerTableHelper(context);
        this.storeData = storeData;
        this.visitId = visitId;
        this.moduleId = moduleId;
        this.context=context;
        this.skuTotalPrice = skuTotalPrice;
        // Stable ids are brand ids for groups and SKU ids for children, so each must be unique at
        // its level for the expandable manager to track rows.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildCount(int i) {
        return list.get(i).countSKU();
    }

    @Override
    public long getGroupId(int i) {
        return list.get(i).getBrandId();
    }

    @Override
    public long getChildId(int i, int i1) {
        return list.get(i).getSKUData(i1).getSkuId();
    }

    @Override
    public int getGroupItemViewType(int i) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int i, int i1) {
        return 0;
    }

    @Override
    public CategoryViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eachview_category, viewGroup, false));
    }

    @Override
    public SpotSaleSkuViewHolder2 onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        return new SpotSaleSkuViewHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.eachview_spot_sale_sku2, viewGroup, false));
    }

    @Override
    public void onBindGroupViewHolder(final CategoryViewHolder categoryViewHolder, final int gp, int payload) {
        final SKUBrandData skuCategoryData = list.get(gp);

        categoryViewHolder.getTv_title().setText(skuCategoryData.getBrandName());
        // Re-registered on every group bind, replacing the previous listener; when the manager
        // collapses group i, that brand's flag is cleared and the group is rebound so its icon
        // switches back to the plus sign.
        manager.setOnGroupCollapseListener(new RecyclerViewExpandableItemManager.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i, boolean b) {

                list.get(i).setBrandExpand(false);
                manager.notifyGroupItemChanged(i);
            }
        });
        // The icon follows the stored flag rather than the manager's state, so the flag must be
        // kept in step wherever groups expand or collapse.
        if (skuCategoryData.isBrandExpand()) {
            categoryViewHolder.getImageView().setImageResource(R.drawable.ic_minus);
        } else
            categoryViewHolder.getImageView().setImageResource(android.R.drawable.ic_input_add);


        categoryViewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Expanding first collapses every group, so tapping brand 3 while brand 1 is open
                // leaves only brand 3 open.
                if (manager.isGroupExpanded(gp)) {
                    manager.collapseGroup(gp);
                    skuCategoryData.setBrandExpand(false);
                } else {
                    collapseAll();
                    manager.expandGroup(gp);
                    skuCategoryData.setBrandExpand(true);
                }
            }
        });


    }


    @Override
    public void onBindChildViewHolder(final SpotSaleSkuViewHolder2 skuViewHolder, int gp, int cp, int payload) {

        // Shows the SKU name, restores any saved answer and wires the unit and carton pickers for
        // this row.
        final SKUData skuData = list.get(gp).getSKUData(cp);


        skuViewHolder.getTvSku().setText(skuData.getSkuName());


        // Stored answer for this SKU in this module and visit; null means nothing has been saved
        // yet, and the row then shows zeros.
        final SpotSaleAnswerBean answerBySkuId = new SpotSaleAnswerTableHelper(context).getAnswerBySkuId(skuData.getSkuId(), moduleId, visitId);

        // A fresh bean per bind holding only the keys; both picker handlers fill and save this
        // same instance, so the other quantity's price is re-derived from its on-screen field
        // rather than taken from the saved answer.
        final SpotSaleAnswerBean data = new SpotSaleAnswerBean();

        data.setVisitId(Integer.parseInt(visitId));
        data.setModuleId(moduleId);
        data.setBrandId(skuData.getBrandId());
        data.setSKUId(skuData.getSkuId());




        skuViewHolder.getUnit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The adapter's context must be an AppCompatActivity because the picker dialog
                // needs its support fragment manager; any other context throws ClassCastException
                // here.
                final AppCompatActivity activity = (AppCompatActivity) context;

                NumberPickerBuilder npb = new NumberPickerBuilder();
                npb.setDecimalVisibility(View.INVISIBLE);
                npb.setPlusMinusVisibility(View.INVISIBLE);
                npb.setMaxNumber(new BigDecimal(999));
                npb.setMinNumber(new BigDecimal(0));
                npb.setFragmentManager(activity.getSupportFragmentManager());
                npb.setStyleResId(R.style.BetterPickersDialogFragment);
                npb.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                    @Override
                    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {


                        // Unit price is count times pack price: 3 units at a pack price of "50"
                        // give 150.0. A non-positive price yields 0.0, and a count of 0 zeroes
                        // both the price and the quantity. The pack price string must parse as a
                        // double.
                        if (number.intValue() > 0) {
                            double price = Double.parseDouble(skuData.getPackPrice());

                            double unitPrice = 0.0;
                            if (price > 0) {
                                unitPrice = (number.intValue() * price);
                            }

                            data.setUnitPrice(unitPrice);
                            Log.i(TAG, "onDialogNumberSet: " + data.getUnitPrice() + " --- " + unitPrice);


                            skuViewHolder.getUnit().setText(number.intValue() + "");
                            data.setQuantityUnits(number.intValue());
                        } else {
                            skuViewHolder.getUnit().setText("0");
                            data.setUnitPrice(0);
                            data.setQuantityUnits(0);
                            Log.i(TAG, "onDialogNumberSet: " + data.getUnitPrice() + " ---++++ " + number.intValue());
                        }


                        // The carton side is recomputed from the carton field's text so the total
                        // covers both quantities: with 150.0 from units and carton text "2" at a
                        // carton price of "400", cartonPrice is 800.0 and the total is 950.0. The
                        // text must parse as an integer.
                        if (skuViewHolder.getCarton().getText().toString().length() > 0) {

                            double price = Double.parseDouble(skuData.getCartonPrice());

                            int quantity_unit = Integer.parseInt(skuViewHolder.getCarton().getText().toString());

                            double cartonPrice = 0.0;
                            if (price > 0) {
                                cartonPrice = price * quantity_unit;
                            }

                            data.setCartonPrice(cartonPrice);
                            data.setTotalAmount((cartonPrice + data.getUnitPrice()));
                            data.setQuantityCartons(quantity_unit);

                            skuViewHolder.getCarton().setText(quantity_unit + "");

                        } else {

                            // An empty carton field counts as zero cartons, so the total equals
                            // the unit price alone.
                            skuViewHolder.getCarton().setText("0");


                            data.setCartonPrice(0);
                            data.setQuantityCartons(0);

                            data.setTotalAmount((data.getCartonPrice()+data.getUnitPrice()));
                            skuViewHolder.getTv_total_price().setText("Total:" + data.getTotalAmount());

                        }
                        // The bean is saved before the aggregates are read, so the callback's
                        // totals across all SKUs of this module and visit already include this
                        // change.
                        new SpotSaleAnswerTableHelper(context).addRecord(data);

                        skuTotalPrice.onPriceUpdate(""+new SpotSaleAnswerTableHelper(context).getAllTargetAmount(moduleId+"",visitId),""+new SpotSaleAnswerTableHelper(context).getAllCartons(moduleId+"",visitId),""+new SpotSaleAnswerTableHelper(context).getAllUnits(moduleId+"",visitId));

                        skuViewHolder.getTv_total_price().setText("Total:" + data.getTotalAmount());
                    }
                }).show();


            }
        });


        Log.i(TAG, "bean: " + new Gson().toJson(answerBySkuId));

        if (answerBySkuId != null) {
            skuViewHolder.getUnit().setText(answerBySkuId.getQuantityUnits() + "");

            skuViewHolder.getTv_total_price().setText("Total:" + answerBySkuId.getTotalAmount());
            skuViewHolder.getCarton().setText(answerBySkuId.getQuantityCartons() + "");

        } else {

            skuViewHolder.getUnit().setText("0");
            skuViewHolder.getCarton().setText("0");
            skuViewHolder.getTv_total_price().setText("Total:0.0");

        }

        //CARTONS

        skuViewHolder.getCarton().setOnClickListener(new View.OnClickListener() {
            // Carton picker that mirrors the unit picker, with the same 0–999 range, the same
            // activity requirement, and the same order of save then report.
            @Override
            public void onClick(View view) {

                final AppCompatActivity activity = (AppCompatActivity) context;

                NumberPickerBuilder npb = new NumberPickerBuilder();


                npb.setDecimalVisibility(View.INVISIBLE);
                npb.setPlusMinusVisibility(View.INVISIBLE);
                npb.setMaxNumber(new BigDecimal(999));
                npb.setMinNumber(new BigDecimal(0));
                npb.setFragmentManager(activity.getSupportFragmentManager());
                npb.setStyleResId(R.style.BetterPickersDialogFragment);
                npb.addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                    @Override
                    public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {


                        // Carton price is count times carton price: 2 cartons at "400" give 800.0;
                        // a zero count or a non-positive price stores 0.0.
                        if (number.intValue() > 0) {

                            double price = Double.parseDouble(skuData.getCartonPrice());

                            double cartonPrice = 0.0;
                            if (price > 0) {
                                cartonPrice = (number.intValue() * price);
                            }
                            data.setCartonPrice(cartonPrice);

                            skuViewHolder.getCarton().setText(number.intValue() + "");
                            data.setQuantityCartons(number.intValue());
                        } else {
                            skuViewHolder.getCarton().setText("0");
                            data.setCartonPrice(0);
                            data.setQuantityCartons(0);
                        }


                        // Re-derives the unit side from the unit field's text before setting the
                        // total, e.g. unit text "3" at a pack price of "50" adds 150.0 to the
                        // carton price.
                        if (skuViewHolder.getUnit().getText().toString().length() > 0) {

                            double price = Double.parseDouble(skuData.getPackPrice());

                            int quantity_unit = Integer.parseInt(skuViewHolder.getUnit().getText().toString());

                            double cartonPrice = 0.0;
                            if (price > 0) {
                                cartonPrice = price * quantity_unit;
                            }

                            data.setUnitPrice(cartonPrice);
                            data.setTotalAmount((cartonPrice + data.getCartonPrice()));
                            data.setQuantityUnits(quantity_unit);

                            skuViewHolder.getUnit().setText(quantity_unit + "");

                        } else {

                            skuViewHolder.getUnit().setText("0");

                            data.setUnitPrice(0);
                            data.setQuantityUnits(0);
                            skuViewHolder.getTv_total_price().setText("Total:" + data.getTotalAmount());

                        }

                        skuViewHolder.getTv_total_price().setText("Total:" + data.getTotalAmount());
                        // Saved only after both sides are set; the callback then receives
                        // aggregates read after the save.
                        new SpotSaleAnswerTableHelper(context).addRecord(data);
                        skuTotalPrice.onPriceUpdate(""+new SpotSaleAnswerTableHelper(context).getAllTargetAmount(moduleId+"",visitId),""+new SpotSaleAnswerTableHelper(context).getAllCartons(moduleId+"",visitId),""+new SpotSaleAnswerTableHelper(context).getAllUnits(moduleId+"",visitId));
                    }
                }).show();

            }
        });


    }



    /**
     * Must be called before the RecyclerView binds group rows, since group binding and collapseAll
     * dereference the manager.
     */
    public void setManager(RecyclerViewExpandableItemManager expandableItemManager) {
        this.manager = expandableItemManager;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {

    }

    /**
     * Clears every brand's expansion flag as well as collapsing each group, keeping the icons
     * consistent with the single group about to open.
     */
    private void collapseAll() {

        for (int i = 0; i < list.size(); i++) {
            manager.collapseGroup(i);
            list.get(i).setBrandExpand(false);

        }
    }

    /**
     * Returning false keeps the manager from toggling groups through its own touch handling,
     * leaving the group row click listener to expand and collapse them.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(CategoryViewHolder categoryViewHolder, int i, int i1, int i2, boolean b) {
        return false;
    }


}
