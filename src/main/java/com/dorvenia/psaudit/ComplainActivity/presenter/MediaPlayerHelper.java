/*
 * Holds one android MediaPlayer in a static field behind a lazily created singleton, so every
 * caller controls the same playback. createMediaFromUri releases the previous player and builds a
 * new one, so listeners have to be set after it. The start, stop and pause methods act only when
 * the player's state allows it, and they return whether they did.
 */
package com.dorvenia.psaudit.ComplainActivity.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class MediaPlayerHelper extends MediaPlayer {
    private static MediaPlayerHelper instance;
    static MediaPlayer mPlayer;
    Context context;
    /**
     * The first caller's context is kept; context arguments on later calls are ignored.
     */
    public static MediaPlayerHelper getMediaInstance(Context context) {
        if (instance == null) {
            instance = new MediaPlayerHelper(context);
        }
        return instance;
    }

    private MediaPlayerHelper(Context context) {
        this.context = context;
        mPlayer=new MediaPlayer();
    }
    public  void setMediaListener(MediaPlayer.OnCompletionListener listener)
    {
        if(mPlayer!=null)
            mPlayer.setOnCompletionListener(listener );
    }
    public void createMediaFromUri(Uri path)
    {
        if (mPlayer != null)
            mPlayer.release();
        // MediaPlayer.create returns a player that is already prepared for this uri.
        mPlayer = MediaPlayer.create(context, path);
    }
    public boolean isMediaPlaying()
    {
        // MediaPlayer.create returns null when the uri cannot be played
        return mPlayer != null && mPlayer.isPlaying();
    }

    public boolean startMedia() {
        // Returns false when no player exists or it is already playing.
        if((mPlayer!=null)&&(!mPlayer.isPlaying())) {
            mPlayer.start();
            return true;
        }
        return false;
    }
    public boolean stopMedia()
    {

        if((mPlayer!=null)&&(mPlayer.isPlaying())) {
            mPlayer.stop();
            return true;
        }
        return false;
    }
    public boolean pauseMedia()
    {

        if((mPlayer!=null)&&(mPlayer.isPlaying())) {
            mPlayer.pause();
            return true;
        }
        return false;
    }
}
