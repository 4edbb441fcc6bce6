/*
 * Wires a CompetitorUpdates screen to its layout. The constructor looks up three spinners, three
 * image views, a description field, a save button and a toolbar under a source view, stores each
 * in the target's fields, and sends taps on the three images and the button to the target's
 * onClick. unbind undoes this exactly once: it clears the target's fields and detaches the four
 * click listeners, and a second call throws.
 */
package com.dorvenia.psaudit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CompetitorUpdates_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark that the bindings were
   * already cleared.
   */
  private CompetitorUpdates target;

  /**
   * Kept only so unbind can detach the click listeners from these four views; the target's own
   * fields are cleared separately.
   */
  private View ivCompimageView;
  private View ivCompimage2View;
  private View ivCompimage3View;
  private View btnSaveAnswersView;

  public CompetitorUpdates_ViewBinding(CompetitorUpdates target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public CompetitorUpdates_ViewBinding(final CompetitorUpdates target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description when the id is absent or the view
    // has another class, so a layout missing any of these views fails during binding rather than
    // later.
    target.sp_categories = Utils.findRequiredViewAsType(source, R.id.sp_categories, "field 'sp_categories'", Spinner.class);
    target.sp_comp_brands = Utils.findRequiredViewAsType(source, R.id.sp_comp_brands, "field 'sp_comp_brands'", Spinner.class);
    target.sp_activity_type = Utils.findRequiredViewAsType(source, R.id.sp_activity_type, "field 'sp_activity_type'", Spinner.class);
    // The clickable views are first found as plain Views, so one reference can be cast into the
    // target field and also receive the listener.
    view = Utils.findRequiredView(source, R.id.iv_compimage, "field 'iv_compimage' and method 'onClick'");
    target.iv_compimage = Utils.castView(view, R.id.iv_compimage, "field 'iv_compimage'", ImageView.class);
    ivCompimageView = view;
    // All four listeners forward to the same target.onClick, which must tell the views apart by
    // the View it receives; the debouncing listener guards against rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_compimage2, "field 'iv_compimage2' and method 'onClick'");
    target.iv_compimage2 = Utils.castView(view, R.id.iv_compimage2, "field 'iv_compimage2'", ImageView.class);
    ivCompimage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_compimage3, "field 'iv_compimage3' and method 'onClick'");
    target.iv_compimage3 = Utils.castView(view, R.id.iv_compimage3, "field 'iv_compimage3'", ImageView.class);
    ivCompimage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_saveAnswers, "field 'btn_saveAnswers' and method 'onClick'");
    target.btn_saveAnswers = Utils.castView(view, R.id.btn_saveAnswers, "field 'btn_saveAnswers'", Button.class);
    btnSaveAnswersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CompetitorUpdates target = this.target;
    // Fails fast on a repeated unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sp_categories = null;
    target.sp_comp_brands = null;
    target.sp_activity_type = null;
    target.iv_compimage = null;
    target.iv_compimage2 = null;
    target.iv_compimage3 = null;
    target.et_description = null;
    target.btn_saveAnswers = null;
    target.tb = null;

    // Removing the listeners stops these views from holding references back to the target through
    // the anonymous listener classes.
    ivCompimageView.setOnClickListener(null);
    ivCompimageView = null;

    ivCompimage2View.setOnClickListener(null);
    ivCompimage2View = null;

    ivCompimage3View.setOnClickListener(null);
    ivCompimage3View = null;

    btnSaveAnswersView.setOnClickListener(null);
    btnSaveAnswersView = null;
  }
}
