package com.dorvenia.syncup_managment;

import org.json.JSONArray;

public interface SyncUpResponceListner{

    /**
     * This method handles the success response of each steps like posting MainHeader, VisitHeader, Images etc.
     * @param step integer representing the undergoing step
     * @see SyncUpHelper
     */
    void onSuccess(int step);

    /**
     * This method handles the failure or error response of each steps of data posting.
     * @param step integer representing the undergoing step
     * @param error_code represents the code of failure
     * @param exception Exception object containing many information
     * @param message Message for failure response
     * @see SyncUpHelper
     */
    void onFailure(int step, int error_code, Exception exception, String message);

    /**
     * This method is for communicating progress for every uploaded image
     * @param totalImages represents the count of total images
     * @param imageNumber represents the count for that particular uploaded image
     * @param errorMessage represents the detailed message for failure (if error occured)
     */
    void imageProgress(int totalImages, int imageNumber, String errorMessage);

    void onSuccessOfServerStoreIds(JSONArray serverStoresArray);
}
