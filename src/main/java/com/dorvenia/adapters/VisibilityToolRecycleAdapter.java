/*
 * Builds each row by hand under the row's VisibilityToolItemsBean question as a title. Below the
 * title come entries for every item from getAllVisibilityItems: a label plus a Switch for question
 * type 1, or an EditText otherwise. Each getView reloads the full item list, so every row shows
 * the same questions under its own title. Toggling a switch writes a VisibilityData record with
 * the store's visit id, answer 1 or 0 and the switch's id through VisibilityTableHelper. A
 * recycled row has its dynamic views removed before it is rebuilt.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.VisibilityTableHelper;
import com.dorvenia.databases.VisibilityToolItemsTableHelper;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.VisibilityData;
import com.dorvenia.dataclasses.db.VisibilityToolItemsBean;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class VisibilityToolRecycleAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<VisibilityToolItemsBean> list;
    private StoreData storeData;
    /**
     * Shared field reassigned on every getView, so it holds whatever the latest call loaded.
     */
    ArrayList<VisibilityToolItemsBean> visibilityList;

    private VisibilityToolItemsTableHelper visibilityToolItemsTableHelper;
    private VisibilityTableHelper visibilityTableHelper;
    LinearLayout parentLayout;
    private VisibilityToolItemsBean visibilityToolItemsBean;

    public VisibilityToolRecycleAdapter(Context context, ArrayList<VisibilityToolItemsBean> list, StoreData storeData) {
        this.context = context;
        this.list = list;
        this.storeData = storeData;
        visibilityToolItemsTableHelper = new VisibilityToolItemsTableHelper(context);
        visibilityTableHelper = new VisibilityTableHelper(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and every id is 0, so callers must read list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final VisibilityToolItemsBean data = list.get(position);
        // If the query throws one of the two caught exceptions, the empty list stays in place and
        // no question entries are built. A null result skips the loop through the null check
        // below.
        visibilityList = new ArrayList<>();
        try {
            visibilityList = visibilityToolItemsTableHelper.getAllVisibilityItems();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        final ViewHolder mHolder = new ViewHolder();
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.eachview_proposition, parent, false);
            new SetFont().setFont(context, (ViewGroup) view);
        } else {
            // On reuse, the tag's holder title is the first dynamic child from the last build.
            // Removing from its index to the end drops the title and all question entries, and
            // anything before it in the layout stays. With the title at index 2 of 5 children, 3
            // views are removed.
            parentLayout = view.findViewById(R.id.parentLinearLayPrepos);
            int start = parentLayout.indexOfChild(((ViewHolder) view.getTag()).title);
            parentLayout.removeViews(start, parentLayout.getChildCount() - start);
        }

            parentLayout = view.findViewById(R.id.parentLinearLayPrepos);
            // A new ViewHolder each call; after building, it references the title and the last
            // question's views, and only the title is read on the next reuse.
            mHolder.title = new TextView(context);

            mHolder.title.setText(data.getQuestion());
            mHolder.title.setTextColor(Color.WHITE);
            mHolder.title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mHolder.title.setPadding(5, 5, 5, 5);
            mHolder.title.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // Gravity.CENTER | Gravity.CENTER is simply centered.
            mHolder.title.setGravity(Gravity.CENTER | Gravity.CENTER);
            mHolder.title.setTextSize(18f);

            parentLayout.addView(mHolder.title);

            // Each pass overwrites the holder's itemsLayout, label and control fields with the
            // views for question i.
            if (visibilityList != null)
                for (int i = 0; i < visibilityList.size(); i++) {
                    // Label and control are added to this frame without their own layout params,
                    // so they share its area. Their left and right gravity keeps the question text
                    // and the control apart.
                    mHolder.itemsLayout = new FrameLayout(context);
                    mHolder.itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    mHolder.tvQuestion = new TextView(context);
                    mHolder.tvQuestion.setText(visibilityList.get(i).getQuestion());
                    mHolder.tvQuestion.setTextColor(Color.BLACK);
                    mHolder.tvQuestion.setGravity(Gravity.LEFT);

                    if (visibilityList.get(i).getQuestionType() == 1) {
                        mHolder.swQestinSwitch = new Switch(context);
                        // The view id is the tool's module id, so the listener reads it back
                        // through compoundButton.getId(). The same ids appear in every row because
                        // each row builds the same questions.
                        mHolder.swQestinSwitch.setId(visibilityList.get(i).getModuleVisibiityToolId());
                        mHolder.swQestinSwitch.setTextColor(Color.BLACK);
                        mHolder.swQestinSwitch.setGravity(Gravity.RIGHT);
                        mHolder.swQestinSwitch.setTextOff("No");
                        mHolder.swQestinSwitch.setTextOn("Yes");
                        mHolder.swQestinSwitch.setOnCheckedChangeListener(null);
                    } else {
                        mHolder.etQuestion = new EditText(context);
                        mHolder.etQuestion.setId(visibilityList.get(i).getModuleVisibiityToolId());
                        mHolder.etQuestion.setTextColor(Color.BLACK);
                        mHolder.etQuestion.setGravity(Gravity.RIGHT);
                        mHolder.etQuestion.setHint("Write here");
                    }

            mHolder.itemsLayout.addView(mHolder.tvQuestion);

            if (visibilityList.get(i).getQuestionType() == 1) {
                mHolder.itemsLayout.addView(mHolder.swQestinSwitch);
                // The listener captures this row's bean and storeData and calls insert once per
                // toggle, with answer 1 when checked and 0 when not.
                mHolder.swQestinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        VisibilityData visibilityData = new VisibilityData();
                        visibilityData.setVisitId(storeData.getVisitId());
                        visibilityData.setVisibiityAnswer(b ? 1 : 0);
                        visibilityData.setModuleVisibiityToolId(compoundButton.getId());
                        // Records the toggled switch's id on this row's bean as well.
                        data.setModuleVisibiityToolId(compoundButton.getId());
                        visibilityTableHelper.insert(visibilityData);
                    }
                });

            } else mHolder.itemsLayout.addView(mHolder.etQuestion);

            parentLayout.addView(mHolder.itemsLayout);
                }
            // Tagging after the build lets the next reuse find this title and clear from it
            // onward.
            view.setTag(mHolder);

        final ViewHolder holder = (ViewHolder) view.getTag();


        return view;
    }

    class ViewHolder {
        HorizontalScrollView hr;

        TextView title;
        FrameLayout itemsLayout;
        TextView tvQuestion;
        EditText etQuestion;

        Switch swQestinSwitch;
    }

}
