/*
 * Binds OldAppVersionActivity's three text views and its button to views found under a root view,
 * and connects the button's click to onViewClicked. The one-argument constructor uses the window's
 * decor view as that root. unbind reverses all of this and may run only once.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OldAppVersionActivity_ViewBinding implements Unbinder {
  private OldAppVersionActivity target;

  private View btnSaveAnswersView;

  public OldAppVersionActivity_ViewBinding(OldAppVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldAppVersionActivity_ViewBinding(final OldAppVersionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted string
    // names the field in that error.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tvUpdatedVersion = Utils.findRequiredViewAsType(source, R.id.tv_updated_version, "field 'tvUpdatedVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_saveAnswers, "field 'btnSaveAnswers' and method 'onViewClicked'");
    target.btnSaveAnswers = Utils.castView(view, R.id.btn_saveAnswers, "field 'btnSaveAnswers'", TextView.class);
    btnSaveAnswersView = view;
    // The debouncing listener ignores a second click that arrives right after the first, so the
    // store is opened once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OldAppVersionActivity target = this.target;
    // target is nulled below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.tvCurrentVersion = null;
    target.tvUpdatedVersion = null;
    target.btnSaveAnswers = null;

    // Removing the listener drops the anonymous listener's hold on the activity.
    btnSaveAnswersView.setOnClickListener(null);
    btnSaveAnswersView = null;
  }
}
