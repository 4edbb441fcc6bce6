/*
 * Holds the shared constants of the sync: the integer step ids that uploaders pass to
 * SyncUpResponceListner, the result codes compared against the server's Code field, and a static
 * map from code text to a user message.
 */
package com.dorvenia.syncup_managment;

import java.util.HashMap;

/**
 * Class for SyncUp helper
 */

public class SyncUpHelper {

    //SyncUp Steps
    public static final int SYNC_MAIN_HEADER=1;
    public static final int SYNC_VISIT_HEADER=2;
    public static final int SYNC_IMAGES=3;
    public static final int SYNC_VISIT_DATE=4;
    public static final int SYNC_VISIT_FOOTER=5;
    public static final int SYNC_MAIN_FOOTER=6;
    public static final int SYNC_TAGGING_STORE_HEADER=7;
    public static final int SYNC_TAGGING_SERVER_STORE_ID_UPDATE=8;
    public static final int SYNC_TAGGING_STORE_IMAGES=9;
    public static final int SYNC_TAGGING_STORE_DATA=10;
    public static final int SYNC_TAGGING_STORE_FOOTER=11;
    public static final int SYNC_COMPLAINT_FILES = 12;

    //Error Codes
    public static final int CODE_SUCCESS=  0;
    public static final int CODE_VISIT_NOT_EXIST=  -1;
    public static final int CODE_VISIT_ALRDY_SYNCD=  -2;
    public static final int CODE_QUERY_ERROR =  -3;
    public static final int CODE_PARAM_MISSING =  -4;
    public static final int CODE_CHECKSUM_MISMATCH =  -5;
    public static final int CODE_VISIT_IMG_UPLOAD_FAIL=   -6;
    public static final int CODE_VISIT_ID_ZERO=   -7;
    public static final int CODE_IMAGE_COUNT_NOT_MATCHED =  -8;
    public static final int CODE_STORE_ALREADY_SYNCED =  -9;
    /**
     * The uploaders set these two codes themselves. -101 is used when the reply cannot be parsed,
     * and -102 when the request throws.
     */
    public static final int CODE_JSON_PARSING_ERROR =  -101;
    public static final int CODE_INTERNET_CNNECTION_ERROR =  -102;


    /**
     * Keyed by the code as text, so code -5 is looked up as String.valueOf(-5), i.e. "-5". Several
     * codes share the same message.
     */
    public static final HashMap<String,String> errorDiscription=new HashMap<>();

    /**
     * The static map is filled only by this constructor, so it stays empty until one SyncUpHelper
     * has been created. Later constructions put the same pairs again and leave the content
     * unchanged.
     */
    public SyncUpHelper() {
        //Populating Static HashMap
        errorDiscription.put("0","Succesfull syncup");
        errorDiscription.put("-1","There is issue with data");
        errorDiscription.put("-2","This visit was already Synced successfully.");
        errorDiscription.put("-3","There is issue with data");
        errorDiscription.put("-4","There is issue with data");
        errorDiscription.put("-5","Image was not captured or saved correctly");
        errorDiscription.put("-6","Image was not captured or saved correctly");
        errorDiscription.put("-7","There is issue with data");
        errorDiscription.put("-8","There is issue with data");
        errorDiscription.put("-9","There is issue with data");
        errorDiscription.put("-101","Json Parsing Error");
        errorDiscription.put("-102","Internet Connection Error");
    }
}
