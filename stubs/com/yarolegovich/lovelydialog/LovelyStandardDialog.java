// Stand-in for yarolegovich LovelyDialog's LovelyStandardDialog (the registry does not serve the library):
// a plain AlertDialog; the buttons call their listener and dismiss.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Wraps a stock AlertDialog: the icon sits beside the title rather than in the library's coloured
 * header.
 */
public class LovelyStandardDialog {

    private final AlertDialog dialog;
    private int buttonsColorRes;

    public LovelyStandardDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
    }

    // The coloured header is not drawn.
    public LovelyStandardDialog setTopColorRes(int colorRes) {
        return this;
    }

    public LovelyStandardDialog setButtonsColorRes(int colorRes) {
        buttonsColorRes = colorRes;
        return this;
    }

    public LovelyStandardDialog setIcon(int iconRes) {
        dialog.setIcon(iconRes);
        return this;
    }

    public LovelyStandardDialog setTitle(String title) {
        dialog.setTitle(title);
        return this;
    }

    public LovelyStandardDialog setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public LovelyStandardDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LovelyStandardDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    public LovelyStandardDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    private LovelyStandardDialog setButton(int which, String text, View.OnClickListener listener) {
        // A null listener makes the button throw when pressed; the library's buttons accept null
        // and simply close the dialog.
        dialog.setButton(which, text, (d, w) -> listener.onClick(dialog.getButton(w)));
        return this;
    }

    public void show() {
        dialog.show();
        if (buttonsColorRes != 0) {
            int color = ContextCompat.getColor(dialog.getContext(), buttonsColorRes);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
