/*
 * Binds the views of an UnPlannedPjpActivity layout to the activity's fields and sends taps on the
 * search button to its onViewClicked method. The constructor looks up every view once; unbind
 * nulls those fields, detaches the click listener and may run only once per binding.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;

public class UnPlannedPjpActivity_ViewBinding implements Unbinder {
  private UnPlannedPjpActivity target;

  private View btnSearchView;

  /**
   * With no root given, the window decor view is searched, so the activity's content view must
   * already be set when this runs.
   */
  public UnPlannedPjpActivity_ViewBinding(UnPlannedPjpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnPlannedPjpActivity_ViewBinding(final UnPlannedPjpActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted description if the layout lacks that id or the
    // view has another type.
    target.etSearchStores = Utils.findRequiredViewAsType(source, R.id.et_searchStores, "field 'etSearchStores'", EditText.class);
    target.tvNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_notAvailable, "field 'tvNotAvailable'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.spSearchStores = Utils.findRequiredViewAsType(source, R.id.sp_searchStores, "field 'spSearchStores'", Spinner.class);
    View view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", TextView.class);
    // The button is also kept as a plain view so that unbind can remove its listener after the
    // target's field is cleared.
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UnPlannedPjpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchStores = null;
    target.tvNotAvailable = null;
    target.list = null;
    target.fab = null;
    target.spSearchStores = null;
    target.btnSearch = null;

    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
  }
}
