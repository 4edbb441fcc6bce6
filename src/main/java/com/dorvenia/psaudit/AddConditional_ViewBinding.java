/*
 * Binds the AddConditional activity's toolbar, containers and three text buttons with Butter
 * Knife, and routes clicks on those buttons to its onViewClicked method. Construction finds each
 * view in the given root, assigns the activity fields and installs the listeners. unbind()
 * reverses this, clearing the fields and detaching the listeners, and may run only once.
 */
package com.dorvenia.psaudit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddConditional_ViewBinding implements Unbinder {
  private AddConditional target;

  /**
   * The three clickable views are kept here, apart from the activity fields, so unbind() can still
   * remove their listeners after those fields are nulled.
   */
  private View viewBtnCancel;

  private View viewBtnSave;

  private View viewBtnUpdate;

  /**
   * Uses the window's decor view as root, so every id is searched across the whole window; the
   * content layout has to be in place before this runs or the required lookups throw.
   */
  public AddConditional_ViewBinding(AddConditional target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddConditional_ViewBinding(final AddConditional target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolbar'", Toolbar.class);
    target.instCont = Utils.findRequiredViewAsType(source, R.id.inst_cont, "field 'instCont'", LinearLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    // The view is fetched untyped first so the raw View can be stored for listener removal, then
    // cast separately; a non-TextView under this id throws at bind time.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    viewBtnCancel = view;
    // All three buttons share onViewClicked, which receives the clicked view to tell them apart;
    // the debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", TextView.class);
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llSave'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.llCancel, "field 'llCancel'", LinearLayout.class);
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'btnContainer'", LinearLayout.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AddConditional target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.instCont = null;
    target.container = null;
    target.btnCancel = null;
    target.btnSave = null;
    target.btnUpdate = null;
    target.llSave = null;
    target.llCancel = null;
    target.btnContainer = null;
    target.main = null;

    // Each anonymous listener captures the activity, so clearing them stops the button views from
    // keeping it reachable.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
  }
}
