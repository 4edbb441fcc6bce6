/*
 * Gson target mapping the "StoreRarQuestions" and "Options" arrays of a response into two lists;
 * the getters return the lists themselves, or null when a key was absent.
 */
package com.dorvenia.retrofit;

import com.dorvenia.dataclasses.OptionsBean;
import com.dorvenia.dataclasses.StoreRarQuestionsBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The store questions of store tagging, and their options. */
public class SRQuestions {

    @SerializedName("StoreRarQuestions")
    ArrayList<StoreRarQuestionsBean> storeRarQuestionsList;
    @SerializedName("Options")
    ArrayList<OptionsBean> optionsList;

    public ArrayList<StoreRarQuestionsBean> getStoreRarQuestionsList() {
        return storeRarQuestionsList;
    }

    public ArrayList<OptionsBean> getOptionsList() {
        return optionsList;
    }
}
