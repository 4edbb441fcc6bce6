/*
 * Launches the camera or a gallery picker from an Activity and turns the result into a compressed
 * bitmap delivered as Base64, raw bytes and a file path. takePhoto stores the target URI and path
 * in fields that resultPhoto later reads, so the capture result must reach the same instance.
 * resultPhoto, fed from onActivityResult, dispatches on the two private request codes and delivers
 * nothing unless the result code is RESULT_OK.
 */
package com.dorvenia.customclasses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class ObeeCamera {
    private static final String TAG = ObeeCamera.class.getSimpleName();

    /**
     * resultPhoto uses these codes to tell a capture result from a pick result; any other request
     * code is ignored.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 244;
    private static final int REQUEST_IMAGE_SELECT = 344;

    private String directoryName = "oBeeImages";
    /**
     * Set by takePhoto; resultPhoto skips a capture result while this is still null.
     */
    private Uri outputFileUri;
    private String outputFilePath = "";
    /**
     * Must match a FileProvider authority declared in the app, or getUriForFile fails on API 24
     * and later.
     */
    private String authority = "";
    private String imagePath = "";

    private Context context;

    /**
     * onImageCompressed gets the same compressed bitmap as Base64 text and as bytes, plus the file
     * path it came from.
     */
    public interface ImageCaptureListener {
        void onImageCompressed(String compressedImageBase64, byte[] bytes, String imagePath);

        void onError();
    }

    public ObeeCamera(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    public ObeeCamera(Context context, String authority, String directoryName) {
        this.context = context;
        this.directoryName = directoryName;
        this.authority = authority;
    }

    /**
     * The context must be an Activity, since the intent is started through it; a null or empty
     * name throws, but only after permissions pass.
     */
    public void takePhoto(String fileName) {

        if (CustomMethods.checkImagesModulePermissions(context)) {

            if (fileName == null || fileName.isEmpty()) {
                throw new RuntimeException("Image name is null");
            }

            // Images go into a folder under the external storage root, created on first use; a
            // failed mkdirs is only logged.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + directoryName);

            if (!file.exists()) {
                boolean status = file.mkdirs();
                Log.d(TAG, "Directory doesn't exist. Creation result: " + status);
            }

            file = new File(file, fileName);

            // From API 24 the camera app gets a FileProvider content URI, since sharing a file URI
            // across apps throws there; older versions use a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                Uri photoURI = FileProvider.getUriForFile(context, authority, file);
                outputFileUri = photoURI;
                outputFilePath = file.getAbsolutePath();
                Log.d(TAG, "Photo URI: " + photoURI);
            } else {
                Uri photoURI = Uri.fromFile(file);
                outputFileUri = photoURI;
                outputFilePath = file.getAbsolutePath();
                Log.d(TAG, "Photo URI: " + photoURI);
            }

            Log.d(TAG, "Output URI: " + outputFileUri);
            Log.d(TAG, "Output Path: " + outputFilePath);

            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

            if (context != null && takePictureIntent.resolveActivity(context.getPackageManager()) != null) {

                ((Activity) context).startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            } else {
                Toast.makeText(context, "Unable to capture photo!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Permission denied!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a chooser for any image type; as with takePhoto, the context must be an Activity.
     */
    public void selectPhoto() {

        if (CustomMethods.checkImagesModulePermissions(context)) {

            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);

            if (context != null && i.resolveActivity(context.getPackageManager()) != null) {

                ((Activity) context).startActivityForResult(Intent.createChooser(i, "Select Screenshot"), REQUEST_IMAGE_SELECT);
            } else {
                Toast.makeText(context, "Unable to select photo!", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "Permission denied!", Toast.LENGTH_SHORT).show();
        }
    }

    public void resultPhoto(int requestCode, int resultCode, Intent data, ImageCaptureListener imageCaptureListener) {

        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_IMAGE_CAPTURE) {

                // The camera wrote to the file chosen in takePhoto, so the intent data isn't read
                // here.
                if (outputFileUri != null) {
                    try {
                        Log.d(TAG, "Output file uri: " + outputFileUri);

                        Bitmap compressedBitmap = CustomMethods.compressBitmap(context, outputFilePath);

                        String compressedImageBase64 = ImageBinaryConvertor.getBase64StringFromBitmap(compressedBitmap);
                        byte[] imageByte = ImageBinaryConvertor.getByteArrayFromBitmap(compressedBitmap);

                        imageCaptureListener.onImageCompressed(compressedImageBase64, imageByte, outputFilePath);
                    } catch (Exception | OutOfMemoryError e) {
                        imageCaptureListener.onError();
                    }
                }

            } else if (requestCode == REQUEST_IMAGE_SELECT) {

                if (data != null) {

                    try {
                        // The picked URI becomes a File through FileUtil.from; a null File is
                        // reported as an error, otherwise its path replaces outputFilePath.
                        File file = FileUtil.from(context, data.getData());

                        if (file != null) {
                            outputFilePath = file.getPath();
                            Bitmap compressedBitmap = CustomMethods.compressBitmap(context, outputFilePath);

                            String compressedImageBase64 = ImageBinaryConvertor.getBase64StringFromBitmap(compressedBitmap);
                            byte[] imageByte = ImageBinaryConvertor.getByteArrayFromBitmap(compressedBitmap);

                            imageCaptureListener.onImageCompressed(compressedImageBase64, imageByte, outputFilePath);
                        } else {
                            imageCaptureListener.onError();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        imageCaptureListener.onError();
                    } catch (OutOfMemoryError oe) {
                        imageCaptureListener.onError();
                    }
                } else {
                    imageCaptureListener.onError();
                }
            }
        }
    }
}
