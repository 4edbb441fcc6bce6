/*
 * Plays a short sideways shake on a field and, when a Vibrator is given, a 200 ms buzz.
 */
package com.dorvenia.customclasses;

import android.os.Vibrator;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

public class AnimationStuff {

    /** Shakes an empty or wrong field and vibrates. */
    public static void emptyFieldAnimation(EditText field, Vibrator vibrator) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        // CycleInterpolator(5) makes the 10 px shift swing back and forth five times within the
        // 500 ms.
        shake.setInterpolator(new CycleInterpolator(5));
        field.startAnimation(shake);
        if (vibrator != null)
            vibrator.vibrate(200);
    }
}
