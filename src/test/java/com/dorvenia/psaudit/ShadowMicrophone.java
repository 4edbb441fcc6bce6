package com.dorvenia.psaudit;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;

/**
 * The device's microphone: a recording, once stopped, leaves its clip in the output file. While
 * another app holds it (busy), start fails; stop without a started recording fails, as on a device.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {

    static boolean busy;

    @Implementation
    @Override
    protected void start() {
        if (busy)
            throw new IllegalStateException("the microphone is busy");
        super.start();
    }

    @Implementation
    @Override
    protected void stop() {
        if (getState() != STATE_RECORDING)
            throw new IllegalStateException("stop called in state " + getState());
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(new byte[1024]);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
