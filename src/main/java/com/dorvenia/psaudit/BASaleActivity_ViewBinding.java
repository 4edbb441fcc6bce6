/*
 * Wires BASaleActivity's fields and clicks to views found in the given root, by default the
 * window's decor view. The search and barcode icons are stored both in activity fields and in
 * private fields here, while the submit button is kept only here. All three route to the
 * activity's onClick through DebouncingOnClickListener, which drops clicks arriving in quick
 * succession. unbind nulls the activity fields, detaches the three listeners and throws if called
 * twice.
 */
package com.dorvenia.psaudit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BASaleActivity_ViewBinding implements Unbinder {
  private BASaleActivity target;

  private View ivSearchView;
  private View ivBarcodeView;
  private View btnSubmitView;

  public BASaleActivity_ViewBinding(BASaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BASaleActivity_ViewBinding(final BASaleActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    // findRequiredView throws if the id is absent, so every view looked up here must exist in the
    // bound layout.
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBarcode, "field 'ivBarcode' and method 'onClick'");
    target.ivBarcode = Utils.castView(view, R.id.ivBarcode, "field 'ivBarcode'", ImageView.class);
    ivBarcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_no_record = Utils.findRequiredViewAsType(source, R.id.tv_no_record, "field 'tv_no_record'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The submit button has no activity field; only its click is routed to onClick.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BASaleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivSearch = null;
    target.ivBarcode = null;
    target.tv_no_record = null;
    target.recyclerView = null;

    // Listeners are removed so the views no longer reach the activity through these anonymous
    // classes.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivBarcodeView.setOnClickListener(null);
    ivBarcodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
