/*
 * Looks up TargetActivity's table, shop name text and toolbar by id from the given root, the
 * window decor view by default, throwing with the field name if one is missing or of the wrong
 * type; unbind clears the three fields and the target, and a second unbind throws because the
 * target is already null.
 */
package com.dorvenia.psaudit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TargetActivity_ViewBinding implements Unbinder {
  private TargetActivity target;

  public TargetActivity_ViewBinding(TargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TargetActivity_ViewBinding(TargetActivity target, View source) {
    this.target = target;

    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", TableLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TargetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb = null;
    target.tvShopName = null;
    target.toolbar = null;
  }
}
