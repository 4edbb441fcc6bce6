/*
 * Binds the wrong-time layout's clock icon, description, two date labels and settings button to
 * WrongTimeActivity's fields, and sends clicks on the button to its btnSettings method. Lookups
 * happen once in the constructor. unbind nulls every bound field, detaches the click listener and
 * throws if called a second time.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WrongTimeActivity_ViewBinding implements Unbinder {
  private WrongTimeActivity target;

  private View btnSettingsView;

  /**
   * Uses the window decor view as the search root, so setContentView must have run first, as it
   * does in onCreate.
   */
  public WrongTimeActivity_ViewBinding(WrongTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WrongTimeActivity_ViewBinding(final WrongTimeActivity target, View source) {
    this.target = target;

    target.icoClockTime = Utils.findRequiredViewAsType(source, R.id.ico_clock_time, "field 'icoClockTime'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.tvDevicedate = Utils.findRequiredViewAsType(source, R.id.tv_devicedate, "field 'tvDevicedate'", TextView.class);
    target.tvActualdate = Utils.findRequiredViewAsType(source, R.id.tv_actualdate, "field 'tvActualdate'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_settings, "field 'btnSettings' and method 'btnSettings'");
    target.btnSettings = Utils.castView(view, R.id.btn_settings, "field 'btnSettings'", Button.class);
    btnSettingsView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the first one is handled, so
    // a double tap does not start the settings screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSettings();
      }
    });
  }

  @Override
  public void unbind() {
    WrongTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icoClockTime = null;
    target.description = null;
    target.tvDevicedate = null;
    target.tvActualdate = null;
    target.btnSettings = null;

    btnSettingsView.setOnClickListener(null);
    btnSettingsView = null;
  }
}
