/*
 * Lets a user record one competitor activity for a visit: a category, a brand filtered by that
 * category, an activity type, a description and up to three photos, which are saved as one answer
 * in the local database. onCreate reads visitId, ModuleId and a passed answer from the intent,
 * loads the lookup lists and fills three spinners, each led by a placeholder so that a spinner
 * position minus one indexes the matching list. When the intent's isUpdte extra is 1,
 * prePareForUpdate re-reads the saved answer, preselects the spinners, restores the image fields,
 * loads thumbnails in background tasks and relabels the save button, whose text later picks update
 * or insert. Photos pass through dispatchTakePictureIntent and onActivityResult, which share
 * outputFileUri and numImages to know which file and which of the three slots to fill. On save,
 * every photo is queued in the images-to-upload table and the row ids are stored on the answer.
 */
package com.dorvenia.psaudit;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.FileUtil;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.CategoriesTableHelper;
import com.dorvenia.databases.CompetitorActivityTypeTableHelper;
import com.dorvenia.databases.CompetitorBrandTableHelper;
import com.dorvenia.databases.CompetitorCategoryTableHelper;
import com.dorvenia.databases.CompetitorUpdateAnswerTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.dataclasses.CompetiterAcivityTypeData;
import com.dorvenia.dataclasses.CompetiterUpdateAnswerData;
import com.dorvenia.dataclasses.CompetitorBrandData;
import com.dorvenia.dataclasses.CompetitorCategoryData;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.SKUCategoryData;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.psaudit.base.BaseActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class CompetitorUpdates extends BaseActivity implements View.OnClickListener {

    /**
     * Request code given to startActivityForResult and checked in onActivityResult to recognise
     * the camera's result.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;


    @BindView(R.id.et_description)
    EditText et_description;

    @BindView(R.id.iv_compimage2)
    ImageView iv_compimage2;
    @BindView(R.id.iv_compimage)
    ImageView iv_compimage;
    @BindView(R.id.btn_saveAnswers)
    Button btn_saveAnswers;
    @BindView(R.id.tb)
    Toolbar tb;
    @BindView(R.id.iv_compimage3)
    ImageView iv_compimage3;


    @BindView(R.id.sp_comp_brands)
    Spinner sp_comp_brands;
    @BindView(R.id.sp_categories)
    Spinner sp_categories;
    @BindView(R.id.sp_activity_type)
    Spinner sp_activity_type;

    /**
     * Table helpers are created once in onCreate; the brand helper is queried again every time a
     * category is chosen.
     */
    CompetitorBrandTableHelper compBrandTableHelper;
    CompetitorCategoryTableHelper compCatTableHelper;
    CompetitorActivityTypeTableHelper compActivityTableHelper;
    /**
     * Answer passed in the intent extras; in update mode only its id is used, to re-read the full
     * record into compAns.
     */
    CompetiterUpdateAnswerData compUpdateAns = null;
    CategoriesTableHelper categories;

    /**
     * Starts as every brand, then is replaced by the category-filtered list on each category
     * choice. Save indexes it with the brand spinner position minus one, so it must stay in step
     * with str_brands.
     */
    ArrayList<CompetitorBrandData> brands;
    ArrayList<CompetitorCategoryData> category;


    /**
     * Labels shown by the three spinners. Each list starts with a placeholder, so position 0 means
     * nothing has been chosen.
     */
    ArrayList<String> str_brands;
    ArrayList<String> str_cats;
    ArrayList<String> str_actTyp;
    ArrayList<CompetiterAcivityTypeData> activityTypes;

    /**
     * The category spinner is built from this list, not from `category`; spinner position i maps
     * to catList.get(i - 1).
     */
    ArrayList<SKUCategoryData> catList;
    ArrayList<CompetitorBrandData> filteredBrands;


    /**
     * Set by dispatchTakePictureIntent just before the camera starts and read back in
     * onActivityResult, so it only ever refers to the most recent capture request.
     */
    Uri outputFileUri;
    private final String TAG = "CompetitorUpdates";

    /**
     * Per-slot image state: a generated name, the Base64 text of the bitmap and the MD5 of the
     * file. Slot one must be filled to save; an empty name in slot two or three means that slot
     * has no photo.
     */
    String imageName = "", imageString = "", imageMD5 = "";
    String imageName2 = "", imageString2 = "", imageMD5_2 = "";
    String imageName3 = "", imageString3 = "", imageMD5_3 = "";
    /**
     * Row ids in the images-to-upload table. 0 means no row yet, so save stores the id of the row
     * it adds; a nonzero id restored from a saved answer is kept instead.
     */
    int imageFkey = 0, imageFkey2 = 0, imageFkey3 = 0;

    /**
     * 1 when the screen was opened to edit a saved answer; set in prePareForUpdate and read by the
     * category listener.
     */
    int isUpData;
    CompetiterUpdateAnswerData compAns;

    String visitId;
    int moduleId;

    /**
     * Slot the pending photo will fill (0, 1 or 2). It is set in onClick before the camera starts
     * and read in onActivityResult.
     */
    int numImages = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitor_updates);
        // Binding has to follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(CompetitorUpdates.this);

        Intent intentData = getIntent();
        visitId = intentData.getStringExtra("visitId");
        // getSerializable yields null when no "compAns" extra is present; the value is only
        // dereferenced in update mode.
        compUpdateAns = (CompetiterUpdateAnswerData) getIntent().getExtras().getSerializable("compAns");
        // Defaults to 0 when the intent has no ModuleId extra.
        moduleId = intentData.getIntExtra("ModuleId", 0);

        compActivityTableHelper = new CompetitorActivityTypeTableHelper(this);
        compCatTableHelper = new CompetitorCategoryTableHelper(this);
        compBrandTableHelper = new CompetitorBrandTableHelper(this);
        categories = new CategoriesTableHelper(this);

        category = compCatTableHelper.getAllRecords();
        brands = compBrandTableHelper.getAllRecords();
        activityTypes = compActivityTableHelper.getAllRecords();
        filteredBrands = new ArrayList<CompetitorBrandData>();
        catList = categories.getAllCategories();

        setSupportActionBar(tb);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Competitor Updates");
        }


        // Each label list gets its placeholder at index 0 before the real names, which is what
        // makes every later "position - 1" lookup line up.
        str_cats = new ArrayList<>();
        str_cats.add("Please Select a Category");
        for (SKUCategoryData cat : catList) {
            str_cats.add(cat.getCategoryName());
        }
        str_brands = new ArrayList<>();
        str_actTyp = new ArrayList<>();
        str_actTyp.add("Please Select a Activity Type");
        for (CompetiterAcivityTypeData act_type : activityTypes) {
            str_actTyp.add(act_type.getName());
        }
        str_brands.add("Please Select a Brand");

        // The brand spinner holds only its placeholder until a category is chosen.
        ArrayAdapter<String> brandAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_item, str_brands);
        ArrayAdapter<String> catAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_item, str_cats);
        ArrayAdapter<String> actAdapter = new ArrayAdapter<String>(this, R.layout.dropdown_item, str_actTyp);

        sp_comp_brands.setAdapter(brandAdapter);
        sp_categories.setAdapter(catAdapter);
        sp_activity_type.setAdapter(actAdapter);
        sp_categories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the placeholder, so the brand list is left alone. For example,
                // choosing position 3 loads the brands filtered by catList.get(2)'s category id
                // and rebuilds str_brands from them.
                if (i != 0) {
                    str_brands.clear();

                    brands = compBrandTableHelper.getFilteredRecords(catList.get(i - 1).getCategoryId());
                    str_brands.add("Please Select a Brand");
                    for (CompetitorBrandData brandData : brands) {
                        str_brands.add(brandData.getName());
                    }
                    // A fresh adapter is set because str_brands was rebuilt; note that it uses the
                    // platform dropdown layout rather than R.layout.dropdown_item.
                    ArrayAdapter<String> brandAdapter = new ArrayAdapter<String>(CompetitorUpdates.this, android.R.layout.simple_spinner_dropdown_item, str_brands);
                    sp_comp_brands.setAdapter(brandAdapter);
                }

                // The brand loop in prePareForUpdate runs while str_brands holds only the
                // placeholder, so in update mode the saved brand is selected here, by
                // case-insensitive name, once the filtered list exists.
                if (isUpData == 1) {
                    // when updating, select the saved brand
                    for (int index = 0; index < str_brands.size(); index++) {
                        if (str_brands.get(index).equalsIgnoreCase(compAns.getBrandName())) {
                            sp_comp_brands.setSelection(index);
                            break;
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Must run after the spinners are filled, because it matches the saved names against the
        // label lists.
        prePareForUpdate();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // Each image view records its slot in numImages and then opens the camera; the result
            // lands in that slot.
            case R.id.iv_compimage:
                numImages=0;
                dispatchTakePictureIntent();
                break;
            case R.id.iv_compimage2:
                numImages=1;
                dispatchTakePictureIntent();
                break;
            case R.id.iv_compimage3:
                numImages=2;
                dispatchTakePictureIntent();
                break;
            case R.id.btn_saveAnswers:

                //validate all and check all inputs
                final CompetiterUpdateAnswerData data = new CompetiterUpdateAnswerData();
                data.setVisitId(visitId);
                data.setModuleId(moduleId);

                // Checks run in a fixed order: category, brand, activity type, then the first
                // photo. The first check that fails shows its own toast and nothing is saved.
                if (sp_categories.getSelectedItemPosition() != 0) {
                    if (sp_comp_brands.getSelectedItemPosition() != 0) {
                        if (sp_activity_type.getSelectedItemPosition() != 0) {
                            // Only the first photo is required; slots two and three are optional.
                            if (!imageName.isEmpty()) {
                                // The button label picks the path: prePareForUpdate sets it to
                                // "Update", and it is compared with R.string.txt_update, ignoring
                                // case.
                                if (btn_saveAnswers.getText().toString().equalsIgnoreCase(getResources().getString(R.string.txt_update))) {
                                    //do update stuff....

                                    try {
                                        // Reusing the stored id makes updateRecord overwrite the
                                        // same answer row.
                                        data.setId(compAns.getId());
                                        data.setDescription(et_description.getText().toString());
                                        // Position minus one skips the placeholder; for example,
                                        // activity spinner position 2 reads activityTypes index 1.
                                        data.setActivityTypeId(activityTypes.get(sp_activity_type.getSelectedItemPosition() - 1).getId());
                                        data.setBrandId(brands.get(sp_comp_brands.getSelectedItemPosition() - 1).getId());
                                        data.setCat_id(catList.get(sp_categories.getSelectedItemPosition() - 1).getCategoryId());

                                        // Slot one keeps its saved name while taking the current
                                        // imageString, so a retaken photo is stored under the old
                                        // name.
                                        data.setImageName(compAns.getImageName());
                                        data.setImageString(imageString);

                                        if (!imageName2.isEmpty()) {
                                            data.setImageString2(imageString2);
                                            // Keeps the saved slot-two name unless it is blank; in
                                            // that case the photo was newly added during this edit
                                            // and gets its new name.
                                            String niName2 = compAns.getImageName2().trim().isEmpty() ? imageName2 : compAns.getImageName2();
                                            data.setImageName2(niName2);
                                            // Both branches add a new upload row with the name,
                                            // Base64 text, MD5, visit and module. When imageFkey2
                                            // is 0, the returned row id, cast to int, goes on the
                                            // answer; otherwise the existing id is kept.
                                            if (imageFkey2 == 0)
                                                data.setImagefId2((int) new ImagesToUploadTableHelper(this)
                                                        .addRecord(new ImageToUploadBean(data.getImageName2(), data.getImageString2(),
                                                                "competitor_updates", 0, imageMD5_2, visitId, moduleId)));
                                            else {
                                                new ImagesToUploadTableHelper(this)
                                                        .addRecord(new ImageToUploadBean(data.getImageName2(), data.getImageString2(),
                                                                "competitor_updates", 0, imageMD5_2, visitId, moduleId));
                                                data.setImagefId2(imageFkey2);
                                            }

                                        }

                                        // Slot three follows the same naming and upload-row rule
                                        // as slot two.
                                        if (!imageName3.isEmpty()) {
                                            data.setImageString3(imageString3);
                                            String niName3 = compAns.getImageName3().trim().isEmpty() ? imageName3 : compAns.getImageName3();
                                            data.setImageName3(niName3);

                                            if (imageFkey3 == 0)
                                                data.setImageFId3((int) new ImagesToUploadTableHelper(this)
                                                        .addRecord(new ImageToUploadBean(data.getImageName3(), data.getImageString3(),
                                                                "competitor_updates", 0, imageMD5_3, visitId, moduleId)));
                                            else {
                                                new ImagesToUploadTableHelper(this)
                                                        .addRecord(new ImageToUploadBean(data.getImageName3(), data.getImageString3(),
                                                                "competitor_updates", 0, imageMD5_3, visitId, moduleId));
                                                data.setImageFId3(imageFkey3);
                                            }
                                        }

                                        // Slot one is handled last with the same pattern;
                                        // imageFkey comes from the saved answer in update mode.
                                        if (imageFkey == 0)
                                            data.setImageFId((int) new ImagesToUploadTableHelper(this)
                                                    .addRecord(new ImageToUploadBean(data.getImageName(), data.getImageString(),
                                                            "competitor_updates", 0, imageMD5, visitId, moduleId)));
                                        else {
                                            new ImagesToUploadTableHelper(this)
                                                    .addRecord(new ImageToUploadBean(data.getImageName(), data.getImageString(),
                                                            "competitor_updates", 0, imageMD5, visitId, moduleId));
                                            data.setImageFId(imageFkey);
                                        }


                                        // Any exception in the lookups or database calls above is
                                        // caught below: the alert is shown and the screen stays
                                        // open.
                                        new CompetitorUpdateAnswerTableHelper(this).updateRecord(data);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showCustomAlertDialog("Error", "Something went wrong with images", "Ok");
                                    }

                                } else {
                                    try {
                                        //make an object of competitor answer, insert it into the database and exit
                                        data.setDescription(et_description.getText().toString());
                                        data.setActivityTypeId(activityTypes.get(sp_activity_type.getSelectedItemPosition() - 1).getId());
                                        data.setBrandId(brands.get(sp_comp_brands.getSelectedItemPosition() - 1).getId());
                                        data.setCat_id(catList.get(sp_categories.getSelectedItemPosition() - 1).getCategoryId());
                                        data.setImageName(imageName);
                                        data.setImageString(imageString);

                                        if (!imageName2.isEmpty()) {
                                            data.setImageString2(imageString2);
                                            data.setImageName2(imageName2);

                                            // A new answer has fkeys of 0 unless the activity was
                                            // restored with them, so normally the new upload row's
                                            // id is stored.
                                            if (imageFkey2 == 0)
                                                data.setImagefId2((int) new ImagesToUploadTableHelper(this)
                                                        .addRecord(new ImageToUploadBean(data.getImageName2(), data.getImageString2(),
                                                                "competitor_updates", 0, imageMD5_2, visitId, moduleId)));
                                            else {
                                                new ImagesToUploadTableHelper(this)
                                                        .addRecord(new ImageToUploadBean(data.getImageName2(), data.getImageString2(),
                                                                "competitor_updates", 0, imageMD5_2, visitId, moduleId));
                                                data.setImagefId2(imageFkey2);
                                            }

                                        }

                                        if (!imageName3.isEmpty()) {
                                            data.setImageString3(imageString3);
                                            data.setImageName3(imageName3);

                                            if (imageFkey3 == 0)
                                                data.setImageFId3((int) new ImagesToUploadTableHelper(this)
                                                        .addRecord(new ImageToUploadBean(data.getImageName3(), data.getImageString3(),
                                                                "competitor_updates", 0, imageMD5_3, visitId, moduleId)));
                                            else {
                                                new ImagesToUploadTableHelper(this)
                                                        .addRecord(new ImageToUploadBean(data.getImageName3(), data.getImageString3(),
                                                                "competitor_updates", 0, imageMD5_3, visitId, moduleId));
                                                data.setImageFId3(imageFkey3);
                                            }
                                        }

                                        if (imageFkey == 0)
                                            data.setImageFId((int) new ImagesToUploadTableHelper(this)
                                                    .addRecord(new ImageToUploadBean(data.getImageName(), data.getImageString(),
                                                            "competitor_updates", 0, imageMD5, visitId, moduleId)));
                                        else {
                                            new ImagesToUploadTableHelper(this)
                                                    .addRecord(new ImageToUploadBean(data.getImageName(), data.getImageString(),
                                                            "competitor_updates", 0, imageMD5, visitId, moduleId));
                                            data.setImageFId(imageFkey);
                                        }


                                        // Inserts the new answer and closes the screen only if
                                        // every step above succeeded.
                                        new CompetitorUpdateAnswerTableHelper(this).insert(data);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showCustomAlertDialog("Error", "Something went wrong with images", "Ok");
                                    }
                                }
                            } else {
                                // Reached when the first photo is missing.
                                Toast.makeText(CompetitorUpdates.this, getResources().getString(R.string.txt_provideMandatory), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(CompetitorUpdates.this, getResources().getString(R.string.txt_provideActivityType), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(CompetitorUpdates.this, getResources().getString(R.string.txt_provideBrand), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(CompetitorUpdates.this, getResources().getString(R.string.txt_providecategory), Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so it shows the same exit
        // confirmation.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    private void dispatchTakePictureIntent() {
        // Nothing happens when this check returns false.
        boolean imagesPresent = CustomMethods.checkImagesModulePermissions(CompetitorUpdates.this);
            if (imagesPresent) {
                // Name is a prefix, the user id, the module id and the current millis, with no
                // extension, so each capture by the same user gets its own name.
                String image_file = "comp_updates" + LocalStoragePreferences.getInstance(CompetitorUpdates.this).getUserId() + "_" + moduleId + "_" + System.currentTimeMillis();

                // Photos are kept in DorveNiaFiles on external storage; mkdir creates only that
                // last folder level.
                File folder = new File(Environment.getExternalStorageDirectory()+"/DorveNiaFiles");
                if (!folder.exists())
                    folder.mkdir();

                File imageFileName = new File(folder, image_file);
                if (Build.VERSION.SDK_INT >= 24) {
                    outputFileUri = FileProvider.getUriForFile(CompetitorUpdates.this, getString(R.string.file_provider_authority), imageFileName);
                } else {

                    outputFileUri = Uri.fromFile(imageFileName);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                // The camera only starts if some app handles the capture intent; otherwise
                // outputFileUri is set but no result ever arrives.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                }
                Log.d("choose picture dialog", "--outputfile uri..." + outputFileUri);
            }
    }


    /**
     * Returns a name or path for a content URI. With no cursor it falls back to the URI's own
     * path, or null if that throws NullPointerException.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);

        if (null == cursor) {
            String value = null;
            try {
                value = contentUri.getPath();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return value;
        }

        cursor.moveToFirst();
        String documentId = "";
        // On N and above this returns the DISPLAY_NAME column, which is a file name, not a full
        // path; below N it returns the DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            documentId = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
        } else {
            documentId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        cursor.close();

        return documentId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (outputFileUri != null) {
                        // FileUtil.from turns the captured URI into a File; its path is used both
                        // for the compressed rewrite and for the MD5.
                        File actualFile = FileUtil.from(this, outputFileUri);
                        Log.e(TAG, "--output file uri: " + outputFileUri);
                        String filePath = actualFile.getPath();
                        File folder = new File(Environment.getExternalStorageDirectory()+"/DorveNiaFiles");
                        if (!folder.exists()) {

                            folder.mkdir();
                        }


                        // The compressed bitmap is written back over the captured file as PNG, so
                        // the MD5 taken below covers the rewritten file, not the camera's original
                        // output.
                        Bitmap bitmap = CustomMethods.getZeloryCompressBitmap(this,filePath);

                        Bitmap myBitmap = bitmap;
                        File file = new File(filePath);
                        OutputStream fOut = new BufferedOutputStream(new FileOutputStream(file));
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        fOut.close();

                        // numImages picks the slot. Each slot's name is "comp_" plus the current
                        // millis with a per-slot suffix, for example "comp_<millis>_img2" for slot
                        // two.
                        if (numImages == 0) {
                            imageName = "comp_" + System.currentTimeMillis() + "_img";
                            //get the binary string and save to object..
                            try {
                                imageString = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                                // If the Base64 or MD5 step throws, the error is only logged and
                                // the thumbnail is still shown.
                                imageMD5=CustomMethods.getMd5OfFile(filePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // show the thumbnail

                            iv_compimage.setImageBitmap(bitmap);
                        } else if (numImages == 1) {
                            imageName2 = "comp_" + System.currentTimeMillis() + "_img2";
                            //get the binary string and save to object..
                            try {
                                imageString2 = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                                imageMD5_2=CustomMethods.getMd5OfFile(filePath);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // show the thumbnail

                            iv_compimage2.setImageBitmap(bitmap);
                        } else if (numImages == 2) {
                            imageName3 = "comp_" + System.currentTimeMillis() + "_img3";
                            //get the binary string and save to object..
                            try {
                                imageString3 = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                                imageMD5_3=CustomMethods.getMd5OfFile(filePath);
                                // Only in slot three is the file on disk deleted after its Base64
                                // text and MD5 are taken.
                                File tobeDelt = new File(filePath);
                                if (tobeDelt.exists())
                                    tobeDelt.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // show the thumbnail

                            iv_compimage3.setImageBitmap(bitmap);
                        }

                    }
                } catch (Exception e) {
                    // Any failure here, including a null outputFileUri path or an I/O error, is
                    // only logged; the user sees no message.
                    e.printStackTrace();
                }


            }
        }
    }

    private void prePareForUpdate() {

        // The extra key is spelled "isUpdte"; callers must use this exact key.
        isUpData = getIntent().getIntExtra("isUpdte", 0);
        if (isUpData == 1) {
            // Reads the full saved record by the passed answer's id and the visit id.
            compAns = new CompetitorUpdateAnswerTableHelper(this).getSingleRecord(compUpdateAns.getId() + "", visitId);

            //Looking for spinner position with the saved string...
            for (int index = 0; index < str_cats.size(); index++) {
                // Category and activity type are matched by trimmed name, ignoring case. Selecting
                // the category also triggers the listener that rebuilds the brand list.
                if (str_cats.get(index).equalsIgnoreCase(compAns.getCategortName().trim())) {
                    sp_categories.setSelection(index);
                    break;
                }
            }

            for (int index = 0; index < str_actTyp.size(); index++) {
                if (str_actTyp.get(index).equalsIgnoreCase(compAns.getActivityName().trim())) {
                    sp_activity_type.setSelection(index);
                    break;
                }
            }

            for (int index = 0; index < str_brands.size(); index++) {
                if (str_brands.get(index).equalsIgnoreCase(compAns.getBrandName())) {
                    sp_comp_brands.setSelection(index);
                    break;
                }
            }

            imageString = compAns.getImageString();
            imageName = compAns.getImageName();
            // Each MD5 is read from the upload row whose id is stored on the saved answer.
            imageMD5 = new ImagesToUploadTableHelper(this).getImageByImageId(compAns.getImageFId()).getImageFileMD5();
            imageMD5_2 = new ImagesToUploadTableHelper(this).getImageByImageId(compAns.getImagefId2()).getImageFileMD5();
            imageMD5_3 = new ImagesToUploadTableHelper(this).getImageByImageId(compAns.getImageFId3()).getImageFileMD5();

            // Restoring the ids keeps them nonzero, so a later save reuses them on the answer
            // instead of storing new row ids.
            imageFkey = compAns.getImageFId();
            imageFkey2 = compAns.getImagefId2();
            imageFkey3 = compAns.getImageFId3();

            et_description.setText(compAns.getDescription());

            imageString2 = compAns.getImageString2();
            // Trimmed so that whitespace-only saved names count as "no photo" in the save
            // handler's isEmpty checks.
            imageName2 = compAns.getImageName2().trim();
            imageString3 = compAns.getImageString3();
            imageName3 = compAns.getImageName3().trim();
            // load the saved images into the image views


            new ImageLoader(imageName, iv_compimage).execute();
            new ImageLoader(imageName2, iv_compimage2).execute();
            new ImageLoader(imageName3, iv_compimage3).execute();


            // Changes the save handler's path from insert to update.
            btn_saveAnswers.setText("Update");
        }
    }

    @Override
    public void onBackPressed() {
        // Exit confirmation: the button labelled "Yes" dismisses the dialog and finishes the
        // activity, dropping the input, while "Cancel" only dismisses. setCancelable(false) stops
        // back or an outside touch from closing it.
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(this);
        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("Your data will be lost. Are you sure want to exit.?");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Yes", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                finish();
            }
        });
        mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When request 123 returns with its first permission granted, the activity is recreated,
        // so onCreate reloads everything.
        if (requestCode == 123 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CompetitorUpdates.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CompetitorUpdates.this.recreate();
                    }
                });
            }
        }
    }

    /**
     * Single-button alert that the user can also dismiss by cancelling or touching outside; the
     * save handler uses it when saving throws.
     */
    public void showCustomAlertDialog(String title, String message, String buttonText) {
        final CustomAlertDialog mAlert = new CustomAlertDialog(this);
        mAlert.setTitle(title);
        mAlert.setCancelable(true);
        mAlert.setCanceledOnTouchOutside(true);

        mAlert.setMessage(message);

        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setActionButton(buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlert.dismiss();

            }
        });
        mAlert.show();
    }

    //get image
    class ImageLoader extends AsyncTask {

        /**
         * Written in doInBackground on a worker thread and read in onPostExecute on the main
         * thread; null means there is nothing to show.
         */
        Bitmap bm;
        ImageView iv;

        /**
         * Holds the name to look up and the view that will receive the decoded bitmap.
         */
        public ImageLoader(String ImageName, ImageView imageView) {
            this.imageName = ImageName;
            this.iv = imageView;
        }

        String imageName;

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // A null bitmap leaves whatever the view already shows.
            if (bm != null) {
                iv.setImageBitmap(bm);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The upload table returns the stored Base64 text for the name; blank text yields no
            // bitmap. Names of empty optional slots are looked up too.
            String imgString = new ImagesToUploadTableHelper(CompetitorUpdates.this).getImage(imageName);
            if (!imgString.trim().isEmpty()) {
                bm = ImageBinaryConvertor.getBitmapFromBase64String(imgString);
            } else {

                bm = null;
            }
            return null;
        }
    }

}
