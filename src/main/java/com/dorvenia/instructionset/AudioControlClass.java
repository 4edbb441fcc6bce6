/*
 * Supplies the audio control for one instruction and keeps its stored audio path current.
 * returnAudioView inflates the control and wires its button. A path starting with http: or https:
 * is first downloaded into a folder on external storage; after that, both the held
 * InstructionsData and the database row point at the local copy, so the next press plays it.
 * Playback reuses one MediaPlayer across presses and is toggled by the button label, while a
 * CountDownTimer refreshes the progress bar and remaining-time text once a second.
 */
package com.dorvenia.instructionset;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.databases.InstructionsTableHelper;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.db.InstructionsData;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.psaudit.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class AudioControlClass {
    Context context;
    InstructionsData instructionsData;

    ProgressDialog dialog;
    MediaPlayer mediaPlayer;
    /**
     * Kept as a field so a later press can cancel the previous timer, either before a new one
     * starts or when playback is stopped.
     */
    CountDownTimer countDownTimer;
    Button btnPlayAudio;
    ProgressBar progressAudio;
    TextView tvAudioTime;
    private InstructionsTableHelper instructionsTableHelper;


    /**
     * The MediaPlayer is created once here and reused. The click handler resets it after each stop
     * so that setDataSource can be called again on the next play.
     */
    public AudioControlClass(Context context, InstructionsData instructionsData) {
        this.context = context;
        this.instructionsData = instructionsData;
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Formats a duration as m:ss, or as h:mm:ss once it reaches an hour; minutes are zero-padded
     * only when hours are shown. Example: 3,725,000 ms gives hours 1 and a remainder of 125,000
     * ms, so minutes 2 and seconds 5, giving "1:02:05". 65,000 ms gives "1:05". Fractions of a
     * second are dropped.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (minutes < 10) {
            finalTimerString += (hours > 0 ? "0" : "") + minutes;
        } else {
            finalTimerString += "" + minutes;
        }
        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + ":" + secondsString;
        // return timer string
        return finalTimerString;
    }

    /**
     * Must be called before any playback or download, because it creates the button, progress bar,
     * time label and table helper that the click handler and download callbacks use. The view is
     * inflated without a parent, so the caller adds it to its own layout.
     */
    public View returnAudioView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.inst_audio, null, false);


        btnPlayAudio = (Button) view.findViewById(R.id.btnPlayAudio);
        progressAudio = (ProgressBar) view.findViewById(R.id.progressAudio);
        tvAudioTime = (TextView) view.findViewById(R.id.tvAudioTime);
        instructionsTableHelper =  new InstructionsTableHelper(context);

        btnPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Remote paths are downloaded rather than played. The file name carries the
                // current time, so each download writes a new file instead of replacing an older
                // one.
                if (instructionsData.getAudioPath().startsWith("http:") || instructionsData.getAudioPath().startsWith("https:")) {

                    if (CustomMethods.isNetworkAvailable(context)) {
                        downloadFile(instructionsData.getAudioPath(), System.currentTimeMillis() + "_audio.mp3");
                    } else {
                        showCustomAlertDialog("Alert", "You need internet connection to download this file.", "Ok");
                    }

                } else {
                    // The stream only supplies a file descriptor to the player. MediaPlayer does
                    // not take ownership of it, so the stream is closed in finally after use.
                    FileInputStream fileInputStream = null;
                    try {

                        fileInputStream = new FileInputStream(instructionsData.getAudioPath());
                        FileDescriptor fileDescriptor = fileInputStream.getFD();
                        if (fileDescriptor != null) {

                            // The label stands for the player state. "Play" means the player was
                            // never loaded or was reset, so the source is set and prepared before
                            // starting. With "Stop", the already prepared player is used as it is.
                            if (btnPlayAudio.getText().toString().equalsIgnoreCase("Play")) {
                                mediaPlayer.setDataSource(fileDescriptor);
                                mediaPlayer.prepare();
                            }
                            // A press during playback cancels the timer, then stops and resets the
                            // player, and returns before a new timer is created. Reset puts the
                            // player back to idle, so the next "Play" press can load the file
                            // again.
                            if (mediaPlayer.isPlaying()) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                                btnPlayAudio.setText("Play");
                                return;
                            } else {
                                mediaPlayer.start();
                                btnPlayAudio.setText("Stop");
                            }

                            // The duration is in milliseconds, so the bar uses the same units as
                            // getCurrentPosition in onTick.
                            progressAudio.setMax(mediaPlayer.getDuration());

                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            // The timer runs for the track length and ticks every 1000 ms. It only
                            // redraws the views from the player's position and does not drive
                            // playback. Any earlier timer is cancelled first, so two timers never
                            // update the same views.
                            countDownTimer = new CountDownTimer(mediaPlayer.getDuration(), 1000) {

                                public void onTick(long millisUntilFinished) {
                                    progressAudio.setProgress(mediaPlayer.getCurrentPosition());
                                    tvAudioTime.setText(milliSecondsToTimer(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()));

                                }

                                public void onFinish() {
                                }
                            }.start();

                        }

                    } catch (Exception e) {
                        // Any failure while opening, preparing or starting the file ends here and
                        // shows a short message.
                        e.printStackTrace();
                        Toast.makeText(context, "Unable to play audio", Toast.LENGTH_SHORT).show();
                    } finally {
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });


        return view;

    }

    /**
     * Shows the progress dialog, makes sure the media folder exists, then fetches the URL
     * asynchronously. The library handler stores the response body in a temporary file that is
     * handed to onSuccess. mkdir creates only the last folder level.
     */
    public void downloadFile(String Urlpath, final String fileName) {
        dialog.show();
        final File folder = new File(Environment.getExternalStorageDirectory() + "/" + "DorveNiaMediaFiles" + "/");
        if (!folder.exists())
            folder.mkdir();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Urlpath, new FileAsyncHttpResponseHandler(context){

            @Override
            public void onSuccess(int statusCode, Header[] headers, File output) {
                // The temporary file is copied under the caller's name. The copy is accepted only
                // if it exists and has the same length as the download; otherwise the stored path
                // stays remote.
                final File fileOutput = new File(folder, fileName);
                copyFile2(output, fileOutput);
                if (!fileOutput.exists() || fileOutput.length() != output.length()) {
                    dialog.dismiss();
                    Toast.makeText(context, "Error in file", Toast.LENGTH_LONG).show();
                    return;
                }

                // A separate object carrying only the module id and the new path is passed to
                // updateAudioPath. The held instance is updated as well, so the next press on this
                // control plays the local file.
                InstructionsData instructionsData  = new InstructionsData();
                instructionsData.setModuleId(AudioControlClass.this.instructionsData.getModuleId());
                instructionsData.setAudioPath(fileOutput.getAbsolutePath());

                AudioControlClass.this.instructionsData.setAudioPath(fileOutput.getAbsolutePath());

                instructionsTableHelper.updateAudioPath(instructionsData);

                dialog.dismiss();
                Toast.makeText(context, "Download is completed, Now you cal play audio", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                dialog.dismiss();
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Byte counts are cast to int because ProgressDialog takes int values.
                dialog.setMax((int) totalSize);
                dialog.setProgress((int) bytesWritten);
            }
        });
    }

    /**
     * Copies input to fileOutput with a channel transfer of the whole source size, closing the
     * destination before the source. Nothing is written when input is missing, and the caller
     * detects that through the output's absence or length. The ".mp3" in the second log line is
     * only part of the message; the file name is not changed.
     */
    private void copyFile2(File input, File fileOutput) {
        try {
            Log.i("===", "copyFile2: input:  "+ input.toString());
            Log.i("===", "copyFile2: fileOutput:  "+ fileOutput.toString()+".mp3");
            if (input.exists()) {
                FileChannel src = new FileInputStream(input).getChannel();
                try {
                    FileChannel dst = new FileOutputStream(fileOutput).getChannel();
                    try {
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        dst.close();
                    }
                } finally {
                    src.close();
                }
            }
        } catch (IOException e) {
            // I/O failures only show a message, while other exceptions go to the app's error log
            // instead.
            Toast.makeText(context, "Error in file", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            CustomMethods.errorLog(e, "copyDBToSDCard", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
        }
    }

    /**
     * Builds a cancelable alert with a transparent window background, the custom dialog animation
     * and one button that just dismisses it.
     */
    public void showCustomAlertDialog(String title, String message, String buttonName) {
        final CustomAlertDialog dialog_socity = new CustomAlertDialog(context);
        dialog_socity.setTitle(title);
        dialog_socity.setCancelable(true);
        dialog_socity.setCanceledOnTouchOutside(true);

        dialog_socity.setMessage(message);
        dialog_socity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog_socity.getWindow().getAttributes().windowAnimations = R.style.customDialog;


        dialog_socity.setActionButton(buttonName,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_socity.dismiss();
            }
        });
        dialog_socity.show();

    }
}
