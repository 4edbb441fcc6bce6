/*
 * Binds the video grid of VideoMakingActivity to its gv_videos field and forwards item taps on it
 * to the activity's onClick with the tapped cell view. unbind clears the field and the listener
 * and may run only once.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoMakingActivity_ViewBinding implements Unbinder {
  private VideoMakingActivity target;

  private View gvVideosView;

  /**
   * Searches the window decor view, so the activity's content view must be set first.
   */
  public VideoMakingActivity_ViewBinding(VideoMakingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoMakingActivity_ViewBinding(final VideoMakingActivity target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.gv_videos, "field 'gv_videos' and method 'onClick'");
    target.gv_videos = Utils.castView(view, R.id.gv_videos, "field 'gv_videos'", GridView.class);
    gvVideosView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the cell view is passed on; the position and row id arguments are dropped.
        target.onClick(p1);
      }
    });
  }

  @Override
  public void unbind() {
    VideoMakingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_videos = null;

    ((AdapterView<?>) gvVideosView).setOnItemClickListener(null);
    gvVideosView = null;
  }
}
