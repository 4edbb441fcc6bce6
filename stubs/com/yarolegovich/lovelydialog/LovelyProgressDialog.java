// Stand-in for yarolegovich LovelyDialog's LovelyProgressDialog (the registry does not serve the library):
// a plain AlertDialog holding an indeterminate ProgressBar.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LovelyProgressDialog {

    private final AlertDialog dialog;

    public LovelyProgressDialog(Context context) {
        dialog = new AlertDialog.Builder(context).setView(new ProgressBar(context)).setCancelable(false).create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
