/*
 * Lets the user photograph a configured number of image slots for one module of a store visit,
 * shown as a grid labelled by category. onCreate loads the module configuration and builds the
 * per-slot category list (catName); onResume turns that list into grid cells and re-reads saved
 * images every time the screen returns. Tapping a cell stores the slot position and any existing
 * image identifiers in fields, then launches the camera to write into outputFileUri.
 * onActivityResult reads those same fields to recompress the photo, queue it for upload and save
 * its image row, so they must hold between the tap and the camera result.
 */
package com.dorvenia.psaudit;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.adapters.ImageAdapter;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.FileUtil;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.ImageIssueException;
import com.dorvenia.customclasses.InstructionControlClass;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.CategoriesTableHelper;
import com.dorvenia.databases.ImagesTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.ModuleItemsTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.ImageLayoutBean;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.DBCategoryData;
import com.dorvenia.dataclasses.db.ImagesBean;
import com.dorvenia.dataclasses.db.ModuleItemsBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.instructionset.InstructionManagment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ImagesActivity extends AppCompatActivity {


    /**
     * Used by onResume to reload the images already saved for this store and module.
     */
    private ImagesTableHelper imagesTableHelper;
    /**
     * onActivityResult compares requestCode against the literal 1, so this value and that check
     * must stay equal.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;

    GridView gv;
    int moduleId;
    String visitId;

    ImageAdapter imgAdp;

    LinearLayout inst_cont;

    ArrayList<ImagesBean> alImagesList;
    ArrayList<ImageLayoutBean> imageList;


    /**
     * Rows reloaded on every resume; a non-empty list is what marks the module complete in the
     * visit flags.
     */
    ArrayList<ImagesBean> capturedImagesList;
    /**
     * One entry per grid slot, indexed by slot position; entries hold either looked-up categories
     * or a "General" placeholder with id -1.
     */
    ArrayList<DBCategoryData> catName;

    private ModuleItemsTableHelper moduleItemsTableHelper;
    private ModuleItemsBean moduleItemsBean;

    LocalStoragePreferences lsp;


    private VisitFlagsTableHelper visitFlagsTableHelper;
    private VisitFlagsBean visitFlagsBean;
    private StoreData storeData;

    private static final String TAG = "ImagesActivity";
    /**
     * Position of the tapped grid cell; stays -1 until a cell is tapped and is used as the index
     * into catName when the photo is saved.
     */
    int imageIndex = -1;
    /**
     * Empty means the slot has no saved image yet, so a new name is built when saving; reset to
     * empty after each successful save.
     */
    String imageName = "";
    /**
     * Upload-table id of the slot's existing image; 0 means a new upload row id is taken as the
     * foreign key instead; reset to 0 after a successful save.
     */
    int imageFKey = 0;
    /**
     * Existing image row id for the tapped slot, or -1 for a new image; reset to -1 after a
     * successful save.
     */
    int imageId = -1;
    /**
     * Set when the camera is launched and read back in onActivityResult, since the camera returns
     * no file location of its own.
     */
    Uri outputFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images);

        ButterKnife.bind(this);

        visitId = getIntent().getStringExtra("visitId");
        moduleId = getIntent().getIntExtra("ModuleId", 0);
        Log.i("ModuleId", "onCreate: " + moduleId);
        // The store data arrives as JSON; its composite id keys both the image reload and the
        // visit-flag row in onResume.
        storeData = new Gson().fromJson(getIntent().getStringExtra("shopData"), StoreData.class);
        // A screen recreated while the camera is open gets back the slot and file location that
        // onActivityResult reads.
        if (savedInstanceState != null) {
            outputFileUri = savedInstanceState.getParcelable("outputFileUri");
            imageIndex = savedInstanceState.getInt("imageIndex");
            imageId = savedInstanceState.getInt("imageId");
            imageName = savedInstanceState.getString("imageName");
            imageFKey = savedInstanceState.getInt("imageFKey");
        }

        // Checking All Permissions.
        CustomMethods.checkImagesModulePermissions(this);

        //  Initialising ImagesTableHelper........
        imagesTableHelper = new ImagesTableHelper(ImagesActivity.this);
        visitFlagsBean = new VisitFlagsBean();
        visitFlagsTableHelper = new VisitFlagsTableHelper(ImagesActivity.this);
        moduleItemsTableHelper = new ModuleItemsTableHelper(ImagesActivity.this);

        Log.i(TAG, "---- CommonConstants.ModuleId" + moduleId);
        // A null result means the module has no configuration; the error dialog then sends the
        // user back and none of the grid setup below runs.
        moduleItemsBean = moduleItemsTableHelper.getModulesItems(moduleId);

        if (moduleItemsBean == null) {
            final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
            customAlertDialog.setTitle("Error");
            customAlertDialog.setCancelable(true);
            customAlertDialog.setCanceledOnTouchOutside(true);
            customAlertDialog.setMessage("This module is not configured correctly pleae contact your supervisor");
            customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
            customAlertDialog.setActionButton("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customAlertDialog.dismiss();
                    ImagesActivity.this.onBackPressed();
                }
            });
            customAlertDialog.show();

        } else {
            // lsp is only set on this branch; dispatchTakePictureIntent and onActivityResult rely
            // on it for the user id in file names.
            lsp = LocalStoragePreferences.getInstance(this);
            imageList = new ArrayList<>();
            InstructionManagment inst_Mng = new InstructionManagment(ImagesActivity.this);
            inst_cont.addView(inst_Mng.getGeneratedView(moduleId, 0));


            Toolbar tb_act_questionCategories = (Toolbar) findViewById(R.id.tb_act_questionCategories);
            setSupportActionBar(tb_act_questionCategories);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
            }
            catName = new ArrayList<DBCategoryData>();
            // Category ids come as a comma-separated string, with the literal text "null" treated
            // like a missing value; for "4,7" two lookups run and catName gets two entries in that
            // order.
            if (moduleItemsBean.getCategoryImages() != null && !moduleItemsBean.getCategoryImages().equalsIgnoreCase("null")) {
                String catId = moduleItemsBean.getCategoryImages();
                String[] allId = catId.split(",");
                if (allId.length > 0) {
                    for (String each : allId) {
                        DBCategoryData catBean = new CategoriesTableHelper(this).getCategoryNamesById(each);
                        catName.add(catBean);
                    }
                }

            } else {
                // Without categories, one "General" placeholder is added per configured image
                // count, so every slot index has an entry.
                for (int index = 0; index < moduleItemsBean.getCountImage(); index++) {
                    catName.add(new DBCategoryData(-1, "General"));
                }
            }


            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The camera is only started when the permission check passes; otherwise the
                    // tap does nothing here.
                    if (CustomMethods.checkImagesModulePermissions(ImagesActivity.this)) {
                        imageIndex = position;
                        // Looks up an image already saved at this position so that a retake
                        // carries over its row id, name and upload key instead of creating new
                        // ones; an empty slot clears them.
                        ImagesBean imagesBean = new ImagesTableHelper(ImagesActivity.this).getImageByPosition(visitId, moduleId, position);
                        if (imagesBean != null) {
                            imageId = imagesBean.getImageId();
                            imageName = imagesBean.getImagePath();
                            imageFKey = new ImagesToUploadTableHelper(ImagesActivity.this).getImageIdByName(imageName);
                        } else {
                            imageId = -1;
                            imageName = "";
                            imageFKey = 0;
                        }

                        dispatchTakePictureIntent();

                    }
                }
            });

        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outputFileUri", outputFileUri);
        outState.putInt("imageIndex", imageIndex);
        outState.putInt("imageId", imageId);
        outState.putString("imageName", imageName);
        outState.putInt("imageFKey", imageFKey);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a name from the user id, module id and current milliseconds, e.g. user 12 and module
     * 5 give "images_module12_5_<millis>" with no extension, creating the folder on first use.
     */
    private void dispatchTakePictureIntent() {
        //start camera intent

        String fileName = "images_module" + lsp.getUserId() + "_" + moduleId + "_" + (System.currentTimeMillis());
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }

        File file = new File(storageDir, fileName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            outputFileUri = FileProvider.getUriForFile(ImagesActivity.this, getString(R.string.file_provider_authority), file);
        } else {
            outputFileUri = Uri.fromFile(file);
        }


        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        // The camera is only launched if some app can handle the capture intent; outputFileUri is
        // still set either way.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
        Log.d("choose picture dialog", "--outputfile uri..." + outputFileUri);

    }

    private File createImageFile(String fileName) throws IOException {
        File storageDir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File imagePath = File.createTempFile(
                fileName,   /* prefix */
                ".png",     /* suffix */
                storageDir  /* directory */
        );
        return imagePath;
    }


    /**
     * With no cursor the URI's own path is returned; otherwise the first row is read, taking the
     * display name column from Android 7 on and the data column before, so on newer devices the
     * result is a file name rather than a full path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        ContentResolver cr = getContentResolver();
        Cursor cursor = cr.query(contentUri, null, null, null, null);
        if (cursor == null) {
            String filePath = null;
            try {
                filePath = contentUri.getPath();

            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            return filePath;
        } else {
            cursor.moveToFirst();
            String path = "";
            int displayIndex;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                displayIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            else
                displayIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(displayIndex);
            cursor.close();
            return path;
        }
    }


    /**
     * Only successful results for the capture request are handled, and any exception below is
     * caught and only printed, so a failed save leaves the grid unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 1) {
                    if (outputFileUri != null) {
                        long time = System.currentTimeMillis();
                        Log.e(TAG, "--output file uri: " + outputFileUri);
                        // The camera output is resolved to a local path; that same file is
                        // overwritten below and later hashed.
                        String filePath = FileUtil.from(ImagesActivity.this, outputFileUri).getPath();
                        File storageDir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
                        if (!storageDir.exists()) {
                            storageDir.mkdir();
                        }

                        // The compressed bitmap replaces the camera file's contents as PNG
                        // (lossless, so the quality value has no effect), which means the MD5
                        // below is taken over the recompressed file.
                        Bitmap bm = CustomMethods.getZeloryCompressBitmap(this, filePath);
                        try {
                            File opuuu = new File(filePath);
                            OutputStream fOut = new BufferedOutputStream(new FileOutputStream(opuuu));
                            bm.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                            fOut.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        ImagesBean bean = new ImagesBean();
                        try {
                            String base64String = ImageBinaryConvertor.getBase64StringFromBitmap(bm);
                            // An empty name means the tapped slot had no saved image, so a fresh
                            // name following the camera file pattern is built.
                            if (imageName.isEmpty()) {
                                imageName = "images_module" + lsp.getUserId() + "_" + moduleId + "_" + (System.currentTimeMillis());
                            }
                            Log.i(TAG, "Image Id Found: ");
                            bean.setImageId(imageId);
                            bean.setImagePath(imageName);
                            bean.setModuleId(moduleId);
                            bean.setVisitId(visitId);
                            bean.setIsSyncUp(0);
                            // Takes the category of the tapped slot; this relies on imageIndex
                            // having been set by a grid tap before the camera was started.
                            bean.setCategoryId(imageIndex < catName.size() ? catName.get(imageIndex).getCategoryId() : -1);
                            bean.setImagePosition(imageIndex);
                            Log.i(TAG, "onActivityResult: " + bean.toString());

                            try {
                                // For a new slot the id returned by the new upload row becomes the
                                // image's foreign key; for a retake an upload row is still added
                                // but the previous key is kept.
                                if (imageFKey == 0) {
                                    ImagesToUploadTableHelper imagesToUploadTableHelper = new ImagesToUploadTableHelper(this);
                                    long iid = imagesToUploadTableHelper.addRecord(new ImageToUploadBean(imageName, base64String,
                                            "module_type/images", 0, CustomMethods.getMd5OfFile(filePath), visitId, moduleId));
                                    bean.setImageFId((int) iid);
                                } else {
                                    new ImagesToUploadTableHelper(this).addRecord(new ImageToUploadBean(imageName, base64String,
                                            "module_type/images", 0, CustomMethods.getMd5OfFile(filePath), visitId, moduleId));
                                    bean.setImageFId(imageFKey);
                                }
                                ImagesTableHelper dbImages = new ImagesTableHelper(this);
                                dbImages.insertImage(bean);
                                // Clearing name, id and upload key makes the next tap on an empty
                                // slot start as a new image.
                                imageName = "";
                                imageId = -1;
                                imageFKey = 0;

                            } catch (ImageIssueException e) {
                                Log.i(TAG, "ImageIssueException occured...");
                                e.printStackTrace();
                                showCustomAlertDialog("Error", e.getMessage(), "Ok");
                            }
                        } catch (UnsupportedEncodingException encodingException) {
                            encodingException.printStackTrace();
                        }

                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops any instruction audio still playing when the screen loses focus.
        InstructionControlClass.pauseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (moduleItemsBean != null) {
            // A count of zero or less means the module has no slots, so only a warning is shown
            // and no grid is built.
            if (moduleItemsBean.getCountImage() <= 0) {
                showCustomAlertDialog("Alert", "This module is not configured correctly please contact your supervisor", "Ok");
            } else {
                capturedImagesList = imagesTableHelper.getAllImages(storeData.getCompositId(), moduleId);

                Log.i(TAG, "---- moduleItemsBean.getCategoryImages() : " + moduleItemsBean.getCategoryImages());
                // The constructor argument is only a capacity; the list starts empty, which is why
                // its logged size is 0.
                imageList = new ArrayList<>(moduleItemsBean.getCountImage());

                Log.e(TAG, "--moduleItemsBean.getCountImage() :" + moduleItemsBean.getCountImage());
                Log.e(TAG, "--imageList size :" + imageList.size());
                Log.i(TAG, "--catName: " + catName.size());
                // Slots beyond the category list get "Default"; for example a count of 3 with
                // categories A and B yields A, B, Default.
                for (int index = 0; index < moduleItemsBean.getCountImage(); index++) {
                    if (catName.size() > index) {
                        imageList.add(index, new ImageLayoutBean(index, catName.get(index).getCategoryName(), "", 0));
                    } else {
                        imageList.add(index, new ImageLayoutBean(index, "Default", "", 0));
                    }
                }
                Log.i(TAG, "Images List" + imageList);
                Log.i(TAG, "ModuleId" + moduleId);
                Log.i(TAG, "Visit Id" + visitId);

                // The adapter is rebuilt on every resume so photos saved in onActivityResult
                // appear once the camera closes.
                imgAdp = new ImageAdapter(this, imageList, visitId, moduleId);
                gv.setAdapter(imgAdp);

                // At least one saved image is enough to store a completed flag (component type 1)
                // for this module under the store's composite id.
                if (capturedImagesList.size() > 0) {
                    Log.e(TAG, "onResume: capturedImageCount == totalImageCount");
                    visitFlagsBean.setModuleId(moduleId);
                    visitFlagsBean.setVisitId(storeData.getCompositId());
                    visitFlagsBean.setIsComplete(1);

                    visitFlagsBean.setComponentType(1);
                    visitFlagsTableHelper.insert(visitFlagsBean);
                }


            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // Only the first grant result is checked; on success the activity is recreated so
                // onCreate runs again with the permission in place.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ImagesActivity.this.recreate();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows a one-button dialog that the button, back or an outside touch all dismiss.
     */
    public void showCustomAlertDialog(String header, String msg, String topButtonName) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setTitle(header);
        customAlertDialog.setCancelable(true);
        customAlertDialog.setCanceledOnTouchOutside(true);
        customAlertDialog.setMessage(msg);
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        customAlertDialog.setActionButton(topButtonName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }

    /**
     * Same layout as showCustomAlertDialog, but back and outside touches are ignored, so only the
     * button closes it.
     */
    public void showImageFailedDialog(String header, String msg, String topButtonName) {
        final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
        customAlertDialog.setTitle(header);
        customAlertDialog.setCancelable(false);
        customAlertDialog.setCanceledOnTouchOutside(false);
        customAlertDialog.setMessage(msg);
        customAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customAlertDialog.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        customAlertDialog.setActionButton(topButtonName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customAlertDialog.dismiss();
            }
        });
        customAlertDialog.show();
    }
}
