package com.dorvenia.psaudit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.ResultFullIntentHelper;
import com.dorvenia.databases.MerchandisingAnswerTableHelper;
import com.dorvenia.databases.MerchandisingDriveTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.MerchandisingAnswers;
import com.dorvenia.dataclasses.MerchandisingDrivesData;
import com.dorvenia.dialog.ImageDialog;
import com.dorvenia.psaudit.base.BaseActivity;

import butterknife.ButterKnife;

/**
 * One merchandising drive of a visit: the drive's details and instruction picture, a pre picture
 * (order 0) and up to four post pictures (orders 1-4). Submit saves them and the drive's done flag
 * (component type 2); a drive already done shows its pictures and cannot be submitted again.
 */
public class AddMerchandisingDrives extends BaseActivity {
    Button btn_submit;
    TextView tv_merchantDriveName, tv_merchantdizeDetails, tv_start_date, tv_end_date;
    ImageView iv_instructionImage, imgPrePic, imgPostPic1, imgPostPic2, imgPostPic3, imgPostPic4;

    int driveId;
    String visitId;
    ImageView[] pictures;
    MerchandisingAnswers[] answers = new MerchandisingAnswers[5];
    int selectedPicture;
    ResultFullIntentHelper camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_merchandising_drives);
        ButterKnife.bind(this);
        driveId = getIntent().getIntExtra("merchatDriveId", 0);
        visitId = getIntent().getStringExtra("visitId");
        pictures = new ImageView[]{imgPrePic, imgPostPic1, imgPostPic2, imgPostPic3, imgPostPic4};
        camera = new ResultFullIntentHelper(this);

        MerchandisingDrivesData drive = new MerchandisingDriveTableHelper(this).getRecordsMerchatDriveId(driveId);
        Toolbar tb = findViewById(R.id.tb);
        tb.setTitle(drive.getMerchandisingDriveName());
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tv_merchantDriveName.setText(drive.getMerchandisingDriveName());
        tv_merchantdizeDetails.setText(drive.getActivityDetails());
        tv_start_date.setText("Start: " + drive.getActivityStartDate());
        tv_end_date.setText("End: " + drive.getActivityEndDate());
        Glide.with(this).load(drive.getPicOfSuccessPath()).asBitmap().into(iv_instructionImage);

        if (new VisitFlagsTableHelper(this).getAllVisitFlagsData(visitId, driveId, 2)) {
            for (MerchandisingAnswers answer : new MerchandisingAnswerTableHelper(this).getSingleAnswer(driveId, visitId))
                pictures[answer.getImageOrder()].setImageBitmap(ImageBinaryConvertor.getBitmapFromBase64String(answer.getImageBase64()));
            btn_submit.setEnabled(false);
        }
    }

    void onClick(View view) {
        if (view == btn_submit) {
            submit();
        } else if (view == iv_instructionImage) {
            if (iv_instructionImage.getDrawable() instanceof BitmapDrawable)
                new ImageDialog(this, ((BitmapDrawable) iv_instructionImage.getDrawable()).getBitmap()).show();
        } else if (btn_submit.isEnabled()) {
            for (int i = 0; i < pictures.length; i++)
                if (pictures[i] == view)
                    selectedPicture = i;
            camera.dispatchTakePictureIntent(LocalStoragePreferences.getInstance(this).getUserId(), driveId, "merchandising");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != ResultFullIntentHelper.REQUEST_IMAGE_CAPTURE || resultCode != RESULT_OK)
            return;
        Bitmap bitmap = camera.dispatchCaptureIntentCallBack(requestCode, resultCode, data);
        if (bitmap == null)
            return;
        try {
            MerchandisingAnswers answer = new MerchandisingAnswers();
            answer.setmId(driveId);
            answer.setVisitId(visitId);
            answer.setImageName(camera.getImageName());
            answer.setImageBase64(ImageBinaryConvertor.getBase64StringFromBitmap(bitmap));
            answer.setImageFileMD5(CustomMethods.getMd5OfFile(camera.getImagePath()));
            answer.setImageOrder(selectedPicture);
            answers[selectedPicture] = answer;
            pictures[selectedPicture].setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submit() {
        boolean anyPost = false;
        for (int i = 1; i < answers.length; i++)
            anyPost |= answers[i] != null;
        if (answers[0] == null || !anyPost) {
            Toast.makeText(this, "Please take the pre picture and at least one post picture", Toast.LENGTH_SHORT).show();
            return;
        }
        MerchandisingAnswerTableHelper helper = new MerchandisingAnswerTableHelper(this);
        for (MerchandisingAnswers answer : answers)
            if (answer != null)
                helper.insert(answer);
        new VisitFlagsTableHelper(this).setModuleDone(visitId, driveId, 2, true);
        Toast.makeText(this, "Data saved successfully", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
