/*
 * Performs the ButterKnife binding for HomeFragment: the constructor finds the four icon text
 * views by id in the inflated view and assigns them to the fragment's fields, and unbind clears
 * those fields again. Each binding instance serves one bind call and can be unbound once.
 */
package com.dorvenia.fragments;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenia.psaudit.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is not found or the view
        // is not a TextView.
        target.icoMercStore = Utils.findRequiredViewAsType(source, R.id.ico_mercStore, "field 'icoMercStore'", TextView.class);
        target.icoRemStore = Utils.findRequiredViewAsType(source, R.id.ico_rem_store, "field 'icoRemStore'", TextView.class);
        target.icoIncStores = Utils.findRequiredViewAsType(source, R.id.ico_inc_stores, "field 'icoIncStores'", TextView.class);
        target.icoRepProblem = Utils.findRequiredViewAsType(source, R.id.ico_rep_problem, "field 'icoRepProblem'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind finds target null and throws, so the same binding must not be released
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icoMercStore = null;
        target.icoRemStore = null;
        target.icoIncStores = null;
        target.icoRepProblem = null;
    }
}
