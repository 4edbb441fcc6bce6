/*
 * Shows SKU categories as expandable groups, with an availability switch and a count field for
 * each SKU, and writes every change straight to the OSA table for this visit and module. Binding a
 * child reads the row's saved answer into a VisitOSAData and parks it in the row's root-view tag.
 * The listeners, attached once per holder, read that tag to know which SKU they are editing.
 * Expanding and collapsing go through the RecyclerViewExpandableItemManager handed in by
 * setManager, which must be called before any group header is tapped.
 */
package com.dorvenia.adapters;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.dorvenia.databases.OSATableHelper;
import com.dorvenia.dataclasses.SKUCategoryData;
import com.dorvenia.dataclasses.SKUData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.VisitOSAData;
import com.dorvenia.psaudit.R;
import com.dorvenia.viewholder.CategoryViewHolder;
import com.dorvenia.viewholder.SKUViewHolder;

import java.util.ArrayList;

public class OSARecycleAdapter extends AbstractExpandableItemAdapter<CategoryViewHolder, SKUViewHolder> {

    /**
     * Groups in display order. Group and child positions index straight into this list and into
     * each category's SKU list.
     */
    private final ArrayList<SKUCategoryData> list;
    private OSATableHelper osaTableHelper;
    private RecyclerViewExpandableItemManager manager;
    String visitId;
    int moduleId;

    public OSARecycleAdapter(Activity activity, ArrayList<SKUCategoryData> list, StoreData storeData, String visitId, int moduleId, int skuCountDefault) {
        this.list = list;
        this.visitId = visitId;
        this.moduleId = moduleId;
        osaTableHelper = new OSATableHelper(activity);
        // the expandable item manager needs stable ids
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A group's child count is its SKU count, so a category with no SKUs expands to nothing.
        return list.get(groupPosition).countSKU();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return list.get(groupPosition).getCategoryId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return list.get(groupPosition).getSKUData(childPosition).getSkuId();
    }

    @Override
    public CategoryViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eachview_category, parent, false));
    }

    @Override
    public SKUViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        final SKUViewHolder holder = new SKUViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eachview_osa_sku, parent, false));

        // The row's answer travels in the root view's tag, so the listeners are set once per holder.
        holder.getS_availability().setOnCheckedChangeListener((button, checked) -> {
            VisitOSAData data = (VisitOSAData) holder.getRootView().getTag();
            // Returns early when no data is bound yet or the switch already matches the stored
            // value. During bind the tag is null, so the programmatic setChecked writes nothing.
            if (data == null || data.isAvailable() == checked) return;
            data.setAvailable(checked);
            // Persists the new availability at once; there is no separate save step.
            osaTableHelper.update(data);
            // The count controls are shown only while the SKU is marked available.
            holder.getCont().setVisibility(checked ? View.VISIBLE : View.GONE);
        });
        // The plus and minus buttons only rewrite the text; the TextWatcher below then saves the
        // new count, so typed and tapped changes are stored the same way.
        holder.getBtn_add().setOnClickListener(view -> setCount(holder, count(holder) + 1));
        // Minus stops at zero: a count of 0 stays 0, and 3 becomes 2.
        holder.getBtn_sub().setOnClickListener(view -> setCount(holder, Math.max(0, count(holder) - 1)));
        holder.getEt_count().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                VisitOSAData data = (VisitOSAData) holder.getRootView().getTag();
                // Skips the write when the field already equals the stored count, so setting the
                // same number again writes nothing.
                if (data == null || count(holder) == data.getSKUcount()) return;
                data.setSKUcount(count(holder));
                // Saves the count through updateSkuCount, passing this adapter's module id.
                osaTableHelper.updateSkuCount(data, moduleId);
            }
        });
        return holder;
    }

    private int count(SKUViewHolder holder) {
        String text = holder.getEt_count().getText().toString().trim();
        // Blank or whitespace-only text counts as 0, and " 12 " reads as 12.
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    private void setCount(SKUViewHolder holder, int count) {
        // Writes the number as text, so 4 becomes "4", which fires afterTextChanged and saves it.
        holder.getEt_count().setText(count + "");
    }

    @Override
    public void onBindGroupViewHolder(final CategoryViewHolder holder, final int groupPosition, int viewType) {
        final SKUCategoryData grpData = list.get(groupPosition);

        // The title carries the SKU count; a category of 5 SKUs reads "Name (5)".
        holder.getTv_title().setText(grpData.getCategoryName() + " (" + grpData.countSKU() + ")");
        // Shows the minus icon while the category's stored expand flag is set, and the plus icon
        // otherwise.
        holder.getImageView().setImageResource(grpData.isCategoryExpand() ? R.drawable.ic_minus : android.R.drawable.ic_input_add);

        // groupPosition is captured at bind time. The manager's state decides which way to toggle,
        // and the bean's flag is kept in step so a later rebind draws the matching icon.
        holder.getRootView().setOnClickListener(view -> {
            if (manager.isGroupExpanded(groupPosition)) {
                manager.collapseGroup(groupPosition);
                grpData.setCategoryExpand(false);
            } else {
                manager.expandGroup(groupPosition);
                grpData.setCategoryExpand(true);
            }
            holder.getImageView().setImageResource(grpData.isCategoryExpand() ? R.drawable.ic_minus : android.R.drawable.ic_input_add);
        });
    }

    @Override
    public void onBindChildViewHolder(final SKUViewHolder holder, int groupPosition, int childPosition, int viewType) {
        final SKUData skuData = list.get(groupPosition).getSKUData(childPosition);

        // A fresh VisitOSAData is built for each bind from two table reads keyed by visit, SKU and
        // module.
        VisitOSAData data = new VisitOSAData();
        data.setVisitId(visitId);
        data.setSkuId(skuData.getSkuId());
        data.setModuleId(moduleId);
        data.setAvailable(osaTableHelper.getAvailability(visitId, skuData.getSkuId(), moduleId));
        data.setSKUcount(osaTableHelper.getCount(visitId, skuData.getSkuId(), moduleId));

        // Clearing the tag first makes both listeners ignore the programmatic setChecked and
        // setText below. Otherwise a recycled holder still tagged with the previous SKU would copy
        // this SKU's values into that one.
        holder.getRootView().setTag(null);
        holder.getTv_title().setText(skuData.getSkuName());
        holder.getS_availability().setChecked(data.isAvailable());
        holder.getEt_count().setText(data.getSKUcount() + "");
        holder.getCont().setVisibility(data.isAvailable() ? View.VISIBLE : View.GONE);
        // Only from here on do user edits reach this SKU's data.
        holder.getRootView().setTag(data);
    }

    /**
     * Must run before a group header is clicked, since the header listener calls the manager
     * directly.
     */
    public void setManager(RecyclerViewExpandableItemManager manager) {
        this.manager = manager;
    }

    /**
     * Returning false keeps the item manager from toggling groups on its own, so the header's
     * click listener is the only way a group expands or collapses.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(CategoryViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }
}
