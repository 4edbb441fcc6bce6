/*
 * Builds a questionnaire screen from the question rows of one module, collects a user's answers
 * against a customer row tied to a visit, and writes them to local answer and image tables.
 * onCreate either inserts a fresh customer row or, in update mode, takes an existing customerId
 * and fills the views from stored answers through showSavedAnswer and showSavedChildAnswer.
 * viewInflater sends each question to a generator by its type id; the generator reveals one
 * section of the shared ba_ques_lay layout, and the type, item id, mandatory and parent id tags
 * put on each view are what checkDynamicData, saveDynamicData and saveDynamicChildData read back
 * later. The fields iv, tv, tvSignature, ivSignature, tvSale and ivSale remember which view
 * launched the camera, scanner, signature dialog or sale screen, so the later callback writes into
 * the right question. Saving is two passes: a validation pass that writes nothing, then a write
 * pass that finishes the activity on success.
 */
package com.dorvenia.psaudit;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.FileUtil;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.BAAnswerTableHelper;
import com.dorvenia.databases.BACustomerTableHelper;
import com.dorvenia.databases.BAQuestionsOptionsTableHelper;
import com.dorvenia.databases.BAQuestionsTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.QuestionSALEAnswerHelper;
import com.dorvenia.dataclasses.BAQuestionOptions;
import com.dorvenia.dataclasses.BA_AnswerBean;
import com.dorvenia.dataclasses.BA_QuestionsBean;
import com.dorvenia.dataclasses.BaCustomerBean;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.instructionset.InstructionManagment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class AddBAAnswers extends AppCompatActivity {
    /**
     * Set true by any answered question; it decides whether saving proceeds and whether cancel
     * deletes the customer row. Update mode starts it at true, so an existing customer is not
     * deleted by cancel or back.
     */
    boolean anyThingAnswered = false;
    LinearLayout container;
    /**
     * Top-level question views in build order, plus in update mode the child views added by
     * showSavedChildAnswer; both save passes walk this list and parse tags from every entry, so
     * each view in it must carry the type, item id and mandatory tags.
     */
    ArrayList<View> viewList;
    /**
     * Key for every answer row written here: the row id returned by
     * BACustomerTableHelper.addRecord in new mode, or the "customerId" int extra in update mode.
     */
    long customerId;
    /**
     * Captured once per onCreate, so every answer row saved from this screen shares the same
     * value.
     */
    String timeStamp;
    String visitId;
    int moduleId;
    TextView btn_Delete;
    Toolbar toolbar;
    TextView btnCancel, btnSave;
    LinearLayout llSave, llCancel, llDelete;

    /**
     * Request code passed with the camera intent and matched again in onActivityResult.
     */
    int REQUEST_IMAGE_CAPTURE = 1001;
    /**
     * Image view of the photo question whose camera was opened most recently; onActivityResult
     * draws the compressed photo into it.
     */
    ImageView iv;
    /**
     * Answer text of the barcode question tapped most recently; the scanner result listener in
     * startScan writes the raw value into it.
     */
    TextView tv;
    /**
     * Answer text of the signature question opened most recently; the dialog's save button stores
     * the signature file name and bitmap on it as keyed tags.
     */
    TextView tvSignature;
    /**
     * Tick image of the most recent signature question; made visible after a signature is saved,
     * and saveDynamicChildData writes a child signature only once it is set.
     */
    ImageView ivSignature;
    private String imagePath;
    /**
     * Camera output location built in dispatchTakePictureIntent and turned back into a file in
     * onActivityResult; it is null until a photo has been requested.
     */
    Uri outputFileUri;
    Toolbar tb;
    /**
     * Static, so it points at the tick image of the sale question opened most recently and can be
     * reached without an instance of this activity.
     */
    public static ImageView ivSale;

    /**
     * Read from the "shouldUpdate" extra; true means the screen edits an existing customer rather
     * than creating one.
     */
    boolean shouldUpdate;

    TextView tvSale;

    /**
     * Set true when a signature question is built, then set false or true in the save passes
     * depending on whether a signature bitmap was captured.
     */
    boolean isSignature = false;

    /**
     * Shared debounce clock for the sale, signature and barcode controls: a tap less than 1000 ms
     * after the last accepted one is ignored, and showSavedChildAnswer also resets it while
     * loading.
     */
    private long mLastClickTime = 0;

    /**
     * Entry point: reads visit and module from the intent, chooses new or update mode, builds one
     * view per question, then applies the custom font to the whole tree.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baanswers);
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        timeStamp = String.valueOf(System.currentTimeMillis());
        viewList = new ArrayList<>();
        // visitId stays a String here, but the sale checks later pass it through Integer.parseInt,
        // so those questions need a decimal integer visit id.
        visitId = getIntent().getStringExtra("visitId");
        moduleId = getIntent().getIntExtra("ModuleId", 0);
        // The module's instruction view, fetched with index 0, is placed above the questions.
        InstructionManagment inst = new InstructionManagment(this);
        LinearLayout instLay = (LinearLayout) findViewById(R.id.inst_cont);
        instLay.addView(inst.getGeneratedView(moduleId, 0));

        shouldUpdate = getIntent().getBooleanExtra("shouldUpdate", false);
        // New mode inserts an empty customer row before any answer exists, so answers have a
        // customerId to refer to; the cancel path removes this row again when nothing was
        // answered.
        if (!shouldUpdate) {
            BaCustomerBean customer = new BaCustomerBean();
            customer.setModuleId(moduleId);
            customer.setVisitId(visitId);
            customerId = new BACustomerTableHelper(this).addRecord(customer);
        } else {
            llCancel.setVisibility(View.GONE);
            llSave.setVisibility(View.GONE);
            llDelete.setVisibility(View.VISIBLE);
            customerId = getIntent().getIntExtra("customerId", 0);

            anyThingAnswered = true;
        }

        ArrayList<BA_QuestionsBean> questions = new BAQuestionsTableHelper(this).getQuestions(moduleId);

        // With no question list the method returns here, which also skips the font setup below.
        if (questions == null) {
            return;
        }

        if (!shouldUpdate) {
            for (BA_QuestionsBean que : questions) {

                // Each question gets its own copy of the shared layout; the generator reveals only
                // the section for that question's type.
                final View view = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                viewInflater(view, que);

                // Tags are set after viewInflater has filled the view; the save passes read them
                // with Integer.parseInt(toString()), so a missing tag would throw there.
                view.setTag(R.string.BA_QuestionType, que.getQuestionTypeId());
                view.setTag(R.string.BA_itemId, que.getBAQuestionId());
                view.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());

                viewList.add(view);
                container.addView(view);
            }
        } else {
            // Saved answers load only when the image-module permission check passes; otherwise no
            // question views are added. An exception part way through leaves the views added so
            // far and is only printed.
            try {
                boolean hasPermission = CustomMethods.checkImagesModulePermissions(this);
                if (hasPermission) {
                    showSavedAnswer(questions);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Applied after all question views are attached, so every generated view inherits the
        // font.
        SetFont setFont = new SetFont();
        setFont.setFont(this, (ViewGroup) findViewById(R.id.main));


    }


    /**
     * Update-mode builder: inflates and tags each question like the new-mode loop, then for each
     * type looks up the stored answer by question id and customerId and writes it into the
     * matching control. Conditional questions also load their child branch through
     * showSavedChildAnswer. Every view is appended to viewList and to the container, with the font
     * applied one view at a time.
     */
    private void showSavedAnswer(ArrayList<BA_QuestionsBean> questions) throws Exception {
        BAAnswerTableHelper tableHelper = new BAAnswerTableHelper(this);
        for (BA_QuestionsBean que : questions) {

            final View view = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
            viewInflater(view, que);

            view.setTag(R.string.BA_QuestionType, que.getQuestionTypeId());
            view.setTag(R.string.BA_itemId, que.getBAQuestionId());
            view.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());
            viewList.add(view);

            // A fresh holder binds to this view's controls; holders keep no state, so creating one
            // per use is harmless.
            final ViewHolder viewHolder = new ViewHolder(view);

            // Text, date (4) and number (5) questions all share etText, so the stored string goes
            // straight back into it.
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_TEXT) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {

                    viewHolder.etText.setText(ans.getBaAnswer());
                }


            }
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_DATE) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    viewHolder.etText.setText(ans.getBaAnswer());

                }

            }
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_NUMBER) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    viewHolder.etText.setText(ans.getBaAnswer());
                }
            }

            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_SWITCH) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    // The save passes store switches as "Yes" or "No"; the comparison trims and
                    // ignores case, and any other value leaves the switch off.
                    boolean isChecked = ans.getBaAnswer().trim().equalsIgnoreCase("Yes");
                    viewHolder.swBtn.setChecked(isChecked);
                }
            }

            // The option list here is in the same order as generteSpinner's adapter, which has a
            // placeholder at position 0, so list index i maps to spinner position i+1: with
            // options A, B, C and a stored option whose text is B, index 1 selects position 2. The
            // match is by text, so among repeated texts the first one wins.
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_DROPDOWN) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    ArrayList<BAQuestionOptions> options = new BAQuestionsOptionsTableHelper(this).getOptionsByQuestionId(que.getBAQuestionId());
                    BAQuestionOptions option = new BAQuestionsOptionsTableHelper(this).getOptionsByOptionId(ans.getOptionId() + "");
                    if (option != null) {
                        for (int index = 0; index < options.size(); index++) {
                            if (options.get(index).getOptionText().equals(option.getOptionText())) {
                                viewHolder.spAns.setSelection(index + 1);
                                break;
                            }
                        }
                    }
                }


            }
            // Multi-select answers are stored as one row per checked option; ids are compared as
            // strings against the BAQuestionOptions tag that generateMultiCheckBox put on each
            // checkbox.
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_MULTI_SELECT) {
                int count = viewHolder.radioholder.getChildCount();
                ArrayList<BA_AnswerBean> ans = tableHelper.getAnswersByQuestionId(que.getBAQuestionId(), customerId);
                ArrayList<String> ids = new ArrayList<>();
                for (BA_AnswerBean a : ans) ids.add(a.getOptionId() + "");

                for (int i = 0; i < count; i++) {
                    CheckBox radioButton = (CheckBox) viewHolder.radioholder.getChildAt(i);
                    if (ids.contains(((BAQuestionOptions) radioButton.getTag()).getBAQOptionId() + ""))
                        radioButton.setChecked(true);
                }
            }

            // Stored "1" or "0" sets the switch and chooses which child branch getChildQuestions
            // returns; those children are built and filled inside this view's child container.
            // generateConditionQuestion returns early in update mode, so no toggle listener exists
            // here and the children stay fixed.
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_CONDITIONAL_YESNO) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    int isChecked = ans.getBaAnswer().trim().equalsIgnoreCase("1") ? 1 : 0;
                    viewHolder.swCondBtn.setChecked(isChecked == 1);

                    ArrayList<BA_QuestionsBean> questions2 = new BAQuestionsTableHelper(this).getChildQuestions(moduleId, que.getBAQuestionId(), isChecked);
                    showSavedChildAnswer(questions2, viewHolder.childQuestionsContainer);
                }
            }

            // The stored answer is the image's file name; the image table returns the base64 text
            // for it, which is decoded into the bitmap shown.
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_IMAGE) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    String image = new ImagesToUploadTableHelper(this).getImage(ans.getBaAnswer());

                    Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(image);
                    viewHolder.iv_image.setImageBitmap(bitmap);
                }
            }

            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_BARCODE) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    viewHolder.tv_barcode_answer.setText(ans.getBaAnswer());
                }
            }
            // Only the tick is shown for a stored signature; the bitmap itself is not reloaded.
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_SIGNATURE) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    viewHolder.iv_signature.setVisibility(View.VISIBLE);
                }
            }
            new SetFont().setFont(this, (ViewGroup) view);
            container.addView(view);
        }
    }

    /**
     * Sale question: the tick shows when sale SKUs are already stored for this visit, module,
     * question and customer. A tap on a ticked question shows a toast and stops; otherwise it is
     * debounced, remembers this question's text and tick in tvSale and ivSale, and opens
     * BASaleActivity with the ids, shouldUpdate false and the shop data passed on unchanged.
     */
    private void generateSaleView(View view, final BA_QuestionsBean que) {
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.cont_sale.setVisibility(View.VISIBLE);
        viewHolder.tv_sale_title.setText(que.getQuestionTitle());

        QuestionSALEAnswerHelper sAnswerHelper = new QuestionSALEAnswerHelper(this);
        if (sAnswerHelper.checkBySkus(visitId, moduleId, que.getBAQuestionId(), customerId)) {
            viewHolder.iv_sale.setVisibility(View.VISIBLE);
        } else viewHolder.iv_sale.setVisibility(View.GONE);


        viewHolder.tv_sale_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.iv_sale.getVisibility() == View.VISIBLE) {
                    Toast.makeText(AddBAAnswers.this, "Data already has been saved!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Debounce: a second tap within one second of the last accepted tap on any
                // debounced control does nothing.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                tvSale = viewHolder.tv_sale_answer;
                ivSale = viewHolder.iv_sale;
                Intent saleIntent = new Intent(AddBAAnswers.this, BASaleActivity.class);
                saleIntent.putExtra("visitId", visitId);
                saleIntent.putExtra("ModuleId", moduleId);
                saleIntent.putExtra("QuestionId", que.getBAQuestionId());
                Log.i("+++", "onClick: " + customerId);
                saleIntent.putExtra("CustomerId", customerId);
                saleIntent.putExtra("shouldUpdate", false);
                saleIntent.putExtra("shopData", getIntent().getStringExtra("shopData"));
                startActivity(saleIntent);
            }
        });
    }

    /**
     * Dispatch by type id: 1 text, 2 spinner, 3 switch, 4 date, 5 number, 6 multi-checkbox, 7
     * photo, 8 conditional, 9 multi-answer, 10 barcode, 11 signature, 12 sale. Any other id calls
     * no generator. Called both for top-level questions and for the children of a conditional
     * question.
     */
    private void viewInflater(View view, BA_QuestionsBean que) {
        if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_TEXT) {
            generateTextField(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_DROPDOWN) {
            generteSpinner(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_SWITCH) {
            generateSwitch(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_DATE) {
            generateDateField(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_NUMBER) {
            generateNumberField(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_MULTI_SELECT) {
            generateMultiCheckBox(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_CONDITIONAL_YESNO) {
            generateConditionQuestion(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_IMAGE) {
            generateImageView(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_MULTIANSER) {
            generateMultiAnswer(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_BARCODE) {
            generateBarcodeView(view, que);
            Log.i("+++", "TYPE_BARCODE: " + que.getQuestionTypeId());
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_SIGNATURE) {
            // Set whenever a signature question is built, whether it is top-level or a child.
            isSignature = true;
            generateSignatureView(view, que);
        } else if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_SALE) {
            generateSaleView(view, que);
        }

    }

    /**
     * Child-level twin of showSavedAnswer: same tagging and per-type filling, but views go into
     * the given child container, type 9 multi-answers are restored, and no font is applied. The
     * views are added to viewList as well, so the validation pass sees them; they get no parent-id
     * tag.
     */
    private void showSavedChildAnswer(ArrayList<BA_QuestionsBean> questions, LinearLayout contChildAns) throws Exception {
        BAAnswerTableHelper tableHelper = new BAAnswerTableHelper(this);
        for (BA_QuestionsBean que : questions) {

            final View view = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
            viewInflater(view, que);

            view.setTag(R.string.BA_QuestionType, que.getQuestionTypeId());
            view.setTag(R.string.BA_itemId, que.getBAQuestionId());
            view.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());

            viewList.add(view);
            final ViewHolder viewHolder = new ViewHolder(view);

            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_TEXT) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {

                    viewHolder.etText.setText(ans.getBaAnswer());
                }


            }
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_DATE) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    viewHolder.etText.setText(ans.getBaAnswer());

                }

            }
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_NUMBER) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    viewHolder.etText.setText(ans.getBaAnswer());
                }
            }

            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_SWITCH) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    boolean isChecked = ans.getBaAnswer().trim().equalsIgnoreCase("Yes");
                    viewHolder.swBtn.setChecked(isChecked);
                }
            }

            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_DROPDOWN) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    ArrayList<BAQuestionOptions> options = new BAQuestionsOptionsTableHelper(this).getOptionsByQuestionId(que.getBAQuestionId());
                    BAQuestionOptions option = new BAQuestionsOptionsTableHelper(this).getOptionsByOptionId(ans.getOptionId() + "");
                    Log.i("====", "showSavedChildAnswer: " + new Gson().toJson(option));
                    if (option != null) {
                        for (int index = 0; index < options.size(); index++) {
                            if (options.get(index).getOptionText().equals(option.getOptionText())) {
                                viewHolder.spAns.setSelection(index + 1);
                                break;
                            }
                        }
                    }
                }


            }
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_MULTI_SELECT) {
                int count = viewHolder.radioholder.getChildCount();
                ArrayList<BA_AnswerBean> ans = tableHelper.getAnswersByQuestionId(que.getBAQuestionId(), customerId);
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < ans.size(); i++) {
                    ids.add(ans.get(i).getOptionId() + "");
                }

                for (int i = 0; i < count; i++) {
                    CheckBox radioButton = (CheckBox) viewHolder.radioholder.getChildAt(i);
                    if (ids.contains(((BAQuestionOptions) radioButton.getTag()).getBAQOptionId() + ""))
                        radioButton.setChecked(true);
                }
            }

            // One text field is inflated per stored row; the count box is rewritten on every pass
            // and ends at the total, so three stored rows give three fields and a count of "3".
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_MULTIANSER) {
                ArrayList<BA_AnswerBean> ans = tableHelper.getAnswersByQuestionId(que.getBAQuestionId(), customerId);
                for (BA_AnswerBean a : ans) {
                    EditText et = (EditText) getLayoutInflater().inflate(R.layout.lay_textyiew, null);
                    et.setText(a.getBaAnswer());

                    viewHolder.etNumCount.setText(ans.size() + "");
                    viewHolder.contTextViews.addView(et);
                }


            }

            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_IMAGE) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    String image = new ImagesToUploadTableHelper(this).getImage(ans.getBaAnswer());

                    Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(image);
                    viewHolder.iv_image.setImageBitmap(bitmap);
                }
            }
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_BARCODE) {
                Log.i("+++", "TYPE_BARCODE: " + que.getQuestionTypeId());
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    viewHolder.tv_barcode_answer.setText(ans.getBaAnswer());
                }
                // Resets the shared debounce clock during loading, so a tap on a debounced control
                // within a second of loading is ignored.
                mLastClickTime = SystemClock.elapsedRealtime();
            }
            if (que.getQuestionTypeId() == BA_QuestionsBean.TYPE_SIGNATURE) {
                BA_AnswerBean ans = tableHelper.getAnswerByQuestionId(que.getBAQuestionId(), customerId);
                if (ans != null) {
                    viewHolder.iv_signature.setVisibility(View.VISIBLE);
                }
                mLastClickTime = SystemClock.elapsedRealtime();

            }

            contChildAns.addView(view);
        }
    }

    /**
     * Signature question: reveals the signature section and, on a debounced tap, remembers this
     * question's answer text and tick in the shared fields before opening the dialog that writes
     * into them.
     */
    private void generateSignatureView(final View view, final BA_QuestionsBean que) {
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.cont_signature.setVisibility(View.VISIBLE);
        viewHolder.tv_signature_title.setText(que.getQuestionTitle());

        viewHolder.tv_signature_answer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                tvSignature = viewHolder.tv_signature_answer;
                ivSignature = viewHolder.iv_signature;
                showTakeSignatureDialogue();
            }
        });
    }


    /**
     * Signature dialog: Save stays disabled until the pad reports that signing started and is
     * disabled again when the pad is cleared. Saving only records the file name and bitmap as tags
     * on tvSignature and shows the tick; the image row is written later by the save passes. Cancel
     * closes without touching the tags, so an earlier signature stays in place.
     */
    private void showTakeSignatureDialogue() {


        final Dialog dialog = new Dialog(AddBAAnswers.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_signature_dialog);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        LinearLayout btn_container = (LinearLayout) dialog.findViewById(R.id.btn_container);
        ImageView ivClearSignature = (ImageView) dialog.findViewById(R.id.ivClearSignature);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;

        final TextView btnSave = (TextView) dialog.findViewById(R.id.tvSave);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        tvTitle.setText("Add Signature");


        // Keeps the clear icon drawn above the signature pad so it can still be tapped.
        ivClearSignature.bringToFront();

        final SignaturePad mSignaturePad = (SignaturePad) dialog.findViewById(R.id.signature_pad);
        btnSave.setEnabled(false);
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

                btnSave.setEnabled(true);
            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {

                btnSave.setEnabled(false);
            }
        });

        ivClearSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignaturePad.clear();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name is "BA_" plus the current milliseconds plus ".jpg"; this local shadows
                // the visitId field and is used only as the image name.
                String visitId = "BA_" + System.currentTimeMillis() + ".jpg";

                tvSignature.setTag(R.string.ba_signature_image_name_key, visitId);
                tvSignature.setTag(R.string.ba_signature_image_bitmap_key, mSignaturePad.getSignatureBitmap());
                ivSignature.setVisibility(View.VISIBLE);

                dialog.dismiss();

            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * Photo question: shows a camera icon and tags the image view with its mandatory flag. A tap,
     * when the permission check passes, starts the camera, remembers this image view for
     * onActivityResult, which sets the plain tag "1" once a photo is taken; the save passes read it
     * as the mark of a photo.
     */
    private void generateImageView(final View view, final BA_QuestionsBean que) {
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.cont_image.setVisibility(View.VISIBLE);
        viewHolder.tv_imageText.setText(que.getQuestionTitle());
        viewHolder.iv_image.setImageResource(R.drawable.ico_camera_white);
        viewHolder.iv_image.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());

        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean hasPermission = CustomMethods.checkImagesModulePermissions(AddBAAnswers.this);
                if (hasPermission) {
                    dispatchTakePictureIntent();
                    iv = viewHolder.iv_image;
                }

            }
        });
    }


    /**
     * Barcode question: a debounced tap remembers this question's answer text in tv, tags it "2",
     * and starts the scanner, whose result listener writes into tv.
     */
    private void generateBarcodeView(final View view, final BA_QuestionsBean que) {
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.cont_barcode.setVisibility(View.VISIBLE);
        viewHolder.tv_barcode.setText(que.getQuestionTitle());
        viewHolder.iv_barcode.setImageResource(R.drawable.ico_barcode);
        viewHolder.iv_image.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());

        viewHolder.iv_barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                tv = viewHolder.tv_barcode_answer;
                tv.setTag("2");
                startScan();
            }
        });
    }

    /**
     * Multi-answer question: the plus button appends a new text field to this question's container
     * and updates the count box from the list of fields added so far, which is local to this
     * question's listener.
     */
    private void generateMultiAnswer(View view, final BA_QuestionsBean que) {
        final ViewHolder viewHolder = new ViewHolder(view);
        final ArrayList<EditText> ets = new ArrayList<>();
        viewHolder.contMultiAnswer.setVisibility(View.VISIBLE);
        viewHolder.tvMultians.setText(que.getQuestionTitle());


        viewHolder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = (EditText) getLayoutInflater().inflate(R.layout.lay_textyiew, null);
                et.setHint("Enter Text here");
                ets.add(et);
                viewHolder.etNumCount.setText(ets.size() + "");
                viewHolder.contTextViews.addView(et);
            }
        });

        viewHolder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Conditional question: in new mode it builds the child questions for the switch's current
     * state, then attaches a listener that clears the child container and rebuilds it from
     * getChildQuestions whenever the switch changes, so child answers typed before a toggle are
     * discarded. Children are not added to viewList; saveDynamicData reaches them through the
     * child container and needs the parent-id tag set here. In update mode it returns before the
     * listener is attached.
     */
    private void generateConditionQuestion(View view, final BA_QuestionsBean que) {
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.contConditional.setVisibility(View.VISIBLE);
        viewHolder.tvConditionalquestion.setText(que.getQuestionTitle());


        if (!shouldUpdate) {

            // The first build uses whatever state the switch starts in; the children built here
            // get no mandatory tag, while the ones built by the listener do.
            int yes = viewHolder.swCondBtn.isChecked() ? 1 : 0;
            ArrayList<BA_QuestionsBean> questions2 = new BAQuestionsTableHelper(this).getChildQuestions(moduleId, que.getBAQuestionId(), yes);


            viewHolder.childQuestionsContainer.removeAllViews();
            for (BA_QuestionsBean que2 : questions2) {
                Log.i("=====", "onCheckedChanged: " + que2.toString());
                final View view2 = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                viewInflater(view2, que2);
                view2.setTag(R.string.BA_QuestionType, que2.getQuestionTypeId());
                view2.setTag(R.string.BA_itemId, que2.getBAQuestionId());
                view2.setTag(R.string.BA_questionParentId, que2.getParentId());

                viewHolder.childQuestionsContainer.addView(view2);
            }
        } else {
            return;
        }

        viewHolder.swCondBtn.setTextOn("Yes");
        viewHolder.swCondBtn.setTextOff("No");
        viewHolder.swCondBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int yes = isChecked ? 1 : 0;
                ArrayList<BA_QuestionsBean> questions2 = new BAQuestionsTableHelper(AddBAAnswers.this).getChildQuestions(moduleId, que.getBAQuestionId(), yes);

                viewHolder.childQuestionsContainer.removeAllViews();
                // Both branches build the children the same way; only the 1 or 0 passed to
                // getChildQuestions above decides which set appears.
                if (isChecked) {


                    for (BA_QuestionsBean que2 : questions2) {
                        Log.i("=====", "onCheckedChanged: " + que2.toString());
                        final View view2 = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                        viewInflater(view2, que2);
                        view2.setTag(R.string.BA_QuestionType, que2.getQuestionTypeId());
                        view2.setTag(R.string.Cond_IsMandatory, que2.getIsMandatory());
                        view2.setTag(R.string.BA_itemId, que2.getBAQuestionId());
                        view2.setTag(R.string.BA_questionParentId, que2.getParentId());
                        viewHolder.childQuestionsContainer.addView(view2);
                    }
                } else {
                    for (BA_QuestionsBean que2 : questions2) {
                        Log.i("=====", "onCheckedChanged: " + que2.toString());
                        final View view2 = getLayoutInflater().inflate(R.layout.ba_ques_lay, null);
                        viewInflater(view2, que2);

                        view2.setTag(R.string.BA_QuestionType, que2.getQuestionTypeId());
                        view2.setTag(R.string.Cond_IsMandatory, que2.getIsMandatory());
                        view2.setTag(R.string.BA_itemId, que2.getBAQuestionId());
                        view2.setTag(R.string.BA_questionParentId, que2.getParentId());
                        viewHolder.childQuestionsContainer.addView(view2);
                    }
                }
            }
        });
    }


    /**
     * Text question: reveals the shared text section and puts the mandatory flag on the field;
     * validation and saving read the field's text directly.
     */
    private void generateTextField(View view, BA_QuestionsBean que) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(que.getQuestionTitle());
        viewHolder.etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        viewHolder.etText.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());

    }


    /**
     * Number question: uses the same field as text with a phone-class keyboard, so digits and
     * phone symbols can be typed; the value is still saved as plain text.
     */
    private void generateNumberField(View view, BA_QuestionsBean que) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(que.getQuestionTitle());
        viewHolder.etText.setInputType(InputType.TYPE_CLASS_PHONE);
        viewHolder.etText.setHint("Enter number here");
        viewHolder.etText.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());

    }

    /**
     * Date question: the field is not focusable, so a tap opens a picker instead of the keyboard.
     * The picker starts at the date captured when the view was built, not at the last chosen date.
     * The result is written as day-month-year with no zero padding; day 5 with monthOfYear 2 gives
     * "5-3-" followed by the year, because the picker's month is zero-based.
     */
    private void generateDateField(View view, BA_QuestionsBean que) {
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_textCaption.setText(que.getQuestionTitle());

        final Calendar myCalendar = Calendar.getInstance();
        viewHolder.etText.setHint("Tap to select date");

        viewHolder.etText.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());
        int day = myCalendar.get(Calendar.DAY_OF_MONTH);
        final int year = myCalendar.get(Calendar.YEAR);
        int month = myCalendar.get(Calendar.MONTH);
        viewHolder.etText.setFocusable(false);


        viewHolder.etText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear,
                                          int dayOfMonth) {

                        viewHolder.etText.setText(dayOfMonth + "-" + (monthOfYear + 1)
                                + "-" + selectedYear);
                        Log.d("@DatePickerDialog", "Time:" + year);


                    }
                };

                DatePickerDialog datePickerDialog = new DatePickerDialog(AddBAAnswers.this, date,
                        year, month, day);
                datePickerDialog.show();
            }
        });
    }


    /**
     * Spinner question: the adapter holds a placeholder at position 0 followed by option texts,
     * and the option list is kept as the spinner's plain tag so the save passes can map position p
     * to option p-1; position 3 reads options.get(2). Position 0 counts as unanswered.
     */
    private void generteSpinner(View view, BA_QuestionsBean que) {
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.sp_container.setVisibility(View.VISIBLE);
        viewHolder.sp_caption.setText(que.getQuestionTitle());

        ArrayList<BAQuestionOptions> options = new BAQuestionsOptionsTableHelper(this).getOptionsByQuestionId(que.getBAQuestionId());
        ArrayList<String> names = new ArrayList<>();
        names.add("[SELECT ANY OPTION]");
        for (BAQuestionOptions op : options) names.add(op.getOptionText());

        viewHolder.spAns.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());
        viewHolder.spAns.setTag(options);
        viewHolder.spAns.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));

    }

    /**
     * Multi-checkbox question: one checkbox per option, each tagged with its BAQuestionOptions so
     * the save and restore code can get the option id and text from the checkbox itself.
     */
    private void generateMultiCheckBox(View view, BA_QuestionsBean que) {
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.radioContainer.setVisibility(View.VISIBLE);
        viewHolder.tv_radioCaption.setText(que.getQuestionTitle());
        ArrayList<BAQuestionOptions> options = new BAQuestionsOptionsTableHelper(this).getOptionsByQuestionId(que.getBAQuestionId());
        viewHolder.radioholder.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());

        for (BAQuestionOptions option : options) {
            CheckBox rb = new CheckBox(this);
            rb.setText(option.getOptionText());
            rb.setTag(option);
            rb.setButtonDrawable(R.drawable.cust_checkbox);
            rb.setTextColor(Color.parseColor("#333333"));
            viewHolder.radioholder.addView(rb);
        }

    }

    /**
     * Switch question: toggling marks the form answered; the save passes always write a "Yes" or
     * "No" row for every switch, touched or not.
     */
    private void generateSwitch(View view, BA_QuestionsBean que) {
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.sw_container.setVisibility(View.VISIBLE);
        viewHolder.sw_caption.setText(que.getQuestionTitle());

        viewHolder.swBtn.setTextOn("Yes");
        viewHolder.swBtn.setTextOff("No");
        viewHolder.swBtn.setTag(R.string.Cond_IsMandatory, que.getIsMandatory());

        viewHolder.swBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                anyThingAnswered = true;
            }
        });
    }


    //    =========================================================================== . . . . . View Holder Class

    static class ViewHolder {

        /**
         * One holder covers every question type's section of ba_ques_lay; only the section
         * revealed by the generator is visible, but all fields are bound.
         */
        @BindView(R.id.btn_add)
        ImageButton btnPlus;
        @BindView(R.id.btn_remove)
        Button btnMinus;

        @BindView(R.id.tvQuestion)
        TextView tv_textCaption;
        @BindView(R.id.et_answer)
        EditText etText;
        @BindView(R.id.con_text)
        RelativeLayout textContainer;
        @BindView(R.id.rv_number)
        SeekBar mySb;

        @BindView(R.id.con1)
        RelativeLayout radioContainer;
        @BindView(R.id.tv_caption)
        TextView tv_radioCaption;
        @BindView(R.id.lay_answers)
        LinearLayout radioholder;

        @BindView(R.id.con2)
        RelativeLayout sp_container;
        @BindView(R.id.tv_caption1)
        TextView sp_caption;
        @BindView(R.id.spinner_ans)
        Spinner spAns;

        @BindView(R.id.con3)
        RelativeLayout sw_container;
        @BindView(R.id.eq_tv_caption)
        TextView sw_caption;
        /**
         * Binding is scoped to the question view passed in, so this id resolves inside the
         * question layout and not to the activity toolbar looked up in onCreate.
         */
        @BindView(R.id.tb)
        Switch swBtn;

        @BindView(R.id.con4)
        RelativeLayout con4;
        @BindView(R.id.tvquestion_cond)
        TextView tvQuestion4;
        @BindView(R.id.tbconditional)
        Switch swCondBtn;
        @BindView(R.id.childQuestionsContainer)
        LinearLayout childQuestionsContainer;

        @BindView(R.id.conMultiAnswer)
        RelativeLayout contMultiAnswer;
        @BindView(R.id.tvMultians)
        TextView tvMultians;
        @BindView(R.id.etNumCount)
        EditText etNumCount;
        @BindView(R.id.contTextViews)
        LinearLayout contTextViews;
        @BindView(R.id.conConditionalQue)
        RelativeLayout contConditional;
        @BindView(R.id.tvConditionalHead)
        TextView tvConditionalquestion;

        @BindView(R.id.cont_image)
        RelativeLayout cont_image;
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_image)
        TextView tv_imageText;

        @BindView(R.id.cont_barcode)
        RelativeLayout cont_barcode;
        @BindView(R.id.iv_barcode)
        ImageView iv_barcode;
        @BindView(R.id.tv_barcode)
        TextView tv_barcode;
        @BindView(R.id.tv_barcode_ans)
        TextView tv_barcode_answer;

        @BindView(R.id.cont_signature)
        RelativeLayout cont_signature;
        @BindView(R.id.iv_signature)
        ImageView iv_signature;
        @BindView(R.id.tv_signature)
        TextView tv_signature_title;
        @BindView(R.id.tv_signature_ans)
        TextView tv_signature_answer;

        @BindView(R.id.cont_sale)
        RelativeLayout cont_sale;
        @BindView(R.id.iv_sale)
        ImageView iv_sale;
        @BindView(R.id.tv_sale)
        TextView tv_sale_title;
        @BindView(R.id.tv_sale_ans)
        TextView tv_sale_answer;

        /**
         * Binds the annotated fields to views found under the given question view; each call
         * produces fresh references and no other state.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Handles the cancel and save buttons by view id. Cancel asks for confirmation and, only when
     * nothing was answered, deletes the customer row inserted in onCreate before finishing; save
     * starts the validation pass.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
                mAlert.setTitle("Alert");
                mAlert.setIcon(android.R.drawable.ic_dialog_alert);
                mAlert.setMessage("Your data will be lost you sure want to cancel?");
                mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                mAlert.setCancelable(false);
                mAlert.setPositiveButton("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlert.dismiss();

                        if (!anyThingAnswered) {
                            new BACustomerTableHelper(AddBAAnswers.this).clearByCustomerId(customerId);
                        }
                        finish();
                    }
                });
                mAlert.setNegativeButton("No", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlert.dismiss();
                    }
                });

                // show alert dialog
                mAlert.show();
                break;

            case R.id.btn_save:
                checkDynamicData(viewList);
                break;
        }
    }

    /**
     * Delete action shown in update mode: after confirmation removes every answer row and then the
     * customer row for customerId, and finishes.
     */
    public void onClick() {
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("Are you sure want to delete?");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                new BAAnswerTableHelper(AddBAAnswers.this).clearByCutomerId(customerId);
                new BACustomerTableHelper(AddBAAnswers.this).clearByCustomerId(customerId);
                Toast.makeText(AddBAAnswers.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }


        });

        // show alert dialog
        mAlert.show();
    }

    /**
     * Cleared by any empty mandatory question; the failure branches put it back to true after
     * showing their toast, so the next attempt starts clean. It is also read by onBackPressed.
     */
    boolean checkIsMandatory = true;

    /**
     * Validation pass over viewList: writes nothing, and only updates anyThingAnswered and
     * checkIsMandatory. A question counts as answered when its control holds a value; a mandatory
     * flag above 0 with no value clears checkIsMandatory. If something was answered and all
     * mandatory questions pass, saveDynamicData runs; otherwise a toast explains why.
     */
    private void checkDynamicData(ArrayList<View> viewList) {


        for (View que : viewList) {
            BA_AnswerBean answer = new BA_AnswerBean();
            answer.setVisitId(visitId);
            answer.setCustomerId(customerId);
            answer.setTimeStamp(timeStamp);

            int quetype = Integer.parseInt(que.getTag(R.string.BA_QuestionType).toString());
            // Every view in the list needs the mandatory tag; this parse throws on a missing tag.
            int isQuestionMandatory = Integer.parseInt(que.getTag(R.string.Cond_IsMandatory).toString());
            final ViewHolder viewHolder = new ViewHolder(que);


            if (quetype == BA_QuestionsBean.TYPE_TEXT) {
                String data = viewHolder.etText.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;
                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }

            }
            if (quetype == BA_QuestionsBean.TYPE_DATE) {
                String data = viewHolder.etText.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;

                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }

            }
            if (quetype == BA_QuestionsBean.TYPE_NUMBER) {
                String data = viewHolder.etText.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;

                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }
            }

            // Switch state is read but changes neither flag, so a switch on its own does not make
            // the form count as answered.
            if (quetype == BA_QuestionsBean.TYPE_SWITCH) {
                boolean data = viewHolder.swBtn.isChecked();

            }
            if (quetype == BA_QuestionsBean.TYPE_DROPDOWN) {
                ArrayList<BAQuestionOptions> options = (ArrayList<BAQuestionOptions>) viewHolder.spAns.getTag();
                // Position 0 is the placeholder added in generteSpinner, so only positions from 1
                // up count as an answer.
                if (viewHolder.spAns.getSelectedItemPosition() != 0) {
                    if (viewHolder.spAns.getSelectedItem() != null) {
                        anyThingAnswered = true;
                        Log.i("+++--+", "getSelectedItemPosition: " + viewHolder.spAns.getSelectedItemPosition());

                        Log.i("+++--+", "getSelectedItem: " + viewHolder.spAns.getSelectedItem());
                    }
                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }

            }

            if (quetype == BA_QuestionsBean.TYPE_MULTI_SELECT) {
                int count = viewHolder.radioholder.getChildCount();
                String data = "";
                for (int i = 0; i < count; i++) {
                    CheckBox rb = (CheckBox) viewHolder.radioholder.getChildAt(i);
                    if (rb.isChecked()) {
                        anyThingAnswered = true;
                        BAQuestionOptions option = (BAQuestionOptions) rb.getTag();

                        data += option.getBAQOptionId() + ",";
                    }

                }
                // Trims the last comma from the joined ids; "4,7," becomes "4,7". An empty result
                // means no box was ticked.
                if (data.endsWith(",")) data = data.substring(0, data.length() - 1);
                if (data.isEmpty()) {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }

            }

            if (quetype == BA_QuestionsBean.TYPE_CONDITIONAL_YESNO) {
                int count = viewHolder.childQuestionsContainer.getChildCount();
                int isChecked = viewHolder.swCondBtn.isChecked() ? 1 : 0;
                // Any conditional question marks the form answered, whatever the switch state, and
                // its children are not validated here.
                anyThingAnswered = true;
                answer.setBaAnswer(isChecked != 0 ? "1" : "0");

                ArrayList<View> grandchilds = new ArrayList<>();


            }
            if (quetype == BA_QuestionsBean.TYPE_IMAGE) {

                // Only the plain tag set when the camera was launched is checked; any non-null tag
                // satisfies a mandatory photo question.
                if (viewHolder.iv_image.getTag() != null) {
                    String val = viewHolder.iv_image.getTag().toString();
                    if (val.equals("1")) {
                        BitmapDrawable drawable = (BitmapDrawable) viewHolder.iv_image.getDrawable();
                        Bitmap bitmap = drawable.getBitmap();
                    }
                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }
            }
            if (quetype == BA_QuestionsBean.TYPE_BARCODE) {
                String data = viewHolder.tv_barcode_answer.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;

                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }
            }
            // A missing signature clears checkIsMandatory when the question is mandatory.
            if (quetype == BA_QuestionsBean.TYPE_SIGNATURE) {
                String signatureName = (String) viewHolder.tv_signature_answer.getTag(R.string.ba_signature_image_name_key);
                Bitmap signatureData = (Bitmap) viewHolder.tv_signature_answer.getTag(R.string.ba_signature_image_bitmap_key);
                if (signatureData != null) {
                    try {
                        String base64 = ImageBinaryConvertor.getBase64StringFromBitmap(signatureData);
                        anyThingAnswered = true;
                        isSignature = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isSignature = true;
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }
            }
            if (quetype == BA_QuestionsBean.TYPE_SALE) {
                QuestionSALEAnswerHelper helper = new QuestionSALEAnswerHelper(AddBAAnswers.this);
                // Checks whether any sale SKUs exist for this visit, module and customer; the
                // visit id must parse as an int.
                boolean isSaved = helper.checkSkusAreExist(Integer.parseInt(visitId), moduleId, customerId);
                if (isSaved) {
                    answer.setBaAnswer("YES");
                    anyThingAnswered = true;
                }

            }
        }
        // Outcome: saved when something is answered and every mandatory question passed; on a
        // mandatory failure the flag is reset before the toast.
        if (anyThingAnswered) {
            if (checkIsMandatory) {
                saveDynamicData(viewList);
            } else {
                checkIsMandatory = true;
                Toast.makeText(this, "Please Attempt all Mandatory Questions", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please answer at least one Question  -", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Write pass: for each view, builds an answer row with visit, customer, timestamp and the
     * question id from the item-id tag, fills it by type and adds it when there is a value.
     * Multi-checkbox writes one row per ticked option, and type 9 multi-answers one row per
     * non-empty field; conditionals write "1" or "0" and then hand their children to
     * saveDynamicChildData. The flags are updated again while writing, and the
     * final branch reports from them; rows already added in the loop stay in the tables.
     */
    private void saveDynamicData(ArrayList<View> viewList) {
        for (View que : viewList) {
            BA_AnswerBean answer = new BA_AnswerBean();
            answer.setVisitId(visitId);
            answer.setCustomerId(customerId);
            answer.setTimeStamp(timeStamp);

            int quetype = Integer.parseInt(que.getTag(R.string.BA_QuestionType).toString());
            answer.setbAItemId(Integer.parseInt(que.getTag(R.string.BA_itemId).toString()));
            int isQuestionMandatory = Integer.parseInt(que.getTag(R.string.Cond_IsMandatory).toString());
            final ViewHolder viewHolder = new ViewHolder(que);


            if (quetype == BA_QuestionsBean.TYPE_TEXT) {
                String data = viewHolder.etText.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;
                    answer.setBaAnswer(data);
                    new BAAnswerTableHelper(this).addRecord(answer);
                    Log.i("===", "saveDynamicData: " + data);
                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }

            }
            if (quetype == BA_QuestionsBean.TYPE_DATE) {
                String data = viewHolder.etText.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;
                    answer.setBaAnswer(data);
                    new BAAnswerTableHelper(this).addRecord(answer);
                    Log.i("===", "saveDynamicData: " + data);

                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }

            }
            if (quetype == BA_QuestionsBean.TYPE_NUMBER) {
                String data = viewHolder.etText.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;
                    answer.setBaAnswer(data);
                    new BAAnswerTableHelper(this).addRecord(answer);
                    Log.i("===", "saveDynamicData: " + data);

                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }
            }

            if (quetype == BA_QuestionsBean.TYPE_SWITCH) {
                boolean data = viewHolder.swBtn.isChecked();
                answer.setBaAnswer(data ? "Yes" : "No");
                new BAAnswerTableHelper(this).addRecord(answer);
                Log.i("===", "saveDynamicData: " + data);

            }
            if (quetype == BA_QuestionsBean.TYPE_DROPDOWN) {
                String data = "";
                ArrayList<BAQuestionOptions> options = (ArrayList<BAQuestionOptions>) viewHolder.spAns.getTag();
                if (viewHolder.spAns.getSelectedItemPosition() != 0) {
                    if (viewHolder.spAns.getSelectedItem() != null) {
                        anyThingAnswered = true;
                        data = viewHolder.spAns.getSelectedItem().toString();
                        // Position minus one undoes the placeholder offset: selected position 2
                        // stores options.get(1)'s text and option id.
                        answer.setBaAnswer(options.get(viewHolder.spAns.getSelectedItemPosition() - 1).getOptionText());
                        answer.setOptionId(options.get(viewHolder.spAns.getSelectedItemPosition() - 1).getBAQOptionId());
                        new BAAnswerTableHelper(this).addRecord(answer);
                        Log.i("===", "saveDynamicData: " + data);

                    }
                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }

            }

            // The same answer object is reused for each ticked box, each addRecord call writing
            // one row for that option.
            if (quetype == BA_QuestionsBean.TYPE_MULTI_SELECT) {
                int count = viewHolder.radioholder.getChildCount();
                String data = "";
                for (int i = 0; i < count; i++) {
                    CheckBox rb = (CheckBox) viewHolder.radioholder.getChildAt(i);
                    if (rb.isChecked()) {
                        anyThingAnswered = true;
                        BAQuestionOptions option = (BAQuestionOptions) rb.getTag();
                        answer.setBaAnswer(option.getOptionText());
                        answer.setOptionId(option.getBAQOptionId());
                        new BAAnswerTableHelper(this).addRecord(answer);

                        data += option.getBAQOptionId() + ",";
                    }

                }
                if (data.endsWith(",")) data = data.substring(0, data.length() - 1);
                if (data.isEmpty()) {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }

            }

            // The child container holds whatever the switch last built, so only the current
            // branch's children are saved, each with its parent id.
            if (quetype == BA_QuestionsBean.TYPE_CONDITIONAL_YESNO) {
                int count = viewHolder.childQuestionsContainer.getChildCount();
                boolean isChecked = viewHolder.swCondBtn.isChecked();
                anyThingAnswered = true;
                answer.setBaAnswer(isChecked ? "1" : "0");

                new BAAnswerTableHelper(this).addRecord(answer);
                Log.i("===", "saveDynamicData: " + isChecked);


                ArrayList<View> grandchilds = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    grandchilds.add(viewHolder.childQuestionsContainer.getChildAt(i));
                }
                saveDynamicChildData(grandchilds);

            }
            if (quetype == BA_QuestionsBean.TYPE_IMAGE) {

                if (viewHolder.iv_image.getTag() != null) {
                    String val = viewHolder.iv_image.getTag().toString();
                    if (val.equals("1")) {
                        BitmapDrawable drawable = (BitmapDrawable) viewHolder.iv_image.getDrawable();
                        Bitmap bitmap = drawable.getBitmap();
                        if (bitmap != null) {
                            try {
                                // The photo is stored as base64 in the image table under a new
                                // "BA_" millisecond name, with type "ba" and the activity's visit
                                // id, and the answer row keeps only that name. A failure while
                                // encoding or storing is swallowed, and then no answer row is
                                // written.
                                String base64 = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                                String visitId = "BA_" + System.currentTimeMillis() + ".jpg";
                                new ImagesToUploadTableHelper(this).addRecord(new ImageToUploadBean(visitId, base64, "ba", 0, "NO MD 5", this.visitId, moduleId));
                                answer.setBaAnswer(visitId);
                                new BAAnswerTableHelper(this).addRecord(answer);

                            } catch (Exception e) {

                            }
                        }
                    }
                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }
            }
            if (quetype == BA_QuestionsBean.TYPE_MULTIANSER) {
                int count = viewHolder.contTextViews.getChildCount();
                for (int i = 0; i < count; i++) {
                    EditText et = (EditText) viewHolder.contTextViews.getChildAt(i);

                    if (!et.getText().toString().isEmpty()) {
                        answer.setBaAnswer(et.getText().toString());
                        new BAAnswerTableHelper(this).addRecord(answer);
                    }
                }
            }
            if (quetype == BA_QuestionsBean.TYPE_BARCODE) {
                Log.i("+++", "TYPE_BARCODE: " + quetype);
                String data = viewHolder.tv_barcode_answer.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;
                    answer.setBaAnswer(data);
                    new BAAnswerTableHelper(this).addRecord(answer);
                    Log.i("===", "saveDynamicData: " + data);

                } else {
                    if (isQuestionMandatory > 0) {
                        checkIsMandatory = false;
                    }
                }
            }
            if (quetype == BA_QuestionsBean.TYPE_SIGNATURE) {
                // Name and bitmap come from the tags the signature dialog put on this question's
                // answer text; without a bitmap no row is written.
                String signatureName = (String) viewHolder.tv_signature_answer.getTag(R.string.ba_signature_image_name_key);
                Bitmap signatureData = (Bitmap) viewHolder.tv_signature_answer.getTag(R.string.ba_signature_image_bitmap_key);
                if (signatureData != null) {
                    try {
                        String base64 = ImageBinaryConvertor.getBase64StringFromBitmap(signatureData);
                        new ImagesToUploadTableHelper(this).addRecord(new ImageToUploadBean(signatureName, base64, "ba", 0, "NO MD 5", visitId, moduleId));
                        answer.setBaAnswer(signatureName);
                        new BAAnswerTableHelper(this).addRecord(answer);
                        anyThingAnswered = true;
                        isSignature = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    isSignature = true;

                }
            }
            // Adds a "YES" row only when sale SKUs already exist for this visit, module and
            // customer.
            if (quetype == BA_QuestionsBean.TYPE_SALE) {
                QuestionSALEAnswerHelper helper = new QuestionSALEAnswerHelper(AddBAAnswers.this);
                boolean isSaved = helper.checkSkusAreExist(Integer.parseInt(visitId), moduleId, customerId);
                if (isSaved) {
                    answer.setBaAnswer("YES");
                    new BAAnswerTableHelper(this).addRecord(answer);
                    anyThingAnswered = true;
                }
            }
        }
        if (anyThingAnswered) {
            if (checkIsMandatory) {
                Toast.makeText(this, "Data saved successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                checkIsMandatory = true;
                Toast.makeText(this, "Please Attempt all Mandatory Questions", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please answer at least one Question", Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Writes the answers of conditional children: the same per-type rules as saveDynamicData, plus
     * a parent id taken from the BA_questionParentId tag that generateConditionQuestion sets.
     * There are no mandatory checks here, and anyThingAnswered is only set, never cleared.
     */
    private void saveDynamicChildData(ArrayList<View> viewList) {
        for (View que : viewList) {
            BA_AnswerBean answer = new BA_AnswerBean();
            answer.setVisitId(visitId);
            answer.setCustomerId(customerId);
            answer.setTimeStamp(timeStamp);

            int quetype = Integer.parseInt(que.getTag(R.string.BA_QuestionType).toString());
            // Children built by generateConditionQuestion carry this tag; a view without it would
            // make this parse throw.
            answer.setParentId(Integer.parseInt(que.getTag(R.string.BA_questionParentId).toString()));
            Log.i("========", "saveDynamicChildData: " + quetype);
            answer.setbAItemId(Integer.parseInt(que.getTag(R.string.BA_itemId).toString()));
            final ViewHolder viewHolder = new ViewHolder(que);

            if (quetype == BA_QuestionsBean.TYPE_TEXT) {
                String data = viewHolder.etText.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;
                    answer.setBaAnswer(data);
                    new BAAnswerTableHelper(this).addRecord(answer);
                    Log.i("===", "saveDynamicData: " + data);

                }

            }
            if (quetype == BA_QuestionsBean.TYPE_DATE) {
                String data = viewHolder.etText.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;
                    answer.setBaAnswer(data);
                    new BAAnswerTableHelper(this).addRecord(answer);
                    Log.i("===", "saveDynamicData: " + data);

                }

            }
            if (quetype == BA_QuestionsBean.TYPE_NUMBER) {
                String data = viewHolder.etText.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;
                    answer.setBaAnswer(data);
                    new BAAnswerTableHelper(this).addRecord(answer);
                    Log.i("===", "saveDynamicData: " + data);

                }
            }

            if (quetype == BA_QuestionsBean.TYPE_SWITCH) {
                boolean data = viewHolder.swBtn.isChecked();
                answer.setBaAnswer(data ? "Yes" : "No");
                new BAAnswerTableHelper(this).addRecord(answer);
                Log.i("===", "saveDynamicData: " + data);

            }
            if (quetype == BA_QuestionsBean.TYPE_DROPDOWN) {
                String data = "";
                ArrayList<BAQuestionOptions> options = (ArrayList<BAQuestionOptions>) viewHolder.spAns.getTag();
                if (viewHolder.spAns.getSelectedItemPosition() != 0) {
                    if (viewHolder.spAns.getSelectedItem() != null) {
                        anyThingAnswered = true;
                        data = viewHolder.spAns.getSelectedItem().toString();
                        answer.setBaAnswer(options.get(viewHolder.spAns.getSelectedItemPosition() - 1).getOptionText());
                        answer.setOptionId(options.get(viewHolder.spAns.getSelectedItemPosition() - 1).getBAQOptionId());
                        new BAAnswerTableHelper(this).addRecord(answer);
                        Log.i("===", "saveDynamicData: " + data);

                    }
                }
            }

            if (quetype == BA_QuestionsBean.TYPE_MULTI_SELECT) {
                int count = viewHolder.radioholder.getChildCount();
                String data = "";
                for (int i = 0; i < count; i++) {
                    CheckBox rb = (CheckBox) viewHolder.radioholder.getChildAt(i);
                    if (rb.isChecked()) {
                        anyThingAnswered = true;
                        BAQuestionOptions option = (BAQuestionOptions) rb.getTag();

                        data += option.getBAQOptionId() + ",";
                        answer.setBaAnswer(option.getOptionText());
                        answer.setOptionId(option.getBAQOptionId());
                        new BAAnswerTableHelper(this).addRecord(answer);
                    }

                }

            }

            if (quetype == BA_QuestionsBean.TYPE_IMAGE) {

                if (viewHolder.iv_image.getTag() != null) {
                    String val = viewHolder.iv_image.getTag().toString();
                    if (val.equals("1")) {
                        BitmapDrawable drawable = (BitmapDrawable) viewHolder.iv_image.getDrawable();
                        Bitmap bitmap = drawable.getBitmap();
                        if (bitmap != null) {
                            try {
                                String base64 = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                                String visitId = "BA_" + System.currentTimeMillis() + ".jpg";
                                new ImagesToUploadTableHelper(this).addRecord(new ImageToUploadBean(visitId, base64, "ba", 0, "NO MD 5", this.visitId, moduleId));
                                answer.setBaAnswer(visitId);
                                new BAAnswerTableHelper(this).addRecord(answer);

                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }

            if (quetype == BA_QuestionsBean.TYPE_MULTIANSER) {
                int count = viewHolder.contTextViews.getChildCount();
                for (int i = 0; i < count; i++) {
                    EditText et = (EditText) viewHolder.contTextViews.getChildAt(i);

                    if (!et.getText().toString().isEmpty()) {
                        answer.setBaAnswer(et.getText().toString());
                        new BAAnswerTableHelper(this).addRecord(answer);
                    }
                }
            }
            if (quetype == BA_QuestionsBean.TYPE_BARCODE) {
                Log.i("+++", "TYPE_BARCODE: " + quetype);
                String data = viewHolder.tv_barcode_answer.getText().toString();
                if (!data.isEmpty()) {
                    anyThingAnswered = true;
                    answer.setBaAnswer(data);
                    new BAAnswerTableHelper(this).addRecord(answer);
                    Log.i("===", "saveDynamicData: " + data);

                }
            }
            if (quetype == BA_QuestionsBean.TYPE_SIGNATURE) {
                // The write needs a signature dialog to have been opened (ivSignature set) and this
                // child's own tick to be visible; the name and bitmap are then read from this child's
                // own tags.
                if (ivSignature != null)
                    if (viewHolder.iv_signature.getVisibility() == View.VISIBLE) {
                        String signatureName = (String) viewHolder.tv_signature_answer.getTag(R.string.ba_signature_image_name_key);
                        Bitmap signatureData = (Bitmap) viewHolder.tv_signature_answer.getTag(R.string.ba_signature_image_bitmap_key);
                        if (signatureData != null) {
                            try {
                                String base64 = ImageBinaryConvertor.getBase64StringFromBitmap(signatureData);
                                new ImagesToUploadTableHelper(this).addRecord(new ImageToUploadBean(signatureName, base64, "ba", 0, "NO MD 5", visitId, moduleId));
                                answer.setBaAnswer(signatureName);
                                new BAAnswerTableHelper(this).addRecord(answer);
                                anyThingAnswered = true;
                                isSignature = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            isSignature = true;

                        }
                    }
            }
            if (quetype == BA_QuestionsBean.TYPE_SALE) {
                QuestionSALEAnswerHelper helper = new QuestionSALEAnswerHelper(AddBAAnswers.this);
                boolean isSaved = helper.checkSkusAreExist(Integer.parseInt(visitId), moduleId, customerId);
                if (isSaved) {
                    answer.setBaAnswer("YES");
                    new BAAnswerTableHelper(this).addRecord(answer);
                    anyThingAnswered = true;
                }
            }


        }

    }

    /**
     * Back and the toolbar home arrow end here. The customer row is deleted only when nothing was
     * answered and the mandatory flag is false, which happens after a failed validation has set
     * it; with the default true flag the row stays.
     */
    @Override
    public void onBackPressed() {
        if (!anyThingAnswered) {
            if (!checkIsMandatory) {
                new BACustomerTableHelper(this).clearByCustomerId(customerId);
            }
        }
        finish();
    }

    private void dispatchTakePictureIntent() {
        String imagePathName = "checkIn" + LocalStoragePreferences.getInstance(this).getUserId() + "_" + moduleId + "_" + System.currentTimeMillis();
        File file = new File(Environment.getExternalStorageDirectory() +
                "/DorveNiaFiles");
        if (!file.exists()) {
            // mkdir creates only the last folder level, which is enough because the external
            // storage root already exists.
            file.mkdir();
        }


        File photoFile = new File(file, imagePathName);

        if (Build.VERSION.SDK_INT >= 24) {
            outputFileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), photoFile);
            imagePath = photoFile.getAbsolutePath();
        } else {
            outputFileUri = Uri.fromFile(photoFile);
            imagePath = photoFile.getAbsolutePath();

        }


        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                outputFileUri);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
        Log.d("choose picture dialog", "--outputfile uri..." + outputFileUri);
    }

    /**
     * Makes a uniquely named ".png" file with the given prefix in the same folder; createTempFile
     * adds random characters between prefix and suffix.
     */
    private File createImageFile(String prefix) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory() +
                "/DorveNiaFiles");
        if (!file.exists()) {
            file.mkdir();
        }


        File image = File.createTempFile(
                prefix,  /* prefix */
                ".png",         /* suffix */
                file      /* directory */
        );


        return image;
    }


    /**
     * Handles the camera result: only an OK result for the capture request is used. The output URI
     * is resolved to a file, compressed into a bitmap, and drawn into the image view remembered in
     * iv. Exceptions and OutOfMemoryError are caught and printed, which leaves the camera icon in
     * place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                if (resultCode == RESULT_OK) {

                    try {
                        if (outputFileUri != null) {
                            File photoFile = FileUtil.from(this, outputFileUri);
                            if (photoFile != null) {
                                String imagePath = photoFile.getPath();
                                File file = new File(Environment.getExternalStorageDirectory() +
                                        "/DorveNiaFiles");
                                if (!file.exists()) {
                                    file.mkdir();
                                }

                                // Loads a compressed bitmap from the file's own path; the
                                // imagePath field set before the camera opened is not used here.
                                Bitmap bitmap = CustomMethods.getZeloryCompressBitmap(AddBAAnswers.this, imagePath);
                                iv.setImageBitmap(bitmap);
                                iv.setTag("1");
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


    }

    /**
     * The toolbar home arrow goes through onBackPressed so it applies the same customer-row
     * cleanup.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a path-like string for a URI: with no cursor it falls back to the URI's own path,
     * otherwise it reads the first row. On API 24 and later it reads the display name, which is a
     * file name rather than a full path; older versions read the DATA column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {

            String filePath = null;
            try {
                filePath = contentUri.getPath();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return filePath;
        } else {
            cursor.moveToFirst();
            String realPath = "";


            int columnIndex = Build.VERSION.SDK_INT >= 24 ? cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME) : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            realPath = cursor.getString(columnIndex);


            cursor.close();
            return realPath;
        }


    }

    /**
     * For request code 123 in update mode, a granted first permission recreates the activity so
     * onCreate runs again to load the permission-gated saved answers. New mode is not recreated, so
     * its customer row and entered answers stay.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 123 && shouldUpdate) {

            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recreate();
                    }

                });

            }

        }
    }

    /**
     * Opens a back-camera scanner with autofocus and a beep; the result is written into tv, the
     * answer text of the barcode question tapped most recently.
     */
    private void startScan() {
        /**
         * Build a new MaterialBarcodeScanner
         */
        final MaterialBarcodeScanner materialBarcodeScanner = new MaterialBarcodeScannerBuilder()
                .withActivity(AddBAAnswers.this)
                .withEnableAutoFocus(true)
                .withBleepEnabled(true)
                .withBackfacingCamera()
                .withText("Scanning...")
                .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                    @Override
                    public void onResult(Barcode barcode) {
                        // String concatenation writes a null raw value as the text "null".
                        tv.setText(barcode.rawValue + "");
                    }
                })
                .build();

        materialBarcodeScanner.startScan();
    }
}
