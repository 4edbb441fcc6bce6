/*
 * Binds the answers list, floating button, toolbar and hint text of a CompetitorShowAnswers
 * activity to its fields, and sends the button's clicks to its onClick(View). unbind() nulls those
 * fields, removes the listener, and throws if it is called a second time.
 */
package com.dorvenia.psaudit;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;

public class CompetitorShowAnswers_ViewBinding implements Unbinder {
  private CompetitorShowAnswers target;

  private View fabClickedView;

  public CompetitorShowAnswers_ViewBinding(CompetitorShowAnswers target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public CompetitorShowAnswers_ViewBinding(final CompetitorShowAnswers target, View source) {
    this.target = target;

    View view;
    target.lv_answers = Utils.findRequiredViewAsType(source, R.id.lv_answers, "field 'lv_answers'", ListView.class);
    // The fab is kept in fabClickedView so unbind() can remove its listener after target is
    // cleared; a missing fab id fails here.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    CompetitorShowAnswers target = this.target;
    // Throws on a repeated unbind() instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_answers = null;
    target.fab = null;
    target.tb = null;
    target.tv_hint = null;

    fabClickedView.setOnClickListener(null);
    fabClickedView = null;
  }
}
