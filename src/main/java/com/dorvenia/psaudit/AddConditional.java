/*
 * Builds a data-driven questionnaire screen for one module of a visit. It loads the module's
 * top-level questions from the local database and inflates one shared question layout per
 * question. For each, it reveals the section that matches the question type and prefills any
 * answer already stored. Every question view is kept in viewList and tagged with its type,
 * question id and mandatory flag; those tags are all that validation and saving later read. Save
 * and Update run checkDynamicData first, then saveDynamicData writes answer rows and image records
 * and marks the module complete before finishing. Conditional yes/no questions carry a nested
 * container of child questions that is rebuilt on every toggle and saved recursively.
 */
package com.dorvenia.psaudit;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.FileUtil;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.ConditionalAnswerTableHelper;
import com.dorvenia.databases.ConditionalQuestionsOptionsTableHelper;
import com.dorvenia.databases.ConditionalQuestionsTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.ConditionalQuestionOptions;
import com.dorvenia.dataclasses.ConditionalQuestion_AnswerBean;
import com.dorvenia.dataclasses.Conditional_QuestionsBean;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.instructionset.InstructionManagment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen state lives in the inflated views and their tags rather than in model objects. The
 * methods below read answers back out of the views when the user saves, so any new question type
 * needs matching code in viewInflater, the check methods and the save methods.
 */
public class AddConditional extends AppCompatActivity {
    /**
     * Receives the instruction view generated for the module; onCreate fills it by looking up the
     * same id again.
     */
    @BindView(R.id.inst_cont)
    LinearLayout instCont;
    /**
     * Holds only the top-level question views; child questions of conditional questions go into
     * their parent's own childQuestionsContainer instead.
     */
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_save)
    TextView btnSave;
    /**
     * Shown only in update mode, where it replaces the save and cancel buttons and leads to
     * showUpdateDialog.
     */
    @BindView(R.id.btn_update)
    TextView btnUpdate;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.btn_container)
    LinearLayout btnContainer;
    @BindView(R.id.mainlay)
    RelativeLayout main;
    /**
     * Bound here and looked up again in onCreate before it becomes the support action bar.
     */
    @BindView(R.id.tb)
    Toolbar toolbar;

    /**
     * Together with moduleId, selects which questions are loaded and which stored answers, images
     * and visit flags are read, cleared or written.
     */
    String visitId;
    int moduleId;
    /**
     * Set once at the end of onCreate and stamped on every answer row written in this session, so
     * all rows from one save share the same value.
     */
    String timeStamp;
    /**
     * Becomes true whenever any answer is read from the screen or a switch is toggled; update mode
     * starts it as true because stored answers are shown.
     */
    boolean anyThingAnswered = false;
    /**
     * Read from the intent; checkDynamicData has a parameter of the same name that hides this
     * field inside that method.
     */
    boolean shouldUpdate = false;
    /**
     * The image view whose camera button was tapped last; onActivityResult writes the captured
     * photo into it, so only one capture can be pending at a time.
     */
    ImageView iv;
    /**
     * Every top-level question view that validation and saving walk over; child views are reached
     * through their parent's childQuestionsContainer.
     */
    ArrayList<View> viewList;
    /**
     * Collects the ids of stored answers that were shown on screen while prefilling.
     */
    ArrayList<String> answerIds;
    /**
     * Absolute path of the file that the camera was asked to write into.
     */
    private String imagePath;
    /**
     * Recreated at the start of each check or save pass; saveDynamicChildData appends the beans it
     * writes.
     */
    ArrayList<ConditionalQuestion_AnswerBean> list;
    /**
     * Passed to the camera as its output target and read back in onActivityResult to locate the
     * photo.
     */
    Uri outputFileUri;
    /**
     * Request code that links onActivityResult back to dispatchTakePictureIntent.
     */
    int REQUEST_IMAGE_CAPTURE = 1001;
    /**
     * Starts true and is cleared by any empty mandatory question during a pass; it is reset to
     * true after the warning toast so the next tap is judged from scratch.
     */
    boolean checkIsMandatory = true;
    /**
     * Remembered so that show can cancel the previous toast instead of letting repeated taps queue
     * several toasts.
     */
    Toast toast;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_conditional);
        // Runs before the views are bound. If permissions get granted later,
        // onRequestPermissionsResult recreates the activity, so all of onCreate runs again.
        CustomMethods.checkImagesModulePermissions(this);
        ButterKnife.bind(this);
        // Uses the moduleName extra as the toolbar title; with no such extra the title is null.
        toolbar = findViewById(R.id.tb);
        toolbar.setTitle(this.getIntent().getStringExtra("moduleName"));
        answerIds = new ArrayList<>();
        setSupportActionBar(toolbar);


        // setSupportActionBar has just run, so the action bar exists here; the up arrow is handled
        // in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        visitId = this.getIntent().getStringExtra("visitId");
        // Defaults to 0 when the extra is absent, and that value then drives every database lookup
        // below.
        moduleId = getIntent().getIntExtra("ModuleId", 0);
        shouldUpdate = getIntent().getBooleanExtra("shouldUpdate", false);
        InstructionManagment instructionManagment = new InstructionManagment(AddConditional.this);
        LinearLayout rootView = findViewById(R.id.inst_cont);
        // The second argument to getGeneratedView is always 0 on this screen.
        rootView.addView(instructionManagment.getGeneratedView(moduleId, 0));
        viewList = new ArrayList<>();
        // Update mode swaps the save and cancel buttons for a single update button; saving in that
        // mode replaces the module's stored answers (see checkDynamicData).
        if (shouldUpdate) {
            llSave.setVisibility(View.GONE);
            llCancel.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
            anyThingAnswered = true;
        }
        // Returns the top-level questions for this visit and module; child questions of
        // conditional questions are fetched later by generateConditionQuestion.
        ArrayList<Conditional_QuestionsBean> questionBeans = new ConditionalQuestionsTableHelper(this)
                .getQuestions(visitId, moduleId);

        // With no questions the screen stays empty and timeStamp is never set, so any later save
        // would stamp rows with a null time.
        if (questionBeans == null) {
            return;
        }
        // Both branches build the same views. The update branch is wrapped in try/catch so that a
        // failure stops building the remaining questions without closing the activity.
        if (!shouldUpdate) {
            for (Conditional_QuestionsBean bean : questionBeans) {

                ConditionalAnswerTableHelper con = new ConditionalAnswerTableHelper(this);
                // Inflated without a parent so each question gets its own copy of the shared
                // layout; container.addView attaches it afterwards.
                View dynamicViews = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                viewInflater(dynamicViews, bean);
                // These three tags are parsed back with Integer.parseInt(toString()) by the check
                // and save methods, so every view placed in viewList must carry all of them.
                dynamicViews.setTag(R.string.BA_QuestionType, bean.getQuestionTypeId());
                dynamicViews.setTag(R.string.BA_itemId, bean.getConditionalQuestionId());
                dynamicViews.setTag(R.string.Cond_IsMandatory, bean.getIsMandatory());
                viewList.add(dynamicViews);
                container.addView(dynamicViews);
            }
        } else {
            try {
                for (Conditional_QuestionsBean bean : questionBeans) {

                    ConditionalAnswerTableHelper con = new ConditionalAnswerTableHelper(this);
                    View dynamicViews = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                    viewInflater(dynamicViews, bean);
                    dynamicViews.setTag(R.string.BA_QuestionType, bean.getQuestionTypeId());
                    dynamicViews.setTag(R.string.BA_itemId, bean.getConditionalQuestionId());
                    dynamicViews.setTag(R.string.Cond_IsMandatory, bean.getIsMandatory());
                    viewList.add(dynamicViews);
                    container.addView(dynamicViews);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Taken after the views are built, which is why every answer saved from this screen shares
        // one value.
        timeStamp = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Picks the builder for the question type. Types 1 and 5 become text and number fields, 2 a
     * dropdown, 3 a switch, 4 a date field, 6 checkboxes, 7 a photo, 8 a conditional yes/no with
     * children and 9 a growable list of text fields. An unknown id leaves every section of the
     * layout hidden.
     */
    private void viewInflater(View dynamicViews, Conditional_QuestionsBean bean) {
        if (bean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_TEXT) {

            generateTextField(dynamicViews, bean);
        } else if (bean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_DROPDOWN) {
            generteSpinner(dynamicViews, bean);
        } else if (bean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_SWITCH) {
            generateSwitch(dynamicViews, bean);
        } else if (bean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_DATE) {
            generateDateField(dynamicViews, bean);
        } else if (bean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_NUMBER) {
            generateNumberField(dynamicViews, bean);
        } else if (bean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_MULTI_SELECT) {
            generateMultiCheckBox(dynamicViews, bean);
        } else if (bean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_CONDITIONAL_YESNO) {
            generateConditionQuestion(dynamicViews, bean);
        } else if (bean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_IMAGE) {
            generateImageView(dynamicViews, bean);
        } else if (bean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_MULTIANSER) {
            generateMultiAnswer(dynamicViews, bean);
        }
    }

    /**
     * Fills an already-built child view with its stored answer and records that answer's id as a
     * ConditionalAnserId tag on the input. saveDynamicChildData later copies that tag into
     * bean.setId. It runs only when a conditional switch turns off.
     */
    private void showSavedChildAnswerss(Conditional_QuestionsBean questionsBean, View dynamicViews) throws Exception {

        ConditionalAnswerTableHelper dbHelper = new ConditionalAnswerTableHelper(AddConditional.this);
        ViewHolder viewHolder = new ViewHolder(dynamicViews);
        Log.i("showSavedChildAnswer", "showSavedChildAnswer: "+questionsBean.getQuestionTypeId());
        // Types 1, 4 and 5 all store their answer as the plain text of etText, so restoring one
        // just writes that text back.
        if (questionsBean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_TEXT) {

            ConditionalQuestion_AnswerBean mchild = dbHelper.getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
            if (mchild != null) {
                viewHolder.etText.setText(mchild.getConditionalAnswer());
                viewHolder.etText.setTag(R.string.ConditionalAnserId, mchild.getId());
                answerIds.add(mchild.getId());
            }

        } else if (questionsBean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_DATE) {

            ConditionalQuestion_AnswerBean mchild = dbHelper.getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
            if (mchild != null) {
                viewHolder.etText.setText(mchild.getConditionalAnswer());
                viewHolder.etText.setTag(R.string.ConditionalAnserId, mchild.getId());
                answerIds.add(mchild.getId());
            }

        } else if (questionsBean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_NUMBER) {

            ConditionalQuestion_AnswerBean mchild = dbHelper.getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
            if (mchild != null) {
                viewHolder.etText.setText(mchild.getConditionalAnswer());
                viewHolder.etText.setTag(R.string.ConditionalAnserId, mchild.getId());
                answerIds.add(mchild.getId());
            }

        } else if (questionsBean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_SWITCH) {

            ConditionalQuestion_AnswerBean mchild = dbHelper.getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
            if (mchild != null) {
                // Trimmed and compared without case, so "yes" or " Yes " turn the switch on, and
                // any other text, such as "No", leaves it off.
                boolean b = mchild.getConditionalAnswer().trim().equalsIgnoreCase("Yes");
                viewHolder.swBtn.setChecked(b);
                viewHolder.swBtn.setTag(R.string.ConditionalAnserId, mchild.getId());
                answerIds.add(mchild.getId());
            }

        } else if (questionsBean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_DROPDOWN) {

            ConditionalQuestion_AnswerBean mchild = dbHelper.getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
            if (mchild != null) {
                // Matches by option text rather than by id. The stored option id is used to find
                // the option's text, and that text is then searched for in the question's option
                // list.
                ArrayList<ConditionalQuestionOptions> options = new ConditionalQuestionsOptionsTableHelper(AddConditional.this).getOptionsByQuestionId(questionsBean.getConditionalQuestionId());


                ConditionalQuestionOptions optionBean = new ConditionalQuestionsOptionsTableHelper(AddConditional.this).getOptionsByOptionId(mchild.getOptionId() + "");
                Log.i("====", "showSavedChildAnswer: " + new Gson().toJson(optionBean));
                if (optionBean != null) {
                    for (int j = 0; j < options.size(); j++) {
                        if (options.get(j).getOptionText().equals(optionBean.getOptionText())) {
                            // Position 0 of the adapter is the placeholder entry, so options shift
                            // by one. If the options are A, B and C and the stored option is B (j
                            // = 1), the spinner selects position 2.
                            viewHolder.spAns.setSelection(j + 1);
                            viewHolder.spAns.setTag(R.string.ConditionalAnserId, mchild.getId());
                            answerIds.add(mchild.getId());
                            break;
                        }
                    }
                }
            }

        } else if (questionsBean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_MULTI_SELECT) {
            // Stored option ids are compared as strings with each checkbox's option id. With
            // stored ids 4 and 7, only the boxes for options 4 and 7 are checked, and every other
            // box is cleared.
            int totalViews = viewHolder.radioholder.getChildCount();
            Log.i("+++", "ParentId------------>: "+questionsBean.getParentId());
            ArrayList<ConditionalQuestion_AnswerBean> mchild = dbHelper.getAnswerByQuestionIdInList(questionsBean.getConditionalQuestionId(), moduleId, visitId);
            Log.i("+++----", "showSavedChildAnswer answer: "+mchild.size()+" totalViews:"+totalViews);
            ArrayList<String> stringList = new ArrayList<>();
            for (int i = 0; i < mchild.size(); i++) {
                stringList.add(mchild.get(i).getOptionId() + "");
            }
            for (int i = 0; i < totalViews; i++) {
                CheckBox myRadioButton = (CheckBox) viewHolder.radioholder.getChildAt(i);
                if (stringList.contains( ((ConditionalQuestionOptions) myRadioButton.getTag()).getConditionalQOptionId() +"")) {
                    myRadioButton.setChecked(true);
                    Log.i("+++----", "showSavedChildAnswer setChecked: " );
                    // Every checked box is tagged with the id of the first stored answer row, not
                    // with the row that matches its own option.
                    myRadioButton.setTag(R.string.ConditionalAnserId,mchild.get(0).getId());
                    answerIds.add(mchild.get(0).getId());
                    Log.i("", "showSavedChildAnswer: "+1);
                    Log.i("+++", "contains: ");
                } else {
                    myRadioButton.setChecked(false);
                    Log.i("+++", "contains not: ");
                }
            }

        } else if (questionsBean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_MULTIANSER) {
            // Adds one text field per stored answer and sets the count field to the total number
            // of stored answers; the count is simply rewritten on each pass.
            ArrayList<ConditionalQuestion_AnswerBean> mchild = dbHelper.getAnswersByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
            for (ConditionalQuestion_AnswerBean ans : mchild) {
                LayoutInflater layoutInflater = getLayoutInflater();
                View myView = layoutInflater.inflate(R.layout.lay_textyiew, null);
                EditText editText = (EditText) myView;
                editText.setText(ans.getConditionalAnswer());

                viewHolder.etNumCount.setText(mchild.size() + "");
                viewHolder.contTextViews.addView(myView);

            }

        } else if (questionsBean.getQuestionTypeId() == Conditional_QuestionsBean.TYPE_IMAGE) {

            // For photos the stored answer is the photo name. It is used to fetch the base64 image
            // from the images table, which is then decoded into the view.
            ConditionalQuestion_AnswerBean mchild = dbHelper.getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
            if (mchild != null) {

                ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(this);
                Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(imagesToUploadTableHelper.getImage(mchild.getConditionalAnswer()));
                viewHolder.iv_image.setImageBitmap(bitmap);
                // The plain tag "2" and the keyed ConditionalAnserId tag are separate slots on the
                // view, so setting one does not overwrite the other; "2" is what validation treats
                // as a taken photo.
                viewHolder.iv_image.setTag("2");
                viewHolder.iv_image.setTag(R.string.ConditionalAnserId, mchild.getId());
                answerIds.add(mchild.getId());
            }

        }
    }

    /**
     * Reveals the text section and prefills the stored answer. The stored answer's id is tagged on
     * the field and added to answerIds, but the number and date builders do neither.
     */
    private void generateTextField(View textField, Conditional_QuestionsBean questionsBean) {
        ConditionalAnswerTableHelper con = new ConditionalAnswerTableHelper(this);
        ViewHolder viewHolder = new ViewHolder(textField);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(questionsBean.getQuestionTitle());
        // A text field that asks for capital letters at the start of each word.
        viewHolder.etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        ConditionalQuestion_AnswerBean mchild = con.getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
        // The mandatory flag is tagged on the field itself as well, but validation reads it from
        // the outer question view's tag.
        viewHolder.etText.setTag(R.string.Cond_IsMandatory, questionsBean.getIsMandatory());
        if (mchild != null) {
            viewHolder.etText.setText(mchild.getConditionalAnswer());
            viewHolder.etText.setTag(R.string.ConditionalAnserId, mchild.getId());
            answerIds.add(mchild.getId());
        }

    }

    /**
     * A phone keypad is used for entry, so the answer is kept and saved as whatever text was
     * typed; no numeric parsing happens here.
     */
    private void generateNumberField(View numberField, Conditional_QuestionsBean questionsBean) {
        ViewHolder viewHolder = new ViewHolder(numberField);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(questionsBean.getQuestionTitle());
        viewHolder.etText.setInputType(InputType.TYPE_CLASS_PHONE);
        viewHolder.etText.setHint("Enter number here");
        viewHolder.etText.setTag(R.string.Cond_IsMandatory, questionsBean.getIsMandatory());
        ConditionalQuestion_AnswerBean mchild = new ConditionalAnswerTableHelper(AddConditional.this).getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
        if (mchild != null) {
            viewHolder.etText.setText(mchild.getConditionalAnswer());
        }

        Log.i("++++", "showSavedAnswer TYPE_NUMBER: ");

    }

    /**
     * The picker always opens on today's date, taken when the field is built, rather than on the
     * date already in the field.
     */
    private void generateDateField(View dateField, Conditional_QuestionsBean questionsBean) {
        final ViewHolder viewHolder = new ViewHolder(dateField);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(questionsBean.getQuestionTitle());
        final Calendar cldr = Calendar.getInstance();
        viewHolder.etText.setHint("Tap to select date");
        viewHolder.etText.setTag(R.string.Cond_IsMandatory, questionsBean.getIsMandatory());
        ConditionalQuestion_AnswerBean mchild = new ConditionalAnswerTableHelper(AddConditional.this).getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
        if (mchild != null) {
            viewHolder.etText.setText(mchild.getConditionalAnswer());
        }
        final int day = cldr.get(Calendar.DAY_OF_MONTH);
        final int year = cldr.get(Calendar.YEAR);
        final int month = cldr.get(Calendar.MONTH);

        // Non-focusable so that a tap opens the date dialog instead of the keyboard; the text can
        // then only change through the dialog or prefill.
        viewHolder.etText.setFocusable(false);
        viewHolder.etText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener myDateListener = new
                        DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                                // DatePicker months run from 0 to 11, hence the +1. Day 5 with
                                // monthOfYear 2 in year Y gives "5-3-Y", with no zero padding.
                                viewHolder.etText.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + selectedYear);
                                Log.d("@DatePickerDialog", "Time:" + year);

                            }
                        };
                DatePickerDialog fromDatePickerDialog = new DatePickerDialog(AddConditional.this, myDateListener, year, month, day);
                fromDatePickerDialog.show();

            }

        });

    }

    /**
     * Builds a spinner whose first entry is a placeholder. The option list from the question table
     * is stored as the spinner's plain tag, so a selected position p maps to option p - 1 when
     * saving.
     */
    private void generteSpinner(View spinnerField, Conditional_QuestionsBean questionsBean) {
        final ViewHolder viewHolder = new ViewHolder(spinnerField);
        viewHolder.sp_container.setVisibility(View.VISIBLE);
        viewHolder.sp_caption.setText(questionsBean.getQuestionTitle());
        // Options for display come from the questions table helper, while the prefill below
        // matches against the list returned by the options table helper by option text.
        ArrayList<ConditionalQuestionOptions> optionBeanserray = new ConditionalQuestionsTableHelper(this).getOptionsByQuestionId(questionsBean.getConditionalQuestionId());
        ArrayList<String> options = new ArrayList<>();
        options.add("[SELECT ANY OPTION]");
        for (ConditionalQuestionOptions singleOption : optionBeanserray) {
            options.add(singleOption.getOptionText());
        }
        viewHolder.spAns.setTag(R.string.Cond_IsMandatory, questionsBean.getIsMandatory());
        // Validation and save both read this list back with an unchecked cast, so this plain tag
        // must stay the option list.
        viewHolder.spAns.setTag(optionBeanserray);
        ArrayAdapter myAdap = new ArrayAdapter(this, android.R.layout.simple_list_item_1, options);
        viewHolder.spAns.setAdapter(myAdap);
        ConditionalQuestion_AnswerBean mchild = new ConditionalAnswerTableHelper(this).getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
        if (mchild != null) {
            ArrayList<ConditionalQuestionOptions> options1 = new ConditionalQuestionsOptionsTableHelper(AddConditional.this).getOptionsByQuestionId(questionsBean.getConditionalQuestionId());


            ConditionalQuestionOptions optionBean = new ConditionalQuestionsOptionsTableHelper(AddConditional.this).getOptionsByOptionId(mchild.getOptionId() + "");
            if (optionBean != null) {
                for (int j = 0; j < options1.size(); j++) {
                    if (options1.get(j).getOptionText().equals(optionBean.getOptionText())) {
                        viewHolder.spAns.setSelection(j + 1);
                        // Stops at the first option whose text matches; if two options share a
                        // text, the first of them is selected.
                        return;
                    }
                }
            }
        }

    }

    /**
     * Adds one checkbox per option, each carrying its option bean as the plain tag. The save and
     * check passes read the option id and text straight off the checked boxes.
     */
    private void generateMultiCheckBox(View multiCheckField, Conditional_QuestionsBean questionsBean) {
        final ViewHolder viewHolder = new ViewHolder(multiCheckField);
        viewHolder.radioContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_radioCaption.setText(questionsBean.getQuestionTitle());
        ArrayList<ConditionalQuestionOptions> optionBeanserray = new ConditionalQuestionsTableHelper(this).getOptionsByQuestionId(questionsBean.getConditionalQuestionId());
        viewHolder.radioholder.setTag(R.string.Cond_IsMandatory, questionsBean.getIsMandatory());
        for (ConditionalQuestionOptions option : optionBeanserray) {

            CheckBox mycheckBox = new CheckBox(this);
            mycheckBox.setText(option.getOptionText());
            mycheckBox.setTag(option);
            mycheckBox.setButtonDrawable(R.drawable.cust_checkbox);
            mycheckBox.setTextColor(Color.parseColor("#333333"));
            viewHolder.radioholder.addView(mycheckBox);

        }

        int totalViews = viewHolder.radioholder.getChildCount();
        // Prefill looks up every stored answer row of the question; each row holds one option id,
        // and the ids are compared as strings with the box tags.
        ArrayList<ConditionalQuestion_AnswerBean> mchild = new ConditionalAnswerTableHelper(AddConditional.this).getAnswersByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
        ArrayList<String> stringList = new ArrayList<>();
        for (int i = 0; i < mchild.size(); i++) {
            stringList.add(mchild.get(i).getOptionId() + "");
            Log.i("+++--", "showSavedAnswer: " + mchild.get(i).getOptionId());
        }
        for (int i = 0; i < totalViews; i++) {
            CheckBox myRadioButton = (CheckBox) viewHolder.radioholder.getChildAt(i);
            if (stringList.contains(((ConditionalQuestionOptions) myRadioButton.getTag()).getConditionalQOptionId() + "")) {
                myRadioButton.setChecked(true);
            } else
                myRadioButton.setChecked(false);
        }
    }

    /**
     * Shows a switch labelled Yes and No. A stored "Yes" (any case, trimmed) turns it on; a switch
     * answer is always saved, either as "Yes" or as "No".
     */
    private void generateSwitch(View switchfield, Conditional_QuestionsBean questionsBean) {
        ViewHolder viewHolder = new ViewHolder(switchfield);
        viewHolder.sw_container.setVisibility(View.VISIBLE);
        viewHolder.sw_caption.setText(questionsBean.getQuestionTitle());
        viewHolder.swBtn.setTextOn("Yes");
        viewHolder.swBtn.setTextOff("No");
        viewHolder.swBtn.setTag(R.string.Cond_IsMandatory, questionsBean.getIsMandatory());
        ConditionalQuestion_AnswerBean mchild = new ConditionalAnswerTableHelper(AddConditional.this).getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
        if (mchild != null) {
            boolean b = mchild.getConditionalAnswer().trim().equalsIgnoreCase("Yes");
            viewHolder.swBtn.setChecked(b);
        }
        // The listener is attached after the prefill, so restoring a stored answer does not count
        // as the user answering.
        viewHolder.swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                anyThingAnswered = true;
            }
        });

    }

    /**
     * Shows a camera icon with no plain tag, which validation treats as no photo until a capture
     * or stored image sets the tag to "2".
     */
    private void generateImageView(View imageView, Conditional_QuestionsBean questionsBean) {
        final ViewHolder viewHolder = new ViewHolder(imageView);
        viewHolder.cont_image.setVisibility(View.VISIBLE);
        viewHolder.tv_imageText.setText(questionsBean.getQuestionTitle());
        viewHolder.iv_image.setImageResource(R.drawable.ico_camera_white);
        viewHolder.iv_image.setTag(R.string.Cond_IsMandatory, questionsBean.getIsMandatory());
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera starts only when the permission check passes; iv is assigned after
                // the intent is sent, which works because the result always arrives later in
                // onActivityResult.
                if (CustomMethods.checkImagesModulePermissions(AddConditional.this)) {
                    dispatchTakePictureIntent();
                    iv = viewHolder.iv_image;
                }
            }
        });
        Log.i("++++", "showSavedAnswer TYPE_IMAGE: ");
        ConditionalQuestion_AnswerBean mchild = new ConditionalAnswerTableHelper(AddConditional.this).getAnswerByQuestionId(questionsBean.getConditionalQuestionId(), moduleId, visitId);
        if (mchild != null) {

            ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(this);
            // The stored answer is the photo name under which the image was saved to the images
            // table (see saveDynamicData).
            Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(imagesToUploadTableHelper.getImage(mchild.getConditionalAnswer()));
            viewHolder.iv_image.setTag("2");
            viewHolder.iv_image.setImageBitmap(bitmap);

        }


    }

    /**
     * Lets the user add any number of text fields. The field list is local to this question and
     * captured by the plus listener, so each multi-answer question counts its own fields.
     */
    private void generateMultiAnswer(View multiAnswer, Conditional_QuestionsBean questionsBean) {
        final ViewHolder viewHolder = new ViewHolder(multiAnswer);
        ArrayList<EditText> textViews = new ArrayList<>();
        viewHolder.contMultiAnswer.setVisibility(View.VISIBLE);
        viewHolder.tvMultians.setText(questionsBean.getQuestionTitle());
        viewHolder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater layoutInflater = getLayoutInflater();
                View myView = layoutInflater.inflate(R.layout.lay_textyiew, null);
                EditText editText = (EditText) myView;
                editText.setHint("Enter Text here");
                textViews.add(editText);
                // The count field shows how many fields this question has gained since it was
                // built; fields restored by showSavedChildAnswerss are not in this list.
                viewHolder.etNumCount.setText(textViews.size() + "");
                viewHolder.contTextViews.addView(myView);

            }
        });

        viewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Shows a yes/no switch and fills childQuestionsContainer with the child questions stored for
     * the switch's current state. Each child goes through viewInflater, so children may themselves
     * be conditional questions and nest further.
     */
    private void generateConditionQuestion(View conditionField, final Conditional_QuestionsBean bean) {
        final ViewHolder viewHolder = new ViewHolder(conditionField);
        viewHolder.contConditional.setVisibility(View.VISIBLE);
        viewHolder.tvConditionalquestion.setText(bean.getQuestionTitle());

        // A freshly inflated switch is off, so the first build asks for the children linked to
        // state 0.
        ArrayList<Conditional_QuestionsBean> innerChildQuestions = new ConditionalQuestionsTableHelper(this).getChildQuestions(moduleId, bean.getConditionalQuestionId(),
                (viewHolder.swCondBtn.isChecked() ? 1 : 0));
        viewHolder.childQuestionsContainer.removeAllViews();
        Log.i("CHildQuestionsize", "generateConditionQuestion: "+innerChildQuestions);
        for (Conditional_QuestionsBean mchild : innerChildQuestions) {
            Log.i("=====", "onCheckedChanged: " + mchild.toString());
            View dynamicViews = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
            viewInflater(dynamicViews, mchild);
            dynamicViews.setTag(R.string.BA_QuestionType, mchild.getQuestionTypeId());
            dynamicViews.setTag(R.string.BA_itemId, mchild.getConditionalQuestionId());
            // Children built here take their own mandatory flag, as do children rebuilt by the
            // listener below.
            dynamicViews.setTag(R.string.Cond_IsMandatory, mchild.getIsMandatory());
            dynamicViews.setTag(R.string.BA_questionParentId, mchild.getParentId());
            viewHolder.childQuestionsContainer.addView(dynamicViews);
        }

        viewHolder.swCondBtn.setTextOn("Yes");
        viewHolder.swCondBtn.setTextOff("No");
        // Registered before the stored answer is applied, so restoring a stored "1" fires this
        // listener and swaps in the Yes children. Restoring "0" on a switch that is already off
        // fires nothing.
        viewHolder.swCondBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Children are fetched for the new state, 1 for on and 0 for off, and the
                // container is emptied so the old set's views and answers are dropped.
                ArrayList<Conditional_QuestionsBean> childQuestions = new ConditionalQuestionsTableHelper(AddConditional.this).getChildQuestions(moduleId, bean.getConditionalQuestionId(), (isChecked?1:0));
                viewHolder.childQuestionsContainer.removeAllViews();
                Log.i("-------------", "onCheckedChanged: ");
                // Both branches build the same views; only the off branch also restores stored
                // answers for each child through showSavedChildAnswerss.
                if (isChecked) {
                    viewHolder.childQuestionsContainer.removeAllViews();
                    for (Conditional_QuestionsBean mchild : childQuestions) {
                        Log.i("=====", "onCheckedChanged: " + mchild.toString());
                        View dynamicViews = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                        viewInflater(dynamicViews, mchild);
                        dynamicViews.setTag(R.string.BA_QuestionType, mchild.getQuestionTypeId());
                        dynamicViews.setTag(R.string.BA_itemId, mchild.getConditionalQuestionId());
                        dynamicViews.setTag(R.string.BA_questionParentId, mchild.getParentId());
                        dynamicViews.setTag(R.string.Cond_IsMandatory, mchild.getIsMandatory());
                        viewHolder.childQuestionsContainer.addView(dynamicViews);
                    }

                } else {
                    Log.i("-------------", "onCheckedChanged else: ");
                    viewHolder.childQuestionsContainer.removeAllViews();
                    for (Conditional_QuestionsBean mchild : childQuestions) {
                        Log.i("=====", "onCheckedChanged: " + mchild.toString());
                        View dynamicViews = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                        viewInflater(dynamicViews, mchild);
                        dynamicViews.setTag(R.string.BA_QuestionType, mchild.getQuestionTypeId());
                        dynamicViews.setTag(R.string.BA_itemId, mchild.getConditionalQuestionId());
                        dynamicViews.setTag(R.string.BA_questionParentId, mchild.getParentId());
                        dynamicViews.setTag(R.string.Cond_IsMandatory, mchild.getIsMandatory());
                        viewHolder.childQuestionsContainer.addView(dynamicViews);
                        try {
                            // Any failure while restoring one child is logged and the loop goes on
                            // with the next child.
                            showSavedChildAnswerss(mchild, dynamicViews);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                }
            }
        });
        Log.i("++++", "showSavedAnswer TYPE_CONDITIONAL_YESNO: ");
        ConditionalQuestion_AnswerBean mchild = new ConditionalAnswerTableHelper(AddConditional.this).getAnswerByQuestionId(bean.getConditionalQuestionId(), moduleId, visitId);
        if (mchild != null) {
            // The conditional answer is stored as "1" or "0" by saveDynamicData, so only a stored
            // "1" turns the switch on.
            boolean b = mchild.getConditionalAnswer().trim().equalsIgnoreCase("1");
            viewHolder.swCondBtn.setChecked(b);
        }
    }

    /**
     * Save validates straight away in insert mode; update asks for confirmation first and then
     * validates in replace mode; cancel asks before discarding.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_save, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                showCancellationDialog("Your data will be lost you sure want to cancel?");
                break;
            case R.id.btn_save:
                checkDynamicData(viewList, false);
                break;
            case R.id.btn_update:
                showUpdateDialog("Are you sure want to Update?");
                break;
        }
    }

    /**
     * Creates the target file path and launches the camera with an output URI. The name joins
     * "Conditional", the user id, the module id and the current milliseconds, with no file
     * extension.
     */
    private void dispatchTakePictureIntent() {
        String name = "Conditional" + LocalStoragePreferences.getInstance(this).getUserId() + "_" + moduleId + "_" + System.currentTimeMillis();
        File imageFolder = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");

        if (!imageFolder.exists()) {
            // mkdir creates only the last folder, which is enough here because the folder sits
            // directly under the external storage root.
            imageFolder.mkdir();
        }
        File imageFile = new File(imageFolder, name);
        if (Build.VERSION.SDK_INT >= 24) {

            outputFileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority),
                    imageFile);
            imagePath = imageFile.getAbsolutePath();
        } else {
            outputFileUri = Uri.fromFile(imageFile);
            imagePath = imageFile.getAbsolutePath();
        }
        Intent captureImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureImage.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        // The camera is launched only if some app can handle the capture intent; otherwise nothing
        // happens on the tap.
        if (captureImage.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(captureImage, REQUEST_IMAGE_CAPTURE);
        }
        Log.d("choose picture dialog", "--outputfile uri..." + outputFileUri);
    }

    /**
     * Creates a uniquely named .png file in the app's folder, using timeStamp as the prefix;
     * File.createTempFile needs a prefix of at least three characters.
     */
    private File createImageFile(String timeStamp) throws IOException {
        final String _dir = Environment.getExternalStorageDirectory() + "/DorveNiaFiles";
        File mediaStorageDir = new File(_dir);
        /***
         * Create the storage directory if it does not exist
         ***/
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        return File.createTempFile(timeStamp, ".png", mediaStorageDir);
    }

    /**
     * Loads the captured photo into the image view remembered in iv. A cancelled capture returns a
     * different result code and leaves the view unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                try {
                    if (outputFileUri != null) {
                        // Resolves the output URI back into a file through FileUtil.from; a null
                        // file skips the update silently.
                        File file = FileUtil.from(this, outputFileUri);
                        if (file != null) {
                            String fileName = file.getPath();
                            File imageFolder = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
                            if (!imageFolder.exists()) {
                                imageFolder.mkdir();
                            }
                            // The photo is loaded as a compressed bitmap, and OutOfMemoryError is
                            // caught below so that a very large photo does not close the screen.
                            Bitmap bitmap = CustomMethods.getZeloryCompressBitmap(this, fileName);
                            iv.setImageBitmap(bitmap);
                            // tag "2" marks that a photo has been taken for this question
                            iv.setTag("2");
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Validation pass run before any save. For each question it reads the input, and when a
     * mandatory question is left empty it clears checkIsMandatory. Nothing is written unless every
     * check passes. The shouldUpdate parameter decides whether old answers are cleared first.
     */
    private void checkDynamicData(ArrayList<View> dynamicViewList, boolean shouldUpdate) {
        list = new ArrayList<>();
        for (View dynamicViews : dynamicViewList) {
            ConditionalQuestion_AnswerBean bean = new ConditionalQuestion_AnswerBean();
            bean.setVisitId(visitId);
            bean.setTimeStamp(timeStamp);
            bean.setModuleId(moduleId);
            // All three tags were set when the view was built; a missing tag would throw here
            // before any validation is done.
            int qType = Integer.parseInt(dynamicViews.getTag(R.string.BA_QuestionType).toString());
            int isMandatory = Integer.parseInt(dynamicViews.getTag(R.string.Cond_IsMandatory).toString());
            Log.i("saveDynamicData", "saveDynamicData: " + qType);
            bean.setCondtionalItemId(Integer.parseInt(dynamicViews.getTag(R.string.BA_itemId).toString()));

            ViewHolder viewHolder = new ViewHolder(dynamicViews);
            if (qType == Conditional_QuestionsBean.TYPE_TEXT) {
                String et = viewHolder.etText.getText().toString();
                if (!et.isEmpty()) {

                    anyThingAnswered = true;

                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;


                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_DATE) {
                String et = viewHolder.etText.getText().toString();
                if (!et.isEmpty()) {

                    anyThingAnswered = true;

                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_NUMBER) {
                String et = viewHolder.etText.getText().toString();
                if (!et.isEmpty()) {

                    anyThingAnswered = true;

                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_SWITCH) {
                boolean b = viewHolder.swBtn.isChecked();
                String a = (b ? "Yes" : "No");
                bean.setConditionalAnswer(a);

            } else if (qType == Conditional_QuestionsBean.TYPE_DROPDOWN) {
                // A spinner still on the placeholder (position 0) counts as unanswered.
                ArrayList<ConditionalQuestionOptions> optionBean = (ArrayList<ConditionalQuestionOptions>) viewHolder.spAns.getTag();
                if (viewHolder.spAns.getSelectedItemPosition() != 0) {
                    String s = (String) viewHolder.spAns.getSelectedItem();
                    if (s != null) {
                        anyThingAnswered = true;

                    }
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_MULTI_SELECT) {
                // Builds a comma-joined list of checked option ids only to test whether anything
                // was checked. Checking options 3 and 9 gives "3,9,", which is trimmed to "3,9".
                String finalAns = "";
                int totalViews = viewHolder.radioholder.getChildCount();

                for (int i = 0; i < totalViews; i++) {
                    Log.i("+++++-------==", i + " saveDynamicData: " + totalViews);

                    CheckBox myRadioButton = (CheckBox) viewHolder.radioholder.getChildAt(i);


                    if (myRadioButton.isChecked()) {
                        anyThingAnswered = true;
                        ConditionalQuestionOptions myOpbean = (ConditionalQuestionOptions) myRadioButton.getTag();
                        Log.i("+++++-------==", " isChecked: " + myOpbean.getOptionText());
                        bean.setConditionalAnswer(myOpbean.getOptionText());
                        bean.setOptionId(myOpbean.getConditionalQOptionId());
                        finalAns = finalAns + myOpbean.getConditionalQOptionId() + ",";
                    }
                }
                if (finalAns.endsWith(","))
                    finalAns = finalAns.substring(0, finalAns.length() - 1);

                if (finalAns.isEmpty()) {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_CONDITIONAL_YESNO) {
                int totalChild = viewHolder.childQuestionsContainer.getChildCount();
                Log.i("Chld", "saveDynamicData: --- " + totalChild);

                ArrayList<View> childViewList = new ArrayList<>();
                for (int child = 0; child < totalChild; child++) {
                    View childView = viewHolder.childQuestionsContainer.getChildAt(child);
                    childViewList.add(childView);
                }
                list = new ArrayList<>();
                checkDynamicChildData(childViewList);


            } else if (qType == Conditional_QuestionsBean.TYPE_IMAGE) {
                // A photo counts as present only when the plain tag is "2", as set by capture or
                // by prefill; the initial camera icon has no tag.
                if (viewHolder.iv_image.getTag() != null) {
                    if (!viewHolder.iv_image.getTag().toString().equals("2")) {
                        if (isMandatory > 0) {
                            checkIsMandatory = false;

                        }
                    }
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;


                    }

                }

            }

        }
        // In update mode the module's stored answers and images are deleted before saving, so the
        // save replaces them rather than adding to them.
        if (checkIsMandatory) {
            if (shouldUpdate) {
                new ConditionalAnswerTableHelper(this).clearByModuleId(moduleId, visitId);
                new ImagesToUploadTableHelper(AddConditional.this).deleteImageByVisitAndModuleId(visitId, moduleId);
            }
            saveDynamicData(viewList);
        } else {
            // Reset so that the next tap starts valid again; without this, one failed attempt
            // would block every later save.
            checkIsMandatory = true;
            show("Please Attempt all Mandatory Questions");


        }

    }

    /**
     * Checks the children of a conditional question. It returns at the first empty mandatory child
     * of the text, date, number, dropdown or multi-select types, leaving checkIsMandatory false.
     * The beans it fills are never stored.
     */
    private void checkDynamicChildData(ArrayList<View> dynamicChildViewList) {
        for (View dynamicViews : dynamicChildViewList) {
            ConditionalQuestion_AnswerBean bean = new ConditionalQuestion_AnswerBean();
            int qType = Integer.parseInt(dynamicViews.getTag(R.string.BA_QuestionType).toString());
            int isMandatory = Integer.parseInt(dynamicViews.getTag(R.string.Cond_IsMandatory).toString());
            Log.i("========", "checkDynamicChildData: " + qType);
            bean.setCondtionalItemId(Integer.parseInt(dynamicViews.getTag(R.string.BA_itemId).toString()));

            ViewHolder viewHolder = new ViewHolder(dynamicViews);
            if (qType == Conditional_QuestionsBean.TYPE_TEXT) {
                String et = viewHolder.etText.getText().toString();
                if (viewHolder.etText.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = viewHolder.etText.getTag(R.string.ConditionalAnserId).toString();
                    Log.i("saveData", "TYPE_TEXT: " + serverId);
                    bean.setId(serverId);
                }
                if (!et.isEmpty()) {
                    anyThingAnswered = true;
                    Log.i("===", "checkDynamicChildData: " + et);
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;
                        return;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_DATE) {
                String et = viewHolder.etText.getText().toString();
                viewHolder.etText.getTag(R.string.ConditionalAnserId);
                if (!et.isEmpty()) {
                    anyThingAnswered = true;
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;
                        return;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_NUMBER) {
                String et = viewHolder.etText.getText().toString();
                if (viewHolder.etText.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = viewHolder.etText.getTag(R.string.ConditionalAnserId).toString();
                    Log.i("saveData", "TYPE_NUMBER: " + serverId);
                    bean.setId(serverId);
                }
                if (!et.isEmpty()) {
                    anyThingAnswered = true;
                    bean.setConditionalAnswer(et);
                    Log.i("===", "checkDynamicChildData: " + et);
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;
                        return;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_SWITCH) {
                boolean b = viewHolder.swBtn.isChecked();
                if (viewHolder.swBtn.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = viewHolder.swBtn.getTag(R.string.ConditionalAnserId).toString();
                    Log.i("saveData", "TYPE_SWITCH: " + serverId);
                    bean.setId(serverId);

                }

                String a = (b ? "Yes" : "No");
                bean.setConditionalAnswer(a);
                Log.i("===", "checkDynamicChildData: " + b);
            } else if (qType == Conditional_QuestionsBean.TYPE_DROPDOWN) {

                if (viewHolder.spAns.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = viewHolder.spAns.getTag(R.string.ConditionalAnserId).toString();
                    Log.i("saveData", "TYPE_DROPDOWN: " + serverId);
                    bean.setId(serverId);

                }

                ArrayList<ConditionalQuestionOptions> optionBean = (ArrayList<ConditionalQuestionOptions>) viewHolder.spAns.getTag();
                if (viewHolder.spAns.getSelectedItemPosition() != 0) {
                    String s = (String) viewHolder.spAns.getSelectedItem();
                    if (s != null) {
                        anyThingAnswered = true;
                        // Position minus one indexes the option list stored as the spinner's plain
                        // tag, because position 0 is the placeholder.
                        bean.setConditionalAnswer(optionBean.get(viewHolder.spAns.getSelectedItemPosition() - 1).getOptionText());
                        bean.setOptionId(optionBean.get(viewHolder.spAns.getSelectedItemPosition() - 1).getConditionalQOptionId());
                        Log.i("===", "checkDynamicChildData: " + s);
                    }
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;
                        return;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_MULTI_SELECT) {
                String finalAns = "";
                int totalViews = viewHolder.radioholder.getChildCount();

                for (int i = 0; i < totalViews; i++) {

                    CheckBox myRadioButton = (CheckBox) viewHolder.radioholder.getChildAt(i);


                    if (myRadioButton.isChecked()) {
                        anyThingAnswered = true;
                        ConditionalQuestionOptions myOpbean = (ConditionalQuestionOptions) myRadioButton.getTag();
                        finalAns = finalAns + myOpbean.getConditionalQOptionId() + ",";
                        bean.setConditionalAnswer(myOpbean.getOptionText());
                        bean.setOptionId(myOpbean.getConditionalQOptionId());
                        if (myRadioButton.getTag(R.string.ConditionalAnserId) != null) {

                            String serverId = myRadioButton.getTag(R.string.ConditionalAnserId).toString();
                            Log.i("saveData", "TYPE_MULTI_SELECT: " + serverId);
                            bean.setId(serverId);

                        }
                    }
                }
                if (finalAns.isEmpty()) {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;
                        return;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_IMAGE) {
                if (viewHolder.iv_image.getTag() != null) {
                    if (!viewHolder.iv_image.getTag().toString().equals("2")) {
                        if (isMandatory > 0) {
                            checkIsMandatory = false;

                        }

                    }
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;


                    }

                }

            } else if (qType == Conditional_QuestionsBean.TYPE_MULTIANSER) {
                int totalChild = viewHolder.contTextViews.getChildCount();
                for (int child = 0; child < totalChild; child++) {

                    EditText childView = (EditText) viewHolder.contTextViews.getChildAt(child);
                    if (!childView.getText().toString().isEmpty()) {
                        bean.setConditionalAnswer(childView.getText().toString());
                    }
                }
            }

        }


    }

    /**
     * Writes answers after validation has passed. Each top-level question becomes a row stamped
     * with visit, module, timestamp and question id. Empty optional fields write nothing. On
     * success the module is flagged complete and the screen closes.
     */
    private void saveDynamicData(ArrayList<View> dynamicViewList) {
        list = new ArrayList<>();
        for (View dynamicViews : dynamicViewList) {
            ConditionalQuestion_AnswerBean bean = new ConditionalQuestion_AnswerBean();
            bean.setVisitId(visitId);
            bean.setTimeStamp(timeStamp);
            bean.setModuleId(moduleId);
            int qType = Integer.parseInt(dynamicViews.getTag(R.string.BA_QuestionType).toString());
            int isMandatory = Integer.parseInt(dynamicViews.getTag(R.string.Cond_IsMandatory).toString());
            Log.i("saveDynamicData", "saveDynamicData: " + qType);
            bean.setCondtionalItemId(Integer.parseInt(dynamicViews.getTag(R.string.BA_itemId).toString()));

            ViewHolder viewHolder = new ViewHolder(dynamicViews);
            if (qType == Conditional_QuestionsBean.TYPE_TEXT) {
                String et = viewHolder.etText.getText().toString();
                if (!et.isEmpty()) {

                    anyThingAnswered = true;
                    bean.setConditionalAnswer(et);
                    // A new helper is created for each row; each addRecord call stores the bean as
                    // filled at that moment.
                    new ConditionalAnswerTableHelper(this).addRecord(bean);
                }
                else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }                }
            } else if (qType == Conditional_QuestionsBean.TYPE_DATE) {
                String et = viewHolder.etText.getText().toString();
                if (!et.isEmpty()) {
                    anyThingAnswered = true;
                    bean.setConditionalAnswer(et);
                    new ConditionalAnswerTableHelper(this).addRecord(bean);
                }
                else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }             }

            } else if (qType == Conditional_QuestionsBean.TYPE_NUMBER) {
                String et = viewHolder.etText.getText().toString();
                if (!et.isEmpty()) {
                    anyThingAnswered = true;
                    bean.setConditionalAnswer(et);
                    new ConditionalAnswerTableHelper(this).addRecord(bean);
                }
                else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }             }

            } else if (qType == Conditional_QuestionsBean.TYPE_SWITCH) {
                // Switches always write a row, "Yes" or "No", whether or not the user touched
                // them.
                boolean b = viewHolder.swBtn.isChecked();
                String a = (b ? "Yes" : "No");
                bean.setConditionalAnswer(a);
                new ConditionalAnswerTableHelper(this).addRecord(bean);

            } else if (qType == Conditional_QuestionsBean.TYPE_DROPDOWN) {
                ArrayList<ConditionalQuestionOptions> optionBean = (ArrayList<ConditionalQuestionOptions>) viewHolder.spAns.getTag();
                if (viewHolder.spAns.getSelectedItemPosition() != 0) {
                    String s = (String) viewHolder.spAns.getSelectedItem();
                    if (s != null) {
                        anyThingAnswered = true;
                        // Selected position p maps to option p - 1, so with options A, B and C,
                        // selecting position 2 saves B's text and id.
                        bean.setConditionalAnswer(optionBean.get(viewHolder.spAns.getSelectedItemPosition() - 1).getOptionText());
                        bean.setOptionId(optionBean.get(viewHolder.spAns.getSelectedItemPosition() - 1).getConditionalQOptionId());
                        new ConditionalAnswerTableHelper(this).addRecord(bean);
                    }
                }
                else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }             }
            } else if (qType == Conditional_QuestionsBean.TYPE_MULTI_SELECT) {
                String finalAns = "";
                int totalViews = viewHolder.radioholder.getChildCount();

                for (int i = 0; i < totalViews; i++) {
                    Log.i("+++++-------==", i + " saveDynamicData: " + totalViews);

                    CheckBox myRadioButton = (CheckBox) viewHolder.radioholder.getChildAt(i);


                    // One row is written per checked box by reusing the same bean, so each row
                    // carries that box's option text and id; checking 2 of 5 boxes writes 2 rows.
                    if (myRadioButton.isChecked()) {
                        anyThingAnswered = true;
                        ConditionalQuestionOptions myOpbean = (ConditionalQuestionOptions) myRadioButton.getTag();
                        Log.i("+++++-------==", " isChecked: " + myOpbean.getOptionText());
                        bean.setConditionalAnswer(myOpbean.getOptionText());
                        bean.setOptionId(myOpbean.getConditionalQOptionId());
                        new ConditionalAnswerTableHelper(this).addRecord(bean);
                        finalAns = finalAns + myOpbean.getConditionalQOptionId() + ",";
                    }
                }
                if (finalAns.endsWith(","))
                    finalAns = finalAns.substring(0, finalAns.length() - 1);

                if (finalAns.isEmpty()) {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }               }
            } else if (qType == Conditional_QuestionsBean.TYPE_CONDITIONAL_YESNO) {


                int totalChild = viewHolder.childQuestionsContainer.getChildCount();
                Log.i("Chld", "saveDynamicData: " + totalChild);
                boolean b = viewHolder.swCondBtn.isChecked();
                anyThingAnswered = true;
                bean.setConditionalAnswer(b ? "1" : "0");
                new ConditionalAnswerTableHelper(this).addRecord(bean);

                ArrayList<View> childViewList = new ArrayList<>();
                for (int child = 0; child < totalChild; child++) {
                    View childView = viewHolder.childQuestionsContainer.getChildAt(child);
                    childViewList.add(childView);
                }
                list = new ArrayList<>();
                saveDynamicChildData(childViewList);

            } else if (qType == Conditional_QuestionsBean.TYPE_IMAGE) {
                // Photos are saved only when the tag is "2". The bitmap is base64-encoded into the
                // images table under a new "Conditional_<millis>.jpg" name, and that name is the
                // answer, which links the two tables.
                if (viewHolder.iv_image.getTag() != null) {
                    if (viewHolder.iv_image.getTag().toString().equals("2")) {
                        // Assumes the view holds a BitmapDrawable, which is true after capture or
                        // prefill since both call setImageBitmap.
                        Bitmap bitmap = ((BitmapDrawable) viewHolder.iv_image.getDrawable()).getBitmap();
                        String fileName = "";
                        if (bitmap != null) {
                            try {
                                fileName = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                                String photoName = "Conditional_" + System.currentTimeMillis() + ".jpg";
                                ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(this);
                                ImageToUploadBean imageToUploadBean = new ImageToUploadBean(photoName, fileName, "ba", 0, "NO MD 5", visitId, moduleId);
                                imagesToUploadTableHelper.addRecordConditionalImage(imageToUploadBean, bean.getCondtionalItemId());
                                bean.setConditionalAnswer(photoName);
                                new ConditionalAnswerTableHelper(this).addRecord(bean);


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;


                    }

                }
            } else if (qType == Conditional_QuestionsBean.TYPE_MULTIANSER) {
                int totalChild = viewHolder.contTextViews.getChildCount();
                for (int child = 0; child < totalChild; child++) {
                    EditText childView = (EditText) viewHolder.contTextViews.getChildAt(child);
                    if (!childView.getText().toString().isEmpty()) {
                        anyThingAnswered = true;
                        bean.setConditionalAnswer(childView.getText().toString());
                        new ConditionalAnswerTableHelper(this).addRecord(bean);
                    }
                }
            }

        }
        // checkDynamicData already validated the form, but a child failure inside
        // saveDynamicChildData can still clear the flag; in that case the screen stays open and
        // rows already written in this pass remain.
        if (checkIsMandatory) {
            setVisit();
            AddConditional.this.finish();
        } else {
            checkIsMandatory = true;
            show("Please Attempt all Mandatory Questions");


        }

    }

    /**
     * Writes the child answers of a conditional question. Where a prefilled input carries a
     * ConditionalAnserId tag, that stored id is copied into the bean. It stops at the first empty
     * mandatory child of the text, date, number, dropdown or photo types, clearing
     * checkIsMandatory.
     */
    private void saveDynamicChildData(ArrayList<View> dynamicChildViewList) {
        for (View dynamicViews : dynamicChildViewList) {
            ConditionalQuestion_AnswerBean bean = new ConditionalQuestion_AnswerBean();
            bean.setVisitId(visitId);
            bean.setTimeStamp(timeStamp);
            bean.setModuleId(moduleId);
            int qType = Integer.parseInt(dynamicViews.getTag(R.string.BA_QuestionType).toString());
            int isMandatory = Integer.parseInt(dynamicViews.getTag(R.string.Cond_IsMandatory).toString());
            Log.i("========", "saveDynamicChildData: " + qType);
            Log.i("======================", "Child Data: ");
            bean.setCondtionalItemId(Integer.parseInt(dynamicViews.getTag(R.string.BA_itemId).toString()));
            bean.setParentId(Integer.parseInt(dynamicViews.getTag(R.string.BA_questionParentId).toString()));

            ViewHolder viewHolder = new ViewHolder(dynamicViews);
            if (qType == Conditional_QuestionsBean.TYPE_TEXT) {
                String et = viewHolder.etText.getText().toString();
                if (viewHolder.etText.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = viewHolder.etText.getTag(R.string.ConditionalAnserId).toString();
                    Log.i("saveData", "TYPE_TEXT: " + serverId);
                    bean.setId(serverId);
                }
                if (!et.isEmpty()) {
                    anyThingAnswered = true;
                    bean.setConditionalAnswer(et);
                    new ConditionalAnswerTableHelper(this).addRecord(bean);
                    list.add(bean);
                    Log.i("+++++++", "saveDynamicData: " + et);
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;
                        return;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_DATE) {
                String et = viewHolder.etText.getText().toString();
                if (viewHolder.etText.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = viewHolder.etText.getTag(R.string.ConditionalAnserId).toString();
                    bean.setId(serverId);
                    Log.i("saveData", "TYPE_DATE: " + serverId);

                }
                if (!et.isEmpty()) {
                    anyThingAnswered = true;
                    bean.setConditionalAnswer(et);
                    new ConditionalAnswerTableHelper(this).addRecord(bean);
                    Log.i("===", "saveDynamicData: " + et);
                    list.add(bean);
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;
                        return;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_NUMBER) {
                String et = viewHolder.etText.getText().toString();
                if (viewHolder.etText.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = viewHolder.etText.getTag(R.string.ConditionalAnserId).toString();
                    Log.i("saveData", "TYPE_NUMBER: " + serverId);
                    bean.setId(serverId);
                }
                if (!et.isEmpty()) {
                    anyThingAnswered = true;
                    bean.setConditionalAnswer(et);
                    new ConditionalAnswerTableHelper(this).addRecord(bean);
                    Log.i("===", "saveDynamicData: " + et);
                    list.add(bean);
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;
                        return;

                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_SWITCH) {
                boolean b = viewHolder.swBtn.isChecked();
                if (viewHolder.swBtn.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = viewHolder.swBtn.getTag(R.string.ConditionalAnserId).toString();
                    Log.i("saveData", "TYPE_SWITCH: " + serverId);
                    bean.setId(serverId);

                }

                String a = (b ? "Yes" : "No");
                bean.setConditionalAnswer(a);
                new ConditionalAnswerTableHelper(this).addRecord(bean);
                Log.i("=--==--", "saveDynamicData: " + b);
                list.add(bean);
            } else if (qType == Conditional_QuestionsBean.TYPE_DROPDOWN) {

                if (viewHolder.spAns.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = viewHolder.spAns.getTag(R.string.ConditionalAnserId).toString();
                    Log.i("saveData", "TYPE_DROPDOWN: " + serverId);
                    bean.setId(serverId);

                }
                ArrayList<ConditionalQuestionOptions> optionBean = (ArrayList<ConditionalQuestionOptions>) viewHolder.spAns.getTag();
                if (viewHolder.spAns.getSelectedItemPosition() != 0) {
                    String s = (String) viewHolder.spAns.getSelectedItem();
                    if (s != null) {
                        anyThingAnswered = true;
                        bean.setConditionalAnswer(optionBean.get(viewHolder.spAns.getSelectedItemPosition() - 1).getOptionText());
                        bean.setOptionId(optionBean.get(viewHolder.spAns.getSelectedItemPosition() - 1).getConditionalQOptionId());
                        new ConditionalAnswerTableHelper(this).addRecord(bean);
                        Log.i("===", "saveDynamicData: " + s);
                        list.add(bean);
                    }
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;
                        return;

                    }

                }

            } else if (qType == Conditional_QuestionsBean.TYPE_MULTI_SELECT) {
                // Multi-select children are written one row per checked box by
                // getChildMultiSelect, starting from the first box.
                viewHolder.radioholder.getChildCount();
                getChildMultiSelect(viewHolder.radioholder,bean,0);
            } else if (qType == Conditional_QuestionsBean.TYPE_IMAGE) {
                if (viewHolder.iv_image.getTag() != null) {
                    if (viewHolder.iv_image.getTag().toString().equals("2")) {
                        if (viewHolder.iv_image.getTag(R.string.ConditionalAnserId) != null) {
                            String serverId = viewHolder.iv_image.getTag(R.string.ConditionalAnserId).toString();
                            Log.i("saveData", "TYPE_IMAGE: " + serverId);
                            bean.setId(serverId);

                        }
                        // The stored answer id, if any, is set before the image is stored, so the
                        // written row keeps the id shown at prefill.
                        Bitmap bitmap = ((BitmapDrawable) viewHolder.iv_image.getDrawable()).getBitmap();
                        String fileName = "";
                        if (bitmap != null) {
                            try {
                                fileName = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                                String photoName = "Conditional_" + System.currentTimeMillis() + ".jpg";
                                ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(this);
                                ImageToUploadBean imageToUploadBean = new ImageToUploadBean(photoName, fileName, "ba", 0, "NO MD 5", visitId, moduleId);
                                long id = imagesToUploadTableHelper.addRecordConditionalImage(imageToUploadBean, bean.getCondtionalItemId());
                                // The answer row is written only when storing the image returned a
                                // non-negative id; otherwise the photo question is left without an
                                // answer row.
                                if ((int) id >= 0) {
                                    bean.setConditionalAnswer(photoName);
                                    new ConditionalAnswerTableHelper(this).addRecord(bean);
                                    list.add(bean);
                                }


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            if (isMandatory > 0) {
                                checkIsMandatory = false;
                                return;

                            }
                        }
                    }
                } else {
                    if (isMandatory > 0) {
                        checkIsMandatory = false;

                    }

                }

            } else if (qType == Conditional_QuestionsBean.TYPE_MULTIANSER) {
                // Writes one row per non-empty text field, all for the same question id; empty
                // fields are skipped.
                int totalChild = viewHolder.contTextViews.getChildCount();
                for (int child = 0; child < totalChild; child++) {

                    EditText childView = (EditText) viewHolder.contTextViews.getChildAt(child);
                    if (!childView.getText().toString().isEmpty()) {
                        Log.i("+++---++-", "MultiAnswer");
                        bean.setConditionalAnswer(childView.getText().toString());
                        new ConditionalAnswerTableHelper(this).addRecord(bean);
                        list.add(bean);
                    }
                }
            } else if (qType == Conditional_QuestionsBean.TYPE_CONDITIONAL_YESNO) {
                boolean b = viewHolder.swCondBtn.isChecked();
                anyThingAnswered = true;
                bean.setConditionalAnswer(b ? "1" : "0");
                new ConditionalAnswerTableHelper(this).addRecord(bean);
                list.add(bean);
                ArrayList<View> childViewList = new ArrayList<>();
                for (int child = 0; child < viewHolder.childQuestionsContainer.getChildCount(); child++) {
                    childViewList.add(viewHolder.childQuestionsContainer.getChildAt(child));
                }
                saveDynamicChildData(childViewList);
            }

        }


    }


    /**
     * Turns a content URI into a path or name string. When the query returns no cursor it falls
     * back to the URI's own path. From API 24 it reads the display name column, which holds a file
     * name rather than a full path; older versions read the data column.
     */
    public String getRealPathFromURI(Uri contentUri) {

        Cursor cursor = getContentResolver().query(contentUri, null, null,
                null, null);

        if (cursor == null) {
            String fileName = null;

            try {
                fileName = contentUri.getPath();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            return fileName;

        }

        cursor.moveToFirst();
        int column_index = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            column_index = cursor
                    .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
        } else {
            column_index = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
        }

        String picturePath = cursor.getString(column_index);
        cursor.close();

        return picturePath;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds every section of the shared question layout. A new holder is created each time code
     * touches a question view, so it holds no state of its own; all answers and ids live in the
     * views and their tags. The layout must contain every bound id, or binding fails.
     */
    public static class ViewHolder {
        @BindView(R.id.sp_caption)
        TextView sp_caption;
        @BindView(R.id.sp_ans)
        public Spinner spAns;
        @BindView(R.id.sw_caption)
        TextView sw_caption;
        @BindView(R.id.sw_btn)
        public Switch swBtn;

        @BindView(R.id.sp_container)
        RelativeLayout sp_container;
        @BindView(R.id.sw_container)
        RelativeLayout sw_container;
        @BindView(R.id.radioContainer)
        RelativeLayout radioContainer;
        @BindView(R.id.textContainer)
        RelativeLayout textContainer;
        @BindView(R.id.con4)
        RelativeLayout con4;
        @BindView(R.id.tvQuestion4)
        TextView tvQuestion4;
        @BindView(R.id.mySb)
        SeekBar mySb;
        @BindView(R.id.btn_plus)
        public ImageButton btnPlus;
        @BindView(R.id.btn_minus)
        Button btnMinus;
        @BindView(R.id.et_num_count)
        public EditText etNumCount;
        @BindView(R.id.cont_textViews)
        public LinearLayout contTextViews;
        @BindView(R.id.contMultiAnswer)
        RelativeLayout contMultiAnswer;
        @BindView(R.id.tvMultians)
        TextView tvMultians;
        @BindView(R.id.cont_conditional)
        RelativeLayout contConditional;
        @BindView(R.id.tvConditionalquestion)
        TextView tvConditionalquestion;
        @BindView(R.id.swCondBtn)
        public Switch swCondBtn;
        @BindView(R.id.childQuestionsContainer)
        public LinearLayout childQuestionsContainer;
        @BindView(R.id.cont_image)
        RelativeLayout cont_image;
        @BindView(R.id.tv_imageText)
        TextView tv_imageText;
        @BindView(R.id.iv_image)
        public ImageView iv_image;
        @BindView(R.id.tv_textCaption)
        TextView tv_textCaption;
        @BindView(R.id.et_text)
        public EditText etText;
        @BindView(R.id.tv_radioCaption)
        TextView tv_radioCaption;
        @BindView(R.id.radioholder)
        public LinearLayout radioholder;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-cancellable confirmation; Yes validates in update mode, and after passing, the module's
     * stored answers and images are replaced.
     */
    public void showUpdateDialog(String message) {
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage(message);
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Yes", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                checkDynamicData(viewList, true);
            }
        });
        mAlert.setNegativeButton("No", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    /**
     * On Yes, update mode just closes and keeps the stored answers. Insert mode first deletes all
     * stored answers and images for this visit and module, then closes.
     */
    public void showCancellationDialog(String message) {
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage(message);
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Yes", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mAlert.dismiss();

                if (shouldUpdate) {
                    AddConditional.this.finish();
                } else {
                    new ConditionalAnswerTableHelper(AddConditional.this).clearByModuleId(moduleId, visitId);
                    new ImagesToUploadTableHelper(AddConditional.this).deleteImageByVisitAndModuleId(visitId, moduleId);
                    AddConditional.this.finish();

                }
            }
        });
        mAlert.setNegativeButton("No", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    /**
     * Inserts a completion flag for this visit and module, with completion and component type both
     * set to 1; it runs only after a successful save.
     */
    private void setVisit() {
        VisitFlagsBean visitFlagsBean = new VisitFlagsBean();
        VisitFlagsTableHelper visitFlagsTableHelper = new VisitFlagsTableHelper(this);
        visitFlagsBean.setModuleId(moduleId);
        visitFlagsBean.setVisitId(visitId);
        visitFlagsBean.setIsComplete(1);
        visitFlagsBean.setComponentType(1);
        visitFlagsTableHelper.insert(visitFlagsBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a grant for the request code checked here, only the first result is looked at; the
        // activity is recreated so that onCreate rebuilds the screen with permission.
        if (requestCode == 123) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AddConditional.this.recreate();
                    }
                });
            }
        }
    }

    /**
     * Replaces any toast still showing. The text shown is the fixed mandatory-questions warning,
     * whatever message is passed.
     */
    public void show(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, "Please Attempt all Mandatory Questions", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Walks the checkboxes recursively from index y and writes one row through addMultiRecord for
     * each checked box, reusing the same bean. With three boxes and only the second checked: y = 0
     * is skipped, y = 1 is written, y = 2 is skipped, and y = 3 stops. The recursion depth equals
     * the number of options.
     */
    public void getChildMultiSelect(LinearLayout radioholderm,ConditionalQuestion_AnswerBean bean, int y) {
        if (y < radioholderm.getChildCount()) {
            CheckBox checkBox = (CheckBox) radioholderm.getChildAt(y);
            if (checkBox.isChecked()) {
                anyThingAnswered = true;
                ConditionalQuestionOptions quesOp = (ConditionalQuestionOptions) checkBox.getTag();
                bean.setConditionalAnswer(quesOp.getOptionText());
                bean.setOptionId(quesOp.getConditionalQOptionId());
                if (checkBox.getTag(R.string.ConditionalAnserId) != null) {
                    String serverId = checkBox.getTag(R.string.ConditionalAnserId).toString();
                    bean.setId(serverId);

                }
                Log.i("saveData-----", "TYPE_MULTI_SELECT: " + bean.getConditionalAnswer());
                new ConditionalAnswerTableHelper(AddConditional.this).addMultiRecord(bean);

                ++y;
                getChildMultiSelect(radioholderm, bean, y);

            } else {
                ++y;
                getChildMultiSelect(radioholderm, bean, y);
            }
        }

    }

}
