/*
 * Connects ShopCloseReasonActivity's package-private fields to views in its layout and routes four
 * of those views' clicks to target.onClick. The constructor looks up each required id, casts it to
 * the field's type and assigns it. For the submit, GPS, cancel and image views it also keeps the
 * view and sets a debounced click listener. unbind reverses everything: it clears the target,
 * nulls every field and detaches the listeners, and a second call is rejected.
 */
package com.dorvenia.psaudit.ShopCloseReason.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvenia.psaudit.R;

public class ShopCloseReasonActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind uses null to mark that the bindings are cleared.
   */
  private ShopCloseReasonActivity target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the activity
   * fields are nulled.
   */
  private View viewSubmit;

  private View viewGps;

  private View viewCancel;

  private View viewTakeStoreImage;

  public ShopCloseReasonActivity_ViewBinding(ShopCloseReasonActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShopCloseReasonActivity_ViewBinding(final ShopCloseReasonActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type raises an exception whose message names the field,
    // so layout mismatches fail at bind time.
    target.rgShopCloseReasons = Utils.findRequiredViewAsType(source, R.id.rgShopCloseReasons, "field 'rgShopCloseReasons'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap reaches
    // target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout id is btn_GPS, while the field is btn_gps.
    view = Utils.findRequiredView(source, R.id.btn_GPS, "field 'btn_gps' and method 'onClick'");
    target.btn_gps = Utils.castView(view, R.id.btn_GPS, "field 'btn_gps'", TextView.class);
    viewGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onClick'");
    target.btn_cancel = Utils.castView(view, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The image view is clickable too and shares the same onClick entry point as the three
    // buttons.
    view = Utils.findRequiredView(source, R.id.imgTakeStoreImage, "field 'imgTakeStoreImage' and method 'onClick'");
    target.imgTakeStoreImage = Utils.castView(view, R.id.imgTakeStoreImage, "field 'imgTakeStoreImage'", ImageView.class);
    viewTakeStoreImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tvLatitude, "field 'tvLatitude'", TextView.class);
    target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tvLongitude, "field 'tvLongitude'", TextView.class);
    // The layout id tv_uploadImage fills the field tvUploadImg.
    target.tvUploadImg = Utils.findRequiredViewAsType(source, R.id.tv_uploadImage, "field 'tvUploadImg'", TextView.class);
    target.tv_disc = Utils.findRequiredViewAsType(source, R.id.tv_disc, "field 'tv_disc'", EditText.class);
    target.streLoc = Utils.findRequiredViewAsType(source, R.id.streLoc, "field 'streLoc'", LinearLayout.class);
    target.ll_disc = Utils.findRequiredViewAsType(source, R.id.ll_disc, "field 'll_disc'", LinearLayout.class);
    target.tvLatitudeIcon = Utils.findRequiredViewAsType(source, R.id.tvLatitudeIcon, "field 'tvLatitudeIcon'", TextView.class);
    target.tvLongitudeIcon = Utils.findRequiredViewAsType(source, R.id.tvLongitudeIcon, "field 'tvLongitudeIcon'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopCloseReasonActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a failure later in this method still marks the binding as
    // used.
    this.target = null;

    target.rgShopCloseReasons = null;
    target.btn_submit = null;
    target.btn_gps = null;
    target.btn_cancel = null;
    target.imgTakeStoreImage = null;
    target.tvLatitude = null;
    target.tvLongitude = null;
    target.tvUploadImg = null;
    target.tv_disc = null;
    target.streLoc = null;
    target.ll_disc = null;
    target.tvLatitudeIcon = null;
    target.tvLongitudeIcon = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by the
    // views.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewGps.setOnClickListener(null);
    viewGps = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewTakeStoreImage.setOnClickListener(null);
    viewTakeStoreImage = null;
  }
}
