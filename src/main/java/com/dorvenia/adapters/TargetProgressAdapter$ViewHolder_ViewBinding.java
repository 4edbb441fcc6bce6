/*
 * Fills the five view fields of a TargetProgressAdapter.ViewHolder from its row view and nulls
 * them again on unbind. Each lookup uses findRequiredViewAsType, which fails when an id is missing
 * or the view has another type. The target_progress layout must therefore hold all five ids with
 * these view types.
 */
package com.dorvenia.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.dorvenia.psaudit.R;

public class TargetProgressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TargetProgressAdapter.ViewHolder target;

  public TargetProgressAdapter$ViewHolder_ViewBinding(TargetProgressAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTargetType = Utils.findRequiredViewAsType(source, R.id.tv_target_type, "field 'tvTargetType'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tvSale'", TextView.class);
    target.lineProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'lineProgress'", DonutProgress.class);
    target.textProductive = Utils.findRequiredViewAsType(source, R.id.textProductive, "field 'textProductive'", TextView.class);
  }

  @Override
  public void unbind() {
    TargetProgressAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; the target is cleared before the fields, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTargetType = null;
    target.tvTarget = null;
    target.tvSale = null;
    target.lineProgress = null;
    target.textProductive = null;
  }
}
