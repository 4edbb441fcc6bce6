/*
 * Binds MainActivity's day-start button from the layout to its field and sends clicks on it to
 * onViewClicked through a debouncing click listener. unbind reverses both steps and may be called
 * only once.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View btnDayStartView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Looks for the button under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_dayStart, "field 'btnDayStart' and method 'onViewClicked'");
    target.btnDayStart = Utils.castView(view, R.id.btn_dayStart, "field 'btnDayStart'", Button.class);
    btnDayStartView = view;
    // Debouncing drops extra taps that come just after a tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDayStart = null;

    // Removing the listener releases the anonymous listener, which holds the activity.
    btnDayStartView.setOnClickListener(null);
    btnDayStartView = null;
  }
}
