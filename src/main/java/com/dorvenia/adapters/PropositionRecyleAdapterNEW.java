/*
 * Builds one list row per category record and stores the answers entered in it. getView rebuilds
 * every row from scratch: it loads the module's proposition items for the row's category, adds a
 * category title, then inflates one question layout per item and shows a panel chosen by the
 * item's question type id. Each panel is pre-filled from the saved answer and gets a listener that
 * records a visit flag through setVisit and then writes the answer through
 * propositionTableHelper.addRecord. All items of a row share one PropositionData object, so its
 * modulePropId is reset from a view tag before each save.
 */
package com.dorvenia.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenia.customclasses.InputFilterMinMax;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.CategoriesTableHelper;
import com.dorvenia.databases.PropositionItemTableHelper;
import com.dorvenia.databases.PropositionTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.PropositionData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.ModulePropositionItemsBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;
import java.util.Calendar;

public class PropositionRecyleAdapterNEW extends BaseAdapter {

    /**
     * Items of the current row's category; reassigned on every getView call, so it only reflects
     * the row built last.
     */
    ArrayList<ModulePropositionItemsBean> propositionList;
    /**
     * Container of the row built last; the title and one frame per item are appended to it.
     */
    LinearLayout parentLayout;
    private Activity context;
    /**
     * One entry per row. Each entry's category id selects the items shown, and the same object
     * carries the row's answers to the database.
     */
    private ArrayList<PropositionData> list;
    private int moduleId;
    private PropositionItemTableHelper propositionItemTableHelper;
    private PropositionTableHelper propositionTableHelper;
    private StoreData storeData;

    /**
     * The two table helpers are created once here and shared by every row and listener.
     */
    public PropositionRecyleAdapterNEW(Activity context, ArrayList<PropositionData> list, StoreData storeData, int moduleId) {
        super();
        this.context = context;
        this.list = list;
        this.moduleId = moduleId;
        this.storeData = storeData;
        propositionItemTableHelper = new PropositionItemTableHelper(this.context);
        propositionTableHelper = new PropositionTableHelper(this.context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if list is reordered.
        return position;
    }

    /**
     * Returns a freshly inflated row on every call; convertView is never reused, so scrolling
     * rebuilds all views and reads the saved answers from the database again.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PropositionData data = list.get(position);
        View rowView ;
        ViewHolder holder = null;

        propositionList = new ArrayList<>();
        // Items for this module and the row's category; a null result skips the loop and leaves a
        // row with only its title.
        propositionList = propositionItemTableHelper.getPOGItmsByMudulelandCatId(moduleId, data.getCategoryId());
        holder = new ViewHolder();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it to the parent.
        rowView = inflater.inflate(R.layout.eachview_proposition, parent, false);
        new SetFont().setFont(context,(ViewGroup) rowView);
        parentLayout = (LinearLayout) rowView.findViewById(R.id.parentLinearLayPrepos);
        holder.title = new TextView(this.context);
        // The title text is looked up by category id on every call, through a new
        // CategoriesTableHelper.
        holder.title.setText(new CategoriesTableHelper(this.context).getCategoryNameById(data.getCategoryId()));
        holder.title.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams titlePrams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.title.setLayoutParams(titlePrams);
        holder.title.setPadding(5, 5, 5, 5);
        holder.title.setAllCaps(true);
        holder.title.setGravity(Gravity.CENTER_HORIZONTAL| Gravity.CENTER_VERTICAL);
        holder.title.setTextSize(18);
        parentLayout.addView(holder.title);

        if (propositionList != null) {
            for (int i = 0; i < propositionList.size(); i++) {
                holder.itemsLayout = new FrameLayout(this.context);
                LinearLayout.LayoutParams contlPram = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.itemsLayout.setLayoutParams(contlPram);
                holder.itemsLayout.setPadding(5, 5, 5, 5);

                View viewItemsLayout = inflater.inflate(R.layout.optional_ques_lay, null);
                // A fresh question layout per item; its views are bound here, and the switch below
                // makes one of its panels visible.
                final ViewHolder_items viewHolder_items = new ViewHolder_items(viewItemsLayout);
                /*Question Selection based on Question Type Id*/
                LinearLayout instList = (LinearLayout) rowView.findViewById(R.id.inst_cont);
                // The instruction container is emptied on every pass, so after the loop it holds
                // only the view produced for the last item's category.
                instList.removeAllViews();//clear Before adding
                InstructionManagment instructionManagment = new InstructionManagment(context);
                View view = instructionManagment.getGeneratedView(moduleId, propositionList.get(i).getCatagoryId());
                instList.addView(view);
                // Pointing the shared data object at this item's id makes the getSingleRecord call
                // in each case read this item's saved answer. Because every listener of the row
                // shares data, each one restores the id from its own view's tag before saving;
                // without that, an answer would be saved under whichever item set the id last.
                data.setModulePropId(propositionList.get(i).getModulePropId());
                data.setModuleId(moduleId);
                Log.i("--------", "getView: " + propositionList.get(i).getCatagoryId());
                // Type ids 1 to 6 select free text, option spinner, yes/no switch, date, number
                // and scaled slider; any other id makes no panel visible here.
                switch (propositionList.get(i).getQuestionTypeId()) {
                    case 1://Free Text
                        viewHolder_items.con3.setVisibility(View.VISIBLE);
                        viewHolder_items.tvQuestion3.setText(propositionList.get(i).getQuestion());
                        final PropositionData _pdata1 = propositionTableHelper.getSingleRecord(data);
                        viewHolder_items.etText.setTag(propositionList.get(i).getModulePropId());
                        String s0 = _pdata1.getPropositionAnswer();
                        // A stored "0" is shown as an empty box, so an untouched answer displays
                        // blank.
                        viewHolder_items.etText.setText(s0.equals("0") ? "" : s0);
                        // The listener is attached after setText, so restoring the saved answer
                        // does not write it back. It then saves on every keystroke, storing the
                        // full current text each time.
                        viewHolder_items.etText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                                setVisit();
                                data.setModulePropId(Integer.parseInt(viewHolder_items.etText.getTag().toString()));
                                data.setPropositionAnswer(s.toString());
                                data.setModuleId(moduleId);
                                propositionTableHelper.addRecord(data);
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        break;

                    case 2://Options
                        viewHolder_items.con2.setVisibility(View.VISIBLE);
                        final ArrayList<String> al = new ArrayList<>();
                        // Index 0 is a placeholder; the item's four options follow at indexes 1 to
                        // 4.
                        al.add("[Select]");
                        al.add(propositionList.get(i).getOption1());
                        al.add(propositionList.get(i).getOption2());
                        al.add(propositionList.get(i).getOption3());
                        al.add(propositionList.get(i).getOption4());
                        final PropositionData _pdata2 = propositionTableHelper.getSingleRecord(data);
                        String savedValue = _pdata2.getPropositionAnswer();
                        final ArrayAdapter<String> aa = new ArrayAdapter<>(context,
                                android.R.layout.simple_spinner_dropdown_item, al);
                        int tempPosition = 0;
                        viewHolder_items.spAns.setAdapter(aa);
                        // Picks the last entry equal to the saved answer, ignoring case; with no
                        // match or no saved answer the selection stays on the placeholder.
                        // Example: options "Low", "Mid", "High", "None" and a saved "high" give
                        // position 3.
                        for (int j = 0; j < al.size(); j++) {//Set Previous Saved Value to Spinner Auto
                            Log.e("===", "Not found: " + al.get(j));
                            if (al.get(j).equalsIgnoreCase(savedValue)) {
                                Log.e("===", "found: " + al.get(j));
                                tempPosition = j;
                            }
                        }
                        viewHolder_items.spAns.setSelection(tempPosition);
                        viewHolder_items.spAns.setTag(propositionList.get(i).getModulePropId());
                        viewHolder_items.spAns.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                                // Landing on the placeholder saves nothing, so an answer can be
                                // changed here but not cleared back to unselected.
                                if (pos == 0)
                                    return;
                                setVisit();
                                // The tag set above supplies this item's id, since data may point
                                // at another item by now.
                                data.setModulePropId(Integer.parseInt(viewHolder_items.spAns.getTag().toString()));//ModulePorp Id
                                data.setPropositionAnswer(al.get(pos));//value
                                data.setModuleId(moduleId);//Module
                                propositionTableHelper.addRecord(data);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                        viewHolder_items.tvQuestion2.setText(propositionList.get(i).getQuestion());
                        break;

                    case 3://Yes No Swicth
                        viewHolder_items.con1.setVisibility(View.VISIBLE);
                        viewHolder_items.tvQuestion1.setText(propositionList.get(i).getQuestion());
                        viewHolder_items.swBtn.setTextOn("Yes");
                        viewHolder_items.swBtn.setTextOff("No");
                        final PropositionData _pdata3 = propositionTableHelper.getSingleRecord(data);
                        String selected = _pdata3.getPropositionAnswer();
                        viewHolder_items.swBtn.setTag(propositionList.get(i).getModulePropId());
                        // Only a saved "1" turns the switch on. setChecked runs before the
                        // listener is attached, so the restore is not saved again.
                        if (selected.equals("1"))
                            viewHolder_items.swBtn.setChecked(true);
                        viewHolder_items.swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton cb, boolean isChecked) {

                                // Hides the keyboard of any focused field, such as an open
                                // free-text answer, before storing the switch state.
                                View cv = context.getCurrentFocus();
                                if (cv != null) {
                                    InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.hideSoftInputFromWindow(cv.getWindowToken(), 0);
                                }

                                setVisit();
                                data.setModulePropId(Integer.parseInt(cb.getTag().toString()));
                                // Stored as "1" for yes and "0" for no, matching the check used
                                // when restoring.
                                data.setPropositionAnswer(isChecked ? "1" : "0");
                                data.setModuleId(moduleId);
                                propositionTableHelper.addRecord(data);
                            }
                        });
                        break;

                    case 4://Date Picker
                        // The picker opens on the current date, read when the row is built; the
                        // saved answer is not parsed back into it.
                        final Calendar myCalendar = Calendar.getInstance();
                        final int myCalender_day = myCalendar.get(Calendar.DAY_OF_MONTH);
                        final int myCalender_year = myCalendar.get(Calendar.YEAR);
                        final int myCalender_month = myCalendar.get(Calendar.MONTH);
                        viewHolder_items.con3.setVisibility(View.VISIBLE);
                        final PropositionData _pdata4 = propositionTableHelper.getSingleRecord(data);
                        String selectedDate = _pdata4.getPropositionAnswer();
                        viewHolder_items.tvQuestion3.setText(propositionList.get(i).getQuestion());
                        viewHolder_items.etText.setTag(propositionList.get(i).getModulePropId());
                        viewHolder_items.etText.setHint("Tap to select date");
                        viewHolder_items.etText.setText(selectedDate == null ? "" : selectedDate);
                        // With focus disabled, a tap reaches the click listener instead of opening
                        // the keyboard, so the text only changes through the picker.
                        viewHolder_items.etText.setFocusable(false);

                        viewHolder_items.etText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DatePickerDialog.OnDateSetListener dialogListener = new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                        setVisit();
                                        data.setModulePropId(Integer.parseInt(viewHolder_items.etText.getTag().toString()));
                                        // DatePicker months count from 0, so month + 1 is stored:
                                        // month index 0 with day 7 is saved as "7-1-" followed by
                                        // the year.
                                        data.setPropositionAnswer(dayOfMonth + "-" + (month + 1) + "-" + year);
                                        data.setModuleId(moduleId);
                                        propositionTableHelper.addRecord(data);
                                        Log.d("@DatePickerDialog", "Time:" + myCalender_year);
                                        viewHolder_items.etText.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                                    }
                                };
                                DatePickerDialog pickerDialog = new DatePickerDialog(context,
                                        dialogListener, myCalender_year, myCalender_month,
                                        myCalender_day);
                                pickerDialog.show();
                            }
                        });
                        break;

                    case 5://Floating Point...
                        viewHolder_items.con3.setVisibility(View.VISIBLE);
                        viewHolder_items.tvQuestion3.setText(propositionList.get(i).getQuestion());
                        viewHolder_items.etText.setHint("Enter number here");
                        final PropositionData _pdata5 = propositionTableHelper.getSingleRecord(data);
                        final String s5 = _pdata5.getPropositionAnswer();
                        viewHolder_items.etText.setTag(propositionList.get(i).getModulePropId());
                        // The phone input type gives a keypad with digits and symbols. The saved
                        // value is placed before the range filter is set, so the filter does not
                        // act on it.
                        viewHolder_items.etText.setInputType(InputType.TYPE_CLASS_PHONE);
                        viewHolder_items.etText.setText(s5.equals("0") ? "" : s5);
                        // InputFilterMinMax receives the bounds "0" and "999.9999" as strings.
                        viewHolder_items.etText.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999.9999")});
                        // As in the free-text case, the listener comes after setText and saves the
                        // full text on every change.
                        viewHolder_items.etText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                                setVisit();
                                data.setModulePropId(Integer.parseInt(viewHolder_items.etText.getTag().toString()));
                                data.setPropositionAnswer(s.toString());
                                data.setModuleId(moduleId);
                                propositionTableHelper.addRecord(data);
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        break;

                    case 6://Slider Bar with Multiply with 10

                        final PropositionData _pdata6 = propositionTableHelper.getSingleRecord(data);
                        final String s6 = _pdata6.getPropositionAnswer();
                        viewHolder_items.con4.setVisibility(View.VISIBLE);
                        final String q1 = propositionList.get(i).getQuestion();
                        viewHolder_items.tvQuestion4.setText(q1 + "\nValue: " + 0);
                        // The bar works in tenths. option1 must be an integer string, and ten
                        // times its value is the maximum, so option1 "5" gives a bar from 0 to 50
                        // standing for 0.0 to 5.0.
                        viewHolder_items.mySb.setMax(Integer.parseInt(propositionList.get(i).getOption1()) * 10);
                        // A saved answer is shown as stored and converted back to tenths with
                        // rounding: "2.35" becomes 23.5, rounds to 24 and sets progress 24. An
                        // empty string changes only the label and leaves the bar at 0.
                        if (s6 != null) {
                            viewHolder_items.tvQuestion4.setText(q1 + "\nValue: " + s6);
                            if (!s6.isEmpty()) {
                                double value = Double.parseDouble(s6);
                                value = value * 10;
                                value = Math.round(value);
                                int s = (int) value;
                                if (s != 0) {
                                    viewHolder_items.mySb.setProgress(s);
                                }
                            }
                        }

                        viewHolder_items.mySb.setTag(propositionList.get(i).getModulePropId());
                        viewHolder_items.mySb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                                // Dragging only logs the value; nothing is stored until the touch
                                // ends.
                                if (fromUser) {
                                    double progressVal = (double) progressValue;
                                    double targetValue = progressVal / 10;
                                    Log.i("===", "onProgressChanged: " + targetValue);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // Progress is turned back into the answer by dividing by 10, so
                                // progress 37 is saved and shown as "3.7".
                                double p = (double) seekBar.getProgress();
                                double savingValue = p / 10;
                                viewHolder_items.tvQuestion4.setText(q1 + "\nValue: " + savingValue);
                                setVisit();
                                data.setModulePropId(Integer.parseInt(viewHolder_items.mySb.getTag().toString()));
                                data.setPropositionAnswer(String.valueOf(savingValue));
                                data.setModuleId(moduleId);
                                propositionTableHelper.addRecord(data);
                            }
                        });
                        break;
                }

                // Each item's question layout is wrapped in its own padded frame and appended
                // below the title in item order.
                holder.itemsLayout.addView(viewItemsLayout);
                parentLayout.addView(holder.itemsLayout);
            }
        }
        rowView.setTag(holder);
        return rowView;
    }

    /**
     * Marks this visit's module as touched by inserting a flag with the visit id from storeData,
     * completion 1 and component type 1. Each listener calls it before saving, so every answer
     * change issues another insert.
     */
    private void setVisit() {
        VisitFlagsBean visitFlagsBean = new VisitFlagsBean();
        VisitFlagsTableHelper visitFlagsTableHelper = new VisitFlagsTableHelper(this.context);
        visitFlagsBean.setModuleId(moduleId);
        visitFlagsBean.setVisitId(storeData.getVisitId());
        visitFlagsBean.setIsComplete(1);
        visitFlagsBean.setComponentType(1);
        visitFlagsTableHelper.insert(visitFlagsBean);
    }

    /**
     * Per-row holder; itemsLayout is replaced on each loop pass, so it ends up holding the last
     * item's frame.
     */
    static class ViewHolder {
        TextView title, tvQuestion;
        Switch swQestinSwitch;
        FrameLayout itemsLayout;
        HorizontalScrollView hr;
    }

    /**
     * Views of one question layout. Only the panel chosen by the question type is made visible;
     * the others keep their layout defaults.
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

        /**
         * ButterKnife.bind fills these fields from view through
         * PropositionRecyleAdapterNEW$ViewHolder_items_ViewBinding, which throws if any of the
         * views is missing.
         */
        ViewHolder_items(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
