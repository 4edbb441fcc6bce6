package com.dorvenia.psaudit.ComplainActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

public interface ComplainContractor {

    interface PresenterToView {
        Context getActivityContext();

        void setViews();

        void getIncomingIntent();

        String getDescription();

        void finishActivity();

        void setAudioPlaying(int drawable);

        void setAudioStopped(int drawable);

        void dismissAttachmentDialog();

        void enableSubmit();

        void setImage(Bitmap bitmap);

        void setVideo(String videoPath);

        void showAttachmentsDailoag(int itemId);

        void showAudioRecordingDialog(String visitId, int moduleId);

        void setDescriptionText(String description);

        void setMediaViews(boolean show);

        void showFileSizeDialog(String message);

        boolean isVideoPlaying();

        void stopVideo();
    }

    interface ViewToPresenter {
        void viewCreated();

        void getPreparedData();

        void onViewStopped();

        void onViewPaused();

        void viewResumed();

        void viewbuttonClicked(int id);

        void passIntent(Intent intent);

        void dispatchIntentCallBack(int requestCode, int resultCode, Intent intent);

        void dispatchItemSelected(AdapterView<?> adapterView, View view, int i, long l);

        void onOptionsItemSelected(int itemID);

        void onAttachmentItemSelected(int itemId);

        void onRecordingComplete(String recordPath);

        void onRecordingCanceled();
    }

    interface ModelToPresenter {
        void processExistingImages(Bitmap bmap, int i);

        void processSavedData(String description, int type, Object mediaData);

        void onDataAdded();

        void onMediaSizeGreater(int longSize);

        void onDataFailed();
    }
}
