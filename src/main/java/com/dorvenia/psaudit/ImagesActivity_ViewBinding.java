/*
 * Looks up ImagesActivity's grid and instruction container in the window's view tree, failing at
 * once if either view is missing, and unbind clears both fields again. Neither view is usable in
 * onCreate until ButterKnife.bind has run.
 */
package com.dorvenia.psaudit;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ImagesActivity_ViewBinding implements Unbinder {
    private ImagesActivity target;

    public ImagesActivity_ViewBinding(ImagesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImagesActivity_ViewBinding(ImagesActivity target, View source) {
        this.target = target;

        target.gv = Utils.findRequiredViewAsType(source, R.id.linearimageslayout, "field 'gv'", GridView.class);
        target.inst_cont = Utils.findRequiredViewAsType(source, R.id.inst_cont, "field 'inst_cont'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ImagesActivity target = this.target;
        // A second unbind call throws, because the first call already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.gv = null;
        target.inst_cont = null;
    }
}
