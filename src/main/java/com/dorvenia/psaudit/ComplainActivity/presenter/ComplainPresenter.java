/*
 * Presenter for a complaint screen. It sits between a view, reached through a weak reference, and
 * a ComplainModel, and passes on button, menu and attachment choices. Picked or recorded media and
 * the current description go to the model. viewCreated must run before the other handlers, since
 * it builds the media helper, the model and the intent helper they use, and passIntent must
 * already have set visitID and moduleId by then. Picker and capture results come back through
 * dispatchIntentCallBack, saved data comes back through processSavedData, and audio playback goes
 * through the shared MediaPlayerHelper.
 */
package com.dorvenia.psaudit.ComplainActivity.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.ResultFullIntentHelper;
import com.dorvenia.psaudit.ComplainActivity.ComplainContractor;
import com.dorvenia.psaudit.ComplainActivity.model.ComplainModel;
import com.dorvenia.psaudit.R;

import java.lang.ref.WeakReference;

public class ComplainPresenter implements ComplainContractor.ViewToPresenter, ComplainContractor.ModelToPresenter {
    /**
     * Weak so the presenter does not keep the view alive; each handler calls get() and uses the
     * result directly.
     */
    WeakReference<ComplainContractor.PresenterToView> mView;
    ComplainModel model;
    MediaPlayerHelper mediaHelper;
    /**
     * Activity context read from the view once in the constructor; viewCreated casts it to
     * Activity, so the view's context must be an Activity or that cast throws ClassCastException.
     */
    Context weakContext;
    int visitID, moduleId;
    String moduleName;
    String str_visitId;
    String shopData;
    ResultFullIntentHelper resultantHelper;
    //region media file details
    Uri mediaUri;
    Bitmap imageBitmap;
    String imageName;
    String imagePath;
    String videoPath;
    //endregion

    //region complain data
    String complainDescription;
    //endregion
    public ComplainPresenter(ComplainContractor.PresenterToView ptv) {
        mView = new WeakReference<>(ptv);
        weakContext = mView.get().getActivityContext();
    }

    @Override
    public void viewCreated() {
        mView.get().setViews();
        mView.get().getIncomingIntent();
        mediaHelper = MediaPlayerHelper.getMediaInstance(weakContext);
        // moduleId and visitID are passed by value here, so a passIntent call after this point
        // would not reach the model.
        model = new ComplainModel(weakContext, moduleId, visitID, this);
       resultantHelper=new ResultFullIntentHelper((Activity) weakContext);
    }

    @Override
    public void getPreparedData() {

    }

    @Override
    public void onViewStopped() {
        // Only audio is stopped here; a playing video is left to the view.
        if ((mediaHelper != null) && (mediaHelper.isMediaPlaying()))
            mediaHelper.stopMedia();
    }

    @Override
    public void onViewPaused() {
        if ((mediaHelper != null) && (mediaHelper.isMediaPlaying()))
            mediaHelper.stopMedia();
    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void viewbuttonClicked(int id) {
        if (id == R.id.btn_submit) {
            // The description is read at submit time, so edits made after attaching media are
            // included.
            complainDescription = mView.get().getDescription();
            model.saveComplain(complainDescription);
            // The screen closes as soon as saveComplain returns; no callback from the model is
            // awaited.
            mView.get().finishActivity();

        } else if (id == R.id.imgview_audio) {
            if (mediaHelper.isMediaPlaying()) {
                mediaHelper.stopMedia();
                mView.get().setAudioPlaying(R.drawable.btn_play);
            } else {
                // A new player is built for every start because a stopped MediaPlayer cannot start
                // again without being prepared.
                mediaHelper.createMediaFromUri(mediaUri);
                mediaHelper.startMedia();
                mView.get().setAudioPlaying(R.drawable.btn_stop);
                // Must follow createMediaFromUri, which replaces the player this listener attaches
                // to.
                setMediaListener();
            }

        }
    }

    @Override
    public void passIntent(Intent intent) {
        moduleName = intent.getStringExtra("moduleName");
        str_visitId = intent.getStringExtra("visitId");
        // Integer.parseInt throws NumberFormatException when the visitId extra is missing or not
        // numeric; "12" gives 12.
        visitID = Integer.parseInt(str_visitId);
        shopData = intent.getStringExtra("shopData");
        // A missing ModuleId extra gives 0.
        moduleId = intent.getIntExtra("ModuleId", 0);
        Log.i("moduleName", moduleName);
        Log.i("module_visitId", str_visitId);
        Log.i("moduleVisitID", "" + visitID);
        Log.i("moduleId", "" + moduleId);
        Log.i("moduleShopData", shopData);

        Log.i("moduleName", moduleName);

    }

    @Override
    public void dispatchIntentCallBack(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, leaving the dialog open and the submit state
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            mView.get().dismissAttachmentDialog();
            mView.get().enableSubmit();
            if (mediaHelper != null && mediaHelper.isMediaPlaying())
                mediaHelper.stopMedia();
            // Request codes: 2 is a gallery image, 1 a camera image, 3 chosen audio, 4 a chosen
            // video and 5 a captured video.
            switch (requestCode) {
                case 2:
                    imageBitmap = resultantHelper.dispatchGalleryIntentCallBack(requestCode,resultCode,intent);
                    mView.get().setImage(imageBitmap);
                    imagePath = resultantHelper.getImagePath();
                    imageName = resultantHelper.getImageName();
                    // The current description goes with the image, so the model gets both in one
                    // call.
                    complainDescription=mView.get().getDescription();
                    model.processImageComplain(complainDescription, imageBitmap, imagePath, imageName);
                    break;
                case 1:
                    imageBitmap = resultantHelper.dispatchCaptureIntentCallBack(requestCode,resultCode,intent);
                    mView.get().setImage(imageBitmap);
                    imagePath = resultantHelper.getImagePath();
                    imageName = resultantHelper.getImageName();
                    complainDescription=mView.get().getDescription();
                    model.processImageComplain(complainDescription, imageBitmap, imagePath, imageName);
                    break;
                case 3:
                    stopAllRunningMedia();
                    mView.get().setAudioPlaying(R.drawable.btn_play);
                    // Kept so that the audio button later plays the chosen file.
                    mediaUri = intent.getData();
                    model.processAudioComplain(mView.get().getDescription(), intent.getData(), "");

                    break;
                case 4:
                    // When the model returns a null path, the video view keeps what it showed.
                    videoPath = model.processVideoComplain(mView.get().getDescription(), intent.getData());
                    if (videoPath != null)
                        mView.get().setVideo(videoPath);

                    break;
                case 5:
                    // The intent data is not used here because the capture wrote to the Uri that
                    // prepareForVideo chose before request 5 was launched.
                    videoPath = model.processVideoComplain(mView.get().getDescription(), null);
                    mView.get().setVideo(videoPath);

                    break;


            }
        }
    }

    /*    Complain(Other views) handling    */

    @Override
    public void dispatchItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onOptionsItemSelected(int itemID) {
        // The toolbar home item closes the screen; any other item id opens the attachment dialog
        // for that id.
        if (itemID == android.R.id.home) {
            mView.get().finishActivity();
        } else
            mView.get().showAttachmentsDailoag(itemID);
    }

    @Override
    public void onAttachmentItemSelected(int itemId) {
        // A single permission check gates every attachment option, the audio ones included.
        if (!CustomMethods.checkImagesModulePermissions(weakContext)) {
            Toast.makeText(weakContext, "Permission denied!", Toast.LENGTH_SHORT).show();
        } else {

            switch (itemId) {

                case R.id.record_audio:
                    // Audio and video are stopped before the recording dialog opens.
                    stopAllRunningMedia();
                    mView.get().showAudioRecordingDialog(String.valueOf(visitID), moduleId);
                    break;
                case R.id.choose_audio:
                    resultantHelper.dispatchChooseAudioIntent(3);

                    break;
                case R.id.capture_video:
                    Uri outputFileUri = model.prepareForVideo();
                    resultantHelper.dispatchTakeVideoIntent(5, outputFileUri);
                    break;
                case R.id.choose_video:
                    resultantHelper.dispatchChooseVideoIntent(4);
                    break;
                case R.id.capture_image:
                    resultantHelper.dispatchTakePictureIntent(model.getUserId(), moduleId, moduleName);

                    break;

                case R.id.choose_image:
                    resultantHelper.dispatchChoosePictureIntent(model.getUserId(), moduleId, moduleName, 2);

                    break;


            }
        }

    }

    @Override
    public void processExistingImages(Bitmap bmap, int i) {

    }

    @Override
    public void processSavedData(String description, int type, Object mediaData) {
        // A null or empty saved description keeps the field's current text.
        if (description != null && !description.equals("")) {
            mView.get().setDescriptionText(description);
        }
        // Type 1 carries a Bitmap, 2 an audio Uri and 3 a video path; any other type only restores
        // the description.
        switch (type) {
            case 1:
                mView.get().setImage((Bitmap) mediaData);
                break;
            case 2:
                mView.get().setMediaViews(true);
                // Saved audio is only loaded into a player when the audio button is pressed.
                mediaUri = (Uri) mediaData;
                break;
            case 3:
                mView.get().setVideo((String) mediaData);
                break;

        }
    }

    @Override
    public void onRecordingComplete(String recordPath) {
        // The model returns the Uri of the recorded file, which the audio button then plays.
        mediaUri = model.processAudioComplain(mView.get().getDescription(), null, recordPath);
        mView.get().setAudioPlaying(R.drawable.btn_play);
    }

    @Override
    public void onRecordingCanceled() {
        if (mediaHelper != null)
            mView.get().setAudioStopped(R.drawable.btn_play);
        model.handleRecordingCanceled();
    }

    //region model interface helper methods
    @Override
    public void onDataAdded() {

    }

    @Override
    public void onMediaSizeGreater(int longSize) {
        // longSize is not used; the message text is fixed.
        mView.get().showFileSizeDialog("File Size More than 5 mb not allowed");
    }

    @Override
    public void onDataFailed() {

    }

//endregion

    void stopAllRunningMedia() {
        // Runs before recording starts or chosen audio is applied, so neither audio nor video
        // keeps playing.
        if (mediaHelper.isMediaPlaying())
            mediaHelper.stopMedia();
        if (mView.get().isVideoPlaying())
            mView.get().stopVideo();
    }

    void setMediaListener() {
        //reset the audio button once playback has completed
        MediaPlayer.OnCompletionListener audioListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The finished player is left as is; the next press of the audio button builds a
                // new one.
                mView.get().setAudioStopped(R.drawable.btn_play);
            }

        };

        mediaHelper.setMediaListener(audioListener);
    }

}
