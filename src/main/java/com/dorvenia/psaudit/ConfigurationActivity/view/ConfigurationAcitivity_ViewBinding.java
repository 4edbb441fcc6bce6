/*
 * Connects ConfigurationAcitivity's layout to its fields and its button handler. The constructor
 * looks up each view by id, casts it and assigns it to the activity. It also attaches a debounced
 * click listener to the Next button that calls onClick. unbind reverses this by nulling the fields
 * and the listener, and it may run only once.
 */
package com.dorvenia.psaudit.ConfigurationActivity.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvenia.psaudit.R;

public class ConfigurationAcitivity_ViewBinding implements Unbinder {
  private ConfigurationAcitivity target;

  private View btnNextView;

  public ConfigurationAcitivity_ViewBinding(ConfigurationAcitivity target) {
    // Searches from the window's decor view, so the content view must already be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  public ConfigurationAcitivity_ViewBinding(final ConfigurationAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'butonNext' and method 'onClick'");
    target.butonNext = Utils.castView(view, R.id.btn_next, "field 'butonNext'", TextView.class);
    // Kept so unbind can remove the click listener after the activity's field has been cleared.
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.texCompanyCode = Utils.findRequiredViewAsType(source, R.id.et_domain, "field 'texCompanyCode'", EditText.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.sp_language = Utils.findRequiredViewAsType(source, R.id.sp_language, "field 'sp_language'", Spinner.class);
  }

  @Override
  public void unbind() {
    ConfigurationAcitivity target = this.target;
    // A second unbind throws because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butonNext = null;
    target.texCompanyCode = null;
    target.tv_version = null;
    target.sp_language = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
