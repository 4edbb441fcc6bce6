/*
 * Saves a pipe-separated login reply directly into local preferences. Its field order differs from
 * LoginParser: 1 username, 2 full name, 3 contact number, 4 CNIC and 5 token.
 */
package com.dorvenia.serverconnectivity;

import android.content.Context;
import android.util.Log;

import com.dorvenia.customclasses.LocalStoragePreferences;

public class LoginParserSaver {
    private static final String TAG = "LoginParser";
    private String data;
    private Context context;
    private LocalStoragePreferences lsp;


    public LoginParserSaver(String data, Context context) {
        this.data = data;
        this.context = context;

        lsp = LocalStoragePreferences.getInstance(context);
    }

    public boolean saveData() {
        String[] s = data.split("\\|");
        Log.e(TAG, s[0]);
        // Returns false without saving unless the trimmed first field is "AUTHSUCCESS". A success
        // reply needs at least six fields, or the indexing throws.
        if (s[0].trim().equals(Parser.AUTH_SUCCESS)) {
            lsp.saveUserName(s[1].trim());

            lsp.saveFullName(s[2].trim());
            lsp.saveContactNumber(s[3].trim());
            lsp.saveCNIC(s[4].trim());
            lsp.saveToken(s[5].trim());

            lsp.saveIsLoggedIn(true);

            return true;
        }

        return false;
    }
}
