/*
 * Shows one module's proposition questions for a store visit, grouped by category, and records
 * picture answers. onCreate reads the module id, visit id, gallery flag and Gson-encoded store
 * from the launching intent. load then reads categories and their items from the local tables,
 * puts each item's saved answer on it, and hands the list to PropositionRecyclerAdapter. When a
 * row calls takePicture, the row and its ids are kept in fields and the camera or gallery is
 * opened. onActivityResult uses those fields to queue a Base64 copy of the image for upload and to
 * store the image name as that item's answer. The pending fields are kept across recreation
 * through onSaveInstanceState.
 */
package com.dorvenia.psaudit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvenia.adapters.PropositionRecyclerAdapter;
import com.dorvenia.adapters.PropositionRecyleAdapterNEW;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.FileUtil;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.InstructionControlClass;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.CategoriesTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.PropositionItemTableHelper;
import com.dorvenia.databases.PropositionTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.PropositionData;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.DBCategoryData;
import com.dorvenia.dataclasses.db.ModulePropositionItemsBean;
import com.dorvenia.dataclasses.db.VisitFlagsBean;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.psaudit.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Implements the adapter's CameraImageCallbacks so that list rows can pass picture requests back
 * to this screen through takePicture.
 */
public class PropositionActivity extends BaseActivity implements PropositionRecyclerAdapter.CameraImageCallbacks {

    private static final String TAG = "PropositionActivity";
    /**
     * onActivityResult uses these request codes to tell a camera result (1) from a gallery pick
     * (2).
     */
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_IMAGE_GET = 2;
    RecyclerView propositionRecycler;
    /**
     * Set to this activity in onCreate and passed to every adapter built here.
     */
    PropositionRecyclerAdapter.CameraImageCallbacks cameraImageCallbacks;
    PropositionRecyclerAdapter propositionRecyclerAdapter;
    private StoreData storeData;
    /**
     * Category filter from the intent; it is passed with the store's channel id to
     * CategoriesTableHelper.
     */
    String PROCategories;
    int moduleId;
    /**
     * Above zero, takePicture shows a camera-or-gallery dialog. Zero, including a missing extra,
     * goes straight to the camera.
     */
    int isGalleryAccess;
    /**
     * Visit id from the intent, read by onBackPressed for the mandatory-answer check. Flag rows
     * take the visit id from storeData instead.
     */
    String visitId;
    private VisitFlagsBean visitFlagsBean;
    private VisitFlagsTableHelper visitFlagsTableHelper;
    private PropositionRecyleAdapterNEW propositionRecyclerAdapterNew;
    private ImageView imageView;
    /**
     * One PropositionData per category; after load each one carries its list of items.
     */
    private ArrayList<PropositionData> list;
    PropositionTableHelper propositionTableHelper;
    /**
     * Scratch key for the saved-answer lookups in load.
     */
    PropositionData data;
    /**
     * Row whose picture is pending. takePicture sets it and onActivityResult saves it with the
     * image name as the answer.
     */
    PropositionData dataImage;
    PropositionItemTableHelper propositionItemTableHelper;
    String answer;
    private RecyclerView recyclerView;
    private String imageString;
    /**
     * Output file given to the camera. The camera branch of onActivityResult does nothing while it
     * is null.
     */
    private Uri outputFileUri;
    /**
     * Copied from takePicture's arguments. The module id is kept as a String and passed through
     * Integer.parseInt when the upload row is built.
     */
    String selectedImageVisitId;
    String selectedImageModuleId;
    int selectedImagePropId;
    String selectedImageStoreId;
    /**
     * Name built when the camera or gallery is opened. If imageName is blank at result time,
     * imageName takes this value; otherwise this is overwritten with imageName.
     */
    String imgName;
    /**
     * Name passed in by the row; it starts as "" so the trim check in onActivityResult works
     * before any row has set it.
     */
    String imageName="";
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proposition);
        // Must run before load, because load uses propositionRecycler, which is only set by the
        // binding.
        ButterKnife.bind(this);
        cameraImageCallbacks = this;
        // The result arrives in onRequestPermissionsResult, which recreates the screen on a grant.
        CustomMethods.checkImagesModulePermissions(PropositionActivity.this);
        PROCategories = getIntent().getStringExtra("PROCategories");
        moduleId = getIntent().getIntExtra("ModuleId", 0);
        isGalleryAccess = getIntent().getIntExtra("isGalleryAccess", 0);
        visitId = getIntent().getStringExtra("visitId");
        // load and setVisit both dereference storeData, so a missing "shopData" extra fails there.
        storeData = (new Gson().fromJson(getIntent().getStringExtra("shopData"), StoreData.class));
        // a screen recreated while the camera or gallery is open gets back what onActivityResult reads
        if (savedInstanceState != null) {
            outputFileUri = savedInstanceState.getParcelable("outputFileUri");
            imgName = savedInstanceState.getString("imgName");
            imageName = savedInstanceState.getString("imageName");
            selectedImageVisitId = savedInstanceState.getString("selectedImageVisitId");
            selectedImageModuleId = savedInstanceState.getString("selectedImageModuleId");
            selectedImagePropId = savedInstanceState.getInt("selectedImagePropId");
            dataImage = new Gson().fromJson(savedInstanceState.getString("dataImage"), PropositionData.class);
        }
        LinearLayout linearLayout = findViewById(R.id.inst_cont);
        // Adds the instruction view for this module, using the helper's second argument as 0,
        // above the list.
        InstructionManagment inst = new InstructionManagment(this);
        linearLayout.addView(inst.getGeneratedView(moduleId, 0));
        Toolbar toolbar = findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The toolbar title is the "moduleName" extra.
            getSupportActionBar().setTitle((getIntent().getStringExtra("moduleName")));
        }
        // The list is rebuilt from the database on every onCreate, so answers saved before a
        // recreation reappear.
        load();
        // Runs on every onCreate, recreation included, and inserts a visit flag row each time.
        setVisit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("outputFileUri", outputFileUri);
        outState.putString("imgName", imgName);
        outState.putString("imageName", imageName);
        outState.putString("selectedImageVisitId", selectedImageVisitId);
        outState.putString("selectedImageModuleId", selectedImageModuleId);
        outState.putInt("selectedImagePropId", selectedImagePropId);
        outState.putString("dataImage", new Gson().toJson(dataImage));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Routes the toolbar Up arrow through onBackPressed, so it is held by the same
        // mandatory-answer check.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the category list and adapter the same way load does, but without fetching items or
     * saved answers.
     */
    private void init() {
        CategoriesTableHelper categoriesTableHelper = new CategoriesTableHelper(this);
        ArrayList<DBCategoryData> categoryData = categoriesTableHelper.getAllCategoriesByChannelId(storeData.getChannelId(), PROCategories);
        Log.i(TAG, "init: init Called");
        list = (new PropositionTableHelper(this)).convertFromCategory(categoryData, storeData);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // create an Object for Adapter
        propositionRecyclerAdapter = new PropositionRecyclerAdapter(this, list, storeData, moduleId, cameraImageCallbacks);

        propositionRecycler.setLayoutManager(mLayoutManager);
        propositionRecycler.setItemAnimator(new DefaultItemAnimator());
        propositionRecycler.setNestedScrollingEnabled(true);
        propositionRecycler.setItemViewCacheSize(0);



        // set the adapter object to the Recyclerview
        propositionRecycler.setAdapter(propositionRecyclerAdapter);
    }

    /**
     * Rebuilds the list from scratch: categories for the store's channel, then each category's
     * items for this module, each item carrying its saved answer.
     */
    public void load() {
        CategoriesTableHelper categoriesTableHelper = new CategoriesTableHelper(this);
        ArrayList<DBCategoryData> categoryData = categoriesTableHelper.getAllCategoriesByChannelId(storeData.getChannelId(), PROCategories);
        Log.i(TAG, "init: init Called");
        // convertFromCategory turns the category rows into one PropositionData per category for
        // this store.
        list = (new PropositionTableHelper(this)).convertFromCategory(categoryData, storeData);
        propositionTableHelper = new PropositionTableHelper(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        propositionRecycler.setLayoutManager(mLayoutManager);
        propositionRecycler.setItemAnimator(new DefaultItemAnimator());
        propositionRecycler.setNestedScrollingEnabled(true);
        propositionRecycler.setItemViewCacheSize(0);

        propositionItemTableHelper = new PropositionItemTableHelper(this);
        for (int i = 0; i < list.size(); i++) {
            // Items for this module and category. A null result is still stored on the category
            // below.
            ArrayList<ModulePropositionItemsBean> mppib = propositionItemTableHelper.getPOGItmsByMudulelandCatId(moduleId, list.get(i).getCategoryId());
            if (mppib != null) {
                for (int j = 0; j < mppib.size(); j++) {
                    data = new PropositionData();
                    data.setVisitId(list.get(i).getVisitId());
                    data.setCategoryId(list.get(i).getCategoryId());
                    data.setModuleId(moduleId);
                    data.setModulePropId(mppib.get(j).getModulePropId());
                    // The saved answer is looked up by visit, category, module and item prop id,
                    // then copied onto the item.
                    PropositionData res1 = propositionTableHelper.getSingleRecord(data);
                    answer = res1.getPropositionAnswer();
                    mppib.get(j).setPropositionAnswer(answer);
                    // Items with isMandatory 1 get a red asterisk appended to the question as an
                    // HTML font tag.
                    if (mppib.get(j).getIsMandatory() == 1) {
                        mppib.get(j).setQuestion(mppib.get(j).getQuestion() + " <HTML><font size='1' color='#FF0000'>*</font>");
                    }
                }
            }
            list.get(i).setModulePropositionItemsBeen(mppib);
        }
        // A new adapter is built with the filled list and this activity as the callback target.
        propositionRecyclerAdapter = new PropositionRecyclerAdapter(this, list, storeData, moduleId, cameraImageCallbacks);
        propositionRecycler.setAdapter(propositionRecyclerAdapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the instruction media when the screen leaves the foreground.
        InstructionControlClass.pauseMediaPlayer();
    }

    /**
     * Inserts a flag row for this module and storeData's visit with isComplete 1 and componentType
     * 1.
     */
    private void setVisit() {
        Log.i(TAG, "Set Visit Called");
        VisitFlagsBean v = new VisitFlagsBean();
        VisitFlagsTableHelper visitFlagsTableHelper = new VisitFlagsTableHelper(PropositionActivity.this);
        v.setModuleId(moduleId);
        v.setVisitId(storeData.getVisitId());
        v.setIsComplete(1);
        v.setComponentType(1);
        visitFlagsTableHelper.insert(v);
    }


    /**
     * Writes a default answer for each item that has no saved row: " " for question type 1, "0"
     * for types 2 and 3, and today's date as yyyy-MM-dd for type 4. Other types are skipped.
     * Example: a type 2 item with no row gets a row with "0", and an item that already has a row
     * keeps it. The list's own category object is used as the record, so afterwards it holds the
     * prop id and default answer of its last item of types 1 to 4.
     */
    private void saveDefauldAnswer() {
        Log.i(TAG, "save Default answer");
        PropositionTableHelper propositionTableHelper = new PropositionTableHelper(this);
        PropositionItemTableHelper propositionItemTableHelper = new PropositionItemTableHelper(this);
        for (int i = 0; i < list.size(); i++) {
            PropositionData data = list.get(i);
            ArrayList<ModulePropositionItemsBean> mppib = propositionItemTableHelper.getPOGItmsByMudulelandCatId(moduleId, data.getCategoryId());
            for (int k = 0; k < mppib.size(); k++) {

                switch (mppib.get(k).getQuestionTypeId()) {
                    case 1: {
                        data.setModulePropId(mppib.get(k).getModulePropId());
                        data.setPropositionAnswer(" ");
                        data.setModuleId(moduleId);
                        Cursor res1 = propositionTableHelper.getRecords(data);
                        // addRecord runs only when getRecords finds no row, so existing answers
                        // are never overwritten.
                        if (!res1.moveToNext()) {
                            propositionTableHelper.addRecord(data);
                        }

                    }
                    break;
                    case 2: {
                        data.setModulePropId(mppib.get(k).getModulePropId());
                        data.setPropositionAnswer(String.valueOf(0));
                        data.setModuleId(moduleId);
                        Cursor res1 = propositionTableHelper.getRecords(data);
                        if (!res1.moveToNext()) {
                            propositionTableHelper.addRecord(data);
                        }

                    }
                    break;
                    case 3: {
                        data.setModulePropId(mppib.get(k).getModulePropId());
                        data.setPropositionAnswer(String.valueOf(0));
                        data.setModuleId(moduleId);
                        Cursor res1 = propositionTableHelper.getRecords(data);
                        if (!res1.moveToNext()) {
                            propositionTableHelper.addRecord(data);
                        }

                    }
                    break;
                    case 4: {
                        data.setModulePropId(mppib.get(k).getModulePropId());
                        data.setPropositionAnswer(CustomMethods.getCurrentDateTime("yyyy-MM-dd"));
                        data.setModuleId(moduleId);
                        Cursor res1 = propositionTableHelper.getRecords(data);
                        if (!res1.moveToNext()) {
                            propositionTableHelper.addRecord(data);
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        PropositionItemTableHelper propositionItemTableHelper = new PropositionItemTableHelper(this);
        // Ids of this module's mandatory items.
        ArrayList<String> ids = propositionItemTableHelper.getPropositionItemsMandatoryIds(moduleId);
        Log.d("_====+", "onBackPressed: ids : " + ids);
        PropositionTableHelper propositionTableHelper = new PropositionTableHelper(this);
        // Leaving is allowed only when the helper returns true for these ids in the intent's
        // visit. Otherwise a toast is shown and the screen stays.
        boolean isAttempted = propositionTableHelper.checkIsAnswerNotAttempted(ids, moduleId, visitId);
        if (isAttempted) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "Please attempt all mandatory questions!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result of request 123 is checked. A grant recreates the screen so
        // onCreate runs again with the permission in place.
        if (requestCode == 123 && (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recreate();
                }
            });
        }
    }

    public void dispatchTakePictureIntent(View v, PropositionData data1) {
        // Keeps the tapped view so the result can be previewed in it; the cast requires an
        // ImageView.
        imageView = (ImageView) v;

        // create Intent to take a picture and return control to the calling application
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {

            // Example: user id 12, module 5 and time 1000 ms give "proposition12_5_1000", with no
            // file extension.
            imgName = "proposition" + LocalStoragePreferences.getInstance(this).getUserId() + "_" + moduleId + "_" + System.currentTimeMillis();
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
            if (!mediaStorageDir.exists()) {
                // mkdir creates only the last folder level; the external storage root must already
                // exist.
                mediaStorageDir.mkdir();
            }
            File f = new File(mediaStorageDir, imgName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputFileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), f);
                imagePath = f.getAbsolutePath();
            } else {
                outputFileUri = Uri.fromFile(f);
                imagePath = f.getAbsolutePath();
            }

            // With EXTRA_OUTPUT, the camera writes the full image to this file and the result
            // intent may carry no data. That is why the camera branch reads outputFileUri, not the
            // returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE); // start the image capture Intent
            }
            Log.d("choose picture dialog", "--outputfile uri..." + outputFileUri);
        }
    }

    /**
     * Opens the gallery picker and prepares the same generated name. onActivityResult reads the
     * picked image from the URI returned in the result intent.
     */
    public void dispatchGetPictureIntent(View v, PropositionData data1) {

        imageView = (ImageView) v;

        // create Intent to pick an image from the gallery
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Ensure that there's an activity to handle the intent
        if (intent.resolveActivity(getPackageManager()) != null) {

            imgName = "proposition" + LocalStoragePreferences.getInstance(this).getUserId() + "_" + moduleId + "_" + System.currentTimeMillis();
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
            if (!mediaStorageDir.exists()) {
                mediaStorageDir.mkdir();
            }
            File f = new File(mediaStorageDir, imgName);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputFileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), f);
                imagePath = f.getAbsolutePath();
            } else {
                outputFileUri = Uri.fromFile(f);
                imagePath = f.getAbsolutePath();
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_IMAGE_GET);
            }
            Log.d("choose picture dialog", "--outputfile uri..." + outputFileUri);

        }
    }

    /**
     * Creates an empty .png file with a unique name, using userId as the prefix, in the app's
     * image folder. File.createTempFile throws IllegalArgumentException when the prefix is shorter
     * than three characters.
     */
    private File createImageFile(String userId) throws IOException {
        //Check if the folder is available, if not create it


        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        File image = File.createTempFile(
                userId,  /* prefix */
                ".png",         /* suffix */
                mediaStorageDir      /* directory */
        );

        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE:
                    try {
                        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
                            if (outputFileUri != null) {
                                Log.i("++++++++", "onActivityResult: " + imgName + "  --  " + imageName);
                                // Reconciles the two names so that the upload row and the saved
                                // answer use the same one.
                                if (!imageName.trim().isEmpty()) {
                                    imgName = imageName;
                                } else {
                                    imageName = imgName;
                                }
                                Log.i("++++++++", "onActivityResult: " + imgName + "  --  " + imageName);

                                Log.e("PropositionActivity", "--output file uri: " + outputFileUri);

                                // FileUtil turns the content or file URI into a File, and its path
                                // is used for the bitmap and the MD5.
                                imagePath = FileUtil.from(this, outputFileUri).getPath();

                                File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
                                if (!mediaStorageDir.exists()) {
                                    mediaStorageDir.mkdir();
                                }

                                // The compressed bitmap is what gets previewed and Base64-encoded,
                                // not the original file bytes.
                                Bitmap bitmap = CustomMethods.getZeloryCompressBitmap(this, imagePath);
                                // a recreated screen has no tapped view; its list shows the saved answer
                                if (imageView != null)
                                    imageView.setImageBitmap(bitmap);
                                try {
                                    String mimeType = "module_type/images";
                                    imageString = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                                    ImagesToUploadTableHelper dh = new ImagesToUploadTableHelper(this);
                                    // Queues the image for upload with the name, Base64 data, a
                                    // fixed mime label, 0, the file's MD5, the visit id and the
                                    // parsed module id. A non-numeric module id throws here, and
                                    // the outer catch drops the whole result.
                                    dh.addRecord(new ImageToUploadBean(imageName, imageString, mimeType, 0, CustomMethods.getMd5OfFile(imagePath), "" + selectedImageVisitId, Integer.parseInt(selectedImageModuleId)));

                                    // The image name becomes the pending row's answer under the
                                    // prop id saved by takePicture.
                                    dataImage.setPropositionAnswer(imageName);
                                    dataImage.setModulePropId(selectedImagePropId);
                                    propositionTableHelper.addRecord(dataImage);
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_IMAGE_GET:
                    if (requestCode == REQUEST_IMAGE_GET && resultCode == RESULT_OK) {
                        if (data != null) {
                            Uri selectedImage = data.getData();
                            // The picked content URI is resolved to a file path through the
                            // MediaStore DATA column.
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            if (selectedImage != null) {
                                Cursor cursor = getContentResolver().query(selectedImage,
                                        filePathColumn, null, null, null);
                                if (cursor != null) {
                                    cursor.moveToFirst();
                                    if (!imageName.trim().isEmpty()) {
                                        imgName = imageName;
                                    } else {
                                        imageName = imgName;
                                    }
                                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                    String picturePath = cursor.getString(columnIndex);
                                    Bitmap bitmap = CustomMethods.getZeloryCompressBitmap(this, picturePath);
                                    if (imageView != null)
                                        imageView.setImageBitmap(bitmap);
                                    try {
                                        String mimeType = "module_type/images";
                                        imageString = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                                        ImagesToUploadTableHelper dh = new ImagesToUploadTableHelper(this);
                                        // Same upload row as the camera branch, but with the MD5
                                        // of the picked file. A parse or save failure is caught
                                        // just below.
                                        dh.addRecord(new ImageToUploadBean(imageName, imageString, mimeType, 0, CustomMethods.getMd5OfFile(picturePath), "" + selectedImageVisitId, Integer.parseInt(selectedImageModuleId)));

                                        dataImage.setPropositionAnswer(imageName);
                                        dataImage.setModulePropId(selectedImagePropId);
                                        propositionTableHelper.addRecord(dataImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Closed only after the image is saved or has failed.
                                    cursor.close();
                                }
                            }

                        }
                    }
                    break;
            }
        }

    }


    @Override
    public void takePicture(View v, String visitId, String moduleId, String landId, final PropositionData data1, String imageName) {

        selectedImageVisitId = visitId;
        selectedImageModuleId = moduleId;
        selectedImageStoreId = landId;
        selectedImagePropId = data1.getModulePropId();
        // The row's visit id is overwritten with the one the adapter passed in, so the saved
        // answer goes under that visit.
        data1.setVisitId(visitId);
        this.imageName=imageName;
        Log.i("++++++++", "takePicture: "+imageName);
        this.dataImage = data1;
        if (isGalleryAccess > 0) {
            selectImage(v, data1);
        } else {
            dispatchTakePictureIntent(v, data1);
        }
    }

    /**
     * Lets the user choose between camera and gallery. The choice is matched by the option's label
     * text, so changing a label means changing its comparison too.
     */
    private void selectImage(final View v, final PropositionData data1) {
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose your profile picture");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Take Photo")) {
                    dispatchTakePictureIntent(v, data1);
                } else if (options[item].equals("Choose from Gallery")) {

                    dispatchGetPictureIntent(v, data1);
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    /**
     * Returns this activity instance.
     */
    private PropositionActivity getThis() {
        return PropositionActivity.this;
    }
}
