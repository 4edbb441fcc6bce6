/*
 * Wires a DayStartActivity's views and click handlers from a view tree, and undoes that wiring
 * once. The two-argument constructor looks up each required view by id and assigns it to the
 * activity's field. For the refresh and start-day buttons it also keeps the view, so that unbind
 * can detach their listeners later. unbind clears the activity's fields and those listeners, and
 * it may be called only once per binding.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DayStartActivity_ViewBinding implements Unbinder {
  private DayStartActivity target;

  private View btnRefreshView;

  private View btnStartDayView;

  public DayStartActivity_ViewBinding(DayStartActivity target) {
    // Binding against the decor view needs the activity's content already set, because each
    // findRequired lookup throws when the id is absent from the source tree.
    this(target, target.getWindow().getDecorView());
  }

  public DayStartActivity_ViewBinding(final DayStartActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    target.tvLocName = Utils.findRequiredViewAsType(source, R.id.tv_locName, "field 'tvLocName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAccuracy = Utils.findRequiredViewAsType(source, R.id.tv_accuracy, "field 'tvAccuracy'", TextView.class);
    // The view is looked up once and used twice: cast into the activity's field, and kept in
    // btnRefreshView so that its listener can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", ImageButton.class);
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_startDay, "field 'btnStartDay' and method 'btn_startDay'");
    target.btnStartDay = Utils.castView(view, R.id.btn_startDay, "field 'btnStartDay'", Button.class);
    btnStartDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_startDay();
      }
    });
  }

  @Override
  public void unbind() {
    DayStartActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tvLocName = null;
    target.tvTime = null;
    target.tvAccuracy = null;
    target.btnRefresh = null;
    target.btnStartDay = null;

    // Listeners are detached through the kept views rather than the activity's fields, which were
    // nulled just above.
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
    btnStartDayView.setOnClickListener(null);
    btnStartDayView = null;
  }
}
