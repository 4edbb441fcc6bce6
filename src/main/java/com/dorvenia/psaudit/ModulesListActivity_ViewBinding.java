/*
 * Binds the buttons, layouts and text views of a ModulesListActivity to its fields and sends
 * clicks on four of them to the activity's single onClick, which has to tell them apart by view
 * id. Each clickable view is found once, cast to its field type, remembered in a private field and
 * given a debouncing listener. unbind nulls the fields and then detaches the listeners through the
 * remembered views; it works once and throws on a second call.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModulesListActivity_ViewBinding implements Unbinder {
  private ModulesListActivity target;

  /**
   * These four views hold the clickable views so unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View okayButtonView;

  private View checkOutButtonView;

  private View terminateButtonView;

  private View targetAchievementButtonView;

  public ModulesListActivity_ViewBinding(ModulesListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModulesListActivity_ViewBinding(final ModulesListActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, so a missing btn_okay reports that both
    // depend on it.
    view = Utils.findRequiredView(source, R.id.btn_okay, "field 'btn_Okay' and method 'onClick'");
    target.btn_Okay = Utils.castView(view, R.id.btn_okay, "field 'btn_Okay'", Button.class);
    okayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_btnCheckOut, "field 'btn_btnCheckOut' and method 'onClick'");
    // Check-out and terminate are typed as TextView, so any TextView subclass in the layout, a
    // Button included, passes the cast.
    target.btn_btnCheckOut = Utils.castView(view, R.id.btn_btnCheckOut, "field 'btn_btnCheckOut'", TextView.class);
    checkOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_terminate, "field 'btn_terminate' and method 'onClick'");
    target.btn_terminate = Utils.castView(view, R.id.btn_terminate, "field 'btn_terminate'", TextView.class);
    terminateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The target-achievement container gets no listener; only btn_target_achievement below sends
    // clicks.
    target.ll_target_achievement = Utils.findRequiredViewAsType(source, R.id.ll_target_achievement, "field 'll_target_achievement'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_target_achievement, "field 'btn_target_achievement' and method 'onClick'");
    target.btn_target_achievement = Utils.castView(view, R.id.btn_target_achievement, "field 'btn_target_achievement'", TextView.class);
    targetAchievementButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The layout field maps to the id lt.
    target.layout = Utils.findRequiredViewAsType(source, R.id.lt, "field 'layout'", LinearLayout.class);
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
  }

  @Override
  public void unbind() {
    ModulesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_Okay = null;
    target.btn_btnCheckOut = null;
    target.btn_terminate = null;
    target.ll_target_achievement = null;
    target.btn_target_achievement = null;
    target.layout = null;
    target.tv_shopName = null;
    target.tv_timer = null;

    // Listener removal goes through the private views, because the target's fields are already
    // null at this point; the two blocks depend on this order.
    okayButtonView.setOnClickListener(null);
    okayButtonView = null;
    checkOutButtonView.setOnClickListener(null);
    checkOutButtonView = null;
    terminateButtonView.setOnClickListener(null);
    terminateButtonView = null;
    targetAchievementButtonView.setOnClickListener(null);
    targetAchievementButtonView = null;
  }
}
