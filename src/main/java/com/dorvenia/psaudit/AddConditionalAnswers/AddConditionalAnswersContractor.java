/*
 * Defines the contract for a screen where conditional audit questions are answered, split into
 * four nested interfaces for the view, presenter and model. Each call runs in one direction. The
 * view reports lifecycle and user events to the presenter, and the presenter tells the view which
 * question widgets and dialogs to build. The presenter asks the model for questions, options and
 * stored answers, and asks it to save answers and images. The model reports back through its own
 * callback interface with questions to render, saved answers and errors.
 */
package com.dorvenia.psaudit.AddConditionalAnswers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dorvenia.adapters.ImageAdapter;
import com.dorvenia.dataclasses.ConditionalQuestionOptions;
import com.dorvenia.dataclasses.ConditionalQuestion_AnswerBean;
import com.dorvenia.dataclasses.Conditional_QuestionsBean;
import com.dorvenia.psaudit.AddConditionalAnswers.view.AddConditionalActivity;

import java.util.ArrayList;

/**
 * The outer interface declares no methods of its own and only groups the four nested interfaces.
 */
public interface AddConditionalAnswersContractor {


   /**
    * Calls the presenter makes on the view to create question widgets, show dialogs and close the
    * screen.
    */
   public interface PresenterToView {
       Activity getActivityContext();

       void getIntentData();

       void setViews();

       void showToast(String message, int lenth);

       boolean isSwitchChecked();

       View provideViewForQuestion();

       void addViewToContainer(View view);

       /**
        * Receives both a ready-made adapter and the raw option list, so the view can map a chosen
        * row back to its option object.
        */
       void generateSpinner(View view, String questionText, ArrayAdapter<String> arrayAdapter, ArrayList<ConditionalQuestionOptions> questionOptions);

       void generateTextField(View view,
                              String questionText);

       /**
        * Gets the question's id, type and child join type together with its child questions, so
        * the view has what it needs to render a question that has dependent children.
        */
       void generateConditionQuestion(View view,
                                      String questionText,
                                      int questionType,
                                      int childJoinType,
                                      int questionId,
                                      int questionOption,
                                      ArrayList<Conditional_QuestionsBean> childQuestions);

       void generateMultiAnswer(View view,
                                String questionText);

       void generateImageView(View view,
                              String questionText);

       void generateMultiCheckBox(View view,
                                  String questionText,
                                  String answer,
                                  ConditionalQuestionOptions  rowData);

       void generateDateField(View view,
                              String questionText,
                              int answerType,
                              int answermaxLength,
                              int questionId,
                              String answer);

       void generateNumberField(View view,
                                String questionText,
                                String answer);

       void generateSwitch(View view,
                           String questionText);

       /**
        * Returns the view holder type of the concrete AddConditionalActivity, which ties this
        * contract to that activity class.
        */
       AddConditionalActivity.ViewHolder getViewHolder(View view);

       void setInstructionSet();

       void removeViewsFromContainer();

       void setImageBitmap(Bitmap imageBitmap);

       void showUpdateDialog(String message);

       void showCancelationDialog(String message);

       void finishActivity();

       void prepareViewsForUpdate();

   }

   /**
    * Events the view forwards to the presenter: lifecycle, clicks, activity results and dialog
    * answers.
    */
   public interface ViewToPresenter {
      void viewCreated();

      void viewbuttonClicked(int viewId);

      void removeViewsByParentId(int position,
                                 int visibilityType);

      void imageViewClicked(Object view);

      void dispatchIntentCallBack(int requestCode,
                                  int resultCode,
                                  Intent data);

      void onUpdateDialogButtonClicked(boolean isCanceled);

      void onCancelDialogButtonClicked(boolean isCanceled);

      void onBackButtonPressed();

      /**
       * Carries the visit id in two forms, an int and a String, plus the update flag; the model's
       * constructor likewise takes a String visit id and an update flag.
       */
      void passIntentData(int visitId,String visitID,boolean isUpdate);

      void viewResumed();

      /**
       * The checked state arrives as an int rather than a boolean, and the presenter returns the
       * child questions the view should show for that question.
       */
      ArrayList<Conditional_QuestionsBean> onConditionCheckChanged(
              int questionId,
              int isChecked);

   }

   /**
    * Callbacks the model makes into the presenter; AddConditionalmodel in this document calls
    * handleQuestions and processSavedAnswers.
    */
   public interface ModelToPresenter {



       /**
        * When not updating, AddConditionalmodel.initializeData calls this once per loaded question
        * with a null view.
        */
       void handleQuestions(View newView,
                            Conditional_QuestionsBean questionsBean);

       void processSavedData(Bitmap imageBitmap, String imagePath);

       /**
        * In update mode the model hands over the whole question list here instead of calling
        * handleQuestions per question.
        */
       void processSavedAnswers(ArrayList<Conditional_QuestionsBean> conditionalQuestionsBeans);


       void reportDataError();

       void dataInserted();

       void reportImageError(Exception e);

       void shouldIncludeImage();

       void setExistingImageName(String backgroundImage);
   }


    /**
     * Data operations the presenter asks of the model, implemented by AddConditionalmodel.
     */
    public interface PresenterToModel {

        ArrayList<ConditionalQuestionOptions> getOptionsByQuestionId(int questionId);

        ArrayList<ConditionalQuestionOptions> getitemsByQuestionId(int questionId);

        ArrayList<Conditional_QuestionsBean> getChildQuestions(int questionId,int user);

        int getUserId();

        /**
         * In AddConditionalmodel a row is written only for the answers "0", "1" or "yes", or for
         * child answers with a parent id above zero; the visit flag is inserted either way.
         */
        void  saveData(ConditionalQuestion_AnswerBean answerBean);

        /**
         * Returns the stored image name, or null when there is no bitmap or storing fails.
         */
        String saveImage(Bitmap imageBitmap);

        /**
         * With processChild true, a record is stored only if it has a non-zero parent id.
         */
        void saveMultiSelectData(ConditionalQuestion_AnswerBean answerBean, boolean processChild);

        ConditionalQuestion_AnswerBean getAnswerByQuestionId(int questionId,
                                                             int childId);

        ArrayList<ConditionalQuestion_AnswerBean> getAnswerByQuestionIdList(int questionId,
                                                                            int childId);

        ArrayList<ConditionalQuestion_AnswerBean>  getAnswerListByQuestionId(int questionId,
                                                                             int childID);

        /**
         * The first argument is forwarded as the question id and the second as the child id of the
         * answer lookup.
         */
        Bitmap getSavedImageByQuestionId(int questionId,
                                         int childId);

        ArrayList<ConditionalQuestionOptions> getOptionListByQuestionId(int questionId);

        ConditionalQuestionOptions getOptionByOptionId(int questionid);

        ArrayList<Conditional_QuestionsBean> getChildQuestionsByQuestionId(int parentId,int questionid);

        /**
         * Deletes the answers and queued images of the current module within the current visit.
         */
        void clearCurrentData();

        void clearSavedData();

        ImageAdapter prepareData();

        void processBitmapImage(Bitmap imageBitmap,
                                int requestCode,
                                String imagePath);

        String getRealPathFromUri(Uri tempUri);

        void setImageData(int requestCode);

        void setVisitComplete();
    }


}
