/*
 * Shows one card per POGData category and fills each card with a question row for every planogram
 * item of that module and category. Each answer is saved to the POG table as soon as its widget
 * changes. onBindViewHolder loads the items, points the shared pgBean at each item's module
 * planogram id in turn, reads the stored answer and shows one of four containers according to the
 * question type. Listeners restore pgBean's ids from the widget's tag before addRecord, because
 * the same bean serves every row of the card. Each position is its own view type, so holders are
 * reused only for their own position.
 */
package com.dorvenia.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.customclasses.InputFilterMinMax;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ModulePlanogramItemsTableHelper;
import com.dorvenia.databases.ModulePlanogramQuesItemsTableHelper;
import com.dorvenia.databases.POGTableHelper;
import com.dorvenia.dataclasses.ModulePlanogramQuesItemBean;
import com.dorvenia.dataclasses.POGData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.ModulePlangramItemsBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;
import java.util.Calendar;

public class POGRecyclerAdapter extends RecyclerView.Adapter<POGRecyclerAdapter.POGViewHolder> {
    /**
     * Source of the planogram items listed under each category card.
     */
    ModulePlanogramItemsTableHelper modulePlanogroamItemsTableHelper;
    /**
     * Module whose items and answers this adapter handles; it is copied into pgBean before every
     * save.
     */
    int moduleId;
    /**
     * Reads stored answers and writes each change through addRecord or clearAnswerByPOGId.
     */
    private POGTableHelper pogTableHelper;
    Activity context;

    /**
     * Overwritten on every bind with the items of the category being bound, so it only describes
     * the most recently bound card.
     */
    ArrayList<ModulePlangramItemsBean> plangramList;
    /**
     * One entry per card; its size is the item count.
     */
    ArrayList<POGData> pogDatasList;
    private StoreData storeData;

    /**
     * Creates both table helpers with the activity as context and logs the incoming list as JSON.
     * Stable ids are turned on, with getItemId supplying the position as the id.
     */
    public POGRecyclerAdapter(final Activity context, ArrayList<POGData> pogDatasList, StoreData storeData, int moduleId) {
        this.context = context;
        this.moduleId = moduleId;
        this.pogDatasList = pogDatasList;
        Log.i("-------", "POGAdapterNew: " + new Gson().toJson(this.pogDatasList));
        this.storeData = storeData;
        modulePlanogroamItemsTableHelper = new ModulePlanogramItemsTableHelper(context);
        pogTableHelper = new POGTableHelper(context);
        setHasStableIds(true);
    }

    @Override
    public POGViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        View pogLay = LayoutInflater.from(parent.getContext()).inflate(R.layout.eachview_pog, parent, false);
        return new POGViewHolder(pogLay);
    }

    @Override
    public void onBindViewHolder(POGViewHolder holder, final int position) {
        Log.i("====", "getView start: " + System.currentTimeMillis());

        final POGData pgBean = pogDatasList.get(position);
        // Loads the items for this module and the card's category; a null result leaves the card
        // with only its title and instruction view.
        plangramList = modulePlanogroamItemsTableHelper.getPOGItmsByMudulelandCatId(moduleId, pgBean.getCategoryId());

        // A new title view is made on every bind and replaces the one the holder looked up in its
        // constructor.
        holder.title = new TextView(context);
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(pgBean.getCategoryName());
        holder.title.setTextColor(Color.parseColor("#333333"));
        holder.title.setPadding(5, 5, 5, 5);
        holder.title.setGravity(Gravity.CENTER);
        holder.title.setTextSize(18);
        holder.title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Clearing first keeps a rebind of the same holder from stacking a second copy of the
        // title and question rows.
        holder.parentLayout.removeAllViews();
        holder.parentLayout.addView(holder.title);
        View v = new InstructionManagment(context)
                .getGeneratedView(moduleId, pgBean.getCategoryId());
        // A generated view that carries a tag is left out of the card.
        if (v.getTag() == null)
            holder.parentLayout.addView(v);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        if (plangramList != null)
            for (int i = 0; i < plangramList.size(); i++) {
                // Every item gets its own FrameLayout, appended to parentLayout after the switch,
                // so the card grows by one row per item.
                holder.itemsLayout = new FrameLayout(context);
                holder.itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                holder.itemsLayout.setPadding(5, 5, 5, 5);

                View itemLay_streachersRcView = null;


                // Each item inflates a fresh optional_ques_lay; the view holder built on it gives
                // access to its four answer containers and their widgets.
                itemLay_streachersRcView = inflater.inflate(R.layout.optional_ques_lay, null);
                final POGAdapterNew.ViewHolder_items viewHolder = new POGAdapterNew.ViewHolder_items(itemLay_streachersRcView);

                Log.i("----", "CatId : " + i + " -- " + plangramList.get(i).getCategoryId() + "---" + pgBean.getCategoryName());
                // pgBean now stands for item i, so getSingleRecord in the branches below reads
                // this item's saved answer; the next item overwrites the id again.
                pgBean.setModulePlanogramId(plangramList.get(i).getModulePlanogramId());

                // inst_cont is emptied for each item, so after the loop it holds only the
                // instruction view of the last item.
                holder.inst_cont.removeAllViews();
                View instView = new InstructionManagment(context)
                        .getGeneratedView(moduleId, plangramList.get(i).getCategoryId());
                holder.inst_cont.addView(instView);
                Log.i("-----", "getView: " + plangramList.get(i).getQuestionTypeId());

                pgBean.setModuleId(moduleId);

                final int finalI = i;

                // The question type picks the widget: 7 seek bar, 5 phone-keypad text, 1 text, 3
                // yes/no switch, 2 spinner, 4 date. Any other type still adds the row, but no
                // container is made visible here.
                switch (plangramList.get(i).getQuestionTypeId()) {


                    case 7:
                        String pogAns = pogTableHelper.getSingleRecord(pgBean).getPOGAnswer();
                        viewHolder.con4.setVisibility(View.VISIBLE);
                        final String qust = plangramList.get(i).getQuestion();
                        viewHolder.tvQuestion4.setText(qust + "\nValue: " + "0");
                        // the seek bar works in tenths of the answer value
                        viewHolder.mySb.setMax(10 * Integer.parseInt(plangramList.get(i).getOption1()));
                        // A null answer leaves the label at Value: 0; an empty one shows an empty
                        // value and sets no progress.
                        if (pogAns != null) {
                            viewHolder.tvQuestion4.setText(qust + "\nValue: " + pogAns);
                            if (!pogAns.isEmpty()) {
                                // The stored answer is scaled back to tenths and rounded. With
                                // option1 "5" the max is 50, and an answer "2.5" becomes progress
                                // 25. A result of 0 skips setProgress.
                                int sbProg = (int) Math.round(Double.parseDouble(pogAns) * 10);
                                if (sbProg != 0)
                                    viewHolder.mySb.setProgress(sbProg);
                            }
                        }
                        // The tag carries this item's module planogram id so the listener can
                        // restore it on pgBean, whose id moves on to later items.
                        viewHolder.mySb.setTag(plangramList.get(i).getModulePlanogramId());
                        viewHolder.mySb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Only logs while dragging; nothing is saved until the touch ends.
                                if (fromUser)
                                    Log.i("===", "onProgressChanged: " + ((double) progress) / 10);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                {
                                    // Saves once per drag: progress 37 is shown and stored as
                                    // "3.7".
                                    double x = seekBar.getProgress();
                                    x = x / 10;
                                    viewHolder.tvQuestion4.setText(qust + "\nValue: " + x);
                                    pgBean.setModulePlanogramId(Integer.parseInt(viewHolder.mySb.getTag().toString()));
                                    pgBean.setPOGAnswer(String.valueOf(x));
                                    pgBean.setModuleId(moduleId);
                                    pogTableHelper.addRecord(pgBean);
                                }
                            }
                        });
                        break;
                    case 5:
                        viewHolder.con3.setVisibility(View.VISIBLE);
                        viewHolder.tvQuestion3.setText(plangramList.get(i).getQuestion());
                        // The phone input type brings up a dial-pad keyboard for this numeric
                        // answer.
                        viewHolder.etText.setInputType(InputType.TYPE_CLASS_PHONE);
                        final String pogAns3 = pogTableHelper.getSingleRecord(pgBean).getPOGAnswer();
                        viewHolder.etText.setTag(plangramList.get(i).getModulePlanogramId());

                        viewHolder.etText.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999.9999")});
                        viewHolder.etText.setHint("Enter number here");

                        // A stored "0" shows as an empty field so the hint appears. The text is
                        // set before the watcher is attached, so restoring it does not trigger a
                        // save.
                        viewHolder.etText.setText(pogAns3.equals("0") ? "" : pogAns3);
                        viewHolder.etText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                {
                                    {
                                        // Every keystroke saves the whole current text. When the
                                        // field becomes empty, the record is written and then its
                                        // answer is cleared.
                                        pgBean.setModulePlanogramId(Integer.parseInt(viewHolder.etText.getTag().toString()));
                                        pgBean.setPOGAnswer(s.toString());
                                        pgBean.setModuleId(moduleId);
                                        {
                                            pogTableHelper.addRecord(pgBean);
                                            if (s.length() == 0)
                                                pogTableHelper.clearAnswerByPOGId(pgBean);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        break;


                    case 1:

                        viewHolder.con3.setVisibility(View.VISIBLE);
                        viewHolder.tvQuestion3.setText(plangramList.get(i).getQuestion());
                        final String pogAns3_1 = pogTableHelper.getSingleRecord(pgBean).getPOGAnswer();
                        viewHolder.etText.setTag(plangramList.get(i).getModulePlanogramId());

                        // Same restore rule as the numeric branch: "0" shows as empty, and the
                        // watcher is attached afterwards so restoring writes nothing. No filter or
                        // input type is set in this branch.
                        viewHolder.etText.setText(pogAns3_1.equals("0") ? "" : pogAns3_1);
                        viewHolder.etText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                {
                                    {
                                        // Saves on every keystroke like the numeric branch,
                                        // clearing the stored answer once the text is empty.
                                        pgBean.setModulePlanogramId(Integer.parseInt(viewHolder.etText.getTag().toString()));
                                        pgBean.setPOGAnswer(s.toString());
                                        pgBean.setModuleId(moduleId);
                                        {
                                            pogTableHelper.addRecord(pgBean);
                                            if (s.length() == 0)
                                                pogTableHelper.clearAnswerByPOGId(pgBean);
                                        }
                                    }
                                }
                            }


                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                        break;

                    case 3:
                        viewHolder.con1.setVisibility(View.VISIBLE);
                        viewHolder.tvQuestion1.setText(plangramList.get(i).getQuestion());
                        viewHolder.swBtn.setTextOff("No");
                        viewHolder.swBtn.setTextOn("Yes");
                        // Answers are stored as "1" and "0", and only "1" checks the switch. The
                        // listener is attached after setChecked so restoring does not save.
                        final String swVal3 = pogTableHelper.getSingleRecord(pgBean).getPOGAnswer();
                        viewHolder.swBtn.setTag(plangramList.get(i).getModulePlanogramId());

                        if (swVal3.equals("1"))
                            viewHolder.swBtn.setChecked(true);
                        viewHolder.swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // The item id comes from the switch's tag, not from pgBean, whose
                                // id belongs to whichever item was set last.
                                pgBean.setModulePlanogramId(Integer.parseInt(buttonView.getTag().toString()));
                                pgBean.setPOGAnswer((isChecked ? "1" : "0"));
                                pgBean.setModuleId(moduleId);
                                {
                                    pogTableHelper.addRecord(pgBean);
                                }
                            }
                        });
                        break;

                    case 2:
                        viewHolder.con2.setVisibility(View.VISIBLE);


                        ModulePlanogramQuesItemsTableHelper modulePlanogramQuesItemsTableHelper = new ModulePlanogramQuesItemsTableHelper(context);
                        // Options are looked up by pgBean's current module planogram id, which is
                        // item i's at this point.
                        ArrayList<ModulePlanogramQuesItemBean> dealIts = modulePlanogramQuesItemsTableHelper.getPOGItemsByItemId(pgBean.getModulePlanogramId());
                        // With no option rows, the spinner gets no adapter and its question text
                        // is not set, though its container is already visible.
                        if (dealIts != null) {


                            final ArrayList<String> ops = new ArrayList<>();
                            // Index 0 is a placeholder, so stored options start at index 1. Option
                            // texts that are null or the word null are skipped.
                            ops.add("[Select]");
                            for (ModulePlanogramQuesItemBean y :
                                    dealIts) {
                                if (y.getOptionText() != null) {
                                    if (!y.getOptionText().equalsIgnoreCase("null")) {
                                        ops.add(y.getOptionText());
                                    }
                                }

                            }


                            final String pogAns2 = pogTableHelper.getSingleRecord(pgBean).getPOGAnswer();

                            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, ops);
                            viewHolder.spAns.setAdapter(adapter);
                            int siPos2 = 0;
                            // Matching ignores case and the last match wins; with no match the
                            // placeholder stays selected. For example, with ops [Select], Yes, No
                            // and a stored "no", index 2 is selected.
                            for (int j = 0; j < ops.size(); j++) {

                                Log.e("===", "Not found: " + ops.get(j));
                                if (ops.get(j).equalsIgnoreCase(pogAns2)) {

                                    Log.e("===", "found: " + ops.get(j));
                                    siPos2 = j;
                                }
                            }
                            viewHolder.spAns.setSelection(siPos2);
                            viewHolder.spAns.setTag(plangramList.get(i).getModulePlanogramId());
                            viewHolder.spAns.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {

                                    // A real option is saved as its text. Choosing the placeholder
                                    // clears the stored answer only while pgBean still points at
                                    // this spinner's item.
                                    if (arg2 != 0) {
                                        pgBean.setModulePlanogramId(Integer.parseInt(viewHolder.spAns.getTag().toString()));
                                        pgBean.setPOGAnswer(ops.get(arg2));
                                        pgBean.setModuleId(moduleId);
                                        {
                                            pogTableHelper.addRecord(pgBean);
                                        }
                                    } else {
                                        if (Integer.parseInt(viewHolder.spAns.getTag().toString()) == pgBean.getModulePlanogramId())
                                            pogTableHelper.clearAnswerByPOGId(pgBean);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            viewHolder.tvQuestion2.setText(plangramList.get(i).getQuestion());


                        }
                        break;

                    case 4:

                        // The picker opens on the current date, read once when the row is bound.
                        Calendar cl = Calendar.getInstance();

                        final int day = cl
                                .get(Calendar.DATE);
                        final int mYear = cl
                                .get(Calendar.YEAR);
                        final int month = cl
                                .get(Calendar.MONTH);
                        viewHolder.con3.setVisibility(View.VISIBLE);
                        viewHolder.tvQuestion3.setText(plangramList.get(i).getQuestion());

                        final String swVal4 = pogTableHelper.getSingleRecord(pgBean).getPOGAnswer();
                        // A stored "0" shows as empty so the hint appears.
                        viewHolder.etText.setText(swVal4.equals("0") ? "" : swVal4);
                        viewHolder.etText.setHint("Tap to select date");
                        // The tag is a string here but an int in the other branches; parseInt of
                        // toString reads both.
                        viewHolder.etText.setTag("" + plangramList.get(i)
                                .getModulePlanogramId());
                        // Not focusable, so a tap runs the click listener and opens the picker
                        // instead of a keyboard.
                        viewHolder.etText.setFocusable(false);
                        viewHolder.etText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DatePickerDialog.OnDateSetListener dpd = new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

                                        pgBean.setModulePlanogramId(Integer.parseInt(viewHolder.etText.getTag().toString()));
                                        // Stored as day-month-year without zero padding, with the
                                        // zero-based month shifted up by one: dayOfMonth 5 and
                                        // monthOfYear 2 give "5-3-" followed by the year.
                                        pgBean.setPOGAnswer((dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));
                                        pgBean.setModuleId(moduleId);
                                        Log.d("@DatePickerDialog", "Time:" + mYear);


                                        viewHolder.etText.setText((dayOfMonth + "-" + (monthOfYear + 1) + "-" + year));
                                        {
                                            pogTableHelper.addRecord(pgBean);
                                        }

                                    }
                                };
                                DatePickerDialog dpd_ = new DatePickerDialog(context, dpd, mYear, month, day);
                                dpd_.show();
                            }
                        });
                        break;
                }

                // The row is added even for question types with no matching case.
                holder.itemsLayout.addView(itemLay_streachersRcView);
                holder.parentLayout.addView(holder.itemsLayout);
            }
        Log.i("====", "getView end: " + System.currentTimeMillis());
    }

    @Override
    public int getItemCount() {
        // One card per POGData entry.
        return pogDatasList.size();
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the stable id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position a separate view type. RecyclerView therefore
        // only hands a recycled holder back to the position it was created for.
        return position;
    }

    /**
     * Holds a card's container views; title and itemsLayout are replaced during each bind.
     */
    public class POGViewHolder extends RecyclerView.ViewHolder {
        LinearLayout parentLayout, inst_cont;
        TextView tvQuestion;
        Switch swQestinSwitch;
        TextView title;
        FrameLayout itemsLayout;

        public POGViewHolder(View pogView) {
            super(pogView);
            // SetFont.setFont is run over the whole inflated card before its views are looked up.
            SetFont setFont = new SetFont();
            setFont.setFont(context, (ViewGroup) pogView);
            parentLayout = pogView.findViewById(R.id.parentLinearLay);
            // This id comes from the com.wang.avi R class; whatever it finds is replaced by the
            // new title in each bind.
            title = parentLayout.findViewById(com.wang.avi.R.id.title);
            inst_cont = pogView.findViewById(R.id.inst_cont);

        }
    }

    /**
     * Widgets of one optional_ques_lay row, grouped under four containers: switch, spinner, text
     * field and seek bar. The generated binding fills these fields when the constructor calls
     * ButterKnife.bind and empties them again in its unbind.
     */
    static class ViewHolder_items {
        TextView tvQuestion1;
        Switch swBtn;
        RelativeLayout con1;
        TextView tvQuestion2;
        Spinner spAns;
        RelativeLayout con2;
        TextView tvQuestion3;
        EditText etText;
        RelativeLayout con3;
        TextView tvQuestion4;
        SeekBar mySb;
        RelativeLayout con4;
        ViewHolder_items(View view) {
            // Throws if the view lacks any required id, so a mismatched layout fails when the
            // holder is created.
            ButterKnife.bind(this, view);
        }
    }

}
