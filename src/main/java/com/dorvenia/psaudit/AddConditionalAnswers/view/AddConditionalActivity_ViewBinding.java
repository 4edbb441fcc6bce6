/*
 * Binds the activity's own layout. The constructor assigns the container, toolbar and button views
 * to the activity's fields and attaches click listeners to cancel, save and update, each of which
 * calls the activity's single onClick. unbind() clears those fields and removes the listeners.
 */
package com.dorvenia.psaudit.AddConditionalAnswers.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvenia.psaudit.R;

public class AddConditionalActivity_ViewBinding implements Unbinder {
  private AddConditionalActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners.
   */
  private View btnCancelView;
  private View btnSaveView;
  private View btnUpdateView;

  public AddConditionalActivity_ViewBinding(AddConditionalActivity target) {
    // Searches the whole window, so setContentView must already have been called for the ids to be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public AddConditionalActivity_ViewBinding(final AddConditionalActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // with both uses.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // DebouncingOnClickListener ignores a repeated click that arrives before the previous one has
    // been handled, so a double tap on save triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llSave'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.llUpdate, "field 'llUpdate'", LinearLayout.class);
    // Update has a click listener but no field, so the view is used without being cast.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick'");
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddConditionalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tb = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.llSave = null;
    target.llCancel = null;
    target.llUpdate = null;

    // Removing the listeners drops the views' references to the activity held through target in
    // the anonymous classes.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
