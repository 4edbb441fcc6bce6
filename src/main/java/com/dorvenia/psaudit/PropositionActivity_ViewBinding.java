/*
 * Connects PropositionActivity's propositionRecycler field to the RecyclerView with id
 * recyclerviewPropos and clears it on unbind. Holding target lets a second unbind be detected, and
 * it throws IllegalStateException.
 */
package com.dorvenia.psaudit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PropositionActivity_ViewBinding implements Unbinder {
  private PropositionActivity target;

  @UiThread
  public PropositionActivity_ViewBinding(PropositionActivity target) {
    // Uses the activity window's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropositionActivity_ViewBinding(PropositionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or is not a
    // RecyclerView.
    target.propositionRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerviewPropos, "field 'propositionRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field is nulled, so any later unbind call throws.
    this.target = null;

    target.propositionRecycler = null;
  }
}
