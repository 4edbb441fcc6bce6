/*
 * Wires the check-in screen's views into a CheckInActivity's fields, and sends clicks on the GPS
 * button, image container, OK button and cancel button to its single onClick(View), which must
 * tell them apart by view id. The constructor looks up every view under source and fails if a
 * required id is absent or has the wrong type. unbind() undoes this by nulling the activity's
 * fields and removing the four listeners. The four clicked-view fields exist so unbind() can still
 * reach those views after the target reference has been cleared.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  private View takeGpsClickedView;

  private View imageContClickedView;

  private View okClickedView;

  private View cancelClickedView;

  public CheckInActivity_ViewBinding(CheckInActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    target.tvLatitudeIcon = Utils.findRequiredViewAsType(source, R.id.tvLatitudeIcon, "field 'tvLatitudeIcon'", TextView.class);
    target.tv_lat = Utils.findRequiredViewAsType(source, R.id.tv_lat, "field 'tv_lat'", TextView.class);
    target.tvLongitudeIcon = Utils.findRequiredViewAsType(source, R.id.tvLongitudeIcon, "field 'tvLongitudeIcon'", TextView.class);
    target.tv_lng = Utils.findRequiredViewAsType(source, R.id.tv_lng, "field 'tv_lng'", TextView.class);
    // Looked up as a plain View first so the same reference can be kept for unbind() and given a
    // listener, then cast for the activity field.
    view = Utils.findRequiredView(source, R.id.btn_TakeGPS, "field 'btn_TakeGPS' and method 'onClick'");
    target.btn_TakeGPS = Utils.castView(view, R.id.btn_TakeGPS, "field 'btn_TakeGPS'", TextView.class);
    takeGpsClickedView = view;
    // All four listeners call the same target.onClick(v), and the debouncing base class ignores
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_cont, "field 'image_cont' and method 'onClick'");
    target.image_cont = Utils.castView(view, R.id.image_cont, "field 'image_cont'", LinearLayout.class);
    imageContClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", TextView.class);
    okClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", TextView.class);
    cancelClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckInActivity target = this.target;
    // A second unbind() call fails here instead of silently nulling an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any later unbind() call hits the check
    // above.
    this.target = null;

    target.tvLatitudeIcon = null;
    target.tv_lat = null;
    target.tvLongitudeIcon = null;
    target.tv_lng = null;
    target.btn_TakeGPS = null;
    target.iv_image = null;
    target.image_cont = null;
    target.btn_ok = null;
    target.btnCancle = null;
    target.tvAccuracy = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, which they
    // captured as the final target.
    takeGpsClickedView.setOnClickListener(null);
    takeGpsClickedView = null;
    imageContClickedView.setOnClickListener(null);
    imageContClickedView = null;
    okClickedView.setOnClickListener(null);
    okClickedView = null;
    cancelClickedView.setOnClickListener(null);
    cancelClickedView = null;
  }
}
