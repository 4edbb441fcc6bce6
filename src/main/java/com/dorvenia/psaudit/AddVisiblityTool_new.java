package com.dorvenia.psaudit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.FileUtil;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.ImageIssueException;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.CompetitorsTableHelper;
import com.dorvenia.databases.CompetitorsVisibilityTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.VisibilityAnswerTableHelper;
import com.dorvenia.dataclasses.ImageToUploadBean;
import com.dorvenia.dataclasses.db.CompetitorsBean;
import com.dorvenia.dataclasses.db.CompetitorsVisibilityToolBean;
import com.dorvenia.dataclasses.db.VisibilityToolAnswersBean;
import com.dorvenia.psaudit.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;

public class AddVisiblityTool_new extends BaseActivity implements View.OnClickListener {
    static final int REQUEST_IMAGE_CAPTURE = 1;

    Spinner spCompetitor, spVisibilityTool;
    ImageView iv_visibility;
    ArrayList<CompetitorsBean> competitors;
    ArrayList<CompetitorsVisibilityToolBean> tools;
    /** The answer being edited; null when a new one is added. */
    VisibilityToolAnswersBean vBean;
    String visitId;
    int moduleId;
    /** The photo taken on this screen; empty until the camera returns one. */
    String imageName = "", imageString = "", imageMD5 = "";
    Uri outputFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visibility_tool);
        setSupportActionBar((Toolbar) findViewById(R.id.tb));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Visibility Tool");
        }
        visitId = getIntent().getStringExtra("visitId");
        moduleId = getIntent().getIntExtra("ModuleId", 0);
        vBean = (VisibilityToolAnswersBean) getIntent().getSerializableExtra("vBean");

        spCompetitor = findViewById(R.id.sp_competitor);
        spVisibilityTool = findViewById(R.id.sp_visibility_tool);
        iv_visibility = findViewById(R.id.iv_visibility);
        Button btnSave = findViewById(R.id.btn_save);
        iv_visibility.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        // Position 0 of each spinner is a placeholder, so position i is list entry i - 1.
        competitors = new CompetitorsTableHelper(this).getAllCompetitorsContent();
        tools = new CompetitorsVisibilityTableHelper(this).getAllCompetitorVzContent();
        ArrayList<String> competitorNames = new ArrayList<>();
        competitorNames.add("Please Select a Competitor");
        for (CompetitorsBean bean : competitors) competitorNames.add(bean.getCompetitorName());
        ArrayList<String> toolNames = new ArrayList<>();
        toolNames.add("Please Select a Visibility Tool");
        for (CompetitorsVisibilityToolBean bean : tools) toolNames.add(bean.getVisibilityToolName());
        spCompetitor.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown_item, competitorNames));
        spVisibilityTool.setAdapter(new ArrayAdapter<>(this, R.layout.dropdown_item, toolNames));

        if (vBean != null) {
            for (int i = 0; i < competitors.size(); i++)
                if (competitors.get(i).getCompetitorId() == vBean.getCompetitorId()) spCompetitor.setSelection(i + 1);
            for (int i = 0; i < tools.size(); i++)
                if (tools.get(i).getVisibilityToolId() == vBean.getVisibilityToolId()) spVisibilityTool.setSelection(i + 1);
            if (vBean.getImageString() != null && !vBean.getImageString().isEmpty())
                iv_visibility.setImageBitmap(ImageBinaryConvertor.getBitmapFromBase64String(vBean.getImageString()));
            btnSave.setText(R.string.txt_update);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_visibility) {
            dispatchTakePictureIntent();
        } else if (view.getId() == R.id.btn_save) {
            save();
        }
    }

    private void save() {
        if (spCompetitor.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select a competitor", Toast.LENGTH_SHORT).show();
            return;
        }
        if (spVisibilityTool.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select a visibility tool", Toast.LENGTH_SHORT).show();
            return;
        }
        if (imageName.isEmpty() && vBean == null) {
            Toast.makeText(this, "Please take a picture", Toast.LENGTH_SHORT).show();
            return;
        }
        VisibilityToolAnswersBean bean = vBean != null ? vBean : new VisibilityToolAnswersBean();
        bean.setVisitId(visitId);
        bean.setModuleId(moduleId);
        bean.setCompetitorId(competitors.get(spCompetitor.getSelectedItemPosition() - 1).getCompetitorId());
        bean.setVisibilityToolId(tools.get(spVisibilityTool.getSelectedItemPosition() - 1).getVisibilityToolId());
        ImagesToUploadTableHelper imagesHelper = new ImagesToUploadTableHelper(this);
        try {
            if (!imageName.isEmpty()) {
                bean.setImageName(imageName);
                bean.setImageString(imageString);
                bean.setImageFId((int) imagesHelper.addRecord(new ImageToUploadBean(imageName, imageString,
                        "visibility_tools", 0, imageMD5, visitId, moduleId)));
            } else {
                bean.setImageFId(imagesHelper.getImageIdByName(bean.getImageName()));
            }
        } catch (ImageIssueException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        VisibilityAnswerTableHelper helper = new VisibilityAnswerTableHelper(this);
        if (vBean == null) {
            helper.addARecord(bean);
        } else {
            helper.updateRecords(bean);
        }
        Toast.makeText(this, "Data saved successfully", Toast.LENGTH_SHORT).show();
        finish();
    }

    private void dispatchTakePictureIntent() {
        File folder = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles");
        if (!folder.exists())
            folder.mkdir();
        File file = new File(folder, "visibility_tool" + LocalStoragePreferences.getInstance(this).getUserId() + "_" + moduleId + "_" + System.currentTimeMillis());
        if (Build.VERSION.SDK_INT >= 24) {
            outputFileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), file);
        } else {
            outputFileUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_IMAGE_CAPTURE && outputFileUri != null) {
            try {
                String filePath = FileUtil.from(this, outputFileUri).getPath();
                Bitmap bitmap = CustomMethods.getZeloryCompressBitmap(this, filePath);
                imageString = ImageBinaryConvertor.getBase64StringFromBitmap(bitmap);
                imageMD5 = CustomMethods.getMd5OfFile(filePath);
                imageName = "visibility_" + System.currentTimeMillis() + "_img";
                iv_visibility.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
