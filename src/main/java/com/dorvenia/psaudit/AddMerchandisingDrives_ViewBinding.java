/*
 * Connects the AddMerchandisingDrives activity to its layout through Butter Knife: one submit
 * button, four text views and six images are looked up and stored in the activity's fields. The
 * button and all six images get click listeners that forward to the activity's single
 * onClick(View) method, which must tell them apart by the clicked view. unbind() nulls the eleven
 * fields and removes the seven listeners, and throws if called a second time.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddMerchandisingDrives_ViewBinding implements Unbinder {
  private AddMerchandisingDrives target;

  /**
   * Raw references to the seven clickable views, kept only so unbind() can detach their listeners.
   */
  private View viewBtnSubmit;

  private View viewIvInstructionImage;

  private View viewImgPrePic;

  private View viewImgPostPic1;

  private View viewImgPostPic2;

  private View viewImgPostPic3;

  private View viewImgPostPic4;

  /**
   * Binds against the whole window through its decor view; call this after the layout is set,
   * since every lookup here is required and throws when its id is absent.
   */
  public AddMerchandisingDrives_ViewBinding(AddMerchandisingDrives target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMerchandisingDrives_ViewBinding(final AddMerchandisingDrives target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate so the untyped view can be saved in viewBtnSubmit; if
    // btn_submit in the layout is not a Button, the cast throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    viewBtnSubmit = view;
    // The debouncing listener ignores a tap that arrives before the previous tap's re-enable has
    // run on the main thread, which cuts down on duplicate submits from fast double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The four text views need no listener, so they are bound by typed lookup alone and only their
    // fields are cleared in unbind().
    target.tv_merchantDriveName = Utils.findRequiredViewAsType(source, R.id.tv_merchantDriveName, "field 'tv_merchantDriveName'", TextView.class);
    target.tv_merchantdizeDetails = Utils.findRequiredViewAsType(source, R.id.tv_merchantdizeDetails, "field 'tv_merchantdizeDetails'", TextView.class);
    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_instructionImage, "field 'iv_instructionImage' and method 'onClick'");
    target.iv_instructionImage = Utils.castView(view, R.id.iv_instructionImage, "field 'iv_instructionImage'", ImageView.class);
    viewIvInstructionImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The pre picture and the four post pictures below follow the same pattern and share onClick.
    // Adding another image needs a new saved view, a listener here and matching cleanup in
    // unbind().
    view = Utils.findRequiredView(source, R.id.imgPrePic, "field 'imgPrePic' and method 'onClick'");
    target.imgPrePic = Utils.castView(view, R.id.imgPrePic, "field 'imgPrePic'", ImageView.class);
    viewImgPrePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPostPic1, "field 'imgPostPic1' and method 'onClick'");
    target.imgPostPic1 = Utils.castView(view, R.id.imgPostPic1, "field 'imgPostPic1'", ImageView.class);
    viewImgPostPic1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPostPic2, "field 'imgPostPic2' and method 'onClick'");
    target.imgPostPic2 = Utils.castView(view, R.id.imgPostPic2, "field 'imgPostPic2'", ImageView.class);
    viewImgPostPic2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPostPic3, "field 'imgPostPic3' and method 'onClick'");
    target.imgPostPic3 = Utils.castView(view, R.id.imgPostPic3, "field 'imgPostPic3'", ImageView.class);
    viewImgPostPic3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgPostPic4, "field 'imgPostPic4' and method 'onClick'");
    target.imgPostPic4 = Utils.castView(view, R.id.imgPostPic4, "field 'imgPostPic4'", ImageView.class);
    viewImgPostPic4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes the next unbind() hit the null
    // check and throw.
    AddMerchandisingDrives target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_submit = null;
    target.tv_merchantDriveName = null;
    target.tv_merchantdizeDetails = null;
    target.tv_start_date = null;
    target.tv_end_date = null;
    target.iv_instructionImage = null;
    target.imgPrePic = null;
    target.imgPostPic1 = null;
    target.imgPostPic2 = null;
    target.imgPostPic3 = null;
    target.imgPostPic4 = null;

    // Listeners capture the final target, so each one is removed before its saved view is dropped;
    // leaving one in place would keep the activity reachable from that view.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewIvInstructionImage.setOnClickListener(null);
    viewIvInstructionImage = null;
    viewImgPrePic.setOnClickListener(null);
    viewImgPrePic = null;
    viewImgPostPic1.setOnClickListener(null);
    viewImgPostPic1 = null;
    viewImgPostPic2.setOnClickListener(null);
    viewImgPostPic2 = null;
    viewImgPostPic3.setOnClickListener(null);
    viewImgPostPic3 = null;
    viewImgPostPic4.setOnClickListener(null);
    viewImgPostPic4 = null;
  }
}
