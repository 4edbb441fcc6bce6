/*
 * Sits between the conditional-answers screen and AddConditionalmodel. passIntentData builds the
 * model, so it has to run before viewCreated reaches model.initializeData. processSavedAnswers
 * then turns each question into a view tagged with its type, id, parent id and mandatory flag, and
 * refills it from stored answers. Those tags and viewList are the state the later passes share:
 * mandatoryAnswered and saveAnswers walk viewList and recurse into child containers. Photos arrive
 * through the camera helper and are remembered in images, which decides whether a shown bitmap
 * counts as an answer.
 */
package com.dorvenia.psaudit.AddConditionalAnswers.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.ResultFullIntentHelper;
import com.dorvenia.dataclasses.ConditionalQuestionOptions;
import com.dorvenia.dataclasses.ConditionalQuestion_AnswerBean;
import com.dorvenia.dataclasses.Conditional_QuestionsBean;
import com.dorvenia.psaudit.AddConditionalAnswers.AddConditionalAnswersContractor;
import com.dorvenia.psaudit.AddConditionalAnswers.model.AddConditionalmodel;
import com.dorvenia.psaudit.AddConditionalAnswers.view.AddConditionalActivity;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds the conditional questions into the view, refills saved answers, checks the mandatory
 * ones and saves the answers through the model (update mode replaces the module's answers).
 */
public class AddConditionalPresenter implements AddConditionalAnswersContractor.ViewToPresenter,
        AddConditionalAnswersContractor.ModelToPresenter {

    AddConditionalAnswersContractor.PresenterToView view;
    AddConditionalmodel model;
    ResultFullIntentHelper camera;
    int moduleId;
    String visitId;
    boolean shouldUpdate;
    /**
     * Taken once when the presenter is built and stamped on every answer stored in this session,
     * so all rows from one save share the same value.
     */
    String timeStamp = String.valueOf(System.currentTimeMillis());
    /**
     * Top-level question views in display order. Child questions live inside their parents'
     * containers and are reached through children(), not through this list.
     */
    ArrayList<View> viewList = new ArrayList<>();
    /**
     * Bitmaps captured or loaded in this session. takenImage counts a displayed bitmap as an
     * answer only when it is in this list, so any other bitmap shown in the image view does not
     * count.
     */
    ArrayList<Bitmap> images = new ArrayList<>();

    public AddConditionalPresenter(AddConditionalAnswersContractor.PresenterToView view) {
        this.view = view;
    }

    @Override
    public void viewCreated() {
        camera = new ResultFullIntentHelper(view.getActivityContext());
        view.getIntentData();
        view.setInstructionSet();
        if (shouldUpdate)
            view.prepareViewsForUpdate();
        model.initializeData();
    }

    @Override
    public void passIntentData(int moduleId, String visitId, boolean shouldUpdate) {
        // Stores the visit context and builds the model from it. viewCreated and every later model
        // call depend on this having run.
        this.moduleId = moduleId;
        this.visitId = visitId;
        this.shouldUpdate = shouldUpdate;
        model = new AddConditionalmodel(moduleId, visitId, shouldUpdate, view.getActivityContext(), this);
    }

    @Override
    public void viewbuttonClicked(int viewId) {
        // Save writes straight away without replacing. Update first asks for confirmation, and
        // cancel first warns that data will be lost. Any other id is ignored.
        if (viewId == R.id.btn_save)
            save(false);
        else if (viewId == R.id.btn_update)
            view.showUpdateDialog("Are you sure want to Update?");
        else if (viewId == R.id.btn_cancel)
            view.showCancelationDialog("Your data will be lost you sure want to cancel?");
    }

    @Override
    public void onUpdateDialogButtonClicked(boolean isCanceled) {
        // Confirmed update: save(true) clears the model's current data before writing the answers
        // on screen, but only after validation passes.
        save(true);
    }

    @Override
    public void onCancelDialogButtonClicked(boolean isCanceled) {
        // In add mode the model's current data is cleared before leaving. In update mode it is
        // left untouched, so a cancelled edit leaves the stored answers as they were.
        if (!shouldUpdate)
            model.clearCurrentData();
        view.finishActivity();
    }

    @Override
    public void onBackButtonPressed() {
        view.finishActivity();
    }

    @Override
    public void imageViewClicked(Object tag) {
        // Launches the camera for this module only when the image permission check passes; the
        // photo comes back through dispatchIntentCallBack.
        if (CustomMethods.checkImagesModulePermissions(view.getActivityContext()))
            camera.dispatchTakePictureIntent(model.getUserId(), moduleId, "Conditional");
    }

    @Override
    public void dispatchIntentCallBack(int requestCode, int resultCode, Intent data) {
        // Ignores results from other requests and cancelled captures.
        if (requestCode != ResultFullIntentHelper.REQUEST_IMAGE_CAPTURE || resultCode != Activity.RESULT_OK)
            return;
        Bitmap bitmap = camera.dispatchCaptureIntentCallBack(requestCode, resultCode, data);
        // A null bitmap from the helper is dropped. Otherwise it is remembered in images, so
        // takenImage and the mandatory check accept it, then handed to the view.
        if (bitmap != null) {
            images.add(bitmap);
            view.setImageBitmap(bitmap);
        }
    }

    @Override
    public ArrayList<Conditional_QuestionsBean> onConditionCheckChanged(int questionId, int isChecked) {
        // Asks the model for the child questions that belong to this conditional question for the
        // given 0/1 switch value.
        return model.getChildQuestions(questionId, isChecked);
    }

    @Override
    public void removeViewsByParentId(int position, int visibilityType) {
    }

    @Override
    public void viewResumed() {
    }

    @Override
    public void processSavedAnswers(ArrayList<Conditional_QuestionsBean> questions) {
        // Each stored question becomes its own top-level view, built in list order.
        for (Conditional_QuestionsBean question : questions)
            handleQuestions(null, question);
    }

    /** Builds one question (a new top-level view when qView is null) and refills its saved answer. */
    @Override
    public void handleQuestions(View qView, Conditional_QuestionsBean question) {
        // A null qView means a new top-level row, which is appended to viewList and the container
        // at the end. A non-null qView comes from the caller and is only filled, never added.
        boolean topLevel = qView == null;
        if (topLevel)
            qView = view.provideViewForQuestion();
        int qId = question.getConditionalQuestionId();
        String title = question.getQuestionTitle();
        // These tags are the only link back to the question: tag() reads them through toString and
        // Integer.parseInt during validation and save, so every question view must carry all four.
        qView.setTag(R.string.BA_QuestionType, question.getQuestionTypeId());
        qView.setTag(R.string.BA_itemId, qId);
        qView.setTag(R.string.BA_questionParentId, question.getParentId());
        qView.setTag(R.string.Cond_IsMandatory, question.getIsMandatory());
        AddConditionalActivity.ViewHolder holder = view.getViewHolder(qView);
        // Looks up the stored answer for this question in this module. With none, answer is "", so
        // text fields start blank and both switches start off.
        ConditionalQuestion_AnswerBean saved = model.getAnswerByQuestionId(qId, moduleId);
        String answer = saved == null ? "" : saved.getConditionalAnswer();

        switch (question.getQuestionTypeId()) {
            case Conditional_QuestionsBean.TYPE_TEXT:
                view.generateTextField(qView, title);
                holder.etText.setText(answer);
                break;
            case Conditional_QuestionsBean.TYPE_DATE:
                // The picker starts at today's date, passed as day, year, month. Any stored answer
                // is then written into the field.
                Calendar today = Calendar.getInstance();
                view.generateDateField(qView, title, today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.YEAR),
                        today.get(Calendar.MONTH), "Tap to select date");
                holder.etText.setText(answer);
                break;
            case Conditional_QuestionsBean.TYPE_NUMBER:
                view.generateNumberField(qView, title, "Enter number here");
                holder.etText.setText(answer);
                break;
            case Conditional_QuestionsBean.TYPE_DROPDOWN:
                ArrayList<ConditionalQuestionOptions> options = model.getOptionsByQuestionId(qId);
                ArrayList<String> texts = new ArrayList<>();
                // Index 0 is a prompt entry, so option i sits at spinner position i + 1. For
                // example, a stored answer matching the second option (i = 1) selects position 2.
                // With no match the prompt stays selected.
                texts.add("[SELECT ANY OPTION]");
                int selected = 0;
                for (int i = 0; i < options.size(); i++) {
                    texts.add(options.get(i).getOptionText());
                    if (saved != null && options.get(i).getConditionalQOptionId() == saved.getOptionId())
                        selected = i + 1;
                }
                // saveAnswers casts the spinner's tag back to an options list and indexes it with
                // position - 1, so that list must match the order used to build texts here.
                view.generateSpinner(qView, title, new ArrayAdapter<>(view.getActivityContext(),
                        android.R.layout.simple_list_item_1, texts), options);
                holder.spAns.setSelection(selected);
                break;
            case Conditional_QuestionsBean.TYPE_SWITCH:
                view.generateSwitch(qView, title);
                // Switch answers are stored as "Yes" or "No" text, matched here ignoring case and
                // surrounding spaces.
                holder.swBtn.setChecked(answer.trim().equalsIgnoreCase("Yes"));
                break;
            case Conditional_QuestionsBean.TYPE_MULTI_SELECT:
                ArrayList<String> chosen = new ArrayList<>();
                // Option ids are compared as strings: each stored row's id and each checkbox's
                // option id are both turned into text before contains.
                for (ConditionalQuestion_AnswerBean bean : model.getAnswerListByQuestionId(qId, moduleId))
                    chosen.add(bean.getOptionId() + "");
                for (ConditionalQuestionOptions option : model.getOptionsByQuestionId(qId))
                    view.generateMultiCheckBox(qView, title, option.getOptionText(), option);
                // Assumes every child of radioholder is a CheckBox tagged with its
                // ConditionalQuestionOptions; the casts throw otherwise, as in checkedOptions.
                for (int i = 0; i < holder.radioholder.getChildCount(); i++) {
                    CheckBox box = (CheckBox) holder.radioholder.getChildAt(i);
                    box.setChecked(chosen.contains(((ConditionalQuestionOptions) box.getTag()).getConditionalQOptionId() + ""));
                }
                break;
            case Conditional_QuestionsBean.TYPE_IMAGE:
                view.generateImageView(qView, title);
                // A stored image is added to images so that takenImage recognises it. It therefore
                // counts as answered and is passed to model.saveImage again on save.
                Bitmap bitmap = model.getSavedImageByQuestionId(qId, moduleId);
                if (bitmap != null) {
                    images.add(bitmap);
                    holder.iv_image.setImageBitmap(bitmap);
                }
                break;
            case Conditional_QuestionsBean.TYPE_CONDITIONAL_YESNO:
                // Child questions are fetched for value 0 before the switch is set. Conditional
                // answers are stored as "1"/"0", not Yes/No, so only "1" turns the switch on.
                view.generateConditionQuestion(qView, title, qId, question.getQuestionTypeId(), question.getParentId(), 0,
                        model.getChildQuestions(qId, 0));
                holder.swCondBtn.setChecked(answer.equals("1"));
                break;
            case Conditional_QuestionsBean.TYPE_MULTIANSER:
                view.generateMultiAnswer(qView, title);
                ArrayList<ConditionalQuestion_AnswerBean> answers = model.getAnswerListByQuestionId(qId, moduleId);
                for (ConditionalQuestion_AnswerBean bean : answers) {
                    // Each stored answer gets its own inflated text field. For example, three
                    // stored rows give three fields and a count of 3.
                    EditText text = (EditText) LayoutInflater.from(view.getActivityContext()).inflate(R.layout.lay_textyiew, null);
                    text.setText(bean.getConditionalAnswer());
                    holder.contTextViews.addView(text);
                }
                // With no stored answers the count field keeps whatever generateMultiAnswer put
                // there.
                if (!answers.isEmpty())
                    holder.etNumCount.setText(answers.size() + "");
                break;
        }
        if (topLevel) {
            viewList.add(qView);
            view.addViewToContainer(qView);
        }
    }

    private void save(boolean replace) {
        // The whole tree is validated first, so nothing is cleared or written while any mandatory
        // answer is missing. Only then does replace clear the model's data, the answers get
        // written, and the activity finishes.
        if (!mandatoryAnswered(viewList)) {
            view.showToast("Please Attempt all Mandatory Questions", Toast.LENGTH_SHORT);
            return;
        }
        if (replace)
            model.clearCurrentData();
        saveAnswers(viewList);
        view.finishActivity();
    }

    private boolean mandatoryAnswered(ArrayList<View> questions) {
        // A view fails when its mandatory tag is above 0 and it has no answer. Views whose type
        // tag is 8 also have their child views checked, recursively, to any depth.
        for (View q : questions) {
            if (tag(q, R.string.Cond_IsMandatory) > 0 && !isAnswered(q))
                return false;
            if (tag(q, R.string.BA_QuestionType) == 8 && !mandatoryAnswered(children(q)))
                return false;
        }
        return true;
    }

    private boolean isAnswered(View q) {
        AddConditionalActivity.ViewHolder holder = view.getViewHolder(q);
        // Switches, conditional yes/no questions and unknown types fall to default and always
        // count as answered; for example, a mandatory Yes/No switch left off still passes.
        switch (tag(q, R.string.BA_QuestionType)) {
            case Conditional_QuestionsBean.TYPE_TEXT:
            case Conditional_QuestionsBean.TYPE_DATE:
            case Conditional_QuestionsBean.TYPE_NUMBER:
                // Whitespace-only text counts as empty.
                return holder.etText.getText().toString().trim().length() > 0;
            case Conditional_QuestionsBean.TYPE_DROPDOWN:
                // Position 0 is the prompt entry, so it is not an answer.
                return holder.spAns.getSelectedItemPosition() > 0;
            case Conditional_QuestionsBean.TYPE_MULTI_SELECT:
                return !checkedOptions(holder.radioholder).isEmpty();
            case Conditional_QuestionsBean.TYPE_IMAGE:
                return takenImage(holder.iv_image) != null;
            case Conditional_QuestionsBean.TYPE_MULTIANSER:
                return !texts(holder.contTextViews).isEmpty();
            default:
                return true;
        }
    }

    /**
     * Writes one row per value. Multi-select and multi-answer questions can store several rows,
     * while an unselected dropdown, a missing image or blank text stores none.
     */
    private void saveAnswers(ArrayList<View> questions) {
        for (View q : questions) {
            AddConditionalActivity.ViewHolder holder = view.getViewHolder(q);
            switch (tag(q, R.string.BA_QuestionType)) {
                case Conditional_QuestionsBean.TYPE_TEXT:
                case Conditional_QuestionsBean.TYPE_DATE:
                case Conditional_QuestionsBean.TYPE_NUMBER:
                    store(q, holder.etText.getText().toString().trim(), 0);
                    break;
                case Conditional_QuestionsBean.TYPE_DROPDOWN:
                    int position = holder.spAns.getSelectedItemPosition();
                    if (position > 0) {
                        // position - 1 skips the prompt entry; for example, spinner position 3
                        // maps to index 2 of the options list.
                        ConditionalQuestionOptions option = ((ArrayList<ConditionalQuestionOptions>) holder.spAns.getTag()).get(position - 1);
                        store(q, option.getOptionText(), option.getConditionalQOptionId());
                    }
                    break;
                case Conditional_QuestionsBean.TYPE_SWITCH:
                    store(q, holder.swBtn.isChecked() ? "Yes" : "No", 0);
                    break;
                case Conditional_QuestionsBean.TYPE_MULTI_SELECT:
                    for (ConditionalQuestionOptions option : checkedOptions(holder.radioholder))
                        store(q, option.getOptionText(), option.getConditionalQOptionId());
                    break;
                case Conditional_QuestionsBean.TYPE_IMAGE:
                    Bitmap bitmap = takenImage(holder.iv_image);
                    if (bitmap != null)
                        store(q, model.saveImage(bitmap), 0);
                    break;
                case Conditional_QuestionsBean.TYPE_CONDITIONAL_YESNO:
                    // The parent's "1"/"0" row is stored before its children, and the children are
                    // then saved recursively whatever the switch state is.
                    store(q, holder.swCondBtn.isChecked() ? "1" : "0", 0);
                    saveAnswers(children(q));
                    break;
                case Conditional_QuestionsBean.TYPE_MULTIANSER:
                    for (String text : texts(holder.contTextViews))
                        store(q, text, 0);
                    break;
            }
        }
    }

    private void store(View q, String answer, int optionId) {
        // Drops empty answers, so a blank field creates no row. Each kept row carries the visit
        // id, the session timestamp, the question and parent ids from the view's tags, and the
        // option id, which is 0 for free-text types.
        if (answer == null || answer.isEmpty())
            return;
        ConditionalQuestion_AnswerBean bean = new ConditionalQuestion_AnswerBean();
        bean.setVisitId(visitId);
        bean.setTimeStamp(timeStamp);
        bean.setCondtionalItemId(tag(q, R.string.BA_itemId));
        bean.setParentId(tag(q, R.string.BA_questionParentId));
        bean.setConditionalAnswer(answer);
        bean.setOptionId(optionId);
        model.saveMultiSelectData(bean, false);
    }

    private int tag(View q, int key) {
        // A missing tag makes toString throw a NullPointerException, and a non-numeric one makes
        // parseInt throw a NumberFormatException.
        return Integer.parseInt(q.getTag(key).toString());
    }

    private ArrayList<View> children(View q) {
        LinearLayout container = view.getViewHolder(q).childQuestionsContainer;
        ArrayList<View> children = new ArrayList<>();
        // Collects only the direct children of the question's child container, in display order;
        // deeper levels are reached by the callers' recursion.
        for (int i = 0; i < container.getChildCount(); i++)
            children.add(container.getChildAt(i));
        return children;
    }

    private ArrayList<ConditionalQuestionOptions> checkedOptions(LinearLayout holder) {
        ArrayList<ConditionalQuestionOptions> checked = new ArrayList<>();
        // Assumes every child is a CheckBox whose tag is its option; the casts throw otherwise.
        for (int i = 0; i < holder.getChildCount(); i++)
            if (((CheckBox) holder.getChildAt(i)).isChecked())
                checked.add((ConditionalQuestionOptions) holder.getChildAt(i).getTag());
        return checked;
    }

    private ArrayList<String> texts(LinearLayout holder) {
        ArrayList<String> texts = new ArrayList<>();
        // Keeps trimmed, non-empty entries only; for example, fields holding "a", "  " and " b "
        // yield [a, b].
        for (int i = 0; i < holder.getChildCount(); i++) {
            String text = ((EditText) holder.getChildAt(i)).getText().toString().trim();
            if (!text.isEmpty())
                texts.add(text);
        }
        return texts;
    }

    /** The photo shown in the view if it was taken (or saved before), otherwise null. */
    private Bitmap takenImage(ImageView imageView) {
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            // Membership in images decides: a BitmapDrawable whose bitmap this presenter did not
            // capture or load returns null.
            if (images.contains(bitmap))
                return bitmap;
        }
        return null;
    }

    @Override
    public void processSavedData(Bitmap imageBitmap, String imagePath) {
    }

    @Override
    public void reportDataError() {
    }

    @Override
    public void dataInserted() {
    }

    @Override
    public void reportImageError(Exception e) {
    }

    @Override
    public void shouldIncludeImage() {
    }

    @Override
    public void setExistingImageName(String backgroundImage) {
    }
}
