/*
 * Sits between the configuration screen and ConfigurationModel. It checks the company name, starts
 * the logo download and relays each model callback to the view almost unchanged;
 * downloadingStarted becomes onRequestStarted. It also applies the spinner's language to the
 * default locale and the app resources. It then has the view store the choice, and asks the view
 * to recreate only when the language actually changed.
 */
package com.dorvenia.psaudit.ConfigurationActivity.presenter;

import android.content.Context;

import com.dorvenia.psaudit.ConfigurationActivity.ConfigurationContratctor;
import com.dorvenia.psaudit.ConfigurationActivity.model.ConfigurationModel;

import java.util.Locale;

public class ConfigurationPresenter implements ConfigurationContratctor.ViewToPresenterActions,ConfigurationModel.LogoDownloadCallback {



    ConfigurationContratctor.PublishToView publishToView;
    ConfigurationModel configurationModel;
    Context context;

    public ConfigurationPresenter(Context context, ConfigurationContratctor.PublishToView publishToView) {
        this.context=context;
        this.publishToView = publishToView;
        // Passes itself as the model's callback, so model events reach the view only through the
        // relay methods below.
        configurationModel=new ConfigurationModel(context,this);
    }


    @Override
    public void onClick(String companyName) {
        // Only the empty string is rejected; a name made only of spaces still goes to the model.
        if (!companyName.isEmpty()){

            configurationModel.downloadLogo(companyName);
        }else {
            publishToView.onLogoFailed("Company Name Can not be Empty");
        }
    }


    @Override
    public void onLanguageChanged(int pos) {
        // Read before the locale is changed so it can be compared with the new choice; no recreate
        // is requested when the chosen language is already the default.
        String languageCode = Locale.getDefault().getLanguage();
        // Position 0 maps to "en" and 1 to "ur"; any other position changes nothing.
        if (pos == 0) {

            Locale myLocale = new Locale("en");
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            // This updates the resources of this context, but views already on screen keep their
            // text until the view recreates.
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            publishToView.onLanguageSet("en");

            if (!languageCode.equalsIgnoreCase("en")) {
                publishToView.onRecreate();
            }

        }
        else if (pos == 1) {

            Locale myLocale = new Locale("ur");
            Locale.setDefault(myLocale);
            android.content.res.Configuration config = new android.content.res.Configuration();
            config.locale = myLocale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            publishToView.onLanguageSet("ur");
            if (!languageCode.equalsIgnoreCase("ur")) {
                publishToView.onRecreate();
            }
        }
    }



    @Override
    public void onLogoSuccess(String message) {
        publishToView.onLogoSuccess(message);
    }

    @Override
    public void onLogoFailed(String message) {
        publishToView.onLogoFailed(message);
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
    public void onDownloadCompleted(String path) {

        publishToView.onDownloadCompleted(path);
    }
}
