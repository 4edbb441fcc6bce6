/*
 * Parses a pipe-separated login reply into its fields and URL-decodes each text field. The
 * constructor splits the reply once. When the reply contains braces, it also tries to parse it as
 * a JSON object. The getters then read fixed positions: 0 status, 1 user id, 2 username, 3 first
 * name, 4 last name, 5 token, 6 email, 7 CNIC and 8 mobile number.
 */
package com.dorvenia.serverconnectivity;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.psaudit.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser {
    private static final String TAG = "LoginParser";
    public static final String AUTHSUCCESS = "AUTHSUCCESS";
    public static final String AUTHFAIL = "REAUTH";
    private String[] s;
    private String sData = "";

    /**
     * This field is non-null only when the reply contained both braces and parsed as a JSON
     * object.
     */
    private JSONObject inActiveObject = null;

    public LoginParser(String data) {
        // data must not be null, because split and contains below would throw.
        sData = data;
        //checking if data contains both { and },
        //if yes then jsonobject will hold the well formed json
        s = data.split("[\\|]");
        if (data.contains("{") && data.contains("}")) {
            try {
                inActiveObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isAuthSuccess() {
        // Only the first field is checked, so "AUTHSUCCESS|12|..." and " AUTHSUCCESS " both pass.
        if (s[0].trim().equals(AUTHSUCCESS)) {
            return true;
        }
        return false;
    }

    public boolean isAuthFail() {
        // Unlike isAuthSuccess, the whole trimmed reply must equal "REAUTH", so "REAUTH|x" does
        // not match.
        if (sData.trim().equals(AUTHFAIL)) {
            return true;
        }
        return false;
    }

    public boolean isInActiveUser() {
        // Any reply that parsed as a JSON object counts as an inactive user, whatever keys it
        // holds.
        if (inActiveObject != null)
            return true;
        return false;
    }

    public int getUserId() {
        try {
            // Example: field "%2012" decodes to " 12" and trims to 12. A non-numeric field throws
            // NumberFormatException, and a reply with fewer than two fields throws
            // ArrayIndexOutOfBoundsException. Neither exception is caught here.
            return Integer.parseInt(URLDecoder.decode(s[1], "UTF-8").trim());
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
    }

    public String getUsername() {
        try {
            // URLDecoder turns "+" into a space and "%XX" sequences into characters. Null is
            // returned only after an encoding error has been logged.
            return URLDecoder.decode(s[2], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CustomMethods.errorLog(e, "getUsername", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
        }
        return null;
    }

    public String getFirstName() {
        try {
            return URLDecoder.decode(s[3], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CustomMethods.errorLog(e, "getFirstName", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
        }
        return null;
    }

    public String getLastName() {
        try {
            return URLDecoder.decode(s[4], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CustomMethods.errorLog(e, "getLastName", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
        }
        return null;
    }

    public String getUserEmail() {
        try {
            // Reading index 6 needs at least seven fields. A shorter success reply throws
            // ArrayIndexOutOfBoundsException here.
            return URLDecoder.decode(s[6], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CustomMethods.errorLog(e, "getUserEmail", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
        }
        return null;
    }


    public String getCnic() {
        try {
            return URLDecoder.decode(s[7], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CustomMethods.errorLog(e, "getCnic", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
        }
        return null;
    }

    public String getMobileNumber() {
        try {
            return URLDecoder.decode(s[8], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CustomMethods.errorLog(e, "getMobileNumber", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
        }
        return null;
    }

    public String getToken() {
        try {
            // The token sits at index 5, between the last name and the email.
            return URLDecoder.decode(s[5], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CustomMethods.errorLog(e, "getToken", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, MainActivity.context);
        }
        return null;
    }

}
