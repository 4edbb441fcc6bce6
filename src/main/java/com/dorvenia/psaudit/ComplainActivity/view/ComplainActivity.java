package com.dorvenia.psaudit.ComplainActivity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorvenia.dialog.AudioRecoringDIalogDialog;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.instructionset.InstructionManagment;
import com.dorvenia.interfaces.RecordingActionListner;
import com.dorvenia.psaudit.ComplainActivity.ComplainContractor;
import com.dorvenia.psaudit.ComplainActivity.presenter.ComplainPresenter;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.base.BaseActivity;

/** Complaint screen: a description and one attachment (picture, audio or video), then submit. */
public class ComplainActivity extends BaseActivity implements ComplainContractor.PresenterToView, View.OnClickListener {
    private static final int[] ATTACHMENT_ITEMS = {R.id.capture_image, R.id.choose_image, R.id.record_audio,
            R.id.choose_audio, R.id.capture_video, R.id.choose_video};

    ComplainPresenter presenter;
    EditText et_description;
    ImageView iv_attachment, imgview_audio;
    LinearLayout ll_audio;
    VideoView vv_video;
    Button btn_submit;
    Dialog attachmentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        presenter = new ComplainPresenter(this);
        presenter.viewCreated();
    }

    @Override
    public void setViews() {
        Toolbar tb = findViewById(R.id.tb);
        tb.setTitle(getIntent().getStringExtra("moduleName"));
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((LinearLayout) findViewById(R.id.inst_cont)).addView(new InstructionManagment(this)
                .getGeneratedView(getIntent().getIntExtra("ModuleId", 0), 0));
        et_description = findViewById(R.id.et_description);
        iv_attachment = findViewById(R.id.iv_attachment);
        imgview_audio = findViewById(R.id.imgview_audio);
        ll_audio = findViewById(R.id.ll_audio);
        vv_video = findViewById(R.id.vv_video);
        vv_video.setMediaController(new MediaController(this));
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
        imgview_audio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        presenter.viewbuttonClicked(v.getId());
    }

    @Override
    public void getIncomingIntent() {
        presenter.passIntent(getIntent());
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complain, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        presenter.onOptionsItemSelected(item.getItemId());
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.dispatchIntentCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.viewResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onViewPaused();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onViewStopped();
    }

    @Override
    public void showAttachmentsDailoag(int itemId) {
        attachmentDialog = new Dialog(this);
        attachmentDialog.setTitle("Attachment");
        attachmentDialog.setContentView(R.layout.dialog_complain_attachment);
        for (int id : ATTACHMENT_ITEMS) {
            attachmentDialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attachmentDialog.dismiss();
                    presenter.onAttachmentItemSelected(v.getId());
                }
            });
        }
        attachmentDialog.show();
    }

    @Override
    public void dismissAttachmentDialog() {
        if (attachmentDialog != null && attachmentDialog.isShowing())
            attachmentDialog.dismiss();
    }

    @Override
    public void showAudioRecordingDialog(String visitId, int moduleId) {
        new AudioRecoringDIalogDialog(visitId, moduleId, this, new RecordingActionListner() {
            @Override
            public void isOkButtonPressed(String path) {
                presenter.onRecordingComplete(path);
            }

            @Override
            public void isCancleButtonPressd() {
                presenter.onRecordingCanceled();
            }
        }).show();
    }

    @Override
    public String getDescription() {
        return et_description.getText().toString().trim();
    }

    @Override
    public void setDescriptionText(String description) {
        et_description.setText(description);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setAudioPlaying(int drawable) {
        imgview_audio.setImageResource(drawable);
        setMediaViews(true);
    }

    @Override
    public void setAudioStopped(int drawable) {
        imgview_audio.setImageResource(drawable);
    }

    @Override
    public void enableSubmit() {
        btn_submit.setEnabled(true);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        if (bitmap == null)
            return;
        showOnly(iv_attachment);
        iv_attachment.setImageBitmap(bitmap);
    }

    @Override
    public void setVideo(String videoPath) {
        if (videoPath == null)
            return;
        showOnly(vv_video);
        vv_video.setVideoPath(videoPath);
    }

    @Override
    public void setMediaViews(boolean show) {
        if (show)
            showOnly(ll_audio);
        else
            ll_audio.setVisibility(View.GONE);
    }

    private void showOnly(View attachmentView) {
        for (View view : new View[]{iv_attachment, ll_audio, vv_video})
            view.setVisibility(view == attachmentView ? View.VISIBLE : View.GONE);
        enableSubmit();
    }

    @Override
    public void showFileSizeDialog(String message) {
        final CustomAlertDialog alert = new CustomAlertDialog(this);
        alert.setTitle("Alert");
        alert.setMessage(message);
        alert.setActionButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
    }

    @Override
    public boolean isVideoPlaying() {
        return vv_video.isPlaying();
    }

    @Override
    public void stopVideo() {
        vv_video.pause();
    }
}
