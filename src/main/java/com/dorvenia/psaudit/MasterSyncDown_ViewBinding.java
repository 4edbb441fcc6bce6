/*
 * Binds MasterSyncDown's parentLinearLayout to its layout id as a LinearLayout and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.dorvenia.psaudit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MasterSyncDown_ViewBinding implements Unbinder {
  private MasterSyncDown target;

  @UiThread
  public MasterSyncDown_ViewBinding(MasterSyncDown target) {
    // With no root given, the search starts from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MasterSyncDown_ViewBinding(MasterSyncDown target, View source) {
    this.target = target;

    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.parentLinearLayout, "field 'parentLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MasterSyncDown target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parentLinearLayout = null;
  }
}
