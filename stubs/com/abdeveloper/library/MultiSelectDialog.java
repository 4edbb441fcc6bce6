// Stand-in for Android-Multi-Select-Dialog's MultiSelectDialog (the registry does not serve the library):
// a support DialogFragment with a plain list of checkboxes that honours the selection limits.
package com.abdeveloper.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MultiSelectDialog extends DialogFragment {

    public interface SubmitCallbackListener {
        void onSelected(ArrayList<Integer> selectedIds, ArrayList<String> selectedNames, String dataString);

        void onCancel();
    }

    private String title, positiveText, negativeText;
    private int titleSize, minSelectionLimit, maxSelectionLimit;
    private ArrayList<Integer> preSelectedIds = new ArrayList<>();
    private ArrayList<MultiSelectModel> list = new ArrayList<>();
    private SubmitCallbackListener callback;

    public MultiSelectDialog title(String title) {
        this.title = title;
        return this;
    }

    public MultiSelectDialog titleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public MultiSelectDialog positiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public MultiSelectDialog negativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public MultiSelectDialog setMinSelectionLimit(int limit) {
        minSelectionLimit = limit;
        return this;
    }

    public MultiSelectDialog setMaxSelectionLimit(int limit) {
        maxSelectionLimit = limit;
        return this;
    }

    public MultiSelectDialog preSelectIDsList(ArrayList<Integer> ids) {
        preSelectedIds = ids;
        return this;
    }

    public MultiSelectDialog multiSelectList(ArrayList<MultiSelectModel> list) {
        this.list = list;
        return this;
    }

    public MultiSelectDialog onSubmit(SubmitCallbackListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] names = new String[list.size()];
        final boolean[] checked = new boolean[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).name;
            checked[i] = preSelectedIds.contains(list.get(i).id);
        }
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextSize(titleSize);
        titleView.setPadding(48, 32, 48, 16);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setCustomTitle(titleView)
                .setMultiChoiceItems(names, checked, (d, which, isChecked) -> {
                    if (isChecked && count(checked) > maxSelectionLimit) {
                        checked[which] = false;
                        ((AlertDialog) d).getListView().setItemChecked(which, false);
                        toast("You can select at most " + maxSelectionLimit);
                    }
                })
                .setPositiveButton(positiveText, null)
                .setNegativeButton(negativeText, (d, w) -> callback.onCancel())
                .create();
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (count(checked) < minSelectionLimit) {
                toast("Select at least " + minSelectionLimit);
                return;
            }
            ArrayList<Integer> ids = new ArrayList<>();
            ArrayList<String> selectedNames = new ArrayList<>();
            for (int i = 0; i < checked.length; i++) {
                if (checked[i]) {
                    ids.add(list.get(i).id);
                    selectedNames.add(list.get(i).name);
                }
            }
            callback.onSelected(ids, selectedNames, TextUtils.join(", ", selectedNames));
            dismiss();
        }));
        return dialog;
    }

    private static int count(boolean[] checked) {
        int n = 0;
        for (boolean c : checked)
            if (c) n++;
        return n;
    }

    private void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
