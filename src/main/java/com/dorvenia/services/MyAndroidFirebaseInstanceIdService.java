/*
 * Saves each new Firebase Cloud Messaging registration token to LocalStoragePreferences when the
 * messaging library calls onNewToken, and logs it.
 */
package com.dorvenia.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.dorvenia.customclasses.LocalStoragePreferences;

public class MyAndroidFirebaseInstanceIdService extends FirebaseMessagingService {

    private static final String TAG = "MyAndroidFCMIIDService";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // Stored as the FCM id, so other code can read the current token from local preferences
        // later.
        LocalStoragePreferences.getInstance(getApplicationContext()).setFCMId(s);
        Log.d(TAG , "Refreshed token: " + s);

    }


    private void sendRegistrationToServer(String refereshedToken) {
        Log.e(TAG, "sendRegistrationToServer: "+refereshedToken );
    }

}
