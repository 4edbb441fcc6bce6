/*
 * Generated ButterKnife binder for ActivityPerformance that fills its four counter TextViews and
 * back ImageView from the layout and nulls them again on unbind.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ActivityPerformance_ViewBinding implements Unbinder {
  private ActivityPerformance target;

  public ActivityPerformance_ViewBinding(ActivityPerformance target) {
    // Uses the decor view as the search root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityPerformance_ViewBinding(ActivityPerformance target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing or
    // the view has another type, so the layout must supply all five.
    target.tvTotalDays = Utils.findRequiredViewAsType(source, R.id.tvTotalDays, "field 'tvTotalDays'", TextView.class);
    target.tvDaysPresent = Utils.findRequiredViewAsType(source, R.id.tvDaysPresent, "field 'tvDaysPresent'", TextView.class);
    target.tvDaysAbsent = Utils.findRequiredViewAsType(source, R.id.tvDaysAbsent, "field 'tvDaysAbsent'", TextView.class);
    target.tvNonProductivity = Utils.findRequiredViewAsType(source, R.id.tvNonProductivity, "field 'tvNonProductivity'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActivityPerformance target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference makes a repeated unbind throw.
    this.target = null;

    target.tvTotalDays = null;
    target.tvDaysPresent = null;
    target.tvDaysAbsent = null;
    target.tvNonProductivity = null;
    target.ivBack = null;
  }
}
