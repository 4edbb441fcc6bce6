/*
 * Renders one card per PropositionData, made of a category title, an optional instruction view and
 * a stack of question widgets picked by each item's question type id (1 text, 2 dropdown, 3
 * yes/no, 4 date, 5 number, 6 seek bar, 7 photo). When binding, stored answers are read back
 * through PropositionTableHelper. Each edit writes its answer through addRecord on the same
 * PropositionData object shared by all items of that card. Most edit handlers also call setVisit
 * to store a completion flag for the visit and module. Photo items pass control to the host
 * through CameraImageCallbacks, and every bind rebuilds all widgets from scratch.
 */
package com.dorvenia.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.InputFilterMinMax;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.CategoriesTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.ModulePropositionQuesItemsTableHelper;
import com.dorvenia.databases.PropositionItemTableHelper;
import com.dorvenia.databases.PropositionTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.ModulePropositionQuesItemBean;
import com.dorvenia.dataclasses.PropositionData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.ModulePropositionItemsBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds the activity, the module id and the store data that are needed to build the question
 * widgets and to tag every saved answer and visit flag.
 */
public class PropositionRecyclerAdapter extends RecyclerView.Adapter<PropositionRecyclerAdapter.PropositionViewHolder>
{
    /**
     * Kept as an Activity rather than a plain Context because the yes/no handler calls
     * getCurrentFocus and the date handler opens a DatePickerDialog with it.
     */
    private Activity                        context;
    /**
     * Backing list; adapter positions index straight into it and getItemCount reports its size.
     */
    private ArrayList<PropositionData>      list;
    private PropositionItemTableHelper      propositionItemTableHelper;
    /**
     * Stamped on every saved answer and every visit flag row this adapter writes.
     */
    private int                             moduleId;
    /**
     * Only its visit id is read, by setVisit.
     */
    private StoreData                       storeData;
    /**
     * Shared by all items and listeners to read stored answers while binding and to write them on
     * each change.
     */
    private PropositionTableHelper          propositionTableHelper;
    /**
     * Supplied by the host; photo items call it when their image is tapped.
     */
    private CameraImageCallbacks            cameraImageCallbacks;
    /**
     * Database helpers are built once here and reused by every bind and listener.
     */
    public PropositionRecyclerAdapter(Activity context,ArrayList<PropositionData> list, StoreData storeData,int moduleId,CameraImageCallbacks cameraImageCallbacks)
    {
        this.context     = context;
        this.list        = list;
        this.moduleId    = moduleId;
        this.storeData   = storeData;
        this.propositionItemTableHelper = new PropositionItemTableHelper(context);
        this.propositionTableHelper = new PropositionTableHelper(context);
        this.cameraImageCallbacks = cameraImageCallbacks;
        // Item ids are the positions (see getItemId), so they stay stable only while the list is
        // not reordered.
        this.setHasStableIds(true);
    }

    @Override
    public PropositionRecyclerAdapter.PropositionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.eachview_proposition, parent, false);
        return new PropositionViewHolder(v);
    }

    /**
     * Rebuilds the whole card for this position: title, instruction view, then one framed question
     * view per item of data, each wired to save its answer as it changes.
     */
    @Override
    public void onBindViewHolder(final PropositionRecyclerAdapter.PropositionViewHolder propositionVeiwHolder, final int position)
    {
        // This single object is captured by every listener created below, so all items of the card
        // write through it.
        final PropositionData data = list.get(position);
        // ======== holder.parentLayout ========

        propositionVeiwHolder.title = new TextView(context);
        // The category name is fetched from the database on each bind.
        propositionVeiwHolder.title.setText(new CategoriesTableHelper(context).getCategoryNameById(list.get(position).getCategoryId()));
        propositionVeiwHolder.title.setTextColor(Color.parseColor("#333333"));
        propositionVeiwHolder.title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        propositionVeiwHolder.title.setPadding(5, 5, 5, 5);
        propositionVeiwHolder.title.setAllCaps(true);
        propositionVeiwHolder.title.setGravity(Gravity.CENTER);
        propositionVeiwHolder.title.setTextSize(18);
        // Clearing here is what makes re-binding a holder safe; without it titles and question
        // frames from an earlier bind would stay above the new ones.
        propositionVeiwHolder.parentLayout.removeAllViews();
        propositionVeiwHolder.parentLayout.addView(propositionVeiwHolder.title);

        InstructionManagment instructionManagment    = new InstructionManagment(context);
        // The instruction view is only added when its tag is null.
        View istructionContainer=   instructionManagment.getGeneratedView(moduleId,list.get(position).getCategoryId());
        if(istructionContainer.getTag()==null)
            propositionVeiwHolder.parentLayout.addView(istructionContainer);

        // Used to inflate one optional_ques_lay per question item.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // With a null item list the card shows just the title and any instruction view.
        if (data.getModulePropositionItemsBeen()!=null)
        {
            for (int i = 0; i < data.getModulePropositionItemsBeen().size(); i++)
            {
                // A new frame per item; after the loop the holder field points only at the last
                // item's frame.
                propositionVeiwHolder.itemsLayout=new FrameLayout(context);
                propositionVeiwHolder.itemsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                propositionVeiwHolder.itemsLayout.setPadding(5, 5, 5, 5);
                // A fresh inflate per item means listeners attach to new widgets and never pile up
                // on reused ones across binds.
                final View container_view   =   inflater.inflate(R.layout.optional_ques_lay, null);
                final ViewHolder_items holder2=new ViewHolder_items(container_view);
                // Cleared on each pass of the loop, so it holds nothing after binding.
                propositionVeiwHolder.inst_cont.removeAllViews();

                ImageView im=new ImageView(context);
                im.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,	LinearLayout.LayoutParams.WRAP_CONTENT));
                im.setImageResource(R.drawable.ico_storviz);


                // Since data is shared, its modulePropId is overwritten for each item in turn;
                // setting it now makes the record passed to getSingleRecord carry this item's id,
                // and each listener later restores its own id from a view tag before saving.
                data.setModulePropId(data.getModulePropositionItemsBeen().get(i).getModulePropId());
                data.setModuleId(moduleId);
                // Final copy of the loop index so the anonymous listeners can capture it.
                final int      i9=i;
                // Numbering prefix for the question label; for example i = 0 gives "1) ".
                final String   ijPlus="" + (i+1) + ") ";
                // The mandatory flag on data reflects whichever item was processed last.
                data.setIsDataMendatory(data.getModulePropositionItemsBeen().get(i).getIsMandatory());
                if (data.getModulePropositionItemsBeen().get(i).getIsMandatory() == 1)
                {
                    data.getModulePropositionItemsBeen().get(i).setQuestion(data.getModulePropositionItemsBeen().get(i).getQuestion());
                    Log.i("mendatory", data.getModulePropositionItemsBeen().get(i).getQuestion());
                }
                switch (data.getModulePropositionItemsBeen().get(i).getQuestionTypeId())
                {
                    // Free text question: shows the stored answer and saves on every change.
                    case 1:  //====================== text question ===================
                        holder2.con3.setVisibility(View.VISIBLE);
                        holder2.tvQuestion3.setText(Html.fromHtml(""+ijPlus+data.getModulePropositionItemsBeen().get(i).getQuestion()));
                        PropositionData    textPropositionData= propositionTableHelper.getSingleRecord(data);
                        String             textAnswer=textPropositionData.getPropositionAnswer();

                        holder2.etText.setTag(data.getModulePropId());
                        // A stored answer of "0" is shown as an empty field, so an unanswered text
                        // item reads as blank.
                        holder2.etText.setText(!textAnswer.equals("0") ? textAnswer : "");

                        // Added after setText, so filling in the stored answer does not trigger a
                        // save.
                        holder2.etText.addTextChangedListener(new TextWatcher() {
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                            public void onTextChanged(CharSequence s, int start, int before, int count)
                            {
                                // Runs per keystroke: typing "abc" sets the visit flag and writes
                                // "a", "ab" and "abc" in turn.
                                setVisit();
                                // The tag restores this item's id, which later items may have
                                // overwritten on data.
                                data.setModulePropId(Integer.parseInt(holder2.etText.getTag().toString()));
                                data.setPropositionAnswer(s.toString());
                                data.setModuleId(moduleId);
                                propositionTableHelper.addRecord(data);
                            }
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        break;

                    // Yes/no question stored as "1" or "0".
                    case 3:  //====================== yes no question ===================
                        holder2.con1.setVisibility(View.VISIBLE);
                        holder2.tvQuestion1.setText(Html.fromHtml(""+ijPlus+data.getModulePropositionItemsBeen().get(i).getQuestion()));
                        holder2.swBtn.setTextOn("Yes");
                        holder2.swBtn.setTextOff("No");

                        PropositionData    propositionData1= propositionTableHelper.getSingleRecord(data);
                        final String   answer2=propositionData1.getPropositionAnswer();

                        holder2.swBtn.setTag(data.getModulePropId());
                        // Only "1" checks the switch; any other value leaves the freshly inflated
                        // switch in its unchecked state.
                        if (answer2.equals("1"))
                        {
                            holder2.swBtn.setChecked(true);
                        }

                        // Added after setChecked, so restoring the stored state does not itself
                        // save.
                        holder2.swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                // Hides the keyboard because a text field of another item may
                                // still have focus when the switch is flipped.
                                View view = context.getCurrentFocus();
                                if (view != null) {
                                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                                setVisit();
                                data.setModulePropId(Integer.parseInt(buttonView.getTag().toString()));
                                // Checked saves "1" and unchecked saves "0", the same values read
                                // back above.
                                if(isChecked)
                                {
                                    data.setPropositionAnswer("1");
                                }
                                else  data.setPropositionAnswer("0");
                                data.setModuleId(moduleId);
                                propositionTableHelper.addRecord(data);

                            }
                        });

                        break;
                    // Dropdown question whose options come from the question items table.
                    case 2:  //======================= dropdown question ===================
                        holder2.con2.setVisibility(View.VISIBLE);
                        // Options are looked up by this item's module proposition id; if the
                        // result is null the section is shown but holds no spinner options.
                        ArrayList<ModulePropositionQuesItemBean> modulePropositionQuesItemBeanList        =  new ModulePropositionQuesItemsTableHelper(context).getPropositionItemsByModuleland(data.getModulePropositionItemsBeen().get(i).getModulePropId());
                        if(modulePropositionQuesItemBeanList != null){
                            holder2.con2.setVisibility(View.VISIBLE);
                            SetFont setFont = new SetFont();
                            setFont.setFont(context, holder2.con2);
                            final ArrayList<String> spinner_answers = new ArrayList<>();
                            // Placeholder at index 0; the selection handler ignores this index so
                            // it is never saved.
                            spinner_answers.add("[Select]");

                            final Spinner sp_ans = (Spinner)container_view.findViewById(R.id.sp_ans);
                            for(ModulePropositionQuesItemBean modulePropositionQuesItemBean:modulePropositionQuesItemBeanList){
                                // Options whose text is null or the literal string "null" are left
                                // out.
                                if(modulePropositionQuesItemBean.getOptionText()!=null && !modulePropositionQuesItemBean.getOptionText().equalsIgnoreCase("null")) {
                                    spinner_answers.add(modulePropositionQuesItemBean.getOptionText());
                                }
                            }

                            // The preselection comes from the item bean's stored answer rather
                            // than from the proposition table.
                            String iselected   =   data.getModulePropositionItemsBeen().get(i).getPropositionAnswer();

                            final ArrayAdapter<String> adp1 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, spinner_answers);
                            holder2.spAns.setAdapter(adp1);
                            int  selIndex=0;
                            // Case-insensitive match where the last match wins and no match leaves
                            // index 0; for options ["[Select]", "Low", "High"] and a stored
                            // "high", selIndex becomes 2.
                            for (int j=0;j< spinner_answers.size();j++){
                                Log.e("===","Not found: "+spinner_answers.get(j));
                                if(spinner_answers.get(j).equalsIgnoreCase(iselected))
                                {
                                    Log.e("===","found: "+spinner_answers.get(j));
                                    selIndex   =  j;
                                }
                            }
                            holder2.spAns.setSelection(selIndex);
                            holder2.spAns.setTag(data.getModulePropositionItemsBeen().get(i).getModulePropId());
                            holder2.spAns.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                public void onItemSelected(AdapterView<?> parent,View v, int position, long id) {

                                    // Index 0 is the placeholder, so choosing it saves nothing.
                                    if (position != 0)
                                    {
                                        data.setModulePropId(Integer.parseInt(holder2.spAns.getTag().toString()));
                                        // The answer is kept on the item bean as well as on data,
                                        // so the next bind preselects it through the lookup above.
                                        data.getModulePropositionItemsBeen().get(i9).setModulePropId(Integer.parseInt(holder2.spAns.getTag().toString()));
                                        data.getModulePropositionItemsBeen().get(i9).setPropositionAnswer(spinner_answers.get(position));
                                        data.setPropositionAnswer(spinner_answers.get(position));
                                        propositionTableHelper.addRecord(data);

                                    }
                                }

                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });

                            // Uses i9, the captured index, which here equals i.
                            holder2.tvQuestion2.setText(Html.fromHtml(""+ijPlus+data.getModulePropositionItemsBeen().get(i9).getQuestion()));
                        }
                        break;
                    // Date question: the field opens a picker and stores day-month-year text.
                    case 4://================================ Date picker =============================<-------
                        // The picker opens on the date at bind time, not on the stored answer.
                        Calendar      calendar = Calendar.getInstance();
                        final int     day = calendar.get(Calendar.DAY_OF_MONTH);
                        final int     year = calendar.get(Calendar.YEAR);
                        final int     month = calendar.get(Calendar.MONTH);


                        holder2.con3.setVisibility(View.VISIBLE);
                        PropositionData propositionData = propositionTableHelper.getSingleRecord(data);
                        String         answer=propositionData.getPropositionAnswer();
                        holder2.tvQuestion3.setText(Html.fromHtml(""+ijPlus+data.getModulePropositionItemsBeen().get(i9).getQuestion()));
                        holder2.etText.setTag(data.getModulePropId());
                        holder2.etText.setHint("Tap to select date");
                        // A null answer shows as empty; unlike text and number items, "0" is not
                        // blanked here.
                        holder2.etText.setText(answer != null ? answer : "");
                        // Not focusable, so a tap goes to the click listener and opens the picker
                        // instead of the keyboard.
                        holder2.etText.setFocusable(false);
                        holder2.etText.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v)
                            {
                                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener()
                                {
                                    // called when a date is picked in the dialog
                                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
                                    {
                                        setVisit();
                                        data.setModulePropId(Integer.parseInt(holder2.etText.getTag().toString()));

                                        // Month is zero-based in the callback, so day 7 with month
                                        // index 0 is stored as text starting "7-1-"; no zero
                                        // padding is added.
                                        data.setPropositionAnswer(selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear);
                                        data.setModuleId(moduleId);
                                        propositionTableHelper.addRecord(data);
                                        Log.d("@DatePickerDialog", "Time:"+year);
                                        // The field is updated by hand because it is not editable
                                        // and nothing else refreshes it.
                                        holder2.etText.setText(selectedDay + "-" + (selectedMonth + 1) + "-" + selectedYear);

                                    }
                                };


                                new DatePickerDialog(context, onDateSetListener, year, month, day).show();
                            }
                        });
                        break;

                    // Number question sharing the text widgets, with a numeric input type and a
                    // value filter.
                    case 5://=============================== number =====================
                        holder2.con3.setVisibility(View.VISIBLE);
                        holder2.tvQuestion3.setText(Html.fromHtml(""+ijPlus+data.getModulePropositionItemsBeen().get(i9).getQuestion()));

                        holder2.etText.setHint("Enter number here");
                        PropositionData    propositionData3= propositionTableHelper.getSingleRecord(data);
                        String             answer3=propositionData3.getPropositionAnswer();

                        holder2.etText.setTag(data.getModulePropId());
                        // Phone input type brings up a keypad with digits and a few symbols.
                        holder2.etText.setInputType(InputType.TYPE_CLASS_PHONE);
                        holder2.etText.setText(!answer3.equals("0") ? answer3 : "");
                        // Input goes through InputFilterMinMax built with the bounds "0" and
                        // "999.9999".
                        holder2.etText.setFilters(new InputFilter[]{new InputFilterMinMax("0", "999.9999")});

                        // As with text items, every change sets the visit flag and saves, and the
                        // listener is added after the stored value is shown.
                        holder2.etText.addTextChangedListener(new TextWatcher() {
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                            public void onTextChanged(CharSequence s, int start, int before, int count)

                            {
                                setVisit();
                                data.setModulePropId(Integer.parseInt(holder2.etText.getTag().toString()));
                                data.setPropositionAnswer(s.toString());
                                data.setModuleId(moduleId);
                                propositionTableHelper.addRecord(data);
                            }
                            public void afterTextChanged(Editable s) {
                            }
                        });
                        break;

                    // Seek bar question whose question text is read as the maximum value, with
                    // progress kept in tenths.
                    case 6://=============================== seek bar =====================
                        holder2.con4.setVisibility(View.VISIBLE);
                        PropositionData    propositionData4= propositionTableHelper.getSingleRecord(data);
                        String             answer4=propositionData4.getPropositionAnswer();
                        // Raw question text kept for the label rewritten after a drag.
                        final String value = data.getModulePropositionItemsBeen().get(i).getQuestion();
                        holder2.tvQuestion4.setText(Html.fromHtml("" + ijPlus+data.getModulePropositionItemsBeen().get(i9).getQuestion())
                                + "\nValue: 0");
                        // the question text holds the maximum value
                        holder2.mySb.setMax((Integer.parseInt(data.getModulePropositionItemsBeen().get(i).getQuestion()))*10);
                        if (answer4 != null) {
                            holder2.tvQuestion4.setText(Html.fromHtml("" + ijPlus+data.getModulePropositionItemsBeen().get(i9).getQuestion())
                                    + "\nValue: " + answer4);
                            // A stored "2.3" is scaled by ten and rounded to progress 23; an empty
                            // answer leaves the bar at its start.
                            if (! answer4.isEmpty())
                            {
                                double document1Value = Double.parseDouble(answer4);
                                double up = document1Value * 10;
                                int result = (int) Math.round(up);

                                // A scaled value of 0 is not set.
                                if (result != 0)
                                {
                                    holder2.mySb.setProgress(result);
                                }
                            }
                        }
                        holder2.mySb.setTag(data.getModulePropId());
                        holder2.mySb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                        {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
                            {
                                // Only logs; the save happens when the drag ends.
                                if (fromUser )
                                    Log.i("===","onProgressChanged: "+(double)progresValue/10);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar)
                            {
                            }
                            // Saving on release writes once per drag rather than on every step;
                            // progress 23 is saved as "2.3".
                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar)
                            {

                                double progressDouble = ((double)seekBar.getProgress()/10);
                                // This label is built from the raw question text without the
                                // numbering prefix used at bind time.
                                holder2.tvQuestion4.setText(value + "\nValue: " + progressDouble);
                                setVisit();
                                data.setModulePropId(Integer.parseInt(holder2.mySb.getTag().toString()));
                                data.setPropositionAnswer(String.valueOf(progressDouble));
                                data.setModuleId(moduleId);
                                propositionTableHelper.addRecord(data);
                            }
                        });

                        break;
                    // Photo question: shows the stored image and passes taps on it to the host.
                    case 7:
                        holder2.con7.setVisibility(View.VISIBLE);
                        // The tag is set first and read straight back, so data carries this item's
                        // id for the lookups below.
                        holder2.image.setTag(data.getModulePropId());
                        data.setModulePropId(Integer.parseInt(holder2.image.getTag().toString()));
                        data.setModuleId(moduleId);

                        PropositionData    propositionData5= propositionTableHelper.getSingleRecord(data);
                        // The stored answer is used as the key of the image record and is also
                        // passed to the callback as the image id.
                        final String    answer5=propositionData5.getPropositionAnswer();
                        Log.i("--------", "onBindViewHolder: "+new Gson().toJson(propositionTableHelper.getSingleRecord(data))+"  -- "+ propositionTableHelper.getSingleRecord(data).getPropositionAnswer());
                        holder2.tvQuestion7.setText(Html.fromHtml(""+ijPlus+data.getModulePropositionItemsBeen().get(i9).getQuestion()));
                        Log.i("-------", "onBindViewHolder: "+data.getModulePropositionItemsBeen().get(i9).getQuestion());
                        data.setModuleId(moduleId);

                        // The image is stored as a Base64 string and decoded to a Bitmap; when
                        // decoding gives null the layout's own image stays.
                        String base64BinaryStr=new ImagesToUploadTableHelper(context).getImage(answer5);
                        Bitmap bitmap= ImageBinaryConvertor.getBitmapFromBase64String(base64BinaryStr);
                        if(bitmap!=null){
                            holder2.image.setImageBitmap(bitmap);
                        }
                        Log.d("_2222_", "onBindViewHolder: "+bitmap);

                        holder2.image.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v)
                            {
                                // The camera is only requested when
                                // CustomMethods.checkCheckInModulePermissions returns true.
                                if (CustomMethods.checkCheckInModulePermissions(context))
                                {
                                    data.setModulePropId(Integer.parseInt(holder2.image.getTag().toString()));
                                    // Passes the visit id, the module id as text, a component type
                                    // of "0", the shared data with this item's id restored and the
                                    // existing image key.
                                    cameraImageCallbacks.takePicture(v,data.getVisitId(),""+ data.getModuleId(),"0",data,answer5);
                                }
                            }
                        });
                        break;

                    default:
                        break;
                }
                // Each question gets its own frame, added under the title and instruction view in
                // item order.
                propositionVeiwHolder.itemsLayout.addView(container_view);
                propositionVeiwHolder.parentLayout.addView(propositionVeiwHolder.itemsLayout);
            }
        }
    }

    /**
     * Paired with setHasStableIds in the constructor.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so RecyclerView only recycles a holder back into the
     * same position; onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the card's container views; title and itemsLayout are replaced on every bind.
     */
    public class PropositionViewHolder extends RecyclerView.ViewHolder {

        TextView tvQuestion;
        TextView title;
        LinearLayout  parentLayout,inst_cont;
        HorizontalScrollView hr;
        Switch swQestinSwitch;
        FrameLayout itemsLayout;

        public PropositionViewHolder(View v) {
            super(v);

            // The font is applied to the inflated tree before any dynamic views are added, so
            // views added during binding are not covered by this call.
            new SetFont().setFont(context, (ViewGroup)v);
            parentLayout = (LinearLayout)v.findViewById(R.id.parentLinearLayPrepos);
            // Looked up inside parentLayout.
            inst_cont = (LinearLayout)parentLayout.findViewById(R.id.inst_cont);
        }
    }
    /**
     * Stores a flag marking this module complete (component type 1) for the store's visit; it is
     * called on every answer change, so one flag row is passed to insert per change.
     */
    private void setVisit() {
        VisitFlagsBean visitFlagsBean = new VisitFlagsBean();
        VisitFlagsTableHelper visitFlagsTableHelper = new VisitFlagsTableHelper(context);

        visitFlagsBean.setModuleId(moduleId);
        visitFlagsBean.setVisitId(storeData.getVisitId());
        visitFlagsBean.setIsComplete(1);
        visitFlagsBean.setComponentType(1);

        visitFlagsTableHelper.insert(visitFlagsBean);
    }
    /**
     * ButterKnife-bound widgets of one optional_ques_lay, grouped by question type; the bind code
     * makes visible only the section for the item's type.
     */
    static class ViewHolder_items {

        //YES/NO LAYOUT
        @BindView(R.id.con1) RelativeLayout con1;
        @BindView(R.id.tv_question1) TextView tvQuestion1;
        @BindView(R.id.swBtn) Switch swBtn;

        //DROPDOWN LAYOUT
        @BindView(R.id.con2) RelativeLayout con2;
        @BindView(R.id.tv_question2) TextView tvQuestion2;
        @BindView(R.id.sp_ans) Spinner spAns;

        //TEXT, NUMBER && DATE LAYOUT
        @BindView(R.id.con3) RelativeLayout con3;
        @BindView(R.id.tv_question3) TextView tvQuestion3;
        @BindView(R.id.et_text) EditText etText;

        //SEEK BAR LAYOUT
        @BindView(R.id.con4) RelativeLayout con4;
        @BindView(R.id.tv_question4) TextView tvQuestion4;
        @BindView(R.id.mySb) SeekBar mySb;

        //CAMERA LAYOUT
        @BindView(R.id.con7) RelativeLayout con7;
        @BindView(R.id.tv_question7) TextView tvQuestion7;
        @BindView(R.id.image_iv) ImageView image;



        /**
         * Binds every annotated field to its view inside the given inflated layout.
         */
        ViewHolder_items(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host so a photo item can start image capture with the item's context.
     */
    public interface CameraImageCallbacks{
        /**
         * imageId is the stored answer of the item, which is the key for its existing image.
         */
        void takePicture(View view,String visitId,String componentId,String compenetType,PropositionData propositionData,String imageId);

    }

}
