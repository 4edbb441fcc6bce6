/*
 * Defines the MVP contract for the shop-closed screen, where a visit is recorded as closed with a
 * reason, an optional photo, GPS and a description. The view forwards lifecycle events, clicks,
 * activity results and dialog choices to the presenter, and the presenter drives the view back
 * through PresenterToView. The presenter reads and writes visit, reason-option and image records
 * through PresenterToModel, and receives the loaded visit and reason list once through
 * ModelToPresenter.
 */
package com.dorvenia.psaudit.ShopCloseReason;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.OptionalQuestionsItemsBean;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.VisitsData;

import java.util.ArrayList;

public interface ShopCloseContractor {

    /**
     * Calls the presenter makes on the screen: binding views, showing the photo and coordinates,
     * GPS progress and error dialogs, toasts, reading the typed description, and opening the
     * full-image activity or finishing.
     */
    interface PresenterToView{
        void provideViews();

        void setInstructionSet();
        Activity getActivityContext();

        void setViews(Bundle savedInstanceState);
        void getIntentData();
        void setImageBitmap(Bitmap bitmap);

        void setGPSView(double latitude, double longitude);

        void finishActivity();
        void showToast(String msg);

        void showGpsProgressDialog();
        void hideGpsProgressDialog();
        void showGpsErrorDialog();
        void hideGpsErrorDialog();

        String getDescriptionText();

        void navigateResultFullActivity(Intent fullImageIntent);

    }
    /**
     * Events the screen reports to the presenter; setViews hands over the widgets it will fill,
     * including the RadioGroup and layout params used to build one option per close reason.
     */
    interface ViewToPresenter{
        void viewCreated(Bundle savedInstanceState);
        void setViews(LinearLayout llImage, EditText etDescription,
                      LinearLayout llGps, ImageView ivImage,
                      TextView tvMsg, TextView tvShopName,
                      TextView tvGps, TextView btnSubmit,
                      RadioGroup.LayoutParams rgParams,
                      RadioGroup rgOptions);
        /**
         * The tag identifies which control was pressed, so the presenter can branch on one entry
         * point.
         */
        void buttonClicked(int buttonTag);
        void passIntentData(String visitId, StoreData storeData);
        void viewPaused();
        /**
         * Carries onActivityResult values through unchanged, so the presenter can handle the
         * returned camera image.
         */
        void dispatchIntentCallBack(int requestCode, int resultCode, Intent data);
        void onDialogPositive();

        void onDialogNegative();
    }
    /**
     * Callback used once the visit and the reason options have been loaded from the database.
     */
    interface ModelToPresenter{
        void getPreparedData(VisitsData visitData, ArrayList<OptionalQuestionsItemsBean> optionalQuestionItems);
    }
    /**
     * Database access the presenter needs; the MD5 values are stored with images and the visit so
     * they can be checked later.
     */
    interface PresenterToModel{
        OptionalQuestionsItemsBean getOptionalQuestions();

        String getImageString(String visitId);
        String getIMageMD5(String visitId);
        String getOptionalQuestionItemsNameById(int id);
        void saveImage(String imageName, String imagePathName, String imageMd5);

        void saveVisitData(double latitude, double longitude,
                            int reasonId, String imageName, String status,
                             String comments, String updatedDate, String sumMD5, String answerMD5);

        ArrayList<ImageToUploadBean> getImagesList();

        ImageToUploadBean getImageByName(String imageName);
        void updateImage(ImageToUploadBean imagesToUploadBeanUpdate);


    }

}
