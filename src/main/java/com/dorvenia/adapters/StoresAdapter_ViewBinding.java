/*
 * Looks up two required image views in a row view and stores them on a StoresAdapter's fields,
 * then clears those fields on unbind.
 */
package com.dorvenia.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenia.psaudit.R;

public class StoresAdapter_ViewBinding implements Unbinder {
  private StoresAdapter target;

  public StoresAdapter_ViewBinding(StoresAdapter target, View source) {
    this.target = target;

    target.iv_img2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'iv_img2'", ImageView.class);
    target.visit_rejected_ico = Utils.findRequiredViewAsType(source, R.id.visit_rejected_ico, "field 'visit_rejected_ico'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoresAdapter target = this.target;
    // Unbind works once: the target reference is nulled first, so a second call throws instead of
    // touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img2 = null;
    target.visit_rejected_ico = null;
  }
}
