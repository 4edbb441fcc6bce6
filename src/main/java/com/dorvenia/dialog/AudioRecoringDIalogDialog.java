/*
 * Records microphone audio for one visit and module into a 3GP file with AAC audio, showing
 * elapsed time against a three-minute limit. Recording starts when the dialog is created, and a
 * Timer ticks each second, posting timerRunnable to a Handler that updates the clock. OK, or
 * reaching the limit, stops the recorder, saves an AudioDataBean through AudioToUploadTableHelper
 * and passes the file path to the listener. Cancel asks for confirmation, then deletes the file
 * and notifies the listener. A failed start sets filePath to null, which each later branch checks
 * before touching the recorder.
 */
package com.dorvenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lassana.recorder.AudioRecorder;
import com.dorvenia.databases.AudioToUploadTableHelper;
import com.dorvenia.dataclasses.AudioDataBean;
import com.dorvenia.interfaces.RecordingActionListner;
import com.dorvenia.psaudit.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecoringDIalogDialog extends Dialog implements View.OnClickListener {

    /**
     * The limit is in seconds and feeds both setMaxDuration in milliseconds and the tick count, so
     * 180 gives 180000 ms and the code stops the recording on the 180th tick.
     */
    private final int TIME_LIMIT = 180;
    public Context c;
    int moduleId;
    String visitId;
    /**
     * The name is built as "<millis>_recording.3gp" from the current time, so each recording gets
     * its own file.
     */
    String fileName;
    /**
     * This holds the output path, or null when the recorder failed to start; null makes OK and the
     * time limit skip saving.
     */
    String filePath;
    MediaRecorder myAudioRecorder;
    RecordingActionListner listner;
    ImageButton btnCancle, btnOk;
    Timer timer;
    Handler handler;
    AudioRecorder recorder;
    TextView tv_timer;

    public AudioRecoringDIalogDialog(String visitId, int moduleId, Context c, RecordingActionListner listner) {
        super(c);
        this.c = c;
        this.moduleId = moduleId;
        this.visitId = visitId;
        this.listner = listner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recording_dialog);
        // The recorder and timer stop only through OK, Cancel or the time limit.
        setCancelable(false);

        tv_timer = findViewById(R.id.timer);
        // mkdir creates only this last directory, so it relies on the external storage root
        // already existing.
        File root = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles_Data");
        if (!root.exists()) {
            root.mkdir();
        }

        fileName = System.currentTimeMillis() + "_recording.3gp";
        File file = new File(root, fileName);

        btnOk = findViewById(R.id.btnCheck);
        btnCancle = findViewById(R.id.btnCancle);
        btnOk.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        filePath = file.getPath();
        myAudioRecorder = new MediaRecorder();
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // The recorder also stops itself at the limit; the timer tick at the same limit is what
        // stops it in code and saves the file.
        myAudioRecorder.setMaxDuration(TIME_LIMIT * 1000);

        myAudioRecorder.setOutputFile(file.getPath());

        // prepare must follow all the set calls and come before start; if either throws, filePath
        // becomes null so no later code stops or saves a recorder that never ran.
        try {
            myAudioRecorder.prepare();
            myAudioRecorder.start();
        } catch (Exception ise) {
            ise.printStackTrace();
            filePath = null;
        }

        timer = new Timer();
        // Created in onCreate, the Handler posts to the thread running the dialog, so
        // timerRunnable can change tv_timer even though each TimerTask runs on the Timer's own
        // thread.
        handler = new Handler();

        // This will execute the runnable timerRunnable after every 1 second.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                handler.post(timerRunnable);
            }
        }, 1000, 1000); // 1000ms delay before the first run and 1000ms between runs.

    }

    /**
     * Counts the seconds elapsed and is changed only by timerRunnable; the first tick comes one
     * second after recording begins.
     */
    int second = 0;

    // This is a RUNNABLE which will execute after every 1 sec. That is scheduled
    // in onCreate...
    // We will just update the seconds and convert it into min:sec to display in
    // TextView...
    private Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            second++;
           // At second 180 this branch saves and dismisses, and the display code below still runs
           // once more, showing "03:00/03:00".
           if (second == TIME_LIMIT){
               // Time limit reached: stop and save the recording as if OK was pressed.
               if (filePath != null) {

                   myAudioRecorder.stop();
                   myAudioRecorder.release();
                   AudioDataBean bean = new AudioDataBean();
                   // The stored name is the file name without its extension.
                   bean.setName(fileName.replaceAll(".3gp", ""));
                   bean.setPath(filePath);
                   bean.setModuleId(moduleId);
                   bean.setVisitId(visitId);

                   AudioToUploadTableHelper audioToUploadTableHelper = new AudioToUploadTableHelper(c);
                   audioToUploadTableHelper.saveAudio(bean);
                   listner.isOkButtonPressed(filePath);
                   Log.i("---", "onClick: OK button Clicked.");
               }
               dismiss();
               timer.cancel();
           }
            // Example: at second 75, 75 / 60 gives "01" and 75 % 60 gives "15", so the view reads
            // "01:15/03:00".
            String minStr = String.format("%02d", second / 60);
            String secStr = String.format("%02d", second % 60);
            String DurationString = minStr + ":" + secStr;

            tv_timer.setText(DurationString + "/03:00");
        }

    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCheck:
                if (filePath != null) {

                    // stop finishes writing the file before release frees the recorder; a new
                    // MediaRecorder then replaces the released one in the field.
                    myAudioRecorder.stop();
                    myAudioRecorder.release();
                    myAudioRecorder = new MediaRecorder();
                    AudioDataBean bean = new AudioDataBean();
                    // The stored name is the file name without its extension.
                    bean.setName(fileName.replaceAll(".3gp", ""));
                    bean.setPath(filePath);
                    bean.setModuleId(moduleId);
                    bean.setVisitId(visitId);

                    AudioToUploadTableHelper audioToUploadTableHelper = new AudioToUploadTableHelper(c);
                    audioToUploadTableHelper.saveAudio(bean);
                    listner.isOkButtonPressed(filePath);
                    Log.i("---", "onClick: OK button Clicked.");
                }

                dismiss();
                // removeCallbacks drops any tick already posted to the Handler, and timer.cancel
                // stops the Timer from scheduling more.
                handler.removeCallbacks(timerRunnable);
                timer.cancel();

                break;

            case R.id.btnCancle:
                // Cancel does not stop anything at once; the recorder keeps running and the clock
                // keeps ticking while the confirmation is shown.
                final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(c);
                mAlert.setTitle("Alert");
                mAlert.setIcon(android.R.drawable.ic_dialog_alert);
                mAlert.setMessage("Are you sure?");
                mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                mAlert.setCancelable(false);
                mAlert.setPositiveButton("Yes", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mAlert.dismiss();

                        if (filePath != null) {
                            try {

                                File file = new File(filePath);
                                // The file is deleted before the recorder is stopped; any
                                // exception from delete, stop or release is printed, and the
                                // listener is still told of the cancel.
                                boolean deleted = file.delete();

                                Toast.makeText(c, "Recording cancled.", Toast.LENGTH_SHORT).show();
                                myAudioRecorder.stop();
                                myAudioRecorder.release();
                                myAudioRecorder = new MediaRecorder();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            listner.isCancleButtonPressd();
                            dismiss();
                            handler.removeCallbacks(timerRunnable);
                            timer.cancel();
                        }
                    }
                });

                mAlert.setNegativeButton("No", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Choosing No leaves the recording running and the dialog open.
                        mAlert.dismiss();
                        return;
                    }
                });
                mAlert.show();
                break;


            default:
                break;
        }


    }

    /**
     * Closes the dialog without stopping the recorder or the timer.
     */
    void resetDialog() {
        dismiss();
    }
}
