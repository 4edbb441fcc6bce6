/*
 * Connects MainScreen's four indicator views and day-start button to their layout ids. It sends
 * the button's clicks, debounced, to onViewClicked, and unbind clears all of this once.
 */
package com.dorvenia.psaudit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainScreen_ViewBinding implements Unbinder {
  private MainScreen target;

  private View dayStartClickView;

  @UiThread
  public MainScreen_ViewBinding(MainScreen target) {
    // With only the activity given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainScreen_ViewBinding(final MainScreen target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if an id is missing, so the layout must contain all five views.
    target.vTotal = Utils.findRequiredView(source, R.id.v_total, "field 'vTotal'");
    target.vIncomplete = Utils.findRequiredView(source, R.id.v_incomplete, "field 'vIncomplete'");
    target.vComplete = Utils.findRequiredView(source, R.id.v_complete, "field 'vComplete'");
    target.vReject = Utils.findRequiredView(source, R.id.v_reject, "field 'vReject'");
    view = Utils.findRequiredView(source, R.id.btn_dayStart, "field 'btnDayStart' and method 'onViewClicked'");
    // castView throws if the view at btn_dayStart is not a Button.
    target.btnDayStart = Utils.castView(view, R.id.btn_dayStart, "field 'btnDayStart'", Button.class);
    // Kept so that unbind can remove the listener.
    dayStartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainScreen target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vTotal = null;
    target.vIncomplete = null;
    target.vComplete = null;
    target.vReject = null;
    target.btnDayStart = null;

    dayStartClickView.setOnClickListener(null);
    dayStartClickView = null;
  }
}
