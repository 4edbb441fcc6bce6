/*
 * Shows each VisibilityToolAnswersBean as a row with the competitor name and the visibility tool
 * name, each looked up by id through its own table helper. A photo decoded from a Base64 string is
 * shown too. Every getView inflates a new row, applies fonts and runs both lookups for that
 * position. A decode failure is logged through CustomMethods.errorLog and leaves the image unset.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.CompetitorsTableHelper;
import com.dorvenia.databases.CompetitorsVisibilityTableHelper;
import com.dorvenia.dataclasses.ErrorLogBean;
import com.dorvenia.dataclasses.db.VisibilityToolAnswersBean;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class VisibilityToolAdapter extends ArrayAdapter<VisibilityToolAnswersBean> {
    private final String TAG = "VisibilityToolAdapter";
    Context context;
    ArrayList<VisibilityToolAnswersBean> list;
    CompetitorsTableHelper competitorsTableHelper;
    TextView tvCompetitorName, tvVisibilityTool;
    public ImageView iv_visibility;
    CompetitorsVisibilityTableHelper competitorsVisibilityTableHelper;


    public VisibilityToolAdapter(Context context, ArrayList<VisibilityToolAnswersBean> visibilityToolAnswersBeans) {
        // The same list is handed to ArrayAdapter, so its count follows this list.
        super(context, R.layout.visibility_test, visibilityToolAnswersBeans);
        this.context = context;
        this.list = visibilityToolAnswersBeans;
        competitorsTableHelper = new CompetitorsTableHelper(context);
        competitorsVisibilityTableHelper = new CompetitorsVisibilityTableHelper(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent on every call; convertView is never reused.
        View rowview = inflater.inflate(R.layout.visibility_test, null);

        // These view references are adapter fields, overwritten on each call, so they point at the
        // most recently built row.
        new SetFont().setFont(context, (ViewGroup) rowview);
        tvCompetitorName = (TextView) rowview.findViewById(R.id.text0);
        iv_visibility = (ImageView) rowview.findViewById(R.id.iv_visibility);
        tvVisibilityTool = (TextView) rowview.findViewById(R.id.text1);
        if (list != null && list.size() > 0) {

            String compName = competitorsTableHelper.gtCompName(list.get(position).getCompetitorId());
            String visibilityToolName = competitorsVisibilityTableHelper.gtCompvizName(list.get(position).getVisibilityToolId());
            tvCompetitorName.setText("Competitor Name: " + compName);
            tvVisibilityTool.setText("Visibility Tool: " + visibilityToolName);

        }

        // The photo is set only when an image string exists; otherwise the ImageView keeps what
        // the layout defines.
        if (list.get(position).getImageString() != null)
            try {
                Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(list.get(position).getImageString());
                iv_visibility.setImageBitmap(bitmap);
            } catch (Exception e) {
                CustomMethods.errorLog(e, "getView", ErrorLogBean.TYPE_ERROR, ErrorLogBean.APPLICATION_ERROR, context);
                e.printStackTrace();

            }

        return rowview;
    }

}
