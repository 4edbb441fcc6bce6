/*
 * Generated ButterKnife binder for the AddBAAnswers screen. It fills the container, the toolbar,
 * three action TextViews and their LinearLayout wrappers, and wires Cancel, Save and Delete clicks
 * back into the activity. The clicked views are kept so unbind can detach their listeners after
 * nulling the fields.
 */
package com.dorvenia.psaudit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddBAAnswers_ViewBinding implements Unbinder {
  private AddBAAnswers target;

  /**
   * Saved from the constructor so unbind can remove the listener even after the matching target
   * field has been nulled.
   */
  private View btnCancelView;

  private View btnSaveView;

  private View btnDeleteView;

  public AddBAAnswers_ViewBinding(AddBAAnswers target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddBAAnswers_ViewBinding(final AddBAAnswers target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    View view;
    // findRequiredView followed by castView splits lookup from the type check, so the same view
    // gets both the field and the click listener. The description string names both in any error.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread's next
    // turn, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Cancel and Save both pass the clicked view to target.onClick; the Delete listener below
        // calls the no-argument onClick instead.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_Delete, "field 'btn_Delete' and method 'onClick'");
    target.btn_Delete = Utils.castView(view, R.id.btn_Delete, "field 'btn_Delete'", TextView.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llSave'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddBAAnswers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tb = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.btn_Delete = null;
    target.llDelete = null;
    target.llSave = null;
    target.llCancel = null;

    // Listeners are removed so the clicked views no longer hold a reference to this binder and its
    // target.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
