/*
 * Fills SpotSaleActivity's three total TextViews by id from the given root, the window decor view
 * by default, and nulls them again on unbind; findRequiredViewAsType throws, naming the field, if
 * a view is missing or has another type.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SpotSaleActivity_ViewBinding implements Unbinder {
  private SpotSaleActivity target;

  public SpotSaleActivity_ViewBinding(SpotSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpotSaleActivity_ViewBinding(SpotSaleActivity target, View source) {
    this.target = target;

    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
    target.tvCarton = Utils.findRequiredViewAsType(source, R.id.tv_carton, "field 'tvCarton'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    SpotSaleActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalAmount = null;
    target.tvCarton = null;
    target.tvUnit = null;
  }
}
