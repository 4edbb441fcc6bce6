/*
 * Reads the "AppSettings" object from a JSON settings string and extracts the image height and
 * width from its "ImageQuality" entry.
 */
package com.dorvenia.serverconnectivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSettingsParser {
    String json;
    JSONObject AppSettings;
    public AppSettingsParser(String json){
        this.json = json;
        try {
            // If the text is not JSON or has no "AppSettings" object, an empty object is kept so
            // the getters fail softly.
            AppSettings = new JSONObject(json).getJSONObject("AppSettings");
        } catch (JSONException e) {
            e.printStackTrace();
            AppSettings = new JSONObject();
        }
    }

    /**
     * Returns {height, width}, and any missing value stays 0. For example, no "ImageQuality" entry
     * gives {0, 0}.
     */
    public int[] getImageQuality(){
        int[] imageQuality = new int[2];
        try{
            JSONObject ImageQuality = AppSettings.getJSONObject("ImageQuality");
            imageQuality[0] = ImageQuality.getInt("Height");
            imageQuality[1] = ImageQuality.getInt("Width");
        }
        catch(JSONException e){
            e.printStackTrace();
        }
        return imageQuality;
    }
}
