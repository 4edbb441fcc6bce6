/*
 * Connects an AddNewStoreActivity's layout views to its fields and routes clicks on seven views to
 * its single onClick method, then undoes all of this in unbind. The constructor looks up each view
 * by id in a source view tree, casts it to the field's type and stores it on the target. Each
 * clickable view is also kept in a private field so that unbind can later remove its listener. The
 * lookups need the layout to be in place before construction, and unbind works only once, because
 * a second call throws.
 */
package com.dorvenia.psaudit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddNewStoreActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null, and that null is then the sign that the
   * bindings are already cleared.
   */
  private AddNewStoreActivity target;

  /**
   * The bound*View fields exist only so that unbind can detach click listeners; for the submit
   * button, boundSubmitView is the only reference here because the target has no field for it.
   */
  private View boundOutsidePicView;

  private View boundInsidePicView;

  private View boundInsidePic1View;

  private View boundInsidePic2View;

  private View boundInsidePic3View;

  private View boundUpdateLocView;

  private View boundSubmitView;

  public AddNewStoreActivity_ViewBinding(AddNewStoreActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddNewStoreActivity_ViewBinding(AddNewStoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // quoted description names the field in that error message.
    target.tv_accuracy = Utils.findRequiredViewAsType(source, R.id.accuracy, "field 'tv_accuracy'", TextView.class);
    target.layoutReject = Utils.findRequiredViewAsType(source, R.id.layoutReject, "field 'layoutReject'", LinearLayout.class);
    target.tvLatitude = Utils.findRequiredViewAsType(source, R.id.tvLatitude, "field 'tvLatitude'", TextView.class);
    target.tvLongitude = Utils.findRequiredViewAsType(source, R.id.tvLongitude, "field 'tvLongitude'", TextView.class);
    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tvRejectReason, "field 'tvRejectReason'", TextView.class);
    // Views that are both fields and click targets are looked up once with findRequiredView and
    // then cast, so the same View object is stored on the target and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.imgOutsidePic, "field 'imgOutsidePic' and method 'onClick'");
    target.imgOutsidePic = Utils.castView(view, R.id.imgOutsidePic, "field 'imgOutsidePic'", ImageView.class);
    boundOutsidePicView = view;
    // DebouncingOnClickListener drops further clicks until the next main-thread frame, so a quick
    // double tap reaches onClick once; every bound view calls the same target.onClick, which has
    // to tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgInsidePic, "field 'imgInsidePic' and method 'onClick'");
    target.imgInsidePic = Utils.castView(view, R.id.imgInsidePic, "field 'imgInsidePic'", ImageView.class);
    boundInsidePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgInsidePic1, "field 'imgInsidePic1' and method 'onClick'");
    target.imgInsidePic1 = Utils.castView(view, R.id.imgInsidePic1, "field 'imgInsidePic1'", ImageView.class);
    boundInsidePic1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgInsidePic2, "field 'imgInsidePic2' and method 'onClick'");
    target.imgInsidePic2 = Utils.castView(view, R.id.imgInsidePic2, "field 'imgInsidePic2'", ImageView.class);
    boundInsidePic2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgInsidePic3, "field 'imgInsidePic3' and method 'onClick'");
    target.imgInsidePic3 = Utils.castView(view, R.id.imgInsidePic3, "field 'imgInsidePic3'", ImageView.class);
    boundInsidePic3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Two spinner ids differ from their field names (selectSublocality and spSelectLocality), so
    // renaming either side means updating this lookup.
    target.spSubLocality = Utils.findRequiredViewAsType(source, R.id.selectSublocality, "field 'spSubLocality'", Spinner.class);
    target.spLocality = Utils.findRequiredViewAsType(source, R.id.spSelectLocality, "field 'spLocality'", Spinner.class);
    target.spSelectStoreType = Utils.findRequiredViewAsType(source, R.id.spSelectStoreType, "field 'spSelectStoreType'", Spinner.class);
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_storeName, "field 'etStoreName'", EditText.class);
    target.etStoreAddress = Utils.findRequiredViewAsType(source, R.id.etStoreAddress, "field 'etStoreAddress'", EditText.class);
    target.etOwnerName = Utils.findRequiredViewAsType(source, R.id.etOwnerName, "field 'etOwnerName'", EditText.class);
    target.etOwnerNumber = Utils.findRequiredViewAsType(source, R.id.etOwnerNumber, "field 'etOwnerNumber'", EditText.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.etLandMarkd = Utils.findRequiredViewAsType(source, R.id.etLandMarkd, "field 'etLandMarkd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnUpdateLoc, "field 'btnUpdateLoc' and method 'onClick'");
    target.btnUpdateLoc = Utils.castView(view, R.id.btnUpdateLoc, "field 'btnUpdateLoc'", Button.class);
    boundUpdateLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar is found under the id tb, not toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolbar'", Toolbar.class);
    target.instCont = Utils.findRequiredViewAsType(source, R.id.inst_cont, "field 'instCont'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // Optional lookups return null instead of throwing when the id is absent, so btnContainer and
    // main may be null and the activity must check them before use.
    target.btnContainer = Utils.findOptionalViewAsType(source, R.id.btn_container, "field 'btnContainer'", LinearLayout.class);
    target.main = Utils.findOptionalViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    // The submit button is bound only for its click; no field on the target receives it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    boundSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewStoreActivity target = this.target;
    // Calling unbind twice throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference first means that any later unbind fails fast instead of touching the
    // view fields again.
    this.target = null;

    // After these assignments every bound field on the activity is null, so code running after
    // unbind that reads them gets null.
    target.tv_accuracy = null;
    target.layoutReject = null;
    target.tvLatitude = null;
    target.tvLongitude = null;
    target.tvRejectReason = null;
    target.imgOutsidePic = null;
    target.imgInsidePic = null;
    target.imgInsidePic1 = null;
    target.imgInsidePic2 = null;
    target.imgInsidePic3 = null;
    target.spSubLocality = null;
    target.spLocality = null;
    target.spSelectStoreType = null;
    target.etStoreName = null;
    target.etStoreAddress = null;
    target.etOwnerName = null;
    target.etOwnerNumber = null;
    target.etComment = null;
    target.etLandMarkd = null;
    target.btnUpdateLoc = null;
    target.toolbar = null;
    target.instCont = null;
    target.container = null;
    target.btnContainer = null;
    target.main = null;

    // Each listener is an anonymous class that captures target, so clearing it on the view keeps
    // the view from holding the activity after unbind.
    boundOutsidePicView.setOnClickListener(null);
    boundOutsidePicView = null;
    boundInsidePicView.setOnClickListener(null);
    boundInsidePicView = null;
    boundInsidePic1View.setOnClickListener(null);
    boundInsidePic1View = null;
    boundInsidePic2View.setOnClickListener(null);
    boundInsidePic2View = null;
    boundInsidePic3View.setOnClickListener(null);
    boundInsidePic3View = null;
    boundUpdateLocView.setOnClickListener(null);
    boundUpdateLocView = null;
    boundSubmitView.setOnClickListener(null);
    boundSubmitView = null;
  }
}
