/*
 * Binds the login screen's views to the activity's fields by resource id and wires the reset
 * view's click to onViewClicked. Construction throws if any required view is missing or has the
 * wrong type. unbind clears every field and the reset listener, and can run only once.
 */
package com.dorvenia.psaudit.LoginActivityMvp.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvenia.psaudit.R;

public class LoginActivityMvp_ViewBinding implements Unbinder {
  private LoginActivityMvp target;

  /**
   * Kept so unbind can remove the click listener from the reset view.
   */
  private View btnResetView;

  public LoginActivityMvp_ViewBinding(LoginActivityMvp target) {
    // Uses the window's decor view as the root for all lookups, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityMvp_ViewBinding(final LoginActivityMvp target, View source) {
    this.target = target;

    View view;
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onViewClicked'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", TextView.class);
    btnResetView = view;
    // The debouncing listener ignores further clicks that arrive while one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.iv_loading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'iv_loading'", ImageView.class);
    target.et_comp_code = Utils.findRequiredViewAsType(source, R.id.et_comp_code, "field 'et_comp_code'", EditText.class);
  }

  @Override
  public void unbind() {
    LoginActivityMvp target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_username = null;
    target.et_password = null;
    target.btnReset = null;
    target.btn_login = null;
    target.tvVersion = null;
    target.imageView2 = null;
    target.iv_loading = null;
    target.et_comp_code = null;

    btnResetView.setOnClickListener(null);
    btnResetView = null;
  }
}
