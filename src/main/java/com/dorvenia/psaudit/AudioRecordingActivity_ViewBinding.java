/*
 * Assigns AudioRecordingActivity's main_container from the given root view, or from the window's
 * decor view by default, and clears it again in unbind, which throws if called a second time.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AudioRecordingActivity_ViewBinding implements Unbinder {
  private AudioRecordingActivity target;

  public AudioRecordingActivity_ViewBinding(AudioRecordingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioRecordingActivity_ViewBinding(AudioRecordingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout.
    target.main_container = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'main_container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AudioRecordingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_container = null;
  }
}
