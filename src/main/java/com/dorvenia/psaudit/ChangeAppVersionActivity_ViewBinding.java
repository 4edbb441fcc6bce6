/*
 * Binds the bt_app_version_change button to the playStore field and routes its clicks through a
 * debouncing listener to ChangeAppVersionActivity.onClick. The one-argument constructor searches
 * the window's decor view. unbind clears the field and the listener and throws on a second call.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangeAppVersionActivity_ViewBinding implements Unbinder {
  private ChangeAppVersionActivity target;

  private View changeVersionView;

  public ChangeAppVersionActivity_ViewBinding(ChangeAppVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeAppVersionActivity_ViewBinding(final ChangeAppVersionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks bt_app_version_change.
    view = Utils.findRequiredView(source, R.id.bt_app_version_change, "field 'playStore' and method 'onClick'");
    target.playStore = Utils.castView(view, R.id.bt_app_version_change, "field 'playStore'", Button.class);
    changeVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeAppVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playStore = null;

    changeVersionView.setOnClickListener(null);
    changeVersionView = null;
  }
}
