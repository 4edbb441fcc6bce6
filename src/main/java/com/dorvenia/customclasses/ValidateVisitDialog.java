/*
 * Shows a dialog naming the module and, when given, the category, each value in bold through
 * Html.fromHtml. Setting cancelable is left at the Dialog default, and the OK button only
 * dismisses the dialog, so the owning Activity stays open.
 */
package com.dorvenia.customclasses;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvenia.psaudit.R;

public class ValidateVisitDialog extends Dialog implements
        android.view.View.OnClickListener {

    TextView tv_module, tv_category;

    Button btn_ok;
    Typeface font;
    public Activity c;
    public Dialog dialog;
    String moduleName, categoryName;

    public ValidateVisitDialog(Activity a, String moduleName, String categoryName) {
        super(a);
        this.c = a;
        this.categoryName = categoryName;
        this.moduleName = moduleName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.validate_visit_dialog);
        tv_module = (TextView) findViewById(R.id.tv_module);
        tv_category = (TextView) findViewById(R.id.tv_category);
        String html;
        // A null or empty category hides its row rather than showing an empty bold label; the
        // module row is always filled.
        if (categoryName != null && !categoryName.isEmpty()) {
            html = "Category: <b>" + categoryName + "</b>";
            tv_category.setText((Html.fromHtml(html)));
        } else {
            tv_category.setVisibility(View.GONE);
        }
        // Example: moduleName "Shelf" produces "Module: Shelf" with Shelf in bold.
        html = "Module: <b>" + moduleName + "</b>";
        tv_module.setText((Html.fromHtml(html)));
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                dismiss();
                break;
            default:
                break;
        }
    }
}
