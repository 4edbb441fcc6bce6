/*
 * Sets RecoverDataActivity's btn_accept and btn_cancel fields from the views with the same ids and
 * nulls both on unbind. Because target is cleared on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.dorvenia.psaudit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RecoverDataActivity_ViewBinding implements Unbinder {
  private RecoverDataActivity target;

  @UiThread
  public RecoverDataActivity_ViewBinding(RecoverDataActivity target) {
    // Uses the activity window's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverDataActivity_ViewBinding(RecoverDataActivity target, View source) {
    this.target = target;

    // Fails when either id is missing from the layout or is not a Button.
    target.btn_accept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btn_accept'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecoverDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_accept = null;
    target.btn_cancel = null;
  }
}
