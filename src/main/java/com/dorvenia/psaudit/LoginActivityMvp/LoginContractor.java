/*
 * Declares the login screen's contracts: the view hands entered fields to the presenter, and the
 * presenter drives the view's errors, dialogs and navigation. The model runs the app version check
 * and the login, and reports status strings back through ModelToPresenter and
 * onLoginPassedCommunication.
 */
package com.dorvenia.psaudit.LoginActivityMvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ImageView;

public interface LoginContractor {

    public interface ViewToPresenter{

        /**
         * Takes the input widgets themselves so the presenter can read their text, set field
         * errors and play a vibrating shake on invalid input.
         */
        void loginButtonClick(EditText name, EditText password, Vibrator vibrator);
        void viewCreated();
    }


    public interface PresenterToView{

        void setNameError(String message);
        void setPasswordError(String message);

        void setViews(Typeface typeface, int loaderImage, AnimationDrawable drawable);
        ImageView getLoaderImageView();
        void setResults();

        void showToast(String message,int duration);
        void showDialog(String message);

        void showProgressDialog(String message);
        void disableViews();
        void enableViews();


        void dismissDialog();
        void dismissProgressDialog();
        Activity getActivityContext();

        void navigateActivity(Context context,Class<?> someClass);
        void setImage(Bitmap bitmap);
    }


    public interface PresenterToModel{

        void executeAppVersionTask(Activity context, String companyCode, String username, String password);

    }

    public interface ModelToPresenter{

        void loginResponse(String s);
        void onLoginCompleted(String s);

    }


    public interface onLoginPassedCommunication{

        void onLoginPassed(String s);
    }
}
