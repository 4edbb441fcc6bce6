/*
 * Shows a grid of video slots for one visit and module, recording a new video into an empty slot
 * or offering play and delete for a filled one. The slot count comes from the module's item record
 * and the saved videos from the upload table, and both fill the bitmaps array behind the grid
 * adapter. A tap stores clickedPosition, which the dialog buttons and the capture result then use.
 * After every save or delete, refreshVideoSlots re-reads the table and the visit's module flag is
 * updated.
 */
package com.dorvenia.psaudit;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dorvenia.adapters.VideoAdapter;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.databases.ModuleItemsTableHelper;
import com.dorvenia.databases.VideosToUploadTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.VideoDataBean;
import com.dorvenia.dataclasses.db.ModuleItemsBean;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.psaudit.base.BaseActivity;

import butterknife.ButterKnife;

import java.io.File;
import java.util.ArrayList;

public class VideoMakingActivity extends BaseActivity {


    GridView gv_videos;

    int moduleId;
    String visitId;

    ModuleItemsTableHelper moduleItemsTableHelper;


    /**
     * Indexes of the slots that show a saved video; a tap on one of these opens the play/delete
     * dialog instead of the camera.
     */
    ArrayList<Integer> thumbnailedImages;
    ArrayList<VideoDataBean> videobeanList;
    String imgName;
    Bitmap bmp;
    /**
     * One thumbnail per slot, with saved videos first and the placeholder bmp for the rest;
     * entries are replaced in place and followed by notifyDataSetChanged.
     */
    Bitmap[] bitmaps;
    VideoAdapter adapter;
    /**
     * Slot last tapped; it stays set while the camera app runs, so onActivityResult and the dialog
     * buttons know which slot they act on.
     */
    int clickedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_making);
        // ButterKnife.bind must run before gv_videos is used because it assigns that field; the
        // item listener it attaches is replaced by the one set below.
        ButterKnife.bind(this);
        visitId = getIntent().getStringExtra("visitId");
        moduleId = getIntent().getIntExtra("ModuleId", 0);
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.video_thumb);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));
        }

        thumbnailedImages = new ArrayList<>();
        moduleItemsTableHelper = new ModuleItemsTableHelper(this);
        ModuleItemsBean moduleItemsBean = moduleItemsTableHelper.getModulesItems(moduleId);

        VideosToUploadTableHelper videosToUploadTableHelper = new VideosToUploadTableHelper(this);
        videobeanList = videosToUploadTableHelper.getAllVideos(visitId, moduleId);
        // Example: a module allowing 4 videos with 2 saved gives thumbnails in slots 0 and 1,
        // thumbnailedImages [0, 1], and the placeholder in slots 2 and 3.
        bitmaps = new Bitmap[moduleItemsBean.getCountVideo()];
        int i = 0;
        for (i = 0; i < videobeanList.size(); i++) {
            int a = i;
            thumbnailedImages.add(a);
            bitmaps[a] = ThumbnailUtils.createVideoThumbnail(videobeanList.get(a).getVideoPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
        }
        for (int x = videobeanList.size(); x < moduleItemsBean.getCountVideo(); x++) {
            bitmaps[x] = bmp;
        }

        adapter = new VideoAdapter(this, bitmaps);
        gv_videos.setAdapter(adapter);
        gv_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                clickedPosition = position;
                if (thumbnailedImages.contains(position)) {
                    final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(VideoMakingActivity.this);
                    mAlert.setTitle("");
                    mAlert.setIcon(android.R.drawable.ic_dialog_alert);
                    mAlert.setMessage("");
                    mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
                    mAlert.setCancelable(false);
                    mAlert.setPositiveButton("Play Video", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAlert.dismiss();
                            Intent i = new Intent(VideoMakingActivity.this, VideoPlayActivity.class);
                            i.putExtra("imagePath", videobeanList.get(clickedPosition).getVideoPath());
                            startActivity(i);
                        }
                    });

                    mAlert.setNegativeButton("Delete Video", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mAlert.dismiss();
                            File file = new File(videobeanList.get(clickedPosition).getVideoPath());
                            file.delete();
                            // remove the position value, not the element at that index
                            thumbnailedImages.remove(Integer.valueOf(position));
                            VideosToUploadTableHelper videosToUploadTableHelper = new VideosToUploadTableHelper(VideoMakingActivity.this);
                            videosToUploadTableHelper.deletevideo(videobeanList.get(clickedPosition).getVideoId());
                            // The module stays marked done only if the table still holds a video
                            // for this visit and module after the delete.
                            new VisitFlagsTableHelper(VideoMakingActivity.this).setModuleDone(visitId, moduleId, 1,
                                    !videosToUploadTableHelper.getAllVideos(visitId, moduleId).isEmpty());
                            bitmaps[clickedPosition] = bmp;
                            adapter.notifyDataSetChanged();
                            // The refresh repacks the remaining videos from slot 0, so with videos
                            // in slots 0, 1 and 2 and slot 1 deleted, the two left fill slots 0
                            // and 1 and slot 2 shows the placeholder.
                            refreshVideoSlots();

                        }
                    });

                    mAlert.show();
                } else {

                    dispatchTakeVideoIntent();
                }


            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Target of the pending capture, set in dispatchTakeVideoIntent and read in onActivityResult,
     * because the camera app writes to this location instead of returning the file.
     */
    Uri outputFileUri;
    String videoPath;

    private void dispatchTakeVideoIntent() {
        // The name joins the user id, module id and current time in milliseconds, e.g. user 12 in
        // module 3 gives 12_3_<millis>.mp4.
        imgName = LocalStoragePreferences.getInstance(VideoMakingActivity.this).getUserId() + "_" + moduleId + "_"
                + System.currentTimeMillis() + ".mp4";


        File dir = new File(Environment.getExternalStorageDirectory() + "/DorveNiaFiles_Data");
        if (!dir.exists())
            dir.mkdir();
        File img = new File(dir, imgName);
        videoPath = img.getPath();
        // The file is exposed through the app's FileProvider authority, and the write grant lets
        // the camera app store the recording at that content URI.
        outputFileUri = FileProvider.getUriForFile(this, getString(R.string.file_provider_authority), img);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
    }

    static final int REQUEST_VIDEO_CAPTURE = 999;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO_CAPTURE && resultCode == RESULT_OK) {
            if (outputFileUri != null) {
                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
                // The tapped slot is filled at once, but refreshVideoSlots below then rebuilds
                // every slot in table order.
                thumbnailedImages.add(clickedPosition);
                bitmaps[clickedPosition] = thumb;
                adapter.notifyDataSetChanged();
                VideoDataBean video = new VideoDataBean();
                video.setVideoPath(videoPath);
                video.setVideoName(imgName);
                video.setVisitId(visitId);
                video.setModuleId(moduleId);
                new VideosToUploadTableHelper(this).saveVideo(video);
                refreshVideoSlots();
                new VisitFlagsTableHelper(this).setModuleDone(visitId, moduleId, 1, true);
            }
        }
    }

    /**
     * Rebuilds thumbnailedImages and bitmaps from the upload table: each index below the number of
     * saved videos gets that video's thumbnail, and each later index gets the placeholder.
     */
    private void refreshVideoSlots() {
        videobeanList = new VideosToUploadTableHelper(this).getAllVideos(visitId, moduleId);
        thumbnailedImages.clear();
        for (int i = 0; i < bitmaps.length; i++) {
            if (i < videobeanList.size()) {
                thumbnailedImages.add(i);
                bitmaps[i] = ThumbnailUtils.createVideoThumbnail(videobeanList.get(i).getVideoPath(), MediaStore.Video.Thumbnails.MICRO_KIND);
            } else {
                bitmaps[i] = bmp;
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Returns the DATA column of the first row the content resolver gives for the URI, or the
     * URI's own path when the query returns no cursor.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(index);
        }
    }


    public void onClick(View v) {
        v.getId();
    }
}
