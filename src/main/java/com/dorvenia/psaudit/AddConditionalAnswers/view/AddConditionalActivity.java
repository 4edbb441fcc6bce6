/*
 * Screen that shows a list of audit questions and defers every decision to
 * AddConditionalPresenter. The presenter reads the intent through getIntentData and inflates one
 * row per question through provideViewForQuestion. It then calls one of the generate* methods to
 * reveal and fill the matching section of that row. User actions flow back to the presenter:
 * button ids, back presses, dialog answers, image clicks, activity results and toggles of
 * conditional switches. A conditional toggle asks the presenter for the child questions to show
 * and rebuilds them inside the parent row. Each generate* call builds a new ViewHolder over the
 * row it is given, so no holder is shared between rows.
 */
package com.dorvenia.psaudit.AddConditionalAnswers.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvenia.dataclasses.ConditionalQuestionOptions;
import com.dorvenia.dataclasses.Conditional_QuestionsBean;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.AddConditionalAnswers.AddConditionalAnswersContractor;
import com.dorvenia.psaudit.AddConditionalAnswers.presenter.AddConditionalPresenter;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class AddConditionalActivity extends AppCompatActivity implements AddConditionalAnswersContractor.PresenterToView {
    Toolbar toolbar;
    ImageView iv;
    /**
     * Set to true whenever any switch row changes state, in either direction.
     */
    boolean anyThingAnswered=false;
    /**
     * Per-row view lookup for the shared question layout. Each row's views hold several hidden
     * sections, such as the switch, spinner, text, checkbox, image, conditional and multi-answer
     * sections, and the generate* method that receives the row makes one of them visible.
     */
    public static class ViewHolder {
        @BindView(R.id.sw_btn)
        public Switch swBtn;
        @BindView(R.id.sp_ans)
        public Spinner spAns;
        @BindView(R.id.et_text)
        public EditText etText;
        @BindView(R.id.radioholder)
        public LinearLayout radioholder;
        @BindView(R.id.sw_cond_btn)
        public Switch swCondBtn;
        @BindView(R.id.child_questions_container)
        public LinearLayout childQuestionsContainer;
        @BindView(R.id.iv_image)
        public ImageView iv_image;
        @BindView(R.id.btn_plus)
        public ImageButton btnPlus;
        @BindView(R.id.et_numCount)
        public EditText etNumCount;
        @BindView(R.id.contTextViews)
        public LinearLayout contTextViews;
        @BindView(R.id.tv_question1)
        TextView sw_caption;
        @BindView(R.id.con1)
        RelativeLayout sw_container;
        @BindView(R.id.tv_question2)
        TextView sp_caption;
        @BindView(R.id.con2)
        RelativeLayout sp_container;
        @BindView(R.id.tv_question3)
        TextView tv_textCaption;
        @BindView(R.id.con3)
        RelativeLayout textContainer;
        @BindView(R.id.tv_question4)
        TextView tvQuestion4;
        @BindView(R.id.mySb)
        SeekBar mySb;
        @BindView(R.id.con4)
        RelativeLayout con4;
        @BindView(R.id.radioContainer)
        RelativeLayout radioContainer;
        @BindView(R.id.tv_radioCaption)
        TextView tv_radioCaption;
        @BindView(R.id.tv_conditionalquestion)
        TextView tvConditionalquestion;
        @BindView(R.id.cont_conditional)
        RelativeLayout contConditional;
        @BindView(R.id.cont_image)
        RelativeLayout cont_image;
        @BindView(R.id.tv_imageText)
        TextView tv_imageText;
        @BindView(R.id.tv_multians)
        TextView tvMultians;
        @BindView(R.id.btn_minus)
        Button btnMinus;
        @BindView(R.id.cont_multiAnswer)
        RelativeLayout contMultiAnswer;

        /**
         * Binding happens inside the given row view, so the fields refer to that row's widgets
         * only.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @BindView(R.id.container)
    LinearLayout container;
    ArrayList<View> viewList;
    AddConditionalPresenter presenter;
    @BindView(R.id.tb)
    Toolbar tb;

    /**
     * Cancel, save and update all route only their view id to the presenter, which decides what
     * each button does.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_save, R.id.btn_update})
    public void onClick(View view){
        presenter.viewbuttonClicked(view.getId());
    }

    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_save)
    TextView btnSave;
    @BindView(R.id.llSave)
    LinearLayout llSave;
    @BindView(R.id.llCancel)
    LinearLayout llCancel;
    @BindView(R.id.llUpdate)
    LinearLayout llUpdate;

    /**
     * These three values are filled by getIntentData. moduleId defaults to 0, and shouldUpdate
     * defaults to false when the extra is absent.
     */
    int moduleId;
    String visitId;
    boolean shouldUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before anything below can use them.
        setContentView(R.layout.activity_add_conditionaanswers);
        ButterKnife.bind(this);
        // Looks up the same R.id.tb view that is already bound to tb.
        toolbar = findViewById(R.id.tb);
        toolbar.setTitle(getIntent().getStringExtra("moduleName"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter is created only after the layout and bindings are in place, since it
        // drives the views through the PresenterToView callbacks.
        presenter = new AddConditionalPresenter(this);
        presenter.viewCreated();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started for this screen go to the presenter, which may call
        // setImageBitmap with a captured picture.
        presenter.dispatchIntentCallBack(requestCode, resultCode, data);
    }

    @Override
    public void setInstructionSet() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.inst_cont);
        // Depends on moduleId, so getIntentData must have run first, or the instruction view is
        // built for module 0.
        linearLayout.addView(new InstructionManagment(this).getGeneratedView(moduleId, 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // Sends the toolbar's up arrow through the same presenter-controlled path as the
            // hardware back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void getIntentData() {
        visitId = getIntent().getStringExtra("visitId");
        moduleId = getIntent().getIntExtra("ModuleId",0);
        shouldUpdate = getIntent().getBooleanExtra("shouldUpdate", false);
        // Passes the extras to the presenter, which decides between new-entry and update mode.
        presenter.passIntentData(moduleId,visitId,shouldUpdate);
    }

    @Override
    public void prepareViewsForUpdate() {
        // In update mode, only the update button remains. Its click still goes through onClick to
        // the presenter.
        llSave.setVisibility(View.GONE);
        llCancel.setVisibility(View.GONE);
        llUpdate.setVisibility(View.VISIBLE);
    }

    @Override
    public View provideViewForQuestion() {
        // With a null parent, the layout_* attributes on the layout's root are not applied, and
        // the caller is responsible for attaching the view.
        return getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
    }

    @Override
    public void addViewToContainer(View view) {
        container.addView(view);
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }

    @Override
    public void removeViewsFromContainer() {
        container.removeAllViews();
    }

    @Override
    public ViewHolder getViewHolder(View qView) {
        // Creates and binds a new holder on every call, so repeated calls for the same row re-run
        // the id lookups.
        return new ViewHolder(qView);
    }

    @Override
    public void showToast(String message, int duration) {
        Toast.makeText(this, message, duration).show();
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void showCancelationDialog(String message) {
        // The dialog is marked not cancelable, so it can be closed only by Yes or No. Only Yes
        // notifies the presenter, passing true, after the dialog is dismissed.
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage(message);
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);

        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                presenter.onCancelDialogButtonClicked(true);


            }
        });
        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    @Override
    public void showUpdateDialog(String message) {
        // Same structure as the cancel dialog, but Yes reports to onUpdateDialogButtonClicked
        // instead.
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage(message);
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
                presenter.onUpdateDialogButtonClicked(true);

            }
        });
        mAlert.setNegativeButton("No", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only if the presenter calls
        // finishActivity.
        presenter.onBackButtonPressed();
    }


    @Override
    public void generateTextField(View view, String caption) {
        ViewHolder viewHolder = getViewHolder(view);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(caption);
        // Free text with the keyboard set to capitalise the first letter of each sentence.
        viewHolder.etText.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES);

    }

    @Override
    public void generateNumberField(View view, String caption, String hint) {
        ViewHolder viewHolder = getViewHolder(view);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(caption);
        // The phone keypad limits entry to digits and phone symbols.
        viewHolder.etText.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        viewHolder.etText.setHint(hint);
    }

    @Override
    public void generateDateField(View view, String caption, final int day, final int year, final int month, String hint) {

        final ViewHolder  viewHolder = getViewHolder(view);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(caption);
        viewHolder.etText.setHint(hint);
        // Typing is blocked, so a tap opens the date picker instead of the keyboard.
        viewHolder.etText.setFocusable(false);
        viewHolder.etText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener dpd = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so one is added for display. For example,
                        // dayOfMonth 7 and monthOfYear 0 give text that begins "7-1-".
                        viewHolder.etText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + selectedYear);
                        Log.d("@DatePickerDialog", "Time:" + year);
                    }
                };
                // The picker opens on the year, month and day passed to generateDateField. Note
                // that the method's parameter order is day, year, month.
                DatePickerDialog datePickerDialog = new DatePickerDialog(AddConditionalActivity.this, dpd, year, month,
                        day);
                datePickerDialog.show();
            }
        });
    }

    @Override
    public void generateSpinner(View view, String caption, ArrayAdapter<String> myArray, ArrayList<ConditionalQuestionOptions> questionOptions) {
        ViewHolder  viewHolder = getViewHolder(view);
        viewHolder.sp_container.setVisibility(View.VISIBLE);
        viewHolder.sp_caption.setText(caption);
        // The option objects travel with the spinner as its tag, next to the plain-string adapter
        // used for display.
        viewHolder.spAns.setTag(questionOptions);
        viewHolder.spAns.setAdapter(myArray);

    }

    @Override
    public boolean isSwitchChecked() {
        return false;
    }

    @Override
    public void generateMultiCheckBox(View view, String caption, String option,  ConditionalQuestionOptions conditionalQOList) {
        // Called once per option. Each call adds one more checkbox to the same row's radioholder,
        // and the caption and visibility are set again each time.
        ViewHolder viewHolder = getViewHolder(view);
        viewHolder.radioContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_radioCaption.setText(caption);
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(option);
        // The checkbox carries its option object as a tag, so the selected option can be recovered
        // from the view.
        checkBox.setTag(conditionalQOList);
        checkBox.setTextColor(Color.BLACK);
        viewHolder.radioholder.addView(checkBox);

    }

    @Override
    public void generateSwitch(View view, String caption) {
        ViewHolder viewHolder = getViewHolder(view);
        viewHolder.sw_container.setVisibility(View.VISIBLE);
        viewHolder.sw_caption.setText(caption);
        viewHolder.swBtn.setTextOn("Yes");
        viewHolder.swBtn.setTextOff("No");
        viewHolder.swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                anyThingAnswered=true;
            }
        });

    }

    @Override
    public void generateImageView(View view, String caption) {
        final ViewHolder viewHolder = getViewHolder(view);
        viewHolder.cont_image.setVisibility(View.VISIBLE);
        viewHolder.tv_imageText.setText(caption);
        // A camera icon is shown until a bitmap replaces it.
        viewHolder.iv_image.setImageResource(R.drawable.ico_camera_white);
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Remembers which image view was tapped, so setImageBitmap later updates that view
                // and not another row's.
                iv=viewHolder.iv_image;
                iv.setTag("1");
                presenter.imageViewClicked(iv.getTag());
            }
        });

    }

    @Override
    public void generateConditionQuestion(final View v, String que, final int questionID, int qType, int parentId, int position, ArrayList<Conditional_QuestionsBean> questions) {
        final ViewHolder viewHolder = getViewHolder(v);
        viewHolder.contConditional.setVisibility(View.VISIBLE);
        viewHolder.tvConditionalquestion.setText(que);
        // Clears children left over from an earlier render of the row before the initial child
        // list is drawn, so children are not duplicated.
        viewHolder.childQuestionsContainer.removeAllViews();
        for (Conditional_QuestionsBean question : questions) {
            Log.i("=====", "onCheckedChanged: " + question.toString());
            generateChildQuestion(question, viewHolder, v, false);
        }
        viewHolder.swCondBtn.setTextOn("Yes");
        viewHolder.swCondBtn.setTextOff("No");
        viewHolder.swCondBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The presenter returns the child questions for answer 1 (checked) or 0
                // (unchecked) of this parent.
                ArrayList<Conditional_QuestionsBean> listofQuestions = presenter.onConditionCheckChanged(questionID, isChecked ? 1 : 0);
                // The presenter drops its records for this parent's old children before the
                // container is cleared and rebuilt from listofQuestions.
                presenter.removeViewsByParentId(0,questionID);
                viewHolder.childQuestionsContainer.removeAllViews();
                if (isChecked) {
                    for (Conditional_QuestionsBean question : listofQuestions) {
                        Log.i("=====", "onCheckedChanged: " + question.toString());
                        generateChildQuestion(question, viewHolder, v, isChecked);
                    }
                }else {
                    for (Conditional_QuestionsBean question : listofQuestions) {
                        Log.i("=====", "onCheckedChanged: " + question.toString());
                        generateChildQuestion(question, viewHolder, v, isChecked);
                    }
                }

            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap imageBitmap) {
        // Requires that an image view was tapped first. iv is assigned only in the click listener
        // set up by generateImageView.
        iv.setImageBitmap(imageBitmap);
    }

    @Override
    public void generateMultiAnswer(View v, String que) {
        final ViewHolder viewHolder = getViewHolder(v);
        // Holds the entries added by this row's plus button. Each row has its own list, captured
        // by the listener below.
        final ArrayList<EditText> textViews = new ArrayList<>();
        viewHolder.contMultiAnswer.setVisibility(View.VISIBLE);
        viewHolder.tvMultians.setText(que);

        viewHolder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter sees the plus click by id before the new field is added.
                presenter.viewbuttonClicked(v.getId());
                EditText t=(EditText)getLayoutInflater().inflate(R.layout.lay_textyiew,null);
                t.setHint("Enter Text here");
                textViews.add(t);
                // Shows the running count. For example, after the third click the list holds three
                // fields and the box shows "3".
                viewHolder.etNumCount.setText("" +textViews.size());
                viewHolder.contTextViews.addView(t);

            }
        });

        viewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Builds one child row nested inside the parent's childQuestionsContainer and lets the
     * presenter fill it.
     */
    public void generateChildQuestion(Conditional_QuestionsBean question, ViewHolder viewHolder, final View v, final boolean ischecked) {
        View qView = provideViewForQuestion();
        // Tags use string resource ids as keys, which the tag API requires, so the row can later
        // report its type, own id and parent id.
        qView.setTag(R.string.BA_QuestionType, question.getQuestionTypeId());
        qView.setTag(R.string.BA_itemId, question.getConditionalQuestionId());
        qView.setTag(R.string.BA_questionParentId, question.getParentId());

        // The row is attached to the container before handleQuestions runs.
        viewHolder.childQuestionsContainer.addView(qView);
        presenter.handleQuestions(qView, question);
    }

}
