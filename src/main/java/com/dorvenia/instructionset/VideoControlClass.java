/*
 * Supplies the button that opens an instruction's video, downloading the video first when no local
 * copy is recorded. returnVideoView wires the button. If the image field holds a path, that file
 * is offered to an external player through the app's FileProvider. Otherwise the video URL is
 * fetched into the media folder on external storage, and the local path is written to both the
 * held InstructionsData image field and the database, so the next press plays it. A ProgressDialog
 * created in the constructor shows download progress.
 */
package com.dorvenia.instructionset;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class VideoControlClass {

    Context context;
    InstructionsData instructionsData;

    ProgressDialog dialog;
    Button btnPlayAudio;
    private InstructionsTableHelper instructionsTableHelper;


    /**
     * Unlike the audio control, no media player is kept; playback is left to whichever app handles
     * the view intent.
     */
    public VideoControlClass(Context context, InstructionsData instructionsData) {
        this.context = context;
        this.instructionsData = instructionsData;
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    /**
     * Must be called before any download, since it creates the table helper that onSuccess uses.
     * The returned view has no parent.
     */
    public View returnVideoView() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.inst_video, null, false);


        btnPlayAudio = (Button) view.findViewById(R.id.btnInstructionsVideo);
        instructionsTableHelper =  new InstructionsTableHelper(context);

        btnPlayAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A non-empty image field is taken as the path of an already downloaded video. A
                // null or empty field sends the press to the download branch.
                if (instructionsData.getImage() != null && !instructionsData.getImage().isEmpty()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);

                        // the downloaded file is handed to the player through the app's FileProvider
                        Uri videoUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority),
                                new File(instructionsData.getImage()));
                        // Lets the receiving player read the content URI without needing access to
                        // the file path itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        Log.i("====", "instructionsData.getVideoPath(): "+instructionsData.getVideoPath());

                        intent.setDataAndType(videoUri, "video/*");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(context, "No supported Application Found For This Video Type!", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    final String fileName = instructionsData.getVideoPath().
                            substring(instructionsData.getVideoPath().lastIndexOf('/') + 1);

                    if (CustomMethods.isNetworkAvailable(context)) {
                        // The name joins the instruction id and the module id, so downloading the
                        // same instruction again writes to the same file name.
                        downloadFile(instructionsData.getVideoPath(), instructionsData.getInstructionIdd()+ "_" + instructionsData.getModuleId() + "_video.mp4");
                        Log.i("====", "instructionsData.getVideoPath(): "+instructionsData.getVideoPath());

                    } else {
                        showCustomAlertDialog("Alert", "You need to internet connection to download this file.", "Ok");
                    }
                }

            }
        });


        return view;

    }


    public void downloadFile(String Urlpath, final String fileName) {
        dialog.show();
        // Same media folder as the audio control; mkdir creates only the last level.
        final File folder = new File(Environment.getExternalStorageDirectory() + "/" + "DorveNiaMediaFiles" + "/");
        if (!folder.exists())
            folder.mkdir();

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(Urlpath, new FileAsyncHttpResponseHandler(context){

            @Override
            public void onSuccess(int statusCode, Header[] headers, File output) {
                // Unlike the audio download, only existence is checked here. copyFile2 deletes a
                // partial copy on failure, so a failed copy ends here with the dialog closed and
                // the stored path unchanged.
                final File fileOutput = new File(folder, fileName);
                copyFile2(output, fileOutput);
                if (!fileOutput.exists()) {
                    dialog.dismiss();
                    return;
                }

                // The new local path goes into the image field of two objects. One is a fresh
                // object carrying the module id, passed to updateVideoPath; the other is the held
                // instance, which turns the next press into playback.
                InstructionsData instructionsData  = new InstructionsData();
                instructionsData.setModuleId(VideoControlClass.this.instructionsData.getModuleId());
                instructionsData.setImage(fileOutput.getAbsolutePath());

                VideoControlClass.this.instructionsData.setImage(fileOutput.getAbsolutePath());

                instructionsTableHelper.updateVideoPath(instructionsData);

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
     * Copies the whole downloaded file with a channel transfer, closing the destination and then
     * the source. On any exception the output is deleted, so the caller's existence check treats
     * the download as failed. I/O errors show a message, and other errors go to the error log. The
     * ".mp4" appears only in the log text.
     */
    private void copyFile2(File input, File fileOutput) {
        try {
            Log.i("===", "copyFile2: input:  "+ input.toString());
            Log.i("===", "copyFile2: fileOutput:  "+ fileOutput.toString()+".mp4");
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
            fileOutput.delete();
            Toast.makeText(context, "Error in file", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            fileOutput.delete();
            CustomMethods.errorLog(e, "copyDBToSDCard", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
        }
    }

    /**
     * Builds a cancelable alert with a transparent window, the custom dialog animation and a
     * single button that dismisses it.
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
