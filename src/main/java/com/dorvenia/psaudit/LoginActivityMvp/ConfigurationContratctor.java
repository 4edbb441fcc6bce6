/*
 * Declares the two callback contracts of the configuration screen: the view reports a company code
 * or a language pick to the presenter, and the presenter reports logo download progress, errors,
 * saved file paths and locale changes back to the view.
 */
package com.dorvenia.psaudit.LoginActivityMvp;

public interface ConfigurationContratctor {

    public interface ViewToPresenterActions{

        public void onClick(String companyCode);
        public void onLanguageChanged(int position);
    }

    public interface PublishToView{

        public void onLogoSuccess(String successMsg);
        public void onLogoFailed(String failureMsg);
        public void onRequestSuccess();
        public void onRequestStarted();
        public void onInvalidOrganiation(String orgMismatch);
        public void onDownloadCompleted(String filePath,String logoPath);


        public void onRecreate();
        public void onLanguageSet(String language);

    }
}
