/*
 * Serialises lists of visits and stores into pretty-printed JSON text.
 */
package com.dorvenia.serverconnectivity;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvenia.dataclasses.StoresBean;
import com.dorvenia.dataclasses.VisitsData;

import java.util.ArrayList;

public class GsonParser {

    public GsonParser() {
    }

    //Parsers
    public String getVisitsJson(ArrayList<VisitsData> visits){
        // A new Gson is built on each call. Field names get an upper-case first letter, nulls are
        // written out, and HTML characters are left unescaped.
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .disableHtmlEscaping()
                .setPrettyPrinting()
                .serializeNulls()
                .create();

        return gson.toJson(visits);
    }

    /**
     * Applies the same settings as getVisitsJson to a list of stores.
     */
    public String getAllStoresJson(ArrayList<StoresBean> stores){
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .disableHtmlEscaping()
                .setPrettyPrinting()
                .serializeNulls()
                .create();

        return gson.toJson(stores);
    }
}
