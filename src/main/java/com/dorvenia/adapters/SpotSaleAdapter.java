/*
 * Shows product categories as expandable groups, with each category's SKUs as child rows where a
 * spot sale is recorded by picking Unit or Carton and a quantity. Binding a child row reads any
 * saved answer for that SKU, module and visit to prefill the row, and builds a fresh answer object
 * that the row's listeners fill in. The type spinner and the quantity picker dialog each compute a
 * total as quantity times the SKU's pack or carton price, show it in the price field, save the
 * answer through the answer table helper and pass the summed amount to the SkuTotalPrice callback.
 * Group rows expand and collapse through the shared expandable item manager, so setManager must be
 * called before any group is bound or clicked.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.dorvenia.databases.SpotSaleAnswerTableHelper;
import com.dorvenia.dataclasses.SKUCategoryData;
import com.dorvenia.dataclasses.SKUData;
import com.dorvenia.dataclasses.SpotSaleAnswerBean;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.interfaces.SkuTotalPrice;
import com.dorvenia.psaudit.R;
import com.dorvenia.viewholder.CategoryViewHolder;
import com.dorvenia.viewholder.SpotSaleSkuViewHolder;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Adapter with two levels: groups are SKUCategoryData entries and children are their SKUData rows,
 * both read by position straight from the list.
 */
public class SpotSaleAdapter extends AbstractExpandableItemAdapter<CategoryViewHolder, SpotSaleSkuViewHolder> implements NumberPicker.OnValueChangeListener {

    /**
     * Backing data: a group position indexes this list, and a child position indexes the
     * category's SKU data. Each category also carries the expand flag that drives the group icon.
     */
    private final ArrayList<SKUCategoryData> list;
    private final Context context;
    /**
     * Set after construction through setManager, and read in onBindGroupViewHolder and
     * collapseAll, so those calls fail with a null manager until it is set.
     */
    private RecyclerViewExpandableItemManager manager;
    private static final String TAG = "SpotSaleRecycleAdapter";
    private SpotSaleAnswerTableHelper spotSaleAnswerTableHelper;
    private StoreData storeData;
    int SKU_Count = 0;
    /**
     * Kept as a string for the helper queries and parsed to an int for each new answer, so it must
     * hold digits or binding a child row throws NumberFormatException.
     */
    String visitId;
    int moduleId;

    /**
     * Receives the summed amount from getAllTargetAmount as a string, with two empty strings as
     * the other arguments.
     */
    SkuTotalPrice skuTotalPrice;

    /**
     * Keeps the caller's list reference, so expand flags set here are seen by anyone holding the
     * same category objects.
     */
    public SpotSaleAdapter(Context context, ArrayList<SKUCategoryData> list, StoreData storeData, String visitId, int module_Id, SkuTotalPrice skuTotalPrice) {
        this.list = list;
        spotSaleAnswerTableHelper = new SpotSaleAnswerTableHelper(context);
        this.storeData = storeData;
        this.visitId = visitId;
        this.moduleId = module_Id;
        this.context = context;
        this.skuTotalPrice = skuTotalPrice;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }


    @Override
    public int getChildCount(int groupPosition) {
        // The child count comes from countSKU, so getSKUData must accept every index below that
        // count.
        return list.get(groupPosition).countSKU();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids come from the category and SKU ids rather than from positions.
        return list.get(groupPosition).getCategoryId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return list.get(groupPosition).getSKUData(childPosition).getSkuId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // Both levels use one view type, so every group binds the category layout and every child
        // binds the spot sale SKU layout.
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public CategoryViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eachview_category, parent, false));
    }

    @Override
    public SpotSaleSkuViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new SpotSaleSkuViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eachview_spot_sale_sku, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(final CategoryViewHolder holder, final int groupPosition, int viewType) {
        // Captured as final so the click listener below updates this same category object.
        final SKUCategoryData grpData = list.get(groupPosition);

        holder.getTv_title().setText(grpData.getCategoryName());

        // Registered again on every group bind. The listener clears the flag of whichever group
        // the manager reports as collapsed, so the flag stays in step when the manager collapses a
        // group itself.
        manager.setOnGroupCollapseListener(new RecyclerViewExpandableItemManager.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition, boolean fromUser) {

                list.get(groupPosition).setCategoryExpand(false);

            }
        });

        // The icon follows the stored flag, not the manager's state: minus when expanded, the add
        // icon otherwise.
        if (grpData.isCategoryExpand()) {
            holder.getImageView().setImageResource(R.drawable.ic_minus);
        } else {
            holder.getImageView().setImageResource(android.R.drawable.ic_input_add);
        }

        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An expanded group collapses. A collapsed one first collapses every group and
                // then expands, so a click leaves at most this one group open.
                if (manager.isGroupExpanded(groupPosition)) {
                    manager.collapseGroup(groupPosition);
                    grpData.setCategoryExpand(false);

                } else {
                    collapseAll();
                    manager.expandGroup(groupPosition);
                    grpData.setCategoryExpand(true);

                }

            }
        });
    }

    @Override
    public void onBindChildViewHolder(final SpotSaleSkuViewHolder skuViewHolder, int groupPosition, int childPosition, int viewType) {
        final SKUData skuData = list.get(groupPosition).getSKUData(childPosition);

        skuViewHolder.getTvSku().setText(skuData.getSkuName());

        // Index 0 is a placeholder, 1 is Unit and 2 is Carton; the listeners test these indices,
        // so the order must stay the same.
        final String spinnerArray[] = {"Select Type", "Unit", "Carton"};
        ArrayAdapter<String> adapterType = new ArrayAdapter<>(context,
                R.layout.spinner_sku_type, spinnerArray);

        skuViewHolder.getSpType().setAdapter(adapterType);


        // A local helper that shadows the field of the same name; it is used only for the lookup
        // just below.
        final SpotSaleAnswerTableHelper spotSaleAnswerTableHelper = new SpotSaleAnswerTableHelper(context);

        // Null when no answer has been saved yet for this SKU, module and visit.
        final SpotSaleAnswerBean bean = spotSaleAnswerTableHelper.getAnswerBySkuId(skuData.getSkuId(), moduleId, visitId);
        // A new answer is built on each bind and shared by this row's spinner and picker
        // listeners, which fill in the quantities and prices before saving it.
        final SpotSaleAnswerBean data = new SpotSaleAnswerBean();

        data.setVisitId(Integer.parseInt(visitId));
        data.setModuleId(moduleId);
        data.setBrandId(skuData.getBrandId());
        data.setSKUId(skuData.getSkuId());

        //here we set the default item value for every item
        {
            // View holders are recycled, so every field is reset first. Without this, a row could
            // show the type, price or quantity of a different SKU.
            skuViewHolder.getSpType().setSelection(0);
            skuViewHolder.getEditPrice().setText("");
            skuViewHolder.getEditQuantity().setText("");
            skuViewHolder.getEditPrice().setEnabled(false);
        }


        Log.i(TAG, "bean: " + new Gson().toJson(bean));

        if (bean != null) {

            // Units win over cartons: a saved answer with units 3, unit price 45 and cartons 2
            // shows Unit, price "45" and quantity "3". The price shown is the stored line total,
            // not a per-item price.
            if (bean.getQuantityUnits() > 0) {
                skuViewHolder.getSpType().setSelection(1);
                skuViewHolder.getEditPrice().setText("" + bean.getUnitPrice());
                skuViewHolder.getEditQuantity().setText("" + bean.getQuantityUnits());

            } else if (bean.getQuantityCartons() > 0) {
                skuViewHolder.getSpType().setSelection(2);
                skuViewHolder.getEditPrice().setText("" + bean.getCartonPrice());
                skuViewHolder.getEditQuantity().setText("" + bean.getQuantityCartons());

            } else {

                //here we set the default item value for every item
                {
                    skuViewHolder.getSpType().setSelection(0);
                    skuViewHolder.getEditPrice().setText("");
                    skuViewHolder.getEditQuantity().setText("");

                }

            }
        }

        skuViewHolder.getSpType().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                //here we implement the editing features for every item
                if (position != 0) {

                    skuViewHolder.getEditQuantity().setEnabled(true);
                    skuViewHolder.getEditPrice().setEnabled(true);

                    // Reports the current saved total right away, before any new save, whenever a
                    // type is chosen.
                    skuTotalPrice.onPriceUpdate("" + new SpotSaleAnswerTableHelper(context).getAllTargetAmount("" + moduleId, visitId), "", "");

                    // Unit case: quantity "4" and pack price "25" give 4 * 25 = 100, stored as
                    // both TotalAmount and UnitPrice and shown in the price field, with cartons
                    // set to 0. A pack price of zero or below leaves the total at 0, and a pack
                    // price that is not a number throws NumberFormatException.
                    if (skuViewHolder.getSpType().getSelectedItemPosition() == 1) {

                        if (skuViewHolder.getEditQuantity().getText().toString().length() > 0) {

                            int auditing = Integer.parseInt(skuViewHolder.getEditQuantity().getText().toString());

                            int costPrice = Integer.parseInt(skuData.getPackPrice());


                            int total_gross = 0;

                            if (costPrice > 0) {
                                total_gross = auditing * costPrice;
                            }


                            data.setTotalAmount(total_gross);
                            data.setUnitPrice(total_gross);

                            skuViewHolder.getEditPrice().setText("" + total_gross);

                            data.setQuantityUnits(auditing);
                            data.setQuantityCartons(0);

                        }

                    } else if (skuViewHolder.getSpType().getSelectedItemPosition() == 2) {
                        if (skuViewHolder.getEditQuantity().getText().toString().length() > 0) {

                            int auditing = Integer.parseInt(skuViewHolder.getEditQuantity().getText().toString());

                            int costPrice = Integer.parseInt(skuData.getCartonPrice());


                            int total_gross = 0;

                            if (costPrice > 0) {
                                total_gross = auditing * costPrice;
                            }

                            data.setTotalAmount(total_gross);
                            data.setCartonPrice(total_gross);

                            data.setQuantityCartons(auditing);

                            skuViewHolder.getEditPrice().setText("" + total_gross);
                            data.setQuantityUnits(0);


                        }

                    }

                    // save the answer once both quantity and price are filled in
                    if (skuViewHolder.getEditQuantity().getText().toString().length() > 0 && skuViewHolder.getEditPrice().getText().toString().length() > 0) {
                        // When a quantity is present, the branches above always write a price,
                        // even "0", so in practice the answer is saved whenever a type and a
                        // quantity are both set.
                        new SpotSaleAnswerTableHelper(context).addRecord(data);


                        {//here we calculate the total target for every item
                            // Asks the helper again after saving so the callback gets a sum that
                            // includes this row.
                            skuTotalPrice.onPriceUpdate("" + new SpotSaleAnswerTableHelper(context).getAllTargetAmount("" + moduleId, visitId), "", "");

                        }

                    }

                } else {

                    skuViewHolder.getEditQuantity().setEnabled(false);
                    skuViewHolder.getEditPrice().setEnabled(false);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        skuViewHolder.getEditQuantity().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast requires the adapter to be built with an AppCompatActivity as its
                // context; any other context throws ClassCastException on click.
                AppCompatActivity activity = (AppCompatActivity) context;

                // The picker allows only whole numbers from 1 to 999, with the sign and decimal
                // controls hidden.
                new NumberPickerBuilder()
                        .setDecimalVisibility(View.INVISIBLE)
                        .setPlusMinusVisibility(View.INVISIBLE)
                        .setMaxNumber(new BigDecimal(999))
                        .setMinNumber(new BigDecimal(1))
                        .setFragmentManager(activity.getSupportFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                            @Override
                            public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {

                                // The quantity text is written first so the length checks below
                                // see it as filled in.
                                skuViewHolder.getEditQuantity().setText("" + number.intValue());


                                if (skuViewHolder.getSpType().getSelectedItemPosition() == 1) {

                                    if (skuViewHolder.getEditQuantity().getText().toString().length() > 0) {

                                        // Same calculation as the spinner's Unit case, but it uses
                                        // the picked number directly, so 5 picked at pack price
                                        // "20" gives 100.
                                        int costPrice = Integer.parseInt(skuData.getPackPrice());

                                        int total_gross = 0;

                                        if (costPrice > 0) {
                                            total_gross = number.intValue() * costPrice;
                                        }

                                        data.setUnitPrice(total_gross);
                                        data.setTotalAmount(total_gross);
                                        skuViewHolder.getEditPrice().setText("" + total_gross);

                                        data.setQuantityUnits(number.intValue());
                                        data.setQuantityCartons(0);

                                    }

                                } else if (skuViewHolder.getSpType().getSelectedItemPosition() == 2) {
                                    if (skuViewHolder.getEditQuantity().getText().toString().length() > 0) {


                                        // Carton case: 3 picked at carton price "150" gives 450,
                                        // stored as CartonPrice and TotalAmount, with units set to
                                        // 0.
                                        int costPrice = Integer.parseInt(skuData.getCartonPrice());


                                        int total_gross = 0;

                                        if (costPrice > 0) {
                                            total_gross = number.intValue() * costPrice;

                                        }

                                        data.setCartonPrice(total_gross);
                                        data.setTotalAmount(total_gross);

                                        data.setQuantityCartons(number.intValue());

                                        skuViewHolder.getEditPrice().setText("" + total_gross);
                                        data.setQuantityUnits(0);

                                    }

                                }

                                // save the answer once a type is chosen and quantity and price are filled in
                                if (skuViewHolder.getSpType().getSelectedItemPosition() > 0
                                        && skuViewHolder.getEditQuantity().getText().toString().length() > 0 && skuViewHolder.getEditPrice().getText().toString().length() > 0) {
                                    // Saves the same answer object the spinner listener uses, so
                                    // the last action on this row decides the quantities that are
                                    // stored.
                                    new SpotSaleAnswerTableHelper(context).addRecord(data);


                                    {//here we calculate the total target for every item
                                        // Sends the refreshed sum after the save so the total
                                        // includes this row's new amount.
                                        skuTotalPrice.onPriceUpdate("" + new SpotSaleAnswerTableHelper(context).getAllTargetAmount("" + moduleId, visitId), "", "");

                                    }

                                }

                            }
                        }).show();
            }
        });
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(CategoryViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Returning false keeps the manager from toggling groups on its own, so groups expand and
        // collapse only through the click listener set in onBindGroupViewHolder.
        return false;
    }

    /**
     * Must be called before the adapter binds groups, because binding registers a listener on this
     * manager.
     */
    public void setManager(RecyclerViewExpandableItemManager manager) {
        this.manager = manager;
    }


    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {

    }

    /**
     * Collapses each group and clears its flag so the icons match. It runs before a group expands,
     * which is how only one group stays open.
     */
    private void collapseAll() {
        for (int i = 0; i < list.size(); i++) {

            manager.collapseGroup(i);
            list.get(i).setCategoryExpand(false);

        }
    }

}
