/*
 * Finds pogRecyclerView under the given root (the window's decor view by default) for POGActivity;
 * unbind clears it and throws if called a second time.
 */
package com.dorvenia.psaudit;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class POGActivity_ViewBinding implements Unbinder {
  private POGActivity target;

  public POGActivity_ViewBinding(POGActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public POGActivity_ViewBinding(POGActivity target, View source) {
    this.target = target;

    target.pogRecyclerView = Utils.findRequiredViewAsType(source, R.id.pogrecyclerview, "field 'pogRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    POGActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pogRecyclerView = null;
  }
}
