/*
 * Defines the two-way contract for the configuration screen: the view passes language and button
 * events to the presenter, and receives progress, result and recreate callbacks from it.
 */
package com.dorvenia.psaudit.ConfigurationActivity;

public interface ConfigurationContratctor {


    interface PublishToView{
        void onRequestStarted();
        void onLogoSuccess(String message);
        void onRecreate();
        void onLogoFailed(String message);

        void onRequestSuccess();

        void onDownloadCompleted(String path);

        void onLanguageSet(String language);

    }

    interface ViewToPresenterActions{
        void onLanguageChanged(int position);


        void onClick(String companyName);
    }

}
