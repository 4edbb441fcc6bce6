/*
 * Shows a result dialog after a sync, with one status row for visit data and one for store data.
 * The constructor records both status flags and loads an icon font; onCreate inflates the layout,
 * binds views in init and sets each row to a tick, a cross or a no-data message according to its
 * flag. The OK button dismisses the dialog and finishes the owning Activity, so closing it also
 * leaves that screen.
 */
package com.dorvenia.customclasses;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvenia.psaudit.R;

public class SyncUpDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Status codes each row understands; any other value leaves that row as the layout defines it.
     */
    public final static int FLAG_SUCCESS = 1;
    public final static int FLAG_FAIL = 0;
    public final static int FLAG_NODATA = 3;

    public Activity c;
    public Dialog d;

    /**
     * visitFlag drives the visit row and storesFlag the store row; both are fixed at construction.
     */
    int visitFlag = 0;
    int storesFlag = 0;

    TextView tvVisitDataTick, tvStoreDataTick,tv_store_mang_data,tv_order_store_data,tv_store_no_data,tv_no_data_visit;
    boolean isDine;
    Typeface font;

    public SyncUpDialog(Activity a, int moduleFlag, int categoryFlag) {
        super(a);
        this.c = a;
        // With cancel off, the back key and outside taps don't close the dialog, leaving OK as the
        // way out.
        setCancelable(false);
        this.visitFlag = moduleFlag;
        this.storesFlag = categoryFlag;
        Log.i("----", "SyncUpDialog: visitFlag" + visitFlag + " - storesFlag" + storesFlag);

        // The tick and cross strings render as icons only in this font, which init applies to both
        // tick views.
        font = Typeface.createFromAsset(c.getAssets(), "font/fontawesome-webfont.ttf");
    }

    /**
     * Must run after setContentView so these IDs exist in the dialog's view tree.
     */
    private void init() {
        tvStoreDataTick = (TextView) findViewById(R.id.tvStoreDataTick);
        tvVisitDataTick = (TextView) findViewById(R.id.tvVisitDataTick);
        tv_store_mang_data = (TextView) findViewById(R.id.tv_store_mang_data);
        tv_order_store_data = (TextView) findViewById(R.id.tv_order_store_data);
        tv_store_no_data = (TextView) findViewById(R.id.tv_no_data_Store_tagging);
        tv_no_data_visit = (TextView) findViewById(R.id.tv_no_data_visit);

        tvStoreDataTick.setTypeface(font);
        tvVisitDataTick.setTypeface(font);


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getAttributes().windowAnimations = R.style.customDialog;
        setContentView(R.layout.sync_dialog);
        ((TextView) findViewById(R.id.btn_ok)).setOnClickListener(this);

        init();
        Log.i("----", "onCreate: visitFlag" + visitFlag + " - storesFlag" + storesFlag);
        // Example: new SyncUpDialog(a, 1, 3) shows a tick on the visit row, while the store row
        // hides its tick view and shows the no-data text instead.
        if (visitFlag == FLAG_SUCCESS) {
            tvVisitDataTick.setText(c.getResources().getString(R.string.ico_tick));
            tvVisitDataTick.setTextColor(Color.parseColor("#2ecc71"));
        } else if (visitFlag == FLAG_FAIL) {
            tvVisitDataTick.setText(c.getResources().getString(R.string.ico_cross));
            tvVisitDataTick.setTextColor(Color.parseColor("#c0392b"));
        } else if (visitFlag == FLAG_NODATA) {
            tvVisitDataTick.setVisibility(View.GONE);
            tv_no_data_visit.setVisibility(View.VISIBLE);
            tv_no_data_visit.setText(c.getResources().getString(R.string.txt_no_data));
        }


        if (storesFlag == FLAG_SUCCESS) {
            tvStoreDataTick.setText(c.getResources().getString(R.string.ico_tick));
            tvStoreDataTick.setTextColor(Color.parseColor("#2ecc71"));
        } else if (storesFlag == FLAG_FAIL) {
            tvStoreDataTick.setText(c.getResources().getString(R.string.ico_cross));
            tvStoreDataTick.setTextColor(Color.parseColor("#c0392b"));
        } else if (storesFlag == FLAG_NODATA) {
            tvStoreDataTick.setVisibility(View.GONE);
            tv_store_no_data.setVisibility(View.VISIBLE);
            tv_store_no_data.setText(c.getResources().getString(R.string.txt_no_data));
        }




        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                SyncUpDialog.this.dismiss();
                // Finishing c closes the screen that opened the dialog, not just the dialog.
                c.finish();
                break;
            default:
                break;
        }
    }
}
