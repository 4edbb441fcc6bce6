/*
 * Turns incoming Firebase Cloud Messaging data messages into system notifications that open
 * MainActivity when tapped. onMessageReceived takes the "detail" value from the message's data map
 * and, if it is non-empty, passes it to createNotification2. That method builds the notification
 * on the channel id declared by UpdateLocationService and posts it through NotificationManager.
 */
package com.dorvenia.services;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dorvenia.psaudit.MainActivity;
import com.dorvenia.psaudit.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class FirebaseMsgService extends FirebaseMessagingService {


    private static final String TAG = "MyAndroidFCMService";
    private String title;
    private String message;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i("----------------", "onMessageReceived: Some thing recived");
        // Only the data payload is read. A message whose data has no "detail" key, or an empty
        // one, posts no notification.
        String body = remoteMessage.getData().get("detail");

        if (body != null && !body.isEmpty()) {
            Log.i(TAG, "onMessageReceived: " + body);
            createNotification2("New Notifictaion", body);
        }
    }



    /**
     * Builds and posts one notification with the given title and text. It uses the default
     * notification sound and auto-cancel, so the notification is dismissed once tapped.
     */
    private void createNotification2(String title, String msg) {
        Uri sounduri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(FirebaseMsgService.this, UpdateLocationService.CHANNEL_ID)
                        .setSmallIcon(R.drawable.ico_camera_white)
                        .setContentTitle(title)  //title
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(sounduri);

        Intent intent = new Intent(FirebaseMsgService.this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity instance by clearing any activities above it
        // in its task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT allows this PendingIntent to be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(FirebaseMsgService.this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        notificationBuilder.setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Random r = new Random(200);
        int randomNumber = r.nextInt();
        notificationManager.notify(randomNumber, notificationBuilder.build());
    }

    //current time stamp
    public String getCurrentTimeStamp() {
        // A new formatter is created on each call, so callers on different threads never share one
        // SimpleDateFormat instance; the result is in the device's local time zone.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return dateFormat.format(new Date());// will give a full time stamp "yyyy-MM-dd HH:mm:ss.SSS"
    }


}
