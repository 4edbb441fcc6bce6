/*
 * Connects the configuration screen to ConfigurationModel. Button clicks are checked here and
 * passed to the model, and each model callback is forwarded unchanged to the view, with
 * downloadingStarted mapped to onRequestStarted. It also switches the app locale between English
 * and Urdu.
 */
package com.dorvenia.psaudit.LoginActivityMvp.presenter;

import android.content.Context;
import android.content.res.Configuration;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.psaudit.LoginActivityMvp.ConfigurationContratctor;
import com.dorvenia.psaudit.LoginActivityMvp.model.ConfigurationModel;

import java.util.Locale;

public class ConfigurationPresenter implements ConfigurationContratctor.ViewToPresenterActions, ConfigurationModel.LogoDownloadCallback{

    Context context;
    ConfigurationContratctor.PublishToView publishToView;
    ConfigurationModel configurationModel;


    public ConfigurationPresenter(Context context, ConfigurationContratctor.PublishToView publishToView) {
        this.context = context;
        this.publishToView = publishToView;
        // The model is given this presenter as its callback, so all download events come back
        // through the methods below.
        configurationModel = new ConfigurationModel(context,this);
    }

    @Override
    public void onClick(String companyCode) {
        // An empty code is reported before connectivity matters, so "" with no network yields only
        // the empty-name message.
        if(!companyCode.isEmpty() &&  CustomMethods.isNetworkAvailable(context)) {

            configurationModel.downloadLogo(companyCode);
        }
        else if (companyCode.isEmpty())
        {
            publishToView.onLogoFailed("Company Name Can not be Empty");
        }
        else if (!CustomMethods.isNetworkAvailable(context))
        {
            publishToView.onLogoFailed("Please connect to the internet");
        }

    }

    @Override
    public void onLanguageChanged(int index) {


        // The language is captured before the default locale is replaced, so onRecreate fires only
        // on a real change; picking index 1 while already in Urdu just calls onLanguageSet("ur").
        String lang =  Locale.getDefault().getLanguage();

        // Only indexes 0 and 1 are handled; any other index changes nothing and notifies nobody.
        if (index == 0){

            Locale new_locale = new Locale("en");
            Locale.setDefault(new_locale);
            Configuration config=new Configuration();
            config.locale=new_locale;
            // Updates the resources of the stored context so that strings looked up through it
            // follow the new locale.
            context.getResources().updateConfiguration(config,context.getResources().getDisplayMetrics());

            publishToView.onLanguageSet("en");
            if(!lang.equalsIgnoreCase("en")) {

                publishToView.onRecreate();
            }
        }
        else if (index == 1){
            Locale new_locale = new Locale("ur");
            Locale.setDefault(new_locale);
            Configuration config = new Configuration();
            config.locale = new_locale;
            context.getResources().updateConfiguration(config,context.getResources().getDisplayMetrics());

            publishToView.onLanguageSet("ur");
            if(!lang.equalsIgnoreCase("ur")) {

                publishToView.onRecreate();
            }
        }

    }

    @Override
    public void onLogoSuccess(String successMsg) {
        publishToView.onLogoSuccess(successMsg);
    }

    @Override
    public void onLogoFailed(String failureMsg) {
        publishToView.onLogoFailed(failureMsg);
    }

    @Override
    public void onRequestSuccess() {
        publishToView.onRequestSuccess();
    }

    @Override
    public void downloadingStarted() {
        publishToView.onRequestStarted();
    }

    @Override
    public void onInvalidOrganization(String orgMismatch) {
        publishToView.onInvalidOrganiation(orgMismatch);
    }

    @Override
    public void onDownloadCompleted(String downloadPath, String remoteLogoPath) {
        publishToView.onDownloadCompleted(downloadPath,remoteLogoPath);
    }
}
