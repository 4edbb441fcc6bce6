/*
 * Shows a module's instruction content (text, audio, video or image), loaded from the local
 * instructions table, in a layout and wires up the play, open and enlarge controls. Either
 * constructor fetches the module's InstructionsData through InstructionsTableHelper and finds the
 * widgets, hiding the container when no row comes back. initActions must then be called to choose
 * which widgets are visible for the instruction type and to attach the audio and video listeners.
 * One MediaPlayer lives in a static field, so each new instance releases the previous player, and
 * the static pauseMediaPlayer acts on whichever instance created it last. Remote audio or video
 * goes through the inner DownloadFile task, which saves the file to external storage, writes the
 * local path back to the table and reloads the row.
 */
package com.dorvenia.customclasses;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvenia.databases.InstructionsTableHelper;
import com.dorvenia.dataclasses.db.InstructionsData;
import com.dorvenia.dialog.ImageDialog;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class InstructionControlClass implements View.OnClickListener {
    private static final String TAG = "OSAActivity";
    View view;
    Context context;
    Activity activity;
    LinearLayout cont;
    InstructionsData instructionsData;
    TextView tvAudioTime,tvInstructionsText;
    ImageView imgInstructionsImage;
    LinearLayout audio_container;
    /**
     * Static and shared by every instance; each constructor releases the old player before
     * creating its own, so at most one player from this class holds native resources.
     */
    static MediaPlayer mediaPlayer;
    Button btnPlayAudio, btnInstructionsVideo;
    ProgressBar progressAudio;
    /**
     * Drives the audio progress bar and remaining-time label once a second; cancelled on every
     * Play/Stop tap so two timers never update the same widgets.
     */
    CountDownTimer countDownTimer;
    private InstructionsTableHelper instructionsTableHelper;
    int moduleId;

    ProgressDialog pd; // Progress dialog box
    File folder=null; // The path of external storage to get the files
    boolean shouldUseGlide = false;

    /**
     * Constructor for an instruction block inside a given view. The widgets are looked up in that
     * view, but the container comes from the activity. The row is filtered by both module and
     * class id. strIntructionText must be non-null because it is trimmed. When no row exists, the
     * whole view is hidden and initActions only re-hides it.
     */
    public InstructionControlClass(Activity activity, View view, int classUId, String strIntructionText, int moduleId) {
        this.activity = activity;
        this.context = activity;
        this.moduleId = moduleId;
        this.view = view;
        cont = activity.findViewById(R.id.instruction_container);
        // The field is static, so the player from an earlier instance is released here; replacing
        // it without release would leave that player's native resources held.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer=new MediaPlayer();
        instructionsData = new InstructionsData();
        shouldUseGlide = true;
        instructionsTableHelper = new InstructionsTableHelper(activity);

        instructionsData = instructionsTableHelper.getModuleGeneralInstructions(moduleId,classUId);
        Log.i(TAG, "--- CommonConstants.ModuleId: " + moduleId);
        if(instructionsData != null) {
            tvAudioTime = view.findViewById(R.id.tvAudioTime);
            tvInstructionsText = view.findViewById(R.id.tvInstructionsText);
            imgInstructionsImage = view.findViewById(R.id.imgInstructionsImage);
            audio_container = view.findViewById(R.id.audio_container);
            btnPlayAudio = view.findViewById(R.id.btnPlayAudio);
            btnInstructionsVideo = view.findViewById(R.id.btnInstructionsVideo);
            progressAudio = view.findViewById(R.id.progressAudio);

            TextView tvGuidelines = view.findViewById(R.id.tvGuidelines);
            tvGuidelines.setText(strIntructionText);
            // Blank guideline text, for example "   ", hides both the label and the activity-level
            // instruction container.
            if(strIntructionText.trim().isEmpty()) {
                tvGuidelines.setVisibility(View.GONE);
                cont.setVisibility(View.GONE);
            }

            // Tapping the image is handled by this class's onClick, which opens the enlarged
            // dialog.
            imgInstructionsImage.setOnClickListener(this);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Constructor for instruction widgets that sit directly in the activity layout. The row is
     * fetched by module id alone. The view field stays null, so initActions' no-data branch leaves
     * nothing else to hide.
     */
    public InstructionControlClass(Context context, Activity activity, int moduleId) {
        this.context = context;
        this.activity = activity;
        this.moduleId = moduleId;
        cont = (LinearLayout) activity.findViewById(R.id.instruction_container);
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer=new MediaPlayer();
        instructionsData = new InstructionsData();
        instructionsTableHelper = new InstructionsTableHelper(context);

        instructionsData = instructionsTableHelper.getModuleGeneralInstructions(moduleId);
        if(instructionsData != null) {
            Log.i("++++", "InstructionControlClass: " + instructionsData);

            tvAudioTime = activity.findViewById(R.id.tvAudioTime);
            tvInstructionsText = activity.findViewById(R.id.tvInstructionsText);
            imgInstructionsImage = activity.findViewById(R.id.imgInstructionsImage);
            audio_container = activity.findViewById(R.id.audio_container);
            btnPlayAudio = activity.findViewById(R.id.btnPlayAudio);
            btnInstructionsVideo = activity.findViewById(R.id.btnInstructionsVideo);
            progressAudio = activity.findViewById(R.id.progressAudio);

            imgInstructionsImage.setOnClickListener(this);
        } else {
            cont.setVisibility(View.GONE);
        }
    }

    /**
     * Formats a duration as [h:]m:ss. Hours appear only when non-zero, minutes are not padded and
     * seconds are padded to two digits. For example, 3725000 ms gives hours 1, remainder 125000
     * gives minutes 2 and seconds 5, so the result is "1:2:05". 65000 ms gives "1:05", and 0 gives
     * "0:00".
     */
    public static String milliSecondsToTimer(long milliseconds)
    {
        String finalTimerString="";
        String secondsString="";

        // Convert total duration into time
        int hours =(int)(milliseconds/(1000*60*60));
        int minutes=(int)(milliseconds%(1000*60*60))/(1000*60);
        int seconds =(int)((milliseconds%(1000*60*60))%(1000*60)/1000);

        // Add hours if there
        if(hours > 0)
        {
            finalTimerString=hours+":" ;
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds< 10)
        {
            secondsString="0"+seconds;
        }
        else
        {
            secondsString=""+seconds;
        }

        finalTimerString=finalTimerString+minutes+":"+secondsString;

        //return timer string
        return finalTimerString;
    }

    /**
     * Does nothing when no player exists or it is not playing, so callers can invoke it on any
     * screen pause.
     */
    public static void pauseMediaPlayer() {
        if(mediaPlayer !=null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Sets visibility from the instruction type and attaches the video and audio click listeners.
     * Call it after a constructor has filled the widget fields and on the UI thread, because it
     * changes views. Type 0 changes nothing, a blank text instruction hides the container, and an
     * unrecognised type hides every part. The listeners are attached for every type whenever data
     * exists.
     */
    public void initActions() {
        if(instructionsData != null) {
            Log.i("++++", "initActions: " + instructionsData.getInstructionType());

            if (instructionsData.getInstructionType() == 0) {
            } else if (instructionsData.getInstructionType() == InstructionManagment.FLAG_TEXT) {
                // getInstructionText must be non-null here because it is trimmed.
                if (!instructionsData.getInstructionText().trim().isEmpty()) {
                    Log.i("++++", "initActions: 1");

                    cont.setVisibility(View.VISIBLE);
                    audio_container.setVisibility(View.GONE);
                    tvInstructionsText.setVisibility(View.VISIBLE);
                    tvInstructionsText.setText(instructionsData.getInstructionText());
                    tvInstructionsText.setPadding(30, 10, 10, 10);
                    imgInstructionsImage.setVisibility(View.GONE);
                    btnInstructionsVideo.setVisibility(View.GONE);
                } else {
                    cont.setVisibility(View.GONE);
                }
            } else if (instructionsData.getInstructionType() == InstructionManagment.FLAG_AUDIO) {
                Log.i("++++", "initActions: 2");

                cont.setVisibility(View.VISIBLE);
                audio_container.setVisibility(View.VISIBLE);
                imgInstructionsImage.setVisibility(View.GONE);
                btnInstructionsVideo.setVisibility(View.GONE);
                tvInstructionsText.setVisibility(View.GONE);
            } else if (instructionsData.getInstructionType() == InstructionManagment.FLAG_VIDEO) {
                Log.i("++++", "initActions: 3");

                cont.setVisibility(View.VISIBLE);
                btnInstructionsVideo.setVisibility(View.VISIBLE);
                audio_container.setVisibility(View.GONE);
                imgInstructionsImage.setVisibility(View.GONE);
                tvInstructionsText.setVisibility(View.GONE);
            } else if (instructionsData.getInstructionType() == InstructionManagment.FLAG_IMAGE) {
                cont.setVisibility(View.VISIBLE);
                imgInstructionsImage.setVisibility(View.VISIBLE);
                audio_container.setVisibility(View.GONE);

                Log.i("++++", "initActions: 4");
                Bitmap myBitmap;

                Log.i(TAG, "initActions: " + instructionsData.getImage());

                // A non-null image value that is not an existing file path is treated as Base64
                // image data, and it is decoded only when longer than 10 characters. Existing
                // paths and null values go to the file branch, where the null checks skip
                // decoding.
                if (instructionsData.getImage() != null && !new File(instructionsData.getImage()).exists()) {
                    if (!instructionsData.getImage().isEmpty()
                            && !instructionsData.getImage().isEmpty()
                            && instructionsData.getImage().length() > 10) {
                        Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(instructionsData.getImage());
                        imgInstructionsImage.setImageBitmap(bitmap);
                    }
                } else {
                    // Opening a FileInputStream first makes a missing or unreadable file throw
                    // into the catch before decodeFile runs; fd only records that the open
                    // succeeded.
                    FileDescriptor fd = null;
                    try {
                        if (instructionsData.getImage() != null) {
                            FileInputStream fis = new FileInputStream(instructionsData.getImage());
                            fd = fis.getFD();
                            fis.close();
                        }
                        if (fd != null && instructionsData.getImage() != null) {
                            myBitmap = BitmapFactory.decodeFile(instructionsData.getImage());
                            imgInstructionsImage.setImageBitmap(myBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                audio_container.setVisibility(View.GONE);
                tvInstructionsText.setVisibility(View.GONE);
                btnInstructionsVideo.setVisibility(View.GONE);
                imgInstructionsImage.setVisibility(View.GONE);
                cont.setVisibility(View.GONE);
            }

            // A video path containing "http:" is downloaded first, and DownloadFile opens it once
            // saved. Other paths are handed straight to a video viewer, with a toast when no app
            // can handle them.
            btnInstructionsVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (instructionsData.getVideoPath().contains("http:")) {
                        DownloadFile df = new DownloadFile(context, instructionsData.getVideoPath(), "video");
                        df.execute("");
                    } else {
                        try {
                            folder = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles/");
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setDataAndType(Uri.parse(instructionsData.getVideoPath()), "video/*");
                            context.startActivity(i);
                        } catch (Exception e) {
                            Toast.makeText(context, "No supported Application Found For This Video Type!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });


            // The button label carries the player state. "Play" means the player is idle, so it is
            // given the file and prepared. A playing player is then stopped and reset back to
            // idle, which the next setDataSource requires; otherwise playback starts and the label
            // becomes "Stop".
            btnPlayAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileDescriptor fd = null;

                    // Remote audio is downloaded instead of played. After the download the row
                    // holds the local path, so the next tap takes the file branch.
                    if (instructionsData.getAudioPath().contains("http:") || instructionsData.getAudioPath().contains("https:")) {
                        DownloadFile df = new DownloadFile(context, instructionsData.getAudioPath(), "audio");
                        df.execute("");
                    } else {
                        // try-with-resources closes the stream after prepare; MediaPlayer lets the
                        // caller close the descriptor once setDataSource has returned.
                        try (FileInputStream fis = new FileInputStream(instructionsData.getAudioPath())) {
                            fd = fis.getFD();

                            if (fd != null) {
                                if (btnPlayAudio.getText().toString().equalsIgnoreCase("Play")) {
                                    mediaPlayer.setDataSource(fd);
                                    mediaPlayer.prepare();
                                }

                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                    mediaPlayer.reset();
                                    btnPlayAudio.setText("Play");
                                    return;
                                } else {
                                    mediaPlayer.start();
                                    btnPlayAudio.setText("Stop");
                                }

                                progressAudio.setMax(mediaPlayer.getDuration());
                                // The timer runs for the whole track in one-second ticks. Each
                                // tick moves the bar to the current position and shows the time
                                // left; with duration 95000 and position 30000 the label reads
                                // "1:05".
                                countDownTimer = new CountDownTimer(mediaPlayer.getDuration(), 1000) {
                                    public void onTick(long millisUntilFinished) {
                                        progressAudio.setProgress(mediaPlayer.getCurrentPosition());

                                        @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d:%02d",
                                                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                                        tvAudioTime.setText(milliSecondsToTimer(mediaPlayer.getDuration() - mediaPlayer.getCurrentPosition()));
                                    }

                                    public void onFinish() {
                                    }
                                };
                                countDownTimer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            // Only the view-based constructor sets view, so this hides the block only for those
            // instances.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only the instruction image is handled. Its stored value is decoded as Base64 and shown
     * enlarged in an ImageDialog, and nothing happens when the value is null.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.imgInstructionsImage ) {
            if(instructionsData.getImage() != null) {
                Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(instructionsData.getImage());
                ImageDialog imgthumbDialog = new ImageDialog(context,bitmap);
                imgthumbDialog.show();
            }
        }
    }

    /**
     * Downloads a remote file on a background thread. onPreExecute shows a horizontal progress
     * dialog, doInBackground streams the URL into a timestamped file, and onPostExecute stores the
     * local path for the matching type and reloads the outer row. The result string is "done" or
     * "fail", and errorType records which failure occurred.
     */
    class DownloadFile extends AsyncTask<String, Void, String> {

        Context context;
        String urlDownload;
        ProgressDialog mProgressDialog; // Progress dialog box
        /**
         * Zero when onPreExecute sets the dialog maximum; later set from the response's content
         * length, which is -1 when the server does not send one.
         */
        int totalSize;
        int downloadedSize = 0;
        String errorType;
        /**
         * Mirror of downloadedSize, read in onPostExecute and the dismiss listener to judge
         * whether the whole body arrived.
         */
        int size1;
        String fileName = ""; // The file name that you are saving
        File folder = null; // The path of external storage to get the files
        String fileType = "";

        /**
         * fileType is expected to be "image", "audio" or "video"; any other value leaves fileName
         * empty, so the output File is the folder itself.
         */
        public DownloadFile(Context context, String urlDownload, String fileType) {
            this.context = context;
            this.urlDownload = urlDownload;
            this.fileType = fileType;
        }

        @SuppressLint("WrongThread")
        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setMax(totalSize);
            mProgressDialog.setMessage("Please Wait...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
            Log.v("DOWNLOAD", "Wait for downloading url : " + totalSize + urlDownload);

        }

        @SuppressLint("WrongThread")
        @Override
        protected String doInBackground(String... params) {
            URL url2;

            try {
                url2 = new URL(urlDownload);
                Log.w("DOWNLOAD", "URL TO CALL : " + url2.toString());

                HttpURLConnection c = (HttpURLConnection) url2.openConnection();
                c.setRequestMethod("GET");
                c.connect();

                // mkdir creates only the last directory level, and its result is not checked; a
                // failure surfaces as an exception when the output stream opens.
                folder = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles/");
                if (!folder.exists()) {
                    folder.mkdir();
                }

                // The millisecond timestamp makes each download a new file, for example
                // audio_<millis>.mp3, so earlier downloads are not overwritten.
                long tsLong = System.currentTimeMillis();
                if (fileType.equals("image")) {
                    fileName = "/image" + tsLong + ".png";
                } else if (fileType.equals("audio")) {
                    fileName = "/audio_" + tsLong + ".mp3";
                } else if (fileType.equals("video")) {
                    fileName = "/video_" + tsLong + ".mp4";
                }

                File input = new File(folder, fileName);
                Log.e(TAG, "--file: " + input.getAbsolutePath());
                // Both streams close when the block exits, and the finally disconnects the
                // connection even when reading throws.
                try (FileOutputStream fos = new FileOutputStream(input);
                     InputStream is = c.getInputStream()) {

                    totalSize = c.getContentLength();
                    System.out.println("--total size of the image: " + totalSize);

                    mProgressDialog.setMax(totalSize);
                    byte[] buffer = new byte[1024];
                    int len1 = 0;

                    // Copies in 1 KB chunks until read returns -1 at end of stream; progress is
                    // counted in bytes against the content length.
                    while ((len1 = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, len1);
                        downloadedSize += len1;
                        Log.w("DOWNLOAD", "progress " + downloadedSize + " / " + totalSize);
                        mProgressDialog.setProgress(downloadedSize);
                        size1 = downloadedSize;
                    }
                } finally {
                    c.disconnect();
                }
            } catch (MalformedURLException mue) {
                Log.e("DOWNLOAD", "ERROR : " + mue);
                errorType = "U";
                return "fail";
            } catch (FileNotFoundException fnfe) {
                Log.e("DOWNLOAD", "ERROR File not Found : " + fnfe);
                errorType = "F";
                return "fail";
            } catch (IOException io) {
                Log.e("DOWNLOAD", "ERROR Internet : " + io);
                errorType = "I";
                return "fail";
            }

            // Attached only after a successful copy. When the dialog is dismissed at the end of
            // onPostExecute, a byte count that differs from the content length produces a toast.
            mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (size1 != totalSize) {
                        Toast.makeText(context, "Not Downloaded Properly", Toast.LENGTH_LONG).show();
                    }
                }
            });

            return "done";
        }

        /**
         * Only logs. It takes a plain int, so it is separate from AsyncTask's varargs
         * publishProgress and never triggers onProgressUpdate.
         */
        private void publishProgress(int progress) {
            Log.v("DOWNLOAD", "PROGRESS ... " + progress);
        }

        @Override
        protected void onPostExecute(String string) {
            // Success requires "done" plus a matching byte count, or an unknown length. For
            // example, totalSize 204800 with size1 204800 passes, and totalSize -1 passes whatever
            // arrived.
            if (string.equals("done") && (totalSize < 0 || size1 == totalSize)) {
                if (fileType.equals("image")) {
                    // A fresh InstructionsData carries only the module id and the new path for the
                    // update. The row is then re-read so the outer field holds the stored local
                    // path.
                    InstructionsData instructionsData = new InstructionsData();
                    instructionsData.setModuleId(InstructionControlClass.this.instructionsData.getModuleId());
                    instructionsData.setImagePath(folder+"/"+fileName);

                    instructionsTableHelper.updateImagePath(instructionsData);

                    try {
                        InstructionControlClass.this.instructionsData = instructionsTableHelper.getModuleGeneralInstructions(moduleId);
                        if(InstructionControlClass.this.instructionsData.getImage() != null) {
                            Bitmap myBitmap = BitmapFactory.decodeFile(InstructionControlClass.this.instructionsData.getImage());
                            imgInstructionsImage.setImageBitmap(myBitmap);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if(fileType.equals("audio")) {
                    InstructionsData instructionsData = new InstructionsData();
                    instructionsData.setModuleId(InstructionControlClass.this.instructionsData.getModuleId());
                    instructionsData.setAudioPath(folder+"/"+fileName);

                    instructionsTableHelper.updateAudioPath(instructionsData);

                    try {
                        InstructionControlClass.this.instructionsData = instructionsTableHelper.getModuleGeneralInstructions(moduleId);
                        // Opening and immediately closing the stream only checks that the stored
                        // audio path can be read; a failure is printed, not reported.
                        new FileInputStream(InstructionControlClass.this.instructionsData.getAudioPath()).close();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else if(fileType.equals("video")) {
                    InstructionsData instructionsData = new InstructionsData();
                    instructionsData.setModuleId(InstructionControlClass.this.instructionsData.getModuleId());
                    instructionsData.setVideoPath(folder+"/"+fileName);
                    instructionsTableHelper.updateVideoPath(instructionsData);

                    InstructionControlClass.this.instructionsData = instructionsTableHelper.getModuleGeneralInstructions(moduleId);
                    // Opens the saved video in an external viewer, with a toast when no app can
                    // handle it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri data = Uri.parse(InstructionControlClass.this.instructionsData.getVideoPath());
                    intent.setType("video/*");
                    intent.setData(data);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e){
                        Toast.makeText(context, "No supported Application Found For This Video Type!", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (string.equals("fail")) {
                // Maps the error codes to messages: "I" for network IO errors, "U" for a malformed
                // URL, "F" for a missing file or resource.
                if (errorType.equals("I")) {
                    Toast.makeText(context, "Internet Connection Error", Toast.LENGTH_LONG).show();
                } else if (errorType.equals("U")) {
                    Toast.makeText(context, "Sorry, attach file Failed, Try Again", Toast.LENGTH_LONG).show();
                } else if (errorType.equals("F")) {
                    Toast.makeText(context, "Sorry, File Not Found", Toast.LENGTH_LONG).show();
                }
            }  else if (size1 != totalSize) {
                Toast.makeText(context, "Not attached Properly, try again", Toast.LENGTH_LONG).show();
            }
            // Runs on every outcome so the dialog never stays open, and it fires the dismiss
            // listener when a successful copy attached one.
            mProgressDialog.dismiss();
        }
    }
}
