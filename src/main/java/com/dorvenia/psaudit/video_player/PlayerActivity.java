/*
 * Plays a video from a link passed in the intent and shows its name as the title. When playback
 * completes, it updates the video's row through VideoTableHelper using its record id.
 * getVideoPlayerIntent builds the intent with the three extras that onCreate reads, so callers get
 * matching keys.
 */
package com.dorvenia.psaudit.video_player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvenia.databases.VideoTableHelper;
import com.dorvenia.dataclasses.VideoBroadcast;
import com.dorvenia.psaudit.R;

/** Streams a broadcast video; once it has played to the end it is marked viewed. */
public class PlayerActivity extends AppCompatActivity {

    public static Intent getVideoPlayerIntent(Context context, VideoBroadcast video) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("videoLink", video.getVideoLink());
        intent.putExtra("videoName", video.getVideoName());
        // onCreate reads this back with getLongExtra, which finds it only if it was put as a long;
        // otherwise it yields 0.
        intent.putExtra("recordId", video.getId());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("videoName"));
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // Completion fires only when playback reaches the end, so leaving early records nothing.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                new VideoTableHelper(PlayerActivity.this).update(getIntent().getLongExtra("recordId", 0));
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("videoLink"));
        // Playback starts at once, with no wait for the user.
        videoView.start();
    }
}
