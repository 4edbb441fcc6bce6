/*
 * Shows one ListView row per SosData category with two editable lengths, a total and a second
 * length that is held no higher than the total. Each accepted edit is copied into the row's
 * SosData, stamped with the visit id, and saved through SOSTableHelper.addRecord together with the
 * module id. The two fields' TextWatchers cooperate: lowering the total below the second length
 * rewrites the second field, and that rewrite then runs through the second field's own watcher.
 * Seeding the fields with their stored values when a row is built also runs these watchers, so
 * each displayed row is written once on creation.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.SOSTableHelper;
import com.dorvenia.dataclasses.SosData;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class SosAdapter extends ArrayAdapter<SosData> {
    private static final String TAG = "TAG";
    private final ArrayList<SosData> list;
    /**
     * Copied into each SosData before it is saved, tying the record to this visit.
     */
    private String visitId;

    private Context context;
    /**
     * Receives each accepted edit through addRecord; the database schema lives in that class.
     */
    private SOSTableHelper SOSTableHelper;
    int lastFocussedPosition = 0;
    Handler handler;
    /**
     * Passed with every addRecord call alongside the row data.
     */
    private int moduleId;


    public SosAdapter(Context context, ArrayList<SosData> sosArrayList, String visitId, int moduleId) {
        super(context, 0, sosArrayList);
        this.visitId = visitId;
        this.context = context;
        this.moduleId = moduleId;
        this.list = sosArrayList;
        Log.e(TAG, "" + sosArrayList.size());
        this.SOSTableHelper = new SOSTableHelper(context);
        this.handler = new Handler();

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(final int position, View parentView, ViewGroup parent) {


        // A fresh view is inflated on every call, so each call also attaches fresh watchers to new
        // fields.
        parentView = LayoutInflater.from(context).inflate(R.layout.each_view_sos, parent, false);
        //Setting the font for the view
        new SetFont().setFont(context, (ViewGroup) parentView);

        TextView tv_compBox = parentView.findViewById(R.id.tv_compBox);
        // The label comes from stored preferences rather than the row data, so every row shows the
        // same company code.
        String showName = LocalStoragePreferences.getInstance(context).getCompanyCode();

        // Show the company code with its first letter in capitals
        tv_compBox.setText(showName.replaceFirst(showName.charAt(0) + "", (showName.charAt(0) + "").toUpperCase()));
        final TextView categoryName = parentView.findViewById(R.id.tv_category_name);
        categoryName.setText(list.get(position).getCategoryName());

        // These two fields are checked against each other: the second may never exceed the total.
        final EditText totalLength = parentView.findViewById(R.id.et_total_length);
        final EditText unileverLength = parentView.findViewById(R.id.et_unilever_length);

        totalLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                try {
                    // Empty text counts as 0; text that is not a number makes parseFloat throw,
                    // which the catch below absorbs so nothing is saved for that keystroke.
                    float totalVal = charSequence.length() > 0 ? Float.parseFloat(charSequence.toString()) : 0;
                    float uniVal = unileverLength.getText().length() > 0 ? Float.parseFloat(unileverLength.getText().toString()) : 0;
                    // For example, total changed to 4 while the second field holds 6: the second
                    // field is rewritten to 4, bringing the pair back in order.
                    if (totalVal < uniVal) {
                        unileverLength.setText(totalLength.getText());
                        list.get(position).setTotalLength(totalLength.getText().toString());
                        list.get(position).setTotalLength(unileverLength.getText().toString());
                        unileverLength.setSelection(totalLength.length(), totalLength.length());
                        unileverLength.setSelectAllOnFocus(true);
                        // Saved after the second field has been rewritten, which has already
                        // triggered that field's watcher and its own save.
                        SOSTableHelper.addRecord(list.get(position), moduleId);
                    } else {

                        // When the total is at least the second length, only the total changes,
                        // and the row is saved as is.
                        list.get(position).setVisitId(visitId);
                        list.get(position).setTotalLength(totalLength.getText().toString());
                        SOSTableHelper.addRecord(list.get(position), moduleId);

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Null or blank stored totals show as "0"; because the watcher is already attached, this
        // setText also saves the row.
        totalLength.setText(list.get(position).getTotalLength() == null || list.get(position).getTotalLength().trim().isEmpty() ?

                "0" : list.get(position).getTotalLength().trim());

        // The focus flag is ignored, so both gaining and losing focus while the total is empty
        // send focus back to the total with a prompt.
        unileverLength.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (totalLength.getText().toString().length() < 1) {
                    totalLength.requestFocus();
                    Toast.makeText(context, "Please Add Total Value first", Toast.LENGTH_SHORT).show();
                }
            }
        });
        unileverLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                try {
                    float uniVal = charSequence.length() > 0 ? Float.parseFloat(charSequence.toString()) : 0;
                    float totalVal = totalLength.getText().length() > 0 ? Float.parseFloat(totalLength.getText().toString()) : 0;
                    // For example, total 5 and typed 7: the text is replaced with "5", which
                    // re-enters this watcher with 5 ≤ 5 and is then saved.
                    if (uniVal > totalVal) {

                        unileverLength.setText(totalLength.getText());
                        unileverLength.setSelection(totalLength.length(), totalLength.length());
                        unileverLength.setSelectAllOnFocus(true);

                    } else {

                        // Only a value within the total reaches the database; a value that was too
                        // high is saved on the re-entry after clamping.
                        list.get(position).setVisitId(visitId);
                        list.get(position).setUniLeverLength(unileverLength.getText().toString());
                        SOSTableHelper.addRecord(list.get(position), moduleId);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Seeding with "0" or the stored value runs the watcher above, clamping the value to the
        // total and saving the row.
        unileverLength.setText(list.get(position).getUniLeverLength() == null || list.get(position).getUniLeverLength().trim().isEmpty() ?
                "0" : list.get(position).getUniLeverLength().trim());
        // The row's category id is stored on the view as a Long under the category_id key.
        parentView.setTag(R.string.category_id, Long.valueOf(list.get(position).getCategoryId()));

        return parentView;
    }

}
