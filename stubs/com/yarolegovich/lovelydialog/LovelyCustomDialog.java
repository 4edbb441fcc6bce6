// Stand-in for yarolegovich LovelyDialog's LovelyCustomDialog (the registry does not serve the library):
// a plain AlertDialog holding an inflated layout.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Shows the inflated layout bare in an AlertDialog, without the library's coloured top section.
 */
public class LovelyCustomDialog {

    private final AlertDialog dialog;
    private View view;

    public LovelyCustomDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    public LovelyCustomDialog setView(int layoutRes) {
        view = LayoutInflater.from(dialog.getContext()).inflate(layoutRes, null);
        dialog.setView(view);
        return this;
    }

    public LovelyCustomDialog setListener(int viewId, View.OnClickListener listener) {
        view.findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public LovelyCustomDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
