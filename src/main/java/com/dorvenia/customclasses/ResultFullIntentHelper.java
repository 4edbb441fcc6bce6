/*
 * Launches camera, gallery, video and audio pickers from the wrapped Activity and turns returned
 * images into compressed bitmaps written back to disk. The picture dispatchers record user, module
 * and module name in fields, and dispatchTakePictureIntent also fixes imagePath and outputFileUri,
 * which dispatchCaptureIntentCallBack later reads; the capture callback therefore yields a bitmap
 * only after a capture was dispatched on the same instance. The gallery callback instead resolves
 * the returned Uri to a file and resets imagePath and imgName, which getImagePath and getImageName
 * then report. Video and audio dispatchers start activities with caller-chosen request codes and
 * keep no state.
 */
package com.dorvenia.customclasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.dorvenia.psaudit.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class ResultFullIntentHelper {
    int moduleId;
    int userId;
    Context context;
    Uri outputFileUri;
    String imgName = "";
    String moduleName = "";
    String videoName;
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    String imagePath;

    /**
     * The Activity is kept as a Context and cast back to Activity each time an intent is started
     * for a result.
     */
    public ResultFullIntentHelper(Activity c) {
        this.context = c;
    }

    public void dispatchTakePictureIntent(int userId, int moduleId, String moduleName) {
        this.userId = userId;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        // Example: moduleName "audit", userId 7, moduleId 3 gives "audit7_3_" followed by the
        // current milliseconds, so repeated captures get distinct names.
        imgName = moduleName + userId + "_" + moduleId + "_" + System.currentTimeMillis();

        // mkdir creates only the last level of this path, directly under the external storage
        // root.
        File capturedFolder = new File(Environment.getExternalStorageDirectory() +
                "/DorveNiaFiles");
        if (!capturedFolder.exists()) {
            capturedFolder.mkdir();
        }
        File file = new File(capturedFolder, imgName);
        if (Build.VERSION.SDK_INT >= 24) {
            outputFileUri = FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authority)
                    , file);
            imagePath = file.getAbsolutePath();
        } else {
            outputFileUri = Uri.fromFile(file);
            imagePath = file.getAbsolutePath();
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // resolveActivity returns null when no app handles image capture, and then nothing is
        // launched, though the fields above are already set.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
        Log.d("choose picture dialog", "--outputfile uri..." + outputFileUri);
    }

    /**
     * Compresses the photo the camera wrote to imagePath through CustomMethods and overwrites the
     * same file with it as PNG (PNG ignores the quality value). Returns null when this instance
     * has no capture Uri set.
     */
    public Bitmap dispatchCaptureIntentCallBack(int requestCode, int resultCode, Intent intent) {
        Bitmap bitmap = null;
        if (outputFileUri != null) {
            long currentTime = System.currentTimeMillis();
            Log.e("TAG", "--output file uri: " + outputFileUri);

            bitmap = CustomMethods.getZeloryCompressBitmap(context, imagePath);
            try {
                File file = new File(imagePath);
                // Writing back to the same path means imagePath still names the file, now holding
                // the compressed image; a write error is only printed and the bitmap is still
                // returned.
                OutputStream fOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                fOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        return bitmap;
    }

    /**
     * Turns the picked Uri into a File through FileUtil.from, repoints imagePath at it and builds
     * imgName with a "complain" prefix and the user id from LocalStoragePreferences rather than
     * the userId field, then compresses and rewrites it like the capture callback. Returns null
     * when the file is null or anything fails.
     */
    public Bitmap dispatchGalleryIntentCallBack(int requestCode, int resultCode, Intent intent) {
        try {
            File file = FileUtil.from(context, intent.getData());
            if (file != null) {
                imagePath = file.getPath();
                imgName = "complain" + LocalStoragePreferences.getInstance(context).getUserId() + "_" + moduleId + "_" + System.currentTimeMillis();
                Bitmap bitmap = CustomMethods.compressBitmap(context, imagePath);
                try {
                    File file1 = new File(imagePath);
                    OutputStream fOutputStream = new BufferedOutputStream(new FileOutputStream(file1));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                    fOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }


    public String getImagePath() {
        return imagePath;
    }

    public String getImageName() {
        return imgName;
    }

    /**
     * Asks the content resolver for the Uri's row; with no cursor it falls back to the Uri's own
     * path, and with no row or a missing column it returns null.
     */
    public String getRealPathFromURI(Uri contentUri) {

        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            try {
                return contentUri.getPath();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            boolean hasRow = cursor.moveToFirst();
            int idx;
            // From API 24 (N) the DISPLAY_NAME column is read, which holds a file name rather than
            // a full path; earlier versions read the DATA column.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            } else {
                idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            }
            String result = hasRow && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
            return result;
        }
        return null;
    }

    /**
     * Stores user and module like the camera path but sets no output file; cameraFlag is the
     * request code the caller's onActivityResult receives.
     */
    public void dispatchChoosePictureIntent(int userId, int moduleId, String moduleName, int cameraFlag) {
        this.userId = userId;
        this.moduleId = moduleId;
        this.moduleName = moduleName;

        Intent intent = new Intent(Intent.ACTION_PICK);

        intent.setType("image/*");
        ((Activity) context).startActivityForResult(intent, cameraFlag);
    }

    public void dispatchTakeVideoIntent(int videoFlag, Uri outputFileUri) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Caps recording at 10 seconds, quality 0 (the low setting) and a size limit in bytes; the
        // output Uri comes from the parameter, not the field of the same name.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 5491520L);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            ((Activity) context).startActivityForResult(intent, videoFlag);
        }
    }

    public void dispatchChooseVideoIntent(int videoFlag) {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) context).startActivityForResult(intent, videoFlag);
    }


    public void dispatchChooseAudioIntent(int audioFlag) {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) context).startActivityForResult(intent, audioFlag);
    }

}
