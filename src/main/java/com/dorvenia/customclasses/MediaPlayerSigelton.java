/*
 * Keeps one MediaPlayer shared by every caller behind a lazily created single instance. A player
 * must first be built by initByUri or inintBYPath; until then startMediaPlayer and stopMediaPlayer
 * do nothing, since both check the static field for null.
 */
package com.dorvenia.customclasses;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public class MediaPlayerSigelton {
    static MediaPlayerSigelton mediaPlayerSigelton = null;
    Context context;
    static MediaPlayer mediaPlayer = null;

    private MediaPlayerSigelton() {
    }

    /**
     * Creates the instance on first call; every call overwrites its context, so initByUri builds
     * with the context passed last.
     */
    public static MediaPlayerSigelton getMediaPlayerSigelton(Context context) {
        if (mediaPlayerSigelton == null) {
            mediaPlayerSigelton = new MediaPlayerSigelton();
        }
        mediaPlayerSigelton.context = context;
        return mediaPlayerSigelton;
    }

    /**
     * An existing player is stopped and released before the new one is created, so only one holds
     * audio resources.
     */
    public void initByUri(Uri uri) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(context, uri);
        } else {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = MediaPlayer.create(context, uri);
        }

    }

    /**
     * Has no effect when a player already exists; otherwise it prepares synchronously and starts
     * playback at once.
     */
    public void inintBYPath(String path) throws IOException {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        }
    }

    public void startMediaPlayer() {
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    /**
     * Preparing again after stop lets a later start play; a paused player is left untouched.
     */
    public void stopMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                try {
                    mediaPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
