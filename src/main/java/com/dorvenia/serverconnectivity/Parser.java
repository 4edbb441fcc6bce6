/*
 * Base for parsers that fill a list from a stored server reply, sharing common status marker
 * strings.
 */
package com.dorvenia.serverconnectivity;

import java.util.ArrayList;

public abstract class Parser<T> {
    public static final String AUTH_SUCCESS = "AUTHSUCCESS";
    public static final String REAUTH = "REAUTH";
    public static final String INTERNET_FAIL = "INTERNETFAIL";
    public static final String EMAIL_EXISTS = "EMAILEXISTS";

    protected String json = "";

    public boolean isTokenValid(){
        // Only a reply that exactly equals "REAUTH" counts as an invalid token. json must not be
        // null here.
        return !json.equals(REAUTH);
    }

    public Parser(String json) {
        this.json = json;
    }

    public abstract void get(ArrayList<T> t);
}
