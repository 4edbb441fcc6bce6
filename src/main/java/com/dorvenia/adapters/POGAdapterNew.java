/*
 * Builds one list row per POGData category, titles it with the category name, and fetches that
 * category's planogram items for the module. It then adds one question widget per item, chosen by
 * the item's question type. Saved answers are read through POGTableHelper.getSingleRecord using
 * the row's shared POGData, whose module planogram id is pointed at the current item before each
 * lookup. Each widget's listener writes back by putting the item id (from the widget's tag), the
 * answer and the module id on that same POGData and calling addRecord, so an edit is stored as
 * soon as it happens.
 */
package com.dorvenia.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.customclasses.InputFilterMinMax;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ModulePlanogramItemsTableHelper;
import com.dorvenia.databases.POGTableHelper;
import com.dorvenia.dataclasses.POGData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.ModulePlangramItemsBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The constructor gives ArrayAdapter no list, so row count and data come from pogDatasList;
 * getCount and getView both index into it.
 */
public class POGAdapterNew extends ArrayAdapter<POGData> {
    /**
     * Scratch list overwritten by getView and loadData with the items of whichever category was
     * queried last, so it holds the current row's items only during a getView call.
     */
    ArrayList<ModulePlangramItemsBean> plangramList;


    /**
     * Reassigned to the current row's container on every getView call; that row's question frames
     * are appended to it.
     */
    LinearLayout parentLayout;


    private StoreData storeData;
    Activity context;
    ArrayList<POGData> pogDatasList;
    int moduleId = 0;
    private POGTableHelper pogTableHelper;
    ModulePlanogramItemsTableHelper modulePlanogroamItemsTableHelper;

    /**
     * moduleId is used for every item query and every saved answer; the two table helpers are
     * created once here and shared by all rows.
     */
    public POGAdapterNew(Activity context, ArrayList<POGData> pogDatasList, StoreData storeData, int moduleId) {
        super(context, R.layout.eachview_pog);

        this.context=context;
        this.moduleId=moduleId;
        this.pogDatasList = pogDatasList;
        Log.i("-------", "POGAdapterNew: "+new Gson().toJson(pogDatasList));
        this.storeData = storeData;
        modulePlanogroamItemsTableHelper = new ModulePlanogramItemsTableHelper(context);
        pogTableHelper = new POGTableHelper(context);

    }

    /**
     * One row per entry of pogDatasList; this must stay in step with getView, which reads the same
     * list by position.
     */
    public int getCount() {
        return pogDatasList.size();
    }

    /**
     * Holds a row's title and its item frame; itemsLayout is replaced for each question, so after
     * getView it refers to the last frame added.
     */
    static class ViewHolder {



        FrameLayout itemsLayout;

        TextView title;
        Switch swQestinSwitch;
        TextView  tvQuestion;

    }

    /**
     * Each pass overwrites plangramList, so after the loop it holds only the items of the last
     * category in pogDatasList; an empty pogDatasList leaves it unchanged.
     */
    private void loadData()
    {
        for (int i=0;i<pogDatasList.size();i++) {
            POGData pogData = pogDatasList.get(i);
            plangramList = modulePlanogroamItemsTableHelper.getPOGItmsByMudulelandCatId(moduleId, pogData.getCategoryId());
        }
    }
    /**
     * A new row is inflated on every call and convertView is not reused, so each row gets new
     * widgets and new listeners with no state carried over from an earlier row.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("====", "getView start: "+System.currentTimeMillis());
        ViewHolder holder = new ViewHolder();
       final POGData pogData=pogDatasList.get(position);
        // Items of this row's category in the current module; a null result leaves the row with
        // only its title.
        plangramList = modulePlanogroamItemsTableHelper.getPOGItmsByMudulelandCatId(moduleId, pogData.getCategoryId());

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
          convertView = mInflater.inflate(R.layout.eachview_pog, parent, false);




        // Fonts are applied now to the inflated layout and again at the end, because the question
        // views added in the loop do not exist yet at this point.
        SetFont setFont = new SetFont();
        setFont.setFont(context, (ViewGroup) convertView);


        parentLayout = convertView.findViewById(R.id.parentLinearLay);

        holder.title = (TextView) parentLayout.findViewById(R.id.title);
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(pogData.getCategoryName());

        holder.title.setTextColor(Color.parseColor("#333333"));
        holder.title.setPadding(5, 5, 5, 5);
        holder.title.setGravity(Gravity.CENTER);
        holder.title.setTextSize(18f);


        if (plangramList != null) {

            for (int i = 0; i < plangramList.size(); i++) {
                // Each question gets its own full-width frame with 5 px padding, stacked in
                // parentLayout in list order.
                holder.itemsLayout = new FrameLayout(context);
                holder.itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.itemsLayout.setPadding(5, 5, 5, 5);
                View itemView = mInflater.inflate(R.layout.optional_ques_lay, null);
                final ViewHolder_items viewHolder_items = new ViewHolder_items(itemView);

                Log.i("----", "CatId : " + i + " -- " + plangramList.get(i).getCategoryId() + "---"+pogData.getCategoryName());
                // Points the shared pogData at this item so the getSingleRecord call in the case
                // below returns this item's saved answer. The listeners reset the id from their
                // widget's tag, because by the time they fire pogData holds the last item's id.
                pogData.setModulePlanogramId(plangramList.get(i).getModulePlanogramId());

                // The instruction container is cleared and refilled on every pass, so it ends up
                // showing the instruction view for the last item's category.
                LinearLayout inst_cont=convertView.findViewById(R.id.inst_cont);
                inst_cont.removeAllViews();
                inst_cont.addView(new InstructionManagment(context).getGeneratedView(moduleId,plangramList.get(i).getCategoryId()));


                Log.i("-----", "getView: " + plangramList.get(i).getQuestionTypeId());

               pogData.setModuleId(moduleId);

                // Type 1 is free text, 2 a choice list, 3 a yes/no switch, 4 a date, 5 a number
                // and 6 a slider. Each case makes one container visible, with types 1, 4 and 5
                // sharing con3; any other type makes none visible here.
                switch (plangramList.get(i).getQuestionTypeId()) {
                    case 1:

                        viewHolder_items.con3.setVisibility(View.VISIBLE);
                        viewHolder_items.tvQuestion3.setText(plangramList.get(i).getQuestion());
                        // A stored "0" is treated as no answer and shown as an empty field.
                        String answer3=pogTableHelper.getSingleRecord(pogData).getPOGAnswer();

                        final int tag = plangramList.get(i).getModulePlanogramId();
                        // The item id travels on the tag so the watcher can restore it into the
                        // shared pogData when it fires.
                        viewHolder_items.etText.setTag(tag);

                        viewHolder_items.etText.setText(answer3.equals("0") ? "" : answer3);
                        // The watcher is attached after setText, so filling in the saved answer
                        // does not write it back. After that, every text change stores the full
                        // current text through addRecord.
                        viewHolder_items.etText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                pogData.setModulePlanogramId(Integer.parseInt(viewHolder_items.etText.getTag().toString()));
                                pogData.setPOGAnswer(charSequence.toString());
                                pogData.setModuleId(moduleId);
                                pogTableHelper.addRecord(pogData);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        break;
                    case 2:
                        viewHolder_items.con2.setVisibility(View.VISIBLE);
                        final ArrayList<String> ops = new ArrayList<String>();

                        // The placeholder takes index 0, so real options start at index 1, in
                        // option1-to-option4 order with rejected ones dropped.
                        ops.add("[Select]");
                        // An option is skipped when it is null, empty, or the text null in any
                        // letter case with surrounding spaces ignored.
                        if (plangramList.get(i).getOption1() != null && !plangramList.get(i).getOption1().trim().equalsIgnoreCase("null") && !plangramList.get(i).getOption1().isEmpty()) {
                            ops.add(plangramList.get(i).getOption1());
                        }
                        if (plangramList.get(i).getOption2() != null && !plangramList.get(i).getOption2().trim().equalsIgnoreCase("null") && !plangramList.get(i).getOption2().isEmpty()) {
                            ops.add(plangramList.get(i).getOption2());
                        }
                        if (plangramList.get(i).getOption3() != null && !plangramList.get(i).getOption3().trim().equalsIgnoreCase("null") && !plangramList.get(i).getOption3().isEmpty()) {
                            ops.add(plangramList.get(i).getOption3());
                        }
                        if (plangramList.get(i).getOption4() != null && !plangramList.get(i).getOption4().trim().equalsIgnoreCase("null") && !plangramList.get(i).getOption4().isEmpty()) {
                            ops.add(plangramList.get(i).getOption4());
                        }

                        String spinner_text = pogTableHelper.getSingleRecord(pogData).getPOGAnswer();
                        ArrayAdapter<String> spArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, ops);
                        viewHolder_items.spAns.setAdapter(spArrayAdapter);

                        // Options are compared case-insensitively with the saved answer, and a
                        // later match overwrites an earlier one. With no match, position 0, the
                        // placeholder, stays selected.
                        int searchPosition = 0;
                        for (int j = 0; j < ops.size(); j++) {
                            Log.e("===", "Not found: " + ops.get(j));
                            if (ops.get(j).equalsIgnoreCase(spinner_text)) {
                                Log.e("===", "found: " + ops.get(j));
                                searchPosition = j;
                            }

                        }
                        viewHolder_items.spAns.setSelection(searchPosition);



                        viewHolder_items.spAns.setTag(plangramList.get(i).getModulePlanogramId());

                        // Only real choices are written, so selecting the placeholder again leaves
                        // the earlier saved answer in the table.
                        viewHolder_items.spAns.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                             @Override
                                                                             public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                                                 // position 0 is the "[Select]" placeholder
                                                                                 if (i!=0)
                                                                                 {
                                                                                     pogData.setModulePlanogramId(Integer.parseInt(viewHolder_items.spAns.getTag().toString()));
                                                                                     pogData.setPOGAnswer(ops.get(i));
                                                                                     pogData.setModuleId(moduleId);
                                                                                     pogTableHelper.addRecord(pogData);
                                                                                 }

                                                                             }

                                                                             @Override
                                                                             public void onNothingSelected(AdapterView<?> adapterView) {

                                                                             }
                                                                         }
                        );

                        viewHolder_items.tvQuestion2.setText(plangramList.get(i).getQuestion());
                        break;
                    case 3:

                        viewHolder_items.con1.setVisibility(View.VISIBLE);
                        viewHolder_items.tvQuestion1.setText(plangramList.get(i).getQuestion());

                        viewHolder_items.swBtn.setTextOff("No");
                        viewHolder_items.swBtn.setTextOn("Yes");
                        String answer=pogTableHelper.getSingleRecord(pogData).getPOGAnswer();

                        viewHolder_items.swBtn.setTag(plangramList.get(i).getModulePlanogramId());
                        // Only a stored "1" checks the switch. setChecked runs before the listener
                        // is attached, so loading the saved state does not trigger a write.
                        if(answer.equals("1"))
                        viewHolder_items.swBtn.setChecked(true);

                        // Every toggle stores "1" or "0" for the item id read from the button's
                        // tag.
                        viewHolder_items.swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {

                                pogData.setModulePlanogramId(Integer.parseInt(btnView.getTag().toString()));
                                pogData.setPOGAnswer(isChecked ? "1" : "0");
                                pogData.setModuleId(moduleId);
                                pogTableHelper.addRecord(pogData);
                            }
                        });

                        break;
                    case 4:
                        // The picker always opens on the date captured when the row was built, not
                        // on a previously chosen date.
                        final Calendar cldr = Calendar.getInstance();
                        final int day = cldr.get(Calendar.DAY_OF_MONTH);
                        final int year = cldr.get(Calendar.YEAR);
                        final int month = cldr.get(Calendar.MONTH);

                        viewHolder_items.con3.setVisibility(View.VISIBLE);
                        viewHolder_items.tvQuestion3.setText(plangramList.get(i).getQuestion());
                        viewHolder_items.etText.setHint("Tap to select date");
                        String answerDate=pogTableHelper.getSingleRecord(pogData).getPOGAnswer();
                        viewHolder_items.etText.setText(answerDate.equals("0") ? "" : answerDate);
                        // The tag is a String here, unlike the Integer tags in the other cases;
                        // both go through toString and parseInt the same way.
                        viewHolder_items.etText.setTag(plangramList.get(i).getModulePlanogramId()+"");
                        // Not focusable, so a tap reaches the click listener instead of opening
                        // the keyboard.
                        viewHolder_items.etText.setFocusable(false);
                        viewHolder_items.etText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

                                    @Override
                                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear,
                                                          int dayOfMonth) {

                                        pogData.setModulePlanogramId(Integer.parseInt(viewHolder_items.etText.getTag().toString()));
                                        // Stored as day-month-year without zero padding. The
                                        // picker's month is zero-based, so monthOfYear 0 becomes
                                        // 1; for example, day 7, monthOfYear 0 and year Y give
                                        // "7-1-Y".
                                        pogData.setPOGAnswer(dayOfMonth + "-" + (monthOfYear + 1) + "-" + selectedYear);
                                        pogData.setModuleId(moduleId);
                                        Log.d("@DatePickerDialog", "Time:" + year);
                                        // The field shows exactly the stored text. No text watcher
                                        // is attached to this item's field, so setText does not
                                        // cause a second write.
                                        viewHolder_items.etText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + selectedYear);
                                        pogTableHelper.addRecord(pogData);
                                    }
                                };


                                DatePickerDialog mDatePicker = new DatePickerDialog(context, dateListener, year, month, day);



                                mDatePicker.show();
                            }
                        });


                        break;


                    case 5:
                        viewHolder_items.con3.setVisibility(View.VISIBLE);
                        viewHolder_items.tvQuestion3.setText(plangramList.get(i).getQuestion());
                        // Input goes through a filter built with the bounds "0" and "999.9999". As
                        // in type 1, the watcher is added after setText, so it stores only user
                        // changes.
                        viewHolder_items.etText.setInputType(InputType.TYPE_CLASS_PHONE);
                        String answer5=pogTableHelper.getSingleRecord(pogData).getPOGAnswer();
                        viewHolder_items.etText.setTag(plangramList.get(i).getModulePlanogramId());
                        viewHolder_items.etText.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999.9999")});
                        viewHolder_items.etText.setHint("Enter number here");
                        viewHolder_items.etText.setText(answer5.equals("0") ? "" : answer5);
                        viewHolder_items.etText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                pogData.setModulePlanogramId(Integer.parseInt(viewHolder_items.etText.getTag().toString()));
                                pogData.setPOGAnswer(charSequence.toString());
                                pogData.setModuleId(moduleId);
                                pogTableHelper.addRecord(pogData);
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        break;


                    case 6:
                        String answer4=pogTableHelper.getSingleRecord(pogData).getPOGAnswer();
                        viewHolder_items.con4.setVisibility(View.VISIBLE);
                        // Option 1 must hold integer text, because it is parsed to set the bar's
                        // maximum.
                        String QuestionText =plangramList.get(i).getQuestion();
                        viewHolder_items.tvQuestion4.setText(QuestionText+"\nValue: 0");
                        // seek bar works in tenths of the maximum given by option 1
                        viewHolder_items.mySb.setMax(Integer.parseInt(plangramList.get(i).getOption1())*10);
                        // The label shows the raw stored text. An empty answer leaves the bar at
                        // 0, and a non-numeric one makes parseDouble throw.
                        if(answer4!=null){
                            viewHolder_items.tvQuestion4.setText(QuestionText+"\nValue: "+answer4);
                            if(!answer4.isEmpty()){
                                // Converts the saved decimal back to tenths: "2.3" gives
                                // round(23.0) = 23, and with option1 "5" the maximum is 50. A
                                // value of 0 is not set and the bar stays at its initial progress.
                                int value = (int) Math.round(Double.parseDouble(answer4)*10);
                                if(value!=0) {
                                    viewHolder_items.mySb.setProgress(value);
                                }
                            }
                        }


                        viewHolder_items.mySb.setTag(plangramList.get(i).getModulePlanogramId());
                        // Dragging only logs, and the answer is saved once, when the touch ends.
                        viewHolder_items.mySb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                if (fromUser) {
                                    Log.i("===", "onProgressChanged: " + progress / 10.0);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                                int progress = seekBar.getProgress();
                                // For example, progress 37 becomes 3.7, which is both shown in the
                                // label and stored as its string form.
                                double value = progress / 10.0;

                                viewHolder_items.tvQuestion4.setText(QuestionText + "\nValue: " + value);

                                pogData.setModulePlanogramId(Integer.parseInt(viewHolder_items.mySb.getTag().toString()));
                                pogData.setPOGAnswer(String.valueOf(value));
                                pogData.setModuleId(moduleId);
                                pogTableHelper.addRecord(pogData);
                            }
                        });
                        break;

                    default:

                        break;
                }


                // The frame wraps one item view and goes below the earlier questions of this row.
                holder.itemsLayout.addView(itemView);
                parentLayout.addView(holder.itemsLayout);

            }
        }

        convertView.setTag(holder);

        // This second pass reaches the question views added in the loop.
        SetFont setFont2 = new SetFont();
        setFont2.setFont(context, (ViewGroup) convertView);
        Log.i("====", "getView end: "+System.currentTimeMillis());
        return convertView;
    }



    /**
     * Ids are row positions, so they change if pogDatasList is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Filled by ButterKnife from an inflated optional_ques_lay view. con1 to con4 each wrap one
     * answer widget with its question label, and getView makes visible the one that matches the
     * item's question type.
     */
    static class ViewHolder_items {


        @BindView(R.id.tv_question1)
        TextView tvQuestion1;
        @BindView(R.id.sw_btn)
        Switch swBtn;
        @BindView(R.id.con1)
        RelativeLayout con1;
        @BindView(R.id.tv_question2)
        TextView tvQuestion2;
        @BindView(R.id.sp_ans)
        Spinner spAns;
        @BindView(R.id.con2)
        RelativeLayout con2;
        @BindView(R.id.tv_question3)
        TextView tvQuestion3;
        @BindView(R.id.et_text)
        EditText etText;
        @BindView(R.id.con3)
        RelativeLayout con3;
        @BindView(R.id.tv_question4)
        TextView tvQuestion4;
        @BindView(R.id.mySb)
        SeekBar mySb;
        @BindView(R.id.con4)
        RelativeLayout con4;

        /**
         * Binding runs in the constructor, so every field is set, or construction throws, before
         * getView touches the holder.
         */
        ViewHolder_items(View view) {
           ButterKnife.bind(this, view);
        }
    }
}
