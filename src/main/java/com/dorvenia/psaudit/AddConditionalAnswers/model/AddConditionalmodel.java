/*
 * Stores and loads the answers and images for one module of one visit through database helper
 * classes. A fresh helper is created on each call. initializeData loads the module's questions and
 * hands them to the presenter: one by one for a new entry, or as a whole list when updating. Each
 * save method stamps the module id on the answer, writes the row, and then inserts a visit flag
 * marked complete. previousImageName is shared state between getSavedImageByQuestionId and
 * saveImage: loading a saved image records its name, and the next saved image reuses that name.
 */
package com.dorvenia.psaudit.AddConditionalAnswers.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.dorvenia.adapters.ImageAdapter;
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
import com.dorvenia.psaudit.AddConditionalAnswers.AddConditionalAnswersContractor;

import java.util.ArrayList;

public class AddConditionalmodel implements AddConditionalAnswersContractor.PresenterToModel {

    /**
     * Held as a plain Context reference and passed to every database helper and to the preferences
     * lookup.
     */
    Context weakContext;
    /**
     * Receives the loaded questions and saved answers from initializeData.
     */
    AddConditionalAnswersContractor.ModelToPresenter presenter;
   ArrayList<View> viewList;

    /**
     * Stamped on every saved answer, image and visit flag, and it scopes question lookups and
     * clearing.
     */
    int moduleId;
    /**
     * Filled from the constructor's databaseName argument and used as the visit key in every
     * answer, image and flag query.
     */
    String visitId;
    boolean anyThingAnswered = false;
    private String imagePath;
    /**
     * Chooses in initializeData between rendering fresh questions and replaying saved answers.
     */
    boolean shouldUpdate;
    /**
     * An empty string means no earlier image is known, so saveImage generates a new name.
     */
    String previousImageName = "";
    String timeStamp = String.valueOf(System.currentTimeMillis());

    public AddConditionalmodel(int moduleId,String databaseName,boolean shouldUpdate,
                               Context context, AddConditionalAnswersContractor.ModelToPresenter presenter){

        // The value called databaseName is treated as the visit id throughout this class.
        this.visitId = databaseName;
        this.moduleId = moduleId;
        this.shouldUpdate=shouldUpdate;

        this.weakContext = context;
        this.presenter= presenter;
    }

    /**
     * Loads the module's questions for this visit and passes them to the presenter; it does
     * nothing more when the helper returns null.
     */
    public void initializeData() {
        if (shouldUpdate){

            anyThingAnswered = true;
        }
        ConditionalQuestionsTableHelper dbHelper = new ConditionalQuestionsTableHelper(weakContext);
        ArrayList<Conditional_QuestionsBean>  dataList= dbHelper.getQuestions(visitId
                ,moduleId);


        // A null list stops here before any presenter call, so the view gets no questions.
        if(dataList==null){
            return;
        }
        if (!shouldUpdate) {
            for (Conditional_QuestionsBean bean : dataList) {
                // A null view tells the presenter to create the widget itself.
                presenter.handleQuestions(null,bean);
            }
        } else {
            // Any exception from the presenter while replaying saved answers is printed and
            // swallowed, so loading does not fail.
            try{
                presenter.processSavedAnswers(dataList);
            }catch (Exception e){e.printStackTrace();}

        }
        return ;
    }





    @Override
    public ArrayList<ConditionalQuestionOptions>getOptionsByQuestionId(int questionId) {


        ArrayList<ConditionalQuestionOptions> optionsList =
                new ConditionalQuestionsOptionsTableHelper(weakContext)
                        .getOptionsByQuestionId(questionId);



        return optionsList;
    }

    /**
     * Runs the same options query as getOptionsByQuestionId and getOptionListByQuestionId, so all
     * three return the same options for a given id.
     */
    @Override
    public ArrayList<ConditionalQuestionOptions> getitemsByQuestionId(int questionId) {
        ArrayList<ConditionalQuestionOptions> optionsList =
                new ConditionalQuestionsOptionsTableHelper(weakContext)
                        .getOptionsByQuestionId(questionId);
        return optionsList;
    }

    /**
     * The user id is passed as the helper's third argument; getChildQuestionsByQuestionId passes a
     * question id in that same position.
     */
    @Override
    public ArrayList<Conditional_QuestionsBean> getChildQuestions(int questionId, int userId) {
        ArrayList<Conditional_QuestionsBean> optionsList =
                new ConditionalQuestionsTableHelper(weakContext)
                        .getChildQuestions(moduleId, questionId, userId);

        return optionsList;
    }

    @Override
    public int getUserId() {
       // The user id comes from the shared preferences singleton, not from this model's state.
       LocalStoragePreferences prefs=  LocalStoragePreferences.getInstance(weakContext);
       return prefs.getUserId();
    }

    @Override
    public void saveData(ConditionalQuestion_AnswerBean answerBean) {
        answerBean.setModuleId(moduleId);
        // For example, the answer "no" with parent id 0 is not stored, while "no" with parent id 5
        // is stored; "YES" matches because that comparison ignores case.
        if(answerBean.getConditionalAnswer().equals("0")
                ||answerBean.getConditionalAnswer().equals("1")
                ||answerBean.getConditionalAnswer().equalsIgnoreCase("yes"))
            new ConditionalAnswerTableHelper(weakContext)
                    .addRecord(answerBean);
        else if(answerBean.getParentId()>0){
            new ConditionalAnswerTableHelper(weakContext)
                    .addRecord(answerBean);
        }
        // Runs whether or not a record was written, so each save call inserts a visit flag.
        setVisit();

    }

    @Override
    public void saveMultiSelectData(ConditionalQuestion_AnswerBean answerBean, boolean processChild) {
        Log.i("{{{{","processChildData: "+answerBean.getParentId());
        // For example, processChild true with parent id 0 stores nothing, while processChild false
        // stores the record regardless of its parent id.
        if(processChild){//save records only if there is a proper conditional question
            if(answerBean.getParentId()!=0) {
                answerBean.setModuleId(moduleId);
                new ConditionalAnswerTableHelper(weakContext)
                        .addRecord(answerBean);
            }
        }else{//all other records
            answerBean.setModuleId(moduleId);
            new ConditionalAnswerTableHelper(weakContext)
                    .addRecord(answerBean);
        }
        setVisit();
    }

    @Override
    public String saveImage(Bitmap imageBitmap) {
        String imageName="";
        if (imageBitmap != null) {
            try {
                String imageString = ImageBinaryConvertor.getBase64StringFromBitmap(imageBitmap);
                // Reusing the remembered name writes the new image under the same name as the
                // loaded one; otherwise the name is built from the current time, as in
                // "Conditional_<millis>.jpg".
                if(previousImageName.equals("")){
                    imageName =   "Conditional_"+System.currentTimeMillis()+".jpg";
                }else
                    imageName = previousImageName;
                // Resetting here means the next image saved gets a fresh time-based name unless
                // another saved image is loaded first.
                previousImageName = "";
                // Queues the Base64 image data with its name, visit id and module id; if
                // conversion or insertion throws, the method falls through and returns null.
                new ImagesToUploadTableHelper(weakContext).addRecord(new ImageToUploadBean(imageName,
                        imageString,
                        "ba",
                        0,
                        "NO MD 5",
                        visitId,
                        moduleId));

                return imageName;
            }catch (Exception e){e.printStackTrace();}

        }
        return null;

    }

    @Override
    public ConditionalQuestion_AnswerBean getAnswerByQuestionId(int questionId, int childId) {
        ConditionalQuestion_AnswerBean bean = new  ConditionalAnswerTableHelper(weakContext)
                                 .getAnswerByQuestionId(questionId,childId,visitId);
        return bean;
    }

    @Override
    public ArrayList<ConditionalQuestion_AnswerBean> getAnswerByQuestionIdList(int questionId, int childId) {
        ArrayList<ConditionalQuestion_AnswerBean> beans= new  ConditionalAnswerTableHelper(weakContext)
                                .getAnswerByQuestionIdInList(questionId,childId,visitId);
        return beans;
    }

    @Override
    public ArrayList<ConditionalQuestion_AnswerBean> getAnswerListByQuestionId(int questionId,int childId) {
        ArrayList<ConditionalQuestion_AnswerBean> beans= new  ConditionalAnswerTableHelper(weakContext)
                .getAnswersByQuestionId(questionId,childId,visitId);
        return beans;

    }

    /**
     * The image name is read from the stored answer text and then used to fetch the Base64 data;
     * when no answer exists, null is returned and previousImageName keeps its value.
     */
    @Override
    public Bitmap getSavedImageByQuestionId(int parentId,int questionID) {
        ConditionalQuestion_AnswerBean bean = getAnswerByQuestionId(parentId,questionID);
        if(bean!=null){
            // the stored answer holds the image name
            String imageString=
                    new ImagesToUploadTableHelper(weakContext)
                            .getImage(bean.getConditionalAnswer());
            // Remembered so that the next saveImage call stores the replacement image under this
            // same name.
            previousImageName = bean.getConditionalAnswer();
            Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(imageString);

            return bitmap;
        }


        return null;
    }

    @Override
    public ArrayList<ConditionalQuestionOptions> getOptionListByQuestionId(int questionId) {
        ArrayList<ConditionalQuestionOptions> optionsList =
                new ConditionalQuestionsOptionsTableHelper(weakContext)
                        .getOptionsByQuestionId(questionId);
        return optionsList;
    }

    /**
     * The argument is used as an option id and converted to a String for the helper.
     */
    @Override
    public ConditionalQuestionOptions getOptionByOptionId(int questionid) {
        ConditionalQuestionOptions option =
                new ConditionalQuestionsOptionsTableHelper(weakContext)
                        .getOptionsByOptionId(questionid+"");
        return option;
    }

    @Override
    public ArrayList<Conditional_QuestionsBean> getChildQuestionsByQuestionId(int parentId, int questionid) {
        ArrayList<Conditional_QuestionsBean> questionsBeanArrayList =
                new ConditionalQuestionsTableHelper(weakContext)
                        .getChildQuestions(moduleId, parentId, questionid);
        Log.i("size",""+questionsBeanArrayList.size());
        return questionsBeanArrayList;
    }

    /**
     * Removes both the answer rows and the queued images of this module within the current visit.
     */
    @Override
    public void clearCurrentData() {
        new ConditionalAnswerTableHelper(weakContext).clearByModuleId(moduleId,visitId);
        new ImagesToUploadTableHelper(weakContext).deleteImageByVisitAndModuleId(visitId,moduleId);
    }

    @Override
    public void clearSavedData() {

    }

    @Override
    public ImageAdapter prepareData() {
        return null;
    }

    @Override
    public void processBitmapImage(Bitmap imageBitmap, int requestCode, String imagePath) {

    }

    @Override
    public String getRealPathFromUri(Uri tempUri) {

        return null;
    }

    @Override
    public void setImageData(int requestCode) {

    }

    @Override
    public void setVisitComplete() {

    }

    /**
     * Inserts a visit flag for this module and visit with isComplete set to 1 and componentType
     * set to 1; both save methods call it after each write.
     */
    private void setVisit(){
        VisitFlagsBean bean=new VisitFlagsBean();

        VisitFlagsTableHelper msta=new VisitFlagsTableHelper(weakContext);

        bean.setModuleId(moduleId);

        bean.setVisitId(visitId);

        bean.setIsComplete(1);

        bean.setComponentType(1);

        msta.insert(bean);

    }

}
