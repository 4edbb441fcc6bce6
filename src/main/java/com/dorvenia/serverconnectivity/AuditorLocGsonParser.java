/*
 * Turns a list of auditor location beans into pretty-printed JSON text.
 */
package com.dorvenia.serverconnectivity;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.dorvenia.dataclasses.AuditorLocationBean;

import java.util.ArrayList;

public class AuditorLocGsonParser {

    private ArrayList<AuditorLocationBean> auditorLocations;

    public AuditorLocGsonParser() {
    }

    public AuditorLocGsonParser(ArrayList<AuditorLocationBean> auditorLocations) {
        this.auditorLocations = auditorLocations;
    }

    /**
     * Field names are written with an upper-case first letter, so a field "latitude" becomes
     * "Latitude". Null fields appear as null, and characters such as < are left unescaped.
     */
    public String getAllLocationsJson() {
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .disableHtmlEscaping()
                .setPrettyPrinting()
                .serializeNulls()
                .create()
                .toJson(auditorLocations);

    }


}
