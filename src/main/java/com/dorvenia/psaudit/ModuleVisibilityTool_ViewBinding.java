/*
 * Connects a ModuleVisibilityTool's list view and add button to its fields, sends clicks on the
 * button to the screen's onClick, and undoes both in unbind, which can run once.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModuleVisibilityTool_ViewBinding implements Unbinder {
  private ModuleVisibilityTool target;

  /**
   * Held apart from the target's field so unbind can still remove the click listener after that
   * field is nulled.
   */
  private View addItemButtonView;

  public ModuleVisibilityTool_ViewBinding(ModuleVisibilityTool target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModuleVisibilityTool_ViewBinding(final ModuleVisibilityTool target, View source) {
    this.target = target;

    View view;
    target.lv_visibility = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_visibility'", ListView.class);
    view = Utils.findRequiredView(source, R.id.button_addVTitem, "field 'button_addVTitem' and method 'onClick'");
    target.button_addVTitem = Utils.castView(view, R.id.button_addVTitem, "field 'button_addVTitem'", Button.class);
    addItemButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not start the
    // editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ModuleVisibilityTool target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_visibility = null;
    target.button_addVTitem = null;

    // The listener refers to the target, so removing it stops the view from keeping the activity
    // reachable.
    addItemButtonView.setOnClickListener(null);
    addItemButtonView = null;
  }
}
