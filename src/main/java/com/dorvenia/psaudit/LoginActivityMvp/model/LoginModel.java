/*
 * Runs the login sequence. executeAppVersionTask stores the credentials and company code and
 * starts the app version task, whose result arrives in fetchDataCallback. That method may go on to
 * start the login task, whose outcome returns through onLoginPassed. Each status is forwarded to
 * the presenter.
 */
package com.dorvenia.psaudit.LoginActivityMvp.model;

import android.app.Activity;
import android.util.Log;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.interfaces.FetchDataCallbackInterface;
import com.dorvenia.psaudit.LoginActivityMvp.LoginContractor;
import com.dorvenia.serverconnectivity.GetAppVersionTask;
import com.dorvenia.serverconnectivity.LoginAsyncTask;

public class LoginModel implements LoginContractor.PresenterToModel,
        FetchDataCallbackInterface,
        LoginContractor.onLoginPassedCommunication {

    LoginContractor.ModelToPresenter mpresenter;
    String domainvalidation;
    String username;
    String password;
    Activity context;
    public LoginModel(LoginContractor.ModelToPresenter mpresenter) {
        this.mpresenter = mpresenter;
    }

    @Override
    public void executeAppVersionTask(Activity context,String companyCode, String username, String password) {
        this.domainvalidation=companyCode;
        this.username=username;
        this.password=password;
        this.context=context;
        new GetAppVersionTask(context,this).execute("");
    }

    @Override //////////////////////App Version Result Callback///////////
    public void fetchDataCallback(String veryficationStatus) {
        Log.e("LoginResponse:", "" + veryficationStatus);
        if (veryficationStatus.equals("IO")||veryficationStatus.equals("old")||veryficationStatus.equals("SOMETHING"))
        {
              mpresenter.loginResponse(veryficationStatus);
        }
        else {
            mpresenter.loginResponse(veryficationStatus);
            onLoginDone(0, username,
                    password,
                    domainvalidation);
        }
    }

    public void onLoginDone(int type,String username,String password, String companyCode){



        // Without a network the presenter receives "IO", the same status it gets for a version
        // check connection error.
        if(CustomMethods.isNetworkAvailable(context)) {

            new LoginAsyncTask(context, type, username, password, companyCode, this);


        }else{

            mpresenter.loginResponse("IO");
        }
    }

    @Override
    public void onLoginPassed(String LoginCheck) {
        mpresenter.onLoginCompleted(LoginCheck);
    }



}
